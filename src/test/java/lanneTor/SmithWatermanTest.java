package lanneTor;

import static org.junit.Assert.*;

import io.Run;
import org.junit.Test;

public class SmithWatermanTest{
	// The score matrix, a blank line, then the H matrix, each 15 rows of 14 cells.
	@Test
	public void exampleMatrices() throws Exception{
		String[] lines = Run.lines(() -> SmithWaterman.main(new String[0]));
		assertEquals(31, lines.length);
		assertEquals("", lines[15]);
		// A = A at row 2, column 3; H row 10 reaches 3.33337.
		assertEquals("1.0", lines[2].split("\t")[2]);
		assertEquals("3.33337", lines[26].split("\t")[8]);
	}

	@Test
	public void tracebackTakesTheCheaperGap(){
		// 8 matches, then 6 skipped letters of seq2 (cost 1 + 6/3), then 4 matches.
		double[][] s = SmithWaterman.score("TTTTTTTTACGTACGTACGT", "GGACGTACGTCCCCCCACGTAGG");
		int[][] order = SmithWaterman.traceback(s, 1, 0.33333);
		assertEquals(13, order.length);
		assertArrayEquals(new int[]{9, 3}, order[0]);
		assertArrayEquals(new int[]{16, 10}, order[7]);
		assertArrayEquals(new int[]{16, 16}, order[8]);
		assertArrayEquals(new int[]{20, 20}, order[12]);
	}

}
