/*
 * Marks, for each input sequence, the positions covered by regions scoring under 0.01 among its
 * doBlastHuman.search hits, then prints the name and the first and last index of each marked run.
 * Input handling and output match findCDSblast. Apart from the search call, the difference is that
 * each hit's strings go to findCDS.areas with data[1][i*2+1] first. Region bounds are shifted by
 * the second field of the hit's header line before marking.
 */
package matrix;

import io.AwkLike;
import io.MatrixLoad;
import io.blastFormat;
import io.doBlastHuman;
import io.fastaFormat;
import io.fileload;
import io.newMatrixLoad;

public class findCDSblast2{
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
        if(ss[0].charAt(0)=='>')seq = fastaFormat.translate(ss);//fasta
        else seq = blastFormat.translate(ss);//query

        //その配列をblastしていく．

        for(int n=0;n<seq[0].length;n++){
            String[][] data = blastFormat.translate(doBlastHuman.search(seq[1][n]));

            //その長さと比較
            int len = data[0].length/2;
            int qLen = seq[1][n].length();
            boolean[]r = new boolean[seq[1][n].length()];
            for(int j=0;j<seq[1][n].length();j++){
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
                        // The range is inclusive, so region 10..40 with header offset 100 marks
                        // indices 110 through 140.
                        for(int k=start;k<=end;k++){
                            r[k] = true;
                        }
                    }
                }

            }
            System.out.print(seq[0][n]+"\t");
            // The loop below tests for run starts only at j > 0, so a run beginning at index 0 is
            // reported here; a lone true at 0 prints 0 0.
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
