/*
 * Runs a roulette table on which the player drags chips onto a bet area, spins a wheel and is paid
 * per chip, all driven by a three-state machine advanced once per tick(). Touch handlers place,
 * undo, clear or replay chips only in the bet state. doSpin picks the winning pocket and deducts
 * the stakes; tick() waits for the wheel animation to stop and then calls doPayment, which credits
 * wins and records the result in a 21-entry history; doBet clears the table 180 ticks later. The
 * balance is read from CasinoMasterActivity in start() and written back after each spin and
 * payment, while currentBalance holds the balance minus the chips now on the table.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.casinomaster.mc.RouletteBetArea;
import com.evladex.casinomaster.mc.RouletteWheel;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class RouletteLayer extends CasinoLayer{
	/**
	 * States cycle BET, then SPIN (entered by doSpin), then PAYMENT (entered by doPayment once the
	 * wheel stops), then BET again (doBet, after the payment delay).
	 */
	private final static int STATE_BET=1;
	private final static int STATE_SPIN=2;
	private final static int STATE_PAYMENT=4;
	
	private final static int DEPTH_BG=1;
	private final static int DEPTH_INTERFACE=4;
	private final static int DEPTH_TOP=5;
	
	private final static float G_WIDTH=480;
	private final static float G_HEIGHT=320;
	
	/**
	 * chipID is both the number of chips on the table and the next free slot in chipList;
	 * rebetChipID is how many entries of the rebet arrays are valid.
	 */
	int state,chipID,paymentDelay,gameCount,rebetChipID,currentType,currentBet,currentWin,lastBet,lastWin;
	int selectedCount,selectedID,rebetSelectList[],rebetCountList[],balance,currentBalance;
	RouletteWheel wheel;
	MovieClip betArea;
	CustomSprite clear,rebet,undo,deal,info,stats,spin,chip,selectChipList[],chipList[];
	float rebetXList[],rebetYList[],shiftY;
	int result;
	int history[],spinDelay;
	CustomSprite balanceNum[],lastBetNum[],lastWinNum[],currentBetNum[],currentWinNum[];
	CustomSprite blackNum[],zeroNum[],redNum[];
	boolean isPress;
	/**
	 * Rows are bet types indexed by currentType, padded with -1 to 19 slots. Rows 0 to 4 are
	 * templates whose leading slots doSelect overwrites; each case writes the same number of slots
	 * every time, so the trailing -1s stay. Rows 5 to 16 are outside bets and end with the
	 * bet-area sprite id, 37 to 48, so that highlighting the row also lights the area itself.
	 */
	private int [][] typeList={
			{1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1},
			{1,2,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1},
			{0,1,2,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1},
			{1,2,3,4,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1},
			{1,2,3,4,5,6,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1},
			{1,4,7,10,13,16,19,22,25,28,31,34,37,-1,-1,-1,-1,-1,-1},
			{2,5,8,11,14,17,20,23,26,29,32,35,38,-1,-1,-1,-1,-1,-1},
			{3,6,9,12,15,18,21,24,27,30,33,36,39,-1,-1,-1,-1,-1,-1},
			{1,2,3,4,5,6,7,8,9,10,11,12,40,-1,-1,-1,-1,-1,-1},
			{13,14,15,16,17,18,19,20,21,22,23,24,41,-1,-1,-1,-1,-1,-1},
			{25,26,27,28,29,30,31,32,33,34,35,36,42,-1,-1,-1,-1,-1,-1},
			{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,43},
			{2,4,6,8,10,12,14,16,18,20,22,24,26,28,30,32,34,36,44},
			{1,3,5,7,9,12,14,16,18,19,21,23,25,27,30,32,34,36,45},
			{2,4,6,8,10,11,13,15,17,20,22,24,26,28,29,31,33,35,46},
			{1,3,5,7,9,11,13,15,17,19,21,23,25,27,29,31,33,35,47},
			{19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,48},
	};
	/**
	 * Indexed by roulette number 0 to 36; a true entry draws the number with the yellow history
	 * digits and lights sprite 46, a false one uses the red digits and sprite 45.
	 */
	private final static boolean blackList[]={false,false,true,false,true,false,true,false,true,false,true,true,false,true,false,true,false,true,false,false,true,false,true,false,true,false,true,false,true,true,false,true,false,true,false,true,false};
	/**
	 * Maps a pocket position on the wheel, 0 to 36, to the number shown in that pocket; doSpin
	 * indexes it with the same value it uses for the rotation.
	 */
	private final static int resultList[]={1,33,16,24,5,10,23,8,30,11,36,13,27,6,34,17,25,2,21,4,19,15,32,0,26,3,35,12,28,7,29,18,22,9,31,14,20};
	private final static int shuffleCardList[]=new int[208];
	int giveCardDelay;
	
	/**
	 * Arrays of 1000 match the chip cap checked in addChip; each of the 21 history slots owns two
	 * black digits, one zero sprite and two red digits.
	 */
	public RouletteLayer(){
		selectChipList=new CustomSprite[5];
		chipList=new CustomSprite[1000];
		rebetXList=new float[1000];
		rebetYList=new float[1000];
		rebetCountList=new int[1000];
		rebetSelectList=new int[1000];
		balanceNum=new CustomSprite[9];
		lastBetNum=new CustomSprite[7];
		lastWinNum=new CustomSprite[7];
		currentBetNum=new CustomSprite[7];
		currentWinNum=new CustomSprite[7];
		history=new int[21];
		blackNum=new CustomSprite[42];
		zeroNum=new CustomSprite[21];
		redNum=new CustomSprite[42];
	}
	
	public void start(){
		FlurryAgent.logEvent("roulette", true);
		
		// Existing sprites are dropped before initInterface builds this layer's sprites, so the
		// chip values below can only be set after it returns.
		ImageManager.removeAllImage();
		balance=currentBalance=CasinoMasterActivity.getBalance();
		initInterface();

		selectChipList[0].count=10;
		selectChipList[0].selectID=0;
		selectChipList[1].count=25;
		selectChipList[1].selectID=1;
		selectChipList[2].count=50;
		selectChipList[2].selectID=2;
		selectChipList[3].count=100;
		selectChipList[3].selectID=3;
		selectChipList[4].count=500;
		selectChipList[4].selectID=4;
		wheel.gotoAndStopFrame(1);
		betArea.gotoAndStopFrame(1);
		betArea.hideAllSprite();
		
		// The history starts filled with random numbers from 0 to 36 rather than played results.
		for (int i=0; i<21; i++) {
			history[i]=(int)(Math.random()*37);
		}
		setHistory();
		setButton(true);
		
		setSelectChip(selectChipList[0]);
		
		state=STATE_BET;
		super.start();
	}
	
	/**
	 * Sprites are registered with ImageManager in creation order; the chip being dragged is at
	 * DEPTH_TOP so it draws over the table and buttons.
	 */
	private void initInterface(){
		initCustomSprite(R.raw.roulette_bg,240, 160, 0.5f, 0.5f, true, DEPTH_BG);
		info=initCustomSprite(R.raw.roulette_info_bg,240, 160, 0.5f, 0.5f, false, DEPTH_TOP);
		
		chip=initCustomSprite(R.raw.roulette_chip_5,0, 0, 0.4f, 0.6f, false, DEPTH_TOP);
		clear=initCustomSprite(R.raw.roulette_btn_clear_dim,54 , 7, 0f, 0f, false, DEPTH_INTERFACE);
		rebet=initCustomSprite(R.raw.roulette_btn_rebet_dim,379, 7, 0f, 0f, false, DEPTH_INTERFACE);
		undo=initCustomSprite(R.raw.roulette_btn_undo_dim,99, 7, 0f, 0f, false, DEPTH_INTERFACE);
		spin=initCustomSprite(R.raw.roulette_btn_spin_dim,423, -1, 0f, 0f, false, DEPTH_INTERFACE);
		selectChipList[0]=initCustomSprite(R.raw.roulette_chip_10,174, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[1]=initCustomSprite(R.raw.roulette_chip_25,216, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[2]=initCustomSprite(R.raw.roulette_chip_50,258, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[3]=initCustomSprite(R.raw.roulette_chip_100,300, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[4]=initCustomSprite(R.raw.roulette_chip_500,342, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
	
		initDigit(lastBetNum, 0, 7, R.raw.roulette_menu_num0, 347, 283, 6, DEPTH_INTERFACE);
		initDigit(lastWinNum, 0, 7, R.raw.roulette_menu_num0, 347, 266, 6, DEPTH_INTERFACE);
		initDigit(currentBetNum, 0, 7, R.raw.roulette_menu_num0, 429, 283, 6, DEPTH_INTERFACE);
		initDigit(currentWinNum, 0, 7, R.raw.roulette_menu_num0, 429, 266, 6, DEPTH_INTERFACE);
		// The nine balance digits are created in three groups of three at x 392, 416 and 440,
		// leaving a gap between groups, but setDigit fills them as one nine-digit run.
		initDigit(balanceNum, 0, 3, R.raw.roulette_menu_num0, 392, 312, 6, DEPTH_INTERFACE);
		initDigit(balanceNum, 3, 3, R.raw.roulette_menu_num0, 416, 312, 6, DEPTH_INTERFACE);
		initDigit(balanceNum, 6, 3, R.raw.roulette_menu_num0, 440, 312, 6, DEPTH_INTERFACE);
		wheel=new RouletteWheel(-80, 138, DEPTH_INTERFACE);
		betArea=new RouletteBetArea(87, 51, DEPTH_INTERFACE);
		for (int i=0; i<21; i++) {
			initDigit(blackNum, i*2, 2, R.raw.roulette_num_yellow0, i*13+62, 285, 6, DEPTH_INTERFACE);
			initDigit(zeroNum, i, 1, R.raw.roulette_num_green0, i*13+65, 274, 6, DEPTH_INTERFACE);
			initDigit(redNum, i*2, 2, R.raw.roulette_num_red0, i*13+62, 264, 6, DEPTH_INTERFACE);
		}
	}
	
	public void stop(){}
	public void pause(){}
	public void resume(){}
	/**
	 * gameCount is the tick clock for blinking and for the payment delay.
	 */
	public void tick() {
		gameCount++;
		if (state==STATE_BET) {
			if (chip.visible) {
				// shiftY starts at 1 on touch down and grows by half each tick (1, 1.5, 2.25,
				// ...), so after ten ticks it passes 45 and is clamped, sliding the dragged chip
				// 45 pixels in y from the finger.
				if (shiftY<45) {
					shiftY*=1.5;
				}
				if (shiftY>45) {
					shiftY=45;
				}
				chip.x=chip.oldX;
				chip.y=chip.oldY+shiftY;
				// Runs every tick while dragging so the highlighted bet follows the chip.
				doSelect();
			}
			
		}else if (state==STATE_SPIN) {
			wheel.tick();
			if (!wheel.isPlay) {
				doPayment();
			}
		}else if (state==STATE_PAYMENT) {

			// True for 20 ticks and false for 20, so the winning areas blink with a 40-tick
			// period.
			showWinBetArea(gameCount%40<20);
			for(int i=0; i<chipID; i++){
				CustomSprite c=chipList[i];
				// Losing chips were given a target in doPayment and move a tenth of the remaining
				// distance each tick; winning chips keep targetX 0 and stay put.
				if (c.targetX!=0) {
					c.x+=(c.targetX-c.x)/10;
					c.y+=(c.targetY-c.y)/10;
				}
			}
			
			if (gameCount>paymentDelay) {
				doBet();
			}
		}
		
		
		
		super.tick();
	}
	
	public void onTouchDown(float x, float y){
		isPress=true;
		// While the info panel is open, a touch only closes it.
		if (info.visible) {
			info.visible=false;
		}else {
			// Bottom-left corner regions: x below 60 returns to the menu, x from 58 to 116 opens
			// the info panel.
			if (x>0&&x<60&&y>280&&y<320) {
				FlurryAgent.endTimedEvent("roulette");
				ImageManager.setLayer(new MenuLayer());
			}
			if (x>58&&x<116&&y>280&&y<320) {
				info.visible=true;
			}
			if (state==STATE_BET) {
				for (int i=0; i<5; i++) {
					if (selectChipList[i].hitTest(x, y)) {
						setSelectChip(selectChipList[i]);
						break;
					}
				}
				
				if (rebet.hitTest(x, y)) {
					doRebet();

				}else if (undo.hitTest(x, y)) {
					// Removes only the most recently placed chip; its rebet record is left in
					// place.
					if (chipID>0) {
						ImageManager.removeSprite(chipList[chipID-1]);
						chipID--;
						setCurrentBet();
						betArea.hideAllSprite();
					}
					
				}else if (clear.hitTest(x, y)) {
					for (int i=0; i<chipID; i++) {
						ImageManager.removeSprite(chipList[i]);
					}
					chipID=0;
					setCurrentBet();
					betArea.hideAllSprite();
				}else if (spin.hitTest(x, y)) {
					doSpin();
				}else{
					// No button was hit, so a drag of the selected chip begins at the touch point
					// with the smallest offset.
					shiftY=1;
					chip.replaceSprite((new int[]{R.raw.roulette_chip_10,R.raw.roulette_chip_25,R.raw.roulette_chip_50,R.raw.roulette_chip_100,R.raw.roulette_chip_500})[selectedID]);
					chip.visible=true;
					chip.oldX=x;
					chip.oldY=y;
				}
			}
			
			
			super.onTouchDown(x, y);
		}
	}
	
	/**
	 * Only the anchor moves here; tick() applies the offset and reselects.
	 */
	public void onTouchMove(float x, float y){
		if (state==STATE_BET) {
			chip.oldX=x;
			chip.oldY=y;
		}
	}
	
	public void onTouchUp(float x, float y){
		isPress=false;
		if (state==STATE_BET) {
			if (chip.visible) {
				// The chip is placed at its offset position, not at the finger, and only when
				// doSelect found a bet under it.
				if (doSelect()) {
					addChip(chip.x, chip.y);
					
				}
			}
			chip.visible=false;
		}
		
	}
	
	/**
	 * Lights the pocket of result and, for 1 to 36, every outside bet it wins, using the same
	 * sprite ids as typeList rows 5 to 16. Example: result 14 lights 14, 38 (14+1 is a multiple of
	 * 3), 41 (13 to 24), 43 (at most 18), 44 (even) and 46 or 45 by blackList.
	 */
	public void showWinBetArea(boolean enable){
		if (enable) {
			betArea.showSprite(result);
			// Zero wins no outside bet, so only its own pocket is shown.
			if (result>0) {
				if (result%3==0) {
					betArea.showSprite(39);
				}else if ((result+1)%3==0) {
					betArea.showSprite(38);
				}else {
					betArea.showSprite(37);
				}
				
				if (result<=12) {
					betArea.showSprite(40);
				}else if (result<=24) {
					betArea.showSprite(41);
				}else if (result<=36) {
					betArea.showSprite(42);
				}
				
				if (result<=18) {
					betArea.showSprite(43);
				}else {
					betArea.showSprite(48);
				}
				
				if (result%2==0) {
					betArea.showSprite(44);
				}else {
					betArea.showSprite(47);
				}
				
				if (blackList[result]) {
					betArea.showSprite(46);
				}else {
					betArea.showSprite(45);
				}
			}
			
		}else {
			betArea.hideAllSprite();
		}
	}
	
	/**
	 * Runs once per spin, on the tick the wheel stops, because it switches the state to PAYMENT.
	 */
	private void doPayment(){
		for(int i=0; i<chipID; i++){
			CustomSprite c=chipList[i];
			if (c.count!=0) {
				if (c.checkWin(result)) {
					// The stake was already taken at doSpin, so the ratio includes its return: a
					// 10 chip on a straight-up number with ratio 36 adds 360, a net gain of 350.
					currentWin+=c.count*c.ratio;
					balance+=c.count*c.ratio;
				}else {
					// Sends losing chips off the left edge towards the wheel's y; tick() animates
					// the move.
					c.targetX=-50;
					c.targetY=wheel.baseY;
				}
				// A zero count marks the chip as settled.
				c.count=0;
				
			}else {
				if (c.targetX!=0) {
					c.x+=(c.targetX-c.x)/10;
					c.y+=(c.targetY-c.y)/10;
				}
			}
		}
		
		setDigit(currentWinNum, 0, 7, R.raw.roulette_menu_num0, currentWin, true);
		setDigit(balanceNum, 0, 9, R.raw.roulette_menu_num0, balance, true);
		CasinoMasterActivity.setBalance(balance);
		
		// Shifts the history right by one, dropping the oldest entry, so index 0 is always the
		// newest result.
		for (int i=20; i>0; i--) {
			history[i]=history[i-1];
		}
		history[0]=result;
		setHistory();
		
		// The table stays in the payment state for 180 ticks before doBet clears it.
		paymentDelay=gameCount+180;
		state=STATE_PAYMENT;
		if (currentWin>0) {
			SoundManager.playSound(R.raw.coin);
		}
	}
	
	/**
	 * Each slot first hides all five of its sprites, then shows the green zero or a two-digit
	 * number in the colour blackList picks; leading zeros are hidden, so 7 shows one digit.
	 */
	private void setHistory(){
		for(int i=0; i<21; i++ ){
			CustomSprite black0=blackNum[i*2];
			CustomSprite black1=blackNum[i*2+1];
			CustomSprite zero=zeroNum[i];
			CustomSprite red0=redNum[i*2];
			CustomSprite red1=redNum[i*2+1];
			red1.visible=false;
			red0.visible=false;
			zero.visible=false;
			black1.visible=false;
			black0.visible=false;
			if (history[i]==0) {
				zeroNum[i].visible=true;
			}else{
				if (blackList[history[i]]) {
					setDigit(blackNum, i*2, 2, R.raw.roulette_num_yellow0, history[i], true);
				}else{
					setDigit(redNum, i*2, 2, R.raw.roulette_num_red0, history[i], true);
				}
			}
		}
		
		setDigit(lastBetNum, 0, 7, R.raw.roulette_menu_num0, lastBet, true);
		setDigit(lastWinNum, 0, 7, R.raw.roulette_menu_num0, lastWin, true);
		setDigit(currentBetNum, 0, 7, R.raw.roulette_menu_num0, currentBet, true);
		setDigit(currentWinNum, 0, 7, R.raw.roulette_menu_num0, currentWin, true);
		setDigit(balanceNum, 0, 9, R.raw.roulette_menu_num0, balance, true);
	}
	
	/**
	 * The finished round's totals become the last-bet and last-win figures; rebet records survive,
	 * so Rebet can replay this round's chips.
	 */
	private void doBet(){
		for (int i=0; i<chipID; i++) {
			ImageManager.removeSprite(chipList[i]);
		}
		chipID=0;
		lastBet=currentBet;
		lastWin=currentWin;
		
		currentBet=0;
		currentWin=0;
		setCurrentBet();
		setButton(true);
		
		setHistory();
		// Lights the winning areas once more so they stay shown after the blinking ends.
		showWinBetArea(true);
		state=STATE_BET;
	}
	
	/**
	 * Buttons are switched off for the spin; touch handling ignores them anyway until the state
	 * returns to BET.
	 */
	private void doSpin(){
		setButton(false);
		betArea.hideAllSprite();
		chip.visible=false;
		int resultID=(int)(Math.random()*37);
		// 37 pockets spread over 360 degrees
		wheel.addRotation=(float)(360.0/37*resultID);
		// Example: resultID 2 turns the wheel by about 19.46 degrees and makes the result 16.
		result=resultList[resultID];
		wheel.gotoAndPlayFrame(1);
		betArea.hideAllSprite();
		// Stakes on the table are deducted here, before the outcome is known, and the reduced
		// balance is saved.
		balance=currentBalance;
		CasinoMasterActivity.setBalance(balance);
		spinDelay=gameCount+60;
		state=STATE_SPIN;
	}
	
	/**
	 * Probes the bet area at four points 7 pixels from the chip centre and classifies the bet by
	 * which sprites they hit; hitTestSpriteList gives a sprite id, 0 to 36 for numbers, above 36
	 * for outside areas, and -1 when nothing is hit. Order matters: an earlier, stricter case
	 * wins, so a chip fully inside one number never counts as a split. Returns true and highlights
	 * the bet when a type was found, leaving currentType for addChip.
	 */
	private boolean doSelect(){
		currentType=-1;
		boolean isSelected=false;
		if (chip.visible) {
			float x=chip.x;
			float y=chip.y;
			int radius=7;
			int topLeft=betArea.hitTestSpriteList(x-radius, y+radius);
			int bottomLeft=betArea.hitTestSpriteList(x-radius, y-radius);
			int topRight=betArea.hitTestSpriteList(x+radius, y+radius);
			int bottomRight=betArea.hitTestSpriteList(x+radius, y-radius);
			//when select a number;
			if (topLeft==topRight&&topLeft==bottomLeft&&topLeft==bottomRight&&topLeft>=0&&topLeft<=36) {
				currentType=0;
				typeList[currentType][0]=topLeft;
			}//2 number H
			else if (topLeft==bottomLeft&&topRight==bottomRight&&topLeft>=0&&bottomLeft>=0&&topLeft<=36&&topRight<=36) {
				currentType=1;
				typeList[currentType][0]=topLeft;
				typeList[currentType][1]=topRight;
			}//2 number V
			else if (topLeft==topRight&&bottomLeft==bottomRight&&topLeft>=0&&bottomLeft>=0&&topRight>=0&&topLeft<=36&&bottomLeft<=36) {
				currentType=1;
				typeList[currentType][0]=topLeft;
				typeList[currentType][1]=bottomLeft;
			}//3 number H
			else if (topLeft==bottomLeft&&topLeft==0&&((topRight==2&&bottomRight==1)||(topRight==3&&bottomRight==2))) {
				currentType=2;
				typeList[currentType][0]=topLeft;
				typeList[currentType][1]=topRight;
				typeList[currentType][2]=bottomRight;
			}//3 number V
			else if (topLeft==topRight&&bottomLeft==bottomRight&&topLeft<=36&&topRight<=36&&(bottomLeft==40||bottomLeft==41||bottomLeft==42)) {
				currentType=2;
				typeList[currentType][0]=topLeft;
				typeList[currentType][1]=topLeft+1;
				typeList[currentType][2]=topLeft+2;
			}//4 number 
			else if (topLeft!=topRight&&topLeft!=bottomLeft&&bottomRight!=topRight&&bottomRight!=bottomLeft&&topLeft>0&&topRight>0&&bottomLeft>0&&bottomRight>0&&topLeft<=36&&topRight<=36&&bottomLeft<=36&&bottomRight<=36) {
				currentType=3;
				typeList[currentType][0]=topLeft;
				typeList[currentType][1]=bottomLeft;
				typeList[currentType][2]=topRight;
				typeList[currentType][3]=bottomRight;
			}//4 number 0 1 2 3
			else if (topLeft==0&&bottomLeft==-1&&topRight==1&&bottomRight==40) {
				currentType=3;
				typeList[currentType][0]=0;
				typeList[currentType][1]=1;
				typeList[currentType][2]=2;
				typeList[currentType][3]=3;
			}//6 number 
			else if (topLeft!=topRight&&bottomLeft==bottomRight&&topLeft<=36&&topRight<=36&&(bottomLeft==40||bottomLeft==41||bottomLeft==42)) {
				currentType=4;
				typeList[currentType][0]=topLeft;
				typeList[currentType][1]=topLeft+1;
				typeList[currentType][2]=topLeft+2;
				typeList[currentType][3]=topRight;
				typeList[currentType][4]=topRight+1;
				typeList[currentType][5]=topRight+2;
			}
			
			// All four probes on one outside area map it to its row: 37 gives row 5, 48 gives row
			// 16.
			if (topLeft==topRight&&topLeft==bottomLeft&&topLeft==bottomRight&&topLeft>36) {
				currentType=topLeft-36+4;
			}
			// While a finger is down, a probe over no bet clears the highlight; after release a
			// previous highlight is left as it is.
			if (isPress) {
				betArea.hideAllSprite();
			}
			if (currentType!=-1) {
				betArea.hideAllSprite();
				for (int i=0; i<19; i++) {
					if (typeList[currentType][i]!=-1) {
						betArea.showSprite(typeList[currentType][i]);
					}
				}
				isSelected=true;
			}
		}
		return isSelected;
	}
	
	/**
	 * The chosen chip's value and index become the current selection, and every selector is
	 * redrawn so only it uses the highlighted image.
	 */
	private void setSelectChip(CustomSprite c){
		int chipRaw[]=new int[]{R.raw.roulette_chip_10,R.raw.roulette_chip_25,R.raw.roulette_chip_50,R.raw.roulette_chip_100,R.raw.roulette_chip_500};
		int chipSelectedRaw[]=new int[]{R.raw.roulette_chip_10s,R.raw.roulette_chip_25s,R.raw.roulette_chip_50s,R.raw.roulette_chip_100s,R.raw.roulette_chip_500s};
		selectedCount=c.count;
		selectedID=c.selectID;
		for (int i=0; i<5; i++) {
			if (selectChipList[i]!=c) {
				selectChipList[i].replaceSprite(chipRaw[selectChipList[i].selectID]);
			}else {
				selectChipList[i].replaceSprite(chipSelectedRaw[selectChipList[i].selectID]);
			}
		}
	}
	
	/**
	 * Replays the recorded chips through doSelect and addChip, so each is rechecked against the
	 * bet area and the balance. tempID is captured because addChip rewrites rebetChipID on each
	 * added chip.
	 */
	private void doRebet(){
		for (int i=0; i<chipID; i++) {
			ImageManager.removeSprite(chipList[i]);
		}
		chipID=0;
		setCurrentBet();
		int tempID=rebetChipID;
		chip.visible=true;
		for (int i=0; i<tempID;i++) {
			chip.x=rebetXList[i];
			chip.y=rebetYList[i];
			selectedCount=rebetCountList[i];
			selectedID=rebetSelectList[i];
			doSelect();
			// Must be read before addChip, which lowers currentBalance when the chip is placed.
			boolean refused=selectedCount>currentBalance;
			addChip(rebetXList[i],rebetYList[i]);
			// Replay stops after the first chip whose value exceeded what was left of the balance.
			if (refused) {
				break;
			}
		}
		chip.visible=false;
		// The loop overwrote the selected value, so the selector is reset to the first chip.
		setSelectChip(selectChipList[0]);
	}
	
	private void setCurrentBet(){
		currentBet=0;
		for (int i=0; i<chipID; i++) {
			currentBet+=chipList[i].count;
		}
		setDigit(currentBetNum, 0, 7, R.raw.roulette_menu_num0, currentBet, true);
		// currentBalance is what is left after the chips on the table; addChip refuses a chip
		// larger than this.
		currentBalance=balance-currentBet;
		setDigit(balanceNum, 0, 9, R.raw.roulette_menu_num0, currentBalance, true);
	}
	
	/**
	 * isEnable true hides the four sprites and false shows them.
	 */
	private void setButton(boolean isEnable){
		CustomSprite c1=rebet;
		CustomSprite c2=clear;
		CustomSprite c3=undo;
		CustomSprite c4=spin;
		boolean enable=!isEnable;
		c1.visible=enable;
		c2.visible=enable;
		c3.visible=enable;
		c4.visible=enable;
	}
	
	private void addChip(float x, float y){
		// Needs a bet found by doSelect and a free slot among the 1000; otherwise nothing happens.
		if (currentType!=-1&&chipID<1000) {
			// Too few chips left opens a dialog whose Yes button shows the Tapjoy offers; No only
			// closes it.
			if (currentBalance<selectedCount) {
				new AlertDialog.Builder(ImageManager.context).setTitle("Get more chips!").setMessage("You don't have enough chips to play. Would you like to get more free chips?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						TapjoyConnect.getTapjoyConnectInstance().showOffers(); 
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}else{
				SoundManager.playSound(R.raw.place_chips);
				chipList[chipID]=initCustomSprite((new int[]{R.raw.roulette_chip_10,R.raw.roulette_chip_25,R.raw.roulette_chip_50,R.raw.roulette_chip_100,R.raw.roulette_chip_500})[selectedID], x, y, 0.4f, 0.6f, true, DEPTH_INTERFACE);
				chipList[chipID].oldX=x;
				chipList[chipID].oldY=y;
				chipList[chipID].scaleX=chipList[chipID].scaleY=0.7f;
				chipList[chipID].count=selectedCount;
				chipList[chipID].typeID=currentType;
				chipList[chipID].mcID=chipID;
				chipList[chipID].setTypeList(typeList[currentType]);
				
				// Position, chip index and value are kept so doRebet can rebuild this chip later.
				rebetXList[chipID]=x;
				rebetYList[chipID]=y;
				rebetSelectList[chipID]=selectedID;
				rebetCountList[chipID]=selectedCount;
				// Ratios are total returns per unit: 36 straight, 18 split, 12 street, 9 corner, 6
				// six-line, 3 for columns and dozens, 2 for the even-money rows 11 to 16.
				if (currentType==0) {
					chipList[chipID].ratio=36;
				}else if (currentType==1) {
					chipList[chipID].ratio=18;
				}else if (currentType==2) {
					chipList[chipID].ratio=12;
				}else if (currentType==3) {
					chipList[chipID].ratio=9;
				}else if (currentType==4) {
					chipList[chipID].ratio=6;
				}else if (currentType>=5&&currentType<=10) {
					chipList[chipID].ratio=3;
				}else if (currentType>=11&&currentType<=16) {
					chipList[chipID].ratio=2;
				}
				
				chipID++;
				rebetChipID=chipID;
				setCurrentBet();
			}
		}
	}
	
	private CustomSprite initCustomSprite(int fileName, float x, float y, float anchorX, float anchorY, boolean visible, int depth){
		CustomSprite c = new CustomSprite(fileName, depth);
		c.x=x;
		c.y=y;
		c.anchorX=anchorX;
		c.anchorY=anchorY;
		c.visible=visible;
		ImageManager.addSprite(c);
		return c;	
	}
	
	/**
	 * Lays numOfDigit sprites left to right from x, each width apart, into list starting at
	 * startID.
	 */
	private void initDigit(CustomSprite[] list, int startID, int numOfDigit, int fileName, float x, float y, float width, int depth){
		for (int i=0; i<numOfDigit; i++) {
			list[i+startID]=initCustomSprite(fileName, x+i*width, y, 0.5f, 0.5f, true, depth);
		}
	}
	
	/**
	 * Draws value right-aligned, the last sprite being the units digit, and assumes the ten digit
	 * images have consecutive resource ids starting at rawID. Example with 7 digits and 305: units
	 * 5, tens 0, hundreds 3, the upper four hidden. With hideDigit, 0 or a negative value shows a
	 * single 0; a value needing more digits shows only its lowest numOfDigit digits.
	 */
	private void setDigit(CustomSprite[] list, int startID, int numOfDigit, int rawID, int value, boolean hideDigit){
		for (int i=0; i<numOfDigit; i++) {
			int num=(int)Math.pow(10, i);
			int id=numOfDigit-i-1+startID;
			list[id].visible=true;
			if (value>=num) {
				list[id].replaceSprite(value/num%10+rawID);
			}else {
				if (hideDigit&&i!=0) {
					list[id].visible=false;
				}else {
					list[id].replaceSprite(rawID);
				}
			}
		}
	}
}
