package cn.midanex.xx.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import java.util.Random;

//这个是界面类
public class MainCanvas extends View
		implements GestureDetector.OnGestureListener,SurfaceHolder.Callback,Runnable{
	
	

	public static int HEIGHT;//界面的高落地值

	public static int WIDTH;//界面的宽落地值
	
	
	private Bitmap guanshan_ ;

	
	private Bitmap  fen_back;//计分板图片
	private Bitmap  guan_bg;//关卡底
	private Bitmap  shuzilevImg;//关数数字
	private Bitmap  mcdan_;//下角关闭图片
	private Bitmap  load8_bg;//进度条底
	private Bitmap  loadImg;//进度条图片
	private Bitmap  overImg_;//gameover
	private Bitmap  guo_;//过关图片
	private Bitmap  perfect_;
	public static byte drawStatus_;
	public  int fW;
	
	
	/*************游戏内部的变量*****************/
	//水果用到的
	private Bitmap  gameback;//背景图
	private Bitmap  fruitImg;//水果图
	private Random rdo;//随机数生成
	private int[][] fruitPlace;//水果坐标存储[x][y][状态]
	private int sz[][];//水果种类和矩阵
	private int changeType;//水果的种类数,方便变换关数
	private int currentPlace;//当前格子
	private int linkw,backw;//格子根据需要变换
	public  int jishiover;
	public  int menuStatus_;
	private int tempN;//水果下落用
	private int downNum;//水果下落用
	private int gamelevel;//关数
	private int ge_row,ge_col;//水果横竖数
	private boolean passGame;//过关动画标志
	private boolean isMusic;//音乐界面标志
	private boolean isHelp;//帮助界面标志
	private boolean kaipian;//启动时的开场动画标志
	public static boolean isdianfanhui;//点击返回标志
	public static boolean isLaidai;
	public static boolean isover_;//强制结束游戏标志
	private int nottuodong;//不能拖动设置
	private int offsetX ;//x偏移
	private int offsetY;//y偏移
	private int defen;

	private int nsleep;

	private int scoreNum;
	public Canvas gr;
	private Bitmap pointerImg;
	private Bitmap pointerImg2;
	private Bitmap pnumImg;
	public static SoundPool soundPlay;
	private int timerSleep;
	private int sleeptimepass;
	public int Timer;
	public  static int winclink;
	public  static int mclink;
	private int douhua1;	
	private int sleepupMove;
	private int douhua;

	private int golink;

	private Paint paint;

	private int passfen;

	private int yd;

	private int sleepkaipian;

	private int goIng;
	private int vvdy;

	private int xiaoNum;

	private Bitmap shan1_;
	private Bitmap shan2_;

	private Bitmap shuziImg;

	private int loaddx;

	private int[][] xinshanFrame;

	private int currentKeyCode = 0;
	private boolean canExit = false;
	private boolean isSound = true;
	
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
			// The number rises 10 px per tick from y 240.
			drawImageRegion(gr, shuziImg, 0, xiaoNum*28+0, 24, 28, 0, WIDTH/2-40, 240-sleeptimepass*10, 0);
			drawImageRegion(gr, shuziImg, 0, 0, 24, 28, 0, WIDTH/2-40+28, 240-sleeptimepass*10, 0);
			drawImageRegion(gr, shuziImg, 0, 0, 24, 28, 0, WIDTH/2-40+56, 240-sleeptimepass*10, 0);
		}
		if(shan2_==null)
			shan2_ = getImageFromAssetFile("drawable/shan2_");
		for(int i=0;i<ge_row;i++){
			for(int j=0;j<ge_col;j++){
				// A slot flagged -1 in [4] plays the five-frame burst in [6] (0..4, one per row of
				// xinshanFrame), then is emptied. The index j+ge_col*i is row i, column j,
				// row-major.
				if(fruitPlace[j+ge_col*i][4]==-1){
					if(fruitPlace[j+ge_col*i][6]<5){
						// Math.abs of nextInt()%3 is always 0..2, because % keeps the sign of the
						// dividend. It picks one of three 35 px strips of shan2_ and jitters y by
						// the same amount.
						int temph = Math.abs(rdo.nextInt()%3);			
						drawImageRegion(gr, shan2_, 0, 0+temph*35, 60, 35, 0, fruitPlace[j+ge_col*i][0]-2, fruitPlace[j+ge_col*i][1]+2-temph, 0);
						// Frame widths differ, so x is shifted by (width-48)/2 to centre it; frame
						// 4 (106 wide) shifts by 29.
						drawImageRegion(gr,shan1_,xinshanFrame[fruitPlace[j+ge_col*i][6]][0],xinshanFrame[fruitPlace[j+ge_col*i][6]][1],xinshanFrame[fruitPlace[j+ge_col*i][6]][2],xinshanFrame[fruitPlace[j+ge_col*i][6]][3], 0, fruitPlace[j+ge_col*i][0]-(xinshanFrame[fruitPlace[j+ge_col*i][6]][2]-48)/2,fruitPlace[j+ge_col*i][1]-40+temph, 0);
						// Advancing every other tick, the burst lasts about ten ticks.
						if(Timer%2==0)
							fruitPlace[j+ge_col*i][6]++;
					}else
					{
						fruitPlace[j+ge_col*i][4]=0;
						
						fruitPlace[j+ge_col*i][6]=0;
						
						// Type -1 marks the slot empty; checkdown and bodydown rely on it.
						fruitPlace[j+ge_col*i][2]=-1;
						
						scoreNum+=xiaoNum*100;
						defen+=xiaoNum*100;
						
						// golink 2 hands over to checkdown to count the drops.
						golink=2;
						
						if(xiaoNum>1){}
							
						xiaoNum = 0;
						sleeptimepass = 0;//烟花动画参数
					}
				}
			}
		}
	
	}
	

	private void checkdown() {
		if(golink==2)
		{
			for(int i=0;i<ge_col;i++)
			{
				// For each filled cell, every empty cell below it in its column is one step that
				// bodydown must finish. The sum goes into downNum.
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

	private void bodydown() {
		for(int n=0;n<ge_col;n++)
		{
			// Scans each column bottom-up, so a cell moved down in this pass is not moved again
			// until the next tick.
			for(int m=ge_row-1;m>0;m--)
			{
				if(fruitPlace[m*ge_col+n][2]==-1)
				{
					int i=fruitPlace[(m-1)*ge_col+n][2];
					if(fruitPlace[(m-1)*ge_col+n][2]!=-1)
					{		
						// The cell above slides 24 px per tick toward the empty cell's resting y
						// in [7]. On arrival its sprite snaps back home and its type moves down
						// one slot.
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
		// When every counted step is done, the fall ends, input is re-enabled and empty slots get
		// random types.
		if(downNum==tempN)
		{
			golink=0;
			goIng=0;
			nottuodong=0;
			
			downNum=0;
			tempN=0;
			xiaoNum = 0;
			
				for(int i=0;i<42;i++)
				{
					if(fruitPlace[i][2]==-1){
						fruitPlace[i][2]=Math.abs(rdo.nextInt()%changeType);//随机填充空的水果
					}
				}
				
		}
	}
	
	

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
		
		// gamelevel counts from 0, so it is shown plus one.
		drawMMlevle(canvas, shuzilevImg, gamelevel+1, 280+75, 9);
		
		drawMoreScore(canvas, 10280, 90, 9, 21, 48-20);
		drawMoreScore(canvas, passfen, 90, 47, 21, 48-20);
		drawMoreScore(canvas,defen, WIDTH/2-fen_back.getWidth()/2+40, 100, 21, 48-20);
     
     
     
     drawBitmapImg(canvas,load8_bg,80,HEIGHT-50-load8_bg.getHeight(),0);
     drawImageRegion(canvas,loadImg, 0, 0, timerSleep, 21, 0, 85, HEIGHT-50-load8_bg.getHeight()+5, 0);
     drawBitmapImg(canvas,mcdan_,WIDTH-mcdan_.getWidth()-4,HEIGHT-10-mcdan_.getHeight(),0);
     
     // timerSleep is the width in px of the time bar, up to 300. It grows one px every 9, 13 or 21
     // ticks by level. It is paused while any overlay, exit or pass flag is set.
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
     
     if(isover_){
    	 if(overImg_==null)
       	  overImg_=getImageFromAssetFile("drawable/ov1");
         jishiover++;
	     if(jishiover<60){
	    	 // Blinks, switching every 4 ticks, for 60 ticks. Then resources are freed and
	    	 // drawStatus_ 1 leaves the game.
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
	    	 currentKeyCode=0;				    					    	 
	     }
     }
		
	}
	
	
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
	  		 // Nulling fruitPlace and sz makes drawJiaoHuanMoshiBack build a new board for the
	  		 // next level. The target score rises by 500 each level.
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
			// Each row is a source rect {x, y, width, height} in shan1_. Rows 0 to 3 sit side by
			// side: 0+70=70, 70+75=145.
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
					// Even rows draw only from the first 5 types; odd rows use all changeType.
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
			// Slot layout: [0],[1] drawn x,y; [2] type, -1 empty; [3] index; [4] -1 when to be
			// removed; [5] sprite size; [6] burst frame; [7],[8] resting y,x.
			fruitPlace = new int[ge_row*ge_col][10];
			for(int i=0;i<fruitPlace.length;i++){
				fruitPlace[i][0] = (i%ge_col)*backw+offsetX;
				// Rows start three cells above offsetY. With backw 60 and offsetY 300, row 0 is at
				// y 120.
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
						// (backw-linkw)/2 centres the sprite in its cell: 60 and 48 give 6 px.
						drawImageRegion(canvas, fruitImg, fruitPlace[i][2]*linkw, 0, linkw, linkw, 0, fruitPlace[i][0]+(backw-linkw)/2, fruitPlace[i][1]+(backw-linkw)/2-HEIGHT+sleepkaipian*18,0);
					}else
						drawImageRegion(canvas, fruitImg, fruitPlace[i][2]*linkw, 0, linkw, linkw, 0, fruitPlace[i][0]+(backw-linkw)/2, fruitPlace[i][1]+(backw-linkw)/2,0);
					
					int Janiaml=fruitPlace[i][4];
				}
				int i_=fruitPlace[i][2];
			}	
		}
		
		// Repaints the top 160 px of background over the grid. The loop below then redraws cells
		// being removed so they stay visible above it.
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
}
