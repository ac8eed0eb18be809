package cn.midanex.xx.gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.InputStream;

// This file is an excerpt of the MainCanvas class. It covers the key handling for the game screen,
// the main loop threads, and the drawing of the flash, logo, main menu and help screens.
// Members used here that are declared in other parts of the class:
//   public void setColor(int r, int g, int b)
//   public Bitmap getImageFromAssetFile(String fileName)
//   private void drawBitmapImg(Canvas canvas, Bitmap img, int x, int y, int z)
//   public void FreeGameSourse()
//   public void onDraw(Canvas canvas)
//   private void MainScreenDrawSetting(Canvas canvas)
//   private void MainScreenDrawAbout(Canvas canvas)
//   private int drawStringHelp(Canvas canvas, String[] str, int left, int top, int rowIndex, int rowCountToDraw)
//   public String[] format(String text, int maxWidth)
public class MainCanvas extends View implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, Runnable {
	public static int HEIGHT;
	private static int KEYCODE_DOWN;
	private static int KEYCODE_FIRE;
	private static int KEYCODE_LEFT;
	private static int KEYCODE_RIGHT;
	private static int KEYCODE_SOFTKEY_LEFT;
	private static int KEYCODE_SOFTKEY_RIGHT;
	private static int KEYCODE_UP;
	private static int KEY_NUM2;
	private static int KEY_NUM4;
	private static int KEY_NUM5;
	private static int KEY_NUM6;
	private static int KEY_NUM8;
	public static int WIDTH;
	public static byte drawStatus_;
	public static boolean isLaidai;
	public static boolean isdianfanhui;
	public static boolean isover_;
	public static int GAME_CURRENT = 0;
	public static boolean canChange = false;
	public static boolean runing = true;

	private boolean isSelectMenu;

	// 分数道具
	private boolean isDaoju;
	private int daojuType;

	public int Timer;
	private int prepai;
	private int currentX;
	private int currentY;
	private int changmoshi;
	public int menuStatus_;

	private int changeup;
	private int shengyuxiao;

	private int shengyu;

	private int getCleanNum;

	private int rdxiao;

	private int keylink;
	private int golink;
	private int firstClick;
	private int scoreNum;
	private int xipai;
	private int hangpao;
	public int menuCount_;

	private Bitmap flashImage_;
	public int drawCount_;
	private Bitmap flashM_;
	private Bitmap logo_;
	private Bitmap anykey;
	private int moveDown;

	private Bitmap menuback;
	private Bitmap finger_;
	private Bitmap sun_;
	private int gxuanz_;
	private Bitmap jiantou1_;
	private Bitmap jiantou2_;
	private Bitmap rightmenu_;
	private Bitmap rightsaveImg;
	private Bitmap kuangx;
	private int diNep;
	private int[][] fruitPlace;
	private int ge_row;
	private int ge_col;

	private String[] strsToShow;
	private Paint paint;
	public int fW;
	private boolean isMusic;
	private boolean isHelp;
	private boolean passGame;
	public int jishiover;

	// 当前选中的图标
	private int currentPlace;

	private int jishusleep;
	private String stringForShow;
	private int mobang;
	private int douhua;
	private int passokTX;

	private int addbaoshi;
	private boolean kaipian;
	private Handler handlerMsg;

	private boolean canExit = false;
	public xxshuiguoActive mActive = null;
	private boolean iPainCycle;
	private SurfaceHolder holder;

	private void onGameScreen(int keyCode) {
		// With no menu open, fire is turned into the 5 key, so it selects on the board instead of
		// opening the exit menu below.
		if (keyCode == KEYCODE_FIRE && canExit == false) {
			if (isHelp == false && isMusic == false) {
				keyCode = KEY_NUM5;
			}
		}
		// Closing help or settings goes back to the exit menu. It also resets the help page and
		// the cached help text, so that text is wrapped again on the next open.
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
			if (keyCode == KEYCODE_SOFTKEY_LEFT || keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5) {
				if (GAME_CURRENT == 0) {
					canExit = false;
					jiantou2_ = null;
					rightmenu_ = null;
					rightsaveImg = null;
					kuangx = null;
					return;
				}
				if (GAME_CURRENT == 1) {
					isMusic = true;
					canExit = false;
					return;
				}
				if (GAME_CURRENT == 2) {
					isHelp = true;
					canExit = false;
					return;
				}
				if (GAME_CURRENT == 3) {
					FreeGameSourse();
					rightsaveImg = null;
					canExit = false;
					canChange = false;
					drawStatus_ = 1;
					menuStatus_ = 0;
					currentKeyCode = 0;
					passokTX = 0;
					return;
				}
			}
			// The exit menu entries wrap within 0..3, so up from 0 gives 3.
			if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
				GAME_CURRENT--;
				if (GAME_CURRENT < 0) {
					GAME_CURRENT = 3;
				}
			}
			if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
				GAME_CURRENT++;
				if (GAME_CURRENT > 3) {
					GAME_CURRENT = 0;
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
					// In mode 1, up only moves when the cursor is at least four rows down, and
					// left only above index ge_col*3, so the cursor stays at row 3 or below. With
					// ge_col 8, up needs index 32 or more, and left needs more than 24.
					if (changeup == -1) {

						// 显示模式0
						if (changmoshi == 0) {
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
								// Only the first pick is taken here. Its screen position is read
								// from fruitPlace[..][0] and [1].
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
							// golink is 0 before the first pick, -1 after it and -2 once an
							// adjacent pair is chosen. At -2 the cursor no longer moves.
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

							// The -1 check comes before the 0 check, so a fresh first pick is not
							// also taken as the second pick in the same press. Pressing the first
							// cell again changes nothing.
							if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5) {
								if (golink == -1) {
									if (firstClick != currentPlace) {
										if (currentPlace + 1 == firstClick || currentPlace - 1 == firstClick || currentPlace - ge_col == firstClick
												|| currentPlace + ge_col == firstClick) {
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
			// Item costs are 200 to shuffle, 100 for a gem, 350 for type 2 and 500 for the cannon.
			// If the score is too low, a message is shown and the item menu stays open.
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
						// A zero or negative gem count is reset to 1 rather than incremented.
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

							// In mode 0 the last ge_col entries are left out of the count.
							// shengyuxiao is added to and is not reset here.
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

		// This runs after the item-menu block, so a left soft-key press that opens the menu does
		// not also buy the item. The menu opens only in mode 0, during play.
		if (kaipian == true) {
			if (passGame == false) {
				if (isover_ == false) {
					// 道具菜单
					if (keyCode == KEYCODE_SOFTKEY_LEFT) {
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

		while (runing) {
			try {
				if (pause == false) {
					// Timer stops while any overlay or pause is active.
					if (isHelp == false && isMusic == false && canExit == false && isLaidai == false && isdianfanhui == false) {
						Timer++;
					}
					if (Timer > 10000) {
						Timer = 0;
					}
				}

				if (drawStatus_ == 2) {
					// Timer is moved past 1200 so message 3 is not sent again while Timer is held
					// at 1200 by a pause or an open menu.
					if (Timer == 1200) {
						Message msg = new Message();
						msg.what = 3;
						handlerMsg.sendMessage(msg);
						Timer = Timer + 2;
					}
				}
				// This is sent on every loop pass for as long as the condition holds.
				if (isover_ == true && jishiover == 5) {
					Message msg = new Message();
					msg.what = 2;
					handlerMsg.sendMessage(msg);
				}
				// 通过
				if (passGame == true && douhua == 8) {
					Message msg = new Message();
					// On a pass, message 3 is sent when Timer is over 500, otherwise message 5.
					if (Timer > 500) {
						msg.what = 3;
					} else {
						msg.what = 5;
					}
					handlerMsg.sendMessage(msg);
				}
				// The loop waits, checking every 100 ms, until another thread sets iPainCycle
				// after the repaint.
				iPainCycle = false;
				postInvalidate();
				while (iPainCycle == false) {
					Thread.sleep(100);
				}

				if (lastTime == 0) {
					lastTime = System.currentTimeMillis();
				} else {
					waitTime = System.currentTimeMillis() - lastTime;
					// If a cycle took less than nSleep (30 ms), the loop sleeps another 100 ms.
					// Any exception is ignored and the loop goes on.
					if (waitTime < nSleep) {
						Thread.sleep(100);
					}
					lastTime = System.currentTimeMillis();
				}
			} catch (Exception e) {
			}
		}
	}

	private int currentKeyCode = 0;
	private long lastTime = 0L;
	private long nSleep = 30L;
	private long waitTime;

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
				// This loop wraps Timer above 1000, while run() wraps it above 10000.
				if (Timer > 1000) {
					Timer = 0;
				}
				try {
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
			// Each frame is padded to 80 ms. A 30 ms draw sleeps 50 ms, and a draw longer than 80
			// ms sleeps 0.
			long wait = nn - (now - start) > 0 ? nn - (now - start) : 0;
			try {
				Thread.sleep(wait);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void drawFlashScreen(Canvas canvas) {

		drawCount_++;

		// The splash shows for 17 frames. The 18th frame frees its images and switches to
		// drawStatus_ 0.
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

	private boolean pause;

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

		setColor(0, 0, 0);
		canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
		if (logo_ == null) {
			logo_ = getImageFromAssetFile("drawable/lg1");
		}
		if (anykey == null) {
			anykey = getImageFromAssetFile("drawable/press");
		}
		// moveDown rises by 2 per frame, so the prompt can appear from the 5th frame on. drawLogoX
		// shares moveDown but caps it at 60.
		if (moveDown < 20) {
			moveDown += 2;
		}

		drawBitmapImg(canvas, logo_, 0, 0, 0);

		// The prompt blinks: it is drawn for 4 Timer ticks and hidden for the next 4.
		if (Timer / 4 % 2 == 0 && moveDown >= 10) {
			drawBitmapImg(canvas, anykey, (WIDTH - anykey.getWidth()) / 2, HEIGHT - 160, 0);
		}
	}

	public Bitmap getJPGFromAssetFile(String fileName) {
		Bitmap image = null;
		Bitmap timage = null;
		InputStream is;
		// Returns null if the asset cannot be opened or decoded. ".jpg" is appended to the name.
		try {
			AssetManager am = mActive.getAssets();
			is = am.open(fileName + ".jpg");
			image = BitmapFactory.decodeStream(is);
			timage = image;
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timage;
	}

	private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

		// An angle of 0 returns the same bitmap. Otherwise a new bitmap is made, or null if memory
		// runs out.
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

	/**
	 * A rotated bitmap is larger than its source, so it is centred on the given point to keep it
	 * from drifting as it turns.
	 */
	private void drawInCenter(Canvas canvas, Bitmap bitmap, float ax, float ay) {
		canvas.drawBitmap(bitmap, ax - bitmap.getWidth() / 2, ay - bitmap.getHeight() / 2, null);
	}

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
			// gxuanz_ steps by 10, so the finger switches position every two frames: 0 and 10 give
			// the first spot, 20 and 30 the second.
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
			Bitmap tempshan_ = adjustPhotoRotation(sun_, gxuanz_);
			drawInCenter(canvas, tempshan_, WIDTH / 2 - 150, HEIGHT / 2 - 250);

			if (jiantou1_ == null) {

				jiantou1_ = getImageFromAssetFile("drawable/fruit3");
			}
			if (jiantou2_ == null) {

				jiantou2_ = getImageFromAssetFile("drawable/fruit4");
			}

			// The falling fruit advance 40 px per frame and restart from -1000 once they pass
			// 1400.
			if (diNep < 1400) {
				diNep += 40;
			} else {
				diNep = -1000;
			}
			canvas.drawBitmap(jiantou1_, 30, 0 + diNep + Timer % 10 * 2, paint);
			canvas.drawBitmap(jiantou2_, 70, -160 + diNep + Timer % 20, paint);
			canvas.drawBitmap(jiantou2_, 30, -160 - 80 + diNep, paint);
			canvas.drawBitmap(jiantou1_, 100, -160 - 60 + diNep + Timer % 2 * 6, paint);
			canvas.drawBitmap(jiantou1_, 170, -160 + 80 + diNep, paint);
			canvas.drawBitmap(jiantou2_, 230, -160 - 210 + diNep, paint);
			canvas.drawBitmap(jiantou2_, 260, -160 - 60 + diNep, paint);
			canvas.drawBitmap(jiantou2_, 340, -160 - 300 + diNep + Timer % 25, paint);
			canvas.drawBitmap(jiantou1_, 400, -160 - 140 + diNep + Timer % 10 * 3, paint);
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
			if (strsToShow == null) {
				// 游戏名称
				String temp = "[游戏名称]" + "\n迷你水果消消乐\n";
				// 游戏简介
				temp = temp + "[内容简介]" + "\n消除类游戏，找到两个以上相同的水果，点击就可消去。";
				temp = temp + "休闲娱乐之必玩游戏，多种炫酷爆炸效果，赶快来体验一下吧！\n";
				// The help text is wrapped once and cached in strsToShow until it is cleared.
				strsToShow = format(temp, WIDTH - 20 - fW);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		setColor(0, 0, 0);
		canvas.drawText("帮助信息", WIDTH / 2 - fW * 4 / 2, 35, paint);
		canvas.drawText("返  回", WIDTH - fW * 4, HEIGHT - 100, paint);

		// 这用于第几页帮助信息
		menuCount_ = drawStringHelp(canvas, strsToShow, 15, 80, menuCount_, 10);

	}

}
