package cn.midanex.xx.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import java.util.Random;
import java.util.Vector;

/**
 * Game view whose effects are per-frame counters: each draw call advances a counter, a value of 1
 * starts an effect, 2 runs it, and -1 or 0 ends it. In fruitPlace, type -1 in slot 2 marks an
 * empty cell, and -1 in slot 4 marks a cell flashing before it is removed.
 */
public class MainCanvas extends View implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, Runnable {	
	
	public Canvas gr;	
	private Paint paint;	
	public static int WIDTH, HEIGHT;
	private int ge_row,ge_col;				//水果图片行数和列数
	private int vvdy;  //通过界面移动
	private int douhua; //通过进度标识

	private boolean isMusic; //确定是否启动音乐
	private boolean isHelp; //确定是否启动帮助
	private boolean canExit = false; //启动多按键退出界面
	private boolean isDaoju; //道具说明开关
	private int scoreNum; //分数变量
	public int Timer;  //定时器变量
	private int setHardNum; //难度
	private int keylink;
	public static boolean isLaidai;
	private int[] infoList;  //存档数据
	//生动变量区
	private int shengyu;        		//每次消除标识
	private int shengyuxiao;				//道具特效消除
	private int cleanNum;   				//消除水果个数
	private int getCleanNum;				//纪录消除个数
	private int daojuType;
	private int fruitPlace[][];     //0 水果横向位置 1 水果纵向位置 2 水果类型 4 消除标识 6 爆炸次数
	private int sz[][];
	private int xinshanFrame[][];   //消除闪光图片坐标
	private int changeup;
	private int upcount;
	private Random rdo;
	private Bitmap modbg_;        		//模式背景
	private Bitmap duigou_;  
	private Bitmap guo_;           //通关界面
	private Bitmap downPreImg_;
	private Bitmap zhaoImg;
	private Bitmap jinru_;              //进入图片
	private Bitmap daoImg;              //道具图片
	private Bitmap gongxiImg;
	private Bitmap loads_;     //加载进度条
	private Bitmap guanshan_;
	private Bitmap shan1_;                    
	private Bitmap shan2_;              //特效
	private int rdxiao;                 //特效消除开关
	private int mobang;					//炸弹炮等级
	private int allpaozha;
	private int hangpao;
	private int xipai;                  //洗排特效
	private int addbaoshi,jishusleep;
	private int loaddx,viewsg,douhua1;             //进度条宽度
	private int send_ok = 0;
	private int gamelevel;              //关卡
	private int score_gx;
	public static int mclink;                 //消除声
	public static int getclink;
	public static int winclink;
	private boolean isSound = true;              //音乐开关
	public static SoundPool soundPlay;
	private int  score_hx,score_gopass;
	private int changmoshi;           //0 闯关  
	private int setPicNum;						//选择图片
	private int sleep_xiao,sleeptimepass;
	private int sleepupMove;
	private boolean kaipian;
	private boolean passGame;
	private Bitmap baoshiImg;		//宝石图片
	private Bitmap mmImg;
	private Bitmap cool_;
	private String stringForShow;
	private int timeNum;
	
	private void drawgoPassTiaozhan(Canvas canvas) {		// 指定关卡过关
		// Level target reached, checked only when keylink is 0. allpaozha=1 makes drawGameScreen
		// flash away every remaining fruit.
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
				// Needs the clearing sweep past 80 cells. douhua is then held at 66 while the pass
				// image shows.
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
				
				 // The target rises by 40 per level while below 400; at 400 or more it is set to
				 // 400.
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
	

	private void drawgoPass(Canvas canvas) {
        if(fruitPlace != null && !passGame){
        	int tempCout=0,temphs=0;
        	// passGame is set only when every cell is empty. A board that is already empty also
        	// passes.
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
			// douhua equals 6 on one frame only, so the sound plays once.
			if(douhua==6&&!canExit &&!isLaidai&& isSound){
				soundPlay.play(winclink, 1.0f, 1.0f, 0,0, 1.0f);
			}
			// Alternating on Timer parity makes the image bob by 5 px.
			if(Timer%2==0)drawBitmapImg(canvas,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/3,0);
			else drawBitmapImg(canvas,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/3+5,0);
		
			if(douhua>=60)drawLoading(canvas);
		
			// drawLoading adds 4 per frame, so the bar fills in 64 frames. Everything below is
			// reset before the next board is built.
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

	private void drawLoading(Canvas canvas){    //加载进度

		setColor(0, 0, 0);
		canvas.drawRect(0, 0, WIDTH,HEIGHT, paint);	
	        
        guanshan_=null;
        if(loads_==null)loads_=getImageFromAssetFile("drawable/loads");
	    if(loaddx<256){
	    	loaddx+=4;
	    }
	    // Shows only the first loaddx pixels of the bar image, so the bar grows as loaddx grows.
	    drawImageRegion(canvas, loads_, 0, 0, loaddx, 31, 0, WIDTH/2-129, HEIGHT/2-60, 0);
	}    


	private void drawxiaoguo() {   //过关闪屏移动
		// Steps of 2 from 0 reach 60 after 30 calls and pass through 6, the value the win sound
		// checks for.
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
		// The four strips slide 20 px per frame, two moving down from above the screen and two
		// moving up from the bottom.
		vvdy += 20;		
		if (guanshan_ != null) {
			drawBitmapImg(gr, guanshan_, 30, -560 + vvdy, 0);
			drawBitmapImg(gr, guanshan_, 130, HEIGHT - vvdy, 0);
			drawBitmapImg(gr, guanshan_, 240, -560 + vvdy + 90, 0);
			drawBitmapImg(gr, guanshan_, 340, HEIGHT - vvdy - 50, 0);
		}
	}
	private void selectMenu(Canvas canvas) {   //# 1 模式选择
		if(downPreImg_==null)downPreImg_=getImageFromAssetFile("drawable/jn");
		if(jinru_==null)jinru_=getImageFromAssetFile("drawable/jru");		
		if(modbg_==null)modbg_=getImageFromAssetFile("drawable/mode_setd");
		drawBitmapImg(canvas,modbg_,0,0,0);
		// Cursor sits 325 px lower for each mode and bobs 2 px every two frames.
		drawBitmapImg(canvas,downPreImg_,90,changmoshi*325+100+Timer/2%2*2,0);
		drawBitmapImg(canvas,jinru_,WIDTH/2-jinru_.getWidth()/2,680,0);
		
	}
	private void drawPregoInfo(Canvas canvas) {	//@# 2 活动说明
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
	private void drawGameScreen(Canvas canvas) {      //#3 游戏主界面
		setColor(249, 236, 255);
		canvas.drawRect(0, 0, WIDTH,HEIGHT, paint);         
		if(changmoshi==0)drawBack(canvas);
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
			
			if(baoshiImg==null)baoshiImg=getImageFromAssetFile("drawable/"+"star_4");
            if(Timer/2%2==0)drawBitmapImg(canvas, baoshiImg, 100+daojuType*70,125, 0);
		}
		
		if(canExit){    //# 3 游戏内退出
			drawQuit(canvas);
		}
	//##	 消除闪光效果	
		int i,j, temph = 0;  
		if(allpaozha==1){				
			for (i = 0; i < fruitPlace.length; i++) {							
				if(fruitPlace[i][2]!=-1)fruitPlace[i][4] = -1;										
			}
			allpaozha=2;       //继续效果
		}
		// viewsg grows by 8 only while it is at most length-8, so it never passes
		// fruitPlace.length. The sweep therefore uncovers cells in batches of 8 without indexing
		// past the array.
		if(allpaozha==2) {   		
			 if(viewsg<fruitPlace.length-8+1)viewsg+=8;
		     for (i = 0; i < viewsg; i++) {
			    if (fruitPlace[i][4] == -1) {
					 // Each swept cell flashes for 2 frames, then becomes empty with its flag and
					 // counter reset.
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
	//## 过关逻辑
		if(changmoshi==0)drawgoPassTiaozhan(canvas);		
		if(changmoshi==0)drawGameover(canvas);		
		if(isMusic){		//确定音乐按
			drawExitMusic(canvas);
		}
		if(isHelp){			//确定帮助按
			drawExitHelp(canvas);
		}
		// The message stays for about 16 frames after jishusleep is set above 0. stringForShow
		// must be non-null while it runs.
		if(jishusleep>0){	//游戏提示文本		
			jishusleep++;
			if(jishusleep>16){
				jishusleep=0;
				stringForShow="";
			}
			if(stringForShow.length()>0)drawstringToScreen(canvas, stringForShow);
		}
    //## 5洗排
		if(xipai>0){
			 xipai++;
			 for(i = 0;i < fruitPlace.length;i++){   
				if(fruitPlace[i][2] != -1){
					// Re-rolls types only on even counts. Starting from 1, that is three re-rolls
					// before xipai passes 5.
					if(xipai%2==0)fruitPlace[i][2] = Math.abs(rdo.nextInt() % 4);
				}
			}
			if(xipai>5)xipai=0;
		}
		
	//## 6宝石效果
		if(addbaoshi>0){
			addbaoshi++;					//帧计数
			if(baoshiImg==null)baoshiImg=getImageFromAssetFile("drawable/"+"star_4");			
	        if(baoshiImg!=null){
	        	// nextInt()%n can be negative, so the stars spread to both sides of the centre.
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%5*50, addbaoshi*7-20, 0);
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%4*40, addbaoshi*5-20, 0);
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%3*30, addbaoshi*7-20, 0);
	        	drawBitmapImg(canvas, baoshiImg, WIDTH/2-rdo.nextInt()%2*40, addbaoshi*5-20, 0);
	        }
	       if(addbaoshi==3&&!canExit &&!isLaidai){
				if(isSound)soundPlay.play(getclink, 1.0f, 1.0f, 0, 0, 1.0f);
			}					
			// -1 ends the effect, and the images are dropped so they are reloaded next time.
			if(addbaoshi>26){
				addbaoshi=-1;
				zhaoImg=null;
				baoshiImg=null;
			}
		}
		
	//## 7 特效消除效果
	    int i1;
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
	            int rowOffset = 0;
	            for (i = 0;i < ge_row-rowOffset;i++) {
	    	        for (j = 0; j < ge_col; j++){
	    	        	// Only even rows are marked, which is about half the board.
	    	        	if(i%2==0&&fruitPlace[i*ge_col+j][2] != -1){
	    	    	        fruitPlace[i*ge_col+j][4] = -1;
						    cleanNum++;   //消除数自增
	    	        	}
	    	        }
	            }
	        }		   
	        rdxiao=2;
	    }
	    // Every marked cell counts up together, only on even Timer values, so they all reach 8 in
	    // the same frame. The first cell to finish adds cleanNum*6 once, for example 10 cells give
	    // 60, and zeroes cleanNum. The other cells then add 0 while they are cleared.
	    if(rdxiao==2){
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
						    // Resetting to -1 rather than 0 means the next effect plays its sound
						    // on its fourth frame, not its third.
						    sleep_xiao=-1;
						    getCleanNum=0;
						    shengyu=0;
						    shengyuxiao=0;
		             }
			    }
		    }		    
	    }
	//## 8 消除最后4行
	
	    if(hangpao==1){
	         int temp = 0;
	    	 // Assumes ge_row is at least 4; the last four rows run to the end of the array.
	    	 for (i1 = (ge_row-4)*ge_col; i1 < fruitPlace.length-temp; i1++) {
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
			             // Every cell reaching 2 in the same frame triggers the sound.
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
		setColor(175,162,84);
		canvas.drawRect(0, HEIGHT-60, WIDTH, HEIGHT, paint);				
		setColor(224,225,207);
		canvas.drawRect(7, HEIGHT-60+3, WIDTH-7, HEIGHT-60+3+54, paint);				
		setColor(0, 0, 0);
		canvas.drawText(strToShow,  10, HEIGHT-60+25, this.paint);
	}
	
	/**
	 * Splits text into lines no wider than maxWidth. The character that overflows starts the next
	 * line, and a 0x0A ends a line and is dropped. Empty text gives one empty line, and a trailing
	 * newline adds no extra line.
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
	            if (widthes > maxWidth) {         
	                break;
	            }
	        }           
	        lines++;

	        if (wrap) {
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
	
	private void sortIntoArray(){		//纪录存档
		// Slot 0 of the save array holds send_ok. infoList must already hold at least one element.
		infoList[0] = send_ok;
	}
	private void sortArrayIntoGameInfo(){   //读取存档
		send_ok = infoList[0];
	}
	private void saveArrayIntoRs(){   //保存存档
	}

}
