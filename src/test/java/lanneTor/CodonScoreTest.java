package lanneTor;

import static org.junit.Assert.*;

import io.Run;
import io.fileload;
import io.newMatrixLoad;
import org.junit.Test;

public class CodonScoreTest{
	static final String SCORE = "src/main/resources/io/codon_score.csv";

	// A 64x64 count table that pairs each codon with itself only.
	static String identityCounts() throws Exception{
		String header = fileload.loadLine0(SCORE)[0];
		String[] name = CodonScore.name(header);
		StringBuffer SB = new StringBuffer(header + "\n");
		for(int i=0;i<64;i++){
			SB.append(name[i]);
			for(int j=0;j<64;j++) SB.append(i == j ? ",1" : ",0");
			SB.append("\n");
		}
		return Run.file(SB.toString());
	}

	// The genome's human_stub 1801-2100 and its synonymous copy at 370 of mouse1, with a few codons beside.
	@Test
	public void mainAlignsGenomeAndQuery() throws Exception{
		String[] lines = Run.lines(() -> CodonScore.main(new String[]{SCORE, "stubs/blast/human.fa", "stubs/twinscan/mm_fasta/mouse1.mm.fa"}));
		assertEquals("1800,369", lines[0]);
		assertEquals(309, lines[1].length());
		assertEquals(309, lines[2].length());
		assertTrue(lines[1].startsWith("catctcgcc") && lines[2].startsWith("catctagcc"));
		assertEquals("3000,690,100.0", lines[3]);
	}

	// Evolved pairs from the identity table are the same 10 codons; the first is the border.
	@Test
	public void main3ScoresEvolvedPairsHighest() throws Exception{
		String counts = identityCounts();
		String[] lines = Run.lines(() -> CodonScore.main3(new String[]{SCORE, counts}));
		assertEquals(10000, lines.length);
		for(int i=0;i<lines.length;i++){
			String[] v = lines[i].split(" ");
			assertEquals("9.0", v[2]);
			assertTrue(Double.parseDouble(v[0]) <= 10 && Double.parseDouble(v[1]) <= 10);
		}
	}

	// Under uniform codon frequencies, (244 pairs scoring 1 - 3852 scoring -1) / 4096.
	@Test
	public void main2PrintsExpectedScore() throws Exception{
		String counts = identityCounts();
		String[] lines = Run.lines(() -> CodonScore.main2(new String[]{SCORE, counts, "1.0"}));
		assertEquals("", lines[0]);
		assertEquals(-3608.0/4096, Double.parseDouble(lines[1]), 1e-12);
	}

	// 10000 best local scores of random DNA.
	@Test
	public void mainOldPrintsBestScores() throws Exception{
		String[] lines = Run.lines(() -> CodonScore.mainOld(new String[]{SCORE}));
		assertEquals(10000, lines.length);
		for(int i=0;i<lines.length;i++){
			double v = Double.parseDouble(lines[i]);
			assertTrue(v > 0 && v <= 33);
		}
	}

	// Rows in t-c-a-g order; the stops taa, tag and tga score 1 with each other.
	@Test
	public void testPrintsCodonTable() throws Exception{
		String[] lines = Run.lines(() -> CodonScore.test(new String[]{SCORE}));
		assertEquals(64, lines.length);
		assertTrue(lines[0].startsWith("ttt\t1.0\t1.0\t-1.0\t"));
		String[] taa = lines[10].split("\t");
		assertEquals("taa", taa[0]);
		assertEquals("1.0", taa[12]);
		assertEquals("1.0", taa[15]);
		assertEquals("-1.0", taa[16]);
	}

	// Codon 0 of each sequence is the border, so the alignment starts at codon 1.
	@Test
	public void alignmentReturnsAlignedCodons() throws Exception{
		String[] data = fileload.loadLine0(SCORE);
		CodonScore codon = new CodonScore(CodonScore.name(data[0]), CodonScore.CSVtoDoubleMatrix(data));
		String[][] result = codon.alignment("ccctttaaagggcccaaa", "gggtttaagggccccgaa");
		assertArrayEquals(new String[]{"ttt", "aaa", "ggg", "ccc"}, result[0]);
		assertArrayEquals(new String[]{"ttt", "aag", "ggc", "ccc"}, result[1]);
	}

	// An absent pair (upper case, a gap, an N) scores -8; newMatrixLoad folds the case first.
	@Test
	public void absentPairScoresMinusEight() throws Exception{
		String[] data = fileload.loadLine0(SCORE);
		CodonScore codon = new CodonScore(CodonScore.name(data[0]), CodonScore.CSVtoDoubleMatrix(data));
		assertEquals(1.0, codon.score("aaa", "aag"), 0);
		assertEquals(-8.0, codon.score("AAA", "AAG"), 0);
		newMatrixLoad m = new newMatrixLoad();
		assertEquals(1.0, m.value("AAA", "aag"), 0);
		assertEquals(-1.0, m.value("AAA", "GAA"), 0);
		assertEquals(-8.0, m.value("A-A", "AAA"), 0);
		assertEquals(-8.0, m.value("NAA", "AAA"), 0);
	}

	@Test
	public void pijFoldsCountsAndPSumsRows(){
		double[][] count = {{0, 3}, {1, 6}};
		double[][] pij = CodonScore.pij(count);
		assertEquals(0.4, pij[0][1], 1e-12);
		assertEquals(0.4, pij[1][0], 1e-12);
		assertEquals(0.6, pij[1][1], 1e-12);
		assertEquals(0.0, pij[0][0], 0);
		assertArrayEquals(new double[]{0.3, 0.7}, CodonScore.p(count), 1e-12);
	}
}
