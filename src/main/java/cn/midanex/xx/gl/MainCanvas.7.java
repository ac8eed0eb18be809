package cn.midanex.xx.gl;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import java.util.Random;

/**
 * Game view for a tile board that clears connected groups of the same kind. The keylink field
 * drives the steps frame by frame: 1 checks the picked cell, 5 counts gaps, 6 drops tiles, 8 looks
 * for empty columns, 9 slides columns left, 0 is idle.
 */
public class MainCanvas extends View implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback,
		Runnable {
	public static int HEIGHT;
	public static int WIDTH;
	public static boolean isLaidai;
	public static int mclink;
	public static SoundPool soundPlay;
	public int Timer;
	private int changeType;
	private int changmoshi;
	private int cleanNum;
	private int currentX;
	private int currentY;
	private int downNum;
	private Bitmap fruitImg;
	/**
	 * One row per cell, index = row * ge_col + col. Slot 0/1 is the drawn x/y, 2 the kind (-1
	 * empty), 4 is -1 while marked for clearing, 6 the burst frame, 7/8 the home y/x, 10 the
	 * flying flag, 11/12 the flying x/y and 13/14 its per-frame step.
	 */
	private int[][] fruitPlace;
	private Bitmap gameback;
	private int gamelevel;
	private int getCleanNum;
	private Bitmap jiafenImg;
	private boolean kaipian;
	private int keylink;
	private Bitmap lanjiImg;
	private Bitmap lanshuziImg;
	private int moveCol;
	private int[] path;
	private Bitmap pauseImg;
	private Bitmap pnumImg;
	private int prepai;
	private Random rdo;
	private int scoreNum;
	private int score_gopass;
	private Bitmap score_hImg;
	private Bitmap score_nImg;
	private Bitmap score_tImg;
	private Bitmap shan2_;
	private int shengyu;// 剩余
	private int sleepMo;
	private int sleepkaipian;
	private int sleeptimepass;
	private Bitmap soundImg1;
	private Bitmap soundImg2;
	private int[][] sz;
	private int vdx;
	private Bitmap xinxinImg_;
	private Bitmap xxImg_;
	private boolean canExit = false;
	private boolean isSound = true;
	private int score_hx;
	private int ge_row;
	private int ge_col;
	private int offsetX;
	private int offsetY;
	private int linkw;
	private int backw;
	private int score_gx;
	private int tempsetX;
	private int tempsetY;
	private int mobang;
	public Canvas gr;
	private Paint paint;

	/**
	 * Draws one frame and advances the board step. Images load on first use, so the first call
	 * costs more. sz and fruitPlace are built only while null, so setting them to null starts a
	 * new board.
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
		// The remaining target is clamped so it never shows below 0.
		canvas.drawText(""+ (score_gx - score_gopass >= 0 ? (score_gx - score_gopass)
						: 0), 40, 65, paint);
		canvas.drawText("" + score_hx, 320, 65, paint);

		if (fruitImg == null)
			fruitImg = getImageFromAssetFile("drawable/" + "foodx");

		if (this.changmoshi == 0) {
			ge_row = 11;
			ge_col = 8;
		}

		if (sz == null) {
			sz = new int[ge_row][ge_col];

			for (int i = 0; i < ge_row; i++)
				for (int j = 0; j < ge_col; j++) {
					// abs of the remainder keeps the kind in 0..changeType-1. With changeType 8
					// that is 0..7, which also picks the sprite column at kind * linkw.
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
		// The intro lasts 19 frames. Tiles start one screen height up and drop 36 px a frame, so
		// after 18 frames they sit at -HEIGHT + 648.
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
						// During the intro only cells with an even ii / 8 are drawn. That matches
						// even rows only when ge_col is 8.
						if (ii / 8 % 2 == 0)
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

					int state = fruitPlace[ii][4];

				}
				int kind = fruitPlace[ii][2];
			}
		}
		// Redraws the bottom strip of the background over the tiles, covering anything drawn at y
		// 694 or lower.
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
			// The picked cell may already be empty; the step is dropped instead of searching from
			// an empty kind.
			if (fruitPlace[prepai][2] == -1) {
				keylink = 0;
				return;
			}
			// checkXiaoTwo draws through gr, not through the canvas passed in here, so gr must
			// already hold this frame's canvas.
			checkXiaoTwo();
		}

		if (keylink == 5) {
			// For each filled cell this adds the number of empty cells below it in its column. A
			// tile on row 0 with rows 1 and 2 empty adds 2.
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

		if (keylink == 8) {
			for (int j = 0; j < ge_col; j++) {
				int tempC = 0;
				for (int i = 0; i < ge_row; i++) {
					if (fruitPlace[ge_col * i + j][2] == -1) {
						tempC++;
					}
					// A column counts as empty only once every row in it is -1. An empty last
					// column ends the step, because nothing lies to its right.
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

						// Sliding starts only if some column to the right still holds a tile;
						// otherwise the step simply ends.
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

		if (keylink == 9 && moveCol < ge_col - 1) {
			for (int i = moveCol + 1; i < ge_col; i++) {

				for (int j = 0; j < ge_row; j++) {

					// Each column right of moveCol moves 52 px a frame until it no longer sits
					// right of its left neighbour. Then its kind moves into that neighbour, the
					// cell empties and snaps back to its home x.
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
						// When the last column finishes, the board is rescanned, because further
						// columns may now be empty.
						if (i == ge_col - 1)
							keylink = 8;

					}
				}

			}
		}

	}

	/**
	 * Like checkXiaoTwo, but a single tile can be removed by spending one mobang, and larger
	 * groups score 10 per tile.
	 */
	private void checkXiao() {

		int tempCount = prepai;
		int picNum = fruitPlace[tempCount][2];

		int hangCurrent = prepai / ge_col;
		int lieCurrent = prepai % ge_col;

		onesearchCell(picNum, hangCurrent, lieCurrent);

		if (cleanNum == 1 && mobang > -1) {
			if (mobang >= 0) {
				// sleepMo is set to -1 so the mobang cost, the +10 and the sound happen only once
				// per removal.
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
			// If spending brought mobang to -1, the removal is cancelled and the cell is unmarked.
			if (mobang == -1) {
				fruitPlace[prepai][4] = 0;
				cleanNum = 0;
				sleepMo = 0;
				keylink = 0;
				return;
			}

			// The tile rises 6 px a frame until tempsetY (24) runs out, which takes 4 frames. It
			// then falls 7 px a frame while tempsetX drops 3 a frame, so 8 frames from 24.
			if (tempsetY > 0) {
				fruitPlace[tempCount][0] += 4;
				fruitPlace[tempCount][1] -= 6;
				tempsetY -= 6;
			}

			if (tempsetY <= 0) {
				fruitPlace[tempCount][0] += 4;
				fruitPlace[tempCount][1] += 7;
				tempsetX -= 3;
			}

			if (tempsetX <= 0) {
				fruitPlace[tempCount][4] = 0;
				fruitPlace[tempCount][2] = -1;
				fruitPlace[tempCount][0] = currentX;
				fruitPlace[tempCount][1] = currentY;

				cleanNum = 0;
				sleepMo = 0;

				keylink = 5;
				// Both counters are reset to 24 for the next single-tile removal.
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

							// The burst runs through frames 0..4 of a 90 px wide strip. The frame
							// advances only on even Timer values, so it takes about 10 ticks.
							if (fruitPlace[ge_col * i + j][6] < 5) {
								int temph = Math.abs(rdo.nextInt() % 3);

								int temp_ph = 0;
								drawImageRegion(gr,xxImg_,fruitPlace[ge_col * i + j][6]
														* 90 + temp_ph, 0,90,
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
											* 35 + temp_ph,60,35,0,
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

								// The first cell to finish zeroes cleanNum, so the group scores
								// once. With 4 tiles that is 40, and later cells add 0.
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
							drawImageRegion(gr,xinxinImg_,Timer * 39 % 3
									+ 0, 0,39,41,0,
									fruitPlace[ge_col * i + j][11],
									fruitPlace[ge_col * i + j][12],0);
						}
					}
				}
				if (cleanNum == 2) {

					vdx += 20;
				}
				// The label sprite rows are 28 px tall, so row y = (cleanNum - 3) * 28: 0 for 3
				// tiles and 140 for 8. The label rises 10 px per frame of sleeptimepass.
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
	 * Flood fill from (row, col). It marks each matching cell with slot 4 = -1 and counts it in
	 * cleanNum, which the caller must have at 0. Marked cells fail the test, which stops the
	 * recursion. The bounds leave out the last row.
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
	 * Handles the picked group. A lone tile is unmarked and ignored. Larger groups burst, then add
	 * cleanNum * 5 to both scoreNum and score_gopass, and move on to the drop step.
	 */
	private void checkXiaoTwo() {

		int tempCount = prepai;
		int picNum = fruitPlace[tempCount][2];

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

									int temp_ph = 0;

									drawImageRegion(gr,xxImg_,fruitPlace[ge_col
															* i + j][6]
															* 90
															+ temp_ph, 0,90,100,0,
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

									// Runs only for the first cell to finish, as cleanNum is
									// zeroed just below. With 6 tiles this adds 30.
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
								// The score badge moves and is drawn only while its y is above 60.
								// Once it reaches y 60 or less it is no longer drawn.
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

}
