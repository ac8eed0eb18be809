package cn.midanex.xx.gl;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import java.util.Random;

/**
 * Game view for the fruit board. Board state lives in fruitPlace, and the keylink value decides
 * which clearing, dropping or column-shifting step runs on each frame.
 */
public class MainCanvas extends View implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback, Runnable {
	public static int viewguanggao = 0;
	public static int HEIGHT, WIDTH;
	private boolean canExit = false;
	private int downNum;
	private boolean isSound = true; 

	private int xiaoNum; // 可消除的组数
	private int[][] shanFrame;
	private int getCleanNum;

	private int scoreNum; // 当前得分
	private int score_tx, score_hx; // 今日最佳分和历史最佳分
	private Paint paint;

	private Bitmap score_tImg; // 今日最佳
	private Bitmap score_hImg; // 历史最佳
	private Bitmap score_nImg;
	private Bitmap pnumImg; // 数字图像
	private Bitmap pauseImg; // 暂停按钮
	private Bitmap gameback;
	private Bitmap fruitImg; // 水果图
	private Bitmap lanshuziImg;
	private Bitmap soundImg1, soundImg2; // 声音开启和关闭图片
	private int mobang;
	private Bitmap bang_; // 魔棒
	private Bitmap xImg; // 叉号
    private int nottuodong; // 不能拖动的标志
     
    /**
     * One row per board cell, indexed row * ge_col + col. With ge_col 8, cell 10 is row 1, column
     * 2. Columns used: 0/1 current draw x/y, 2 fruit type (-1 means empty), 3 own index, 4 clear
     * mark (-1 means clear it), 5 image width, 7/8 target y/x.
     */
    private int[][] fruitPlace; //水果位置图
    private int[][] sz; //随机出来的水果数组
    
	private int ge_row; // 行数
	private int ge_col; // 列数
	private int offsetX; // 盒子X偏移
	private int offsetY; // 盒子Y偏移
	private int backw; // 水果盒子格子大小
	private int linkw; // 水果图片大小

	// 关卡
	private int gamelevel;

	private int firstClick;
	private int currentPlace;

	private int changmoshi;


	private boolean kaipian;
	private Random rdo;
	private int goIng;
	private int shengyu;
	private int prepai;
	private int golink;
	private boolean ischangemove;
	private int changeType;
	private int keylink;
	private Bitmap lanjiImg; // 连击图像
	private int moveCol; // 开始平移的列
	private int sleepkaipian; // 开篇下落动画计数
	
	/**
	 * Draws one frame and advances any running animation. Images load on first use, so later
	 * frames reuse them.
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
		// The score's x moves left as the number grows, so wider numbers still fit the slot.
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
			int mw = 24;
			if (mobang < 0)
				mobang = 0;
			// Digit sprites are 24 px wide, so mobang 3 reads source x 72. Negative values are
			// clamped to 0, and counts above 9 draw nothing.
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

			// In this mode the board is 12 x 8 = 96 cells. The first 72 are emptied, so only the
			// bottom 24 cells (three rows) start with fruit.
			if (this.changmoshi == 0) {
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
			// The intro drop lasts 17 frames. Fruit is drawn HEIGHT - sleepkaipian * 11 px above
			// its place, so frame 17 is 187 px lower than the start.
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
		this.drawImageRegion(canvas, gameback, 0, 684, WIDTH, (int) 55, 0, 0,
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
			// If the cell at prepai is already empty there is nothing to check. The rest of this
			// frame is skipped.
			if (fruitPlace[prepai][2] == -1) {
				keylink = 0;
				return;
			}
			this.checkXiao();
		}
		if (keylink == 5) { //计算掉落了几个格子
			// For each filled cell above the last row, counts the empty cells below it in the same
			// column. The total is added to downNum.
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
		if (keylink == 8) { //看看有没有平移列的逻辑
			// A column counts as empty when rows 0..ge_row-2 are all empty. If any fruit lies to
			// its right, state 9 shifts those columns left. Otherwise the sequence ends.
			for (int x = 0; x < ge_col; x++) {
				int tempC = 0;
				for (int y = 0; y < ge_row - 1; y++) {
					if (fruitPlace[ge_col * y + x][2] == -1) {
						tempC++;
					}
					if (tempC == ge_row - 1) {
						// Nothing can lie right of the last column, so the sequence stops here.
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
		if (keylink == 9) {
			if (moveCol < ge_col - 1)
				for (int x = moveCol + 1; x < ge_col; x++) {
					for (int y = 0; y < ge_row - 1; y++) {
						// Each column right of moveCol slides left 18 px per frame until it
						// reaches its left neighbour's x. Then its type moves into that neighbour,
						// the cell is emptied, and its x returns to the target column [8].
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
							// Once the last column has been moved, state 8 scans again for another
							// empty column.
							if (x == ge_col - 1) {
								keylink = 8;
							}
						}
					}
				}
		}
	}

	/**
	 * Runs the swap animation between firstClick and currentPlace when golink is -2. Only
	 * neighbours are handled: ±1 horizontally and ±ge_col vertically. Each cell moves 10 px per
	 * frame, and the types are exchanged when it arrives.
	 */
	private void checkIsNotChange() {
		if (golink == -2) { 
			if (firstClick >= 0 && currentPlace >= 0) {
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
						// temp and temp2 are read at the start of each call, after the forward
						// swap has already exchanged the types. Writing them back here restores
						// the original fruit.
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
								// golink is reset only when the second cell lands. A new swap
								// cannot start until the reverse animation has finished.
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
	 * Marks every three-in-a-row in rows 3 and below for clearing. Overlapping runs mark shared
	 * cells again and each add one to xiaoNum, so four in a row gives 2.
	 */
	private void checkLink() {
		// goIng is set to 1 once a match starts, so marking happens only once per clearing
		// sequence.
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

}
