/*
 * Walks the start-up path with taps only. After 17 frames the splash is showing, and by 23
 * drawStatus_ has reached 0. One tap opens the menu, and the start tap enters mode 0 and sends
 * host message 3. It ends by checking the laid board: 88 cells, every kind from 0 to 7, and a
 * fruit drawn in the middle of the first cell.
 */
package cn.midanex.xx.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends Driver {
	@Test
	public void splashLogoMenuAndBoard() throws Exception {
		frames(17);
		assertEquals(-2, MainCanvas.drawStatus_);
		assertEquals(0xFFF08A24, screen.getPixel(240, 400)); // the splash mark
		frames(6);
		assertEquals(0, MainCanvas.drawStatus_);
		tap(240, 400);
		assertEquals(1, MainCanvas.drawStatus_);
		frames(2);
		tap(230, 290);
		assertEquals(2, MainCanvas.drawStatus_);
		// The activity's Handler logs each message under xxshuiguo, so ShadowLog shows which host
		// messages were sent.
		assertTrue(ShadowLog.getLogsForTag("xxshuiguo").stream().anyMatch(l -> l.msg.equals("host message 3")));
		// 25 frames, more than the 21 that startMode0 uses, so the board is certainly laid.
		frames(25);
		int[][] board = (int[][]) get("fruitPlace");
		assertEquals(88, board.length);
		for (int[] cell : board) {
			assertTrue(cell[2] >= 0 && cell[2] < 8);
		}
		// a fruit is drawn in the middle of the first cell, not the background
		assertNotEquals(0xFF263238, screen.getPixel(30 + 26, 120 + 26));
	}
}
