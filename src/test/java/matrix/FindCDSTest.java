package matrix;

import static org.junit.Assert.*;

import io.Run;
import io.newMatrixLoad;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Test;

public class FindCDSTest{
    static final String QUERIES = "examples/queries.fa";
    static final String RUNS = "query1 human_stub 601-900 with synonymous changes\t1\t289\t\n"
	+ "query2 reverse complement of human_stub 1801-2040 with synonymous changes\t2\t232\t\n";

    // Rows "START END E" or "NAME new CDS START END STRAND E", each E under 0.01.
    static void checkE( String[] lines, int n){
	assertEquals( n, lines.length);
	for ( int i = 0; i < n; i++){
	    String[] v = lines[i].split( "\t");
	    assertTrue( Double.parseDouble( v[ v.length-1]) < 0.01);
	}
    }

    // On a FASTA of pairs: frame 0 of the synonymous copy scores highest.
    @Test
    public void findCDSOnFasta() throws Exception{
	String[] lines = Run.lines( () -> findCDS.main( new String[]{ "examples/cds_pairs.fa"}));
	checkE( lines, 3);
	assertTrue( lines[0].startsWith( "0\t291\t"));
    }

    // On a BLAST report: the regions of both HSPs.
    @Test
    public void findCDSOnReport() throws Exception{
	String report = Run.report();
	String[] lines = Run.lines( () -> findCDS.main( new String[]{ report}));
	checkE( lines, 6);
	assertTrue( lines[0].startsWith( "0\t288\t") && lines[3].startsWith( "0\t228\t"));
    }

    // From a file and from standard input.
    @Test
    public void findCDSblastPrintsRuns() throws Exception{
	Run.blastDb();
	assertEquals( RUNS, Run.out( () -> findCDSblast.main( new String[]{ QUERIES})));
	InputStream in = System.in;
	try{
	    System.setIn( new FileInputStream( QUERIES));
	    assertEquals( RUNS, Run.out( () -> findCDSblast.main( new String[0])));
	}finally{
	    System.setIn( in);
	}
    }

    @Test
    public void findCDSblast2PrintsRuns() throws Exception{
	Run.blastDb();
	assertEquals( RUNS, Run.out( () -> findCDSblast2.main( new String[]{ QUERIES})));
    }

    // Each HSP gives regions on both strands; the minus ones count down from the HSP's end.
    @Test
    public void findCDSblast3PrintsBothStrands() throws Exception{
	Run.blastDb();
	String[] lines = Run.lines( () -> findCDSblast3.main( new String[]{ QUERIES}));
	checkE( lines, 12);
	assertTrue( lines[0].startsWith( QUERIES + "\tnew\tCDS\t1\t289\t+\t"));
	assertTrue( lines[3].startsWith( QUERIES + "\tnew\tCDS\t296\t11\t-\t"));
    }

    @Test
    public void twinscanDataTest2PrintsBothStrands() throws Exception{
	String report = Run.report();
	String[] lines = Run.lines( () -> twinscanDataTest2.main( new String[]{ report}));
	checkE( lines, 12);
	assertTrue( lines[0].startsWith( report + "\tnew\tCDS\t1\t289\t+\t"));
	assertTrue( lines[11].startsWith( report + "\tnew\tCDS\t238\t10\t-\t"));
    }

    // The two conserved pieces of mouse1, at 0 and at 369; a piece of one letter has no hit.
    @Test
    public void twinscanDataTestReadsTheDataSet() throws Exception{
	Run.blastDb();
	System.setProperty( "twinscan.url", "file:stubs/twinscan/");
	assertEquals( "mouse1\tnew\tCDS\t40\t333\nmouse1\tnew\tCDS\t370\t661\n",
		      Run.out( () -> twinscanDataTest.main( new String[]{ "mouse1"})));
	File dir = Files.createTempDirectory( "twinscan").toFile();
	new File( dir, "mm_fasta").mkdir();
	new File( dir, "mm_conseq").mkdir();
	Files.writeString( new File( dir, "mm_fasta/one.mm.fa").toPath(), ">one\nAC\n");
	Files.writeString( new File( dir, "mm_conseq/one.mm.fa.conseq").toPath(), "12\n");
	System.setProperty( "twinscan.url", dir.toURI().toString());
	assertEquals( "", Run.out( () -> twinscanDataTest.main( new String[]{ "one"})));
    }

    @Test
    public void cutAtRunsOfTwo(){
	String[][] pieces = twinscanDataTest.cut( new String[][]{ { "m"}, { "ACGTACGTA"}}, "112211122");
	assertArrayEquals( new String[]{ "0", "4"}, pieces[0]);
	assertArrayEquals( new String[]{ "AC", "ACG"}, pieces[1]);
    }

    @Test
    public void extendSumsBothSides(){
	assertArrayEquals( new double[]{ 2, 5, 8}, findCDS.extend( 3, new double[]{ 1, -2, 3, 2, -1, 4}), 0);
    }

    // Frame 0 pairs ccc/ggg (-1) around 12 aaa/aag (+1): codons 5 to 16, bases 15 to 48.
    @Test
    public void areasFindsTheBestFrame() throws Exception{
	String seq1 = "ccc".repeat( 5) + "aaa".repeat( 12) + "ccc".repeat( 5);
	String seq2 = "ggg".repeat( 5) + "aag".repeat( 12) + "ggg".repeat( 5);
	double[][] result = findCDS.areas( new newMatrixLoad(), seq1, seq2);
	assertArrayEquals( new double[]{ 15, 48, 12}, result[0], 0);
	for ( int i = 1; i < result.length; i++) assertTrue( result[i][2] < 12);
	// A frame with no positive score has no region.
	assertEquals( 0, findCDS.areas( new newMatrixLoad(), "ccc".repeat( 5), "ggg".repeat( 5)).length);
    }

    // The best run keeps its last codon, and a shorter second sequence bounds the search.
    @Test
    public void maxCDSTakesTheWholeRun() throws Exception{
	double[] score = new double[1];
	String[] result = findCDS.maxCDS( new newMatrixLoad(), "aaa".repeat( 6), "aag".repeat( 5), score);
	assertEquals( "aaa".repeat( 3), result[0]);
	assertEquals( "aag".repeat( 3), result[1]);
	assertEquals( 3.0, score[0], 0);
    }
}
