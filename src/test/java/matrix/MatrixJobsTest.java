/*
 * Runs the matrix package's programs and helpers and checks the numbers they print or return.
 * Tab-separated output lines are parsed by row, small inputs go to temporary files through
 * Run.file, and assertMatrix compares matrices element by element.
 */
package matrix;

import static org.junit.Assert.*;

import io.MatrixLoad;
import io.Run;
import org.junit.Test;

public class MatrixJobsTest{
    static final String RATES = "examples/codon_rates.csv";
    // A few codons one base from AAA, for ShortSim's long loops.
    static final String SMALL = ",AAA,AAG,GAA,AGA\nAAA,0,20,20,20\nAAG,20,0,0,0\nGAA,20,0,0,0\nAGA,20,0,0,0\n";

    /**
     * The line is trimmed before splitting, so leading or trailing whitespace can't produce an
     * empty field, which parseDouble would reject.
     */
    static double[] row( String line){
	String[] v = line.trim().split( "\t");
	double[] result = new double[ v.length];
	for ( int i = 0; i < v.length; i++) result[i] = Double.parseDouble( v[i]);
	return result;
    }

    @Test
    public void matpowGivesBackTheMatrix() throws Exception{
	String[] lines = Run.lines( () -> Matpow.main( new String[0]));
	assertEquals( 5, lines.length);
	assertEquals( 0.9, row( lines[0])[0], 0);
	assertEquals( Math.log( 0.9), row( lines[2])[0], 1e-12);
	assertEquals( 0.9, row( lines[4])[0], 1e-12);
    }

    @Test
    public void sequence2PrintsPolyA() throws Exception{
	assertEquals( "A".repeat( 300) + "\n", Run.out( () -> Sequence2.main( new String[0])));
    }

    // For small rates the logarithm is close to the rates themselves.
    @Test
    public void jacobiPrintsDelta() throws Exception{
	String[] lines = Run.lines( () -> Jacobi.main( new String[]{ RATES}));
	assertEquals( 65, lines.length);
	assertEquals( "delta", lines[0]);
	double[] uuu = row( lines[1]);
	assertEquals( 64, uuu.length);
	assertEquals( -0.0120818, uuu[0], 1e-6);  // 1 - 0.012 off the diagonal
	assertEquals( 0.0020233, uuu[1], 1e-6);   // UUC, a transition
	assertEquals( 0.0010101, uuu[2], 1e-6);   // UUA, a transversion
	assertEquals( 0.0, uuu[5], 0);            // UCC, two bases away
	// Two codons: one rotation leaves no off-diagonal, and the eigenvectors must survive it.
	String two = Run.file( ",AAA,AAG\nAAA,0,20\nAAG,20,0\n");
	lines = Run.lines( () -> Jacobi.main( new String[]{ two}));
	assertArrayEquals( new double[]{ 0.5*Math.log( 0.996), -0.5*Math.log( 0.996)}, row( lines[1]), 1e-9);
    }

    // With no inner branch (y = 0) no site can support the true pairing.
    @Test
    public void shortSimCountsWins() throws Exception{
	String small = Run.file( SMALL);
	String[] lines = Run.lines( () -> ShortSim.main( new String[]{ small}));
	assertEquals( 121, lines.length);
	for ( int i = 0; i < lines.length; i++){
	    double[] v = row( lines[i]);
	    assertEquals( 4, v.length);
	    if ( v[1] == 0.0) assertEquals( 0.0, v[2], 0);
	    assertTrue( v[3] >= 0 && v[3] <= 1000);
	}
	assertTrue( row( lines[120])[2] > 300);
    }

    // The Jukes-Cantor and Poisson corrections never fall below the p-distance.
    static void checkDistances( String[] lines){
	assertEquals( 60, lines.length);
	assertArrayEquals( new double[]{ 0, 0, 0, 0, 0}, row( lines[0]), 0);
	for ( int i = 0; i < lines.length; i++){
	    double[] v = row( lines[i]);
	    assertEquals( i * 0.5, v[0], 1e-9);
	    assertTrue( v[2] >= v[1] && v[4] >= v[3]);
	}
	// By the last line, column 1 must have passed 0.02, so output that stays at zero fails.
	assertTrue( row( lines[59])[1] > 0.02);
    }

    @Test
    public void shortSimTestPrintsDistances() throws Exception{
	String small = Run.file( SMALL);
	checkDistances( Run.lines( () -> ShortSim.test( new String[]{ small})));
    }

    @Test
    public void anyCharacterMutTestPrintsDistances() throws Exception{
	checkDistances( Run.lines( () -> anyCharacterMut.test( new String[]{ RATES})));
    }

    // On the long tree, sites for the inner branch outnumber the long-branch ones.
    @Test
    public void anyCharacterMutCountsSites() throws Exception{
	String[] lines = Run.lines( () -> anyCharacterMut.main( new String[]{ RATES}));
	assertEquals( 190, lines.length);
	double[] last = row( lines[189]);
	assertEquals( 6, last.length);
	assertTrue( last[2] > last[3] && last[4] > last[5]);
    }

    static void assertMatrix( double[][] expected, double[][] actual){
	for ( int i = 0; i < expected.length; i++) assertArrayEquals( expected[i], actual[i], 1e-8);  // Jacobi stops at 1e-9
    }

    @Test
    public void jacobiPowers() throws Exception{
	double[][] org = { { 0, 0.1, 0.2}, { 0.1, 0, 0.05}, { 0.2, 0.05, 0}};
	Jacobi j = new Jacobi( org);
	// power(1) must give back sym(org), and half times half must equal power(1), so fractional and
	// whole powers agree.
	assertMatrix( Jacobi.sym( org), j.power( 1));
	double[][] half = j.power( 0.5);
	assertMatrix( j.power( 1), Matrix.multiple( half, half));
    }

    @Test
    public void inverseNeedsAPivot(){
	// a[0][0] is 0, so column 0's pivot must come from row 2, whose 3 is the largest magnitude;
	// dividing by the unswapped diagonal would give infinities.
	double[][] a = { { 0, 2, 1}, { 1, 0, 0}, { 3, 1, 2}};
	double[][] inv = new inverse().Inverse( a);
	assertMatrix( Matrix.E( 3), Matrix.multiple( a, inv));
	// Inverse eliminates on a copy, so the caller's first row still reads 0, 2, 1 afterwards.
	assertArrayEquals( new double[]{ 0, 2, 1}, a[0], 0);
    }

    @Test
    public void codonTableTranslates(){
	CodonTable t = new CodonTable();
	// ATG gives M, taa gives * once upper-cased, UUU gives F after U becomes T, NNA gives X, and
	// the trailing gg is dropped.
	assertEquals( "M*FX", t.translate( 0, "ATGtaaUUUNNAgg"));
	// Frame 1 skips the leading c: ATG gives M and gcA gives A.
	assertEquals( "MA", t.translate( 1, "cATGgcA"));
    }

    @Test
    public void matrixLoadReadsRates() throws Exception{
	MatrixLoad m = new MatrixLoad( SMALL.split( "\n"));
	assertArrayEquals( new String[]{ "AAA", "AAG", "GAA", "AGA"}, m.list);
	assertEquals( 2, m.getPos( "GAA"));
	assertEquals( -1, m.getPos( "CCC"));
	// The header supplies the names, and the rate 20 scaled by 0.0001 becomes 0.002.
	assertEquals( 0.002, m.matrix_2[0][1], 1e-12);
	assertEquals( 0.0, m.matrix_2[1][2], 0);
    }
}
