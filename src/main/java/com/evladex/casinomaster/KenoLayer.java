/*
 * Runs one Keno screen. start reads the stored balance, builds every sprite and enters the betting
 * state. In betting, touches mark up to ten of the 80 number blocks, set the per-spot bet from 1
 * to 10, quick-pick, clear or start. setStart charges bet times marks, shuffles the numbers 1 to
 * 80 and switches to ball drawing. tick then reveals the first 20 shuffled numbers, one every 10
 * ticks, flagging hits against the marked blocks. After the twentieth ball, doPayment credits the
 * pay-table prize, and the next touch returns to betting with the same marks kept.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class KenoLayer extends CasinoLayer{
	private static final float G_WIDTH = 480;
	private static final float G_HEIGHT = 320;
	
	private static final int DEPTH_BG = 1;
	private static final int DEPTH_INTERFACE = 4;
	private static final int DEPTH_TOP = 5;
	
	private static final int STATE_BET = 1;
	private static final int STATE_SHOW_BALL = 2;
	private static final int STATE_PAYMENT = 3;

	/**
	 * Shuffled numbers 1 to 80; only the first 20 entries are drawn in a round.
	 */
	int[] ballNumList = new int[80];
	MovieClip[] rollList = new MovieClip[5];
	CustomSprite[] ballList = new CustomSprite[20];
	CustomSprite[] betList = new CustomSprite[10];
	CustomSprite[] winTagList = new CustomSprite[10];
	
	/**
	 * Index is the Keno number minus one; isSelect records a player mark, while visible also shows
	 * drawn numbers during a round.
	 */
	CustomSprite[] selectList = new CustomSprite[80];
	
	/**
	 * Nine balance digits built as three groups of three; the other lists are sized to the digit
	 * counts passed to initDigit.
	 */
	CustomSprite[] balanceNumList = new CustomSprite[9];
	CustomSprite[] betNumList = new CustomSprite[9];
	CustomSprite[] winNumList = new CustomSprite[9];
	CustomSprite[] markNumList = new CustomSprite[2];
	CustomSprite[] hitNumList = new CustomSprite[2];
	
	CustomSprite txtStart;
	CustomSprite btnBetOne;
	CustomSprite btnBetMax;
	CustomSprite btnPick;
	CustomSprite btnClear;
	CustomSprite btnStart;
	CustomSprite betTable;
	CustomSprite info;
	CustomSprite warning;
	
	/**
	 * paymentDelay and showBallDelay hold absolute gameCount values, compared against the frame
	 * counter in tick.
	 */
	int paymentDelay;
	int state;
	int gameCount;
	int showBallDelay;
	int showBallCount;
	int balance;
	int betCount;
	int currentBet;
	int currentWin;
	int hitCount;
	
	boolean isPress;
	
	@Override
	public void start(){
		FlurryAgent.logEvent("keno",true);
		
		// Sprites from the previous screen are dropped before this layer builds its own;
		// initInterface must run before setBet, which touches those sprites.
		ImageManager.removeAllImage();
		balance = CasinoMasterActivity.getBalance();
		betCount = 1;
		initInterface();
		setBet();
		super.start();
	}
	
	private void initInterface(){
		initCustomSprite(R.raw.keno_bg,240,160,0.5f,0.5f,true,DEPTH_BG);
		info = initCustomSprite(R.raw.keno_info_bg,240,160,0.5f,0.5f,false,DEPTH_TOP);
		
		
		btnBetOne = initCustomSprite(R.raw.keno_btn_bet1_dim,9,6,0,0,false,DEPTH_INTERFACE);
		btnBetMax = initCustomSprite(R.raw.keno_btn_betmax_dim,104,6,0,0,false,DEPTH_INTERFACE);
		btnPick = initCustomSprite(R.raw.keno_btn_quick_dim,199,6,0,0,false,DEPTH_INTERFACE);
		btnClear = initCustomSprite(R.raw.keno_btn_clear_dim,294,6,0,0,false,DEPTH_INTERFACE);
		btnStart = initCustomSprite(R.raw.keno_btn_start_dim,389,6,0,0,false,DEPTH_INTERFACE);
		
		txtStart = initCustomSprite(R.raw.keno_start,91,170,0,0,false,DEPTH_INTERFACE);
		txtStart.speed = -5;
		
		betTable = initCustomSprite(R.raw.keno_table_01,7,94,0,0,true,DEPTH_INTERFACE);
		
		// number blocks: resource ids are consecutive, starting at the block for number 1
		for(int i = 0;i < 40;i++){
			// Numbers 1 to 40 form the upper four rows and 41 to 80 the lower four, ten per row.
			// For example, i = 23 puts number 24 at x = 3*34+93 = 195 and y = 266-2*26 = 214.
			selectList[i] = initCustomSprite(R.raw.keno_block_select_01+i,i%10*34+93,266 - (int)(i/10.0)*26,0,0,false,DEPTH_INTERFACE);
			selectList[i+40] = initCustomSprite(R.raw.keno_block_select_01+i+40,i%10*34+93,144 - (int)(i/10.0)*26,0,0,false,DEPTH_INTERFACE);
		}
		for(int i = 0;i < 10;i++){
			ballList[i*2] = initCustomSprite(R.raw.keno_ball_white_01,437,72+i*20,0,0,false,DEPTH_INTERFACE);
			ballList[i*2+1] = initCustomSprite(R.raw.keno_ball_white_01,456,72+i*20,0,0,false,DEPTH_INTERFACE);
			// Filled in reverse, so index 0 is the bottom row (y = 211) and index 9 the top (y =
			// 94).
			betList[9-i] = initCustomSprite(R.raw.keno_table_bet_01, 64, 94+i*13, 0,0, false, DEPTH_INTERFACE);
			winTagList[9-i] = initCustomSprite(R.raw.keno_win_tag, 81, 92+i*13,0,0,false,DEPTH_INTERFACE);
		}
		
		betList[0].visible = true;
		initDigit(betNumList,0,4,R.raw.keno_menu_num0,210,48,6,DEPTH_INTERFACE);
		initDigit(winNumList,0,6,R.raw.keno_menu_num0,310,48,6,DEPTH_INTERFACE);
		initDigit(markNumList,0,2,R.raw.keno_score_num_0,79,83,5,DEPTH_INTERFACE);
		initDigit(hitNumList,0,2,R.raw.keno_score_num_0,79,73,5,DEPTH_INTERFACE);
		// Each group starts 24 px after the previous one, leaving a gap between groups of three
		// digits.
		initDigit(balanceNumList,0,3,R.raw.keno_menu_num0,420-28,312,6,DEPTH_INTERFACE);
		initDigit(balanceNumList,3,3,R.raw.keno_menu_num0,420-4,312,6,DEPTH_INTERFACE);
		initDigit(balanceNumList,6,3,R.raw.keno_menu_num0,420+20,312,6,DEPTH_INTERFACE);
			
	}
	@Override
	public void stop(){
	}
	@Override
	public void pause(){
	}
	@Override
	public void resume(){
	}
	@Override
	public void tick(){
		gameCount++;
		if(state == STATE_BET){
			// Pulses the start prompt: alpha falls by 5 down to 100, rises by 5 to 220, then by 1
			// up to 255, then falls again.
			txtStart.alpha += txtStart.speed;
			if(txtStart.alpha <= 100)txtStart.speed = 5;
			if(txtStart.alpha >= 220 && txtStart.speed > 0)txtStart.speed = 1;
			if(txtStart.alpha >= 255)txtStart.speed = -5;

		}else if(state == STATE_SHOW_BALL){
			// Each ball is shown once gameCount passes showBallDelay, which is pushed 10 ticks
			// ahead after every ball.
			if(gameCount > showBallDelay){
				if(showBallCount == 20){
					doPayment();
					return;
				}
				SoundManager.playSound(R.raw.place_chips);
				ballList[showBallCount].visible = true;
				int ballNum = ballNumList[showBallCount];
				// Only marked numbers count as hits, so hitCount can never exceed the number of
				// marks used by doPayment.
				if(selectList[ballNum-1].isSelect){
					// The win tag sits at row index marks minus hits and moves down one row per
					// hit. With 5 marks, the first hit shows tag 4 and the fifth shows tag 0. With
					// 10 marks and no hits, the index would be 10, so the check skips it.
					if(countSelect() - hitCount < 10)winTagList[countSelect() - hitCount].visible = false;
					hitCount++;
					setDigit(hitNumList,0,2,R.raw.keno_score_num_0,hitCount,true);
					if(countSelect() - hitCount < 10)winTagList[countSelect() - hitCount].visible = true;
					selectList[ballNum-1].replaceSprite(R.raw.keno_block_bingo);
					// hit ball sprites, one per number
					ballList[showBallCount].replaceSprite(R.raw.keno_ball_yellow_01+ballNum - 1);
					
				}else{
					// A drawn but unmarked number is made visible with its drawn-block sprite.
					selectList[ballNum-1].visible = true;
					// drawn block sprites, one per number
					selectList[ballNum-1].replaceSprite(R.raw.keno_block_hit_01+ballNum - 1);
					// missed ball sprites, one per number
					ballList[showBallCount].replaceSprite(R.raw.keno_ball_white_01+ballNum - 1);
					
				}
				showBallCount++;
				showBallDelay = gameCount + 10;
			}
		}else if(state == STATE_PAYMENT){
			// paymentDelay equals the gameCount at payment, so the play-mode button overlays are
			// hidden on the very next tick.
			if(gameCount > paymentDelay){
				btnStart.visible = false;
				btnClear.visible = false;
				btnPick.visible = false;
				btnBetMax.visible = false;
				btnBetOne.visible = false;
				
			}
		}
		
		super.tick();
	}
	@Override
	public void onTouchDown(float x, float y){
		isPress = true;
		// While the info panel is showing, a touch only closes it.
		if(info.visible){
			info.visible = false;
		}else{
			// Bottom-left corner returns to the menu and ends the timed analytics event started in
			// start.
			if(x > 0 && x < 60 && y > 280 && y < 320){
				FlurryAgent.endTimedEvent("keno");
				ImageManager.setLayer(new MenuLayer());
			}
			if(x > 58 && x < 116 && y > 280 && y < 320){
				info.visible = true;
			}
			// Runs before the betting check, so the touch that leaves payment is also handled as a
			// betting touch once setBet sets STATE_BET.
			if(state == STATE_PAYMENT){
				if(gameCount > paymentDelay)setBet();
			}
			if(state == STATE_BET){
				int i;
				for(i = 0;i < 80; i++){
					if(selectList[i].hitTest(x, y)){
						SoundManager.playSound(R.raw.place_chips);
						// In betting, visible mirrors isSelect (setBet sets them equal), so it
						// decides whether a tap marks or unmarks. New marks are ignored once ten
						// exist.
						if(!selectList[i].visible){
							if(countSelect() < 10){
								selectList[i].visible = true;
								selectList[i].isSelect = true;
							}
						}else{
							selectList[i].isSelect = false;
							selectList[i].visible = false;
						}
						setTable();
						break;
					}
				}
				if(btnBetOne.hitTest(x, y)){
					// Cycles the per-spot bet 1, 2 … 10, then back to 1. Bet marker sprites are
					// consecutive ids, so the bet amount selects the image.
					if(betCount < 10)betCount++;
					else betCount = 1;
					// bet marker sprites, one per bet amount
					for(i = 0;i < 10; i++)betList[i].replaceSprite(R.raw.keno_table_bet_01 + betCount - 1);
					setTable();
				}
				if(btnBetMax.hitTest(x, y)){
					betCount = 10;
					for(i = 0;i < 10; i++)betList[i].replaceSprite(R.raw.keno_table_bet_01 + betCount - 1);
					setTable();
				}
				if(btnPick.hitTest(x, y)){
					for(i = 0;i < 80; i++){
						selectList[i].visible = false;
						selectList[i].isSelect = false;
					}
					// Random picks repeat until ten distinct blocks are marked; picking an
					// already-marked number changes nothing.
					while(countSelect() < 10){
						int ranNum = (int)(Math.random()*80);
						selectList[ranNum].visible = true;
						selectList[ranNum].isSelect = true;
					}
					setTable();
				}
				if(btnClear.hitTest(x, y)){
					for(i = 0;i < 80; i++){
						selectList[i].visible = false;
						selectList[i].isSelect = false;
					}
					setTable();
				}
				if(btnStart.hitTest(x, y)){
					setStart();
				}
			}
			super.onTouchDown(x, y);
		}
		
	}
	@Override
	public void onTouchMove(float x, float y){
		
	}
	@Override
	public void onTouchUp(float x, float y){
		
	}
	
	private void doPayment(){
		int[][] paymentList = new int[10][];
		paymentList[0] = new int[10];
		paymentList[0][0] = 30;
		
		paymentList[1] = new int[10];
		paymentList[1][0] = 10;
		paymentList[1][1] = 90;
		
		paymentList[2] = new int[10];
		paymentList[2][0] =10;
		paymentList[2][1] =20;
		paymentList[2][2] =160;
		
		paymentList[3] = new int[10];
		paymentList[3][0] =5;
		paymentList[3][1] =20;
		paymentList[3][2] =60;
		paymentList[3][3] =120;
		
		paymentList[4] = new int[10];
		paymentList[4][0] =5;
		paymentList[4][1] =10;
		paymentList[4][2] =30;
		paymentList[4][3] =150;
		paymentList[4][4] =500;
		
		paymentList[5] = new int[10];
		paymentList[5][0] =5;
		paymentList[5][1] =10;
		paymentList[5][2] =20;
		paymentList[5][3] =30;
		paymentList[5][4] =300;
		paymentList[5][5] =750;
		
		paymentList[6] = new int[10];
		paymentList[6][0] =5;
		paymentList[6][1] =5;
		paymentList[6][2] =10;
		paymentList[6][3] =60;
		paymentList[6][4] =120;
		paymentList[6][5] =360;
		paymentList[6][6] =1000;
		
		paymentList[7] = new int[10];
		paymentList[7][0] =5;
		paymentList[7][1] =5;
		paymentList[7][2] =10;
		paymentList[7][3] =30;
		paymentList[7][4] =60;
		paymentList[7][5] =190;
		paymentList[7][6] =900;
		paymentList[7][7] =7500;
		
		paymentList[8] = new int[10];
		paymentList[8][0] =5;
		paymentList[8][1] =5;
		paymentList[8][2] =10;
		paymentList[8][3] =20;
		paymentList[8][4] =40;
		paymentList[8][5] =80;
		paymentList[8][6] =200;
		paymentList[8][7] =800;
		paymentList[8][8] =12000;
		
		paymentList[9] = new int[10];
		paymentList[9][1] =5;
		paymentList[9][2] =10;
		paymentList[9][3] =20;
		paymentList[9][4] =30;
		paymentList[9][5] =50;
		paymentList[9][6] =100;
		paymentList[9][7] =300;
		paymentList[9][8] =6000;
		paymentList[9][9] =18000;
		
		if(hitCount > 0){
			// Row is marks minus one, column is hits minus one, times the per-spot bet. For
			// example, 5 marks, 3 hits and bet 2 give paymentList[4][2] = 30, times 2, for a prize
			// of 60. With ten marks, a single hit reads an unset entry and pays 0.
			currentWin = paymentList[countSelect()-1][hitCount-1]*betCount;
		}else{
			currentWin = 0;
		}
		
		balance += currentWin;
		CasinoMasterActivity.setBalance(balance);
		setDigit(balanceNumList,0,9,R.raw.keno_menu_num0,balance,true);
		setDigit(winNumList,0,6,R.raw.keno_menu_num0,currentWin,true);
		paymentDelay = gameCount + 0;
		state = STATE_PAYMENT;
		if(currentWin > 0){
			SoundManager.playSound(R.raw.coin);
		}
	}
	private void shuffleBallNum(){
		int i;
		for(i = 0;i < 80;i++)ballNumList[i] = i + 1;
		// 2000 swaps of two random positions; when ran1 equals ran2 the swap leaves the list
		// unchanged.
		for(i = 0;i < 2000;i++){
			int ran1 = (int)(Math.random()*80);
			int ran2 = (int)(Math.random()*80);
			int tempID = ballNumList[ran1];
			ballNumList[ran1] = ballNumList[ran2];
			ballNumList[ran2] = tempID;
		}
	}

	private void setStart(){
		// The cost is per spot. For example, bet 3 with 4 marks charges 12.
		int betSum = betCount * countSelect();
		if(countSelect() < 1){
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("Please select a number first.")
			.setPositiveButton("OK",
			        new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			            }
			        })
			.show();
		}else if(balance < betSum){
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Get more chips!")
			.setMessage("You don't have enough chips to play. Would you like to get more free chips?")
			.setPositiveButton("Yes",
			        new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			            	TapjoyConnect.getTapjoyConnectInstance().showOffers();
			            }
			        })
			.setNegativeButton("No", 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
					.show();
		}else{
			hitCount = 0;
			showBallCount = 0;
			txtStart.visible = false;
			btnStart.visible = true;
			btnClear.visible = true;
			btnPick.visible = true;
			btnBetMax.visible = true;
			btnBetOne.visible = true;

			// The stake is deducted and saved before any ball is drawn; doPayment later adds the
			// prize.
			balance -= betSum;
			CasinoMasterActivity.setBalance(balance);
			setDigit(balanceNumList,0,9,R.raw.keno_menu_num0,balance,true);
			showBallDelay = gameCount + 10;
			shuffleBallNum();
			state = STATE_SHOW_BALL;
		}
	}
	private void setTable(){
		int count = countSelect();
		// Shows one bet-marker row per marked spot, resets the hit display to 0 and refreshes the
		// totals.
		for(int i = 0; i < 10; i++)betList[i].visible = (i < count);
		// pay table sprites, one per number of marked spots
		betTable.replaceSprite(R.raw.keno_table_01 + count - 1);
		setDigit(markNumList,0,2,R.raw.keno_score_num_0,count,true);
		setDigit(hitNumList,0,2,R.raw.keno_score_num_0,0,true);
		setBalance();
	}
	private void setBet(){
		txtStart.visible = true;
		btnStart.visible = false;
		btnClear.visible = false;
		btnPick.visible = false;
		btnBetMax.visible = false;
		btnBetOne.visible = false;

		int i;
		for(i = 0;i < 10;i++)winTagList[i].visible = false;
		for(i = 0;i < 20;i++)ballList[i].visible = false;
		for(i = 0;i < 80;i++){
			selectList[i].replaceSprite(R.raw.keno_block_select_01+i);
			selectList[i].visible = selectList[i].isSelect;
		}
		currentWin = 0;
		setDigit(winNumList,0,6,R.raw.keno_menu_num0,currentWin,true);
		setTable();
		state = STATE_BET;
	}
	private int countSelect(){
		int count = 0;
		for(int i = 0;i < 80;i++){
			if(selectList[i].isSelect)count++;
		}
		return count;
	}
	private void setBalance(){
		int betSum = betCount * countSelect();
		// With nothing marked, the shown bet falls back to the per-spot bet instead of 0.
		if(betSum == 0)betSum = betCount;
		setDigit(balanceNumList,0,9,R.raw.keno_menu_num0,balance,true);
		setDigit(betNumList,0,4,R.raw.keno_menu_num0,betSum,true);
		setDigit(winNumList,0,6,R.raw.keno_menu_num0,currentWin,true);
	}
	private CustomSprite initCustomSprite(int fileName,float x,float y,float anchorX,float anchorY,boolean visible,int depth){
		CustomSprite sprite = new CustomSprite(fileName,depth);
		sprite.x = x;
		sprite.y = y;
		sprite.anchorX = anchorX;
		sprite.anchorY = anchorY;
		sprite.visible = visible;
		ImageManager.addSprite(sprite);
		return sprite;
	}
	private void initDigit(CustomSprite[] list, int startID, int numOfDigit, int fileName,float x,float y,float width,int depth){
		// Places numOfDigit sprites width apart from x, filling list from startID onward.
		for(int i = 0;i < numOfDigit;i++)list[i+startID] = initCustomSprite(fileName, x + width*i, y, 0.5f, 0.5f,true,depth);
	}
	private void setDigit(CustomSprite[] list, int startID, int numOfDigit,int fileName, int value,boolean hideDigit){
		int base;
		int index;
		for(int i = 0;i < numOfDigit;i++){
			// Works from the units digit leftwards. For example, 305 in 4 digits gives 5, 0 and 3
			// at indices 3, 2 and 1, while index 0 (base 1000 > 305) is hidden when hideDigit is
			// set. Digit images are consecutive ids from fileName.
			base = (int)Math.pow(10, i);
			index = numOfDigit - i - 1 + startID;
			list[index].visible = true;
			if(value >= base){
				list[index].replaceSprite(fileName + value/base%10);
			}else{
				if(hideDigit){
					// The units digit always shows, so a value of 0 displays as a single 0.
					if(i != 0){
						list[index].visible = false;
					}else{
						list[index].replaceSprite(fileName);
					}
				}else{
					list[index].replaceSprite(fileName);
				}
			}
		}
	}

}
