/*
 * For each input sequence, searches with doBlastHuman, collects scored regions from both strands
 * of every hit, and prints them once that sequence's hits are done. Four Vectors, rebuilt per
 * sequence, each gain one element per accepted region, so index j gives one region's start, end,
 * strand and score. The forward pass uses the hit's two strings as given and adds the header's
 * second field to region bounds. The complement pass subtracts region bounds from the third field.
 * A region is kept when findCDS.E, computed with the length of the hit's first string, is below
 * 0.01.
 */
package matrix;

import io.AwkLike;
import io.MatrixLoad;
import io.blastFormat;
import io.doBlastHuman;
import io.fastaFormat;
import io.fileload;
import io.newMatrixLoad;

import java.util.Vector;

public class findCDSblast3{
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

            blastFormat.queryLen(ss);

            Vector exonStart = new Vector();
            Vector exonEnd   = new Vector();
            Vector muki = new Vector();
            Vector Elist = new Vector();

            //その長さと比較
            int len = data[0].length/2;
            for(int i=0;i<len;i++){
                
                // l is this hit's own string length, not the query length that findCDSblast and
                // findCDSblast2 pass to findCDS.E.
                int l = data[1][i*2].length();

                //+-
                double rr[][] = findCDS.areas(m, data[1][i*2+1] , data[1][i*2] );
                for(int j=0;j<rr.length;j++){
                    double Ecdsf = findCDS.E(kappa , lambda , l , rr[j][2]);
                    if(Ecdsf<0.01){
                        AwkLike line = new AwkLike(data[0][i*2]);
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
                // Second pass scores the complements of both entries. These regions count down
                // from field 3: with field 3 at 500, region 10..40 becomes start 490, end 460.
                rr = findCDS.areas(m, blastFormat.complement(data[1][i*2+1]) , blastFormat.complement(data[1][i*2]) );
                for(int j=0;j<rr.length;j++){
                    double Ecdsb = findCDS.E(kappa , lambda , l , rr[j][2]);
                    if(Ecdsb<0.01){
                        AwkLike line = new AwkLike(data[0][i*2]);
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
            // Lines follow collection order, each hit's forward regions then its complement
            // regions, not sorted by position. Columns are the first argument, the literals new
            // and CDS, start, end, the + or - strand mark and the Double text of the score.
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
    }
}
