/*
 * Approximates the matrix exponential and logarithm of a square matrix by truncated power series
 * built from Matrix's identity, scalar, product and sum operations.
 */
package matrix;

class mat_functions{

    // 級数展開する時の定数
    public static int log_const=1000;
    /**
     * exp uses terms up to power exp_const; log sums powers 1 through log_const - 1.
     */
    public static int  exp_const=10;

    static double[][] exp(double[][] mat){
	double [][] sum=Matrix.E(mat.length);
	double [][] pow=Matrix.E(mat.length);
	// Horner form: pow = I + (mat/i)·pow for i from 10 down to 1. For [[1]] the result is about
	// 2.71828.
	for(int i=exp_const;i>=1;i--){
	    double[][] tmp=Matrix.scalar((double)1/i,mat);
	    double[][] tmp2=Matrix.multiple(tmp,pow);
	    pow=Matrix.sum(Matrix.E(mat.length),tmp2);
	}
	return pow;
    }

    static double[][] log(double[][] mat){
	double [][] z=Matrix.sum(Matrix.E(mat.length),Matrix.scalar(-1.0,mat));
	double [][] pow=Matrix.E(mat.length);
	double [][] result=Matrix.scalar(0.0,mat);
	// Series log(mat) = -Σ (I - mat)^i / i, which converges when I - mat has spectral radius below
	// 1; [[0.5]] gives about -0.693.
	for(int i=1;i<log_const;i++){
	    pow=Matrix.multiple(pow,z);
	    double tmp=(double)1/i;
	    result=Matrix.sum(result,Matrix.scalar(tmp,pow));
	}
	return Matrix.scalar(-1.0,result);
    }
}
