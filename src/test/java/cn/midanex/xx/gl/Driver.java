/*
 * Base for the Robolectric game tests: each test launches the real activity on a 480 by 800
 * portrait screen, finds the MainCanvas it set as content, and drives it as a player would. Frames
 * are drawn by hand into one shared bitmap, so a test can check pixels of the last frame. After
 * each draw the driver waits for the view's iPainCycle to read false and then runs the main
 * looper, which keeps the game thread and the test in step. Game state is read and written by
 * field name through reflection.
 */
package cn.midanex.xx.gl;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game as the launcher does and plays it the way a player does: frames, taps, flings and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Driver {
	protected xxshuiguoActive activity;
	protected MainCanvas view;
	/**
	 * At mdpi one dp is one pixel, so this bitmap matches the configured screen and tap
	 * coordinates equal pixel coordinates.
	 */
	protected final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	@Before
	public void launch() {
		// These are static in MainCanvas, so they outlive one test in the same process and must be
		// reset before the activity is built.
		MainCanvas.isdianfanhui = false;
		MainCanvas.isLaidai = false;
		MainCanvas.isover_ = false;
		MainCanvas.GAME_CURRENT = 0;
		activity = Robolectric.buildActivity(xxshuiguoActive.class).setup().get();
		// The content frame's first child is the view that the activity passed to setContentView.
		view = (MainCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Splash and logo, then a tap: the main menu. */
	protected void toMenu() throws Exception {
		// StartTest shows drawStatus_ at -2 after 17 frames and at 0 after 23, so 23 frames carry
		// the game past the splash and the logo.
		frames(23);
		tap(240, 400);
		frames(2);
	}

	/** Start on the menu: a mode-0 board, its fruit in place; laid from board (kinds by row, column) unless null. */
	protected void startMode0(int[][] board) throws Exception {
		toMenu();
		tap(230, 290);
		// sz is replaced after the start tap but before any frame is drawn in the new mode, so the
		// frames that follow lay the board from it.
		if (board != null) set("sz", board);
		frames(21);
	}

	/** Draws frames until the named field holds the value; fails after max frames. */
	protected void until(String field, Object value, int max) throws Exception {
		// The field is checked before each frame, so a value already held costs no frame. equals
		// compares boxed types too, so a byte field needs a Byte value, as the (byte) 1 calls
		// show.
		for (int i = 0; !value.equals(get(field)); i++) {
			if (i == max) throw new AssertionError(field + " never became " + value + " but is " + get(field));
			frames(1);
		}
	}

	/** Draws n frames; between two frames the view's own thread ticks once. */
	protected void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			view.draw(new Canvas(screen));
			long end = System.currentTimeMillis() + 2000;
			// Waits at most two seconds for iPainCycle to read false; after that the frame goes on
			// instead of hanging.
			while ((Boolean) get("iPainCycle") && System.currentTimeMillis() < end) {
				Thread.sleep(5);
			}
			// Runs messages posted to the main looper, such as those sent to the activity's
			// Handler, before the next step.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Both events share the down time, so the view sees a single gesture that lasts 50 ms.
		touch(t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(t, t + 50, MotionEvent.ACTION_UP, x, y);
	}

	protected void fling(int x1, int y1, int x2, int y2) {
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, x1, y1);
		// Four steps of a quarter each, 10 ms apart: three moves, then the up at the end point.
		// For example, fling(316, 458, 316, 510) moves through y 471, 484 and 497 and lifts at
		// 510.
		for (int i = 1; i <= 4; i++) {
			touch(t, t + 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
	}

	private void touch(long down, long at, int action, int x, int y) {
		MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
		view.dispatchTouchEvent(e);
		// The event is recycled right after dispatch, so the view must not keep a reference to it.
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses and releases a key by its Android name, such as DPAD_UP, through the activity. */
	protected void key(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		// Sent through the activity, so it reaches the focused view the way a real key press does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Reads a field of the game view, by name. */
	protected Object get(String name) throws Exception {
		Field f = MainCanvas.class.getDeclaredField(name);
		// Private fields need setAccessible. For a static field the view instance is ignored, so
		// statics read the same way.
		f.setAccessible(true);
		return f.get(view);
	}

	/** The fruit kind of every cell, -1 where empty. */
	protected int[] kinds() throws Exception {
		int[][] board = (int[][]) get("fruitPlace");
		int[] k = new int[board.length];
		// Index 2 of each fruitPlace entry holds the kind. The tests index cells as row times 8
		// plus column, 88 cells in all.
		for (int i = 0; i < k.length; i++) k[i] = board[i][2];
		return k;
	}

	protected void set(String name, Object value) throws Exception {
		Field f = MainCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		// Replaces the reference, so setting sz hands the game the caller's own array.
		f.set(view, value);
	}
}
