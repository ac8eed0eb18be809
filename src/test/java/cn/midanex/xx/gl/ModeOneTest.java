/*
 * Tests mode 1, where two neighbouring fruit are swapped and three or more of one kind in a line
 * clear. Each test reaches the board by keys and taps and puts a fixed board into sz before its
 * first frame. It then flings or keys a swap and follows golink, defen and the board until golink
 * returns to 0.
 */
package cn.midanex.xx.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModeOneTest extends Driver {
	/** A board with no three in a row; a fling of cell 77 (row 9, column 5) down makes one in row 10. */
	private void layBoard() throws Exception {
		int[][] sz = new int[11][8];
		for (int r = 0; r < 11; r++) {
			for (int c = 0; c < 8; c++) {
				// Each row is shifted by three, so no two neighbours across or down ever share a
				// kind: row 0 reads 0 1 2 3 0 1 2 3 and row 1 reads 3 0 1 2 3 0 1 2.
				sz[r][c] = (r * 3 + c) % 4;
			}
		}
		// The formula never gives kind 5, so these three are the only ones. Swapping (9, 5) with
		// (10, 5), whose kind is 35 % 4 = 3, lines up cells 85, 86 and 87.
		sz[10][6] = sz[10][7] = sz[9][5] = 5;
		set("sz", sz);
	}

	private void startMode1() throws Exception {
		toMenu();
		key("DPAD_CENTER");
		frames(1);
		tap(240, 500);
		tap(220, 700);
		frames(1);
		tap(450, 780);
		layBoard();
		frames(1);
	}

	@Test
	public void swapMakingThreeInARowClearsScoresAndRefills() throws Exception {
		startMode1();
		// The fling moves 52 pixels down, one cell, from cell 77 onto cell 85.
		fling(316, 458, 316, 510);
		assertEquals(-2, get("golink"));
		until("defen", 100, 60);
		assertEquals(100, get("scoreNum"));
		int[] k = kinds();
		assertEquals(-1, k[85]);
		assertEquals(-1, k[87]);
		until("golink", 0, 60);
		for (int kind : kinds()) {
			assertTrue(kind >= 0);
		}
		// Cell 85's fruit of kind 3 moved up to cell 77 in the swap, then dropped back one row
		// when row 10's three cleared.
		assertEquals(3, kinds()[85]); // the fruit swapped down fell back into row 10
	}

	@Test
	public void swapWithNoMatchGoesBack() throws Exception {
		startMode1();
		int[] before = kinds();
		fling(160, 250, 215, 250); // cell 34 onto cell 35
		assertEquals(-2, get("golink"));
		frames(3);
		until("golink", 0, 30);
		// With no three anywhere, the swap is undone: the board is back as it was and nothing is
		// scored.
		assertArrayEquals(before, kinds());
		assertEquals(0, get("defen"));
	}

	@Test
	public void keysPickASideNeighbourOnlyInTheSameRow() throws Exception {
		startMode1();
		// Four downs and seven rights from cell 0 reach cell 39, the last cell of row 4. The next
		// right moves to cell 40, but picking it does not pair it across rows, so golink stays 0
		// and cell 39 stays current.
		for (int i = 0; i < 4; i++) key("DPAD_DOWN");
		for (int i = 0; i < 7; i++) key("DPAD_RIGHT");
		key("DPAD_CENTER"); // cell 39 ends row 4
		key("DPAD_RIGHT");
		key("DPAD_CENTER"); // cell 40 starts row 5
		assertEquals(0, get("golink"));
		assertEquals(39, get("currentPlace"));
	}

	@Test
	public void aColumnThatLosesSixFruitIsFilledAgain() throws Exception {
		startMode1();
		int[][] sz = (int[][]) get("sz");
		// Rows 3 to 5 become kind 5 and rows 6 to 8 kind 4, two threes stacked in one column.
		// fruitPlace is then nulled so the board is laid again from this sz.
		for (int r = 3; r < 9; r++) sz[r][7] = r < 6 ? 5 : 4; // two threes in column 7
		set("fruitPlace", null);
		frames(1);
		until("golink", 0, 80);
		for (int kind : kinds()) {
			assertTrue(kind >= 0);
		}
	}

	@Test
	public void timeRunningOutEndsTheGame() throws Exception {
		startMode1();
		set("timerSleep", 299);
		frames(12);
		assertTrue(MainCanvas.isover_);
		// drawStatus_ is a byte, so the value to wait for must be a Byte.
		until("drawStatus_", (byte) 1, 70);
		assertEquals(0, get("menuStatus_"));
	}

	@Test
	public void reachingTheTargetStartsAPlayableLevelTwo() throws Exception {
		startMode1();
		set("defen", 2700);
		Object level1 = get("fruitPlace");
		fling(316, 458, 316, 510);
		until("passGame", true, 80);
		until("gamelevel", 1, 150);
		assertEquals(3300, get("passfen"));
		assertEquals(false, get("passGame"));
		// Level 2 lays a new fruitPlace, and sz is set again so the same fling scores once more.
		layBoard();
		frames(1);
		assertNotSame(level1, get("fruitPlace"));
		fling(316, 458, 316, 510);
		until("defen", 100, 60);
	}
}
