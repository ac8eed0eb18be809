package cn.midanex.xx.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import java.util.Random;

public class MainCanvas extends View implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback, Runnable {
	private boolean isSound= true;
	public static boolean isdianfanhui;
	public static boolean isLaidai;
	public static boolean isover_;
	public static int  viewguanggao=0;
	private int shengyu;
	private boolean isDaoju;
	private boolean passGame;
	private boolean kaipian;//开片
	private boolean isMusic;
	public static SoundPool soundPlay;
	public static int winclink;
	private int  keylink;
	private  boolean isHelp;
	private boolean canExit=false;
	public static int WIDTH;
	public static int HEIGHT;
	public int Timer;
	private int douhua;
	private int vvdy;
	private int douhua1;
	private int score_tx;
	private int score_hx;
	private int changeup,imoveup;
	private int ge_row,ge_col;
	private int cleanNum;
	private int getCleanNum;
	private int scoreNum;
	private int i2,i4;
	private int sleepupMove;
	private int mobang;
	private int[][] fruitPlace;
	private int[][] sz;
	private int uprow,upcount;
	private int sleeptimepass;
	private int gamelevel;
	private int downNum;
	private int tempN;
	private Random rdo;
	private Bitmap pnumImg;
	private Bitmap shuzilevImg;//数字图片
	private Bitmap gongxiImg;
	private Bitmap guanshan_;
	private Bitmap t3_;//时间进度背景
	private Bitmap t4_;//时间进度条
    private Bitmap guo_;
	public Canvas gr;
	private Paint paint;
    

	/**
	 * Flood fill from (row, col) over the row-major grid; cell index is row*ge_col+col. Bounds are
	 * checked before indexing, and cells already set to -1 in [4] are skipped, which keeps the
	 * recursion from looping between neighbours.
	 */
	private void searchCell(int picNum, int row, int col)
	{
		if(row < 0 || row >= ge_row || col < 0 || col >= ge_col
				|| fruitPlace[row*ge_col+col][2] != picNum || (fruitPlace[row*ge_col+col][4]==-1)) {//边界检测
			return;
		}
		if( (fruitPlace[row*ge_col+col][2] == picNum)){
			// Each matching cell is counted once, so cleanNum ends as the size of the connected
			// group.
			fruitPlace[row*ge_col+col][4] = -1;  //标记当前单元格的水果为死
			cleanNum++;
		}
		searchCell(picNum, row-1, col);//找相邻的水果，方向只情况这四个方向
		searchCell(picNum, row+1, col);
		searchCell(picNum, row, col-1);
		searchCell(picNum, row, col+1);
	}

	


	/**
	 * One pass per column, bottom row up to row 1: an item above an empty cell (type -1) slides 52
	 * per pass until its position [1] reaches the empty cell's target [7], then its type drops
	 * into that cell.
	 */
	private void down(int row, int col)
	{
		for(int m=0;m<ge_col;m++)
		for(int i=ge_row-1;i>0;i--){
			if(fruitPlace[i*ge_col+m][2]==-1){
				int yy=fruitPlace[(i-1)*ge_col+m][2];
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
		// Once the number of finished drops tempN equals downNum, the fall is done and the
		// counters are cleared for the next clear.
		if( downNum == tempN ){//下坠
			keylink = 8; 
		    downNum=0;
		    tempN=0;
			shengyu=0; 
			getCleanNum=0;
		}
	}
	/**
	 * Runs the falling pass twice per call, so an item can move up to 104 per call.
	 */
	private void movedown(int row, int col)
	{
		down(row - 1, col);
		down(row, col + 1);
	}

	/**
	 * Two digits from a strip of 6x9 glyphs, the second 8 to the right. 7 draws "07"; 37 takes
	 * glyphs at x 18 and 42. Values of 100 or more draw nothing.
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
	 * Glyphs are 21x28. Negative values draw as 0; two digits start 15 left of px; 100 and up fall
	 * back to text.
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
	 * Left-aligned at px, up to five digits. 4072 draws 4, 0, 7, 2 at px, px+w, px+2w, px+3w.
	 * 100000 and up is drawn as text.
	 */
	private void drawMoreScore(Canvas gr,int m, int px, int py,int widthx,int height) {
		int pwx = widthx;
		int pwh = height;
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
	 * Two digits put the tens one glyph left of px; three or more start at px. The offsets 42, 63
	 * and 84 are 2, 3 and 4 times the 21-pixel glyph width.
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
	 * Units sit at px for up to three digits: 345 draws 3 at px-42, 4 at px-21, 5 at px. Four and
	 * five digits run on to the right of px.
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

	private void moveup(Canvas gr){
		if( t3_==null){
			t3_ = getImageFromAssetFile("drawable/loads_bg");
		}
		if( t4_==null){
			t4_ = getImageFromAssetFile("drawable/loads_3");
		}
	
		// The bar is drawn higher when viewguanggao is nonzero.
		if(viewguanggao==0){
		drawBitmapImg(gr,t3_,WIDTH/2-t3_.getWidth()/2,HEIGHT-55,0);
		drawImageRegion(gr,t4_, 0, 0, sleepupMove , 31, 0, WIDTH/2-t3_.getWidth()/2+10, HEIGHT-55+3, 0);
		}else{
		drawBitmapImg(gr,t3_,WIDTH/2-t3_.getWidth()/2,HEIGHT-38-70,0);
		drawImageRegion(gr,t4_, 0, 0, sleepupMove , 31, 0, WIDTH/2-t3_.getWidth()/2+10, HEIGHT-38-70+3, 0);
		
		}
		// The fill grows 6, 4 or 3 per frame by level, and only while no overlay or end state is
		// active. It stops at 252.
		if(!isDaoju && !canExit && !MainCanvas.isdianfanhui && !MainCanvas.isLaidai && !isHelp && !isMusic && !passGame && !MainCanvas.isover_ && sleepupMove<252 ) {
			if(gamelevel<2)    sleepupMove +=6;
			else if(gamelevel>=2 && gamelevel<6 )  sleepupMove +=4;
			else sleepupMove +=3;
			}
		// A full bar starts a rise (changeup 0), but only when keylink is 0.
		if(sleepupMove>=252 && keylink==0) {sleepupMove=0;changeup=0 ;}
		if(fruitPlace==null || passGame==true || MainCanvas.isover_==true ) return;
		if(changeup==0){
	    // The first non-empty cell in row-major order gives the top occupied row. If that is row 0
	    // there is no room to rise, and the game ends.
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
				// uprow is at least 1 here, so row i-1 always exists.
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
			// Done when upcount equals the number of cells from row uprow to the last row. The
			// bottom row is then refilled.
			if(upcount==ge_row*ge_col-uprow*ge_col){
				changeup=-1;
				upcount=0;
			    for(int m=fruitPlace.length- ge_col;m<fruitPlace.length ;m++){
			    	if(m<fruitPlace.length-4){
			    		// nextInt()%3 is -2..2, so this gives types 1 to 5.
			    		fruitPlace[m][2] =Math.abs(rdo.nextInt()%3+3);
			    	}
			    	else{
			    		// The last four cells get types 0 to 4.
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
		 if(guanshan_ ==null)  guanshan_ = getImageFromAssetFile("drawable/passxx");
		 if(gongxiImg ==null)  gongxiImg = getImageFromAssetFile("drawable/guog");
		 if(douhua<60){
	    	 douhua+=2;
			}
	    // Scrolls the falling images 30 per frame.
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
        // Blinks: shown for 4 Timer ticks, hidden for 4.
        if((Timer / 4)%2==0){
		   drawBitmapImg(gr,gongxiImg,WIDTH/2-gongxiImg.getWidth()/2, 160,0);
		}
	}
	private void drawonepass(Canvas gr){
		// A level is passed when the score reaches the target score_tx.
		if(fruitPlace!=null && passGame==false && scoreNum>=score_tx){
			passGame=true;
			
		}
		if(passGame ==true ){
			// douhua steps by 2, so the win sound plays once, on the third animation frame.
			if(douhua  ==6 &&  !canExit &&   !MainCanvas.isLaidai && isSound ){
			MainCanvas.soundPlay.play(MainCanvas.winclink,1, 1, 0, 0, 1);
			}
			if(douhua<60){
		       drawpassxiaoguo(gr);
		       
		       }
			else if(douhua<=60+6 ){
				// Holds douhua at 66 and frees the animation bitmaps while the result image shows.
				douhua=66;
				if(gongxiImg !=null){
					gongxiImg =null;  guanshan_=null;
				}
				if( guo_==null){
					guo_ = getImageFromAssetFile("drawable/passok");
				}
				drawBitmapImg(gr,guo_,WIDTH/2-guo_.getWidth()/2,HEIGHT/2-guo_.getHeight()/2,0);
			}
			// Next level: the target rises by 160, and clearing fruitPlace and kaipian makes the
			// board be built again.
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
				// mobang goes from -1 to 1 and rises to 9. After that, each pass gives 10 points
				// instead.
				if(mobang==-1)mobang=1;
				else if(mobang<9)mobang++;
				else scoreNum+=10;
			}
		}
	}
}
