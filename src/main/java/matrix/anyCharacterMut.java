/*
 * Runs one codon-mutation simulation per pair of branch lengths, with x over [0,1) and y below x
 * in steps of 0.05. Each run builds a 10000-codon tree with longTree and prints the two
 * site-pattern counts for the DNA and its amino-acid translation. The constructor builds the
 * Jacobi decomposition that mutateThrough relies on, so it must come before any simulation.
 */
package matrix;

import io.MatrixLoad;
import io.fileload;

public class anyCharacterMut{
    disrand dis;
    MatrixLoad m;
    Jacobi jacobi;

    public static void main( String[] args) throws Exception{
	String[] data = fileload.loadLine0( args[0]);
	MatrixLoad m0 = new MatrixLoad( data);
	anyCharacterMut mut = new anyCharacterMut( m0);

	double scale = 25.0/4;
	double STEP = 0.05;
	int seq_length = 10000;
	for ( double x = 0.0; x < 1.0; x+=STEP){
	    // y < x keeps only cases where the internal branch and the c, d branches are shorter than
	    // the a, b branches.
	    for ( double y = 0.0; y < x; y+=STEP){
		String[] DNA = mut.longTree( seq_length, x*scale, y*scale);
		String[] aminoacid = new String[ DNA.length];
		CodonTable t = new CodonTable();
		for ( int i = 0; i < DNA.length; i++)aminoacid[i] = t.translate( 0, DNA[i]);

		System.out.print(x);
		System.out.print("\t");
		System.out.print(y);
		System.out.print("\t");
		// Output columns are x, y, the consistent and numberOfLBA counts for DNA, then the same
		// two counts for amino acids.
		System.out.print(numberOfConsistent( DNA));
		System.out.print("\t");
		System.out.print(numberOfLBA( DNA));
		System.out.print("\t");
		System.out.print(numberOfConsistent( aminoacid));
		System.out.print("\t");
		System.out.print(numberOfLBA( aminoacid));
		System.out.println();
	    }
 	}
    }

    /**
     * Tips a and c carry the x branches, while b, d and the internal branch carry y. a comes from
     * poly-A after time 100.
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
     * Tips a and b hang on x branches and c and d on y branches, joined by an internal branch of
     * length y.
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
     * A site counts when c0 = c1, c2 = c3 and c0 ≠ c2. For {"AC","AG","CC","CG"}, site 0 (A,A,C,C)
     * counts and site 1 does not, giving 1.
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
     * Counts the rival pattern c0 = c2, c1 = c3, c0 ≠ c1; the example above scores 1 here, from
     * its second site.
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
	anyCharacterMut mut = new anyCharacterMut( m0);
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
	    // dDNA is infinite at pDNA = 0.75 and NaN above it, and dAmino is infinite at pAmino = 1.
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
     * The mismatch count runs over s2's length and is divided by s1's length, so equal lengths
     * give the plain mismatch fraction.
     */
    public static double p( String s1, String s2){
	double d = 0;
	for ( int i = 0; i < s2.length(); i++){
	    if ( s1.charAt(i) != s2.charAt(i)) d++;
	}
	return d / s1.length();
    }


    
    public anyCharacterMut( MatrixLoad m0) throws Exception{
	m = m0;
	jacobi = new Jacobi( m.matrix_2);
	dis = new disrand();
    }


    /**
     * The power is recomputed on every call. Each codon is replaced by an index drawn from its row
     * and mapped back through m.list, and characters after the last whole codon are dropped.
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
