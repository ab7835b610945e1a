/*
 * Turns a square matrix into a symmetric one whose rows sum to one, then diagonalises it by Jacobi
 * rotations that each zero the largest off-diagonal entry. The constructor stores the eigenvalues,
 * the eigenvector matrix U, its inverse and the eigenvalue logs, and power and V combine these as
 * U·f(D)·U⁻¹. main repeats the same steps on a scaled CSV matrix and prints its logarithm.
 */
package matrix;

import io.fileload;

import java.util.Arrays;

public class Jacobi{
    /**
     * After construction, original is the symmetrised input and diagonal has the eigenvalues on
     * its diagonal with off-diagonals below EPS. U has the eigenvectors as columns, and
     * diagonalLog holds ln of each eigenvalue.
     */
    double[][] original, diagonal, U, invU, diagonalLog;

    public Jacobi(double[][] org) throws Exception{
	double[][] a = sym(org);
	original = Matrix.copy( a);
	int dim = a.length;
	double[][] u = new double[dim][dim];
	for ( int i = 0; i < dim; i++){
	    Arrays.fill( u[i], 0);
	    u[i][i] = 1.0;
	}
	double max;
	do{
	    max = transform( a, u);
	}while ( !( max < EPS));
	diagonal = a;
	U = u;
	inverse I = new inverse();
	invU = I.Inverse( u);
	diagonalLog = diagonalLog( diagonal);
    }

    //=============利用メソッド====================
    public double[][] power( double x){
	//固有値の対角行列を
	//対角成分乗して計算
	int n = diagonalLog.length;
	// Eigenvalue λ becomes exp(x·ln λ) = λ^x, so the result is U·D^x·U⁻¹. With eigenvalues 1 and
	// 0.5 and x = 2, the diagonal is 1 and 0.25.
	double[][] tmp = new double[n][n];
	for ( int i = 0; i < n; i++) Arrays.fill( tmp[i], 0);
	for ( int i = 0; i < n; i++) tmp[i][i] = Math.exp( x * diagonalLog[i][i]);
	double[][] tmp2 = Matrix.multiple( U, tmp);
	double[][] result = Matrix.multiple( tmp2, invU);
	return result;
    }

    /**
     * Matrix logarithm U·ln(D)·U⁻¹, built the same way as power but without the exponential.
     */
    public double[][] V(){
	int n = diagonalLog.length;
	double[][] tmp = new double[n][n];
	for ( int i = 0; i < n; i++) Arrays.fill( tmp[i], 0);
	for ( int i = 0; i < n; i++) tmp[i][i] = diagonalLog[i][i];
	double[][] tmp2 = Matrix.multiple( U, tmp);
	double[][] result = Matrix.multiple( tmp2, invU);
	return result;
    }

    //=============テストメソッド====================
    public void test(){
	// Forms U⁻¹·A·U, which prints as diagonal when the decomposition holds.
	double[][] tmp2 = Matrix.multiple( original, U);
	tmp2 = Matrix.multiple( invU, tmp2);
	Matrix.show(tmp2);
    }

    static double EPS = 1.0e-9;
    public static void main( String[] args) throws Exception{
	String[] lines = fileload.loadLine0( args[0]);
	// Every CSV entry is scaled by 0.0001 before symmetrising, so 250 becomes 0.025.
	double[][] org = Matrix.scalar( 0.0001, Matrix.CSVtoMatrix( lines));
	double[][] a = sym( org);

	int dim = a.length;
	double[][] u = new double[dim][dim];
	for ( int i = 0; i < dim; i++){
	    Arrays.fill( u[i], 0);
	    u[i][i] = 1.0;
	}
	double max;
	do{
	    max = transform( a, u);
	}while ( !( max < EPS));

	inverse I = new inverse();
	double[][] invU = I.Inverse( u);

	double[][] logA = diagonalLog( a);
	double[][] tmp3 = Matrix.multiple( u, logA);
	double[][] tmp4 = Matrix.multiple( tmp3, invU);
	System.out.println("delta");
	Matrix.show( tmp4);
    }

    
    //=============内部メソッド====================
    static double transform( double[][] a, double[][] u){
	//相似変換の１ステップ
	int[] maxPos = getMaxPos( a);
	int p = maxPos[0];
	int q = maxPos[1];
	// getMaxPos returns {0,0} when no off-diagonal entry is above zero, so this returns 0 and ends
	// the loop.
	if ( p == q) return 0.0;
	double max = Math.abs(a[p][q]);
	double wa = a[p][p];
	double wb = a[p][q];
	double wc = a[q][q];
	double alpha = -wb;
	double beta = ( wa - wc) / 2;
	// gamma is |cos 2θ| for the rotation angle θ, so sine is |sin θ| and the sign of alpha·beta
	// sets the direction. With equal diagonals, beta is 0, gamma is 0, and sine = cosine ≈ 0.7071.
	double gamma = Math.abs( beta) / Math.sqrt( alpha*alpha + beta*beta);
	double sine = Math.sqrt((1-gamma)/2);
	if ( alpha*beta < 0) sine = -sine;
	double cosine = Math.sqrt( 1 - sine*sine);

	//コア変換
	int j;
	int dim = a.length;
	// Rotates rows p and q; the next loop mirrors them into the columns to keep the matrix
	// symmetric. The entries at p and q are then set from the saved wa, wb and wc.
	for ( j = 0; j < dim; j++){
	    double w = a[p][j]*cosine - a[q][j]*sine;
	    a[q][j] = a[p][j]*sine + a[q][j]*cosine;
	    a[p][j] = w;
	}
	for ( j = 0; j < dim; j++){
	    a[j][p] = a[p][j];
	    a[j][q] = a[q][j];
	}
	double w = 2*wb*sine*cosine;
	// Example: wa = wc = 1 and wb = 0.5 give 0.5 and 1.5, the eigenvalues of that 2×2 block.
	a[p][p] = wa*cosine*cosine + wc*sine*sine - w;
	a[q][q] = wa*sine*sine + wc*cosine*cosine + w;
	a[q][p] = a[p][q] = 0.0;

	//固有ベクトルを更新
	for ( int i = 0; i < dim; i++){
	    // Rotates columns p and q of u in the same way, so u stays the product of every rotation
	    // applied.
	    w = u[i][p]*cosine - u[i][q]*sine;
	    u[i][q] = u[i][p]*sine + u[i][q]*cosine;
	    u[i][p] = w;
	}
	return max;
    }

    /**
     * Scans only the upper triangle; the strict > keeps the first of equal maxima in row order.
     */
    static int[] getMaxPos( double[][] a){
	double max = 0.0;
	int p=0, q=0;
	int dim = a.length;
	double tmp;
	for ( int i = 0; i < dim-1; i++){
	    for ( int j = i+1; j < dim; j++){
		tmp = Math.abs( a[i][j]);
		if ( tmp > max){
		    p = i;
		    q = j;
		    max = tmp;
		}
	    }
	}
	int[] result = new int[2];
	result[0] = p;
	result[1] = q;
	return result;
    }

    /**
     * Symmetrises a fixed 4×4 table, scales it by 0.001 and sets each diagonal so its row sums to
     * 1. Row 0 gets off-diagonals 0.00035, 0.0011 and 0.01705 and diagonal 0.9815.
     */
    public static double[][] getData(){
	double[][] org = { { 0.0, 0.3, 1.1, 20.0 }, 
			   { 0.4, 0.0, 25.8, 1.1 }, 
			   { 1.1, 33.8, 0.0, 1.6 }, 
			   { 14.1, 0.3, 0.5, 0.0 } };
	int n = org.length;
	double[][] a = new double[n][n];
	double[][] abs = new double[n][n];
	//単位換算
	for ( int i = 0; i < n; i++){
	    for ( int j = 0; j < i; j++){
		a[i][j] = a[j][i] = (org[i][j] + org[j][i])*0.5*0.001;
	    }
	}
	//対角成分を挿入
	for ( int i = 0; i < n; i++){
	    a[i][i] = 0.0;
	    double sum = 0.0;
	    for ( int j = 0; j < n; j++){
		sum += a[i][j];
	    }
	    a[i][i] = 1.0 - sum;
	}
	//絶対値をとる
	for ( int i = 0; i < n; i++){
	    double sum = 0.0;
	    for ( int j = 0; j <= i; j++){
		abs[i][j] = Math.abs( a[i][j]);
	    }
	}
	return a;
    }

    /**
     * Each off-diagonal pair becomes its average, and each input diagonal is ignored and replaced
     * by 1 minus its row's off-diagonal sum. org must be square.
     */
    public static double[][] sym( double[][] org){
	int n = org.length;
	double[][] a = new double[n][n];
	double[][] abs = new double[n][n];
	//対称化
	for ( int i = 0; i < n; i++){
	    for ( int j = 0; j < i; j++){
		a[i][j] = a[j][i] = (org[i][j] + org[j][i])*0.5;
	    }
	}
	//対角成分を挿入
	for ( int i = 0; i < n; i++){
	    a[i][i] = 0.0;
	    double sum = 0.0;
	    for ( int j = 0; j < n; j++){
		sum += a[i][j];
	    }
	    a[i][i] = 1.0 - sum;
	}
	//絶対値をとる
	for ( int i = 0; i < n; i++){
	    double sum = 0.0;
	    for ( int j = 0; j <= i; j++){
		abs[i][j] = Math.abs( a[i][j]);
	    }
	}
	return a;
    }

    public static double[][] diagonalLog( double[][] org){
	int n = org.length;
	double[][] result = new double[n][n];
	for ( int i = 0; i < n; i++) Arrays.fill( result[i], 0.0);
	for ( int i = 0; i < n; i++) result[i][i] = Math.log( org[i][i]);
	return result;
    }

}
