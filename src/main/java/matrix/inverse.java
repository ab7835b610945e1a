package matrix;

/**
 * Inverse of a square matrix by Gauss-Jordan elimination with partial pivoting.
 */
public class inverse{
    public double[][] Inverse( double[][] org){
	int n = org.length;
	double[][] a = Matrix.copy( org);
	double[][] result = Matrix.E( n);
	for ( int k = 0; k < n; k++){
	    // Row with the largest |a[i][k]| becomes row k.
	    int p = k;
	    for ( int i = k+1; i < n; i++){
		if ( Math.abs( a[i][k]) > Math.abs( a[p][k])) p = i;
	    }
	    double[] w = a[k]; a[k] = a[p]; a[p] = w;
	    w = result[k]; result[k] = result[p]; result[p] = w;
	    double d = a[k][k];
	    for ( int j = 0; j < n; j++){
		a[k][j] /= d;
		result[k][j] /= d;
	    }
	    // Clears column k from every other row.
	    for ( int i = 0; i < n; i++){
		if ( i == k) continue;
		double f = a[i][k];
		for ( int j = 0; j < n; j++){
		    a[i][j] -= f * a[k][j];
		    result[i][j] -= f * result[k][j];
		}
	    }
	}
	return result;
    }
}
