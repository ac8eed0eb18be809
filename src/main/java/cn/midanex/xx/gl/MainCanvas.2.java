package cn.midanex.xx.gl;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;

public class MainCanvas extends View implements Runnable,
		GestureDetector.OnGestureListener, SurfaceHolder.Callback {

	public static int WIDTH, HEIGHT;
	private static int KEYCODE_DOWN;
	private static int KEYCODE_FIRE;
	private static int KEYCODE_SOFTKEY_LEFT;
	private static int KEYCODE_SOFTKEY_RIGHT;
	private static int KEYCODE_UP;
	private static int KEY_NUM2;
	private static int KEY_NUM5;
	private static int KEY_NUM8;

	/***
	 * 状态值为－2时画开始的闪屏 ；
	 * 状态值为－1时画是否开启音效 ;
	 * 状态值为0时画游戏logo ;
	 * 状态值为1时表示游戏的主菜单 ;
	 * 状态值为2时表示游戏的正在进行状态
	 * **/
	public static byte drawStatus_;
	public static boolean isLaidai;
	public static boolean isdianfanhui;
	public static boolean isover_;
	public static boolean canChange = false;

	private static int payNums = 0;

	private static byte curSendNumber = 0;

	private int addbaoshi;
	private int allpaozha;
	private Bitmap anykey;
	private Bitmap arrow;
	private Bitmap best_;
	private int changmoshi;
	private int cleanNum;
	private Bitmap cool_;
	/** 上一次移动到的点 **/
	private int currentPlace;
	private int currentX;
	private int currentY;
	/** 游戏道具类型 **/
	private int daojuType;
	private int defen;
	private int douhua;
	private int downNum;
	private Bitmap downPreImg_;
	private Bitmap duigou_;
	/** 第一次选择的点 **/
	private int firstClick;
	private Bitmap fruitImg;
	private int[][] fruitPlace;
	private Bitmap gameback;
	private int gamelevel;
	private int getCleanNum;
	private int goIng;
	private int golink;
	private Bitmap good_;
	private int hangpao;
	private boolean iPainCycle;
	private boolean isDaoju;
	private boolean isFaSMS;
	private boolean isFaTwo;
	private boolean isGameStart;
	/** 游戏帮助界面 **/
	private boolean isHelp;
	private boolean isMusic;
	/** 显示图片和难度说明 **/
	private boolean isPreInfo;
	/** 判断是不是还没选择图片和难度 **/
	private boolean isSelectMenu;
	private boolean ischangemove;
	private Bitmap jinru_;
	private int jishusleep;
	private boolean kaipian;
	private int keylink;
	private Bitmap logo_;
	public int menuCount_;
	public int menuStatus_;
	private Bitmap mmImg;
	private Bitmap modbg_;
	private int moveDown;
	private Bitmap nvImg;
	public int othertime;
	private Bitmap paimianImg;
	/** 游戏是否结束，通过还是没通过 **/
	private boolean passGame;
	private int passokTX;
	private Bitmap perfect_;
	private int playNum;
	private int prepai;
	private String[] prestr_;
	private Bitmap qiImg;
	private int rdxiao;
	private Bitmap rightsaveImg;
	private int saveView;
	private int scoreNum;
	private Bitmap score_hImg;
	private Bitmap score_nImg;
	private Bitmap score_tImg;
	/** 选择难度 **/
	private int setHardNum;
	/** 选择图片 **/
	private int setPicNum;
	private int shengyu;
	private int shengyuxiao;
	private int sleepPassTime;
	private int sleepTime;
	private int sleepupMove;
	private String[] strsToShow;
	private Bitmap sucImg;
	private int[][] sz;
	private int tempN;
	private int timerSleep;
	private int topmove;
	private int topsleepm;
	private int upcount;
	private int viewCp;
	private int viewsg;
	private int xipai;
	private int currentKeyCode = 0;
	/** 是否可退出游戏 **/
	private boolean canExit = false;
	/** 是否启动声音 **/
	private boolean isSound = true;
	private int nottuodong;
	private int passfen;
	private int ge_row;
	private int ge_col;
	private int offsetX;
	private int offsetY;
	private int backw;
	private int timeNum;
	private int mobang;
	private int changeup;
	private String stringForShow;
	private Handler handlerMsg;
	public Matrix matrix;
	public float scaleWidth;
	public float scaleHeight;
	public Bitmap image;
	public Canvas gr;
	public Canvas iG;

	/** 正式结束游戏，关于游戏中的所有东西 **/
	public void FreeGameSourse() {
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
		super.onDraw(canvas);
		iG = canvas;
		// 先画到缓冲画布，再缩放到屏幕
		drawGameView(gr);
		// The game is drawn into gr first, then image is scaled by scaleWidth and scaleHeight onto
		// the view canvas.
		matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		iG.drawBitmap(image, matrix, null);
		iPainCycle = true;
	}

	public void drawGameView(Canvas gr) {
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
				// Status 2 runs in stages. The mode screen shows until isSelectMenu is set, then
				// the info screen until isPreInfo is set. The board is drawn only while playNum <
				// 3.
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
			// Only reached when the frame drew without throwing. Screen switches set canChange to
			// false, so it turns true again only after the new screen has drawn one frame.
			canChange = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void payMoneyInit(int payNum) {
		payNums = payNum;
		// The send counter restarts at 0 for every new payment.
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

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
		switch (drawStatus_) {
		case 0:
			// isLaidai works as an overlay. While it is set, a touch with x > 0 only clears it and
			// reaches nothing underneath.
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
								// The 85-pixel bottom-right corner confirms the choice, and the
								// images used only by the selection screen are released.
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
			if (x > 0) {
				isLaidai = false;
			}
			break;
		default:
			break;
		}
	}

	private void onXLogo(int keyCode) {
		if (moveDown >= 10) {
			logo_ = null;
			anykey = null;
			nvImg = null;

			drawStatus_ = 1;

		}
	}

	/**
	 * Leaves the logo only after moveDown reaches 10. The logo images are released before
	 * switching to the main menu.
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

		// Starting from the main menu sets isSelectMenu and isPreInfo together, so the game skips
		// the picture, difficulty and info screens and goes straight to the board in mode 0.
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
			if (currentKeyCode == 1 && menuStatus_ == 1) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}

			if (currentKeyCode == 2 && menuStatus_ == 2) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}

			if (currentKeyCode == 3 && menuStatus_ == 3) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}
		}

	}

	private void onMainScreen(int keyCode) {
		if (keyCode == KEYCODE_UP || keyCode == KEY_NUM2) {
			if (menuStatus_ == 2 || menuStatus_ == 3)
				menuCount_--;
			else if (menuStatus_ == 1) {

			} else if (menuStatus_ == 0) {
				currentKeyCode--;
				if (currentKeyCode < 0)
					currentKeyCode = 4;
			}
		}
		if (keyCode == KEYCODE_DOWN || keyCode == KEY_NUM8) {
			if (menuStatus_ == 2 || menuStatus_ == 3)
				menuCount_++;
			else if (menuStatus_ == 1) {

			} else if (menuStatus_ == 0) {
				// The menu has five entries, 0 to 4. Down from 4 wraps to (4 + 1) % 5 = 0, and up
				// from 0 wraps to 4.
				currentKeyCode = (currentKeyCode + 1) % 5;
			}
		}
		if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5
				|| keyCode == KEYCODE_SOFTKEY_RIGHT
				|| keyCode == KEYCODE_SOFTKEY_LEFT)
			if (currentKeyCode == 0) {// 开始游戏

				FreeMenuSourse(); 
				canChange = false;
				drawStatus_ = 2;
			 	gameIni();
			 	isFaSMS = false;
			 	isFaTwo=false;
				
			} else if (currentKeyCode == 1) {
                if (menuStatus_ == 0) {
                    menuStatus_ = 1;
                    return;
                } else if (menuStatus_ == 0)
                    strsToShow = null;
            } else if (currentKeyCode == 2) {
                if (menuStatus_ == 0) {
                    menuStatus_ = 2;
                    return;
                } else if (menuStatus_ == 0)
                    strsToShow = null;
            } else if (currentKeyCode == 3) {
                if (menuStatus_ == 0) {
                    menuStatus_ = 3;
                    return;
                } else if (menuStatus_ == 0)
                    strsToShow = null;
            }
		if (keyCode == KEYCODE_FIRE || keyCode == KEY_NUM5
				|| keyCode == KEYCODE_SOFTKEY_RIGHT) {
			if (currentKeyCode == 1 && menuStatus_ == 1) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;

			}

			if (currentKeyCode == 2 && menuStatus_ == 2) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;

			}

			if (currentKeyCode == 3 && menuStatus_ == 3) {
				menuStatus_ = 0;
				strsToShow = null;
				menuCount_ = 0;
			}
		}
	}

	private void onGameScreen(int x, int y) {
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
			// The first three taps send messages 5, 3 and 2 in turn. Later taps still raise viewCp
			// but send nothing until FreeGameSourse resets it to 0.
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
			if (x > 410 && y > 0 && y < 51){
				
				isSound = !isSound;
			}
			
			// While the exit dialog is open, the continue and exit buttons both return, so no
			// board or item handling runs for that tap.
			if (canExit) {
				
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
						currentKeyCode=0;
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
			

			// On the pass screen (douhua == 66), the first button sets douhua to 70. The second
			// button frees the game and returns to the main menu.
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
					currentKeyCode=0;
					
				}
			}

			 if (isover_) {
			}

			if (!passGame && isSelectMenu && !canExit && !isHelp && !isMusic) {

				if (kaipian && !isDaoju && !isover_ && changeup == -1
						&& hangpao <= 0 && rdxiao <= 0 && changmoshi == 0) {
					if(fruitPlace!=null)
					if (x > offsetX && x < WIDTH - offsetX && y > offsetY
							&& y < offsetY + backw * 11) {
						
						// Hit test over every cell, and the last matching cell wins. If no cell
						// matches, currentPlace keeps its previous value.
						for (int i = 0; i < ge_row * ge_col; i++) {
							if (x >= fruitPlace[i][0]
									&& x < fruitPlace[i][0] + backw
									&& y >= fruitPlace[i][1]
									&& y < fruitPlace[i][1] + backw) {
								currentPlace = i;
							}
						}

						// Runs once per game. keylink stays non-zero until FreeGameSourse clears
						// it.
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

			// The first tap on an item only selects it and returns. Buying takes a tap on the
			// button below. Costs are 200, 100, 350 and 500 points. For example, with 250 points
			// item 2 shows the not-enough-points text and nothing is deducted.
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
							// Makes the count at least 1 after a purchase, even if it had gone to
							// 0 or below.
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
							// Counts cells whose third value is not -1. Mode 0 leaves out the last
							// ge_col entries. shengyuxiao is added to and is not cleared here.
							if (changmoshi == 0) {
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

	
}
