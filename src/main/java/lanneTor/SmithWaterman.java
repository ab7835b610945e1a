/*
 * Computes Smith-Waterman local alignment score matrices with gap cost open + extend*k and traces
 * back one best path; CodonScore feeds it codon score grids. Hij fills H from a grid s whose row 0
 * and column 0 act as empty prefixes, and traceback recomputes H, starts at its largest cell and
 * walks back until H reaches zero. The mat field with its constructors and accessors holds a plain
 * matrix, and the static parsers split CSV lines.
 */
package lanneTor;

import java.util.StringTokenizer;
import java.util.Vector;

public class SmithWaterman{
	    public double[][] mat;

		/**
		 * Demo with gap open 1 and extend 0.33333.
		 */
		public static void main(String[] args){
			// small example of score, Hij and show
			String data1 = "AAUGCCAUUGACGG";
			String data2 = "CAGCCUCGCUUAG";

 
			double[][] s = score(data1, data2);

			
			show(s);

			System.out.println();

			double[][] H = Hij(s, 1, 0.33333);

			show(H);
		}



		/**
		 * Row 0 and column 0 stay zero so Hij can treat them as empty prefixes; characters compare
		 * exactly and case-sensitively.
		 */
		public static double[][] score(String seq1, String seq2){
			int m = seq1.length();
			int n = seq2.length();
			double[][] result = new double[m+1][n+1];
			for(int i=0;i<m;i++){
				for(int j=0;j<n;j++){
					char c1 = seq1.charAt(i);
					char c2 = seq2.charAt(j);

					if(c1 == c2) result[i+1][j+1] = 1;
					else result[i+1][j+1] = -0.3333;
				}
			}

			return result;
		}



	    SmithWaterman(){
		mat = new double[1][];
		mat[0] = new double[1];
		mat[0][0] = 0.0;
	    }
	    /**
	     * n x n identity matrix.
	     */
	    SmithWaterman(int n){
	    	mat = new double[n][];
		for(int i=0;i<n;i++){
		    mat[i]=new double[n];
		    for(int j=0;j<n;j++){
			mat[i][j] = 0.0;
		    }
		}
		for(int i=0;i<n;i++){
		    mat[i][i] = 1.0;
		}
	    }

	    // m X n matrix of zeroes.
	    SmithWaterman(int m, int n){

	    	mat = new double[m][];
		for(int i=0;i<m;i++){
		    mat[i]=new double[n];
		    for(int j=0;j<n;j++){
			mat[i][j] = 0.0;
		    }
		}
	    }

	    /**
	     * Copies row by row, keeping ragged row lengths.
	     */
	    SmithWaterman(double[][] mat0){
		int m = mat0.length;
		mat = new double[m][];
		for(int i=0;i<m;i++){
		    int n = mat0[i].length;
		    mat[i] = new double[n];
		    for(int j=0;j<n;j++){
			mat[i][j] = mat0[i][j];
		    }
		}
	    }

		// Smith-Waterman algorithm
		// openCost and extendCost are defined as follows. Consider to open a new gap with a length of k, the cost will be
		// openCost + extendCost * k

		static double[][] Hij(double[][] s,double openCost,double extendCost){
			    
	    	// Every H cell is at least 0, and row 0 and column 0 of s are never read; trying every
	    	// gap length makes filling take on the order of m*n*(m+n) steps.
	    	int m = s.length;
			int n = s[0].length;
			double[][] H = new double[m][n];

			// initialize 
			for(int i=0;i<m;i++)
				H[i][0] = 0;
			for(int j=0;j<n;j++)
				H[0][j] = 0;

			for(int i=1;i<m;i++){
				for(int j=1;j<n;j++){
					double result = 0.0;

					// match/mismatch
					double c1 = H[i-1][j-1] + s[i][j];
					if(result<c1) 
							result = c1;

					// insert
					double c2 = 0.0;
					for(int k=1;k<i;k++){
						// A vertical gap of length k subtracts open + extend*k, e.g. 13 for k=2
						// with costs 11 and 1.
						double tmp2 = H[i-k][j] - openCost - extendCost * k;
						if(c2 < tmp2) c2 = tmp2;
					}
					if(result < c2) result = c2;

					// delete
					double c3 = 0.0;
					for(int l=1;l<j;l++){
						double tmp3 = H[i][j-l] - openCost - extendCost * l;
						if(c3 < tmp3) c3 = tmp3;
					}
					if(result < c3) result = c3;
				
					H[i][j] = result;
				}
			}

			return H;
		}


		// sequence alignment for local alignment
		static int[][] traceback(double[][] s,double openCost,double extendCost){
			// Same costs as the fill, so the equality checks below reproduce the values the path
			// came from.
			double[][] H = Hij(s,openCost,extendCost);
			// Find max
			int[] start = max2(H);
			int i = start[0];
			int j = start[1];

			Vector listx = new Vector();
			Vector listy = new Vector();
			int count=0;
		
			int newi,newj;
			// If H has no positive cell, max2 gives {0,0} and the result is empty.
			while((H[i][j]>0)){
				newi = i-1;
				newj = j-1;
				if((i<1) || (j<1)) break;				
			
				// Exact double equality; when the diagonal reproduces H, the default step to i-1,
				// j-1 stands.
				if(H[i-1][j-1]+s[i][j]==H[i][j]){ // diagonal
				}
				else{
					// Later matches overwrite earlier ones, so the longest matching gap wins and a
					// left gap from the second loop beats an up gap.
					for(int k=1;k<i;k++){
						double tmp2 = H[i-k][j] - openCost - extendCost * k;
						if(tmp2 == H[i][j]){ newi = i-k; newj = j;}
					}
					for(int l=1;l<j;l++){
						double tmp2 = H[i][j-l] - openCost - extendCost * l;
						if(tmp2 == H[i][j]){ newi=i; newj = j-l;}
					}
				}
				listx.add(new Integer(i));
				listy.add(new Integer(j));
				count++;
				
				i=newi;
				j=newj;
			}

			// Cells were gathered from the end backwards; filling from the back returns them from
			// the alignment start.
			int[][] result = new int[count][2];
		
			for(int n=0;n<count;n++){
				result[count-n-1][0] = ((Integer)listx.elementAt(n)).intValue();
				result[count-n-1][1] = ((Integer)listy.elementAt(n)).intValue();
			}

			return result;
		}
	/**
	 * Indices of the first strictly largest positive cell; {0,0} when none is positive.
	 */
	public static int[] max2(double[][] mat){
	    int[] result = new int[2];
	    double max = 0.0;
	    for(int i=0;i<mat.length;i++){
		for(int j=0;j<mat[i].length;j++){
		    if(max<mat[i][j]){
			max=mat[i][j];
			result[0] = i;
			result[1] = j;
		    }
		}
	    }
	    
	    return result;
	}

		
	    /**
	     * Copies another instance's matrix row by row.
	     */
	    SmithWaterman(SmithWaterman mat0){
		int m = mat0.mat.length;
		mat = new double[m][];
		for(int i=0;i<m;i++){
		    int n = mat0.mat[i].length;
		    mat[i] = new double[n];
		    for(int j=0;j<n;j++){
			mat[i][j] = mat0.mat[i][j];
		    }
		}
	    }




		static public void show(double[][] mat){
			int matsize=mat.length;
			for(int i=0;i<matsize;i++){
				int matwidth = mat[i].length;
				for(int j=0;j<matwidth;j++){
			
					if(Math.abs(mat[i][j]) > 1e-4){
						System.out.print(mat[i][j]);
					}
					else{
						System.out.print(0.0);
					}
				    	System.out.print("\t");
				}
				System.out.println();
			}
		}



	    public int height(){
		return mat.length;
	    }
	    public int width(){
		// Uses row 0, so it assumes equal row lengths.
		return mat[0].length;
	    }
	    
	    // value of a (x,y) cell.
	    public double value(int x, int y){
		return mat[x][y];
	    }


	    // Names with U replaced by t, in lower case.
	    public static String[] name(String line){
			Vector v = new Vector();
			StringTokenizer ST = new StringTokenizer(line,",");
			while(ST.hasMoreTokens()){
				v.addElement(ST.nextToken());
			}
			int size = v.size();
			String[] result = new String[size];
			for(int j=0;j<size;j++){
		    	String tmp = ((String)v.elementAt(j)).replace('U','t');
		    	result[j] = tmp.toLowerCase();
			}
			return result;
	    	}
	    
    // Methods for CSV files:
	    public static String[][] CSVtoStringMatrix(String[] lines){
	    	String[][] data = new String[lines.length][];
	    
	    	for(int i=0;i<lines.length;i++){
			    
				Vector v = new Vector();
				StringTokenizer ST = new StringTokenizer(lines[i],",");
				while(ST.hasMoreTokens()){
		    		v.addElement(ST.nextToken());
				}
				int size = v.size();
				data[i] = new String[size];
				for(int j=0;j<size;j++){
		    		String text = (String)v.elementAt(j);
		    		data[i][j] = text;
				}
	    	}
	    	return data;
		}	



}
