package io;

import lanneTor.CodonScore;
import matrix.Matrix;

/**
 * A labelled codon rate CSV, in units of 1e-4.
 */
public class MatrixLoad{
    public String[] list;       // codon names as written in the header
    public double[][] matrix_2; // the rates

    public MatrixLoad( String[] lines){
	list = CodonScore.name( lines[0]);
	matrix_2 = Matrix.scalar( 0.0001, Matrix.CSVtoMatrix( lines));
    }

    // Index of codon in list, or -1.
    public int getPos( String codon){
	for ( int i = 0; i < list.length; i++){
	    if ( list[i].equals( codon)) return i;
	}
	return -1;
    }
}
