package io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Test helpers: a program's standard output, temporary files, and the BLAST database made from
 * stubs/blast/human.fa.
 */
public class Run{
    public interface Job{
	void run() throws Exception;
    }

    public static String out( Job job) throws Exception{
	PrintStream old = System.out;
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	System.setOut( new PrintStream( b, true));
	try{
	    job.run();
	}finally{
	    System.setOut( old);
	}
	return b.toString();
    }

    public static String[] lines( Job job) throws Exception{
	return out( job).split( "\n");
    }

    public static String file( String text) throws IOException{
	File f = File.createTempFile( "data", ".txt");
	f.deleteOnExit();
	Files.writeString( f.toPath(), text);
	return f.getPath();
    }

    // Sets blast.db and blast.human.db to the database, made once a run.
    public static synchronized void blastDb() throws Exception{
	if ( System.getProperty( "blast.db") != null) return;
	String db = Files.createTempDirectory( "blastdb").resolve( "human").toString();
	Process p = new ProcessBuilder( "makeblastdb", "-in", "stubs/blast/human.fa", "-dbtype", "nucl", "-out", db)
	    .redirectOutput( ProcessBuilder.Redirect.DISCARD).start();
	assertEquals( 0, p.waitFor());
	System.setProperty( "blast.db", db);
	System.setProperty( "blast.human.db", db);
    }

    // A blastn report of examples/queries.fa against that database, saved to a file.
    public static String report() throws Exception{
	blastDb();
	String report = file( "");
	Process p = new ProcessBuilder( "blastn", "-task", "blastn", "-db", System.getProperty( "blast.db"),
					"-query", "examples/queries.fa", "-out", report).start();
	assertEquals( 0, p.waitFor());
	return report;
    }
}
