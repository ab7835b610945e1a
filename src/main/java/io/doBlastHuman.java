package io;

import java.io.IOException;

/**
 * Runs BLAST+ blastn on one query against the human database named by the system property
 * blast.human.db (default human_genomic).
 */
public class doBlastHuman{
    public static String[] search( String seq) throws IOException{
	return doBlast.search( seq, System.getProperty( "blast.human.db", "human_genomic"));
    }
}
