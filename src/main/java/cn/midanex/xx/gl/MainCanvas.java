/*
 * Runs a fruit puzzle game inside one View that draws every frame into a 480x800 off-screen bitmap
 * and scales it to the display in onDraw. A worker thread started by the constructor advances
 * Timer, sends Handler messages on some game events, posts an invalidate and waits for onDraw to
 * flag the frame as drawn, so game state moves forward one step per drawn frame inside the draw
 * methods. drawStatus_ picks the screen (splash, logo, main menu, game), and in the game
 * changmoshi picks between a tap-to-clear-groups board and a swap-to-make-three board. Touches
 * arrive through a GestureDetector and keys through onKeyDown; their handlers only set fields such
 * as keylink, golink, currentPlace and the item flags, which the next frame acts on.
 */
package cn.midanex.xx.gl;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

/**
 * 这个是界面类
 *
 * Game view for the fruit board. Board state lives in fruitPlace, and the keylink value decides
 * which clearing, dropping or column-shifting step runs on each frame.
 *
 * Game view for a tile board that clears connected groups of the same kind. The keylink field
 * drives the steps frame by frame: 1 checks the picked cell, 5 counts gaps, 6 drops tiles, 8 looks
 * for empty columns, 9 slides columns left, 0 is idle.
 *
 * Game view whose effects are per-frame counters: each draw call advances a counter, a value of 1
 * starts an effect, 2 runs it, and -1 or 0 ends it. In fruitPlace, type -1 in slot 2 marks an
 * empty cell, and -1 in slot 4 marks a cell flashing before it is removed.
 */
public class MainCanvas extends View implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback,  Runnable {
	 /**
	  * Display size in pixels, static so it can be set before the view exists; the constructor
	  * divides it by 480x800 for the scale factors, so it has to be set first or the scaled frame
	  * has zero size.
	  */
	 public static  int aDisplayWidth;
		/** 屏幕高度 */
	 public static  int aDisplayHeight;

	public static int chapinNum;
	/**
	 * Stream ids from SoundPool.load in initSound: getclink plays when a gem is bought and
	 * winclink on a level pass.
	 */
	public static int getclink;
	public static SoundPool soundPlay;
	public static int winclink;
	/**
	 * Set true at the end of each frame that drew without an exception and false when entering or
	 * leaving a game; keyReleased does nothing while it is false.
	 */
	public static boolean canChange = false;
	/**
	 * Chooses between two bottom layouts for the level label, the sound icon and the rising bar in
	 * drawbackone and moveup.
	 */
	public static int viewguanggao = 0;
	private int addbaoshi;
	private int allpaozha;
	private int as;
	Context context;
	private int defen;
	private int diNep;
	private int[] empty;
	private int fapaiSleep;
	private int goIng;
	private int golink;
	private int gxuanz_;
	private int hangpao;
	private int i2;
	private int i3;
	private int i4;
	/**
	 * Handshake between the worker thread and the UI thread: run clears it before postInvalidate
	 * and polls until onDraw sets it; volatile makes the UI thread's write visible to the polling
	 * loop.
	 */
	private volatile boolean iPainCycle;
	private int imoveup;
	private boolean isFaSMS;
	private boolean isFaTwo;
	private boolean isGameStart;
	public int jishiover;
	private int jishusleep;
	private int level;
	private int lineM;
	private int lineM1;
	private int lineM2;
	private int lineM3;
	private int moveDown;
	private int movePeop;
	private int nextpai;
	private int nsleep;
	private int passokTX;
	private int[] path;
	private boolean pause;
	private int play_biao;
	private boolean preDisplayed;
	private int prepai;
	private String[] prestr_;
	private int[][] qiudx;
	private int saveView;
	private int score_gopass;
	private int[][] shanFrame;
	private int sleepMo;
	private int sleepPassTime;
	private int sleepTime;
	private int sleep_xiao;
	private int sleeper;
	private int sleeptimepass;
	private int sleepupMove;
	private int slepM;
	private int smsInt;
	private int tempPY;
	private Thread thread_;
	private int timeClock;
	private int timerSleep;
	private int toph;
	private int topmove;
	private int topsleepm;
	private int tp;
	private int tview;
	private int uprow;
	private int vdx;
	private int vvdx;
	private long waitTime;
	public int wanchengdu;
	private int xcurX;
	private int xcurY;
	private int xd;
	private int yd;
	private int ztview;
	/**
	 * Cursor over the MAIN_KEY_ values on the main menu, moved by the up and down keys within
	 * 0..4.
	 */
	private int currentKeyCode = MAIN_KEY_START;
	/**
	 * Set by casting the constructor's context, so the view has to be built by that activity; it
	 * supplies the assets and finish().
	 */
	public xxshuiguoActive mActive = null;
	private int[] ar4;
	private int[] ar;
	/**
	 * Target for defen in the swap mode: 2800 at the start of a game, raised by 500 for each
	 * passed level.
	 */
	private int passfen;
	private int paiNum;
	private int timeNum;
	private int tempsetX;
	private int tempsetY;
	private int tempd;
	private int pwx;
	private int pwh;
	private int changeup;
	private String stringForShow;
	/**
	 * Handler passed in at construction; messages with what 2, 3 and 5 are sent to it from touch
	 * handling and from run.
	 */
	private Handler handlerMsg;
	public int othertime;

	/**
	 * Counts pause-button taps in a game: the first three send messages with what 5, 3 and 2 in
	 * turn, later taps send none, and FreeGameSourse sets it back to 0.
	 */
	private int viewCp;

	/**
	 * Main menu items in cursor order; onMainScreen compares currentKeyCode with them to open or
	 * close the settings, help and about pages.
	 */
	private static final byte MAIN_KEY_START = 0;
	private static final byte MAIN_KEY_SETTING = 1;
	private static final byte MAIN_KEY_HELP = 2;
	private static final byte MAIN_KEY_ABOUT = 3;
	private static final byte MAIN_KEY_EXIT = 4;

    /**
     * Receives the view's Canvas on each onDraw; the game itself draws into gr, and iG only gets
     * the scaled result.
     */
    public Canvas iG;

	private int textd;
	private Bitmap[] xiaoqiuImg;

	public int yanInt;
	private boolean isshan_;
	private Bitmap levelImg, timeImg, zhaoImg, daojuImg;
	
	private Bitmap uback;
	private Bitmap[] xiaoxiaoImg;
	private SurfaceHolder holder;
	private int linemax;

	private Bitmap score_nImg;
	private Bitmap xinxinImg_,cool_,perfect_,good_,best_,updown_,npc_,finger_,duigou_,isound_,mmImg,logoImagezi_
	,xxImg_,rightmenu_,kuangx,zantingImg,paimianImg,failImg,scorefen_;
	private Bitmap xiao_eftImg,boomImg,qiImg,anykey;
	private Bitmap tuijianImg;
	public Bitmap image;
	public Paint iPaint;
	private Bitmap shuziImg, shan1_,lanshuziImg,flashM_,flashImage_,shanImg_,guanshan_,bshan_,pointerImg2,sucImg;
	private Bitmap baozhaImg,rightsaveImg,xtimeImg,gameoverImg;
	private Bitmap downPreImg_,gouImg,imageBuffer,logoImage_,pointerImg;
	private Bitmap gongxiImg,callhand,nvImg;
	private int moveType;

	/**
	 * Sets defaults for a 480x800 virtual screen, builds the back buffer image and its Canvas gr,
	 * derives the scale factors from the static display size, gives the abstract key codes their
	 * values and starts the frame thread. The context must be the activity type named in mActive's
	 * cast. inIt and the GestureDetector are set up inside try, so a failure there is only
	 * printed, and the thread still starts.
	 */
	public MainCanvas(Context context,Handler hd) {

		super(context);
		send_ok = 0;
		lastTime = 0;
		nSleep = 30;
		ar4 = new int[] { 0, 2, 2, 1, 1, 1, 1, 2, 1, 1, 1, 0, 1, 2, 4, 1, 1, 1, 0, 4, 2, 2, 1 };
		ar = new int[] { 6, 5, 4, 3, 2, 1, 1, 2, 3, 4, 5, 6 };
		score_tx = 660;
		score_hx = 0;
		nottuodong = 0;
		passfen = 2800;
		paiNum = 1;
		// The board is 11 rows by 8 columns at (30, 120) with a 52 px cell pitch and 45 px fruit
		// sprites, so a sprite sits (52 - 45) / 2 = 3 px inside its cell; the game screens set
		// ge_row again for their own mode.
		ge_row = 11;
		ge_col = 8;
		offsetX = 30;
		offsetY = 120;
		linkw = 45;
		backw = 52;
		// Seconds left for drawTime's countdown, put back to 45 by FreeGameSourse and after a
		// cleared board.
		timeNum = 45;
		score_gx = 200;
		// Travel budget for the lone-fruit hop in checkXiao: tempsetY runs the rise in steps of 6
		// and tempsetX the drop in steps of 3, both starting from 24.
		tempsetX = 24;
		tempsetY = 24;
		// Wand charges: a lone fruit in checkXiao can be removed only by spending one; buying a
		// gem and some level passes add one.
		mobang = 5;
		tempd = 0;
		pwx = 6;
		pwh = 9;
		// changeup stays -1 while no row rise from moveup is in progress, and the board input
		// checks require -1.
		changeup = -1;
		stringForShow = "";
		
		handlerMsg=hd;
		// Canvas and game sizes are both 480x800; every hit box and drawing position in this class
		// uses these units, not device pixels.
		SCREEN_W=480;
		SCREEN_H=800;
		WIDTH = 480;
		HEIGHT = 800;
		matrix = new Matrix();
		mapTL = new PointF();
		// 屏幕宽度的 缩放比例
		scaleWidth =  (float)aDisplayWidth/SCREEN_W;
		// 屏幕高度的缩放比例
	   scaleHeight =(float)  aDisplayHeight/SCREEN_H;
		// The scale factors above are display size over 480x800, e.g. a 720x1280 display gives 1.5
		// and 1.6. image is the ARGB back buffer: gr draws into it and onDraw paints it through a
		// scaling matrix.
		image = Bitmap.createBitmap(SCREEN_W, SCREEN_H, Bitmap.Config.ARGB_8888);
		gr = new Canvas();
		gr.setBitmap(image);
		iPaint = new Paint();
		iG = new Canvas();

		
		gr.drawBitmap(image, 0, 0, iPaint);
		mActive = (xxshuiguoActive) context;
		// Lets the view take focus in touch mode so onKeyDown receives hardware keys.
		setFocusableInTouchMode(true);

		// Internal key codes that keyPressed and its handlers compare against; the numeric ones
		// 50..56 equal the character codes of '2' to '8'.
		KEYCODE_UP = 1;
		KEYCODE_DOWN = 2;
		KEYCODE_LEFT = 3;
		KEYCODE_RIGHT = 4;
		KEYCODE_FIRE = 5;
		KEYCODE_SOFTKEY_LEFT = -6;
		KEYCODE_SOFTKEY_RIGHT = -7;
		KEY_NUM2 = 50;
		KEY_NUM4 = 52;
		KEY_NUM5 = 53;
		KEY_NUM6 = 54;
		KEY_NUM8 = 56;

		paint = new Paint();
		
		
		// Sets the text size together with the fixed 21 px per-character width used for centring
		// text.
		setFont();

		try {
			// inIt puts drawStatus_ at -2, so the first frames show the splash screen.
			inIt();
			gd = new GestureDetector(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Starts run(), which drives redraws for as long as runing stays true.
		new Thread(this).start();
	}

	private GestureDetector gd;

	@Override
	public boolean onDown(MotionEvent e) {
		// Maps a touch back to the 480x800 buffer by inverting the scale of the matrix last used
		// in onDraw; e.g. at scale 1.5 a touch at x 300 becomes 200. Before the first onDraw the
		// matrix is identity and the coordinates pass through unchanged. Every press goes to
		// pointerPressed, so taps on menus and on the board are handled on press rather than on
		// release.
		float clickX = e.getX();
		float clickY = e.getY();
		float[] temp = new float[9];
		matrix.getValues(temp);
		float rx = (mapTL.x + clickX) / temp[Matrix.MSCALE_X];
		float ry = (mapTL.y + clickY) / temp[Matrix.MSCALE_Y];
		pointerPressed((int) rx, (int) ry);
		Log.d(tag, "onDown---");
		return true;
	}

	/**
	 * In the swap mode a fling both picks and swaps: the start point selects the cell, arming
	 * golink -1, and the larger velocity axis picks the neighbour, setting golink -2 so
	 * checkIsNotChange animates the swap on the next frames. The pick is skipped while
	 * ischangemove or nottuodong is set or a swap is pending, and is armed only when golink is 0.
	 * Points are mapped to buffer units the same way as in onDown.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		float clickX = e1.getX();
		float clickY = e1.getY();
		
		float clickX2 = e2.getX();
		float clickY2 = e2.getY();
		
		float[] temp = new float[9];
		matrix.getValues(temp);
		int x = (int) ((mapTL.x + clickX) / temp[Matrix.MSCALE_X]);
		int y = (int) ((mapTL.y + clickY) / temp[Matrix.MSCALE_Y]);
		
		int x2 = (int) ((mapTL.x + clickX2) / temp[Matrix.MSCALE_X]);
		int y2 = (int) ((mapTL.y + clickY2) / temp[Matrix.MSCALE_Y]);

		if (!passGame && isSelectMenu && !canExit && !isHelp && !isMusic
				&& fruitPlace != null) {
			if (kaipian && !isDaoju && !isover_ && (changeup == -1)
					&& (changmoshi == 1)) {
				if(!ischangemove&&nottuodong==0){
					//不处于移动状态
					if(golink>-2)//没有连线时能动
					{
						// The hit band runs from offsetY over 8 rows, 120..536, because the swap
						// board is drawn three rows higher: row 3 starts at 120 and row 10 ends at
						// 536, while rows 0..2 are hidden under the header.
						if ((x > offsetX && x < (WIDTH - offsetX) && y > offsetY && y < offsetY
								+ backw * 8)) {
							if(golink>-2)
							for (int j = 0; j < ge_row * ge_col; j++) {

								// Cells do not overlap, so at most one matches; a point in the
								// band but in no cell leaves currentPlace at its earlier value.
								if(x>=fruitPlace[j][0]&&x<fruitPlace[j][0]+backw&&y>=fruitPlace[j][1]&&y<fruitPlace[j][1]+backw) {

									currentPlace=j;
								}

							}
						} else {
							currentPlace = -1;
						}
						// golink 0 means no pick is pending; only then does this fling's start
						// cell become firstClick.
						if (golink == 0) {
							if (currentPlace >= 0) {
								golink = -1;
								firstClick = currentPlace;
							}
						}
					}
				}	
			}

		}

		// The displacement only has to be non-zero; the direction comes from the sign of the
		// larger velocity component.
		int si1 = x2 - x;
		int si2 = y2 - y;
		
		// E.g. from cell 27 (row 3, column 3) a right fling sets currentPlace to 28 and golink to
		// -2.
		if(Math.abs(si1)>0&&Math.abs(velocityX)>Math.abs(velocityY)){
			if(velocityX>0){
				if (golink == -1) {
					// The column is firstClick % ge_col, so ge_col - 1 is the rightmost column. A
					// fling off the board edge cancels the pick and resets golink to 0.
					if (firstClick % ge_col < ge_col - 1) {
						currentPlace = firstClick + 1;
						golink = -2;
					} else {
						golink = 0;
						currentPlace = -1;
					}
				}
			}else{
				if (golink == -1) {
					if (firstClick % ge_col > 0) {
						currentPlace = firstClick - 1;
						golink = -2;
					} else {
						golink = 0;
						currentPlace = -1;
					}
				}
				
			}
			return true;
		}else if(Math.abs(si2)>0&&Math.abs(velocityY)>Math.abs(velocityX)){
			
			if(velocityY>0){
				if (golink == -1) {
					// A downward fling needs a row below, so it is refused on the bottom row, row
					// 10.
					if (firstClick / ge_col < ge_row - 1) {
						currentPlace = firstClick + ge_col;
						golink = -2;
					} else {
						golink = 0;
						currentPlace = -1;
					}
				}
			}else{
				if (golink == -1) {
					// An upward fling needs firstClick in row 4 or lower, because its target row
					// must be at least row 3, the first visible one.
					if (firstClick / ge_col > 3) {
						currentPlace = firstClick - ge_col;
						golink = -2;
					} else {
						golink = 0;
						currentPlace = -1;
					}
				}
				
			}
			 
			
			
			return true;
		}
		
		Log.d(tag, "onFling----------");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(tag, "onLongPress");
	}

	/**
	 * Scroll, long-press, show-press and tap-up only log; onTouchEvent returns true regardless, so
	 * ignoring them here does not stop the later events that make up a fling.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		Log.d(tag, "onScroll----------");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d(tag, "onShowPress---------");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d(tag, "onSingleTapUp-------------");
		return false;
	}

	/**
	 * drawGameView draws the game only while playNum is below 3; at its default 0 that test
	 * passes.
	 */
	private int playNum;
	/**
	 * Set once a swapped pair reaches its target positions; checkIsNotChange then keeps the swap
	 * or animates it back, clearing the flag either way.
	 */
	private boolean ischangemove;
	private int upcount;
	private static byte curSendNumber = 0;
	private static int payNums = 0;
	/**
	 * Frame counter for the splash screen; drawFlashScreen counts it up and zeroes it when it
	 * moves on.
	 */
	public int drawCount_;
	/**
	 * Loads the three effect sounds into a pool of up to 15 streams on the music stream. Game code
	 * calls soundPlay.play directly, so this has to run before the first clear, gem or level pass.
	 */
	public static void initSound(Context context) {
		soundPlay = new SoundPool(15, AudioManager.STREAM_MUSIC, 100);

		mclink = soundPlay.load(context, R.raw.xiaox, 1);
	
		winclink = soundPlay.load(context, R.raw.win, 1);
		getclink = soundPlay.load(context, R.raw.get, 1);

	}

	private void inIt() {

		// Splash first (-2), with the main menu on its first page; runing set and pause cleared
		// let the frame thread advance Timer.
		drawStatus_ = -2;
		drawCount_ = 0;
		menuStatus_ = 0;
		menuCount_ = 0;
		runing = true;
		pause = false;
	}

	public void setColor(int r, int g, int b) {

		// ORing the three parts and shifting by 8 is non-zero when any part is outside 0..255: 256
		// gives 1, and a negative value keeps its sign bits, so both throw.
		if ((r | g | b) >> 8 != 0) {

			throw new IllegalArgumentException();
		}

		int mRGB = (r << 16) | (g << 8) | b;

		// Packs the parts as 0xRRGGBB and forces full alpha; e.g. (254, 248, 183) becomes
		// 0xFFFEF8B7.
		paint.setColor(0xff000000 | mRGB);
	}

	private void setFont() {

		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setTextSize(21);
		
		// fW and fH mirror the 21 px text size; text is centred with fW per character, e.g. a
		// four-character title at WIDTH / 2 - fW * 4 / 2 starts at x 198.
		fH = 21;

		fW = 21;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(tag, "------------surfaceCreated");
		// runing controls both frame loops; clearing it in surfaceDestroyed ends run after its
		// current pass.
		runing = true;
	}
	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.v(tag, "-----------------surfaceChanged");
		// start() is empty, so a surface change only logs.
		start();
		
	}

	// 来电时调用，结束线程
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(tag, "--来电时调用，--结束Thread-------surfaceDestroyed");
		runing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector, and returning true keeps the move and up events of a
		// gesture coming, which the detector needs to recognise a fling.
		gd.onTouchEvent(event);
		return true;
	}

	/**
	 * Back only raises isdianfanhui, which shows the exit prompt on the next frame; that prompt is
	 * answered by touch in onExitgame. Menu and soft-left both map to the left soft key. Other
	 * mapped keys become the internal codes and go to keyPressed, and unmapped keys fall back to
	 * the View default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int gameKey;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isdianfanhui = true;
			return true;
		case KeyEvent.KEYCODE_DPAD_UP: gameKey = KEYCODE_UP; break;
		case KeyEvent.KEYCODE_DPAD_DOWN: gameKey = KEYCODE_DOWN; break;
		case KeyEvent.KEYCODE_DPAD_LEFT: gameKey = KEYCODE_LEFT; break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: gameKey = KEYCODE_RIGHT; break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: gameKey = KEYCODE_FIRE; break;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT: gameKey = KEYCODE_SOFTKEY_LEFT; break;
		case KeyEvent.KEYCODE_SOFT_RIGHT: gameKey = KEYCODE_SOFTKEY_RIGHT; break;
		case KeyEvent.KEYCODE_2: gameKey = KEY_NUM2; break;
		case KeyEvent.KEYCODE_4: gameKey = KEY_NUM4; break;
		case KeyEvent.KEYCODE_5: gameKey = KEY_NUM5; break;
		case KeyEvent.KEYCODE_6: gameKey = KEY_NUM6; break;
		case KeyEvent.KEYCODE_8: gameKey = KEY_NUM8; break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		keyPressed(gameKey);
		return true;
	}

	private int currentX, currentY;
	/**
	 * Acts only while the exit prompt is shown. The left button (x 125..200, y 400..465) finishes
	 * the activity and exits the process; the right button (x 290..360) closes the prompt and
	 * drops its image so it is reloaded next time.
	 */
	private void onExitgame(int x, int y) {
		if (isdianfanhui) {

			if (x > 125 && x < 200 && y > 400 && y < 465) {
				System.gc();
				mActive.finish();
				System.exit(0);
			}
			if (x > 290 && x < 360 && y > 400 && y < 465) {
				isdianfanhui = false;
				fhuiImg = null;
			}
		}
	}

	protected void hideNotify() {
	}
	private Bitmap fhuiImg;

	private void drawLaidai(Canvas gr) {
		// The overlay lasts seven frames: ztview counts 1 to 7 and the seventh frame resets both;
		// a touch or key ends it sooner. While it is set run does not advance Timer.
		if (isLaidai) {
			ztview++;
			if (ztview > 6) {
				ztview = 0;
				isLaidai = false;
			}
		}
	}
	public static boolean isLaidai;
	private void drawfanhui(Canvas gr) {
		// The exit prompt image is loaded on first display and drawn centred at y 300; onExitgame
		// releases it when the prompt is dismissed.
		if (isdianfanhui) {
			if (fhuiImg == null)
				fhuiImg = getImageFromAssetFile("drawable/fhui");
			if (fhuiImg != null)
				gr.drawBitmap(fhuiImg, (WIDTH / 2 - fhuiImg.getWidth() / 2),
						300, paint);

		}

	}



	/**
	 * Step of the tap-clear mode's frame-driven chain; board input starts it at 1, and the chain
	 * brings it back to 0 once the board is still.
	 */
	private int keylink;
	/**
	 * Items of the key-driven pause menu, in the order up and down cycle through them;
	 * GAME_CURRENT is the highlighted one and is static.
	 */
	public static final int GAME_CANCLE = 0;
	public static final int GAME_MUSIC = 1;
	public static final int GAME_HELP = 2;
	public static final int GAME_EXIT = 3;
	public static int GAME_CURRENT = 0;

	/**
	 * Resets per-game flags, creates the Random used for boards and effects, and resets scoring
	 * through paiIni. It leaves isSelectMenu and isPreInfo false, so a key start shows mode
	 * selection; the touch start in onMainScreen sets both true afterwards to go straight to the
	 * board.
	 */
	private void gameIni() {
		pause = false;
		drawCount_ = 0;
		canExit = false;
		isover_ = false;
		// Five save slots; only slot 0 is read or written, by the save helpers at the end of the
		// class.
		infoList = new int[5];
		infoList[0] = GAME_CANCLE;
		infoList[4] = GAME_CANCLE;
		GAME_CURRENT = GAME_CANCLE;
		rdo = new Random();
		othertime = 0;
		paiIni();

		isSelectMenu = false;
		isPreInfo = false;
	}

	


	public void start() {
	}

	public void createBackMid(int di) {

	}

	public void playBackMid(int di) {

	}

	public void closedMid(int di) {

	}

	public void changeClosedMid(int di) {

	}
    /**
     * Appends ".png" to the given asset path, so callers pass it without an extension. Any open or
     * decode failure is printed and yields null.
     */
    public Bitmap getImageFromAssetFile(String fileName)  
    {   
         Bitmap image = null;   
         try {   
                 AssetManager am = mActive.getAssets();   
                 InputStream is = am.open(fileName+".png");   
                 image = BitmapFactory.decodeStream(is);   
                 is.close();   
         } catch (Exception e) {   
                 e.printStackTrace();   
         }   
         return image;   
 }
    /**
     * v is ignored; the image's top-left corner goes at (x, y).
     */
    private void drawBitmapImg(Canvas gr,Bitmap img,int x,int y,int v)
    {
    	gr.drawBitmap(img, x, y, paint);
    }

	/**
	 * Draws one cell of a sprite sheet: the destination is clipped to a width x height box and,
	 * for Transform 0, the whole image is drawn shifted so (x_src, y_src) lands on (x_dest,
	 * y_dest). E.g. digit 7 in a strip of 6 px digits uses x_src 42; with dest x 100 the image is
	 * drawn at x 58 and only 100..106 shows. anchor is unused, and save and restore keep the clip
	 * from affecting later draws.
	 */
	public void drawImageRegion(Canvas g, Bitmap img, int x_src, int y_src,
			int width, int height, int Transform, int x_dest, int y_dest,
			int anchor) {
		g.save();
		Bitmap temp;
		Matrix matrix=new Matrix();  
		g.clipRect(x_dest, y_dest, x_dest + width, y_dest + height);
		// Transform values outside 0..3 only set the clip and draw nothing.
		switch (Transform) {
		case 0:
			g.drawBitmap(img, x_dest - x_src, y_dest - y_src, paint);
			break;
		// Transforms 1 to 3 build a new bitmap from the width x height block at (x_src, y_src),
		// transformed by the matrix.
		case 1: // 水平翻转
			matrix.setScale(-1, 1);  
	
			 temp=Bitmap.createBitmap(img, x_src, y_src,width, height, matrix, true); 
			g.drawBitmap(temp, x_dest, y_dest, paint);
			break;
		case 2: // 旋转180度
			matrix.setRotate(180);
			 temp=Bitmap.createBitmap(img, x_src, y_src,width, height, matrix, true); 
			g.drawBitmap(temp, x_dest, y_dest, paint);
			break;
		case 3: // 旋转90度
			matrix.setRotate(90);
			 temp=Bitmap.createBitmap(img, x_src, y_src,width, height, matrix, true); 
			g.drawBitmap(temp, x_dest, y_dest, paint);
			break;
		}
		g.restore();
	}

	/** 画布宽 */
	public  int SCREEN_W;
	/** 画布高 */
	public  int SCREEN_H;
	/** 游戏画布宽 */
	//界面的宽落地值
	public static int WIDTH; // 屏幕宽
	/** 游戏画布高 */
	//界面的高落地值
	public static int HEIGHT; // 屏幕高
	/** 矩阵 */
	public Matrix matrix;
	/** 绘制区域 左上点 */
	public PointF mapTL;
	/** 当前的X轴 缩放比例 */
	public float scaleWidth;
	/** 当前的Y轴 缩放比例 */
	public float scaleHeight;
	/**
	 * Shared by both frame loops; a false value stops them.
	 */
	public static boolean runing = true;
	private static int KEY_NUM8;

	private static int KEY_NUM5;

	private static int KEY_NUM2;

	private static int KEY_NUM4;

	private static int KEY_NUM6;
	private static int KEYCODE_SOFTKEY_RIGHT;

	private static int KEYCODE_SOFTKEY_LEFT;

	private static int KEYCODE_FIRE;

	private static int KEYCODE_RIGHT;

	private static int KEYCODE_LEFT;

	private static int KEYCODE_DOWN;

	private static int KEYCODE_UP;
	private String tag = "lian-ddp";



	/***
	 * 状态值为－2时画开始的闪屏 ；
	 * 状态值为－1时画是否开启音效 ;
	 * 状态值为0时画游戏logo ;
	 * 状态值为1时表示游戏的主菜单 ;
	 * 状态值为2时表示游戏的正在进行状态
	 * **/

	/** 游戏状态 */
	public static byte drawStatus_;
	/** 上一次移动到的点 **/


	// 当前选中的图标
	private int currentPlace; //当前格子
	/** 游戏道具类型 **/
	private int daojuType;
	/** 第一次选择的点 **/
	private int firstClick;
	/** 显示图片和难度说明 **/
	private boolean isPreInfo;
	/** 判断是不是还没选择图片和难度 **/
	private boolean isSelectMenu;
	/** 游戏是否结束，通过还是没通过 **/


	/**
	 * 判断isPassGame  是否通关
	 */
	private boolean passGame; //过关动画标志
	/** 选择难度 **/
	private int setHardNum; //难度
	/** 选择图片 **/
	private int setPicNum; //选择图片
	/** 是否可退出游戏 **/

	
	/**
	 * 是否可以退出
	 */
	private boolean canExit = false; //启动多按键退出界面
	/** 是否启动声音 **/

/***
 *false未开启背景音乐true开启背景音乐
 */
	private boolean isSound = true; //音乐开关

	/** 正式结束游戏，关于游戏中的所有东西 **/
	public void FreeGameSourse() {
		// Drops the board, its images and the per-game counters so the next game rebuilds
		// everything lazily: a null fruitPlace and sz make the board renderers create a new board.
		// passfen, mobang and timeNum go back to 2800, 5 and 45 and scoreNum to 0; score_tx and
		// score_gx are reset separately by paiIni when the next game starts.
		viewCp = 0;
		saveView = 0;
		stringForShow = "";
		gameback = null;
		good_ = null;
		cool_ = null;
		best_ = null;
		perfect_ = null;
		score_tImg = null;
		score_nImg = null;
		score_hImg = null;
		kaipian = false;
		gamelevel = 0;

		allpaozha = 0;
		fruitPlace = null;
		fruitImg = null;
		sz = null;
		sleepupMove = 0;
		changeup = -1;
		upcount = 0;
		keylink = 0;
		cleanNum = 0;
		downNum = 0;
		tempN = 0;
		goIng = 0;
		golink = 0;
		nottuodong = 0;
		ischangemove = false;
		timerSleep = 0;
		defen = 0;
		passfen = 2800;
		topsleepm = 0;
		topmove = 0;
		mobang = 5;
		getCleanNum = 0;
		shengyu = 0;
		getCleanNum = 0;
		scoreNum = 0;
		timeNum = 45;

		xipai = 0;

		shengyuxiao = 0;

		paimianImg = null;
		qiImg = null;
		isSelectMenu = false;
		isPreInfo = false;
		isGameStart = false;
		passGame = false;
		isPreInfo = false;
		sucImg = null;
		sleepPassTime = 0;

		isover_ = false;

		sleepTime = 0;
		arrow = null;
		changmoshi = 0;

		currentPlace = 0;
	    
	}

	public void onDrawGame(Canvas canvas) {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Each frame is drawn completely into the 480x800 buffer gr before anything reaches the
		// screen. A new matrix with the current scale paints the buffer onto the view's canvas,
		// and the same matrix is what onDown and onFling invert to map touches. Setting iPainCycle
		// last lets run go on to the next frame.
		super.onDraw(canvas);
		iG = canvas;
		// 先画到缓冲画布，再缩放到屏幕
		drawGameView(gr);
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		iG.drawBitmap(image, matrix, null);
		iPainCycle = true;
	}

	public void drawGameView(Canvas gr) {
		// In the game state, mode selection shows until isSelectMenu is set, then the info screen
		// until isPreInfo is set, then the board. An exception ends this frame's drawing early;
		// canChange is set only when the frame finished, and the next frame starts again from the
		// top.
		try {
			switch (drawStatus_) {
			case -2:
				drawFlashScreen(gr);
				break;
			case -1:
				drawIsOnSound();
				break;
			case 0:
				drawXLogo(gr);
				drawfanhui(gr);
				drawLaidai(gr);
				break;
			case 1:
				drawMainScreen(gr);
				drawfanhui(gr);
				drawLaidai(gr);
				othertime = 0;
				break;
			case 2:
				if (!isSelectMenu) {
					selectMenu(gr);
				}
				if (isSelectMenu) {
					if (!isPreInfo) {
						drawPregoInfo(gr);
					} else if (playNum < 3) {
						drawGameScreen(gr);
					}
				}
				drawfanhui(gr);
				drawLaidai(gr);
				break;
			default:
				break;
			}
			canChange = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void payMoneyInit(int payNum) {
		payNums = payNum;
		curSendNumber = 0;
		payMoney();
	}

	public final void payMoney() {
	}

	private final void payMoney2() {
	}

	private void drawMessageMS() {
	}

	private void drawMessageMSTwo() {
	}

	private void drawMessageMSThree() {
	}

	/** 是否是声音选择 **/
	private void drawIsOnSound() {
		


	}

	private void isOnSound(int keyCode) {

	}

	/**
	 * While the exit prompt is up (isdianfanhui) keys are ignored, as it is answered only by
	 * touch; the splash and status -1 ignore keys too.
	 */
	public void keyPressed(int keyCode) {
		// Any key clears the isLaidai overlay, as a touch does.
		if (isLaidai) {
			isLaidai = false;
		} else if (!isdianfanhui) {
			switch (drawStatus_) {
			case 0:
				onXLogo(keyCode);
				break;
			case 1:
				onMainScreen(keyCode);
				break;
			case 2:
				onGameScreen(keyCode);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Touch dispatcher in buffer coordinates. On the logo and the main menu onExitgame runs for
	 * every touch so the prompt's buttons work, while the screen handler runs only when the prompt
	 * is hidden. In the game the touch is routed by stage: mode selection, then the info screen,
	 * then onGameScreen; a set isFaSMS blocks all of them.
	 */
	public void pointerPressed(int x, int y) {
		switch (drawStatus_) {
		case 0:
			if (!isLaidai) {
				if (!isdianfanhui) {
					onXLogo(x, y);
				}
				onExitgame(x, y);
				break;
			}
			if (x > 0) {
				isLaidai = false;
			}
			break;
		case 1:
			if (!isLaidai) {
				if (!isdianfanhui) {
					onMainScreen(x, y);
				}
				onExitgame(x, y);
				break;
			}
			if (x > 0) {
				isLaidai = false;
			}
			break;
		case 2:
			if (!isLaidai) {
				if (!isFaSMS) {
					if (isSelectMenu) {
						if (!isPreInfo) {
							// 选择图片和难度
							if (changmoshi == 0) {
								// Picture columns at x 60..180, 180..296 and 296..420 and
								// difficulty columns at 100..200, 200..305 and 305..420 on the
								// info screen; a tap outside them keeps the current choice.
								if (x > 60 && x < 180 && y > 70 && y < 220) {
									setPicNum = 0;
								}
								if (x > 180 && x < 296 && y > 70 && y < 220) {
									setPicNum = 1;
								}
								if (x >= 296 && x < 420 && y > 70 && y < 220) {
									setPicNum = 2;
								}
								if (x > 100 && x < 200 && y > 350 && y < 510) {
									setHardNum = 0;
								}
								if (x > 200 && x < 305 && y > 350 && y < 510) {
									setHardNum = 1;
								}
								if (x > 305 && x < 420 && y > 350 && y < 510) {
									setHardNum = 2;
								}
								// The bottom-right 85 px square (x above 395, y above 715)
								// confirms and drops the info screen images, which are reloaded
								// next time.
								if (x > WIDTH - 85 && y > HEIGHT - 85) {
									isPreInfo = true;
									prestr_ = null;
									downPreImg_ = null;
									mmImg = null;
									duigou_ = null;
								}
							}
							if (changmoshi == 1 && x > WIDTH - 85 && y > HEIGHT - 85) {
								isPreInfo = true;
								prestr_ = null;
								downPreImg_ = null;
								mmImg = null;
								duigou_ = null;
							}
						} else {
							if (!isdianfanhui) {
								onGameScreen(x, y);
							}
							onExitgame(x, y);
						}
					}
					// 选择模式
					if (!isSelectMenu && x > 50 && x < 450) {
						if (y > 70 && y < 320 && changmoshi != 0) {
							changmoshi = 0;
							setHardNum = 1;
							break;
						}
						if (y >= 400 && y < 640 && changmoshi != 1) {
							changmoshi = 1;
							break;
						}
						if (x > 150 && x < 300 && y > 670 && y < 755) {
							isSelectMenu = true;
							setHardNum = 1;
							modbg_ = null;
							jinru_ = null;
							downPreImg_ = null;
						}
					}
				}
				break;
			}
			// During the overlay a touch only clears it; x above 0 holds for any tap right of the
			// left edge.
			if (x > 0) {
				isLaidai = false;
			}
			break;
		default:
			break;
		}
	}

	private void onXLogo(int keyCode) {
		// drawXLogo adds 2 to moveDown per frame, so input is accepted from the fifth frame, the
		// same point at which the press prompt starts to blink. The logo images are released
		// before the switch to the main menu.
		if (moveDown >= 10) {
			logo_ = null;
			anykey = null;
			nvImg = null;

			drawStatus_ = 1;

		}
	}

	/**
	 * Touch form of the same rule; x > 0 accepts nearly any tap.
	 */
	private void onXLogo(int x, int y) {
		if (moveDown >= 10 && x > 0) {
			logo_ = null;
			anykey = null;
			nvImg = null;

			drawStatus_ = 1;
			
		}
	}

	private void onMainScreen(int x, int y) {
		if (menuStatus_ == 2) {
			if (y > 270 + 63 && x > WIDTH / 2 - 10) {
			}
			if (y < 270 + 63 && y > 270 + 20 && x > WIDTH / 2 - 10) {
			}
		}

		// The start button area (x 160..300, y 230..350) on the first menu page goes straight into
		// the tap-clear mode: gameIni runs first, then changmoshi 0 and both selection flags are
		// set, skipping mode selection and the info screen. The menu images are freed before the
		// game screen loads its own.
		if (menuStatus_ == 0 && x > 160 & x < 300 && y > 230 && y < 350) {

			FreeMenuSourse(); 
			canChange = false;
			drawStatus_ = 2;
		 	gameIni();
		 	isFaSMS = false;
		 	isFaTwo=false;
		 	changmoshi=0;
		 	isSelectMenu=true;
		 	isPreInfo=true;
		 	
		 	Message msg=new Message();
		 	msg.what=3;
		 	handlerMsg.sendMessage(msg);
			
		}

		else if (x > 320 && y > HEIGHT - 120 && menuStatus_ > 0 ) {
			// The bottom-right corner closes a settings, help or about page only when
			// currentKeyCode matches that page, and clears the page text so the next page builds
			// its own.
			if (currentKeyCode == MAIN_KEY_SETTING && menuStatus_ == 1) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}

			if (currentKeyCode == MAIN_KEY_HELP && menuStatus_ == 2) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}

			if (currentKeyCode == MAIN_KEY_ABOUT && menuStatus_ == 3) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}
		}

	}

	private void onMainScreen(int keyCode) {
		// On the help and about pages up and down scroll menuCount_, which drawStringHelp then
		// clamps; on the first page they move the cursor with wrap-around, e.g. up from 0 goes to
		// 4 and down from 4 to 0.
		if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
			if (menuStatus_ == 2 || menuStatus_ == 3)
				menuCount_--;
			else if (menuStatus_ == 1) {

			} else if (menuStatus_ == 0) {
				currentKeyCode--;
				if (currentKeyCode < 0)
					currentKeyCode = MAIN_KEY_EXIT;
			}
		}
		if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
			if (menuStatus_ == 2 || menuStatus_ == 3)
				menuCount_++;
			else if (menuStatus_ == 1) {

			} else if (menuStatus_ == 0) {
				currentKeyCode = (currentKeyCode + 1) % 5;
			}
		}
		// A confirm key on the first page opens the selected page and returns, so the same press
		// cannot reach the closing block below; the next confirm closes it. Starting by key leaves
		// isSelectMenu false, so the mode selection screen appears.
		if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5
				|| keyCode == KEYCODE_SOFTKEY_RIGHT
				|| keyCode == KEYCODE_SOFTKEY_LEFT)
			if (currentKeyCode == MAIN_KEY_START) {// 开始游戏

				FreeMenuSourse(); 
				canChange = false;
				drawStatus_ = 2;
			 	gameIni();
			 	isFaSMS = false;
			 	isFaTwo=false;
				
			} else if (currentKeyCode == MAIN_KEY_SETTING) {
                if (menuStatus_ == 0) {
                    menuStatus_ = 1;
                    return;
                } else if (menuStatus_ == 0)
                    strsToShow = null;
            } else if (currentKeyCode == MAIN_KEY_HELP) {
                if (menuStatus_ == 0) {
                    menuStatus_ = 2;
                    return;
                } else if (menuStatus_ == 0)
                    strsToShow = null;
            } else if (currentKeyCode == MAIN_KEY_ABOUT) {
                if (menuStatus_ == 0) {
                    menuStatus_ = 3;
                    return;
                } else if (menuStatus_ == 0)
                    strsToShow = null;
            }
		// Soft-left is not in this list, so it opens pages but does not close them.
		if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5
				|| keyCode == KEYCODE_SOFTKEY_RIGHT) {
			if (currentKeyCode == MAIN_KEY_SETTING && menuStatus_ == 1) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;

			}

			if (currentKeyCode == MAIN_KEY_HELP && menuStatus_ == 2) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;

			}

			if (currentKeyCode == MAIN_KEY_ABOUT && menuStatus_ == 3) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}
		}
	}

	private void onGameScreen(int x, int y) {
		// The help and music pages close back into the pause menu rather than into play.
		if (x > WIDTH - 100 && y > HEIGHT - 120 && (isHelp || isMusic)) {
			canExit = true;
			isHelp = false;
			isMusic = false;
			menuCount_ = 0;
			strsToShow = null;
		} else if(x > 410 && y > 52 && y < 120 && !isHelp && !isMusic && !isover_ && !passGame && !isDaoju && kaipian && !canExit){
			canExit = true;
			isHelp = false;
			isMusic = false;
			viewCp++;
			if (viewCp == 1) {
				Message msg = new Message();
				msg.what = 5;
				handlerMsg.sendMessage(msg);
			} else if (viewCp == 2) {
				Message msg = new Message();
				msg.what = 3;
				handlerMsg.sendMessage(msg);
			} else if (viewCp == 3) {
				Message msg = new Message();
				msg.what = 2;
				handlerMsg.sendMessage(msg);
			}
		} else
		{
			// Toggles sound for later effects and for the icon; nothing already playing is
			// stopped.
			if (x > 410 && y > 0 && y < 51){
				
				isSound = !isSound;
			}
			
			if (canExit) {
				
				// Pause menu buttons: continue at x 100..215 and quit to the main menu at x
				// 275..380, both at y 330..400.
				if (x > 100 && x < 215 && y > 330 && y < 400) {
					// 继续游戏
					canExit = false;
					rightsaveImg = null;
					return;
				
				} else if (x > 275 && x < 380 && y > 330 && y < 400) {
					// 退出到主菜单
						viewsg = 0;
						FreeGameSourse();
						rightsaveImg = null;
						canExit = false;
						canChange = false;
						drawStatus_ =1;
						menuStatus_=0;
						currentKeyCode=MAIN_KEY_START;
						passokTX=0;
						return;
				}
			}
			if (isHelp) {
				if (y > 270 + 63 && x > WIDTH / 2 - 10) {
				}
				if (y < 270 + 63 && y > 270 + 20 && x > WIDTH / 2 - 10) {
				}
			}
			

			// drawgoPassTiaozhan holds douhua at 66 while the pass image is shown. The upper
			// button sets 70, which that method takes as the signal to start the next level; the
			// lower button quits to the main menu.
			if (passGame&&douhua==66) {
				if (x > 160 && x < 300 && y > 370 && y < 425) {
					douhua=70;
					viewsg=0;
					return;

				} else if (x > 160 && x < 300 && y > 440 && y < 500) {
					passGame= false;
					douhua = 0;
					viewsg=0;
					FreeGameSourse();
					drawStatus_ =1;
					
					menuStatus_=0;
					currentKeyCode=MAIN_KEY_START;
					
				}
			}

			 if (isover_) {
			}

			if (!passGame && isSelectMenu && !canExit && !isHelp && !isMusic) {

				// A board tap in the tap-clear mode starts a clear only when no item effect runs
				// (hangpao and rdxiao at 0 or below) and the chain is idle (keylink 0). The band
				// reaches offsetY + backw * ge_row, which is 692 for 11 rows. The tapped cell
				// becomes prepai, and drawBack runs checkXiaoTwo from it on the next frame.
				if (kaipian && !isDaoju && !isover_ && changeup == -1
						&& hangpao <= 0 && rdxiao <= 0 && changmoshi == 0) {
					if(fruitPlace!=null)
					if (x > offsetX && x < WIDTH - offsetX && y > offsetY
							&& y < offsetY + backw * ge_row) {
						
						for (int i = 0; i < ge_row * ge_col; i++) {
							if (x >= fruitPlace[i][0]
									&& x < fruitPlace[i][0] + backw
									&& y >= fruitPlace[i][1]
									&& y < fruitPlace[i][1] + backw) {
								currentPlace = i;
							}
						}

						// currentX and currentY keep the cell's home position so checkXiao can put
						// it back after the hop.
						if (keylink == 0) {
							prepai = currentPlace;
							currentX = fruitPlace[prepai][0];
							currentY = fruitPlace[prepai][1];

							// 第一次开始时的初始化
							keylink++;
							shengyu = 0;
							getCleanNum = 0;
						}

					}
					
				}
				if (fruitPlace != null && kaipian && !isDaoju && !isover_ && changeup == -1
						&& changmoshi == 10) {

					if (x > offsetX && x < WIDTH - offsetX && y > offsetY
							&& y < offsetY + backw * 8 && golink > -2) {

						for (int i = 0; i < ge_row * ge_col; i++) {

							if (x >= fruitPlace[i][0]
									&& x < fruitPlace[i][0] + backw
									&& y >= fruitPlace[i][1]
									&& y < fruitPlace[i][1] + backw) {
								currentPlace = i;
							}
						}

					}

					// 第一次点击
					if (golink == 0) {
						golink = -1;
						firstClick = currentPlace;
					}

					if (golink == -1) {

						if (firstClick != currentPlace) {
							// 判断第二次点击的时候根第一次点击的是不是附近的
							if (currentPlace + 1 == firstClick
									|| currentPlace - 1 == firstClick
									|| currentPlace - ge_col == firstClick
									|| currentPlace + ge_col == firstClick)

								golink = -2;
							else
							// 不是附近的还要覆盖前面的那一次
							{
								golink = 0;
								currentPlace = firstClick;
							}

						}
					}
				}

			}

			// Item panel: a tap on one of four tiles (y 100..200, x from 90 to 380) selects that
			// item and returns, so selecting and buying take two taps. The buy button spends
			// score: 200 for a reshuffle, 100 for a wand charge, 350 for a mass clear and 500 for
			// clearing the bottom four rows; too little score shows a message for about 16 frames.
			if (isDaoju) {
				if (x > 90 && x < 165 && y > 100 && y < 200) {
					if (daojuType != 0) {
						daojuType = 0;
						return;
					}
				}
				if (x > 165 && x < 235 && y > 100 && y < 200) {
					if (daojuType != 1) {
						daojuType = 1;
						return;
					}
				}
				if (x > 235 && x < 305 && y > 100 && y < 200) {
					if (daojuType != 2) {
						daojuType = 2;
						return;
					}
				}
				if (x > 305 && x < 380 && y > 100 && y < 200) {
					if (daojuType != 3) {
						daojuType = 3;
						return;
					}
				}
				if (x > 80 && x < 160 && y > 280 && y < 360) {
					if (daojuType == 0) {// 洗牌(200)
						if (scoreNum >= 200) {
							scoreNum -= 200;
							isDaoju = false;
							xipai = 1;
							shengyu = 0;
							return;
						} else {
							stringForShow = "分数不足！";
							jishusleep = 1;
						}

					}
					if (daojuType == 1) {// 加宝石 (100)
						if (scoreNum >= 100) {
							scoreNum -= 100;
							if (mobang <= 0) {
								mobang = 1;
							} else {
								mobang++;
							}
							stringForShow = "获得一个魔法宝石！";
							jishusleep = 1;
							addbaoshi = 1;
							getCleanNum = 0;
							shengyu = 0;
							isDaoju = false;
							return;
						} else {
							stringForShow = "分数不足！";
							jishusleep = 1;
						}

					}
					if (daojuType == 2) {// 消除(350)
						if (scoreNum >= 350) {
							scoreNum -= 350;
							isDaoju = false;
							rdxiao = 1;
							getCleanNum = 0;
							shengyu = 0;
							if (changmoshi == 0) {
								// shengyuxiao counts occupied cells for the mass clear, leaving
								// out the last row in mode 0. drawGameScreen clears every fruit
								// when the count is below 15, otherwise only even rows.
								for (int i = 0; i < fruitPlace.length
										- ge_col; i++)
									if (fruitPlace[i][2] != -1)
										shengyuxiao++;
							} else {
								for (int i = 0; i < fruitPlace.length; i++)
									if (fruitPlace[i][2] != -1)
										shengyuxiao++;
							}
							return;
						} else {
							stringForShow = "分数不足！";
							jishusleep = 1;
						}

					}
					if (daojuType == 3) {// 行炮(500)
						if (scoreNum >= 500) {
							scoreNum -= 500;
							hangpao = 1;
							getCleanNum = 0;
							shengyu = 0;
							isDaoju = false;
							return;
						} else {
							stringForShow = "分数不足！";
							jishusleep = 1;
						}

					}
				}
				// The close button cancels without spending and resets the highlight to the first
				// item.
				if (x > 330 && x < 400 && y > 280 && y < 360) {
					isDaoju = false;
					daojuType = 0;
				}
			}

			if (kaipian && !passGame && !isover_) {
				if (x < 100 && y > HEIGHT - 85 && changmoshi == 0) {
				}

			}
			
		}

	}

	


	// 分数道具
	private boolean isDaoju; //道具说明开关

	private void onGameScreen(int keyCode) {
		// With no pause menu, help or music page open, FIRE is turned into KEY_NUM5, so it picks
		// on the board instead of opening the pause menu below; only soft-right opens it then.
		if (keyCode == KEYCODE_FIRE && canExit == false) {
			if (isHelp == false && isMusic == false) {
				keyCode = KEY_NUM5;
			}
		}
		if (keyCode == KEYCODE_SOFTKEY_RIGHT || keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5) {
			if (isHelp == true || isMusic == true) {
				canExit = true;
				isHelp = false;
				isMusic = false;
				menuCount_ = 0;
				strsToShow = null;
				return;
			}
		}
		if (keyCode == KEYCODE_SOFTKEY_RIGHT || keyCode == KEYCODE_FIRE) {
			if (isHelp == false && isMusic == false) {
				if (isover_ == false && passGame == false && isDaoju == false && kaipian == true && canExit == false) {
					canExit = true;
					isHelp = false;
					isMusic = false;
					return;
				}
			}
		}
		// 退出菜单
		if (canExit == true) {
			// In the pause menu a confirm key acts on GAME_CURRENT, and up and down move it with
			// wrap-around through the four items.
			if (keyCode == KEYCODE_SOFTKEY_LEFT || keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5) {
				if (GAME_CURRENT == GAME_CANCLE) {
					canExit = false;
					fallFruit2_ = null;
					rightmenu_ = null;
					rightsaveImg = null;
					kuangx = null;
					return;
				}
				if (GAME_CURRENT == GAME_MUSIC) {
					isMusic = true;
					canExit = false;
					return;
				}
				if (GAME_CURRENT == GAME_HELP) {
					isHelp = true;
					canExit = false;
					return;
				}
				if (GAME_CURRENT == GAME_EXIT) {
					FreeGameSourse();
					rightsaveImg = null;
					canExit = false;
					canChange = false;
					drawStatus_ = 1;
					menuStatus_ = 0;
					currentKeyCode = MAIN_KEY_START;
					passokTX = 0;
					return;
				}
			}
			if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
				GAME_CURRENT--;
				if (GAME_CURRENT < 0) {
					GAME_CURRENT = GAME_EXIT;
				}
			}
			if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
				GAME_CURRENT++;
				if (GAME_CURRENT > GAME_EXIT) {
					GAME_CURRENT = GAME_CANCLE;
				}
			}
		}

		if (isMusic == true) {
			if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
			}
			if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
			}
		}

		// 帮助界面上下移动
		if (isHelp == true) {
			if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
				menuCount_--;
			}
			if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
				menuCount_++;
			}
		}

		// 游戏中移动
		if (passGame == false && isSelectMenu == true) {
			if (canExit == false && isHelp == false && isMusic == false && fruitPlace != null) {
				if (kaipian == true && isover_ == false && isDaoju == false) {
					if (changeup == -1) {

						// 显示模式0
						if (changmoshi == 0) {
							// Left and right step the linear index, so they wrap between rows:
							// right from cell 7 goes to cell 8, the first cell of row 1.
							if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
								if (currentPlace - ge_col >= 0) {
									currentPlace = currentPlace - ge_col;
								}
							}
							if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
								if (currentPlace + ge_col <= ge_col * ge_row - 1) {
									currentPlace = currentPlace + ge_col;
								}
							}
							if (keyCode == KEYCODE_LEFT || keyCode == KEY_NUM4) {
								if (currentPlace > 0) {
									currentPlace = currentPlace - 1;
								}
							}
							if (keyCode == KEYCODE_RIGHT || keyCode == KEY_NUM6) {
								if (currentPlace < ge_col * ge_row - 1) {
									currentPlace = currentPlace + 1;
								}
							}
							if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5) {
								if (keylink == 0) {
									prepai = currentPlace;
									currentX = fruitPlace[prepai][0];
									currentY = fruitPlace[prepai][1];
									keylink++;
									shengyu = 0;
									getCleanNum = 0;
								}
							}
						}
						// 显示模式1
						// 取两个位置，第二个须与第一个相邻
						if (changmoshi == 1) {
							// Keeps the cursor in rows 3..10: up needs an index of 32 or more and
							// left one above 24, so it cannot enter the hidden rows 0..2.
							if (golink > -2) {
								if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
									if (currentPlace - ge_col * 4 >= 0) {
										currentPlace = currentPlace - ge_col;
									}
								}
								if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
									if (currentPlace + ge_col <= ge_col * ge_row - 1) {
										currentPlace = currentPlace + ge_col;
									}
								}
								if (keyCode == KEYCODE_LEFT || keyCode == KEY_NUM4) {
									if (currentPlace > ge_col * 3 + 0) {
										currentPlace = currentPlace - 1;
									}
								}
								if (keyCode == KEYCODE_RIGHT || keyCode == KEY_NUM6) {
									if (currentPlace < ge_col * ge_row - 1) {
										currentPlace = currentPlace + 1;
									}
								}
							}

							// The golink -1 test runs before the golink 0 test, so one press
							// cannot both arm a pick and choose its neighbour. A horizontal
							// neighbour must be in the same row: 31 and 32 differ by one but lie
							// in rows 3 and 4, so that pair is refused and the cursor returns to
							// the first pick.
							if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5) {
								if (golink == -1) {
									if (firstClick != currentPlace) {
										if ((currentPlace + 1 == firstClick || currentPlace - 1 == firstClick) && currentPlace / ge_col == firstClick / ge_col
												|| currentPlace - ge_col == firstClick || currentPlace + ge_col == firstClick) {
											golink = -2;
										} else {
											golink = 0;
											currentPlace = firstClick;
											return;
										}
									}
								}
								if (golink == 0) {
									golink = -1;
									firstClick = currentPlace;
								}
							}
						}

					}
				}
			}
		}

		// 道具界面
		if (isDaoju) {
			// In the item panel soft-left buys the highlighted item at the same prices as the
			// touch panel, soft-right closes it, and up and down cycle the item with wrap-around.
			if (keyCode == KEYCODE_SOFTKEY_LEFT) {
				// 重新洗牌
				if (daojuType == 0) {
					if (scoreNum >= 200) {
						scoreNum = scoreNum - 200;
						isDaoju = false;
						xipai = 1;
						getCleanNum = 0;
						shengyu = 0;
						return;
					} else {
						stringForShow = "分数不足！";
						jishusleep = 1;
					}
				}
				// 魔法宝石
				if (daojuType == 1) {
					if (scoreNum >= 100) {
						scoreNum = scoreNum - 100;
						if (mobang <= 0) {
							mobang = 1;
						} else {
							mobang++;
						}
						stringForShow = "获得一个魔法宝石！";
						jishusleep = 1;
						addbaoshi = 1;
						getCleanNum = 0;
						shengyu = 0;
						isDaoju = false;
						return;
					} else {
						stringForShow = "分数不足！";
						jishusleep = 1;
					}
				}
				if (daojuType == 2) {
					if (scoreNum >= 350) {
						scoreNum = scoreNum - 350;
						isDaoju = false;
						rdxiao = 1;
						getCleanNum = 0;
						shengyu = 0;
						// 单图标模式
						if (changmoshi == 0) {

							for (int i = 0; i < fruitPlace.length - ge_col; i++) {
								if (fruitPlace[i][2] != -1) {
									shengyuxiao++;
								}
							}
						} else {
							// 连图标模式
							for (int i = 0; i < fruitPlace.length; i++) {
								if (fruitPlace[i][2] != -1) {
									shengyuxiao++;
								}
							}
						}
						return;
					} else {
						stringForShow = "分数不足！";
						jishusleep = 1;
					}
				}
				// 快乐航炮
				if (daojuType == 3) {
					if (scoreNum >= 500) {
						scoreNum = scoreNum - 500;
						hangpao = 1;
						isDaoju = false;
						getCleanNum = 0;
						shengyu = 0;
						return;
					} else {
						stringForShow = "分数不足！";
						jishusleep = 1;
					}
				}
			}
			if (keyCode == KEYCODE_SOFTKEY_RIGHT) {
				isDaoju = false;
				daojuType = 0;
			}

			if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
				daojuType++;
				if (daojuType > 3) {
					daojuType = 0;
				}
			}

			if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
				daojuType--;
				if (daojuType < 0) {
					daojuType = 3;
				}
			}
		}

		if (kaipian == true) {
			if (passGame == false) {
				if (isover_ == false) {
					// 道具菜单
					if (keyCode == KEYCODE_SOFTKEY_LEFT) {
						// The panel opens here after the purchase block above has run with isDaoju
						// still false, so the opening press does not also buy.
						if (changmoshi == 0 && isDaoju == false) {
							isDaoju = true;
						}
					}
				}
			}
		}
	}

	private void drawExitMusic(Canvas canvas) {
		if (isMusic) {
			MainScreenDrawSetting(canvas);
		}
	}

	private void drawExitHelp(Canvas canvas) {
		if (isHelp) {
			MainScreenDrawHelp(canvas);
		}
	}

	/**
	 * Only the canChange guard has effect; no state reacts to key release.
	 */
	public void keyReleased(int keyCode) {
		if (canChange == false)
			return;

		switch (drawStatus_) {
		default:
			break;
		}
	}

	@Override
	public void run() {

		// One pass per drawn frame. Timer counts passes while play is not held by pause, an
		// overlay or a menu, and wraps to 0 past 10000.
		while (runing) {
			try {
				if (pause == false) {
					if (isHelp == false && isMusic == false && canExit == false && isLaidai == false && isdianfanhui == false) {
						Timer++;
					}
					if (Timer > 10000) {
						Timer = 0;
					}
				}

				if (drawStatus_ == 2) {
					// At Timer 1200 in a game a message with what 3 is sent, and Timer moves on to
					// 1202 so a Timer held by an overlay does not send it again.
					if (Timer == 1200) {
						Message msg = new Message();
						msg.what = 3;
						handlerMsg.sendMessage(msg);
						Timer = Timer + 2;
					}
				}
				// jishiover counts frames after a loss; the message goes out while it equals 5.
				if (isover_ == true && jishiover == 5) {
					Message msg = new Message();
					msg.what = 2;
					handlerMsg.sendMessage(msg);
				}
				// 通过
				if (passGame == true && douhua == 8) {
					// douhua rises by 2 per frame during the pass flash, so it passes 8 in a
					// single frame; the message code depends on whether Timer is above 500.
					Message msg = new Message();
					if (Timer > 500) {
						msg.what = 3;
					} else {
						msg.what = 5;
					}
					handlerMsg.sendMessage(msg);
				}
				// Waits in 100 ms steps until onDraw marks the frame done, so game steps do not
				// run ahead of drawing.
				iPainCycle = false;
				postInvalidate();
				while (iPainCycle == false) {
					Thread.sleep(100);
				}

				// A pass that took under nSleep (30 ms) sleeps another 100 ms. Exceptions in the
				// pass are swallowed so the loop keeps running.
				if (lastTime == 0) {
					lastTime = System.currentTimeMillis();
				} else {
					waitTime = System.currentTimeMillis() - lastTime;
					if (waitTime < nSleep) {
						Thread.sleep(100);
					}
					lastTime = System.currentTimeMillis();
				}
			} catch (Exception e) {
			}
		}
	}
	private long lastTime = 0L;
	private long nSleep = 30L;

	/**
	 * Alternative loop that draws through a SurfaceHolder on this thread with an 80 ms frame
	 * budget: it sleeps 80 minus the time spent, e.g. 50 ms after a 30 ms frame and 0 after a
	 * frame over 80 ms. Timer here wraps past 1000 instead of 10000.
	 */
	public void runMM() {
		long start;
		long now;
		while (runing) {
			start = System.currentTimeMillis();
			Canvas bgcanvas = null;
			if (pause == false) {
				if (isHelp == false && isMusic == false && canExit == false && isLaidai == false && isdianfanhui == false) {
					Timer++;
				}
				if (Timer > 1000) {
					Timer = 0;
				}
				try {
					// lockCanvas can return null, in which case drawing and posting are skipped;
					// the finally posts the canvas even when drawing throws.
					bgcanvas = holder.lockCanvas();
					synchronized (holder) {
						if (bgcanvas != null) {
							onDraw(bgcanvas);
						}
					}
				} finally {
					if (bgcanvas != null) {
						holder.unlockCanvasAndPost(bgcanvas);
					}
				}
			}
			now = System.currentTimeMillis();
			long nn = 80;
			long wait = nn - (now - start) > 0 ? nn - (now - start) : 0;
			try {
				Thread.sleep(wait);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the splash on white for 17 frames; the 18th call resets the counter, drops the images
	 * and moves to the logo screen (status 0).
	 */
	private void drawFlashScreen(Canvas canvas) {

		drawCount_++;

		if (drawCount_ < 18) {
			setColor(255, 255, 255);
			canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
			if (flashM_ == null) {
				flashM_ = getImageFromAssetFile("drawable/flash_11");
			}
			drawBitmapImg(canvas, flashM_, (WIDTH - flashM_.getWidth()) / 2, (HEIGHT - flashM_.getHeight()) / 2, 0);

		} else {
			drawCount_ = 0;
			flashImage_ = null;
			flashM_ = null;
			drawStatus_ = 0;
		}
	}

	private void drawLOGOZI() {

	}

	private void drawLogoX() {
		if (moveDown < 60) {
			moveDown = moveDown + 2;
		}

	}

	/**
	 * 画logo
	 * 
	 * @param canvas
	 */
	private void drawXLogo(Canvas canvas) {

		// moveDown rises by 2 per frame up to 20; from 10 the press prompt blinks with Timer / 4 %
		// 2 and onXLogo starts accepting input.
		setColor(0, 0, 0);
		canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
		if (logo_ == null) {
			logo_ = getImageFromAssetFile("drawable/lg1");
		}
		if (anykey == null) {
			anykey = getImageFromAssetFile("drawable/press");
		}
		if (moveDown < 20) {
			moveDown += 2;
		}

		drawBitmapImg(canvas, logo_, 0, 0, 0);

		if (Timer / 4 % 2 == 0 && moveDown >= 10) {
			drawBitmapImg(canvas, anykey, (WIDTH - anykey.getWidth()) / 2, HEIGHT - 160, 0);
		}
	}

	/**
	 * Same as getImageFromAssetFile but appends ".jpg".
	 */
	public Bitmap getJPGFromAssetFile(String fileName) {
		Bitmap image = null;
		InputStream is;
		try {
			AssetManager am = mActive.getAssets();
			is = am.open(fileName + ".jpg");
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Angle 0 returns the same bitmap; other angles build a rotated copy about the centre, and an
	 * OutOfMemoryError yields null, which drawMainScreen checks before drawing. The menu calls it
	 * every frame, so each frame allocates a new bitmap.
	 */
	private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

		if (orientationDegree == 0) {
			return bm;
		}
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
		Bitmap bm1 = null;
		try {
			bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		} catch (OutOfMemoryError ex) {
		}
		return bm1;

	}

	private void drawInCenter(Canvas canvas, Bitmap bitmap, float ax, float ay) {
		canvas.drawBitmap(bitmap, ax - bitmap.getWidth() / 2, ay - bitmap.getHeight() / 2, null);
	}

	/**
	 * The first page is a frame-counted animation: gxuanz_ rises by 10 per frame and wraps to 0
	 * after 360, giving the sun's rotation in degrees, while gxuanz_ / 10 / 2 % 2 flips the finger
	 * between two spots every two frames. diNep moves the falling fruit 40 px per frame from -1000
	 * to 1400, a cycle of about 60 frames. Pages 1 to 3 draw settings, help and about.
	 */
	private void drawMainScreen(Canvas canvas) {
		if (menuStatus_ == 0) {

			setColor(213, 230, 156);
			canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
			if (menuback == null) {
				menuback = getJPGFromAssetFile("drawable/menu0");
			}
			if (finger_ == null) {
				finger_ = getImageFromAssetFile("drawable/finger_01");
			}
			if (sun_ == null) {
				sun_ = getImageFromAssetFile("drawable/sun");
			}
			drawBitmapImg(canvas, menuback, 0, 0, 0);
			if (gxuanz_ / 10 / 2 % 2 == 0) {
				drawBitmapImg(canvas, finger_, 240, 280, 0);
			} else if (gxuanz_ / 10 / 2 % 2 == 1) {
				drawBitmapImg(canvas, finger_, 250, 300, 0);
			}

			// center
			if (gxuanz_ < 360) {
				gxuanz_ = gxuanz_ + 10;
			} else {
				gxuanz_ = 0;
			}
			Bitmap rotatedSun = adjustPhotoRotation(sun_, gxuanz_);
			if (rotatedSun != null)
				drawInCenter(canvas, rotatedSun, WIDTH / 2 - 150, HEIGHT / 2 - 250);

			if (fallFruit1_ == null) {

				fallFruit1_ = getImageFromAssetFile("drawable/fruit3");
			}
			if (fallFruit2_ == null) {

				fallFruit2_ = getImageFromAssetFile("drawable/fruit4");
			}

			if (diNep < 1400) {
				diNep += 40;
			} else {
				diNep = -1000;
			}
			canvas.drawBitmap(fallFruit1_, 30, 0 + diNep + Timer % 10 * 2, paint);
			canvas.drawBitmap(fallFruit2_, 70, -160 + diNep + Timer % 20, paint);
			canvas.drawBitmap(fallFruit2_, 30, -160 - 80 + diNep, paint);
			canvas.drawBitmap(fallFruit1_, 100, -160 - 60 + diNep + Timer % 2 * 6, paint);
			canvas.drawBitmap(fallFruit1_, 170, -160 + 80 + diNep, paint);
			canvas.drawBitmap(fallFruit2_, 230, -160 - 210 + diNep, paint);
			canvas.drawBitmap(fallFruit2_, 260, -160 - 60 + diNep, paint);
			canvas.drawBitmap(fallFruit2_, 340, -160 - 300 + diNep + Timer % 25, paint);
			canvas.drawBitmap(fallFruit1_, 400, -160 - 140 + diNep + Timer % 10 * 3, paint);
			switch (currentKeyCode) {
			default:
				break;
			}
		} else if (menuStatus_ == 1) {
			MainScreenDrawSetting(canvas);
		} else if (menuStatus_ == 2) {
			MainScreenDrawHelp(canvas);
		} else if (menuStatus_ == 3) {
			MainScreenDrawAbout(canvas);
		}
	}

	public void drawTexiao(int j) {
	}

	private void MainScreenDrawHelp(Canvas canvas) {
		try {

			setColor(254, 248, 183);
			canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
			// The text is built once and kept in strsToShow until a page change sets it to null;
			// lines are wrapped at WIDTH - 20 - fW, 439 px.
			if (strsToShow == null) {
				// 游戏名称
				String temp = "[游戏名称]" + "\n迷你水果消消乐\n";
				// 游戏简介
				temp = temp + "[内容简介]" + "\n消除类游戏，找到两个以上相同的水果，点击就可消去。";
				temp = temp + "休闲娱乐之必玩游戏，多种炫酷爆炸效果，赶快来体验一下吧！\n";
				strsToShow = format(temp, WIDTH - 20 - fW);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		setColor(0, 0, 0);
		canvas.drawText("帮助信息", WIDTH / 2 - fW * 4 / 2, 35, paint);
		// drawStringHelp returns the clamped first line, and storing it back stops scrolling at
		// the ends.
		canvas.drawText("返  回", WIDTH - fW * 4, HEIGHT - 100, paint);

		// 这用于第几页帮助信息
		menuCount_ = drawStringHelp(canvas, strsToShow, 15, 80, menuCount_, 10);

	}



	
	// 画图的Canvas
	public Canvas gr;
	// 画笔
	private Paint paint;
	
	/** 字体宽度 */
	public int fW;
	/** 字体高度 */
	public int fH;

	/**
	 * true 进入帮助 false退出帮助
	 */

	/** 游戏帮助界面 **/
	//确定是否启动帮助
	private boolean isHelp = false; //帮助界面标志
	/**
	 * 帮助/关于文字的起始行
	 */
	public int menuCount_;

	/** 游戏状态 值 */
	public int menuStatus_;


	/** 帮助支持的字符串 */
	private String[] strsToShow;

	

	/** 菜单项的图片 */
	private Bitmap[] menuziImg;//数组

	/**箭头信息*/
	private Bitmap arrow;
	
	/**
	 * 设置箭头
	 */
	private Bitmap arrowM;
	/**
	 * 帮助界面标题
	 */
	private Bitmap helpback;


	/** 图片 */
	private Bitmap logo_, sun_,
			 menuback,fallFruit1_, fallFruit2_;

	/**
	 * 水果位置参数
	 */

     
    /**
     * One row per board cell, indexed row * ge_col + col. With ge_col 8, cell 10 is row 1, column
     * 2. Columns used: 0/1 current draw x/y, 2 fruit type (-1 means empty), 3 own index, 4 clear
     * mark (-1 means clear it), 5 image width, 7/8 target y/x.
     */
	//水果坐标存储[x][y][状态]

	/**
	 * One row per cell, index = row * ge_col + col. Slot 0/1 is the drawn x/y, 2 the kind (-1
	 * empty), 4 is -1 while marked for clearing, 6 the burst frame, 7/8 the home y/x, 10 the
	 * flying flag, 11/12 the flying x/y and 13/14 its per-frame step.
	 */
	//0 水果横向位置 1 水果纵向位置 2 水果类型 4 消除标识 6 爆炸次数
	private  int[][] fruitPlace; //水果位置图
	// 数字图像
	private Bitmap pnumImg;//数字图片


/**
 * 用于闪烁的计时
 */
	public int Timer; //定时器变量

	/**
	 * 时间中的冒号图片
	 */
	private Bitmap xmaohao;

//加分的图片
	private Bitmap jiafenImg;
	/**
	 * 静止的动画
	 */
	private Bitmap shan2_; //特效
	

	/**
	 * 得分的动画是横坐标
	 */
	private int score_gx;
//音乐的图片
	private Bitmap soundImg1, soundImg2; // 声音开启和关闭图片

	/**
	 * Per-frame velocity toward (x1, y1): the axis with the larger distance moves 50 px and the
	 * other is scaled by the distance ratio with integer division, then both are multiplied by
	 * speedFactor. E.g. from (100, 400) to (170, 60) y dominates, so dy = -50 and dx = 50 * 70 /
	 * 340 = 10. Equal distances, a zero-length path included, give 50 on both axes with signs
	 * toward the target.
	 */
	public int[] SetFlyget(int x0, int y0, int x1, int y1, int speedFactor) 
	{
	    byte step = 50;
	    int dx=0, dy=0;
	    if(Math.abs(x0 - x1) > Math.abs(y0 - y1))
	    {
			if(x1 < x0)
			{
				dx = -step;
			}
			else
			{
				dx = step;
			}
			if(y1 < y0)
			{
				dy = -(step * Math.abs(y0 - y1) / Math.abs(x0 - x1));
			}
			else
			{
				dy = step * Math.abs(y0 - y1) / Math.abs(x0 - x1);
			}
	    }
	    else if(Math.abs(x0 - x1) < Math.abs(y0 - y1))
	    {
			if(y1 < y0)
			{
				dy = -step;
			}
			else
			{
				dy = step;
			}
			if(x1 < x0)
			{
				dx = -(step * Math.abs(x0 - x1) / Math.abs(y0 - y1));
			}
			else
			{
				dx = step * Math.abs(x0 - x1) / Math.abs(y0 - y1);
			}
	    }
	    else
	    {
			if(y1 < y0)
			{
				dy = -step;
			}
			else
			{
				dy = step;
			}
			if(x1 < x0)
			{
				dx = -step;
			}
			else
			{
				dx = step;
			}
	    }

	    int ret[] = 
	    {
	        dx * speedFactor, dy * speedFactor
	    };
	    for(int i = 0; i < ret.length; i++)
	    {
	    }

	    return ret;
	}

	/**
	 * 绘制设置菜单
	 */
	private void MainScreenDrawSetting(Canvas canvas)  
	{
		// Both arrow positions share one column; isSound picks y 122 or 170, the row of the
		// matching label.
		setColor(254,248,183);
		canvas.drawRect(0, 0,WIDTH, HEIGHT, paint);

		/**
		 * 箭头图片  回车图片
		 */
		if(arrow == null)
		{
			arrow = getImageFromAssetFile("drawable/jn");
		}
		setColor(0, 0, 0);
		canvas.drawText("声音设置", WIDTH / 2 - (fW * 4) / 2, 36, paint);

//开启音乐//关闭音乐
		setColor(0, 0, 0);
		canvas.drawText("打开声音", (WIDTH - fW * 4)/2, 142, paint);
		canvas.drawText("关闭声音", (WIDTH - fW * 4)/2, 188, paint);
		
		canvas.drawText("返   回", WIDTH - fW * 4 , HEIGHT - 100, paint);

		if(isSound)//处于打开状态
		{
			drawBitmapImg(canvas, arrow, (WIDTH - fW * 4)/2 - 50,122, 0);
		}else {
			drawBitmapImg(canvas, arrow, (WIDTH - fW * 4)/2 - 50,170, 0);
		}

	}
	/**
	 * Shares strsToShow and menuCount_ with the help page; leaving a page in onMainScreen nulls
	 * strsToShow, so each page builds its own text.
	 */
	private void MainScreenDrawAbout(Canvas canvas) 
	{
		try 
		{
			// 绘制关于界面
			setColor(254, 248, 183);
			canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);

			if (strsToShow == null) 
			{
				String temp = "[游戏名称]：迷你水果消消乐\n\n";
				temp += "[版本号]：1.2\n\n";
				temp += "客服邮箱：support@mail.example\n\n";

				strsToShow = format(temp, WIDTH - 20 - fW * 2);
			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		setColor(0, 0, 0);
		canvas.drawText("关于信息", WIDTH / 2 - (fW * 4) / 2, 40, paint);
		canvas.drawText("返  回", WIDTH - fW * 4 , HEIGHT - 100, paint);

		menuCount_ = drawStringHelp(canvas, strsToShow, 23, 95, menuCount_, 8);

	}
	private int drawStringHelp(Canvas g,String[] str,int x,int y,int offset,int maxnum)
	{

		int disY = 3;
		if(offset<=0)offset = 0;
		linemax = str.length;
		if(offset>=str.length-1-2)offset = str.length-1-2;
		setColor(0, 0, 0);
		for(int i=0;i<maxnum;i++)
		{
			if(i+offset>=str.length)break;
			g.drawText(str[i+offset], x, y+(fH+disY)*i, paint);

		}

		return offset;
	}



	/**
	 * 释放主菜单资源
	 */
	public void FreeMenuSourse() 
	{
		// Releases the menu images so the game screen's own images can load; changeClosedMid is
		// empty.
		strsToShow = null;

		logo_ = null;
		fallFruit1_ = null;
		fallFruit2_ = null;
		
		sun_ = null;
		finger_ = null;
	
		menuback = null;
		logoImagezi_ = null;
		menuziImg = null;
		
		arrowM = null;
		helpback = null;

		changeClosedMid(0);
		
	}
	private void drawQuit(Canvas canvas) {
		if(rightsaveImg == null)
		{
			rightsaveImg = getImageFromAssetFile("drawable/quit_m");
		}
		drawBitmapImg(canvas, rightsaveImg,  (WIDTH-rightsaveImg.getWidth())/2,180 , 0);
		
	}

	/**
	 * 辅助 给周围的进行赋值
	 * @param i 行
	 * @param j 列
	 */
	private int getCount(int i, int j) {
		// Marks cell (i, j) for clearing when it is on the board and holds a fruit. c is not
		// changed, so the returned value is 0 and the effect is only the mark in slot 4.
		int c = 0;
		if(i>=0&&i<ge_row&&j>=0&&j<ge_col)
		{
			if(fruitPlace[i*ge_col+j][2]!=-1)
			{
				fruitPlace[j+i*ge_col][4]=-1;
			}
		}
		return c;
	}

	/**
	 * 第一行有水果时判定失败，并显示失败图片
	 */
	private void drawGameoverOne(Canvas canvas)
	{
		// A fruit in row 0 ends the game. jishiover stops at 40, so the test against 50 keeps
		// passing and the fail image stays up.
		if(!isover_ && !passGame && fruitPlace != null)
		{
			for(int i = 0; i < ge_col; i++)
			{
				if(fruitPlace[i][2] != -1)
				{
					isover_ = true;
				}
			}
		}
		if(isover_)
		{
			if(jishiover < 40)
			{
				jishiover++;
			}
			if(failImg == null)
			{
				failImg = getImageFromAssetFile("drawable/fail_6");
			}
			if(jishiover < 50)
			{
				drawBitmapImg(canvas, failImg, WIDTH / 2 - failImg.getWidth() / 2, HEIGHT / 2 - failImg.getHeight() / 2, 0);
			}
		}
	}

	/**
	 * 没有可消除的相邻水果时判定游戏结束，闪烁提示后返回主菜单
	 */
	private void drawGameover(Canvas canvas)
	{
		// Checked only when the chain is idle, so a board in the middle of a fall is not judged.
		// It counts same-kind neighbours along rows and columns and the fruit left; fruit left
		// with no pair ends the game, e.g. a single fruit alone. An empty board is not a loss
		// here; the pass check handles it.
		if(!isover_ && keylink == 0 && !passGame && fruitPlace != null)
		{
			getCleanNum = 0;
			shengyu = 0;
			//横向相邻的同种水果
			for(int i = 0; i < ge_row; i++)
			{
				for(int j = 0; j < ge_col - 1; j++)
				{
					if(fruitPlace[ge_col * i + j][2] != -1 && fruitPlace[ge_col * i + j + 1][2] != -1
							&& fruitPlace[ge_col * i + j][2] == fruitPlace[ge_col * i + j + 1][2])
					{
						getCleanNum++;
					}
				}
			}
			//纵向相邻的同种水果
			for(int m = 0; m < ge_col; m++)
			{
				for(int n = 0; n < ge_row - 1; n++)
				{
					if(fruitPlace[ge_col * n + m][2] != -1 && fruitPlace[(n + 1) * ge_col + m][2] != -1
							&& fruitPlace[ge_col * n + m][2] == fruitPlace[(n + 1) * ge_col + m][2])
					{
						getCleanNum++;
					}
				}
			}
			for(int k = 0; k < fruitPlace.length; k++)
			{
				if(fruitPlace[k][2] != -1)
				{
					shengyu++;
				}
			}
			if(getCleanNum == 0 && shengyu > 0)
			{
				isover_ = true;
			}
		}
		// After a loss the image blinks for 49 frames, then the game is freed and the main menu
		// returns.
		if(isover_)
		{
			jishiover++;
			if(gameoverImg == null)
			{
				gameoverImg = getImageFromAssetFile("drawable/fail_");
			}
			if(jishiover < 50)
			{
				if(Timer / 4 % 2 == 0)
				{
					drawBitmapImg(canvas, gameoverImg, WIDTH / 2 - gameoverImg.getWidth() / 2, HEIGHT / 3, 0);
				}
			}
			else
			{
				jishiover = 0;
				gameoverImg = null;
				FreeGameSourse();
				drawStatus_ = 1;
				menuStatus_ = 0;
				currentKeyCode = MAIN_KEY_START;
			}
		}
	}

	/**
	 * 初始化得分相关参数
	 */
	private void paiIni()
	{
		// Starting values for a new game's pass targets and scores; score_gopass counts points
		// toward score_gx in the tap-clear mode.
		score_tx = 660;
		gamelevel = 0;
		scoreNum = 0;
		score_gx = 200;
		score_gopass = 0;
	}

	/**
	 * 倒计时并以 分:秒 的形式绘制剩余时间
	 */
	private void drawTime(int x, int y)
	{
		// Counts timeNum down by one every 11 frames of active play (once sleeper passes 10), ends
		// the game at 0 and draws the value as minutes and seconds from a strip of 6x9 digits.
		// E.g. 75 draws minute digits 0 and 75 / 60 = 1 and seconds 75 - 60 = 15.
		if(pnumImg == null)
		{
			pnumImg = getImageFromAssetFile("drawable/numb");
		}
		if(!canExit && !isLaidai && !isHelp && !isMusic && kaipian && !passGame && !isover_ && !isDaoju)
		{
			sleeper++;
		}
		if(timeNum > 0 && sleeper > 10)
		{
			timeNum--;
			sleeper = 0;
		}
		if(timeNum <= 0 && !passGame && !isover_)
		{
			isover_ = true;
		}
		if(timeNum > 60)
		{
			drawImageRegion(gr, pnumImg, 0, 0, 6, 9, 0, x, y, 0);
			drawImageRegion(gr, pnumImg, timeNum / 60 * 6, 0, 6, 9, 0, x + 8, y, 0);
			drawBitmapImg(gr, xmaohao, x + 16, y + 1, 0);
			drawBitmapImg(gr, xmaohao, x + 16, y + 2, 0);
			drawshuziTimer(timeNum - timeNum / 60 * 60, x + 16 + 6, y);
		}
		else if(timeNum == 60)
		{
			drawImageRegion(gr, pnumImg, 0, 0, 6, 9, 0, x, y, 0);
			drawImageRegion(gr, pnumImg, 6, 0, 6, 9, 0, x + 8, y, 0);
			drawBitmapImg(gr, xmaohao, x + 16, y + 1, 0);
			drawBitmapImg(gr, xmaohao, x + 16, y + 2, 0);
			drawshuziTimer(timeNum - 60, x + 16 + 6, y);
		}
		else if(timeNum < 60)
		{
			drawImageRegion(gr, pnumImg, 0, 0, 6, 9, 0, x, y, 0);
			drawImageRegion(gr, pnumImg, 0, 0, 6, 9, 0, x + 8, y, 0);
			drawBitmapImg(gr, xmaohao, x + 16, y + 1, 0);
			drawBitmapImg(gr, xmaohao, x + 16, y + 2, 0);
			drawshuziTimer(timeNum, x + 16 + 6, y);
		}
	}

		/**
	 * 加载游戏中的各种图片和帧信息
	 */

	private void iniLoad() 
	{


		// Images shared by both board renderers are loaded once and kept until freed; xinshanFrame
		// holds x, y, width and height of five burst frames in one strip.
		if(xxImg_ == null)
		{
			xxImg_ = getImageFromAssetFile("drawable/xiao6");
		}
		if(xinxinImg_ == null)
		{
			xinxinImg_ = getImageFromAssetFile("drawable/xinshan2");
		}
		if(jiafenImg == null)
		{
			jiafenImg = getImageFromAssetFile("drawable/jiafen1");
		}
		if(shan2_ == null)
		{
			shan2_ = getImageFromAssetFile("drawable/shan2_");
		}
		if(xinshanFrame == null)
		{//每帧在图片中的 x、y、宽、高
			xinshanFrame = new int[5][4];
			xinshanFrame[0][0]=0;xinshanFrame[0][1]=0;
			xinshanFrame[0][2]=70;xinshanFrame[0][3]=95;

			xinshanFrame[1][0]=70;xinshanFrame[1][1]=0;
			xinshanFrame[1][2]=75;xinshanFrame[1][3]=95;

			xinshanFrame[2][0]=145;xinshanFrame[2][1]=0;
			xinshanFrame[2][2]=87;xinshanFrame[2][3]=95;

			xinshanFrame[3][0]=232;xinshanFrame[3][1]=0;
			xinshanFrame[3][2]=98;xinshanFrame[3][3]=95;

			xinshanFrame[4][0]=342;xinshanFrame[4][1]=0;
			xinshanFrame[4][2]=106;xinshanFrame[4][3]=95;


		}
		if(soundImg1 == null)
		{
			soundImg1 = getImageFromAssetFile("drawable/on_s");
		}
		if(soundImg2 == null)
		{
			soundImg2 = getImageFromAssetFile("drawable/off_s");
		}

	}
 

	/**
	 * Counts triple windows found by checkLink; each three-in-a-row window counts, so a row of
	 * four matching fruit adds 2.
	 */
	private int xiaoNum; // 可消除的组数
	//分数变量
	private int scoreNum; // 当前得分
	/**
	 * In drawbackone score_tx is the score that passes a level; both are drawn in the header, and
	 * score_hx takes over the score on a pass.
	 */
	private int score_tx, score_hx; // 今日最佳分和历史最佳分

	private Bitmap score_tImg; // 今日最佳
	private Bitmap score_hImg; // 历史最佳
	private Bitmap pauseImg; // 暂停按钮
	//水果图
	private Bitmap fruitImg; // 水果图
	private Bitmap bang_; // 魔棒
	private Bitmap xImg; // 叉号
	//不能拖动设置
    private int nottuodong; // 不能拖动的标志
	//水果种类和矩阵
    private int[][] sz; //随机出来的水果数组
	//水果横竖数
	//水果图片行数和列数
	private int ge_row; // 行数
	private int ge_col; // 列数
	//x偏移
	private int offsetX; // 盒子X偏移
	//y偏移
	private int offsetY; // 盒子Y偏移
	/**
	 * Cell pitch used for both the draw positions and the hit tests, so changing it moves the
	 * board and its touch areas together.
	 */
	private int backw; // 水果盒子格子大小
	//格子根据需要变换
	private int linkw; // 水果图片大小

	// 关卡
	//关卡
	private int gamelevel; //关数
	private Bitmap lanjiImg; // 连击图像
	/**
	 * Empty column found by the keylink 8 step; the columns to its right slide left.
	 */
	private int moveCol; // 开始平移的列
	/**
	 * Frame counter for the drop-in intro; kaipian turns true once it passes its limit.
	 */
	private int sleepkaipian; // 开篇下落动画计数
	
	/**
	 * Board renderer for a 12x8 layout with 7 kinds when changmoshi is 0: only the bottom three
	 * rows (24 cells) start filled, the cursor starts at cell 50 and kaipian is set at once, so
	 * the intro does not run. It runs the keylink chain with checkXiao, whose lone-fruit removal
	 * spends wand charges. Its empty-column checks look only at rows 0..ge_row-2, leaving out the
	 * bottom row.
	 */
	private void drawbackone(Canvas canvas) {
		setColor(255, 244, 139);
		canvas.drawRect(0, 0, WIDTH * 2, HEIGHT, paint);

		if (gameback == null)
			gameback = getImageFromAssetFile("drawable/back2");
		drawBitmapImg(canvas, gameback, 0, 0, 0);
		
		
		iniLoad();
		
		if (pauseImg == null)
			pauseImg = getImageFromAssetFile("drawable/pause_");
		if (score_nImg == null)
			score_nImg = getImageFromAssetFile("drawable/score_n");
		if (score_tImg == null)
			score_tImg = getImageFromAssetFile("drawable/score_t");
		if (score_hImg == null)
			score_hImg = getImageFromAssetFile("drawable/score_h");
		 
		drawBitmapImg(canvas, score_tImg, 0, 5, 0);
		drawBitmapImg(canvas, score_nImg, 140, 5, 0);
		drawBitmapImg(canvas, score_hImg, 280, 5, 0);
		drawBitmapImg(canvas, pauseImg, 415, 45, 0);

		if (changmoshi == 0) {
			changeType = 7;
			kaipian = true;
		}

		if (pnumImg == null)
			pnumImg = getImageFromAssetFile("drawable/numb");

		// 画得分
		setColor(255, 255, 255);
		// The score is right-aligned by hand: x 210 for one or two digits, 195 for three and 175
		// for four or more.
		if (scoreNum < 100) {
			canvas.drawText(scoreNum + "", 210, 65, paint); 
		} else if (scoreNum >= 100 && scoreNum < 1000) {
			canvas.drawText(scoreNum + "", 195, 65, paint);
		} else
			canvas.drawText(scoreNum + "", 175, 65, paint); 
		// 画最佳得分
		canvas.drawText(score_tx + "", 40, 65, paint); 

		canvas.drawText(score_hx + "", 275 + 45, 65, paint);

		if (bang_ == null)
			bang_ = getImageFromAssetFile("drawable/bang1");
		drawBitmapImg(canvas, bang_, WIDTH - 70, 10, 0);

		if (xImg == null)
			xImg = getImageFromAssetFile("drawable/xx_");
		drawBitmapImg(canvas, xImg, WIDTH - 64 + 12, 18, 0);

		// 绘制魔棒剩余次数
		if (this.mobang <= 9) {
			// Wand charges are drawn from a strip of 24 px digits, so only 0..9 show, and a
			// negative count is set to 0 before drawing.
			int mw = 24;
			if (mobang < 0)
				mobang = 0;
			drawImageRegion(canvas, pnumImg, mobang * mw, 0, mw, 28, 0, WIDTH
					- 64 + 14 + 8 + 2, 10, 0);
		} 

		if (this.changmoshi == 0) {
			if (this.fruitImg == null)
				this.fruitImg = getImageFromAssetFile("drawable/foodx");
		}

		if (this.shanFrame == null) {
			this.shanFrame = new int[4][4];
			this.shanFrame[0][0] = 0;
			this.shanFrame[0][1] = 0;
			this.shanFrame[0][2] = 15;
			this.shanFrame[0][3] = 16;

			this.shanFrame[1][0] = 15;
			this.shanFrame[1][1] = 0;
			this.shanFrame[1][2] = 19;
			this.shanFrame[1][3] = 20;

			this.shanFrame[2][0] = 34;
			this.shanFrame[2][1] = 0;
			this.shanFrame[2][2] = 19;
			this.shanFrame[2][3] = 22;

			this.shanFrame[3][0] = 53;
			this.shanFrame[3][1] = 0;
			this.shanFrame[3][2] = 27;
			this.shanFrame[3][3] = 25;
		}

		if (this.changmoshi == 0) {
			ge_row = 12;
			ge_col = 8;
		} 
		if (this.sz == null) {
			// 随机生成每个格子的水果类型
			this.sz = new int[ge_row][ge_col];
			// Math.abs of nextInt() % changeType gives 0..changeType-1, since % keeps the sign,
			// e.g. -13 % 7 = -6 becomes 6.
			for (int y = 0; y < ge_row; y++)
				for (int x = 0; x < ge_col; x++)
					this.sz[y][x] = Math.abs(rdo.nextInt() % this.changeType);
		}
		if (this.fruitPlace == null) {
			this.fruitPlace = new int[ge_row * ge_col][15];
			for (int i = 0; i < this.fruitPlace.length; i++) {
				this.fruitPlace[i][0] = i % this.ge_col * this.backw + this.offsetX; // 绘制点坐标x(具体绘制位置，不是格子)
				this.fruitPlace[i][1] = i / this.ge_col * this.backw + this.offsetY; // 绘制点坐标y(水果具体绘制位置，不是格子)
				this.fruitPlace[i][2] = this.sz[i / this.ge_col][i % this.ge_col]; // 水果的类型
				this.fruitPlace[i][3] = i; // 当前格子下标
				this.fruitPlace[i][4] = 0; // 消除标志，-1为要消掉
				this.fruitPlace[i][5] = this.linkw; // 绘制图像宽度
				this.fruitPlace[i][6] = 0;
				this.fruitPlace[i][7] = i / this.ge_col * this.backw + this.offsetY; // 目标绘制点y
				this.fruitPlace[i][8] = i % this.ge_col * this.backw + this.offsetX; // 目标绘制点x
				this.fruitPlace[i][9] = 0;
				this.fruitPlace[i][10] = 0;
				this.fruitPlace[i][11] = 0;
				this.fruitPlace[i][12] = 0;
				this.fruitPlace[i][13] = 0;
				this.fruitPlace[i][14] = 0;
			}

			if (this.changmoshi == 0) {
				// 96 - 24 = 72 cells are emptied, leaving the bottom three rows.
				for (int i = 0; i < this.fruitPlace.length - 24; i++)
					this.fruitPlace[i][2] = -1;
				this.currentPlace = 50;
			} 
		}

		if (lanjiImg == null)
			lanjiImg = getImageFromAssetFile("drawable/xhitnum");
		if (lanshuziImg == null)
			lanshuziImg = getImageFromAssetFile("drawable/num9");

		// 开篇下落动画
		if (this.kaipian == false) {
			this.sleepkaipian += 1;
			if (this.sleepkaipian > 17) {
				this.sleepkaipian = 0;
				this.kaipian = true;
			}

		}

		// 画出所有水果
		if (this.fruitImg != null && this.fruitPlace != null) { 
			for (int i = 0; i < this.fruitPlace.length; i++) {
				if (this.fruitPlace[i][2] >= 0) {
		                                          if (this.kaipian == false) 
		                                           this.drawImageRegion(canvas, this.fruitImg, this.fruitPlace[i][2] * this.linkw, 0, this.linkw, this.linkw, 0, (this.fruitPlace[i][0]) + (this.backw - this.linkw) / 2, (this.fruitPlace[i][1]) + (this.backw - this.linkw) / 2 - HEIGHT + this.sleepkaipian * 11, 0);
		                                               else

					this.drawImageRegion( canvas, this.fruitImg, this.fruitPlace[i][2] * this.linkw, 0, this.linkw, this.linkw, 0, (this.fruitPlace[i][0]) + (this.backw - this.linkw) / 2, (this.fruitPlace[i][1]) + (this.backw - this.linkw) / 2, 0);
				}
			}
		}
		// 重画背景底部区域
		this.drawImageRegion(canvas, gameback, 0, 684, WIDTH, 55, 0, 0,
				684, 0);
		
		if (viewguanggao == 0) {
			canvas.drawText("第" + (gamelevel + 1) + "关", WIDTH - 80, HEIGHT -45,
					paint);
		} else if (viewguanggao == 1) {
			canvas.drawText("第" + (gamelevel + 1) + "关", WIDTH - 80, HEIGHT - 25
					- 70, paint);
		}

		if (soundImg1 != null && soundImg2 != null) {
			if (viewguanggao == 0) {
				if (this.isSound == true) {
					drawBitmapImg(canvas, soundImg1, 30, 660 + 80, 0);
				} else
					drawBitmapImg(canvas, soundImg2, 30, 660 + 80, 0);
			} else if (viewguanggao == 1) {
				if (this.isSound == true) {
					drawBitmapImg(canvas, soundImg1, 30, HEIGHT - 70 - 43, 0);
				} else
					drawBitmapImg(canvas, soundImg2, 30, HEIGHT - 70 - 43, 0);
			}
		}

		// 画出标记消除的水果（盖在底部背景之上）
		if (this.fruitImg != null && this.fruitPlace != null) { 
			// Marked fruit are drawn again after the bottom strip of the background (y 684..739)
			// has covered the board, so their bursts stay visible.
			for (int i = 0; i < this.fruitPlace.length; i++) { 	 
				if (this.fruitPlace[i][4] < 0 && this.fruitPlace[i][2] >= 0) {
					this.drawImageRegion(canvas, this.fruitImg,
							this.fruitPlace[i][2] * this.linkw, 0, this.linkw,
							this.linkw, 0, this.fruitPlace[i][0]
									+ (this.backw - this.linkw) / 2,
							this.fruitPlace[i][1] + (this.backw - this.linkw)
									/ 2, 0);
				}
			}
		}

		if (keylink == 1) { //消除逻辑
			if (fruitPlace[prepai][2] == -1) {
				keylink = 0;
				return;
			}
			this.checkXiao();
		}
		// downNum is the total of one-row moves gravity needs: for each fruit, the empty cells
		// below it in its column. E.g. a column with fruit in rows 0 and 1 and empties in rows 2
		// and 3 needs 2 + 2 = 4. down counts finished moves in tempN and ends the fall when they
		// match.
		if (keylink == 5) { //计算掉落了几个格子
			for (int x = 0; x < ge_col; x++) {
				for (int y = 0; y < ge_row - 1; y++) {
					if (fruitPlace[ge_col * y + x][2] != -1) {
						for (int i = y + 1; i < ge_row; i++) {
							if (fruitPlace[ge_col * i + x][2] == -1) {
								downNum++;
							}
						}
					}
				}
			}
			keylink = 6;
		}
		if (keylink == 6) { //掉落逻辑
			this.movedown(ge_row - 1, 0);
		}
		// A column whose checked rows are all empty, with fruit to its right, starts the slide
		// (keylink 9); an empty last column, or nothing to its right, ends the chain.
		if (keylink == 8) { //看看有没有平移列的逻辑
			for (int x = 0; x < ge_col; x++) {
				int tempC = 0;
				for (int y = 0; y < ge_row - 1; y++) {
					if (fruitPlace[ge_col * y + x][2] == -1) {
						tempC++;
					}
					if (tempC == ge_row - 1) {
						if (x == ge_col - 1) {
							keylink = 0;
							return;
						}
						int tempNext = 0;
						for (int i = x + 1; i < ge_col; i++) {
							for (int j = 0; j < ge_row - 1; j++) {
								if (fruitPlace[ge_col * j + i][2] != -1) {
									tempNext++;
								}
							}
						}
						if (tempNext > 0) {
							keylink = 9;
							moveCol = x;
							getCleanNum = 0;
							shengyu = 0;
							return;
						} else {
							keylink = 0;
							getCleanNum = 0;
							shengyu = 0;
						}
					}
				}
			}
			keylink = 0;
			getCleanNum = 0;
			shengyu = 0;
		}
		// Cells in columns right of moveCol move 18 px left per frame while they are right of
		// their left neighbour; then the kind moves one column left, the cell snaps back to its
		// home x, and the last column's arrival returns to step 8 to look for more empty columns.
		// The pause menu halts the slide.
		if (keylink == 9) {
			if (moveCol < ge_col - 1)
				for (int x = moveCol + 1; x < ge_col; x++) {
					for (int y = 0; y < ge_row - 1; y++) {
						if (fruitPlace[ge_col * y + x][0] > fruitPlace[ge_col
								* y + x - 1][0]) {
							if(!this.canExit)
							fruitPlace[ge_col * y + x][0] -= 18;
						} else {
							fruitPlace[ge_col * y + x - 1][2] = fruitPlace[ge_col
									* y + x][2];
							fruitPlace[ge_col * y + x][2] = -1;
							fruitPlace[ge_col * y + x][0] = fruitPlace[ge_col
									* y + x][8];

							getCleanNum = 0;
							shengyu = 0;
							if (x == ge_col - 1) {
								keylink = 8;
							}
						}
					}
				}
		}
	}

	/**
	 * Animates and settles a requested swap (golink -2). Both cells move 10 px per frame toward
	 * the other's home; when one arrives the kinds are exchanged and ischangemove is set. The scan
	 * below runs on every call and adds to xiaoNum; once the kinds are exchanged a non-zero count
	 * keeps the swap, sets nottuodong and returns golink to 0 so checkLink clears it, otherwise
	 * the same motion runs again to swap back. Over a 52 px gap a cell passes 10, 20 ... 60 and
	 * snaps on the seventh frame.
	 */
	private void checkIsNotChange() {
		if (golink == -2) { 
			if (firstClick >= 0 && currentPlace >= 0) {
				// Kinds are read fresh on each call, so on the way back temp and temp2 already
				// hold the swapped kinds and the same assignments restore the originals.
				int temp = fruitPlace[firstClick][2];
				int temp2 = fruitPlace[currentPlace][2];
				if (currentPlace - 1 == firstClick && ischangemove == false) {
					if (fruitPlace[firstClick][0] < fruitPlace[currentPlace][8])
						fruitPlace[firstClick][0] += 10;
					else {
						fruitPlace[firstClick][0] = fruitPlace[firstClick][8];
						fruitPlace[firstClick][2] = temp2;
						ischangemove = true;
					}

					if (fruitPlace[currentPlace][0] > fruitPlace[firstClick][8])
						fruitPlace[currentPlace][0] -= 10;
					else {
						fruitPlace[currentPlace][0] = fruitPlace[currentPlace][8];
						fruitPlace[currentPlace][2] = temp;
						ischangemove = true;
					}

				}
				if (currentPlace + 1 == firstClick && ischangemove == false) {
					if (fruitPlace[firstClick][0] > fruitPlace[currentPlace][8])
						fruitPlace[firstClick][0] -= 10;
					else {
						fruitPlace[firstClick][0] = fruitPlace[firstClick][8];
						fruitPlace[firstClick][2] = temp2;
						ischangemove = true;
					}

					if (fruitPlace[currentPlace][0] < fruitPlace[firstClick][8])
						fruitPlace[currentPlace][0] += 10;
					else {
						fruitPlace[currentPlace][0] = fruitPlace[currentPlace][8];
						fruitPlace[currentPlace][2] = temp;
						ischangemove = true;
					}
				}
				if (currentPlace - ge_col == firstClick
						&& ischangemove == false) {
					if (fruitPlace[firstClick][1] < fruitPlace[currentPlace][7])
						fruitPlace[firstClick][1] += 10;
					else {
						fruitPlace[firstClick][1] = fruitPlace[firstClick][7];
						fruitPlace[firstClick][2] = temp2;
						ischangemove = true;
					}

					if (fruitPlace[currentPlace][1] > fruitPlace[firstClick][7])
						fruitPlace[currentPlace][1] -= 10;
					else {
						fruitPlace[currentPlace][1] = fruitPlace[currentPlace][7];
						fruitPlace[currentPlace][2] = temp;
						ischangemove = true;
					}
				}

				if (currentPlace + ge_col == firstClick
						&& ischangemove == false) {
					// For a vertical pair with firstClick below, one test moves both cells and one
					// snap settles both.
					if (fruitPlace[firstClick][1] > fruitPlace[currentPlace][7]) {
						fruitPlace[firstClick][1] -= 10;
						fruitPlace[currentPlace][1] += 10;
					} else {
						fruitPlace[firstClick][1] = fruitPlace[firstClick][7];
						fruitPlace[firstClick][2] = temp2;
						fruitPlace[currentPlace][1] = fruitPlace[currentPlace][7];
						fruitPlace[currentPlace][2] = temp;
						ischangemove = true;
					}
				}

				// 重新扫描一遍判断，以防东西消失，没有消失继续走着逻辑，消失就回来
				for (int y = 2; y < this.ge_col; y++) {
					// Match scan over rows 3..10 only: horizontal windows end at columns 2..7, and
					// vertical windows end at rows 5..10 so they start at row 3. The hidden rows
					// 0..2 do not count.
					for (int x = 3; x < this.ge_row; x++) {
						if (this.fruitPlace[x * this.ge_col + y - 2][2] == this.fruitPlace[x
								* this.ge_col + y - 1][2]
								&& this.fruitPlace[x * this.ge_col + y - 1][2] == this.fruitPlace[x
										* this.ge_col + y][2]) {
							xiaoNum++;
						}
					}
				}

				for (int x = 0; x < this.ge_col; x++) {
					for (int y = 5; y < this.ge_row; y++) { 
						if (this.fruitPlace[(y - 2) * this.ge_col + x][2] == this.fruitPlace[(y - 1)
								* this.ge_col + x][2]
								&& this.fruitPlace[(y - 1) * this.ge_col + x][2] == this.fruitPlace[y
										* this.ge_col + x][2]) {
							xiaoNum++;
						}
					}
				}
								
				//收尾工作
				if (this.ischangemove == true) {
					if (xiaoNum > 0) {
						golink=0;
						xiaoNum = 0;
						ischangemove = false;
						nottuodong = 1;
					} else {					
						if (currentPlace - 1 == firstClick) {
							if (fruitPlace[firstClick][0] < fruitPlace[currentPlace][8])
								fruitPlace[firstClick][0] += 10;
							else {
								fruitPlace[firstClick][0] = fruitPlace[firstClick][8];
								fruitPlace[firstClick][2] = temp2;
								this.ischangemove = false;
							}

							if (fruitPlace[currentPlace][0] > fruitPlace[firstClick][8])
								fruitPlace[currentPlace][0] -= 10;
							else {
								fruitPlace[currentPlace][0] = fruitPlace[currentPlace][8];
								fruitPlace[currentPlace][2] = temp;
								this.ischangemove = false;
								golink = 0;

							}

						}
						if (currentPlace + 1 == firstClick) {
							if (fruitPlace[firstClick][0] > fruitPlace[currentPlace][8])
								fruitPlace[firstClick][0] -= 10;
							else {
								fruitPlace[firstClick][0] = fruitPlace[firstClick][8];
								fruitPlace[firstClick][2] = temp2;
								this.ischangemove = false;
							}

							if (fruitPlace[currentPlace][0] < fruitPlace[firstClick][8])
								fruitPlace[currentPlace][0] += 10;
							else {
								fruitPlace[currentPlace][0] = fruitPlace[currentPlace][8];
								fruitPlace[currentPlace][2] = temp;
								this.ischangemove = false;
								golink = 0;

							}
						}
						if (currentPlace - ge_col == firstClick) {
							if (fruitPlace[firstClick][1] < fruitPlace[currentPlace][7])
								fruitPlace[firstClick][1] += 10;
							else {
								fruitPlace[firstClick][1] = fruitPlace[firstClick][7];
								fruitPlace[firstClick][2] = temp2;
								this.ischangemove = false;
							}

							if (fruitPlace[currentPlace][1] > fruitPlace[firstClick][7])
								fruitPlace[currentPlace][1] -= 10;
							else {
								fruitPlace[currentPlace][1] = fruitPlace[currentPlace][7];
								fruitPlace[currentPlace][2] = temp;
								this.ischangemove = false;
								golink = 0;

							}
						}  

						if (currentPlace + ge_col == firstClick) {
							if (fruitPlace[firstClick][1] > fruitPlace[currentPlace][7]) {
								fruitPlace[firstClick][1] -= 10;
								fruitPlace[currentPlace][1] += 10;
							} else {
								fruitPlace[firstClick][1] = fruitPlace[firstClick][7];
								fruitPlace[firstClick][2] = temp2;
								fruitPlace[currentPlace][1] = fruitPlace[currentPlace][7];
								fruitPlace[currentPlace][2] = temp;
								this.ischangemove = false;
								golink = 0; 
							}
						}
					}
				}

			}
		 
		}
	}
 
	/**
	 * Runs only when no clear is in progress (goIng 0): every triple window in rows 3..10 marks
	 * its three cells, and a cell shared by crossing lines is simply marked again. A find sets
	 * golink 1 and goIng 1, which makes golinkxiao play the burst next.
	 */
	private void checkLink() {
		if (goIng == 0) { 
			for (int y = 2; y < this.ge_col; y++) {
				for (int x = 3; x < this.ge_row; x++) {
					if (this.fruitPlace[x * this.ge_col + y - 2][2] == this.fruitPlace[x
							* this.ge_col + y - 1][2]
							&& this.fruitPlace[x * this.ge_col + y - 1][2] == this.fruitPlace[x
									* this.ge_col + y][2]) {
						this.fruitPlace[x * this.ge_col + y - 2][4] = -1; // 赋值-1是为了这里代表三个格子消掉的标志
						this.fruitPlace[x * this.ge_col + y - 1][4] = -1;
						this.fruitPlace[x * this.ge_col + y][4] = -1;
						xiaoNum++;
					}
				}
			} 
			for (int x = 0; x < this.ge_col; x++) {
				for (int y = 5; y < this.ge_row; y++) {
					if (this.fruitPlace[(y - 2) * this.ge_col + x][2] == this.fruitPlace[(y - 1)
							* this.ge_col + x][2]
							&& this.fruitPlace[(y - 1) * this.ge_col + x][2] == this.fruitPlace[y
									* this.ge_col + x][2]) {
						this.fruitPlace[(y - 2) * this.ge_col + x][4] = -1;
						this.fruitPlace[(y - 1) * this.ge_col + x][4] = -1;
						this.fruitPlace[y * this.ge_col + x][4] = -1;
						xiaoNum++;
					}
				}
			} 
		}
		if (xiaoNum > 0) {
			if (golink==0) {
				golink = 1;
				goIng=1;
			}

		}
	}



	
	private Bitmap  fen_back;//计分板图片
	private Bitmap  guan_bg;//关卡底
	//数字图片
	private Bitmap  shuzilevImg;//关数数字
	private Bitmap  mcdan_;//下角关闭图片
	private Bitmap  load8_bg;//进度条底
	private Bitmap  loadImg;//进度条图片
	private Bitmap  overImg_;//gameover
	//通关界面
	private Bitmap  guo_;//过关图片
	
	
	/*************游戏内部的变量*****************/
	//水果用到的
	private Bitmap  gameback;//背景图
	private Random rdo;//随机数生成
	private int changeType;//水果的种类数,方便变换关数
	private int tempN;//水果下落用
	private int downNum;//水果下落用
	//确定是否启动音乐
	private boolean isMusic;//音乐界面标志
	//开片
	private boolean kaipian;//启动时的开场动画标志
	public static boolean isdianfanhui;//点击返回标志
	public static boolean isover_;//强制结束游戏标志
	
	/**
	 * Plays the burst for each cell checkLink marked: a digit sprite rises 10 px per frame, the
	 * clear sound plays on the second frame when sound is on, and each cell steps through the five
	 * xinshanFrame frames on even Timer values. When a cell finishes it is emptied; the first one
	 * adds xiaoNum * 100 to scoreNum and defen and zeroes xiaoNum, so the whole find scores once,
	 * e.g. two triples give 200. golink 2 then hands over to checkdown.
	 */
	private void golinkxiao() {
		
		sleeptimepass++;
		if(shuziImg==null)
			shuziImg = getImageFromAssetFile("drawable/t2");
		
		if(sleeptimepass==2&&!canExit&&!isLaidai){
			if(isSound){
				soundPlay.play(mclink, 1, 1, 0, 0, 1);
			}
		}
		//连接数图片暂时还用数字
		if(xiaoNum<9)
		{	
			// shuziImg rows are 28 px high, and xiaoNum selects the row of the first digit.
			drawImageRegion(gr, shuziImg, 0, xiaoNum*28+0, 24, 28, 0, WIDTH/2-40, 240-sleeptimepass*10, 0);
			drawImageRegion(gr, shuziImg, 0, 0, 24, 28, 0, WIDTH/2-40+28, 240-sleeptimepass*10, 0);
			drawImageRegion(gr, shuziImg, 0, 0, 24, 28, 0, WIDTH/2-40+56, 240-sleeptimepass*10, 0);
		}
		if(shan2_==null)
			shan2_ = getImageFromAssetFile("drawable/shan2_");
		for(int i=0;i<ge_row;i++){
			for(int j=0;j<ge_col;j++){
				if(fruitPlace[j+ge_col*i][4]==-1){
					if(fruitPlace[j+ge_col*i][6]<5){
						int temph = Math.abs(rdo.nextInt()%3);			
						drawImageRegion(gr, shan2_, 0, 0+temph*35, 60, 35, 0, fruitPlace[j+ge_col*i][0]-2, fruitPlace[j+ge_col*i][1]+2-temph, 0);
						drawImageRegion(gr,shan1_,xinshanFrame[fruitPlace[j+ge_col*i][6]][0],xinshanFrame[fruitPlace[j+ge_col*i][6]][1],xinshanFrame[fruitPlace[j+ge_col*i][6]][2],xinshanFrame[fruitPlace[j+ge_col*i][6]][3], 0, fruitPlace[j+ge_col*i][0]-(xinshanFrame[fruitPlace[j+ge_col*i][6]][2]-48)/2,fruitPlace[j+ge_col*i][1]-40+temph, 0);
						if(Timer%2==0)
							fruitPlace[j+ge_col*i][6]++;
					}else
					{
						fruitPlace[j+ge_col*i][4]=0;
						
						fruitPlace[j+ge_col*i][6]=0;
						
						fruitPlace[j+ge_col*i][2]=-1;
						
						scoreNum+=xiaoNum*100;
						defen+=xiaoNum*100;
						
						golink=2;
						
						if(xiaoNum>1){}
							
						xiaoNum = 0;
						sleeptimepass = 0;//烟花动画参数
					}
				}
			}
		}
	
	}
	

	/**
	 * Counts the needed one-row moves once (golink 2 to 3), then lets bodydown advance the fall on
	 * each frame.
	 */
	private void checkdown() {
		if(golink==2)
		{
			for(int i=0;i<ge_col;i++)
			{
				for(int j=0;j<ge_row-1;j++)
				{
					if(fruitPlace[j*ge_col+i][2]!=-1){
						for(int n=j+1;n<ge_row;n++){
							if(fruitPlace[n*ge_col+i][2]==-1)
								downNum++;
						}
					}
				}
			}
			golink=3;
		}
		if(golink==3){
			bodydown();
		}
	}

	/**
	 * Each fruit above an empty cell moves down 24 px per frame; once it reaches the empty cell's
	 * home y its kind moves down, the upper cell becomes empty with its y back at home, and tempN
	 * counts the move. A 52 px row takes three steps and snaps on the fourth frame. When all
	 * counted moves are done, empties are refilled at random and golink, goIng and nottuodong
	 * return to 0, so the next frame's checkLink can find cascades.
	 */
	private void bodydown() {
		for(int n=0;n<ge_col;n++)
		{
			for(int m=ge_row-1;m>0;m--)
			{
				if(fruitPlace[m*ge_col+n][2]==-1)
				{
					if(fruitPlace[(m-1)*ge_col+n][2]!=-1)
					{		
						if(fruitPlace[(m-1)*ge_col+n][1]<fruitPlace[m*ge_col+n][7]){
							fruitPlace[(m-1)*ge_col+n][1]+=24;
						}
						else{	
							fruitPlace[(m-1)*ge_col+n][1]=fruitPlace[(m-1)*ge_col+n][7];
							fruitPlace[m*ge_col+n][2]=fruitPlace[(m-1)*ge_col+n][2];
							
							fruitPlace[(m-1)*ge_col+n][2]=-1;
							
							tempN++;
						}
					}
				}
				
				
			}
		}
		if(downNum==tempN)
		{
			golink=0;
			goIng=0;
			nottuodong=0;
			
			downNum=0;
			tempN=0;
			xiaoNum = 0;
			
				for(int i=0;i<fruitPlace.length;i++)
				{
					if(fruitPlace[i][2]==-1){
						fruitPlace[i][2]=Math.abs(rdo.nextInt()%changeType);//随机填充空的水果
					}
				}
				
		}
	}
	
	

	/**
	 * Header for the swap mode: a fixed best score, the level target passfen, the level number and
	 * defen, plus the time bar. timerSleep is the bar width in pixels and grows by 1 every 9
	 * frames on levels 1 to 3, every 13 on levels 4 to 6 and every 21 after, pausing while any
	 * overlay is up; at 300 the game is lost. On level 1 that is 300 * 9 = 2700 frames.
	 */
	private void drawTop(Canvas canvas) {
		
		if(fen_back==null)
			fen_back = getImageFromAssetFile("drawable/toback");
		if(guan_bg==null)
			guan_bg = getImageFromAssetFile("drawable/guan_bg");
		 if(shuzilevImg==null){
			shuzilevImg = getImageFromAssetFile("drawable/num08");
		}
		 if(mcdan_==null){
			 mcdan_=getImageFromAssetFile("drawable/mcd");
		 }
		 if(loadImg==null)
	    	loadImg=getImageFromAssetFile("drawable/load8");
	       if(load8_bg==null)
	       		load8_bg=getImageFromAssetFile("drawable/load8_bg");
		
		setColor(0,0,0);
		canvas.drawText("最高分", 5, 25, paint);
		drawBitmapImg(canvas, fen_back, 75, 5, 0);

		canvas.drawText("目标分", 5, 62, paint);
		drawBitmapImg(canvas, fen_back, 75, 42, 0);
		canvas.drawText("关卡", 280, 25, paint);
		drawBitmapImg(canvas, guan_bg, 280+45,  5, 0);
		
		canvas.drawText("得分",WIDTH/2-fW*2/2+10, 80, paint);
		
		drawBitmapImg(canvas,fen_back,WIDTH/2-fen_back.getWidth()/2,96,0);
		
		drawMMlevle(canvas, shuzilevImg, gamelevel+1, 280+75, 9);
		
		drawMoreScore(canvas, 10280, 90, 9, 21, 48-20);
		drawMoreScore(canvas, passfen, 90, 47, 21, 48-20);
		drawMoreScore(canvas,defen, WIDTH/2-fen_back.getWidth()/2+40, 100, 21, 48-20);
     
     
     
     drawBitmapImg(canvas,load8_bg,80,HEIGHT-50-load8_bg.getHeight(),0);
     drawImageRegion(canvas,loadImg, 0, 0, timerSleep, 21, 0, 85, HEIGHT-50-load8_bg.getHeight()+5, 0);
     drawBitmapImg(canvas,mcdan_,WIDTH-mcdan_.getWidth()-4,HEIGHT-10-mcdan_.getHeight(),0);
     
     if(timerSleep<300){
		  if(isLaidai||isdianfanhui||canExit||isMusic||isHelp||passGame){
		  }
		  else{
			  nsleep++;
			  if(gamelevel<3){
				  if(nsleep>8){

					  nsleep=0;
					  timerSleep++;

				  }
			  }
			  else if(gamelevel<6){
				  if(nsleep>12){
					  nsleep=0;
					  timerSleep++;
				  }
			  }
			  else{
				  if(nsleep>20){
				  	nsleep=0;
					  timerSleep++;
				  }
			  }
			 
		   }
	  }
	 else{
		 if(!isover_){
			 isover_=true;
		 }
	 }
     
     // After a loss the game-over image blinks for 59 frames, then the game is freed and the main
     // menu returns.
     if(isover_){
    	 if(overImg_==null)
       	  overImg_=getImageFromAssetFile("drawable/ov1");
         jishiover++;
	     if(jishiover<60){
	    	 if(Timer/4%2==0)
	    		drawBitmapImg(canvas,overImg_,WIDTH/2-overImg_.getWidth()/2,HEIGHT/4,0);
	     }
	     else{
	    	 jishiover=0;
	    	 timerSleep=0;
	    	 overImg_=null;
	    	 FreeGameSourse();
	    	 drawStatus_=1;	
	    	 menuStatus_=0;	    							
	    	 currentKeyCode=MAIN_KEY_START;				    					    	 
	     }
     }
		
	}
	
	
	/**
	 * A level passes once defen reaches passfen. drawxiaoguo raises douhua by 2 per frame to 60,
	 * then drawLoading fills loaddx by 4 per frame to 256 in 64 frames; then the level advances,
	 * passfen rises by 500 and the board and time bar are reset, so the next frame builds a new
	 * board.
	 */
	private void drawPassLevel(Canvas canvas) {
		
		if(!isover_){
			if(!passGame&&defen>=passfen){
				passGame=true;
			}
		}
		
		if(passGame)
	  {
	  		 if(guo_==null)
	  		 guo_=getImageFromAssetFile("drawable/guog");
	  		 
	  		 if(douhua<60)
	  			drawxiaoguo();
	  		 if(perfect_!=null)
	  		 drawBitmapImg(canvas,perfect_,WIDTH/2-perfect_.getWidth()/2,130,0);
	  		 
	  		 if(douhua==6&&!canExit&&!isLaidai){
	  			if(isSound)
	  				soundPlay.play(winclink, 1, 1, 0, 0, 1);
	  		 }
	  		 
	  		 if(Timer%2==0)
	  			 drawBitmapImg(canvas,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/3,0);
	  		 else{
	  			drawBitmapImg(canvas,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/3+5,0);
	  		 }
	  		
	  		 if(douhua>=60)
	  		 drawLoading(canvas);
	  		 if(loaddx>=256)
	  		 {
	  			gamelevel++;
		  	    passGame=false;		  	   
		  	 
		  	    fruitPlace=null;
		  	    sz=null;
		  	    guanshan_=null;
		  	    kaipian=false;
		  	    sleepupMove=0;
		  	    guo_=null;
		  	    vvdy = 0;
		  	    loaddx=0;
		  	    yd=0;
		  	    defen=0;
		  	    timerSleep=0;
		  	    passfen+=500;
		  	    sleeptimepass = 0;//烟花动画参数
		  	    douhua=0;
		  	    douhua1=0;

	  		 }
	  		 
	  }
		
	}
	
	/**
	 * Board renderer for the swap mode: 11 rows drawn three rows above offsetY, so rows 0..2 lie
	 * under the header strip redrawn after the fruit. At the start even rows get kinds 0..4 and
	 * odd rows 0..5, while refills use all six. kaipian is set true before the intro test, so the
	 * intro branch does not run here. The cursor starts at row 4, column 2 (cell 34).
	 */
	private void drawJiaoHuanMoshiBack(Canvas canvas) {
		setColor(181,222,73);
		canvas.drawRect(0,0,WIDTH,HEIGHT,paint);
		if(gameback==null)
			gameback = getImageFromAssetFile("drawable/back2");
		drawBitmapImg(canvas,gameback,0,0,0);
		changeType = 6;
		if(fruitImg==null)
		fruitImg = getImageFromAssetFile("drawable/xx2");
		
		if(perfect_==null)
			perfect_ = getImageFromAssetFile("drawable/perfect");
		
	
		if(shan1_==null)
			shan1_ = getImageFromAssetFile("drawable/shan1");
		
		if(xinshanFrame==null)
		{
			xinshanFrame = new int[5][4];
			xinshanFrame[0][0]=0;xinshanFrame[0][1]=0;xinshanFrame[0][2]=70;xinshanFrame[0][3]=95;
			
			xinshanFrame[1][0]=70;xinshanFrame[1][1]=0;xinshanFrame[1][2]=75;xinshanFrame[1][3]=95;
			
			xinshanFrame[2][0]=145;xinshanFrame[2][1]=0;xinshanFrame[2][2]=87;xinshanFrame[2][3]=95;
			
			xinshanFrame[3][0]=232;xinshanFrame[3][1]=0;xinshanFrame[3][2]=98;xinshanFrame[3][3]=95;
			
			xinshanFrame[4][0]=342;xinshanFrame[4][1]=0;xinshanFrame[4][2]=106;xinshanFrame[4][3]=95;
		}
		if(pointerImg==null)
		pointerImg =  getImageFromAssetFile("drawable/point1");
		if(pointerImg2==null)
		pointerImg2 =  getImageFromAssetFile("drawable/point2");
		
		if(pnumImg==null)
		pnumImg = getImageFromAssetFile("drawable/num08");
		
		
		ge_row = 11;
		
		kaipian = true;
		
		
		if(sz == null){
			sz = new int[ge_row][ge_col];
			for(int i=0;i<ge_row;i++){
				for(int j=0;j<ge_col;j++){			
					if(i%2 == 0){
						sz[i][j] = Math.abs(rdo.nextInt()%5);
					}else{
						sz[i][j] = Math.abs(rdo.nextInt()%changeType);
					}	
				}
			}
			currentPlace = ge_col*4+2;
		
		}
		if(fruitPlace == null){
			// Only 10 slots per cell here; the flying-effect slots are used only by the tap-clear
			// mode.
			fruitPlace = new int[ge_row*ge_col][10];
			for(int i=0;i<fruitPlace.length;i++){
				fruitPlace[i][0] = (i%ge_col)*backw+offsetX;
				fruitPlace[i][1] = (i/ge_col)*backw+offsetY-backw*3;
				
				fruitPlace[i][2] = sz[i/ge_col][i%ge_col];
				fruitPlace[i][3] = i;
				fruitPlace[i][4] = 0;//-1时 表示要消除
				fruitPlace[i][5] = linkw;
				fruitPlace[i][6] = 0;
				fruitPlace[i][7] = (i/ge_col)*backw+offsetY-backw*3;
				fruitPlace[i][8] = (i%ge_col)*backw+offsetX;
				fruitPlace[i][9] = 0;
			}
		}
		
		
		if(!kaipian){
			
			sleepkaipian++;
			if(sleepkaipian>17){
				sleepkaipian = 0;
				kaipian = true;
			}
		}
		
		if(fruitImg!=null&&fruitPlace!=null){
			for(int i=0;i<fruitPlace.length;i++){	
				if(fruitPlace[i][2]>=0)
				{
					if(!kaipian){
						drawImageRegion(canvas, fruitImg, fruitPlace[i][2]*linkw, 0, linkw, linkw, 0, fruitPlace[i][0]+(backw-linkw)/2, fruitPlace[i][1]+(backw-linkw)/2-HEIGHT+sleepkaipian*18,0);
					}else
						drawImageRegion(canvas, fruitImg, fruitPlace[i][2]*linkw, 0, linkw, linkw, 0, fruitPlace[i][0]+(backw-linkw)/2, fruitPlace[i][1]+(backw-linkw)/2,0);
				}
			}	
		}
		
		// Redraws the top 160 px of the background over the fruit, hiding rows 0..2; fruit marked
		// for clearing are then drawn over it.
		drawImageRegion(canvas, gameback, 0, 0, WIDTH, 160,0, 0, 0, 0);
		
		//画水果
		if(fruitImg!=null&&fruitPlace!=null){
			for(int i=0;i<fruitPlace.length;i++){	
				if(fruitPlace[i][4]<0){
					if(fruitPlace[i][2]>=0)
					drawImageRegion(canvas, fruitImg, fruitPlace[i][2]*linkw, 0, linkw, linkw, 0, fruitPlace[i][0]+(backw-linkw)/2, fruitPlace[i][1]+(backw-linkw)/2,0);
				}
			}	
	  }
		
	}

	//生动变量区
	//每次消除标识
	private int shengyu;// 剩余

	/**
	 * Board renderer for the tap-clear mode: 11x8 with 8 kinds and every cell filled, dropping in
	 * from above at 36 px per frame for 19 frames. After drawing the board it runs the keylink
	 * chain: checkXiaoTwo clears the tapped group, then the fall, the empty-column check and the
	 * column slide follow.
	 */
	private void drawBack(Canvas canvas) {

		this.setColor(255, 244, 139);
		canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
		if (gameback == null) {
			gameback = getImageFromAssetFile("drawable/back_12");
		}
		this.drawBitmapImg(canvas,gameback, 0,0,0);

		this.iniLoad();

		if (pauseImg == null) 
			pauseImg = getImageFromAssetFile("drawable/pause_");

		if (score_nImg == null)
			score_nImg = getImageFromAssetFile("drawable/score_n");

		if (score_tImg == null) 
			score_tImg = getImageFromAssetFile("drawable/score_t");

		if (score_hImg == null)
			score_hImg = getImageFromAssetFile("drawable/score_h");
		this.drawBitmapImg(canvas,score_tImg,0, 5,0);
		this.drawBitmapImg(canvas,score_nImg,140, 5,0);

		this.drawBitmapImg(canvas,score_hImg,280, 5,0);
		this.drawBitmapImg(canvas,pauseImg,415, 55,0);

		if (changmoshi == 0) {
			changeType = 8;
		}
		if (pnumImg == null){
			pnumImg = getImageFromAssetFile("drawable/numb");
		}

		this.setColor(255, 255, 255);
	
		if (scoreNum < 100) {
			canvas.drawText("" + scoreNum, 210, 65, paint);
		} else {
			if (scoreNum >= 100 && scoreNum < 1000) {
				canvas.drawText("" + scoreNum, 195, 65, paint);

			} else {
				canvas.drawText("" + scoreNum, 175, 65, paint);
			}
		}
		// Shows the points still needed to pass, score_gx - score_gopass, floored at 0; e.g. 200 -
		// 150 gives 50.
		canvas.drawText(""+ (score_gx - score_gopass >= 0 ? (score_gx - score_gopass)
						: 0), 40, 65, paint);
		canvas.drawText("" + score_hx, 320, 65, paint);

		if (fruitImg == null)
			fruitImg = getImageFromAssetFile("drawable/foodx");

		if (this.changmoshi == 0) {
			ge_row = 11;
			ge_col = 8;
		}

		if (sz == null) {
			sz = new int[ge_row][ge_col];

			for (int i = 0; i < ge_row; i++)
				for (int j = 0; j < ge_col; j++) {
					sz[i][j] = Math.abs(rdo.nextInt() % changeType);
				}
		}

		if (fruitPlace == null) {
			fruitPlace = new int[ge_row * ge_col][15];

			for (int ii = 0; ii < fruitPlace.length; ii++) {

				fruitPlace[ii][0] = ii % ge_col * backw + offsetX;
				fruitPlace[ii][1] = ii / ge_col * backw + offsetY;

				fruitPlace[ii][2] = sz[ii / ge_col][ii % ge_col];
				fruitPlace[ii][3] = ii;
				fruitPlace[ii][4] = 0;
				fruitPlace[ii][5] = linkw;
				fruitPlace[ii][6] = 0;
				fruitPlace[ii][7] = ii / ge_col * backw + offsetY;
				fruitPlace[ii][8] = ii % ge_col * backw + offsetX;
				fruitPlace[ii][9] = 0;
				fruitPlace[ii][10] = 0;
				fruitPlace[ii][11] = 0;
				fruitPlace[ii][12] = 0;
				fruitPlace[ii][13] = 0;
				fruitPlace[ii][14] = 0;
			}
		}
		if (kaipian == false) {
			sleepkaipian++;
			if (sleepkaipian > 18) {

				sleepkaipian = 0;
				kaipian = true;

			}
		}

		if (fruitImg != null && fruitPlace != null) {

			for (int ii = 0; ii < fruitPlace.length; ii++) {
				if (fruitPlace[ii][2] >= 0) {
					if (kaipian == false) {
						// During the intro only cells in even rows are drawn.
						if (ii / ge_col % 2 == 0)
							this.drawImageRegion(canvas, fruitImg, fruitPlace[ii][2] * linkw,
									0,linkw,linkw,0, fruitPlace[ii][0]
											+ (backw - linkw) / 2,
									fruitPlace[ii][1] + (backw - linkw) / 2
											- HEIGHT + sleepkaipian * 36,0);
					} else {
						drawImageRegion(canvas, fruitImg, fruitPlace[ii][2] * linkw,
								0,linkw,linkw,0, fruitPlace[ii][0]
										+ (backw - linkw) / 2,
								fruitPlace[ii][1] + (backw - linkw) / 2,0);
					}
				}
			}
		}
		// The bottom strip of the background (y 694..749) is redrawn over the fruit.
		drawImageRegion(canvas, gameback, 0, 694, WIDTH, 55,0, 0,
				694,0);
		canvas.drawText("\u7b2c  " + (gamelevel + 1) + " \u5173", 190, 103,
				paint);
		
		if (soundImg1 != null && soundImg2 != null) {
			if (isSound) {
				this.drawBitmapImg(canvas,soundImg1,417,2,0);
			} else {
				this.drawBitmapImg(canvas,soundImg2,417, 2,0);
			}

		}

		if (keylink == 1) {
			if (fruitPlace[prepai][2] == -1) {
				keylink = 0;
				return;
			}
			checkXiaoTwo();
		}

		if (keylink == 5) {
			for (int i = 0; i < ge_col; i++) {
				for (int j = 0; j < ge_row - 1; j++) {
					if (fruitPlace[ge_col * j + i][2] != -1) {
						for (int k = j + 1; k < ge_row; k++) {
							if (fruitPlace[ge_col * k + i][2] == -1) {
								downNum = downNum + 1;
							}
						}
					}
				}
			}
			keylink = 6;
		}

		if (keylink == 6) {
			this.movedown(ge_row - 1, 0);
		}

		// Here a column counts as empty only when all ge_row rows are empty.
		if (keylink == 8) {
			for (int j = 0; j < ge_col; j++) {
				int tempC = 0;
				for (int i = 0; i < ge_row; i++) {
					if (fruitPlace[ge_col * i + j][2] == -1) {
						tempC++;
					}
					if (tempC == ge_row) {
						if (j == ge_col - 1) {
							keylink = 0;
							return;
						}
						int tempNext = 0;
						for (int jk = j + 1; jk < ge_col; jk++) {
							for (int ik = 0; ik < ge_row; ik++) {
								if (fruitPlace[ge_col * ik + jk][2] != -1) {
									tempNext++;
								}
							}
						}

						if (tempNext > 0) {
							keylink = 9;
							moveCol = j;
							getCleanNum = 0;
							shengyu = 0;
							return;
						} else {
							keylink = 0;
							getCleanNum = 0;
							shengyu = 0;
						}
					}
				}
			}
			keylink = 0;
			getCleanNum = 0;
			shengyu = 0;
		}

		// The step is 52 px, one full cell, so the first sliding column reaches its neighbour in
		// one frame and copies its kind on the next.
		if (keylink == 9 && moveCol < ge_col - 1) {
			for (int i = moveCol + 1; i < ge_col; i++) {

				for (int j = 0; j < ge_row; j++) {

					if (fruitPlace[ge_col * j + i][0] > fruitPlace[ge_col * j
							+ i - 1][0]) {
						if (canExit == false)
							fruitPlace[ge_col * j + i][0] -= 52;
					} else {
						fruitPlace[ge_col * j + i - 1][2] = fruitPlace[ge_col
								* j + i][2];
						fruitPlace[ge_col * j + i][2] = -1;
						fruitPlace[ge_col * j + i][0] = fruitPlace[ge_col * j
								+ i][8];

						getCleanNum = 0;
						shengyu = 0;
						if (i == ge_col - 1)
							keylink = 8;

					}
				}

			}
		}

	}

	/**
	 * Clears the group at prepai for the 12-row board and is called each frame while keylink is 1.
	 * onesearchCell marks the group on the first call; later calls return at once because prepai
	 * is already marked, so cleanNum keeps the group size. A lone fruit needs a wand charge and
	 * hops off the board; a group bursts, sends stars toward (170, 60), and the first cell to
	 * finish scores cleanNum * 10 for the whole group before the fall starts (keylink 5).
	 */
	private void checkXiao() {

		int picNum = fruitPlace[prepai][2];

		int hangCurrent = prepai / ge_col;
		int lieCurrent = prepai % ge_col;

		onesearchCell(picNum, hangCurrent, lieCurrent);

		// sleepMo makes the charge and the 10 points count once per hop. With 0 charges, mobang
		// drops to -1 and the tap is cancelled, leaving the fruit.
		if (cleanNum == 1 && mobang > -1) {
			if (mobang >= 0) {
				if (sleepMo == 0) {
					mobang--;
					sleepMo = -1;

					scoreNum += 10;

					if (canExit == false) {
						if (isLaidai == false) {
							if (isSound) {
								soundPlay.play(mclink, 1, 1, 0, 0, 1);
							}
						}

					}
				}
			}
			if (mobang == -1) {
				fruitPlace[prepai][4] = 0;
				cleanNum = 0;
				sleepMo = 0;
				keylink = 0;
				return;
			}

			// Rises 6 px per frame for four frames, then drops 7 px per frame while tempsetX falls
			// from 24 to 0 in steps of 3; the cell is then emptied, put back at currentX,
			// currentY, and both budgets go back to 24.
			if (tempsetY > 0) {
				fruitPlace[prepai][0] += 4;
				fruitPlace[prepai][1] -= 6;
				tempsetY -= 6;
			}

			if (tempsetY <= 0) {
				fruitPlace[prepai][0] += 4;
				fruitPlace[prepai][1] += 7;
				tempsetX -= 3;
			}

			if (tempsetX <= 0) {
				fruitPlace[prepai][4] = 0;
				fruitPlace[prepai][2] = -1;
				fruitPlace[prepai][0] = currentX;
				fruitPlace[prepai][1] = currentY;

				cleanNum = 0;
				sleepMo = 0;

				keylink = 5;
				tempsetY = 24;
				tempsetX = 24;
				return;
			}

		}
		if (cleanNum == 1 && mobang == -1) {

			fruitPlace[prepai][4] = 0;
			cleanNum = 0;
			sleepMo = 0;
			keylink = 0;
			return;
		} else {
			if (cleanNum > 1) {
				sleeptimepass++;

				for (int i = 0; i < ge_row; i++)
					for (int j = 0; j < ge_col; j++) {
						if (fruitPlace[ge_col * i + j][4] == -1) {

							if (fruitPlace[ge_col * i + j][6] < 5) {
								int temph = Math.abs(rdo.nextInt() % 3);

								drawImageRegion(gr,xxImg_,fruitPlace[ge_col * i + j][6]
														* 90, 0,90,
												100,0, fruitPlace[ge_col * i
														+ j][0] - 30,
												fruitPlace[ge_col * i + j][1] - 40,0);

								if (fruitPlace[ge_col * i + j][10] == 0) {
									path = SetFlyget(fruitPlace[ge_col * i
											+ j][0], fruitPlace[ge_col * i + j][1],
											170, 60, 1);
									fruitPlace[ge_col * i + j][10] = 1;
									fruitPlace[ge_col * i + j][11] = fruitPlace[ge_col
											* i + j][0];
									fruitPlace[ge_col * i + j][12] = fruitPlace[ge_col
											* i + j][1];

									fruitPlace[ge_col * i + j][13] = path[0];
									fruitPlace[ge_col * i + j][14] = path[1];
								}

								if (cleanNum > 2) {
								}
								if (cleanNum > 8) {

									drawImageRegion(gr,shan2_,0,temph
											* 35,60,35,0,
											fruitPlace[ge_col * i + j][0],
											fruitPlace[ge_col * i + j][1] + 4,0);
								}

								if (Timer % 2 == 0) {
									fruitPlace[ge_col * i + j][6] = fruitPlace[ge_col
											* i + j][6] + 1;
								}
								if (fruitPlace[ge_col * i + j][6] == 2) {
									if (canExit == false) {
										if (isLaidai == false) {
											if (isSound) {
												soundPlay.play(mclink, 1, 1, 0,
														0, 1);
											}
										}

									}
								}
							} else {

								fruitPlace[ge_col * i + j][4] = 0;
								fruitPlace[ge_col * i + j][6] = 0;
								fruitPlace[ge_col * i + j][2] = -1;
								fruitPlace[ge_col * i + j][10] = 0;
								fruitPlace[ge_col * i + j][11] = 0;
								fruitPlace[ge_col * i + j][12] = 0;
								fruitPlace[ge_col * i + j][13] = 0;
								fruitPlace[ge_col * i + j][14] = 0;

								scoreNum += cleanNum * 10;

								keylink = 5;
								cleanNum = 0;
								sleeptimepass = 0;
								vdx = 0;
								getCleanNum = 0;
								shengyu = 0;
							}
						}
					}
				for (int i = 0; i < ge_row; i++) {
					for (int j = 0; j < ge_col; j++) {
						if (fruitPlace[ge_col * i + j][10] == 1) {
							fruitPlace[ge_col * i + j][11] = fruitPlace[ge_col
									* i + j][11] + fruitPlace[ge_col * i + j][13];
							fruitPlace[ge_col * i + j][12] = fruitPlace[ge_col
									* i + j][12] + fruitPlace[ge_col * i + j][14];
							drawImageRegion(gr,xinxinImg_,Timer % 3 * 39
									+ 0, 0,39,41,0,
									fruitPlace[ge_col * i + j][11],
									fruitPlace[ge_col * i + j][12],0);
						}
					}
				}
				if (cleanNum == 2) {

					vdx += 20;
				}
				// Groups of 3 to 8 show a combo label with row cleanNum - 3 of lanshuziImg, rising
				// 10 px per frame with sleeptimepass.
				if (cleanNum == 3) {

					this.drawBitmapImg(gr,lanjiImg, fruitPlace[prepai][0],
							fruitPlace[prepai][1] - sleeptimepass * 10,
							0);
					drawImageRegion(gr,lanshuziImg,0,0,24,28, 0,fruitPlace[prepai][0]+47, 
									fruitPlace[prepai][1] - 4 - sleeptimepass
											* 10,0);
					vdx += 15;
				}
				if (cleanNum == 4) {

					this.drawBitmapImg(gr,lanjiImg, fruitPlace[prepai][0],
							fruitPlace[prepai][1] - sleeptimepass * 10,
							0);
					drawImageRegion(gr,lanshuziImg,0,28,24,28, 0,fruitPlace[prepai][0]+47, 
							fruitPlace[prepai][1] - 4 - sleeptimepass * 10,0);
					vdx += 32;
				}
				if (cleanNum == 5) {

					this.drawBitmapImg(gr,lanjiImg, fruitPlace[prepai][0],
							fruitPlace[prepai][1] - sleeptimepass * 10,
							0);
					drawImageRegion(gr,lanshuziImg,0,56,24,28, 0,fruitPlace[prepai][0]+47, 
							fruitPlace[prepai][1] - 4 - sleeptimepass * 10,0);
					vdx += 20;
				}
				if (cleanNum == 6) {

					this.drawBitmapImg(gr,lanjiImg, fruitPlace[prepai][0],
							fruitPlace[prepai][1] - sleeptimepass * 10,
							0);
					drawImageRegion(gr,lanshuziImg,0,84,24,28, 0,fruitPlace[prepai][0]+47, 
							fruitPlace[prepai][1] - 4 - sleeptimepass * 10,0);
					vdx += 32;
				}
				if (cleanNum == 7) {

					this.drawBitmapImg(gr,lanjiImg, fruitPlace[prepai][0],
							fruitPlace[prepai][1] - sleeptimepass * 10,
							0);
					drawImageRegion(gr,lanshuziImg,0,112,24,28, 0,fruitPlace[prepai][0]+47, 
							fruitPlace[prepai][1] - 4 - sleeptimepass * 10,0);
					vdx += 15;
				}
				if (cleanNum == 8) {

					this.drawBitmapImg(gr,lanjiImg, fruitPlace[prepai][0],
							fruitPlace[prepai][1] - sleeptimepass * 10,
							0);
					drawImageRegion(gr,lanshuziImg,0,140,24,28, 0,fruitPlace[prepai][0]+47, 
							fruitPlace[prepai][1] - 4 - sleeptimepass * 10,0);
					vdx += 15;
				}
			}
		}
	}

	/**
	 * Four-way flood fill from (row, col) that marks matching cells and counts them in cleanNum. A
	 * cell is marked before the recursion, so each one is visited once. row stops at ge_row - 2,
	 * so the bottom row is never part of a group. Recursion depth can reach the number of cells in
	 * the group.
	 */
	private void onesearchCell(int picNum, int row, int col) {
		if ((row >= 0) && (row < ge_row - 1) && (col >= 0) && (col < ge_col)
				&& fruitPlace[ge_col * row + col][2] == picNum
				&& fruitPlace[ge_col * row + col][4] != -1) {
			if (fruitPlace[ge_col * row + col][2] == picNum) {
				fruitPlace[ge_col * row + col][4] = -1;
				cleanNum++;
			}

			onesearchCell(picNum, row - 1, col);
			onesearchCell(picNum, row + 1, col);
			onesearchCell(picNum, row, col - 1);
			onesearchCell(picNum, row, col + 1);
		}
	}

	/**
	 * Tap-clear mode form: searchCell runs each frame with the same early return on an already
	 * marked start cell. A lone fruit is cancelled at once, with no wand. A group bursts for five
	 * frames, each cell sends a bonus image toward (190, 80), and the first cell to finish adds
	 * cleanNum * 5 to both scoreNum and score_gopass, e.g. 6 fruit give 30; then the fall starts.
	 */
	private void checkXiaoTwo() {

		int picNum = fruitPlace[prepai][2];

		int hangCurrent = prepai / ge_col;
		int lieCurrent = prepai % ge_col;

		searchCell(picNum, hangCurrent, lieCurrent);

		if (cleanNum == 1) {

			fruitPlace[prepai][4] = 0;
			cleanNum = 0;
			sleepMo = 0;
			keylink = 0;
			return;
		} else {
			if (cleanNum > 1) {

				{
					for (int i = 0; i < ge_row; i++)
						for (int j = 0; j < ge_col; j++) {
							if (fruitPlace[ge_col * i + j][4] == -1) {
								if (fruitPlace[ge_col * i + j][6] < 5) {
									int temph = Math.abs(rdo.nextInt() % 3);

									drawImageRegion(gr,xxImg_,fruitPlace[ge_col
															* i + j][6]
															* 90, 0,90,100,0,
													fruitPlace[ge_col * i + j][0] - 30,
													fruitPlace[ge_col * i + j][1] - 40,0);

									if (fruitPlace[ge_col * i + j][10] == 0) {
										path = SetFlyget(
												fruitPlace[ge_col * i + j][0] + 25,
												fruitPlace[ge_col * i + j][1] + 25,
												190, 80, 1);
										fruitPlace[ge_col * i + j][10] = 1;
										fruitPlace[ge_col * i + j][11] = fruitPlace[ge_col
												* i + j][0] + 15;
										fruitPlace[ge_col * i + j][12] = fruitPlace[ge_col
												* i + j][1] + 25;

										fruitPlace[ge_col * i + j][13] = path[0];
										fruitPlace[ge_col * i + j][14] = path[1];
									}

									if (Timer % 2 == 0) {
										fruitPlace[ge_col * i + j][6] = fruitPlace[ge_col
												* i + j][6] + 1;
									}
									if (fruitPlace[ge_col * i + j][6] == 2) {
										if (canExit == false
												&& isLaidai == false) {
											if (isSound) {
												soundPlay.play(mclink, 1, 1, 0,
														0, 1);
											}
										}
									}

								} else {

									fruitPlace[ge_col * i + j][4] = 0;
									fruitPlace[ge_col * i + j][6] = 0;
									fruitPlace[ge_col * i + j][2] = -1;
									fruitPlace[ge_col * i + j][10] = 0;
									fruitPlace[ge_col * i + j][11] = 0;
									fruitPlace[ge_col * i + j][12] = 0;
									fruitPlace[ge_col * i + j][13] = 0;
									fruitPlace[ge_col * i + j][14] = 0;

									scoreNum += cleanNum * 5;
									score_gopass += cleanNum * 5;

									keylink = 5;
									cleanNum = 0;
									sleeptimepass = 0;
									vdx = 0;
									getCleanNum = 0;
									shengyu = 0;
								}
							}
						}

					for (int i = 0; i < ge_row; i++) {
						for (int j = 0; j < ge_col; j++) {
							if (fruitPlace[ge_col * i + j][10] == 1) {
								// The bonus image keeps moving while its y + 30 is above 90, so it
								// stops being drawn once it reaches y 60.
								if (fruitPlace[ge_col * i + j][12] + 30 > 90) {
									fruitPlace[ge_col * i + j][11] = fruitPlace[ge_col
											* i + j][11] + fruitPlace[ge_col * i + j][13];
									fruitPlace[ge_col * i + j][12] = fruitPlace[ge_col
											* i + j][12] + fruitPlace[ge_col * i + j][14];
									gr.drawBitmap(
											jiafenImg,
											fruitPlace[ge_col * i + j][11],
											fruitPlace[ge_col * i + j][12],
											paint);
								}
							}
						}
					}

					sleeptimepass++;
				}
			}
		}

	}


	private Bitmap t3_;//时间进度背景
	private Bitmap t4_;//时间进度条
    

	/**
	 * Same flood fill as onesearchCell over the whole board, bottom row included; bounds and mark
	 * are checked first, so each call returns before indexing outside the board.
	 */
	private void searchCell(int picNum, int row, int col)
	{
		if(row < 0 || row >= ge_row || col < 0 || col >= ge_col
				|| fruitPlace[row*ge_col+col][2] != picNum || (fruitPlace[row*ge_col+col][4]==-1)) {//边界检测
			return;
		}
		if( (fruitPlace[row*ge_col+col][2] == picNum)){
			fruitPlace[row*ge_col+col][4] = -1;  //标记当前单元格的水果为死
			cleanNum++;
		}
		searchCell(picNum, row-1, col);//找相邻的水果，方向只情况这四个方向
		searchCell(picNum, row+1, col);
		searchCell(picNum, row, col-1);
		searchCell(picNum, row, col+1);
	}

	


	/**
	 * row and col are ignored; every column is scanned bottom-up. A falling fruit moves a full 52
	 * px row in one call and snaps, with its kind copied down, on the next, so movedown's two
	 * calls per frame move a fruit one row per frame. When tempN reaches downNum the chain goes to
	 * step 8.
	 */
	private void down(int row, int col)
	{
		for(int m=0;m<ge_col;m++)
		for(int i=ge_row-1;i>0;i--){
			if(fruitPlace[i*ge_col+m][2]==-1){
				if(fruitPlace[(i-1)*ge_col+m][2]!=-1 ){
					if(fruitPlace[(i-1)*ge_col+m][1] < fruitPlace[i*ge_col+m][7]){
						fruitPlace[(i-1)*ge_col+m][1]+=52;
					}
					else{
						fruitPlace[(i-1)*ge_col+m][1] = fruitPlace[(i-1)*ge_col+m][7];
						fruitPlace[i*ge_col+m][2]=fruitPlace[(i-1)*ge_col+m][2];
						fruitPlace[(i-1)*ge_col+m][2]=-1;
					tempN++;	
					}
				}
			}
		}
		if( downNum == tempN ){//下坠
			keylink = 8; 
		    downNum=0;
		    tempN=0;
			shengyu=0; 
			getCleanNum=0;
		}
	}
	/**
	 * Calls down twice per frame; the arguments have no effect.
	 */
	private void movedown(int row, int col)
	{
		down(row - 1, col);
		down(row, col + 1);
	}

	/**
	 * Draws m as two digits from the 6x9 strip with a leading 0 below 10, e.g. 7 draws 07; values
	 * of 100 or more draw nothing.
	 */
	private void drawshuziTimer(int m,int px,int py)
	{
		int pwx=6,pwh=9;
		if(m<=9 ){
			drawImageRegion(gr, pnumImg, 0 , 0, pwx, pwh, 0, px,py,0);
			drawImageRegion(gr, pnumImg, 0+m*pwx , 0, pwx, pwh, 0, px+8,py,0);
		}
		if(m>=10 && m<10*10){
			drawImageRegion(gr, pnumImg, m/10*pwx , 0, pwx, pwh, 0, px,py,0);
			drawImageRegion(gr, pnumImg, m%10*pwx , 0, pwx, pwh, 0, px+8,py,0);
		}
	}

	/**
	 * Level number from 21x28 digits: one digit at px, two digits starting 15 px left so the pair
	 * stays near the same spot, e.g. 12 draws 1 at px - 15 and 2 at px + 6. From 100 it falls back
	 * to text.
	 */
	private void drawMMlevle(Canvas gr,Bitmap img, int m, int px, int py) {
		final int pwx = 21, pwh = 28;
		if (m <= 9) {
			if (m < 0)
				m = 0;
			drawImageRegion(gr, img, m * pwx, 0, pwx, pwh, 0, px, py,
					0);
		}
		if ((m >= 10 && m < 10 * 10)) {
			drawImageRegion(gr, img, m / 10 * pwx, 0, pwx, pwh, 0, px-15, py,
					0);
			drawImageRegion(gr, img, m % 10 * pwx, 0, pwx, pwh, 0, px-15 + pwx, py,
					0);
		}
		if (m >= 10 * 10) {
			setColor(0, 0, 0);
			gr.drawText(" " + m, px, py, paint);
		}
	}
	/**
	 * Draws m left-aligned at px with up to five digits from shuzilevImg, so drawTop has to have
	 * loaded it; from 100000 it uses text, and negative values draw as 0. E.g. 2800 takes the
	 * four-digit branch: 2800 / 1000 = 2, (2800 - 2000) / 100 = 8, then 0 and 0.
	 */
	private void drawMoreScore(Canvas gr,int m, int px, int py,int pwx,int pwh) {
		if (m <= 9) {
			if (m < 0)
				m = 0;
			drawImageRegion(gr, shuzilevImg, m * pwx, 0, pwx, pwh, 0, px, py,
					0);
		}
		if (m >= 10 && m < 10 * 10) {
			drawImageRegion(gr, shuzilevImg, m / 10 * pwx, 0, pwx, pwh, 0, px, py,
					0);
			drawImageRegion(gr, shuzilevImg, m % 10 * pwx, 0, pwx, pwh, 0, px + pwx, py,
					0);
		}
		if ((m >= 10 * 10 && m < 100 * 10)) {
			drawImageRegion(gr, shuzilevImg, m / (10 * 10) * pwx, 0, pwx, pwh, 0, px,
					py, 0);
			drawImageRegion(gr, shuzilevImg, (m - m / (10 * 10) * 10 * 10) / (10) * pwx,
					0, pwx, pwh, 0, px + pwx, py, 0);
			drawImageRegion(gr, shuzilevImg, ((m - m / (10 * 10) * 10 * 10) % 10) * pwx, 0,
					pwx, pwh, 0, px + pwx * 2, py, 0);
		}
		if ((m >= 100 * 10 && m < 100 * 10 * 10)) {
			drawImageRegion(gr, shuzilevImg, m / (10 * 10 * 10) * pwx, 0, pwx, pwh, 0, px,
					py, 0);
			drawImageRegion(gr, shuzilevImg, (m - m / (10 * 10 * 10) * (10 * 10 * 10))
					/ (10 * 10) * pwx, 0, pwx, pwh, 0, px + pwx, py, 0);
			drawImageRegion(gr, shuzilevImg, (m % (10 * 10)) / (10) * pwx, 0, pwx, pwh, 0,
					px + pwx * 2, py, 0);
			drawImageRegion(gr, shuzilevImg, ((m % (10 * 10 * 10)) % 10) * pwx, 0, pwx, pwh, 0,
					px + pwx * 3, py, 0);
		}
		if ((m >= 100 * 10 * 10 && m < 100 * 10 * 10 *10)) {
			drawImageRegion(gr, shuzilevImg, m / (10 * 10 * 10 * 10) * pwx, 0, pwx, pwh, 0, px,
					py, 0);
			drawImageRegion(gr, shuzilevImg,
					(m - m / (10 * 10 * 10 * 10) * (10 * 10 * 10 * 10))
					/ (10 * 10 * 10) * pwx, 0, pwx, pwh, 0, px + pwx, py, 0);
			drawImageRegion(gr, shuzilevImg,
					((m - m / (10 * 10 * 10 * 10) * (10 * 10 * 10 * 10))
					- ((m - m / (10 * 10 * 10 * 10) * (10 * 10 * 10 * 10))
							/ (10 * 10 * 10) * (10 * 10 * 10)))
					/ (10 * 10) * pwx, 0, pwx, pwh, 0, px + pwx * 2, py, 0);
			drawImageRegion(gr, shuzilevImg, (m / 10 % 10) * pwx, 0, pwx, pwh, 0,
					px + pwx * 3, py, 0);
			drawImageRegion(gr, shuzilevImg, (m % 10) * pwx, 0, pwx, pwh, 0, px + pwx * 4,
					py, 0);
		}
		if (m >=100 * 10 * 10 *10) {

			setColor(0, 0, 0);
			gr.drawText(" " + m, px, py, paint);
		}
	}
	/**
	 * Uses the 21 px digits of pnumImg: one digit at px, two digits with the tens one slot left of
	 * px, three to five digits running right from px; from 100000 it uses text.
	 */
	private void drawMMScore(Canvas gr,int m, int px, int py)
	{
		int pwx=21,pwh=28;
		if(m<=9){
			if(m<0)m=0;
			drawImageRegion(gr, pnumImg, m*pwx , 0, pwx, pwh, 0, px,py,0);
		}
		if(m>=10 && m<10*10){
			drawImageRegion(gr, pnumImg, m/10*pwx , 0, pwx, pwh, 0, px-1*pwx,py,0);
			drawImageRegion(gr, pnumImg, (m%10)*pwx , 0, pwx, pwh, 0, px,py,0);
		}
		if((m>=10*10 && m<100*10)){
			drawImageRegion(gr, pnumImg, (m/(10*10))*pwx , 0, pwx, pwh, 0, px,py,0);
			drawImageRegion(gr, pnumImg, ((m-(m/(10*10))*10*10)/(10))*pwx , 0, pwx, pwh, 0, px+pwx,py,0);
			drawImageRegion(gr, pnumImg, ((m-(m/(10*10))*10*10)%(10))*pwx , 0, pwx, pwh, 0, px+42,py,0);
		}
		if((m>=100*10 && m<100*10*10)){
			drawImageRegion(gr, pnumImg, (m/(10*10*10))*pwx , 0, pwx, pwh, 0, px,py,0);
			drawImageRegion(gr, pnumImg, ((m-(m/(10*10*10))*(10*10*10))/(10*10))*pwx , 0, pwx, pwh, 0, px+pwx,py,0);
			drawImageRegion(gr, pnumImg, (((m%(10*10)))/(10))*pwx , 0, pwx, pwh, 0, px+42,py,0);
			drawImageRegion(gr, pnumImg, (((m%(10*10*10)))%(10))*pwx , 0, pwx, pwh, 0, px+63,py,0);
		}
		if((m>=100*10*10 && m<100000)){
			drawImageRegion(gr, pnumImg, (m/10000)*pwx , 0, pwx, pwh, 0, px,py,0);
			drawImageRegion(gr, pnumImg, (((m-(m/10000)*10000))/1000)*pwx , 0, pwx, pwh, 0, px+pwx,py,0);
			drawImageRegion(gr, pnumImg, ((((m-(m/10000)*10000)-( ((m-(m/10000)*10000))/1000 )*1000))/100) *pwx , 0, pwx, pwh, 0, px+42,py,0);
			drawImageRegion(gr, pnumImg, ((m/10)%10)*pwx , 0, pwx, pwh, 0, px+63,py,0);
			drawImageRegion(gr, pnumImg, ((m)%10)*pwx , 0, pwx, pwh, 0, px+84,py,0);
		}
		if(m>=100*10*10*10){

			setColor(0,0,0);
			gr.drawText(" "+m,px,py,paint);
		}
	}
	/**
	 * Aligns on px: one to three digits end at px, while four and five digits start two slots left
	 * of px. E.g. 345 draws 3 at px - 42, 4 at px - 21 and 5 at px.
	 */
	private void drawNumScore(Canvas gr,int m,int px,int py ){
		int pwx=21,pwh=28;
		if(m<=9){

			drawImageRegion(gr, pnumImg, m*pwx , 0, pwx, pwh, 0, px,py,0);
		}
		if(m>=10 && m<100){
			drawImageRegion(gr, pnumImg, m/10*pwx , 0, pwx, pwh, 0, px-1*pwx,py,0);
			drawImageRegion(gr, pnumImg, (m%10)*pwx , 0, pwx, pwh, 0, px,py,0);
		}
		if((m>=10*10 && m<1000)){
			drawImageRegion(gr, pnumImg, (m/(10*10))*pwx , 0, pwx, pwh, 0, px-2*pwx,py,0);
			drawImageRegion(gr, pnumImg, ((m-(m/(10*10))*10*10)/(10))*pwx , 0, pwx, pwh, 0, px-pwx,py,0);
			drawImageRegion(gr, pnumImg, (((m-(m/(10*10))*10*10))%(10))*pwx , 0, pwx, pwh, 0, px,py,0);
		}
		if((m>=1000 && m<10000)){
			drawImageRegion(gr, pnumImg, (m/(1000))*pwx , 0, pwx, pwh, 0, px-2*pwx,py,0);
			drawImageRegion(gr, pnumImg, (((m-(m/1000)*1000))/(100))*pwx , 0, pwx, pwh, 0, px-pwx*1,py,0);
			drawImageRegion(gr, pnumImg, ((m%100)/10)*pwx , 0, pwx, pwh, 0, px,py,0);
			drawImageRegion(gr, pnumImg, ((m%1000)%10)*pwx , 0, pwx, pwh, 0, px+pwx,py,0);

		}
		if((m>=10000 && m<100000)){
			drawImageRegion(gr, pnumImg, (m/10000)*pwx , 0, pwx, pwh, 0, px-2*pwx,py,0);
			drawImageRegion(gr, pnumImg, (((m-(m/10000)*10000))/1000)*pwx , 0, pwx, pwh, 0, px-pwx,py,0);
			drawImageRegion(gr, pnumImg, ((((m-(m/10000)*10000)-( ((m-(m/10000)*10000))/1000 )*1000))/100) *pwx , 0, pwx, pwh, 0, px,py,0);
			drawImageRegion(gr, pnumImg, ((m/10)%10)*pwx , 0, pwx, pwh, 0, px+pwx,py,0);
			drawImageRegion(gr, pnumImg, ((m)%10)*pwx , 0, pwx, pwh, 0, px+42,py,0);

		}
		if(m>=100000){

			setColor(0,0,0);
			gr.drawText(" "+m,px-60,py,paint);
		}
	}

	/**
	 * Draws a progress bar whose width sleepupMove grows by 6, 4 or 3 px per frame by level up to
	 * 252, paused by any overlay; at level 1 a full bar takes 42 frames. When it is full and the
	 * chain is idle, the first filled cell is found: in row 0 the game is lost, otherwise every
	 * row from there down rises one row at 5 px per frame. Once upcount reaches the number of
	 * cells moved, a new bottom row is filled.
	 */
	private void moveup(Canvas gr){
		if( t3_==null){
			t3_ = getImageFromAssetFile("drawable/loads_bg");
		}
		if( t4_==null){
			t4_ = getImageFromAssetFile("drawable/loads_3");
		}
	
		if(viewguanggao==0){
		drawBitmapImg(gr,t3_,WIDTH/2-t3_.getWidth()/2,HEIGHT-55,0);
		drawImageRegion(gr,t4_, 0, 0, sleepupMove , 31, 0, WIDTH/2-t3_.getWidth()/2+10, HEIGHT-55+3, 0);
		}else{
		drawBitmapImg(gr,t3_,WIDTH/2-t3_.getWidth()/2,HEIGHT-38-70,0);
		drawImageRegion(gr,t4_, 0, 0, sleepupMove , 31, 0, WIDTH/2-t3_.getWidth()/2+10, HEIGHT-38-70+3, 0);
		
		}
		if(!isDaoju && !canExit && !MainCanvas.isdianfanhui && !MainCanvas.isLaidai && !isHelp && !isMusic && !passGame && !MainCanvas.isover_ && sleepupMove<252 ) {
			if(gamelevel<2)    sleepupMove +=6;
			else if(gamelevel>=2 && gamelevel<6 )  sleepupMove +=4;
			else sleepupMove +=3;
			}
		if(sleepupMove>=252 && keylink==0) {sleepupMove=0;changeup=0 ;}
		if(fruitPlace==null || passGame==true || MainCanvas.isover_==true ) return;
		if(changeup==0){
	    for(int m=0;m<fruitPlace.length ;m++) 
		{
			if( (fruitPlace[m][2]!=-1) ){
				imoveup=m;
				uprow=m/ge_col;
				if(uprow>0) { changeup=1;break;	}
				else { MainCanvas.isover_=true;break; }
			}
		}
	    }
		if(changeup==1 ){
			for( int j = 0; j < ge_col; j++ )
			{
				for( int i = uprow; i < ge_row; i++ )
				{
						if( fruitPlace[i*ge_col+j][1] > fruitPlace[(i-1)*ge_col+j][1] ){
							fruitPlace[i*ge_col+j][1] -= 5;
						}
						else 
						{
							fruitPlace[i*ge_col+j][1] = fruitPlace[i*ge_col+j][7];
							fruitPlace[(i-1)*ge_col+j][2]=fruitPlace[i*ge_col+j][2];
							fruitPlace[i*ge_col+j][2]=-1;
							upcount++;
						}
				}
			}
			if(upcount==ge_row*ge_col-uprow*ge_col){
				changeup=-1;
				upcount=0;
			    for(int m=fruitPlace.length- ge_col;m<fruitPlace.length ;m++){
			    	if(m<fruitPlace.length-4){
			    		// nextInt() % 3 lies in -2..2, so adding 3 and taking abs gives kinds 1..5
			    		// for the first four cells; the last four get 0..4.
			    		fruitPlace[m][2] =Math.abs(rdo.nextInt()%3+3);
			    	}
			    	else{
			    		fruitPlace[m][2] = Math.abs(rdo.nextInt()%5);
			    	}
			    }
			}
		}
		
	}
	/**
	 * 闯关项目
	 */
	private void drawpassxiaoguo(Canvas gr){
		 // Pass flash: douhua rises by 2 per frame to 60, vvdy moves the sprites 30 px per frame
		 // from the top and bottom, and the title blinks with Timer / 4 % 2.
		 if(guanshan_ ==null)  guanshan_ = getImageFromAssetFile("drawable/passxx");
		 if(gongxiImg ==null)  gongxiImg = getImageFromAssetFile("drawable/guog");
		 if(douhua<60){
	    	 douhua+=2;
			}
	    vvdy+=30;
         if(guanshan_!=null){
		drawBitmapImg(gr,guanshan_,30,vvdy-50,0);
        drawBitmapImg(gr,guanshan_,100,vvdy-150,0);
        drawBitmapImg(gr,guanshan_,150,HEIGHT-vvdy,0);
        drawBitmapImg(gr,guanshan_,50,vvdy-250,0);
        drawBitmapImg(gr,guanshan_,400,vvdy,0);
        drawBitmapImg(gr,guanshan_,240,HEIGHT-vvdy+100,0);
        drawBitmapImg(gr,guanshan_,250,vvdy-100,0);
        drawBitmapImg(gr,guanshan_,300,vvdy,0);
        drawBitmapImg(gr,guanshan_,340,HEIGHT-vvdy+90,0);
        drawBitmapImg(gr,guanshan_,390,HEIGHT,0);
         }
        if((Timer / 4)%2==0){
		   drawBitmapImg(gr,gongxiImg,WIDTH/2-gongxiImg.getWidth()/2, 160,0);
		}
	}
	/**
	 * Passes when scoreNum reaches score_tx. After the flash douhua is held at 66 with the pass
	 * image; the next level starts only once douhua reaches 70, which the continue button in
	 * onGameScreen sets. It raises score_tx by 160, carries the score into score_hx and adds a
	 * wand charge, setting -1 to 1 and giving 10 points instead at 9 charges.
	 */
	private void drawonepass(Canvas gr){
		if(fruitPlace!=null && passGame==false && scoreNum>=score_tx){
			passGame=true;
			
		}
		if(passGame ==true ){
			if(douhua  ==6 &&  !canExit &&   !MainCanvas.isLaidai && isSound ){
			MainCanvas.soundPlay.play(MainCanvas.winclink,1, 1, 0, 0, 1);
			}
			if(douhua<60){
		       drawpassxiaoguo(gr);
		       
		       }
			else if(douhua<=60+6 ){
				douhua=66;
				if(gongxiImg !=null){
					gongxiImg =null;  guanshan_=null;
				}
				if( guo_==null){
					guo_ = getImageFromAssetFile("drawable/passok");
				}
				drawBitmapImg(gr,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/2-guo_.getHeight()/2,0);
			}
			if(douhua>=60+4+6){
				gamelevel++;
				score_tx+=160;
				score_hx =scoreNum;
				scoreNum=0;
				passGame=false;
			    fruitPlace=null;sz=null;
			    kaipian=false;
				sleepupMove=0;
				changeup=-1;
				upcount=0;
				sleeptimepass=0;
				douhua=0;
				douhua1=0;
				vvdy=0;
				guo_=null;
				gongxiImg=null;
				if(mobang==-1)mobang=1;
				else if(mobang<9)mobang++;
				else scoreNum+=10;
			}
		}
	}

	private int vvdy;  //通过界面移动
	private int douhua; //通过进度标识
	private int[] infoList;  //存档数据
	private int shengyuxiao;				//道具特效消除
	private int cleanNum;   				//消除水果个数
	private int getCleanNum;				//纪录消除个数
	private int xinshanFrame[][];   //消除闪光图片坐标
	private Bitmap modbg_;        		//模式背景
	private Bitmap jinru_;              //进入图片
	private Bitmap daoImg;              //道具图片
	private Bitmap loads_;     //加载进度条
	private int rdxiao;                 //特效消除开关
	private int mobang;					//炸弹炮等级
	private int xipai;                  //洗排特效
	private int loaddx,viewsg,douhua1;             //进度条宽度
	private int send_ok = 0;
	public static int mclink;                 //消除声
	private int changmoshi;           //0 闯关  
	private Bitmap baoshiImg;		//宝石图片
	
	/**
	 * Tap-clear mode pass: when no points are still needed and the chain is idle, allpaozha 1
	 * makes drawGameScreen burst every fruit. The pass image waits for viewsg to pass 80, which
	 * the sweep reaches at 88 after 11 frames, and the continue button's 70 starts the next level.
	 * score_gx grows by 40 per level up to 400, so 200 reaches 400 after five passes.
	 */
	private void drawgoPassTiaozhan(Canvas canvas) {		// 指定关卡过关
		if(fruitPlace!=null&& !passGame &&score_gx-score_gopass<=0&&keylink==0){	
			passGame=true;			
			allpaozha=1;
		}
		if(passGame){     //过关逻辑
			
			if(douhua==6&&!canExit &&!isLaidai && isSound){
				soundPlay.play(winclink, 1.0f, 1.0f, 0, 0, 1.0f);
			}
			
			//移动出来
			if(douhua<60){
				drawpassxiaoguo(canvas);	
			}
			else {	
				if(viewsg>80&&douhua<=66){
					douhua=66;
					if(gongxiImg!=null){
						gongxiImg=null;
						guanshan_=null;
					}
					if(guo_==null){
						guo_=getImageFromAssetFile("drawable/passok");
					}
					drawBitmapImg(canvas,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/2-guo_.getHeight()/2,0);
				}
			}		
			
			 if(douhua>=70){    //通关加载处理
				
				 gamelevel++;
				 if(score_gx<400){
					score_gx+=40;
				 }else score_gx=400;
				 score_hx=scoreNum;
				 score_gopass=0;				 
				 allpaozha=0;
				 passGame=false;
				 fruitPlace=null;
				 sz=null;
				 kaipian=false;
				 sleepupMove=0;
				 changeup=-1;
				 upcount=0;	
				 sleeptimepass = 0;
				 douhua = 0; //通过进度标识
			     douhua1 = 0;  //辅助变量
			     vvdy = 0;
			     guo_ = null;
			     gongxiImg=null;			     
			 }       		     
		} 
	}
	

	/**
	 * Passes when every cell is empty: tempCout can reach the board size only on the last index.
	 * Then come the flash, the loading bar and the next level, with timeNum back at 45 and one
	 * more wand charge, or 10 points at 9 charges.
	 */
	private void drawgoPass(Canvas canvas) {
        if(fruitPlace != null && !passGame){
        	int tempCout=0,temphs=0;
        	for (int i = 0; i < fruitPlace.length-temphs; i++) {
				if(fruitPlace[i][2]==-1)tempCout++;
				if(tempCout==fruitPlace.length-temphs)passGame=true;				
			}
        }	
	
    	if(passGame){
		
			if(guo_==null){
				guo_=getImageFromAssetFile("drawable/guog");
			}    			
			//移动出来
			if(douhua<60){
				drawxiaoguo();	
				
			}	
			if(douhua==6&&!canExit &&!isLaidai&& isSound){
				soundPlay.play(winclink, 1.0f, 1.0f, 0,0, 1.0f);
			}
			if(Timer%2==0)drawBitmapImg(canvas,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/3,0);
			else drawBitmapImg(canvas,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/3+5,0);
		
			if(douhua>=60)drawLoading(canvas);
		
			if(loaddx>=256) {    //通关加载处理			     
			
			     gamelevel++;
				 passGame=false;
				 fruitPlace=null;
				 sz=null;
				 kaipian=false;
				 sleepupMove=0;
				 changeup=-1;
				 upcount=0;	
				 sleeptimepass = 0;
				 douhua = 0;  //通过进度标识
			     douhua1 = 0;  //辅助变量
			     guanshan_=null;
			     loads_=null;
			     guo_=null;          
			     vvdy = 0;
			     loaddx=0;
			     timeNum=45;
			     //添加炸弹炮
			     if(mobang==-1)mobang=1;else if(mobang<9)mobang++;else scoreNum+=10;
				
		     }
		}
    }

	/**
	 * Black screen with a bar filled 4 px per frame up to 256; guanshan_ is dropped on every frame
	 * and reloaded when the flash needs it.
	 */
	private void drawLoading(Canvas canvas){    //加载进度

		setColor(0, 0, 0);
		canvas.drawRect(0, 0, WIDTH,HEIGHT, paint);	
	        
        guanshan_=null;
        if(loads_==null)loads_=getImageFromAssetFile("drawable/loads");
	    if(loaddx<256){
	    	loaddx+=4;
	    }
	    drawImageRegion(canvas, loads_, 0, 0, loaddx, 31, 0, WIDTH/2-129, HEIGHT/2-60, 0);
	}    


	/**
	 * Raises douhua by 2 per frame until 60 and slides four flash sprites 20 px per frame, two
	 * from above and two from below, drawing into gr.
	 */
	private void drawxiaoguo() {   //过关闪屏移动
		if(douhua<60){
			douhua += 2;
		}
		// 辅助变量
		douhua1 += 30;
		for (int i = 0; i <= douhua1 / 60; i++) {

			for (int j = 0; j <= douhua1 / 60; j++) {
			}
		}
		if (guanshan_ == null)guanshan_=getImageFromAssetFile("drawable/guanshan");
		vvdy += 20;		
		if (guanshan_ != null) {
			drawBitmapImg(gr, guanshan_, 30, -560 + vvdy, 0);
			drawBitmapImg(gr, guanshan_, 130, HEIGHT - vvdy, 0);
			drawBitmapImg(gr, guanshan_, 240, -560 + vvdy + 90, 0);
			drawBitmapImg(gr, guanshan_, 340, HEIGHT - vvdy - 50, 0);
		}
	}
	/**
	 * The arrow sits at y 100 for mode 0 and 425 for mode 1 (changmoshi * 325 + 100) and bobs 2 px
	 * with Timer.
	 */
	private void selectMenu(Canvas canvas) {   // 模式选择
		if(downPreImg_==null)downPreImg_=getImageFromAssetFile("drawable/jn");
		if(jinru_==null)jinru_=getImageFromAssetFile("drawable/jru");		
		if(modbg_==null)modbg_=getImageFromAssetFile("drawable/mode_setd");
		drawBitmapImg(canvas,modbg_,0,0,0);
		drawBitmapImg(canvas,downPreImg_,90,changmoshi*325+100+Timer/2%2*2,0);
		drawBitmapImg(canvas,jinru_,WIDTH/2-jinru_.getWidth()/2,680,0);
		
	}
	/**
	 * In mode 0 the check marks sit over the chosen picture (setPicNum * 120 + 95) and difficulty
	 * (setHardNum * 115 + 110); mode 1 shows a centred info image. downPreImg_ is loaded only if
	 * null, and the mode screen's enter tap nulls it so this screen loads its own arrow.
	 */
	private void drawPregoInfo(Canvas canvas) {	// 活动说明
		setColor(225, 250, 231);
		canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);		
		if(mmImg==null&&changmoshi==0)mmImg=getImageFromAssetFile("drawable/info1");
		if(mmImg==null&&changmoshi==1)mmImg=getImageFromAssetFile("drawable/info2");	
		if(duigou_==null)duigou_=getImageFromAssetFile("drawable/duigou");
		if(downPreImg_==null)downPreImg_=getImageFromAssetFile("drawable/gox");
		if(changmoshi==0){
			drawBitmapImg(canvas, mmImg, 0,0, 0);
			drawBitmapImg(canvas, duigou_, setPicNum*120+95,Timer/2%2+150,0);
			drawBitmapImg(canvas, duigou_, setHardNum*115+110,420-Timer/2%2*2,0);
		}
		if(changmoshi==1){
			drawBitmapImg(canvas, mmImg, WIDTH/2-mmImg.getWidth()/2,HEIGHT/2-mmImg.getHeight()/2,0);
		}
		drawBitmapImg(canvas,downPreImg_,WIDTH-60-Timer/2%2,HEIGHT-65,0);		
	}
	/**
	 * One frame of the game screen. The order matters because everything draws into the same
	 * buffer: board renderer and mode rules first, then the item panel, pause menu, sweep, pass
	 * and loss checks, text banner and item effects on top.
	 */
	private void drawGameScreen(Canvas canvas) {      // 游戏主界面
		setColor(249, 236, 255);
		canvas.drawRect(0, 0, WIDTH,HEIGHT, paint);         
		if(changmoshi==0)drawBack(canvas);
		if(changmoshi==1){
			drawJiaoHuanMoshiBack(canvas);
			// The rules wait while a level is being passed, and the pass is checked only on a
			// still board, so the next level starts with no cascade left over.
			if(!passGame){
				checkIsNotChange();
				checkLink();
				if(golink==1)golinkxiao();
				checkdown();
			}
			drawTop(canvas);
			if(golink==0)drawPassLevel(canvas);
		}
		if( isDaoju ){	//道具说明		
			if(daoImg==null)daoImg=getImageFromAssetFile("drawable/dju1");	
			drawBitmapImg(canvas,daoImg,WIDTH/2-daoImg.getWidth()/2,100,0);
			setColor(0, 0, 0);
			if(daojuType==0){
			canvas.drawText("交换之星（-200金币）",  WIDTH/2-daoImg.getWidth()/2+30, 205, this.paint);
			canvas.drawText("位置打乱互换！",  WIDTH/2-daoImg.getWidth()/2+30, 245, this.paint);
			}
			if(daojuType==1){
			canvas.drawText("宝石之星（-100金币）",  WIDTH/2-daoImg.getWidth()/2+30, 205, this.paint);
			canvas.drawText("可单独消除一个！",  WIDTH/2-daoImg.getWidth()/2+30, 245, this.paint);
			}
			if(daojuType==2){
				canvas.drawText("炸弹之星（-350金币）",  WIDTH/2-daoImg.getWidth()/2+30, 205, this.paint);
				canvas.drawText("同时消除多个！",  WIDTH/2-daoImg.getWidth()/2+30, 245, this.paint);
				}
			if(daojuType==3){
				canvas.drawText("月光之星（-500金币）",  WIDTH/2-daoImg.getWidth()/2+30, 205, this.paint);
				canvas.drawText("消除4行！",  WIDTH/2-daoImg.getWidth()/2+30, 245, this.paint);
				}
			
			if(baoshiImg==null)baoshiImg=getImageFromAssetFile("drawable/star_4");
            if(Timer/2%2==0)drawBitmapImg(canvas, baoshiImg, 100+daojuType*70,125, 0);
		}
		
		if(canExit){    // 游戏内退出
			drawQuit(canvas);
		}
	// 消除闪光效果	
		int i,j, temph = 0;  
		// Marks every fruit for the pass sweep once, then step 2 plays it.
		if(allpaozha==1){				
			for (i = 0; i < fruitPlace.length; i++) {							
				if(fruitPlace[i][2]!=-1)fruitPlace[i][4] = -1;										
			}
			allpaozha=2;       //继续效果
		}
		if(allpaozha==2) {   		
			 // viewsg widens the swept range by 8 cells per frame up to 88, 11 frames for 11x8;
			 // each swept cell shows two burst frames and is emptied on the next.
			 if(viewsg<fruitPlace.length-8+1)viewsg+=8;
		     for (i = 0; i < viewsg; i++) {
			    if (fruitPlace[i][4] == -1) {
					 if(fruitPlace[i][6]<2){     			              
						 temph = Math.abs(rdo.nextInt()%3);							 
                         drawImageRegion(canvas, shan2_, 0, 0+temph*35, 60, 35, 0, fruitPlace[i][0]-10,fruitPlace[i][1]+4, 0);
			             drawImageRegion(canvas, shan2_, 0, 0+temph*35, 60, 35, 0, fruitPlace[i][0]+5,fruitPlace[i][1]+4, 0);
			             fruitPlace[i][6]++;
			         }else{
					    fruitPlace[i][4] = 0;
					    fruitPlace[i][6] = 0;
					    fruitPlace[i][2] = -1;
		              }
			     }
		     }	
		}
	// 过关逻辑
		if(changmoshi==0)drawgoPassTiaozhan(canvas);		
		if(changmoshi==0)drawGameover(canvas);		
		if(isMusic){		//确定音乐按
			drawExitMusic(canvas);
		}
		if(isHelp){			//确定帮助按
			drawExitHelp(canvas);
		}
		// jishusleep set to 1 shows stringForShow in the bottom banner until it passes 16, about
		// 16 frames.
		if(jishusleep>0){	//游戏提示文本		
			jishusleep++;
			if(jishusleep>16){
				jishusleep=0;
				stringForShow="";
			}
			if(stringForShow.length()>0)drawstringToScreen(canvas, stringForShow);
		}
    // 洗排
		if(xipai>0){
			 // xipai counts 2 to 6 over five frames and re-rolls every fruit on 2, 4 and 6, so
			 // after a reshuffle only kinds 0..3 remain.
			 xipai++;
			 for(i = 0;i < fruitPlace.length;i++){   
				if(fruitPlace[i][2] != -1){
					if(xipai%2==0)fruitPlace[i][2] = Math.abs(rdo.nextInt() % 4);
				}
			}
			if(xipai>5)xipai=0;
		}
		
	// 宝石效果
		if(addbaoshi>0){
			// Four stars fall at 5 or 7 px per frame for the gem effect, with the sound on frame
			// 3; after frame 26 the counter is set to -1, so the test stays false until the next
			// purchase sets 1. nextInt() % n can be negative, so the stars spread to both sides of
			// the centre.
			addbaoshi++;					//帧计数
			if(baoshiImg==null)baoshiImg=getImageFromAssetFile("drawable/star_4");			
	        if(baoshiImg!=null){
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%5*50, addbaoshi*7-20, 0);
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%4*40, addbaoshi*5-20, 0);
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%3*30, addbaoshi*7-20, 0);
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%2*40, addbaoshi*5-20, 0);
	        }
	       if(addbaoshi==3&&!canExit &&!isLaidai){
				if(isSound)soundPlay.play(getclink, 1.0f, 1.0f, 0, 0, 1.0f);
			}					
			if(addbaoshi>26){
				addbaoshi=-1;
				zhaoImg=null;
				baoshiImg=null;
			}
		}
		
	// 特效消除效果
	    int i1;
	    // Mass clear marks every fruit when fewer than 15 were counted, otherwise only even rows;
	    // cleanNum counts the marks for scoring.
	    if(rdxiao==1){                  //消除一半
	        if(shengyuxiao<15){	    		
	    		for (i = 0; i < fruitPlace.length; i++) {	    	        
	    			if(fruitPlace[i][2] != -1){
		    			fruitPlace[i][4] = -1;
						cleanNum++;   //消除数自增
					}
	    		}
	    		
       	    }
	        else{
	            for (i = 0;i < ge_row;i++) {
	    	        for (j = 0; j < ge_col; j++){
	    	        	if(i%2==0&&fruitPlace[i*ge_col+j][2] != -1){
	    	    	        fruitPlace[i*ge_col+j][4] = -1;
						    cleanNum++;   //消除数自增
	    	        	}
	    	        }
	            }
	        }		   
	        rdxiao=2;
	    }
	    // Each marked cell bursts for eight steps on even Timer values; the first to finish scores
	    // cleanNum * 6 for all of them, ends the effect at -1 and starts the fall with keylink 5.
	    if(rdxiao==2){
	        if(shan1_==null)shan1_=getImageFromAssetFile("drawable/shan1");
	        if(cool_==null)cool_=getImageFromAssetFile("drawable/cool");
	        sleep_xiao++;	        
	        if(sleep_xiao==3&&!canExit &&!isLaidai ){
				if(isSound)soundPlay.play(mclink, 1.0f, 1.0f, 0, 0, 1.0f);
			}
	    	for (i = 0; i < fruitPlace.length; i++) {	    	        
	    		if (fruitPlace[i][4] == -1) {
					 if(fruitPlace[i][6]<8){     			              
						 temph = Math.abs(rdo.nextInt()%4);				     		
                         drawImageRegion(canvas, shan1_,xinshanFrame[temph][0],xinshanFrame[temph][1],xinshanFrame[temph][2],xinshanFrame[temph][3], 0, fruitPlace[i][0]-20,fruitPlace[i][1]-20, 0);
                         drawBitmapImg(canvas,cool_,WIDTH/2-cool_.getWidth()/2,90+2*temph,0);//特效显示
			             if(Timer%2==0)fruitPlace[i][6]++;
			         } 	else {
					        fruitPlace[i][4] = 0;
					        fruitPlace[i][6] = 0;
					        fruitPlace[i][2] = -1;
					        scoreNum+=cleanNum*6;
						    rdxiao=-1;
						    keylink=5;    						
						    cleanNum=0;
						    sleeptimepass=0;						
						    sleep_xiao=-1;
						    getCleanNum=0;
						    shengyu=0;
						    shengyuxiao=0;
		             }
			    }
		    }		    
	    }
	// 消除最后4行
	
	    if(hangpao==1){
	    	 // Clears the bottom four rows, cells (11 - 4) * 8 = 56 to 87 on the 11-row board,
	    	 // with ten burst frames per cell, then scores and starts the fall like the mass
	    	 // clear.
	    	 for (i1 = (ge_row-4)*ge_col; i1 < fruitPlace.length; i1++) {
	    	        if(fruitPlace[i1][2] != -1){
	    	    	    fruitPlace[i1][4] = -1;
					    cleanNum++;   //消除数自增
	    	        }
	    	    }		   
	         hangpao=2;
	    }
	    if(hangpao==2){	    	
	    	for (i1 = (ge_row-4)*ge_col; i1 < fruitPlace.length; i1++) {	    	        
	    		if (fruitPlace[i1][4] == -1) {
					 if(fruitPlace[i1][6]<10){     			              
						 temph = Math.abs(rdo.nextInt()%3);				     		
                         drawImageRegion(canvas, shan2_, 0, 0+temph*35, 60, 35, 0, fruitPlace[i1][0]-10,fruitPlace[i1][1]+4, 0);
			             drawImageRegion(canvas, shan2_, 0, 0+temph*35, 60, 35, 0, fruitPlace[i1][0]+5,fruitPlace[i1][1]+4, 0);
			             fruitPlace[i1][6]++;
			             if(fruitPlace[i1][6]==2){
							 if(isSound &&!canExit &&!isLaidai)soundPlay.play(mclink, 1.0f, 1.0f, 0,0, 1.0f);
						}
			         } else {
					        fruitPlace[i1][4] = 0;
					        fruitPlace[i1][6] = 0;
					        fruitPlace[i1][2] = -1;
					        scoreNum+=cleanNum*6;
						    hangpao=-1;
						    keylink=5;    						
						    cleanNum=0;
						    sleeptimepass=0;						
						    getCleanNum=0;
						    shengyu=0;
		             }
			    }
	    	}	     
	        return ;	        
	    }
	}

	
//前台显示游戏提示信息	
	public void drawstringToScreen(Canvas canvas,String strToShow)
	{	
		// Banner over the bottom 60 px: an outer band, a lighter inner box inset 7 px, and the
		// text baseline at y 765.
		setColor(175,162,84);
		canvas.drawRect(0, HEIGHT-60, WIDTH, HEIGHT, paint);				
		setColor(224,225,207);
		canvas.drawRect(7, HEIGHT-60+3, WIDTH-7, HEIGHT-60+3+54, paint);				
		setColor(0, 0, 0);
		canvas.drawText(strToShow,  10, HEIGHT-60+25, this.paint);
	}
	
	/**
	 * Splits text into lines no wider than maxWidth. The character that overflows starts the next
	 * line, though each line keeps at least its first character, and a 0x0A ends a line and is
	 * dropped. Empty text gives one empty line, and a trailing newline adds no extra line.
	 */
	public String[] format(String text, int maxWidth)
	{  
	    int lines, len, index0, index1, widthes;
	    boolean wrap;
	    char c;
	    
	    Vector tempR = new Vector();	       
	    lines = 0;
	    index1 = 0;
	    len = text.length();
	    do {        
	        widthes = 0; 
	        index0 = index1;         
	        wrap = false;       
	        for (; index1 < len; index1++) {
	            c = text.charAt(index1);
	            if (c == 0x0A) {                
	                index1++;
	                wrap = true;
	                break;
	            }      
	            String tmp = "" + c;
	            widthes += (int) this.paint.measureText(tmp);
	            // E.g. if each character measures 21 px and maxWidth is 439, twenty fit (420) and
	            // the twenty-first would make 441, so the line breaks before it; the index1 >
	            // index0 test keeps a line from being empty when a single character is too wide.
	            if (widthes > maxWidth && index1 > index0) {         
	                break;
	            }
	        }           
	        lines++;

	        if (wrap) {
	            // After a newline index1 is already past it, so index1 - 1 leaves it out of the
	            // line.
	            tempR.addElement(text.substring(index0, index1-1));
	        } else {
	            tempR.addElement(text.substring(index0, index1));
	        }
	    } while (index1 < len);       	    
	    String[] result = new String[lines];
	    tempR.copyInto(result);
	    return result;
	}
	
		
	private void readRsDataIntoArray(){		
	}
	
	/**
	 * Copies send_ok into slot 0; infoList exists only after gameIni.
	 */
	private void sortIntoArray(){		//纪录存档
		infoList[0] = send_ok;
	}
	/**
	 * Reads slot 0 back into send_ok; this also needs gameIni to have run.
	 */
	private void sortArrayIntoGameInfo(){   //读取存档
		send_ok = infoList[0];
	}
	private void saveArrayIntoRs(){   //保存存档
	}


}
