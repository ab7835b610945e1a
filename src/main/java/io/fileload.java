/*
 * Reads a file or standard input into an array of its lines, without line terminators. Both public
 * loaders wrap their source in a Reader and hand it to read, which does all the work.
 */
package io;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads text as an array of its lines.
 */
public class fileload{
    public static String[] loadLine0( String path) throws FileNotFoundException, IOException{
	return read( new FileReader( path));
    }

    // The lines of standard input.
    public static String[] loadLine0() throws IOException{
	return read( new InputStreamReader( System.in));
    }

    static String[] read( Reader reader) throws IOException{
	BufferedReader in = new BufferedReader( reader);
	Vector v = new Vector();
	String line;
	while ( (line = in.readLine()) != null) v.add( line);
	// Closing the buffered reader also closes the wrapped source, so after loadLine0() standard
	// input is closed for the rest of the run.
	in.close();
	String[] result = new String[ v.size()];
	v.copyInto( result);
	return result;
    }
}
