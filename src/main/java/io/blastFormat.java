package io;

import java.util.Vector;

/**
 * The plain text report of BLAST+ blastn.
 */
public class blastFormat{
    static final String[] ROW = { "Query", "Sbjct"};

    /**
     * Two entries per HSP, in report order: "Query QSTART QEND" with the Query rows' letters
     * joined, then "Sbjct SSTART SEND" with the Sbjct rows' letters; gaps '-' are kept. Each HSP
     * starts at a " Score =" line. A report with no hits gives two empty arrays.
     */
    public static String[][] translate( String[] lines){
	Vector name = new Vector();
	Vector seq = new Vector();
	String[] start = null;
	String[] end = new String[2];
	StringBuffer[] SB = null;
	// One pass past the last line closes the last HSP.
	for ( int i = 0; i <= lines.length; i++){
	    String line = ( i < lines.length) ? lines[i] : " Score =";
	    if ( line.startsWith( " Score =")){
		for ( int k = 0; SB != null && k < 2; k++){
		    name.add( ROW[k] + " " + start[k] + " " + end[k]);
		    seq.add( SB[k].toString());
		}
		start = new String[2];
		SB = new StringBuffer[]{ new StringBuffer(), new StringBuffer()};
	    }else if ( SB != null){
		int k = line.startsWith( ROW[0] + " ") ? 0 : line.startsWith( ROW[1] + " ") ? 1 : -1;
		if ( k < 0) continue;
		// A row is "Query  START  LETTERS  END".
		AwkLike row = new AwkLike( line);
		if ( start[k] == null) start[k] = row.doller( 2);
		SB[k].append( row.doller( 3));
		end[k] = row.doller( 4);
	    }
	}
	return fastaFormat.table( name, seq);
    }

    // The number on the first "Length=" line after "Query="; 0 when there is none.
    public static int queryLen( String[] lines){
	boolean query = false;
	for ( int i = 0; i < lines.length; i++){
	    if ( lines[i].startsWith( "Query=")) query = true;
	    else if ( query && lines[i].startsWith( "Length=")) return Integer.parseInt( lines[i].substring( 7).trim());
	}
	return 0;
    }

    // Reverse complement: A-T and C-G pair, case kept; other characters such as '-' and N stay.
    public static String complement( String seq){
	StringBuffer SB = new StringBuffer();
	for ( int i = seq.length()-1; i >= 0; i--){
	    char c = seq.charAt(i);
	    int k = "ACGTacgt".indexOf( c);
	    SB.append( ( k < 0) ? c : "TGCAtgca".charAt( k));
	}
	return SB.toString();
    }
}
