package cn.midanex.xx.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;

public class MainCanvas extends View implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback, Runnable{

	
	// 画图的Canvas
	public Canvas gr;
	// 画笔
	private Paint paint;
	
	public static int WIDTH;// 屏幕宽

	public static int HEIGHT;// 屏幕高
	
	/** 字体宽度 */
	public int fW;
	/** 字体高度 */
	public int fH;
	
	/**
	 * 是否可以退出
	 */
	private boolean canExit = false;

	/**
	 * true 进入帮助 false退出帮助
	 */
	private boolean isHelp = false;
	/**
	 * 帮助/关于文字的起始行
	 */
	public int menuCount_;
/***
 *false未开启背景音乐true开启背景音乐
 */
	private boolean isSound = true;


public static boolean  isLaidai;
	/** 游戏状态 */
	public static byte drawStatus_;

	private boolean isMusic;

	/** 游戏状态 值 */
	public int menuStatus_;

	private int currentKeyCode = 0;


	/** 帮助支持的字符串 */
	private String[] strsToShow;

	

	/** 菜单项的图片 */
	private Bitmap[] menuziImg;//数组
	private Bitmap logoImagezi_;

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
			 menuback,jiantou1_, jiantou2_;

	/**
	 * 水果位置参数
	 */
	private  int[][] fruitPlace;


	private int ge_row, ge_col;


	private int keylink;

	private int getCleanNum;

	private int shengyu;

	private Bitmap pnumImg;//数字图片


/**
 * 用于闪烁的计时
 */
	public int Timer;

	private int linemax;

	public static boolean isover_;

	private Bitmap finger_;

	private Bitmap rightsaveImg;
	
	private Bitmap gameoverImg;
	private Bitmap failImg;
	private boolean kaipian;
	private boolean isDaoju;
	public int jishiover;

	private int score_tx;

	/**
	 * 时间中的冒号图片
	 */
	private Bitmap xmaohao;


	private int gamelevel;

	private int timeNum;

	private int i2;

//加分的图片
	private Bitmap jiafenImg;
	private int[][] xinshanFrame;
	private Bitmap xinxinImg_;
	/**
	 * 静止的动画
	 */
	private Bitmap shan2_;
	private Bitmap xxImg_;

	/**
	 * 判断isPassGame  是否通关
	 */
	private boolean passGame;

	private int score_gopass;

	private int sleeper;
	

	/**
	 * 得分的动画是横坐标
	 */
	private int score_gx;
//音乐的图片
	private Bitmap soundImg1, soundImg2;

	/**
	 * Returns a per-step velocity {dx, dy}: the axis with the longer distance moves a fixed 50,
	 * the other is scaled by the distance ratio with integer truncation, and both are multiplied
	 * by speedFactor. Example: (0,0) to (100,40) with factor 2 gives dy = 50*40/100 = 20 and
	 * returns {100, 40}. Equal distances, including identical points, take the last branch and
	 * never divide by zero.
	 */
	public int[] SetFlyget(int x0, int y0, int x1, int y1, int speedFactor) 
	{
	    byte step = 50;
	    int dx=0, dy=0;
	    if(Math.abs(x0 - x1) > Math.abs(y0 - y1))
	    {
			if(x1 < x0)
			{
				dx = (int)-step;
			}
			else
			{
				dx = (int)step;
			}
			if(y1 < y0)
			{
				dy = (int)-(step * (int)Math.abs(y0 - y1) / (int)Math.abs(x0 - x1));
			}
			else
			{
				dy = (int)(step * (int)Math.abs(y0 - y1) / (int)Math.abs(x0 - x1));
			}
	    }
	    else if(Math.abs(x0 - x1) < Math.abs(y0 - y1))
	    {
			if(y1 < y0)
			{
				dy = (int)-step;
			}
			else
			{
				dy = (int)step;
			}
			if(x1 < x0)
			{
				dx = (int)-(step * (int)Math.abs(x0 - x1) / (int)Math.abs(y0 - y1));
			}
			else
			{
				dx = (int)(step * (int)Math.abs(x0 - x1) / (int)Math.abs(y0 - y1));
			}
	    }
	    else
	    {
			if(y1 < y0)
			{
				dy = (int)-step;
			}
			else
			{
				dy = (int)step;
			}
			if(x1 < x0)
			{
				dx = (int)-step;
			}
			else
			{
				dx = (int)step;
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

	private int scoreNum;

	/**
	 * 绘制设置菜单
	 */
	private void MainScreenDrawSetting(Canvas jl)  
	{
		setColor(254,248,183);
		jl.drawRect(0, 0,WIDTH, HEIGHT, paint);

		/**
		 * 箭头图片  回车图片
		 */
		if(arrow == null)
		{
			arrow = getImageFromAssetFile("drawable/jn");
		}
		setColor(0, 0, 0);
		jl.drawText("声音设置", WIDTH / 2 - (fW * 4) / 2, 36, paint);

//开启音乐//关闭音乐
		setColor(0, 0, 0);
		jl.drawText("打开声音", (WIDTH - fW * 4)/2, 142, paint);
		jl.drawText("关闭声音", (WIDTH - fW * 4)/2, 188, paint);
		
		jl.drawText("返   回", WIDTH - fW * 4 , HEIGHT - 100, paint);

		if(isSound)//处于打开状态
		{
			// The arrow sits at 122 or 170, beside the text lines at 142 and 188, to mark the
			// current sound state.
			drawBitmapImg(jl, arrow, (WIDTH - fW * 4)/2 - 50,122, 0);
		}else {
			drawBitmapImg(jl, arrow, (WIDTH - fW * 4)/2 - 50,170, 0);
		}

	}
	private void MainScreenDrawAbout(Canvas canvas) 
	{
		try 
		{
			// 绘制关于界面
			setColor(254, 248, 183);
			canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);

			// The about text is wrapped once and kept. FreeMenuSourse clears it so it is built
			// again on the next visit.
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
		// Cleared references are reloaded by the lazy null checks in the draw methods.
		strsToShow = null;

		logo_ = null;
		jiantou1_ = null;
		jiantou2_ = null;
		
		sun_ = null;
		finger_ = null;
	
		menuback = null;
		logoImagezi_ = null;
		menuziImg = null;
		
		arrowM = null;
		helpback = null;

		changeClosedMid(0);
		
	}
	private void drawQuit(Canvas jl) {
		if(rightsaveImg == null)
		{
			rightsaveImg = getImageFromAssetFile("drawable/quit_m");
		}
		drawBitmapImg(jl, rightsaveImg,  (WIDTH-rightsaveImg.getWidth())/2,180 , 0);
		
	}

	/**
	 * 辅助 给周围的进行赋值
	 * @param i 行
	 * @param j 列
	 */
	private int getCount(int i, int j) {
		int c = 0;
		// Cells outside the grid are ignored. Field 4 of a non-empty cell is set to -1.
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
	private void drawGameoverOne(Canvas jl)
	{
		if(!isover_ && !passGame && fruitPlace != null)
		{
			// Any fruit in the first row, indices 0 to ge_col-1, is a failure.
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
			// This method stops counting at 40, so on its own it keeps the failure image on
			// screen.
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
				drawBitmapImg(jl, failImg, WIDTH / 2 - failImg.getWidth() / 2, HEIGHT / 2 - failImg.getHeight() / 2, 0);
			}
		}
	}

	/**
	 * 没有可消除的相邻水果时判定游戏结束，闪烁提示后返回主菜单
	 */
	private void drawGameover(Canvas jl)
	{
		// Counts horizontally and vertically adjacent pairs of the same fruit, where cell index =
		// row*ge_col+col and [2] == -1 means empty. The game is over when no pair exists but fruit
		// remains.
		if(!isover_ && keylink == 0 && !passGame && fruitPlace != null)
		{
			getCleanNum = 0;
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
		if(isover_)
		{
			jishiover++;
			if(gameoverImg == null)
			{
				gameoverImg = getImageFromAssetFile("drawable/fail_");
			}
			if(jishiover < 50)
			{
				// Shows for 4 Timer ticks and hides for 4, so the image blinks until jishiover
				// reaches 50.
				if(Timer / 4 % 2 == 0)
				{
					drawBitmapImg(jl, gameoverImg, WIDTH / 2 - gameoverImg.getWidth() / 2, HEIGHT / 3, 0);
				}
			}
			else
			{
				// After the blink, game resources are released and state returns to the main menu.
				jishiover = 0;
				gameoverImg = null;
				FreeGameSourse();
				drawStatus_ = 1;
				menuStatus_ = 0;
				currentKeyCode = 0;
			}
		}
	}

	/**
	 * 初始化得分相关参数
	 */
	private void paiIni()
	{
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
		if(pnumImg == null)
		{
			pnumImg = getImageFromAssetFile("drawable/numb");
		}
		// The clock only advances while no overlay, pause or end state is active.
		if(!canExit && !isLaidai && !isHelp && !isMusic && kaipian && !passGame && !isover_ && !isDaoju)
		{
			sleeper++;
		}
		// One second passes after more than 10 counted frames.
		if(timeNum > 0 && sleeper > 10)
		{
			timeNum--;
			sleeper = 0;
		}
		if(timeNum <= 0 && !passGame && !isover_)
		{
			isover_ = true;
		}
		// Digit glyphs are 6x9 and glyph n starts at x = n*6. The first minute digit is always
		// glyph 0. Example: 125 draws 0, 2, a colon, then 5 seconds.
		if(timeNum > 60)
		{
			drawImageRegion(gr, pnumImg, 0, 0, 6, 9, 0, x, y, 0);
			drawImageRegion(gr, pnumImg, timeNum / 60 * 6, 0, 6, 9, 0, x + 8, y, 0);
			// The colon is drawn twice, one pixel apart.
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


		// Each image loads only while still null, so calling this every frame is cheap.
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
}
