/*
 * Scores every hit in a file that blastFormat parses, named by the first argument, on both
 * strands, and prints each accepted region as a tab-separated line. blastFormat.translate splits
 * the lines into header and string entries, and blastFormat.queryLen gives the length passed to
 * findCDS.E for every hit. Forward regions add the header's second field to their bounds;
 * complement regions are subtracted from the third field. Four Vectors each gain one element per
 * region under 0.01, keeping start, end, strand and score aligned by index. cut, mouse and homData
 * split a sequence at runs of '2' in a marker string and read remote text files line by line.
 */
package matrix;

import io.AwkLike;
import io.MatrixLoad;
import io.blastFormat;
import io.fileload;
import io.newMatrixLoad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class twinscanDataTest2{
    disrand dis;
    MatrixLoad m;
    Jacobi jacobi;

    public static void main(String[] ag) throws Exception{
        newMatrixLoad m = new newMatrixLoad();
        double kappa = m.kappa, lambda = m.lambda;

        String[] tmpdata = fileload.loadLine0(ag[0]);

        String[][] data2 = blastFormat.translate(tmpdata);

        int qLen = blastFormat.queryLen(tmpdata);

        Vector exonStart = new Vector();
        Vector exonEnd   = new Vector();
        Vector muki = new Vector();
        Vector Elist = new Vector();

        // Each hit spans two entries, header and first string at i*2 and second string at i*2+1,
        // so len counts hits and an odd last entry is left out.
        int len = data2[0].length/2;
        for(int i=0;i<len;i++){

            //+-
            double rr[][] = findCDS.areas(m, data2[1][i*2+1] , data2[1][i*2] );
            for(int j=0;j<rr.length;j++){
                double Ecdsf = findCDS.E(kappa , lambda , qLen , rr[j][2]);
                if(Ecdsf<0.01){
                    AwkLike line = new AwkLike(data2[0][i*2]);
                    int tmp = (new Integer(line.doller(2))).intValue();
                    // With field 2 at 100, region 10..40 becomes start 110, end 140.
                    int start = (int)(rr[j][0]+tmp);
                    int end   = (int)(rr[j][1]+tmp);

                    exonStart.add(new Integer(start));
                    exonEnd.add(new Integer(end));
                    muki.add("+");
                    Elist.add(new Double(Ecdsf));
                }
            }
            //-+
            // Complement pass: regions count down from field 3, so with field 3 at 500 region
            // 10..40 becomes start 490, end 460, strand "-".
            rr = findCDS.areas(m, blastFormat.complement(data2[1][i*2+1]) , blastFormat.complement(data2[1][i*2]) );
            for(int j=0;j<rr.length;j++){
                double Ecdsb = findCDS.E(kappa , lambda , qLen , rr[j][2]);
                if(Ecdsb<0.01){
                    AwkLike line = new AwkLike(data2[0][i*2]);
                    int tmp = (new Integer(line.doller(3))).intValue();
                    int start = (int)(-rr[j][0]+tmp);
                    int end   = (int)(-rr[j][1]+tmp);

                    exonStart.add(new Integer(start));
                    exonEnd.add(new Integer(end));
                    muki.add("-");
                    Elist.add(new Double(Ecdsb));
                }
            }
        }

        int size = exonStart.size();
        // Output follows collection order, each hit's forward regions then its complement regions,
        // not sorted by position. Columns are the first argument, the literals new and CDS, start,
        // end, strand and the Double text of the score.
        for(int j=0;j<size;j++){
            System.out.print(ag[0]);
            System.out.print("\t");
            System.out.print("new");
            System.out.print("\t");
            System.out.print("CDS");
            System.out.print("\t");
            System.out.print(exonStart.elementAt(j).toString());
            System.out.print("\t");
            System.out.print(exonEnd.elementAt(j).toString());
            System.out.print("\t");
            System.out.print(muki.elementAt(j).toString());
            System.out.print("\t");
            System.out.print(Elist.elementAt(j).toString());
            System.out.println();
        }
    }

    /**
     * Walks target over the length of the first sequence, which target must at least match.
     * Non-'2' characters go into the current piece, and the first '2' of each run stores that
     * piece with its start index as text. Target 11221 over ACGTA stores AC with start 0 and moves
     * start to 4. A target beginning with '2' first stores an empty piece.
     */
    public static String[][] cut(String[][] data0 , String target){
        int len = data0[1][0].length();

        int flag = 0; // 0: outside a '2' run, 1: inside a '2' run

        int start = 0;
        Vector seq = new Vector();
        Vector pos = new Vector();
        StringBuffer SB = new StringBuffer();
        for(int i=0;i<len;i++){
            char c = target.charAt(i);
            
            if(c == '2'){
                if(flag == 0){
                    seq.add(SB.toString());
                    pos.add((new Integer(start)).toString());
                    SB = new StringBuffer();
                    flag = 1;
                }
            }else{
                SB.append(data0[1][0].charAt(i));
                // Only the first character after a '2' run resets start, so starts index the full
                // sequence rather than the piece.
                if(flag == 1)start = i;
                flag = 0;
            }
        }

        int size = seq.size();
        String result[][] = new String[2][size];
        for(int i=0;i<size;i++){
            result[0][i] = (String)pos.elementAt(i);
            result[1][i] = (String)seq.elementAt(i);
        }

        return result;
    }

    /**
     * Returns the lines of mm_fasta/<query>.mm.fa from a fixed base address in order, or null if
     * opening or reading throws IOException.
     */
    public static String[] mouse(String query){
        Vector v = new Vector();
        try{
            URL url = new URL("http://genes.cs.wustl.edu/datasets/mm_fasta/"+ query + ".mm.fa");
            URLConnection con = url.openConnection();

            BufferedReader in =
                new BufferedReader(
                                   new InputStreamReader(
                                                         con.getInputStream()));
            String line;
            
            while((line= in.readLine())!=null){
                v.add(line);
            }
            in.close();
        }catch(IOException e){
            return null;
        }
        
        int size = v.size();
        String result[] = new String[size];
        for(int i=0;i<size;i++){
            result[i] = (String)v.elementAt(i);
        }

        return result;
    }

    /**
     * Joins the lines of mm_conseq/<query>.mm.fa.conseq with no separators, so index i of the
     * result counts characters across line breaks; returns null on IOException.
     */
    public static String homData(String query){
        StringBuffer v= new StringBuffer();
        try{
            URL url = new URL("http://genes.cs.wustl.edu/datasets/mm_conseq/"+ query + ".mm.fa.conseq");
            URLConnection con = url.openConnection();

            BufferedReader in =
                new BufferedReader(
                                   new InputStreamReader(
                                                         con.getInputStream()));
            String line;
            
            while((line= in.readLine())!=null){
                v.append(line);
            }
            in.close();
        }catch(IOException e){
            return null;
        }
        
        return v.toString();
    }

}
