/*
 * Scores two sequences codon by codon at matching positions in each of three reading frames and
 * reports high-scoring segments with their E-values. main reads FASTA- or BLAST-style input and
 * passes each sequence pair to areas. areas repeatedly seeds at the best five-codon window,
 * extends both ways, zeroes that stretch and records it until no positive segment remains. main
 * prints segments with E below 0.01.
 */
package matrix;

import io.MatrixLoad;
import io.blastFormat;
import io.fastaFormat;
import io.fileload;
import io.newMatrixLoad;

import java.util.Vector;

public class findCDS{
    disrand dis;
    MatrixLoad m;
    Jacobi jacobi;

    public static void main( String[] args) throws Exception{
	newMatrixLoad m0 = new newMatrixLoad();
	double kappa = newMatrixLoad.kappa;
	double lambda = newMatrixLoad.lambda;
	String[] tmpdata = fileload.loadLine0( args[0]);
	String[][] data2 = new String[0][0];
	if ( tmpdata[0].charAt(0) == '>'){
	    //fasta
	    data2 = fastaFormat.translate( tmpdata);
	}else{
	    //blast
	    data2 = blastFormat.translate( tmpdata);
	}

	// Sequences sit in consecutive pairs in data2[1], and the number of pairs is
	// data2[0].length/2.
	for ( int i = 0; i < data2[0].length/2; i++){
	    double[][] result = areas( m0, data2[1][i*2], data2[1][i*2+1]);
	    for ( int j = 0; j < result.length; j++){
		double E = E( kappa, lambda, data2[1][i*2].length(), result[j][2]);
		if ( E < 0.01){
		    System.out.println( (int)result[j][0] + "\t" + (int)result[j][1] + "\t" + E);
		}
	    }
	}

    }

    public static double E( double kappa, double lambda, int len, double score){
	// Example: kappa 0.1, length 300, lambda 1 and score 10 give 30·e⁻¹⁰ ≈ 0.00136.
	return kappa*len*Math.exp( -score*lambda);
    }

    /**
     * Finds the best contiguous run of at least two codon scores in any frame; n = 1, start 2, end
     * 4 gives the substring [7,16). If no run beats -100, both substrings are empty.
     */
    public static String[] maxCDS( newMatrixLoad mat, String seq1, String seq2, double[] score){
	int len = Math.min( seq1.length(), seq2.length())/3;
	double[][] keisan = scores( mat, seq1, seq2);
	double max = -100;
	int maxX = 0;
	int maxY = 0;
	for ( int n = 0; n < 3; n++){
	    for ( int start = 0; start < len-1; start++){
		double total = keisan[n][start];
		for ( int end = start+1; end < len; end++){
		    total += keisan[n][end];
		    if ( max < total){
			max = total;
			maxX = start*3+n;
			maxY = end*3+n+3;
		    }
		}
	    }
	}
	String[] result = new String[3];
	result[0] = seq1.substring( maxX, maxY);
	result[1] = seq2.substring( maxX, maxY);
	score[0] = max;
	return result;
    }
    public static double[][] scores(  newMatrixLoad mat, String seq1, String seq2){
	//三段階に分ける
	int size = seq1.length()/3;
	if ( seq2.length() < seq1.length()) size = seq2.length()/3;
	double[][] keisan = new double[3][size];
	for ( int n = 0; n < 3; n++){
	    // Codon i of frame n covers positions 3i+n to 3i+n+2 in both sequences; the last two
	    // entries of each frame stay 0.
	    for ( int i = 0; i < size-2; i++){
		keisan[n][i] = mat.value( seq1.substring(i*3+n, i*3+3+n), seq2.substring(i*3+n, i*3+3+n));
	    }
	}
	return keisan;
    }
    public static double[] window5( double[] org){
	int len = org.length;
	double[] keisan = new double[ len];
	keisan[0] = org[0];
	keisan[1] = org[0] + org[1];
	// For {1,2,3,4,5,6} this gives 1 and 3 at indices 0 and 1, 15 at index 2 and 20 at index 3;
	// indices 4 and 5 stay 0.
	for ( int i = 2; i < len-2; i++){
	    keisan[i] = org[i-2] + org[i-1] + org[i] + org[i+1] + org[i+2];
	}
	return keisan;
    }
    /**
     * Returns the index of the first strictly largest positive entry, or 0 when no entry is
     * positive.
     */
    public static int maxPos( double[] data){
	double max = 0;
	int result = 0;
	for ( int i = 0; i < data.length; i++){
	    if ( max < data[i]){
		max = data[i];
		result=i;
	    }
	}
	return result;
    }
    /**
     * The left and right best sums both include data[center], so it is subtracted once. For
     * {-1,3,2,-5,4} at center 2, the result is start 1, end 2, score 5.
     */
    public static double[] extend( int center, double[] data){
	int start = center;
	int end = center;
	double max = data[center];
	double total = 0;
	for ( int i = center; i >= 0; i--){
	    total += data[i];
	    if ( max < total){
		max = total;
		start = i;
	    }
	}
	double max1 = max;
        max = data[center];
	total = 0;
	for ( int i = center; i < data.length; i++){
	    total += data[i];
	    if ( max < total){
		max = total;
		end = i;
	    }
	}
	double[] result = new double[3];
	result[0] = start;
	result[1] = end;
	result[2] = max1 + max - data[center];//元データを二重に加えないようにする。
	return result;
    }
    public static double[][] areas( newMatrixLoad mat, String seq1, String seq2){
	double[][] tmp = scores( mat, seq1, seq2);
	Vector start = new Vector();
	Vector end = new Vector();
	Vector score = new Vector();

	for ( int n = 0; n < 3; n++){
	    double highScore = 1.0;
	    while( true){
		highScore = 0.0;
		double[] tmp2 = window5( tmp[n]);
		int pos = maxPos( tmp2);
		double[] startend = extend( pos, tmp[n]);
		// Zeroing the chosen codons stops later passes from picking them again.
		for ( int j = (int)(startend[0]); j <= startend[1]; j++){
		    tmp[n][j] = 0.0;
		}
		highScore = startend[2];
		if ( highScore > 0.0){
		    // Codon indices become base offsets as 3·index + n, so end marks the first base of the
		    // last codon.
		    start.add( new Double( startend[0]*3 + n));
		    end.add( new Double( startend[1]*3 + n));
		    score.add( new Double( startend[2]));
		}
		if ( !(highScore > 0.0)) break;
	    }
	}

	int size = start.size();
	double[][] result = new double[size][3];
	for ( int i = 0; i < size; i++){
	    result[i][0] = ((Double)start.elementAt(i)).doubleValue();
	    result[i][1] = ((Double)end.elementAt(i)).doubleValue();
	    result[i][2] = ((Double)score.elementAt(i)).doubleValue();
	}
	return result;
    }
}
