/*
 * Builds a string of len copies of "AAA"; main prints the one with 100 copies, which is 300
 * characters.
 */
package matrix;

public class Sequence2{
    public String seq;
    public static void main( String[] args){
	int len = 100;
	System.out.println( new Sequence2( len).seq);
    }

    public Sequence2( int len){
	StringBuffer SB = new StringBuffer();
	for ( int i = 0; i < len; i++) SB.append( "AAA");
	seq = SB.toString();
    }
}
