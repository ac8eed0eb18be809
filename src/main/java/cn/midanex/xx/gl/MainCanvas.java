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
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;

import java.io.InputStream;
import java.util.Random;

public class MainCanvas extends View implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback,  Runnable {
	 public static  int aDisplayWidth;
		/** 屏幕高度 */
	 public static  int aDisplayHeight;

	public static int chapinNum;
	public static int getclink;
	public static boolean isover_;
	public static int mclink;
	public static SoundPool soundPlay;
	public static int winclink;
	public static boolean canChange = false;
	public static int viewguanggao = 0;

	public int Timer;
	private int addbaoshi;
	private int allpaozha;
	private int as;
	private int changeType;
	private int changmoshi;
	private int cleanNum;
	Context context;
	private int currentPlace;
	private int daojuType;
	private int defen;
	private int diNep;
	private int douhua;
	private int douhua1;
	private int downNum;
	private int[] empty;
	private int fapaiSleep;
	private int firstClick;
	private int[][] fruitPlace;
	private int gamelevel;
	private int getCleanNum;
	private int goIng;
	private int golink;
	private int gxuanz_;
	private int hangpao;
	private int i2;
	private int i3;
	private int i4;
	private boolean iPainCycle;
	private int imoveup;
	private int[] infoList;
	private boolean isDaoju;
	private boolean isFaSMS;
	private boolean isFaTwo;
	private boolean isGameStart;
	private boolean isHelp;
	private boolean isMusic;
	private boolean isPreInfo;
	private boolean isSelectMenu;
	public int jishiover;
	private int jishusleep;
	private boolean kaipian;
	private int level;
	private int lineM;
	private int lineM1;
	private int lineM2;
	private int lineM3;
	private int loaddx;
	private int moveCol;
	private int moveDown;
	private int movePeop;
	private int nextpai;
	private int nsleep;
	private boolean passGame;
	private int passokTX;
	private int[] path;
	private boolean pause;
	private int play_biao;
	private boolean preDisplayed;
	private int prepai;
	private String[] prestr_;
	private int[][] qiudx;
	private int rdxiao;
	private int saveView;
	private int scoreNum;
	private int score_gopass;
	private int setHardNum;
	private int setPicNum;
	private int[][] shanFrame;
	private int shengyu;
	private int shengyuxiao;
	private int sleepMo;
	private int sleepPassTime;
	private int sleepTime;
	private int sleep_xiao;
	private int sleeper;
	private int sleepkaipian;
	private int sleeptimepass;
	private int sleepupMove;
	private int slepM;
	private int smsInt;
	private String[] strsToShow;
	private int[][] sz;
	private int tempN;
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
	private int viewsg;
	private int vvdx;
	private int vvdy;
	private long waitTime;
	public int wanchengdu;
	private int xcurX;
	private int xcurY;
	private int xd;
	private int xiaoNum;
	private int[][] xinshanFrame;
	private int xipai;
	private int yd;
	private int ztview;
	private int currentKeyCode = 0;
	private boolean canExit = false;
	public xxshuiguoActive mActive = null;
	private boolean isSound = true;
	private int send_ok;
	private long lastTime;
	private long nSleep;
	private int[] ar4;
	private int[] ar;
	private int score_tx;
	private int score_hx;
	private int nottuodong;
	private int passfen;
	private int paiNum;
	private int ge_row;
	private int ge_col;
	private int offsetX;
	private int offsetY;
	private int linkw;
	private int backw;
	private int timeNum;
	private int score_gx;
	private int tempsetX;
	private int tempsetY;
	private int mobang;
	private int tempd;
	private int pwx;
	private int pwh;
	private int changeup;
	private String stringForShow;
	private Handler handlerMsg;


	private Random rdo;
	public int othertime;

	private int viewCp;

	private static final byte MAIN_KEY_START = 0;
	private static final byte MAIN_KEY_SETTING = 1;
	private static final byte MAIN_KEY_HELP = 2;
	private static final byte MAIN_KEY_ABOUT = 3;
	private static final byte MAIN_KEY_EXIT = 4;

    public Canvas iG;

	private int textd;
	private Bitmap[] xiaoqiuImg;

	public int yanInt;
	private boolean isshan_;
	private Bitmap fruitImg, levelImg, daoImg, timeImg, shuzilevImg, lanjiImg,
			zhaoImg, daojuImg;
	
	private Bitmap gameback, uback;
	private Bitmap[] xiaoxiaoImg;
	private SurfaceHolder holder;
	private int linemax;

	private Bitmap score_nImg;
	private Bitmap score_hImg;
	private Bitmap score_tImg;
	private Bitmap menuback;
	private Bitmap loadImg,xinxinImg_,logo_,load8_bg,sun_,cool_,perfect_,good_,best_,updown_,npc_,jinru_,finger_,duigou_,mcdan_,isound_,xmaohao,mmImg,modbg_,logoImagezi_
	,bang_,fen_back,xxImg_,overImg_,rightmenu_,kuangx,pauseImg,helpback,zantingImg,paimianImg,failImg,soundImg1,soundImg2,scorefen_;
	private Bitmap xiao_eftImg,boomImg,guan_bg,qiImg,anykey,arrow,arrowM;
	private Bitmap tuijianImg;
	public Bitmap image;
	public Canvas gr;
	public Paint iPaint;
	private Bitmap shuziImg, shan1_,shan2_,lanshuziImg,pnumImg,flashM_,flashImage_,shanImg_,baoshiImg,jiafenImg,guanshan_,bshan_,pointerImg2,sucImg;
	private Bitmap jiantou2_,jiantou1_,baozhaImg,rightsaveImg,xtimeImg,gameoverImg,xImg;
	private Bitmap downPreImg_,gouImg,guo_,imageBuffer,logoImage_,pointerImg,t3_,t4_;
	private Bitmap[] menuziImg;
	private Bitmap loads_;
	private Bitmap gongxiImg,callhand,nvImg;
	private int moveType;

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
		ge_row = 11;
		ge_col = 8;
		offsetX = 30;
		offsetY = 120;
		linkw = 45;
		backw = 52;
		timeNum = 45;
		score_gx = 200;
		tempsetX = 24;
		tempsetY = 24;
		mobang = 5;
		tempd = 0;
		pwx = 6;
		pwh = 9;
		changeup = -1;
		stringForShow = "";
		
		handlerMsg=hd;
		SCREEN_W=480;
		SCREEN_H=800;
		WIDTH = 480;
		HEIGHT = 800;
		matrix = new Matrix();
		mapTL = new PointF();
		// 屏幕宽度的 缩放比例
		scaleWidth =  (float)aDisplayWidth/(float)SCREEN_W;
		// 屏幕高度的缩放比例
	   scaleHeight =(float)  aDisplayHeight/(float)SCREEN_H;
		// All game drawing goes through gr into this fixed 480x800 buffer, whatever the display
		// size.
		image = Bitmap.createBitmap(SCREEN_W, SCREEN_H, Bitmap.Config.ARGB_8888);
		gr = new Canvas();
		gr.setBitmap(image);
		iPaint = new Paint();
		iG = new Canvas();

		
		gr.drawBitmap(image, 0, 0, iPaint);
		// The context must be the xxshuiguoActive activity, or this cast throws
		// ClassCastException.
		mActive = (xxshuiguoActive) context;
		setFocusableInTouchMode(true);

		KEYCODE_UP = 1;
		KEYCODE_DOWN = 2;
		KEYCODE_LEFT = 3;
		KEYCODE_RIGHT = 4;
		KEYCODE_FIRE = 5;
		KEYCODE_SOFTKEY_LEFT = -6;
		KEYCODE_SOFTKEY_RIGHT = -7;

		paint = new Paint();
		
		
		setFont();

		try {
			inIt();
			gd = new GestureDetector(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Starts a thread running this object as soon as the view is built, before it is attached
		// or sized.
		new Thread(this).start();
	}

	private GestureDetector gd;

	@Override
	public boolean onDown(MotionEvent e) {
		float clickX = e.getX();
		float clickY = e.getY();
		float[] temp = new float[9];
		matrix.getValues(temp);
		// Maps the touch from view pixels into the 480x800 game space by adding the map's top-left
		// offset and then dividing by the matrix scale. With a scale of 1.5 and no offset, a touch
		// at (300, 600) lands on (200, 400).
		float rx = (mapTL.x + clickX) / temp[Matrix.MSCALE_X];
		float ry = (mapTL.y + clickY) / temp[Matrix.MSCALE_Y];
		pointerPressed((int) rx, (int) ry);
		Log.d(tag, "onDown---");
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		float clickX = e1.getX();
		float clickY = e1.getY();
		
		float clickX2 = e2.getX();
		float clickY2 = e2.getY();
		
		float[] temp = new float[9];
		matrix.getValues(temp);
		// Both ends of the fling are mapped into game space the same way as in onDown.
		int x = (int) ((mapTL.x + clickX) / temp[Matrix.MSCALE_X]);
		int y = (int) ((mapTL.y + clickY) / temp[Matrix.MSCALE_Y]);
		
		int x2 = (int) ((mapTL.x + clickX2) / temp[Matrix.MSCALE_X]);
		int y2 = (int) ((mapTL.y + clickY2) / temp[Matrix.MSCALE_Y]);

		// A start cell is picked only while a level is running, no menu, help, sound or exit
		// screen is open, and the board has been laid out.
		if (!passGame && isSelectMenu && !canExit && !isHelp && !isMusic
				&& fruitPlace != null) {
			if (kaipian && !isDaoju && !isover_ && (changeup == -1)
					&& (changmoshi == 1)) {
				if(!ischangemove&&nottuodong==0){
					//不处于移动状态
					if(golink>-2)//没有连线时能动
					{
						// The board hit area is x in (30, 450) and y in (120, 536). The bottom
						// edge is offsetY + backw * 8 = 120 + 416.
						if ((x > offsetX && x < (WIDTH - offsetX) && y > offsetY && y < offsetY
								+ backw * 8)) {
							if(golink>-2)
							for (int j = 0; j < ge_row * ge_col; j++) {

								if(x>=fruitPlace[j][0]&&x<fruitPlace[j][0]+backw&&y>=fruitPlace[j][1]&&y<fruitPlace[j][1]+backw) {

									currentPlace=j;
								}

							}
						} else {
							currentPlace = -1;
						}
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

		int si1 = x2 - x;
		int si2 = y2 - y;
		
		// The axis with the larger velocity decides the direction. A fling with no movement along
		// that axis falls through and returns false.
		if(Math.abs(si1)>0&&Math.abs(velocityX)>Math.abs(velocityY)){
			if(velocityX>0){
				if (golink == -1) {
					// The column is firstClick % 8, so 7 is the rightmost column. A fling off the
					// board edge cancels the pick and resets golink to 0.
					if (firstClick % ge_col < 7) {
						currentPlace = firstClick + 1;
						golink = -2;
					} else {
						golink = 0;
						currentPlace = -1;
					}
				}
			}else{
				if (golink == -1) {
					// Column 0 is the leftmost column, so a left fling from there cancels the
					// pick.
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
					if (firstClick / 11 < 7) {
						currentPlace = firstClick + ge_col;
						golink = -2;
					} else {
						golink = 0;
						currentPlace = -1;
					}
				}
			}else{
				if (golink == -1) {
					if (firstClick / 8 > 3) {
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

	private int playNum;
	private boolean ischangemove;
	private int upcount;
	private static byte curSendNumber = 0;
	private static int payNums = 0;
	public static byte drawStatus_;
	public int drawCount_;
	public int menuStatus_;
	public int menuCount_;

	public int fH;
	public int fW;
	public static void initSound(Context context) {
		// At most 15 sounds can play at once. Loading is asynchronous, so the returned ids may not
		// be playable right away. This must run before any of the ids are used.
		soundPlay = new SoundPool(15, AudioManager.STREAM_MUSIC, 100);

		mclink = soundPlay.load(context, R.raw.xiaox, 1);
	
		winclink = soundPlay.load(context, R.raw.win, 1);
		getclink = soundPlay.load(context, R.raw.get, 1);

	}

	private void inIt() {

		drawStatus_ = -2;
		drawCount_ = 0;
		menuStatus_ = 0;
		menuCount_ = 0;
		runing = true;
		pause = false;
	}

	private Paint paint;

	public void setColor(int r, int g, int b) {

		// OR-ing the components and shifting by 8 rejects any value outside 0..255 in one test. A
		// negative value also fails, because its sign bits survive the shift.
		if ((r | g | b) >> 8 != 0) {

			throw new IllegalArgumentException();
		}

		// Packs the components into 0xRRGGBB and forces full alpha. For example, (255, 128, 0)
		// gives 0xFFFF8000.
		int mRGB = (r << 16) | (g << 8) | b;

		paint.setColor(0xff000000 | mRGB);
	}

	private void setFont() {

		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setTextSize(21);
		
		fH = 21;

		fW = 21;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(tag, "------------surfaceCreated");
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
		start();
		
	}

	// 来电时调用，结束线程
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(tag, "--来电时调用，--结束Thread-------surfaceDestroyed");
		// Only clears the flag. runing is static, so this affects every instance.
		runing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so the view keeps receiving the rest of each gesture's events.
		gd.onTouchEvent(event);
		return true;
	}

	private int currentX, currentY;
	private void onExitgame(int x, int y) {
		if (isdianfanhui) {

			// Hit boxes are in 480x800 game coordinates. The left button exits the app and the
			// right one closes the dialog.
			if (x > 125 && x < 200 && y > 400 && y < 465) {
				System.gc();
				mActive.finish();
				// finish alone leaves the process alive, so System.exit ends it right after.
				System.exit(0);
			}
			if (x > 290 && x < 360 && y > 400 && y < 465) {
				isdianfanhui = false;
				// Dropping the bitmap frees it, and drawfanhui loads it again the next time the
				// dialog shows.
				fhuiImg = null;
			}
		}
	}

	protected void hideNotify() {
	}

	public static boolean isdianfanhui;
	private Bitmap fhuiImg;

	private void drawLaidai(Canvas gr) {
		if (isLaidai) {
			// Keeps isLaidai set for seven calls counting from ztview 0, then clears it and resets
			// the counter.
			ztview++;
			if (ztview > 6) {
				ztview = 0;
				isLaidai = false;
			}
		}
	}
	public static boolean isLaidai;
	private void drawfanhui(Canvas gr) {
		if (isdianfanhui) {
			// The image is loaded on first use. If loading fails, the draw is skipped and the load
			// is tried again on the next frame.
			if (fhuiImg == null)
				fhuiImg = getImageFromAssetFile("drawable/fhui");
			if (fhuiImg != null)
				gr.drawBitmap(fhuiImg, (WIDTH / 2 - fhuiImg.getWidth() / 2),
						300, paint);

		}

	}



	private int keylink;
	public static final int GAME_CANCLE = 0;
	public static final int GAME_MUSIC = 1;
	public static final int GAME_HELP = 2;
	public static final int GAME_EXIT = 3;
	public static int GAME_CURRENT = 0;

	private void gameIni() {
		pause = false;
		drawCount_ = 0;
		canExit = false;
		isover_ = false;
		// Five slots, with the first and last starting at GAME_CANCLE (0).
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
    public Bitmap getImageFromAssetFile(String fileName)  
    {   
         Bitmap image = null;   
         try {   
                 AssetManager am = mActive.getAssets();   
                 // Callers pass the asset path without the .png extension. Returns null when the
                 // file is missing or cannot be decoded, and the error is only printed.
                 InputStream is = am.open(fileName+".png");   
                 image = BitmapFactory.decodeStream(is);   
                 is.close();   
         } catch (Exception e) {   
                 e.printStackTrace();   
         }   
         return image;   
 }
    private void drawBitmapImg(Canvas gr,Bitmap img,int x,int y,int v)
    {
    	gr.drawBitmap(img, x, y, paint);
    }

	public void drawImageRegion(Canvas g, Bitmap img, int x_src, int y_src,
			int width, int height, int Transform, int x_dest, int y_dest,
			int anchor) {
		// save and restore keep the clip from reaching later draws. An unknown Transform draws
		// nothing.
		g.save();
		Bitmap temp;
		Matrix matrix=new Matrix();  
		// The clip keeps drawing inside the destination rectangle. Transform 0 therefore shows
		// only the source region by shifting the whole image back by (x_src, y_src). With source
		// (40, 0) and destination (100, 50), the image is drawn at (60, 50).
		g.clipRect(x_dest, y_dest, x_dest + width, y_dest + height);
		switch (Transform) {
		case 0:
			g.drawBitmap(img, x_dest - x_src, y_dest - y_src, paint);
			break;
		// Transforms 1 to 3 build a new bitmap from the width x height block at the image's
		// top-left corner, transformed by the matrix.
		case 1: // 水平翻转
			matrix.setScale(-1, 1);  
	
			 temp=Bitmap.createBitmap(img, 0, 0,width, height, matrix, true); 
			g.drawBitmap(temp, x_dest, y_dest, paint);
			break;
		case 2: // 旋转180度
			matrix.setRotate(180);
			 temp=Bitmap.createBitmap(img, 0, 0,width, height, matrix, true); 
			g.drawBitmap(temp, x_dest, y_dest, paint);
			break;
		case 3: // 旋转90度
			matrix.setRotate(90);
			 temp=Bitmap.createBitmap(img, 0, 0,width, height, matrix, true); 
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
	public static int WIDTH;
	/** 游戏画布高 */
	public static int HEIGHT;
	/** 矩阵 */
	public Matrix matrix;
	/** 绘制区域 左上点 */
	public PointF mapTL;
	/** 当前的X轴 缩放比例 */
	public float scaleWidth;
	/** 当前的Y轴 缩放比例 */
	public float scaleHeight;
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

}
