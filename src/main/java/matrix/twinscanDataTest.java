/*
 * Fetches a mouse FASTA sequence and a conseq character string for the query named by the first
 * argument, splits the sequence at runs of '2' in that string, and searches each piece with
 * doBlastHuman. cut pairs each piece with its start index in the full sequence, so positions
 * marked inside a piece can be shifted back to whole-sequence coordinates. Within a piece, regions
 * from findCDS.areas whose findCDS.E value is below 0.01 are marked per position. Each run of
 * marked positions is then printed as one start and end line.
 */
package matrix;

import io.AwkLike;
import io.MatrixLoad;
import io.blastFormat;
import io.doBlastHuman;
import io.fastaFormat;
import io.newMatrixLoad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class twinscanDataTest{
    disrand dis;
    MatrixLoad m;
    Jacobi jacobi;

    public static void main(String[] ag) throws Exception{
        newMatrixLoad m = new newMatrixLoad();
        double kappa = m.kappa, lambda = m.lambda;
        String seq[][] = fastaFormat.translate(mouse(ag[0]));

        // homData joins the conseq lines, and cut reads that string at the same indexes as the
        // first FASTA sequence.
        String dat = homData(ag[0]);

        //文字列を構造を意味する文字と対応させる．

        String dataSEQ[][] = cut(seq,dat);
        for(int n=0;n<dataSEQ[0].length;n++){
            String[][] data = blastFormat.translate(doBlastHuman.search(dataSEQ[1][n]));

            //その長さと比較
            int len = data[0].length/2;
            int qLen = dataSEQ[1][n].length();
            // cut yields an empty piece when the string begins with '2'; skipping length 0 keeps r
            // from being an empty array indexed at 0.
            if(qLen>0){
                boolean[]r = new boolean[dataSEQ[1][n].length()];
                for(int j=0;j<dataSEQ[1][n].length();j++){
                    r[j]=false;
                }
                for(int i=0;i<len;i++){
                    double rr[][] = findCDS.areas(m, data[1][i*2+1] , data[1][i*2] );
                    for(int j=0;j<rr.length;j++){
                        double z = findCDS.E(kappa , lambda , qLen , rr[j][2]);
                        if(z<0.01){
                            AwkLike line = new AwkLike(data[0][i*2]);
                            int tmp = (new Integer(line.doller(2))).intValue();
                            int start = (int)(rr[j][0]+tmp);
                            int end   = (int)(rr[j][1]+tmp);
                            for(int k=start;k<=end;k++){
                                r[k] = true;
                            }
                        }
                    }
                }
                
                // The piece's start index, stored as text by cut, is added to every run bound.
                int startPos = (new Integer(dataSEQ[0][n])).intValue();
                
                Vector exonStart = new Vector();
                Vector exonEnd = new Vector();
                
                // r[0] has no predecessor for the loop's j > 0 test, so a run beginning there is
                // recorded here.
                if(r[0])exonStart.add(new Integer(startPos));
                // j leaves the loop as the last index and is checked as a run end.
                int j=0;
                for(j=0;j<dataSEQ[1][n].length()-1;j++){
                    if(j>0 && !r[j-1] && r[j]) exonStart.add(new Integer(j+startPos));
                    if(r[j] && !r[j+1]) exonEnd.add(new Integer(j+startPos));
                }
                if(r[j]) exonEnd.add(new Integer(j+startPos));
                
                // Starts and ends are paired by index, and kk is the smaller size, so elementAt
                // stays within both Vectors.
                int kk = exonEnd.size();
                if(kk > exonStart.size())kk = exonStart.size();
                for(j=0;j<kk;j++){
                    System.out.print(ag[0]);
                    System.out.print("\t");
                    System.out.print("new");
                    System.out.print("\t");
                    System.out.print("CDS");
                    System.out.print("\t");
                    System.out.print(exonStart.elementAt(j).toString());
                    System.out.print("\t");
                    System.out.print(exonEnd.elementAt(j).toString());
                    System.out.println();
                }
            }
        }
    }

    /**
     * Walks target over the length of the first sequence, so target must be at least that long. A
     * non-'2' character copies the sequence letter into the current piece, and the first '2' of a
     * run stores that piece with its start. Example: target 11221 over ACGTA stores AC with start
     * 0, then sets start to 4 for the piece after the run. A string beginning with '2' stores an
     * empty piece with start 0 first.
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
                // start becomes the index of the first character after a '2' run, so stored starts
                // refer to the full sequence even though pieces omit the '2' positions.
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
     * Returns every line of mm_fasta/<query>.mm.fa in order, using the base from system property
     * twinscan.url or the built-in default. Returns null if opening or reading throws IOException.
     */
    public static String[] mouse(String query){
        Vector v = new Vector();
        try{
            URL url = new URL(System.getProperty("twinscan.url", "http://genes.cs.wustl.edu/datasets/") + "mm_fasta/"+ query + ".mm.fa");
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
     * Fetches mm_conseq/<query>.mm.fa.conseq from the same base and joins its lines without
     * separators, so index i counts characters across line breaks; returns null on IOException.
     */
    public static String homData(String query){
        StringBuffer v= new StringBuffer();
        try{
            URL url = new URL(System.getProperty("twinscan.url", "http://genes.cs.wustl.edu/datasets/") + "mm_conseq/"+ query + ".mm.fa.conseq");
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
