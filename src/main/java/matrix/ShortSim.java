/*
 * Simulates codon sequences evolving on a four-tip tree, using powers of a diagonalised matrix as
 * transition rows and one weighted random draw per codon. The constructor must run first because
 * mutateThrough needs its Jacobi decomposition. main sweeps two branch lengths and simulates many
 * short trees for each pair. For the DNA and its translation, it counts how often sites pairing
 * tips 0,1 against 2,3 outnumber sites pairing 0,2 against 1,3.
 */
package matrix;

import io.MatrixLoad;
import io.fileload;

public class ShortSim{
    disrand dis;
    MatrixLoad m;
    Jacobi jacobi;

    public static void main( String[] args) throws Exception{
	String[] data = fileload.loadLine0( args[0]);
	MatrixLoad m0 = new MatrixLoad( data);
	ShortSim mut = new ShortSim( m0);

	// Grid values in [0,1) are multiplied by 6.25 to give branch lengths; each grid cell runs 1000
	// trees of 30 codons.
	double scale = 25.0/4;
	double STEP = 0.1;
	int seq_length = 30;
	int repeat = 1000;
	for ( double x = 0.0; x < 1.0; x+=STEP){
	    for ( double y = 0.0; y < 1.0; y+=STEP){
		int countDNA = 0;
		int countAA = 0;
		for ( int n = 0; n < repeat; n++){
		    String[] DNA = mut.felsensteinTree( seq_length, x*scale, y*scale);
		    String[] aminoacid = new String[ DNA.length];
		    CodonTable t = new CodonTable();
		    for ( int i = 0; i < DNA.length; i++)aminoacid[i] = t.translate( 0, DNA[i]);
		    //条件で数える。
		    if ( numberOfConsistent( DNA) > numberOfLBA( DNA))countDNA++;
		    if ( numberOfConsistent( aminoacid) > numberOfLBA( aminoacid))countAA++;
		}
		System.out.print(x);
		System.out.print("\t");
		System.out.print(y);
		System.out.print("\t");
		System.out.print(countDNA);
		System.out.print("\t");
		System.out.print(countAA);
		System.out.print("\t");
		System.out.println();
	    }
	}
    }

    /**
     * a comes from poly-A after time 100 and is itself a tip. Tips a and c sit on branches of
     * length x, while b, d and the internal branch e–f have length y.
     */
    public String[] felsensteinTree( int seqLen, double x, double y){
	StringBuffer SB = new StringBuffer();
	for ( int i = 0; i < seqLen; i++) SB.append( "AAA");
	//とりあえずアミノ酸としてポリAをとる
	String a = mutateThrough( 100.0, SB.toString());
	String e = mutateThrough( x, a);
	String b = mutateThrough( y, e);
	String f = mutateThrough( y, e);
	String c = mutateThrough( x, f);
	String d = mutateThrough( y, f);
	String[] result = new String[4];
	result[0] = a;
	result[1] = b;
	result[2] = c;
	result[3] = d;
	return result;
    }

    /**
     * Here tips a and b sit on x branches, while c, d and the internal branch use y.
     */
    public String[] longTree( int seqLen, double x, double y){
	StringBuffer SB = new StringBuffer();
	for ( int i = 0; i < seqLen; i++) SB.append( "AAA");
	//とりあえずアミノ酸としてポリAをとる
	String a = mutateThrough( 100.0, SB.toString());
	String e = mutateThrough( x, a);
	String b = mutateThrough( x, e);
	String f = mutateThrough( y, e);
	String c = mutateThrough( y, f);
	String d = mutateThrough( y, f);
	String[] result = new String[4];
	result[0] = a;
	result[1] = b;
	result[2] = c;
	result[3] = d;
	return result;
    }

    /**
     * Counts sites where tips 0 and 1 agree, tips 2 and 3 agree, and the two pairs differ. Every
     * string must be at least as long as data[0].
     */
    public static int numberOfConsistent( String[] data){
	int count = 0;
	for ( int i = 0; i < data[0].length(); i++){
	    char c0 = data[0].charAt(i);
	    char c1 = data[1].charAt(i);
	    char c2 = data[2].charAt(i);
	    char c3 = data[3].charAt(i);
	    if ( ( c0 != c2) && ( c0 == c1) && ( c2 == c3)) count++;
	}
	return count;
    }

    /**
     * Same site test for the pattern that pairs tip 0 with tip 2 and tip 1 with tip 3.
     */
    public static int numberOfLBA( String[] data){
	int count = 0;
	for ( int i = 0; i < data[0].length(); i++){
	    char c0 = data[0].charAt(i);
	    char c1 = data[1].charAt(i);
	    char c2 = data[2].charAt(i);
	    char c3 = data[3].charAt(i);
	    if ( ( c0 != c1) && ( c0 == c2) && ( c1 == c3)) count++;
	}
	return count;
    }


    public static void test( String[] args) throws Exception{
	String[] data = fileload.loadLine0( args[0]);
	MatrixLoad m0 = new MatrixLoad( data);
	ShortSim mut = new ShortSim( m0);
	StringBuffer SB = new StringBuffer();
	for ( int i = 0; i < 10000; i++) SB.append( "AAA");
	String org = mut.mutateThrough( 100.0, SB.toString());
	CodonTable t = new CodonTable();
	String DNA0 = org;
	String aminoacid0 = t.translate( 0, DNA0);
	for ( double x = 0.0; x < 30; x+=0.5){
	    String DNA1 = mut.mutateThrough( x, org);
	    String aminoacid1 = t.translate( 0, DNA1);
	    double pDNA = p( DNA0, DNA1);
	    // Jukes–Cantor correction: p = 0.3 gives -0.75·ln 0.6 ≈ 0.383, and at p = 0.75 the log
	    // argument reaches zero.
	    double dDNA = -0.75 * Math.log( 1- (4.0/3) * pDNA);
	    double pAmino = p( aminoacid0, aminoacid1);
	    double dAmino = -Math.log( 1- pAmino);
	    System.out.print(x);
	    System.out.print("\t");
	    System.out.print(pDNA);
	    System.out.print("\t");
	    System.out.print(dDNA);
	    System.out.print("\t");
	    System.out.print(pAmino);
	    System.out.print("\t");
	    System.out.print(dAmino);
	    System.out.println();
	}
    }

    /**
     * Fraction of positions that differ, for example 1/3 for AAA against ABA. s1 must be at least
     * as long as s2.
     */
    public static double p( String s1, String s2){
	double d = 0;
	for ( int i = 0; i < s2.length(); i++){
	    if ( s1.charAt(i) != s2.charAt(i)) d++;
	}
	return d / s1.length();
    }


    
    public ShortSim( MatrixLoad m0) throws Exception{
	m = m0;
	jacobi = new Jacobi( m.matrix_2);
	dis = new disrand();
    }


    /**
     * The codon's row, chosen by m.getPos, gives the draw weights for its replacement. Only whole
     * codons are read, so a 7-character input yields 2 codons.
     */
    public String mutateThrough( double T_v, String seq){
	double[][] mutMatrix = jacobi.power( T_v);
	StringBuffer SB = new StringBuffer();
	for ( int i = 0; i < seq.length()-2; i+=3){
	    String codon = seq.substring( i, i+3);
	    double[] mutVector = mutMatrix[ m.getPos( codon)];
	    int c = disrand.value( mutVector);
	    SB.append( m.list[c]);
	}
	return SB.toString();
    }
}
