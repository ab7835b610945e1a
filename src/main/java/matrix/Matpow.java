/*
 * Prints the 1×1 matrix 0.9, its matrix logarithm, and the exponential of that logarithm as a
 * round-trip check.
 */
package matrix;

public class Matpow{
    public static void main( String[] args){
	//行列の実対数
	double[][] A = new double[1][1];
	A[0][0] = 0.9;
	Matrix.show( A);
	System.out.println();
	double[][] B = mat_functions.log( A);
	Matrix.show( B);
	System.out.println();
	double[][] C = mat_functions.exp( B);
	Matrix.show( C);

    }
}
