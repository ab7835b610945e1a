/*
 * Dense-matrix helpers over double[][]: scalar and sum start from copy so arguments stay
 * untouched, E and multiple fill fresh zeroed arrays, and printing and CSV parsing are handed to
 * the lanneTor classes.
 */
package matrix;

import lanneTor.CodonScore;
import lanneTor.SmithWaterman;

/**
 * Functions on double[][] matrices. Each returns a new matrix and leaves its arguments unchanged.
 */
public class Matrix{
    public static void show( double[][] mat){
	SmithWaterman.show( mat);
    }

    public static double[][] E( int n){
	double[][] result = new double[n][n];
	for ( int i = 0; i < n; i++) result[i][i] = 1.0;
	return result;
    }

    public static double[][] scalar( double x, double[][] a){
	double[][] result = copy( a);
	for ( int i = 0; i < result.length; i++){
	    for ( int j = 0; j < result[i].length; j++) result[i][j] *= x;
	}
	return result;
    }

    /**
     * Product of an m-by-k and a k-by-n matrix, with k taken as b.length; the i-k-j order walks b
     * row by row, so {{1,2}} times {{3},{4}} gives {{11}}.
     */
    public static double[][] multiple( double[][] a, double[][] b){
	int m = a.length;
	int n = b[0].length;
	double[][] result = new double[m][n];
	for ( int i = 0; i < m; i++){
	    for ( int k = 0; k < b.length; k++){
		double w = a[i][k];
		for ( int j = 0; j < n; j++) result[i][j] += w * b[k][j];
	    }
	}
	return result;
    }

    /**
     * Shaped like a; b needs at least as many rows and columns, or indexing throws.
     */
    public static double[][] sum( double[][] a, double[][] b){
	double[][] result = copy( a);
	for ( int i = 0; i < result.length; i++){
	    for ( int j = 0; j < result[i].length; j++) result[i][j] += b[i][j];
	}
	return result;
    }

    /**
     * Each row is cloned, so no row is shared and ragged rows keep their lengths.
     */
    public static double[][] copy( double[][] a){
	double[][] result = new double[a.length][];
	for ( int i = 0; i < a.length; i++) result[i] = a[i].clone();
	return result;
    }

    // The numbers of a labelled CSV: its first line and first column hold names.
    public static double[][] CSVtoMatrix( String[] lines){
	return CodonScore.CSVtoDoubleMatrix( lines);
    }
}
