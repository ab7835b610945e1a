/*
 * Marks, for each input sequence, the positions covered by regions that score under 0.01 in its
 * doBlast.search hits, then prints each sequence's name and the bounds of its marked runs. Lines
 * come from the file named by the first argument or from fileload's default source. A first line
 * starting with '>' selects fastaFormat, otherwise blastFormat; either way names land in seq[0]
 * and sequences in seq[1] at matching indexes. For each hit, findCDS.areas returns regions as
 * start, end and score, and findCDS.E rates the score against the query length.
 */
package matrix;

import io.AwkLike;
import io.MatrixLoad;
import io.blastFormat;
import io.doBlast;
import io.fastaFormat;
import io.fileload;
import io.newMatrixLoad;

public class findCDSblast{
    disrand dis;
    MatrixLoad m;
    Jacobi jacobi;

    public static void main(String[] ag) throws Exception{
        newMatrixLoad m = new newMatrixLoad();
        double kappa = m.kappa, lambda = m.lambda;

        String[]ss;
        if(ag.length>0) ss = fileload.loadLine0(ag[0]);
        else            ss = fileload.loadLine0();

        String[][]seq = new String[0][0];
        if(ss[0].charAt(0)=='>'){
            //fasta
            seq = fastaFormat.translate(ss);
        }else{
            //query
            seq = blastFormat.translate(ss);
        }

        //その配列をblastしていく．
        for(int n=0;n<seq[0].length;n++){
            String[][] data = blastFormat.translate(doBlast.search(seq[1][n]));


            //その長さと比較
            int len = data[0].length/2;
            int qLen = seq[1][n].length();
            boolean[]r = new boolean[seq[1][n].length()];
            for(int j=0;j<seq[1][n].length();j++){
                r[j]=false;
            }
                for(int i=0;i<len;i++){
                    // Each hit spans two entries: data[0][i*2] is its header, and data[1][i*2] and
                    // data[1][i*2+1] are its two strings, passed to areas in that order.
                    double rr[][] = findCDS.areas(m, data[1][i*2] , data[1][i*2+1] );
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
            // Prints the first and last index of every marked run, so r = T T F T T prints 0 1 3
            // 4.
            System.out.print(seq[0][n]+"\t");
            if(r[0])System.out.print("0" + "\t");
            for(int j=0;j<seq[1][n].length()-1;j++){
                if(j>0 && !r[j-1] && r[j]) System.out.print(j+"\t");
                if(r[j] && !r[j+1]) System.out.print(j+"\t");
            }
            int j = seq[1][n].length()-1;
            if(r[j])System.out.print(j + "\t");
            System.out.println();
        }
    }
}
