package matrix;

/**
 * The standard genetic code. Bases are read in t, c, a, g order, so codon index 16·b1 + 4·b2 + b3
 * picks its amino acid from AMINO; '*' is a stop.
 */
public class CodonTable{
    static final String BASES = "TCAG";
    static final String AMINO = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";

    /**
     * One letter per whole codon from offset frame; T or U, either case. A codon with any other
     * character gives X, and 1–2 trailing characters are dropped.
     */
    public String translate( int frame, String seq){
	String s = seq.toUpperCase().replace( 'U', 'T');
	StringBuffer SB = new StringBuffer();
	for ( int i = frame; i+3 <= s.length(); i+=3){
	    int c = 0;
	    for ( int j = i; j < i+3 && c >= 0; j++){
		int b = BASES.indexOf( s.charAt(j));
		c = ( b < 0) ? -1 : c*4 + b;
	    }
	    SB.append( ( c < 0) ? 'X' : AMINO.charAt( c));
	}
	return SB.toString();
    }
}
