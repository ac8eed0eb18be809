/*
 * Plays the menus and the board mostly by keys: the directional pad moves a selection, and center,
 * enter or soft-right confirms it. Each test starts from the menu reached through toMenu. After
 * each key it checks menuStatus_, drawStatus_ or the chosen fields, and checks pixels only in a
 * frame drawn after the screen opened.
 */
package cn.midanex.xx.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.Permission;
import org.junit.Test;

public class KeysTest extends Driver {
	private int menu() throws Exception {
		return (Integer) get("menuStatus_");
	}

	@Test
	public void settingsHelpAndAboutOpenByKeysAndClose() throws Exception {
		toMenu();
		key("DPAD_DOWN");
		key("DPAD_CENTER");
		frames(1);
		assertEquals(1, menu());
		// Colours come from the bitmap that the last frame drew into, so a frame has to be drawn
		// after the key before this check.
		assertEquals(0xFFFEF8B7, screen.getPixel(5, 400)); // the settings page
		key("DPAD_CENTER");
		assertEquals(0, menu());

		key("DPAD_DOWN");
		key("ENTER");
		frames(1);
		assertEquals(2, menu());
		String[][] lines = {null};
		// format runs on its own daemon thread with a five-second join, so a wrap that never ends
		// leaves lines[0] null and fails the assert instead of hanging. At width 1 each character
		// goes on its own line.
		Thread wrap = new Thread(() -> lines[0] = view.format("帮助", 1)); // narrower than a character
		wrap.setDaemon(true);
		wrap.start();
		wrap.join(5000);
		assertArrayEquals(new String[] {"帮", "助"}, lines[0]);
		key("DPAD_DOWN");
		frames(1);
		assertEquals(1, get("menuCount_"));
		key("DPAD_UP");
		frames(1);
		assertEquals(0, get("menuCount_"));
		// The lower-right tap leaves help and returns to menuStatus_ 0.
		tap(400, 750);
		assertEquals(0, menu());

		key("DPAD_DOWN");
		key("SOFT_RIGHT");
		frames(1);
		assertEquals(3, menu());
		key("SOFT_RIGHT");
		assertEquals(0, menu());
	}

	@Test
	public void keyStartLeadsThroughModeSelectAndInfoToTheBoard() throws Exception {
		toMenu();
		key("DPAD_CENTER");
		frames(1);
		assertEquals(2, MainCanvas.drawStatus_);
		assertEquals(0xFFEF6C00, screen.getPixel(60, 200)); // mode 0 box
		// On the mode-select screen the lower box sets changmoshi to 1 and the upper box sets it
		// back to 0.
		tap(240, 500);
		assertEquals(1, get("changmoshi"));
		tap(240, 200);
		assertEquals(0, get("changmoshi"));
		tap(220, 700);
		frames(1);
		assertEquals(0xFF90CAF9, screen.getPixel(65, 75)); // info screen, picture 1
		// On the info screen these taps set setPicNum to 1 and setHardNum to 2. The lower-right
		// tap then sets isPreInfo, and 21 frames later fruitPlace exists and kaipian is on.
		tap(240, 150);
		tap(360, 430);
		assertEquals(1, get("setPicNum"));
		assertEquals(2, get("setHardNum"));
		tap(450, 780);
		assertEquals(true, get("isPreInfo"));
		frames(21);
		assertNotNull(get("fruitPlace"));
		assertEquals(true, get("kaipian"));
	}

	@Test
	public void backShowsTheExitDialog() throws Exception {
		toMenu();
		key("BACK");
		frames(1);
		assertTrue(MainCanvas.isdianfanhui);
		assertFalse(activity.isFinishing());
		assertEquals(0xFF2E7D32, screen.getPixel(90 + 205, 300 + 105)); // its cancel button
		tap(320, 430);
		assertFalse(MainCanvas.isdianfanhui);

		key("BACK");
		// The confirm tap ends in a process exit. This manager throws on checkExit, so the exit
		// becomes an exception the test can catch, and it allows every other permission so the run
		// goes on.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(SecurityException.class, () -> tap(160, 430));
		} finally {
			// Removed in finally, so later tests run without it.
			System.setSecurityManager(null);
		}
		// finish was already called before the exit was attempted.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fireOnTheBoardPicksTheCellUnderTheCursor() throws Exception {
		startMode0(null);
		key("DPAD_RIGHT");
		key("DPAD_RIGHT");
		key("DPAD_DOWN");
		key("DPAD_CENTER");
		// Two rights and a down from cell 0 put the cursor on cell 10 (row 1, column 2). Center
		// picks it as prepai and sets keylink to 1.
		assertEquals(10, get("prepai"));
		assertEquals(1, get("keylink"));
	}
}
