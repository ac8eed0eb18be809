/*
 * Tests mode 0, where tapping one of two or more touching fruit of a kind clears that group; the
 * fruit above falls, and emptied columns close up to the left. Boards come from sz through
 * startMode0, and cells are tapped by row and column. Each test waits on keylink, douhua or an
 * item's counter until a move has played out, then checks the score, the board and the sounds. It
 * also covers items bought from the shop opened by the MENU key, the pause menu, the sound switch
 * and the end of a game.
 */
package cn.midanex.xx.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

public class ModeZeroTest extends Driver {
	/** Column 0 and cell (10, 1) are kind 0; the rest of column 1 alternates 1 and 2; kinds 3-7 elsewhere. */
	private static int[][] groupBoard() {
		int[][] sz = new int[11][8];
		for (int r = 0; r < 11; r++) {
			// Column 1 alternates 1 and 2 and column 2 onward holds only 3 to 7, so no fruit
			// outside column 0 touches one of its own kind.
			sz[r][1] = 1 + r % 2;
			for (int c = 2; c < 8; c++) sz[r][c] = 3 + (r + c) % 5;
		}
		// This joins cell (10, 1) to column 0's group, which makes 12 fruit of kind 0.
		sz[10][1] = 0;
		return sz;
	}

	/** Every column one kind of its own: pairs everywhere. */
	private static int[][] columnsBoard() {
		int[][] sz = new int[11][8];
		// With each column one kind, tapping any cell clears its whole column of 11.
		for (int r = 0; r < 11; r++) for (int c = 0; c < 8; c++) sz[r][c] = c;
		return sz;
	}

	private void tapCell(int row, int col) {
		// Cells are 52 pixels square and the board's top-left corner is at (30, 120), so the tap
		// lands in the middle of a cell. For example, row 10, column 0 is tapped at (56, 666).
		tap(col * 52 + 56, row * 52 + 146);
	}

	@Test
	public void tapClearsAGroupAndTheRestFallsAndSlidesLeft() throws Exception {
		startMode0(groupBoard());
		int[] before = kinds();
		// None of this fruit's neighbours share its kind, so nothing clears and keylink stays 0.
		tapCell(0, 1); // a lone fruit
		frames(3);
		assertArrayEquals(before, kinds());
		assertEquals(0, get("keylink"));
		assertEquals(0, get("scoreNum"));

		tapCell(10, 0);
		until("keylink", 0, 80);
		// The 12 fruit score 60, 5 each.
		assertEquals(60, get("scoreNum"));
		assertEquals(60, get("score_gopass"));
		int[] k = kinds();
		assertEquals(-1, k[0]);
		for (int r = 1; r < 11; r++) {
			// Column 0 is all gone, so column 1 slides into it. Column 1 had also lost (10, 1), so
			// its fruit drop one row first, which leaves cell 0 empty.
			assertEquals(before[(r - 1) * 8 + 1], k[r * 8]); // column 1 fell one row and slid into column 0
			assertEquals(-1, k[r * 8 + 7]);
		}
		// Column 2 is untouched and only moves left by one column.
		assertEquals(before[2], k[1]);
	}

	@Test
	public void reachingTheTargetPassesToTheNextLevelOrTheMenu() throws Exception {
		startMode0(columnsBoard());
		set("score_gopass", 190);
		tapCell(10, 0);
		// The pass screen's buttons are tapped only after douhua has reached 66.
		until("douhua", 66, 120);
		assertTrue((Boolean) get("passGame"));
		tap(230, 400);
		frames(1);
		assertEquals(1, get("gamelevel"));
		assertEquals(240, get("score_gx"));
		assertFalse((Boolean) get("passGame"));
		set("sz", columnsBoard());
		frames(21);
		set("score_gopass", 230);
		tapCell(10, 0);
		until("douhua", 66, 120);
		// On level 2's pass screen this tap leads back to the menu instead of to another level.
		tap(230, 470);
		assertEquals(1, MainCanvas.drawStatus_);
	}

	@Test
	public void noTwoSameFruitTouchingEndsTheGame() throws Exception {
		int[][] sz = new int[11][8];
		// A checkerboard of kinds 0 and 1: no two touching fruit match, so the game is over as
		// soon as the board is laid.
		for (int r = 0; r < 11; r++) for (int c = 0; c < 8; c++) sz[r][c] = (r + c) % 2;
		startMode0(sz);
		assertTrue(MainCanvas.isover_);
		until("drawStatus_", (byte) 1, 60);
	}

	@Test
	public void itemsTakeTheirPriceAndRunTheirEffect() throws Exception {
		startMode0(columnsBoard());
		key("MENU");
		assertTrue((Boolean) get("isDaoju"));
		// With scoreNum at 0 the shuffle is refused: the message is set and the shop stays open.
		tap(120, 320); // buy the shuffle with no points
		assertEquals("分数不足！", get("stringForShow"));
		assertEquals(0, get("scoreNum"));
		assertTrue((Boolean) get("isDaoju"));

		set("scoreNum", 1150);
		tap(120, 320);
		// The shuffle costs 200, which leaves 950. The shop closes and xipai counts down to 0.
		assertEquals(950, get("scoreNum"));
		assertFalse((Boolean) get("isDaoju"));
		until("xipai", 0, 10);
		for (int kind : kinds()) assertTrue(kind >= 0 && kind < 4);

		set("fruitPlace", null);
		set("sz", columnsBoard());
		frames(1);
		ShadowSoundPool sounds = shadowOf(MainCanvas.soundPlay);
		key("MENU");
		tap(200, 150); // the gem
		tap(120, 320);
		// The gem costs 100 and sets mobang to 6. The get sound plays once addbaoshi is back at
		// -1.
		assertEquals(850, get("scoreNum"));
		assertEquals(6, get("mobang"));
		until("addbaoshi", -1, 40);
		assertTrue(sounds.wasResourcePlayed(R.raw.get));

		key("MENU");
		tap(270, 150); // the bomb
		tap(120, 320);
		// The bomb costs 350. It clears the six even rows, 48 fruit at 6 points each, so 288 comes
		// back, and row 0 ends up empty.
		assertEquals(500, get("scoreNum"));
		until("rdxiao", -1, 40);
		assertEquals(500 + 48 * 6, get("scoreNum")); // even rows cleared, 6 a fruit
		assertTrue(sounds.wasResourcePlayed(R.raw.xiaox));
		int[] k = kinds();
		for (int c = 0; c < 8; c++) {
			assertEquals(-1, k[c]);
		}
		until("keylink", 0, 40);

		key("MENU");
		tap(340, 150); // the cannon
		tap(120, 320);
		// The cannon costs 500 and brings scoreNum from 788 down to 288. It then clears the last
		// four rows, 32 fruit worth 192 points.
		assertEquals(288, get("scoreNum"));
		until("hangpao", -1, 40);
		assertEquals(288 + 32 * 6, get("scoreNum")); // the last four rows
		until("keylink", 0, 40);
		int left = 0;
		for (int kind : kinds()) if (kind >= 0) left++;
		// 88 cells, less the 48 fruit from the bomb and the 32 from the cannon, leave 8 fruit.
		assertEquals(8, left);
	}

	@Test
	public void pauseMenuContinuesOrLeaves() throws Exception {
		startMode0(columnsBoard());
		// The top-right tap opens the pause menu, sets canExit and sends host message 5 to the
		// activity's Handler.
		tap(440, 80);
		assertTrue((Boolean) get("canExit"));
		assertTrue(ShadowLog.getLogsForTag("xxshuiguo").stream().anyMatch(l -> l.msg.equals("host message 5")));
		frames(1);
		assertEquals(0xFF2E7D32, screen.getPixel(80 + 30, 180 + 160)); // its continue button
		// The left button continues the game; after the menu is reopened, the right button leaves
		// to the menu.
		tap(150, 360);
		assertFalse((Boolean) get("canExit"));
		tap(440, 80);
		tap(320, 360);
		assertEquals(1, MainCanvas.drawStatus_);
	}

	@Test
	public void soundButtonTogglesTheClearSound() throws Exception {
		startMode0(columnsBoard());
		ShadowSoundPool sounds = shadowOf(MainCanvas.soundPlay);
		tapCell(10, 0);
		until("keylink", 0, 80);
		assertTrue(sounds.wasResourcePlayed(R.raw.xiaox));

		sounds.clearPlayed();
		// The top-right corner toggles isSound; while it is off, clearing a group plays no sound.
		tap(440, 20);
		assertFalse((Boolean) get("isSound"));
		tapCell(10, 0);
		until("keylink", 0, 80);
		// Two columns of 11 fruit at 55 points each give 110.
		assertEquals(110, get("scoreNum"));
		assertFalse(sounds.wasResourcePlayed(R.raw.xiaox));
		tap(440, 20);
		assertTrue((Boolean) get("isSound"));
	}
}
