/*
 * Checks blastFormat against a small two-HSP report built inline: the joined rows with their
 * coordinates, the query length, a report with no hits, and the reverse complement. It also checks
 * that fileload passes on a missing file's FileNotFoundException.
 */
package io;

import static org.junit.Assert.*;

import java.io.FileNotFoundException;
import org.junit.Test;

public class BlastFormatTest{
    static final String[] REPORT = (
	"BLASTN 2.12.0+\n\nQuery= q1\n\nLength=20\n\n>s1 a subject\nLength=100\n\n"
	+ " Score = 20.1 bits (22),  Expect = 0.001\n Identities = 14/15 (93%), Gaps = 1/15 (6%)\n Strand=Plus/Plus\n\n"
	+ "Query  1   ACGTAC-GTA  9\n           |||||| |||\nSbjct  11  ACGTACTGTA  20\n\n"
	+ "Query  10  CCGGA  14\n           |||||\nSbjct  21  CCGGA  25\n\n\n"
	+ " Score = 16.4 bits (18),  Expect = 0.01\n Identities = 5/5 (100%), Gaps = 0/5 (0%)\n Strand=Plus/Minus\n\n"
	+ "Query  12  GGATT  16\n           |||||\nSbjct  60  GGATT  56\n\n\n\nLambda      K        H\n").split( "\n");

    @Test
    public void translatePairsEachHsp(){
	String[][] data = blastFormat.translate( REPORT);
	// The first HSP spans two row blocks, so its name takes the first block's start and the last
	// block's end: Query 1 to 14, Sbjct 11 to 25.
	assertArrayEquals( new String[]{ "Query 1 14", "Sbjct 11 25", "Query 12 16", "Sbjct 60 56"}, data[0]);
	assertArrayEquals( new String[]{ "ACGTAC-GTACCGGA", "ACGTACTGTACCGGA", "GGATT", "GGATT"}, data[1]);
	assertEquals( 20, blastFormat.queryLen( REPORT));
    }

    @Test
    public void reportWithoutHits(){
	String[] report = "Query= q2\n\nLength=30\n\n\n***** No hits found *****\n".split( "\n");
	String[][] data = blastFormat.translate( report);
	assertEquals( 2, data.length);
	assertEquals( 0, data[0].length);
	assertEquals( 0, data[1].length);
	// With no Query= line, the Length= search never starts, so the result falls back to 0.
	assertEquals( 0, blastFormat.queryLen( new String[]{ ">q1", "ACGT"}));
    }

    @Test
    public void complementReversesAndKeepsCase(){
	// Reversed, the input reads -tgcaNTGCA; pairing each base gives -acgtNACGT.
	assertEquals( "-acgtNACGT", blastFormat.complement( "ACGTNacgt-"));
    }

    @Test( expected = FileNotFoundException.class)
    public void missingFile() throws Exception{
	fileload.loadLine0( "no/such/file.fa");
    }
}
