package io;

import java.io.IOException;
import java.io.InputStreamReader;

import lanneTor.CodonScore;

/**
 * The bundled codon score matrix, codon_score.csv: 1 where both codons code for the same amino
 * acid (the stops count as one), -1 otherwise.
 */
public class newMatrixLoad{
    // Karlin-Altschul constants of findCDS.E.
    public static double kappa = 0.1;
    public static double lambda = 1.0;
    CodonScore codon;

    public newMatrixLoad() throws IOException{
	String[] data = fileload.read( new InputStreamReader( newMatrixLoad.class.getResourceAsStream( "codon_score.csv")));
	codon = new CodonScore( CodonScore.name( data[0]), CodonScore.CSVtoDoubleMatrix( data));
    }

    // Score of a codon pair in either case; a pair not in the table (a gap, an N) scores as
    // CodonScore.score scores an absent pair.
    public double value( String codon1, String codon2){
	return codon.score( codon1.toLowerCase(), codon2.toLowerCase());
    }
}
