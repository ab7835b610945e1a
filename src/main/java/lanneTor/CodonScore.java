/*
 * Loads a table of scores for codon pairs from CSV, scores every codon of one nucleotide sequence
 * against every codon of another, and hands that grid to SmithWaterman for local alignment. The
 * instance's table is filled once by the constructor and read by score, which codonScore and
 * alignment call per cell. Static helpers turn a codon count matrix into frequencies (p),
 * symmetric pair probabilities (pij) and log-ratio scores, and generate random or correlated codon
 * sequences through disrand. The driver methods must parse the header into names, parse the
 * matrix, construct, and only then score.
 */
package lanneTor;

import io.fastaFormat;
import io.fileload;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
	The codon score for 64x64 codon pairs
*/
	public class CodonScore {

	    /**
	     * Maps "row,column" codon keys, lower case with U as t, to Double scores; only the
	     * constructor writes it and only score reads it.
	     */
	    Hashtable table=new Hashtable();
	/**
	 * The default entry point runs main4; the other driver methods take different arguments.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException{
	    main4(args);
	}

    	/**
    	 * args[0] is a score CSV whose first line holds the codon names, and args[1] and args[2]
    	 * are files read through fastaFormat.translate; prints the alignment start offsets, the
    	 * aligned codons, then both lengths and the best rescored value.
    	 */
    	public static void main4(String[] args) throws FileNotFoundException, IOException{

    	    // Code for CodonScorer   	    
	    String[] data = fileload.loadLine0(args[0]);
	    // U becomes t and letters are lowered so the names match the constructor's keys and
	    // lower-case sequences.
	    String[] name = RNAcodon(name(data[0]));
	    double[][] m = CSVtoDoubleMatrix(data);
		String[][] genome = fastaFormat.translate(fileload.loadLine0(args[1]));
		String[] query = fastaFormat.translate(fileload.loadLine0(args[2]))[1];
    	    
    	    
	    CodonScore codon = new CodonScore(name,m);
	    
	    
	    String seq1 = genome[1][0];
	    String seq2 = query[0];
		double[][] s = codon.codonScore(seq1, seq2);
		// Gap open 11 and extend 1, so a gap of two codons costs 13.
		int[][] order = SmithWaterman.traceback(s,11.0,1.0);
		// Traceback indices count codons; times 3 gives nucleotide offsets, e.g. codon 4 starts at
		// base 12.
		System.out.print(order[0][0]*3);
		System.out.print(",");
		System.out.print(order[0][1]*3);
	    System.out.println();
		StringBuffer s1 = new StringBuffer();
		StringBuffer s2 = new StringBuffer();
	    for(int i=0;i<order.length;i++){
				    
			// Each traceback pair adds one codon from each sequence, so both strings grow by 3
			// bases per pair.
			s1.append(seq1.substring(order[i][0]*3,order[i][0]*3+3));
			s2.append(seq2.substring(order[i][1]*3,order[i][1]*3+3));
			}
			String result1 = s1.toString();
			String result2 = s2.toString();
		System.out.print(result1);
		System.out.println();
		System.out.print(result2);
		System.out.println();
		// Rescoring only the aligned strings; max(H) is then the best local score inside them.
		s = codon.codonScore(result1,result2);
	    double[][] H = SmithWaterman.Hij(s,11.0,1.0);
	    System.out.print(seq1.length());
	    System.out.print(",");
	    System.out.print(seq2.length());
	    System.out.print(",");
	    System.out.print(max(H));
	    System.out.println();

}

		// alignment with CodonScore 
		public String[][] alignment(String seq1, String seq2){
		   
		    // Row 0 holds codons of seq1 and row 1 codons of seq2, one column per traceback pair;
		    // with no positive score both rows are empty.
		    String[][] result = new String[2][];
			double[][] s = codonScore(seq1,seq2);
			int[][] order = SmithWaterman.traceback(s,11.0,1.0);
			result[0] = new String[order.length];
			result[1] = new String[order.length];
			for(int i=0;i<order.length;i++){
				result[0][i] = seq1.substring(order[i][0]*3,order[i][0]*3+3);
				result[1][i] = seq2.substring(order[i][1]*3,order[i][1]*3+3);
			}
		    
		    
			return result;
		}


	   /**
	    * args[0] is the score CSV and args[1] a codon count CSV; each of 10000 rounds prints the
	    * best local score for uniform random DNA, for codons drawn from p, and for ancestor-linked
	    * pairs, in that order.
	    */
	   public static void main3(String[] args) throws FileNotFoundException, IOException{

	    // Code for CodonScorer   	    
	    String[] data = fileload.loadLine0(args[0]);
	    String[] name = RNAcodon(name(data[0]));
	    double[][] m = CSVtoDoubleMatrix(data);
	    
	    // Codon Filtering
	    String[] data2 = fileload.loadLine0(args[1]);
	    double[][] org = CSVtoDoubleMatrix(data2);
	    
	    // Both come from the count matrix, so its row order must match the codon name order used
	    // for sampling.
	    double[][] pij = pij(org);
	    double[] p = p(org);

	    
	    CodonScore codon = new CodonScore(name,m);
	    

	    // 30 bases give 10 codons per sequence.
	    int seqLen=30;
	    for(int n=0;n<10000;n++){
	    	String[] tmp = evolCodon(seqLen,p,pij,name);
		String evol1 = tmp[0];
		String evol2 = tmp[1];
			double[][] s = codon.codonScore(evol1, evol2);
			double[][] H = SmithWaterman.Hij(s,11.0,1.0);
			double evolMax = max(H);
	    
		String codon1 = randomCodon(seqLen,p,name);
		String codon2 = randomCodon(seqLen,p,name);
			s = codon.codonScore(codon1, codon2);
			H = SmithWaterman.Hij(s,11.0,1.0);
		double codonMax = max(H);

	    	String rand1 = randomDNA(seqLen,0.25,0.25,0.25,0.25);
	    	String rand2 = randomDNA(seqLen,0.25,0.25,0.25,0.25);
			s = codon.codonScore(rand1, rand2);
			H = SmithWaterman.Hij(s,11.0,1.0);
		double randMax = max(H);


		
		System.out.print(randMax);
		System.out.print(" ");
		System.out.print(codonMax);
		System.out.print(" ");
		System.out.print(evolMax);
	    System.out.println();
	    }

	}	


// Randam Codon
	static String randomCodon(int len,double[] p,String[] codon){
		StringBuffer result = new StringBuffer();
		
		// len/3 rounded down, e.g. 31 gives 10 codons, each drawn independently with weights p;
		// codon[k] must correspond to p[k].
		int numberOfCodon = len/3;
		
		for(int i=0;i<numberOfCodon;i++){
			result.append(codon[disrand.value(p)]);
		}
		return result.toString();
	}

// Translate DNA code to RNA code 
	static String[] RNAcodon(String[] DNAcodon){
		// Each entry gets U replaced by t and is lowered, e.g. "AUG" becomes "atg".
		String[] result = new String[DNAcodon.length];

		for(int i=0;i<DNAcodon.length;i++){
			 String tmp = DNAcodon[i].replace('U','t');
			 result[i] = tmp.toLowerCase();
		}
		return result;
	}



// make an evolved Codon
	static String[] evolCodon(int len,double[] p, double[][] pij,String[] codon){
		StringBuffer result1 = new StringBuffer();
		StringBuffer result2 = new StringBuffer();

		int numberOfCodon = len/3;
		
		for(int i=0;i<numberOfCodon;i++){
			// One ancestor index is drawn from p, then both codons are drawn independently from
			// that ancestor's pij row; disrand divides by the row total, so rows need not sum to
			// one.
			double[] p1 = pij[disrand.value(p)];
			
		result1.append(	codon[disrand.value(p1)]);
		result2.append(	codon[disrand.value(p1)]);
		}

		String[] result = new String[2];
		result[0] = result1.toString();
		result[1] = result2.toString();

		return result;
	}

	/// Tests:
	public static void main2(String[] args) throws FileNotFoundException, IOException{

	    // Code for CodonScorer   	    
	    String[] data = fileload.loadLine0(args[0]);
	    // Prints the expected score, the sum of m[i][j]*p[i]*p[j]; p needs at least as many
	    // entries as m has rows.
	    String[] name = name(data[0]);
	    double[][] m = CSVtoDoubleMatrix(data);

	    CodonScore codon = new CodonScore(name,m);

	    System.out.println();
	    
	    
	    // Codon Filtering
	    String[] data2 = fileload.loadLine0(args[1]);
	    double[][] org = CSVtoDoubleMatrix(data2);
	    
	    double[][] pij = pij(org);
	    double[] p = p(org);

	    score(pij,p);
	    double[][] exMat =expectMat(p);
	    
	    double[][] test = new double[m.length][m.length];
	    double lambda = new Double(args[2]).doubleValue();
	    double Ent =0.0;
	    double sum = 0.0;
	    for(int i=0;i<m.length;i++){
		for(int j=0;j<m.length;j++){
		    double tmp = m[i][j]*p[i]*p[j];
		    
		    // NaN cells, from non-numeric CSV entries, are left out of the sum.
		    if(!Double.isNaN(tmp)){
			sum += tmp;
			test[i][j]=tmp;
		    }
		}
	    }
	    System.out.println(sum);


	}

	
	// expected matrix
	static double[][] expectMat(double[] p){
	    // Outer product of p with itself, the pair probability under independence; p = {0.2, 0.8}
	    // gives 0.16 at [1][0].
	    int size = p.length;
	    double[][] result = new double[size][size];


	    for(int i=0;i<size;i++){
		for(int j=0;j<size;j++){
		    result[i][j] = p[i]*p[j];
		}
	    }
	    
	    return result;
	}
	// lambda
	static double lambda(double[][] score, double[][] pij, double[] p){
	    
	    
	    return 1.0;
	}
	// pij -> score
	static double[][] score(double[][] pij, double[] p){
	    // Each entry is minus the log of observed over independent pair probability, filled from
	    // the lower triangle so the result is symmetric; pij 0.02 with p 0.1 and 0.1 gives ratio 2
	    // and score -ln 2 ≈ -0.693.
	    int size = pij.length;
	    double[][] result = new double[size][size];
	    // Starting at 0 makes min the most negative entry, or 0 if none is below 0.
	    double min = 0.0;
	    
	    for(int i=0;i<size;i++){
		for(int j=0;j<=i;j++){
		    result[i][j] = result[j][i] = -Math.log(pij[i][j]/p[i]/p[j]);
		if(min > result[i][j]){
		    min = result[i][j];
		}
		}
	    }

	    for(int i=0;i<size;i++){
		for(int j=0;j<=i;j++){
		    // A zero pair count gives -log 0 = +Infinity and a 0/0 ratio gives NaN; both take the
		    // value min.
		    if(Double.isNaN(result[i][j]) || Double.isInfinite(result[i][j])){
			result[i][j]= result[j][i]= min;
		    }
		}
	    }

	    return result;
	}
	
	// p
	static double[] p(double[][] count){
	    // Row sums divided by the grand total; rows summing to 2 and 6 give 0.25 and 0.75, and an
	    // all-zero matrix gives NaN everywhere.
	    int size = count.length;
	    double[] tmp = new double[size]; /// p(i) 
	    
	    for(int i=0;i<size;i++){
		tmp[i] = 0.0;
		for(int j=0;j<size;j++){
		    tmp[i] += count[i][j];
		}
	    }

	    double Total = 0.0;
	    for(int i=0;i<size;i++){
		Total+=tmp[i];
	    }
	    
	    double[] result = new double[size];
	    for(int i=0;i<size;i++){
		result[i] = tmp[i]/Total;
	    }
	    
	    return result;
	}
	// pij
	static double[][] pij(double[][] count){
	    // Off-diagonal cells get (count[i][j]+count[j][i])/Total on both sides, e.g. 3 and 1 out
	    // of 10 give 0.4; the diagonal keeps count[i][i]/Total.
	    double Total = 0.0;
	    int size = count.length;
	    for(int i=0;i<size;i++){
		for(int j=0;j<size;j++){
		    Total += count[i][j];
		}
	    }
	    
	    double[][] result = new double[size][];
	    
	    for(int i=0;i<size;i++){
		result[i] = new double[size];
		for(int j=0;j<i;j++){
		    result[i][j] = result[j][i] = (count[i][j]+count[j][i])/Total;
		}
		result[i][i] = count[i][i]/Total;
	    }
	    
	    return result;
	}
	
	/**
	 * Prints 10000 best local scores for uniform random 100-base against 1000-base sequences, i.e.
	 * scores of unrelated inputs.
	 */
	public static void mainOld(String[] args) throws FileNotFoundException, IOException{
	    
	    // Code for CodonScorer   	    
	    String[] data = fileload.loadLine0(args[0]);
	    String[] name = name(data[0]);
	    double[][] m = CSVtoDoubleMatrix(data);

	    CodonScore codon = new CodonScore(name,m);

	    for(int n=0;n<10000;n++){
		String seq1 = randomDNA(100,0.25,0.25,0.25,0.25);
		String seq2 = randomDNA(1000,0.25,0.25,0.25,0.25);
		double[][] s = codon.codonScore(seq1, seq2);
		double[][] H = SmithWaterman.Hij(s,11.0,1.0);
		System.out.println(max(H));
	    }
	    

	}
	

	/**
	   codonScore for two nucleotide sequence
	*/
	public double[][] codonScore(String seq1,String seq2){
	    // Codons are read in frame from base 0 and trailing bases are dropped, e.g. 10 bases give
	    // 3 rows; score keys are exact, so sequences must be lower case with t.
	    int m = seq1.length()/3;
	    int n = seq2.length()/3;
		String c1;
	    String c2;
	    double[][] result = new double[m][n];
	    
	    for(int i=0;i<m;i++){
		for(int j=0;j<n;j++){
		    c1 = seq1.substring(i*3,i*3+3);
		    c2 = seq2.substring(j*3,j*3+3);
		    result[i][j] = score(c1,c2);
		}
	    }
	    
	    return result;
	}
	

		/**
		 * Weights are for t, c, a, g in that order and need not sum to one; a uniform draw in
		 * [0,total) picks the base whose interval holds it, so equal weights send x < 0.25 to t.
		 */
		static String randomDNA(int len, double Ucont, double Ccont, double Acont, double Gcont){
			StringBuffer result = new StringBuffer();
			
			double total = Ucont+Ccont+Acont+Gcont;
			
			double x;
			for(int i=0;i<len;i++){
				x = Math.random()*total;
				if(x<Ucont){result.append("t");}
				if(Ucont<x && x<Ucont+Ccont){result.append("c");}
				if(Ucont+Ccont<x && x<Ucont+Ccont+Acont){result.append("a");}
				if(Ucont+Ccont+Acont<x){result.append("g");}
			}
			
			return result.toString();
		}


	/**
	 * Starts from 0, so an all-negative or empty matrix gives 0.0.
	 */
	static public double max(double[][] mat){
	    double max = 0.0;
	    for(int i=0;i<mat.length;i++){
		for(int j=0;j<mat[i].length;j++){
		    if(max<mat[i][j]){max=mat[i][j];}
		}
	    }
	    
	    return max;
	}
	
	/**
	 * Row and column of the first strictly largest positive entry in row-major order; {0,0} when
	 * none is positive.
	 */
	static public int[] max2(double[][] mat){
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
		 * Values of magnitude at most 1e-4 print as 0.0, each followed by a tab.
		 */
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




		/**
		 * Prints the whole 64x64 score table with each row labelled by its codon; args[0] is the
		 * score CSV.
		 */
		public static void test(String args[]) throws FileNotFoundException, IOException{

		// make codon sequence
		String[] order0 = {"t", "c", "a", "g"};
		int c=0;
		String[] order = new String[64];

		for(int p=0;p<order0.length;p++){
		    for(int q=0;q<order0.length;q++){
			for(int r=0;r<order0.length;r++){
			    // Nesting gives index 16p+4q+r, so ttt is 0, ttc is 1 and ggg is 63.
			    order[c] = order0[p]+order0[q]+order0[r];
			    c++;
			}


		    }
		}
	
	    String[] data = fileload.loadLine0(args[0]);
	    String[] name = name(data[0]);
	    double[][] m = CSVtoDoubleMatrix(data);

	   
	    CodonScore codon = new CodonScore(name,m);


		for(int i=0;i<64;i++){
				    System.out.print(order[i]);
			    System.out.print("\t");

			for(int j=0;j<64;j++){
			    System.out.print(codon.score(order[i],order[j]));
			    System.out.print("\t");
			}
		    System.out.println();
		}
	}



		/**
		   Constructor
	    */
		public CodonScore(String[] codonList, double[][] mat){

		    // mat must be at least codonList.length square; a repeated name pair overwrites the
		    // earlier score.
		    for(int i=0;i<codonList.length;i++){
			for(int j=0;j<codonList.length;j++){
			    String tmp = (codonList[i] + "," + codonList[j]).replace('U', 't');
			    String tag = tmp.toLowerCase();
		
			    table.put(tag,new Double(mat[i][j]));
			}
		    }
		}
		/**
		   score for two codons
		*/
		public double score(String codon1, String codon2){
	    
		    // The key is not normalised here; an unknown pair makes get return null, unboxing
		    // throws, and -8.0 comes back.
		    String tag = codon1 + "," + codon2;

		    try{
				return ((Double)table.get(tag)).doubleValue();
		    }catch(NullPointerException e){
				return -8.0; // error
		    }
		}


	/**
	   Parsers
	*/
	public static double[][] CSVtoDoubleMatrix(String[] lines){
	    // Skips the header line and first column, so cell [i][j] comes from line i+1, token j+1;
	    // unparsable tokens become NaN, and since StringTokenizer drops empty tokens an empty cell
	    // shifts later values left.
	    String[][] org = CSVtoStringMatrix(lines);
	    double[][] data = new double[lines.length-1][];
	    double d;
	    for(int i=0;i<lines.length-1;i++){
			int size = org[i+1].length;
		data[i] = new double[size-1];
		for(int j=0;j<size-1;j++){
		    String text = org[i+1][j+1];
		    d = Double.NaN; // default value
		    try{
			d = new Double(text).doubleValue();
		    }catch(NumberFormatException e){

		    }
		    data[i][j] = d;
		}
	    }
	    return data;
	}


	/**
	 * Splits each line on commas into a ragged array; consecutive commas yield no empty token.
	 */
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


	/**
	 * Comma tokens of one line, unchanged, split the same way as a CSVtoStringMatrix row.
	 */
	public static String[] name(String line){
	    Vector v = new Vector();
	    StringTokenizer ST = new StringTokenizer(line,",");
		while(ST.hasMoreTokens()){
		v.addElement(ST.nextToken());
	    }
	    int size = v.size();
	    String[] result = new String[size];
	    for(int j=0;j<size;j++){
				result[j] = (String)v.elementAt(j);
	    }
	    return result;
	}
	
}
