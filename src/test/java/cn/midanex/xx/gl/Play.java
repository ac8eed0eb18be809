/*
 * Runs the game from a script given on the command line instead of from fixed asserts, so a
 * session can be replayed and captured. Each step is split on whitespace and handed, in order, to
 * the same Driver methods the tests use. shot only saves the bitmap that the last frame drew into,
 * so frames must come before it. With no property set, it draws 40 frames and saves start.png.
 */
package cn.midanex.xx.gl;

import java.io.File;
import java.io.FileOutputStream;
import android.graphics.Bitmap;
import org.junit.Test;

/**
 * The start command: plays the script given as -Dplay="step; step; ...". Steps: frames N, tap X Y,
 * fling X1 Y1 X2 Y2, key NAME, shot NAME (the screen as target/play/NAME.png).
 */
public class Play extends Driver {
	@Test
	public void play() throws Exception {
		for (String step : System.getProperty("play", "frames 40; shot start").split(";")) {
			String[] w = step.trim().split("\\s+");
			// A trailing semicolon or a blank step gives one empty word, and that step is skipped.
			if (w[0].isEmpty()) continue;
			System.out.println("play: " + step.trim());
			switch (w[0]) {
			case "frames": frames(Integer.parseInt(w[1])); break;
			case "tap": tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "fling": fling(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
			case "key": key(w[1]); break;
			case "shot":
				// The path is relative to the working directory. mkdirs returns false when the
				// folder already exists, and that result is ignored.
				new File("target/play").mkdirs();
				try (FileOutputStream out = new FileOutputStream("target/play/" + w[1] + ".png")) {
					screen.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			// An unknown word stops the run; a missing or bad number throws from the array index
			// or from parseInt.
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
		}
	}
}
