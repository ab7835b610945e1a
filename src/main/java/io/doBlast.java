package io;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Runs BLAST+ blastn on one query against the database named by the system property blast.db
 * (default nt).
 */
public class doBlast{
    public static String[] search( String seq) throws IOException{
	return search( seq, System.getProperty( "blast.db", "nt"));
    }

    // The report's lines; blastn reads the query from standard input.
    static String[] search( String seq, String db) throws IOException{
	Process p = new ProcessBuilder( "blastn", "-task", "blastn", "-db", db)
	    .redirectError( ProcessBuilder.Redirect.INHERIT).start();
	Writer out = new OutputStreamWriter( p.getOutputStream());
	out.write( seq + "\n");
	out.close();
	return fileload.read( new InputStreamReader( p.getInputStream()));
    }
}
