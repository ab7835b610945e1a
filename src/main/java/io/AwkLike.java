package io;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Splits a line into whitespace-separated fields, as awk does.
 */
public class AwkLike{
    String[] field;

    public AwkLike( String line){
	Vector v = new Vector();
	StringTokenizer ST = new StringTokenizer( line);
	while ( ST.hasMoreTokens()) v.add( ST.nextToken());
	field = new String[ v.size()];
	v.copyInto( field);
    }

    // The n-th field, counted from 1 as awk's $n.
    public String doller( int n){
	return field[n-1];
    }
}
