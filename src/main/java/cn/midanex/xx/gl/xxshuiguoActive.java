/*
 * Starts the game: it copies the screen size in pixels into MainCanvas's static fields and loads
 * the sounds before the view is built. It then makes that view the whole content and gives it
 * focus. A main-looper Handler is passed to the view and logs each message's what code under the
 * tag xxshuiguo. Pausing sets the static MainCanvas.isLaidai.
 */
package cn.midanex.xx.gl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * The launcher activity: measures the display, loads the sounds and shows the game view.
 * Its Handler is a stand-in for the host's ads: messages 2, 3 and 5 asked for ads; it only logs
 * each message and shows nothing.
 */
public class xxshuiguoActive extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Both sizes are set before the MainCanvas is constructed, so they are in place before any
		// of its code runs.
		MainCanvas.aDisplayWidth = dm.widthPixels;
		MainCanvas.aDisplayHeight = dm.heightPixels;
		MainCanvas.initSound(this);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Log.i("xxshuiguo", "host message " + msg.what);
			}
		};
		MainCanvas mainCanvas = new MainCanvas(this, handler);
		setContentView(mainCanvas);
		// Focus lets the view receive the key events that are dispatched to the activity.
		mainCanvas.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set on every pause; nothing in this class clears it again.
		MainCanvas.isLaidai = true;
	}
}
