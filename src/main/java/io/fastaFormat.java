package io;

import java.util.Vector;

/**
 * FASTA: a ">name" line, then the entry's sequence lines.
 */
public class fastaFormat{
    /**
     * [0][i] is the i-th entry's name (its header without '>'), [1][i] its sequence lines joined.
     */
    public static String[][] translate( String[] lines){
	Vector name = new Vector();
	Vector seq = new Vector();
	StringBuffer SB = null;
	for ( int i = 0; i < lines.length; i++){
	    if ( lines[i].startsWith( ">")){
		if ( SB != null) seq.add( SB.toString());
		name.add( lines[i].substring( 1));
		SB = new StringBuffer();
	    }else if ( SB != null){
		SB.append( lines[i].trim());
	    }
	}
	if ( SB != null) seq.add( SB.toString());
	return table( name, seq);
    }

    static String[][] table( Vector name, Vector seq){
	String[][] result = new String[2][ name.size()];
	name.copyInto( result[0]);
	seq.copyInto( result[1]);
	return result;
    }
}
