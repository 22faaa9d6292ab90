/*
 * Runs a five-reel slot machine with a bet, spin and payment cycle driven by tick and touch
 * events. start loads the stored balance, builds the sprites through initInterface and enters the
 * bet state. Touches in that state change the number of paid lines and the per-line bet, and the
 * spin area calls setStateSpin. setStateSpin charges lineCount times betCount, draws weighted
 * random symbols for three rows of each reel and starts the reel animations; tick then waits a
 * fixed number of ticks and calls setStatePayment to score the enabled lines. The balance is
 * written back to CasinoMasterActivity after every charge and payout, and setBalance redraws every
 * counter from the shared fields.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.casinomaster.mc.SlotMachineRoll;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class SlotMachineLayer extends CasinoLayer{
	
	private static final float G_WIDTH=480;
	private static final float G_HEIGHT=320;	
	
	private static final int DEPTH_BG=1;
	private static final int DEPTH_INTERFACE=4;
	private static final int DEPTH_TOP=5;	
	
	private static final int STATE_BET=1;
	private static final int STATE_SPIN=2;
	private static final int STATE_PAYMENT=3;	
	
	/**
	 * Current phase: STATE_BET accepts line, bet and spin touches, STATE_SPIN animates the reels,
	 * and STATE_PAYMENT holds the result on screen before the next round.
	 */
	int state;
	
	/**
	 * Both delays are absolute gameCount values, not durations: setStateSpin sets spinDelay 60
	 * ticks ahead and setStatePayment sets paymentDelay 20 ticks ahead.
	 */
	int spinDelay;
	int paymentDelay;
	
	CustomSprite[] balanceNumList=new CustomSprite[9];
	int balance;
	int currentBalance;	
	
	CustomSprite[] lastBetNumList=new CustomSprite[7];
	int lastBet;
	
	CustomSprite[] lastWinNumList=new CustomSprite[7];
	int lastWin;
	
	CustomSprite[] currentBetNumList=new CustomSprite[7];
	/**
	 * Total stake for one spin, lineCount times betCount. Only setBalance recomputes it, so it
	 * goes stale if lineCount or betCount change without a setBalance call.
	 */
	int currentBet;	

	
	CustomSprite[] currentWinNumList=new CustomSprite[7];	
	/**
	 * Sum of all line payouts for the current spin; setStateSpin resets it to 0 before
	 * setStatePayment adds to it.
	 */
	int currentWin;	
	
	CustomSprite clear;
	CustomSprite info;
	CustomSprite deal;
	CustomSprite rebet;	
	CustomSprite stats;
	
	int selectedCount;
	int selectedID;	
	
	CustomSprite[] selectChipList=new CustomSprite[5];
	
	int gameCount;
	int chipID;
	
	CustomSprite[] chipList=new CustomSprite[1000];
	
	float[] rebetXList=new float[1000];
	float[] rebetYList=new float[1000];
	int[] rebetCountList=new int[1000];
	int[] rebetSelectList=new int[1000];
	float shiftY;
	int rebetChipID;	
	
	/**
	 * One reel per column, left to right; this class stores each reel's symbol ids (1 to 6) for
	 * rows 1, 2 and 3 in item1, item2 and item3.
	 */
	MovieClip[] rollList=new MovieClip[5];

	int giveCardDelay;
	
	boolean isPress;
	
	int[] shuffleCardList=new int[208];
	int shuffleCardID;
	int currentType;
	
	int betCount;	
	/**
	 * lineCount runs 1 to 5 and betCount 10 to 90 in steps of 10, as kept by the Line, Bet and Max
	 * touch areas.
	 */
	int lineCount;
	
	CustomSprite[] dimLeft=new CustomSprite[5];
	CustomSprite[] dimRight=new CustomSprite[5];
	/**
	 * Indexed by pay line: 0 is the middle row, 1 is row 1, 2 is row 3, and 3 and 4 are the two
	 * diagonals, matching the order setStatePayment checks them.
	 */
	CustomSprite[] winLine=new CustomSprite[5];
	
	CustomSprite[] creditNumList=new CustomSprite[9];
	CustomSprite[] lineNumList=new CustomSprite[9];
	CustomSprite[] betNumList=new CustomSprite[9];
	CustomSprite[] betTotalNumList=new CustomSprite[9];
	CustomSprite[] winNumList=new CustomSprite[9];
	
	/**
	 * Its visibility doubles as the auto-spin flag: while it is visible, tick starts the next spin
	 * on its own after each payment.
	 */
	CustomSprite btnStopSpin;	
	
	@Override
	public void start() {
		FlurryAgent.logEvent("slotmachine", true);		
		
		// Clears sprites left by the previous layer before this layer registers its own.
		ImageManager.removeAllImage();		
		
		balance=CasinoMasterActivity.getBalance();
		currentBalance=balance;
		
		lineCount=5;
		betCount=10;

		currentWin=0;
		
		initInterface();
		
		// Computes currentBet (5 lines times 10 = 50) and draws all counters before the first
		// touch can read them.
		setBalance();
		
		state=STATE_BET;
		
		super.start();		
	}
	
	/**
	 * Builds the background, info panel, five reels, line markers and digit displays; the info
	 * panel and stop button start hidden.
	 */
	private void initInterface(){	
		initCustomSprite(R.raw.slotmachine_bg,240,160,0.5f,0.5f,true,DEPTH_INTERFACE);	
		info=initCustomSprite(R.raw.slotmachine_info_bg,240,160,0.5f,0.5f,false,5);
		
		//Balance
		initDigit(balanceNumList,0 ,3,R.raw.slotmachine_menu_num0,392,312,6,DEPTH_INTERFACE);
		// The nine balance digits sit in three groups of three at x 392, 416 and 440, but setDigit
		// fills them as one nine-digit number.
		initDigit(balanceNumList,3 ,3,R.raw.slotmachine_menu_num0,416,312,6,DEPTH_INTERFACE);
		initDigit(balanceNumList,6 ,3,R.raw.slotmachine_menu_num0,440,312,6,DEPTH_INTERFACE);		
		
		rollList[0]=new SlotMachineRoll(42,113,1);
		rollList[1]=new SlotMachineRoll(124,113,1);
		rollList[2]=new SlotMachineRoll(206,113,1);
		rollList[3]=new SlotMachineRoll(288,113,1);
		rollList[4]=new SlotMachineRoll(370,113,1);
		
		for (int i=0;i<5;i++){
			rollList[i].gotoAndStopFrame(2);
		}
		
		// Placed at -1,-1 and hidden; tick and the auto-spin toggle only read and flip its visible
		// flag.
		btnStopSpin=initCustomSprite(R.raw.slotmachine_btn_stop,-1,-1,0,0,false,DEPTH_INTERFACE);
		
		// Tags are indexed by pay line like winLine; a visible dim tag marks a line that is not
		// being paid.
		dimLeft[0]=initCustomSprite(R.raw.slotmachine_tag_dim1_1,13,190,0,0,false,DEPTH_INTERFACE);
		dimLeft[1]=initCustomSprite(R.raw.slotmachine_tag_dim2_1,13,264,0,0,false,DEPTH_INTERFACE);
		dimLeft[2]=initCustomSprite(R.raw.slotmachine_tag_dim3_1,13,115,0,0,false,DEPTH_INTERFACE);
		dimLeft[3]=initCustomSprite(R.raw.slotmachine_tag_dim4_1,13,241,0,0,false,DEPTH_INTERFACE);
		dimLeft[4]=initCustomSprite(R.raw.slotmachine_tag_dim5_1,13,138,0,0,false,DEPTH_INTERFACE);
		
		dimRight[0]=initCustomSprite(R.raw.slotmachine_tag_dim1_1,445,190,0,0,false,DEPTH_INTERFACE);
		dimRight[1]=initCustomSprite(R.raw.slotmachine_tag_dim2_1,445,264,0,0,false,DEPTH_INTERFACE);
		dimRight[2]=initCustomSprite(R.raw.slotmachine_tag_dim3_1,445,115,0,0,false,DEPTH_INTERFACE);
		dimRight[3]=initCustomSprite(R.raw.slotmachine_tag_dim4_1,445,241,0,0,false,DEPTH_INTERFACE);
		dimRight[4]=initCustomSprite(R.raw.slotmachine_tag_dim5_1,445,138,0,0,false,DEPTH_INTERFACE);		
		
		winLine[0]=initCustomSprite(R.raw.slotmachine_line01,38,196,0,0,false,DEPTH_INTERFACE);
		winLine[1]=initCustomSprite(R.raw.slotmachine_line02,38,270,0,0,false,DEPTH_INTERFACE);
		winLine[2]=initCustomSprite(R.raw.slotmachine_line03,38,121,0,0,false,DEPTH_INTERFACE);
		winLine[3]=initCustomSprite(R.raw.slotmachine_line04,38,133,0,0,false,DEPTH_INTERFACE);
		winLine[4]=initCustomSprite(R.raw.slotmachine_line05,38,143,0,0,false,DEPTH_INTERFACE);		
		
		initDigit(creditNumList,0,9,R.raw.slotmachine_score_num0,76,40,9,DEPTH_INTERFACE);	
		initDigit(lineNumList,0,1,R.raw.slotmachine_score_num0,205,40,9,DEPTH_INTERFACE);	
		initDigit(betNumList,0,2,R.raw.slotmachine_score_num0,285,40,9,DEPTH_INTERFACE);	
		initDigit(betTotalNumList,0,3,R.raw.slotmachine_score_num0,366,40,9,DEPTH_INTERFACE);	
		initDigit(winNumList,0,7,R.raw.slotmachine_score_num0,238,77,9,DEPTH_INTERFACE);	
	}
	
	@Override
	public void stop() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		
	}	
	
	@Override
	public void tick() {
		// The counter advances before the state checks, so a spin pays once gameCount passes
		// spinDelay, 61 ticks after it started.
		gameCount++;		
		
		if (state==STATE_SPIN){
			for (int i=0;i<5;i++){
				rollList[i].tick();
			}			
			
			if (gameCount>spinDelay){
				setStatePayment();				
			}
		}else if (state==STATE_PAYMENT){			
			if (gameCount>paymentDelay){
				
				// Auto-spin checks the balance first, so a short balance returns to betting
				// instead of opening the dialog in setStateSpin.
				if (btnStopSpin.visible){
					if (balance<currentBet){
						state=STATE_BET;
					}else{
						setStateSpin();
					}					
				}else{
					state=STATE_BET;
				}				
			}		
		}					
		
		super.tick();
	}

	public void onTouchDown(float x, float y) {
		isPress=true;
		
		// While the info panel is up, a touch only closes it; no other area is handled and
		// super.onTouchDown is not called.
		if (info.visible){
			info.visible=false;
		}else{
			//Exit
			if (x>0 && x<60 && y>280 && y<320){	
				FlurryAgent.endTimedEvent("slotmachine");
				ImageManager.setLayer(new MenuLayer());
			}			
			
			//Info
			if (x>58 && x<116 && y>280 && y<320){
				info.visible=true;
			}

			//Auto spin toggle
			if (x>0 && x<63 && y>0 && y<60){
				// Allowed in any state, so auto-spin can be switched off mid-round; the change
				// takes effect at the next payment.
				btnStopSpin.visible=!btnStopSpin.visible;
			}				
			
			if (state==STATE_BET){
				//Info
				if (x>63 && x<160 && y>0 && y<60){
					info.visible=true;
				}						
				
				//Line
				if (x>164 && x<245 && y>0 && y<60){
					// Cycles 1, 2, 3, 4, 5, 1. Example: from 5 it wraps to 1, so only tag 0 is
					// undimmed and only winLine[0] is shown as a preview.
					if (lineCount<5){
						lineCount++;
					}else{
						lineCount=1;
					}
					
					for (int i=0;i<5;i++){
						winLine[i].visible=false;
						
						if (i<=lineCount-1){
							dimLeft[i].visible=false;
							dimRight[i].visible=false;
						}else{
							dimLeft[i].visible=true;
							dimRight[i].visible=true;
						}						
					}
					winLine[lineCount-1].visible=true;					
					
					setBalance();
				}		
	
				//Bet
				if (x>252 && x<330 && y>0 && y<60){
					// Cycles 10, 20 up to 90, then back to 10; setBalance then updates currentBet,
					// e.g. 5 lines at 30 gives 150.
					if (betCount<90){
						betCount+=10;
					}else{
						betCount=10;
					}
					
					setBalance();
				}
				
				//Max
				if (x>336 && x<415 && y>0 && y<60){
					lineCount=5;
					betCount=90;
					for (int i=0;i<5;i++){
						winLine[i].visible=true;
						
						dimLeft[i].visible=false;
						dimRight[i].visible=false;
					}					
					
					setBalance();
				}		
				
				//Spin
				if (x>415 && x<480 && y>0 && y<60){			
					// setStateSpin checks the balance itself and shows the dialog when it is
					// short.
					setStateSpin();
				}	
				
			}
			
			super.onTouchDown(x,y);			
		}
		
		
	}

	public void onTouchMove(float x, float y) {
		
	}

	public void onTouchUp(float x, float y) {
		
	}	
	
	/**
	 * Scores each enabled line, adds the total to the balance and stores it. A line counts only if
	 * lineCount reaches its number, so with lineCount 2 only the middle row and row 1 pay.
	 */
	private void setStatePayment(){		
		//Payout per item for 3, 4 and 5 matches
		int prize[][]={
				{0,0,0},
				{500,1000,3000},
				{200,500,1000},
				{100,200,500},
				{50,100,200},
				{30,50,100},
				{10,30,50},
		};				

		//Row2
		int winCount=checkWin(rollList[0].item2,rollList[1].item2,rollList[2].item2,rollList[3].item2,rollList[4].item2);	
		// Payout is prize[symbol on reel 0][matches minus 3] scaled by betCount/10; e.g. five
		// symbol 1s at bet 90 give 3000*90/10 = 27000. Row 0 of the table is never used because
		// symbols run 1 to 6.
		if (winCount>=3&&lineCount>=1){			
			winLine[0].visible=true;
			currentWin+=prize[rollList[0].item2][winCount-3]*betCount/10;
		}
		
		//Row1
		winCount=checkWin(rollList[0].item1,rollList[1].item1,rollList[2].item1,rollList[3].item1,rollList[4].item1);
		
		if (winCount>=3&&lineCount>=2){						
			winLine[1].visible=true;			
			
			currentWin+=prize[rollList[0].item1][winCount-3]*betCount/10;
		}	

		//Row3
		winCount=checkWin(rollList[0].item3,rollList[1].item3,rollList[2].item3,rollList[3].item3,rollList[4].item3);
		
		if (winCount>=3&&lineCount>=3){						
			winLine[2].visible=true;
			
			currentWin+=prize[rollList[0].item3][winCount-3]*betCount/10;
		}	
		
		//Diagonal starting at row1
		winCount=checkWin(rollList[0].item1,rollList[1].item2,rollList[2].item3,rollList[3].item2,rollList[4].item1);
		
		if (winCount>=3&&lineCount>=4){						
			winLine[3].visible=true;
			
			currentWin+=prize[rollList[0].item1][winCount-3]*betCount/10;
		}	
		
		//Diagonal starting at row3
		winCount=checkWin(rollList[0].item3,rollList[1].item2,rollList[2].item1,rollList[3].item2,rollList[4].item3);
		
		if (winCount>=3&&lineCount>=5){						
			winLine[4].visible=true;
			
			currentWin+=prize[rollList[0].item3][winCount-3]*betCount/10;
		}		
		
		if (currentWin>0){
			SoundManager.playSound(R.raw.coin);
		}
		
		// The balance is credited and stored in CasinoMasterActivity before the counters are
		// redrawn, so the win and the new credit appear together.
		balance+=currentWin;					
		
		CasinoMasterActivity.setBalance(balance);
		
		setBalance();		
		
		// Holds the result for 20 ticks before tick decides between auto-spin and returning to
		// betting.
		paymentDelay=gameCount+20;
		
		state=STATE_PAYMENT;
	}
	
	/**
	 * Counts how many reels from the left match the first reel without a gap. For 3,3,5,3,3 it
	 * returns 2, since the run stops at the third reel; it never returns less than 1.
	 */
	private int checkWin(int col1, int col2, int col3, int col4, int col5) {
		if (col1==col2 && col1==col3 && col1==col4 && col1==col5){
			return 5;
		}else if (col1==col2 && col1==col3 && col1==col4){
			return 4;
		}else if (col1==col2 && col1==col3){
			return 3;
		}else if (col1==col2){
			return 2;
		}else{
			return 1;
		}
	}	
	
	private void setStateSpin(){
		
		if (balance>=currentBet){
			SoundManager.playSound(R.raw.lucky_draw);
				
			//Clear Line
			for (int i=0;i<5;i++){
				winLine[i].visible=false;			
			}		
			
			// The stake is taken and saved before the symbols are drawn, so leaving during a spin
			// keeps the charge and pays nothing.
			balance-=currentBet;				
			currentWin=0;
			
			CasinoMasterActivity.setBalance(balance);				
			
			setBalance();			
			
			//Re-roll up to 20 times until a line of 3 or more appears; the icon images have consecutive resource ids from slotmachine_icon01
			for (int j=0;j<20;j++){				
				for (int i=0;i<5;i++){
					// These six calls fill the other symbol slots with random images from
					// unconverted getItemID values; they are not stored and are never scored.
					rollList[i].replaceSprite(R.raw.slotmachine_icon01,getItemID()+R.raw.slotmachine_icon01-1,1);			
					rollList[i].replaceSprite(R.raw.slotmachine_icon02,getItemID()+R.raw.slotmachine_icon01-1,1);	
					rollList[i].replaceSprite(R.raw.slotmachine_icon03,getItemID()+R.raw.slotmachine_icon01-1,1);	
					rollList[i].replaceSprite(R.raw.slotmachine_icon04,getItemID()+R.raw.slotmachine_icon01-1,1);	
					rollList[i].replaceSprite(R.raw.slotmachine_icon05,getItemID()+R.raw.slotmachine_icon01-1,1);	
					rollList[i].replaceSprite(R.raw.slotmachine_icon06,getItemID()+R.raw.slotmachine_icon01-1,1);	
					
					// Only item1 to item3 are scored. Their images go through convertItemID
					// because symbol ids and icon image order differ, e.g. symbol 2 shows the
					// fourth icon image.
					rollList[i].item1=getItemID();			
					rollList[i].replaceSprite(R.raw.slotmachine_icon04,convertItemID(rollList[i].item1)+R.raw.slotmachine_icon01-1,2);
					
					rollList[i].item2=getItemID();			
					rollList[i].replaceSprite(R.raw.slotmachine_icon05,convertItemID(rollList[i].item2)+R.raw.slotmachine_icon01-1,2);
					
					rollList[i].item3=getItemID();			
					rollList[i].replaceSprite(R.raw.slotmachine_icon06,convertItemID(rollList[i].item3)+R.raw.slotmachine_icon01-1,2);				
				}

				// Checks all five lines whatever lineCount is, so a loop can stop on a run on an
				// unpaid line. If none of the 20 rolls has a run of three, the twentieth roll is
				// kept.
				int winCount=checkWin(rollList[0].item2,rollList[1].item2,rollList[2].item2,rollList[3].item2,rollList[4].item2);	
				if (winCount>=3){
					break;
				}		
				
				//Line 1
				winCount=checkWin(rollList[0].item1,rollList[1].item1,rollList[2].item1,rollList[3].item1,rollList[4].item1);
				if (winCount>=3){
					break;
				}		

				//Line 3
				winCount=checkWin(rollList[0].item3,rollList[1].item3,rollList[2].item3,rollList[3].item3,rollList[4].item3);
				if (winCount>=3){
					break;
				}	

				//Diagonal starting at row1
				winCount=checkWin(rollList[0].item1,rollList[1].item2,rollList[2].item3,rollList[3].item2,rollList[4].item1);
				if (winCount>=3){
					break;
				}		
				
				//Diagonal starting at row3
				winCount=checkWin(rollList[0].item3,rollList[1].item2,rollList[2].item1,rollList[3].item2,rollList[4].item3);
				if (winCount>=3){
					break;
				}	
				
				
			}
			
			// Reels get the labels start5 down to start1 from left to right. spinDelay alone
			// decides when payment runs, since tick reads only gameCount.
			rollList[0].gotoAndPlayName("start5");
			rollList[1].gotoAndPlayName("start4");
			rollList[2].gotoAndPlayName("start3");
			rollList[3].gotoAndPlayName("start2");
			rollList[4].gotoAndPlayName("start1");		
			
			spinDelay=gameCount+60;
			state=STATE_SPIN;			
		}else{
			// On a short balance, offers free chips through the Tapjoy offer wall; either answer
			// leaves the state unchanged.
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Get more chips!")
			.setMessage("You don't have enough chips to play. Would you like to get more free chips?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					TapjoyConnect.getTapjoyConnectInstance().showOffers();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).show();		
		}
	}	
	
	/**
	 * Maps a symbol id to its icon image index: 1 to 1, 2 to 4, 3 to 6, 4 to 3, 5 to 5 and 6 to 2;
	 * any other value gives 0.
	 */
	private int convertItemID(int itemID){
		if (itemID==1){
			return 1;
		}else if (itemID==2){
			return 4;
		}else if (itemID==3){
			return 6;
		}else if (itemID==4){
			return 3;
		}else if (itemID==5){
			return 5;
		}else if (itemID==6){
			return 2;
		}else{
			return 0;
		}		
	}
	
	/**
	 * Weighted draw of a symbol id: 6 has a 30% chance, 5 and 4 have 20% each, 3 has 12%, 2 has
	 * 10% and 1 has 8%, so the highest prize row is the rarest. Example: a draw of 0.75 falls
	 * below 0.82 and gives 3.
	 */
	private int getItemID(){
		float tempNum=(float) Math.random();
		
		if (tempNum<0.3){
			return 6;
		}else if (tempNum<0.5){
			return 5;
		}else if (tempNum<0.7){
			return 4;
		}else if (tempNum<0.82){
			return 3;
		}else if (tempNum<0.92){
			return 2;
		}else{
			return 1;
		}
	}
	
	private void setBalance(){
		// currentBet is derived here, e.g. 5 lines at 90 gives 450, which fits the three betTotal
		// slots. Every change to lineCount or betCount must pass through here before a spin.
		currentBet=lineCount*betCount;

		// The slot counts limit what can show: nine digits for the balance, two for the per-line
		// bet and seven for the win; larger values lose their high digits.
		setDigit(balanceNumList,0,9,R.raw.slotmachine_menu_num0,balance,true);
		setDigit(creditNumList,0,9,R.raw.slotmachine_score_num0,balance,true);
		setDigit(lineNumList,0,1,R.raw.slotmachine_score_num0,lineCount,true);
		setDigit(betNumList,0,2,R.raw.slotmachine_score_num0,betCount,true);
		setDigit(betTotalNumList,0,3,R.raw.slotmachine_score_num0,currentBet,true);
		setDigit(winNumList,0,7,R.raw.slotmachine_score_num0,currentWin,true);
	}
	
	/**
	 * Creates a sprite at the given position and anchor and registers it with ImageManager.
	 * Callers keep the returned reference to toggle its visibility.
	 */
	private CustomSprite initCustomSprite(int resID, float x, float y, float anchorX, float anchorY,boolean visible, int depth){
		CustomSprite temp=new CustomSprite(resID, depth);
		temp.x=x;
		temp.y=y;
		temp.anchorX=anchorX;
		temp.anchorY=anchorY;
		temp.visible=visible;		
		
		ImageManager.addSprite(temp);
		
		return temp;
	}
	
	/**
	 * Lays out digit sprites left to right, spaceX apart, in slots startID to startID+digit-1; all
	 * start showing the first image, resID.
	 */
	private void initDigit(CustomSprite[] customSprite, int startID, int digit,int resID, float x, float y, float spaceX, int depth){		
		for (int i=0;i<digit;i++){
			customSprite[startID+i]=initCustomSprite(resID,x+i*spaceX,y,0.5f,0.5f,true,depth);
		}
	}	
	
	/**
	 * Draws num right-aligned, reading digit i from the right as num/10^i%10. For example, 450 in
	 * three slots gives 4,5,0. When hideDigit is set, leading zeros are hidden but the units slot
	 * always shows, so 0 appears as a single 0. A number longer than the slots shows only its
	 * lowest digits.
	 */
	private void setDigit(CustomSprite[] customSprite, int startID, int digit,int resID,int num, boolean hideDigit){
		for (int i=0;i<digit;i++){
			int tempNum=(int) Math.pow(10, i);
			// The slot index counts from the right end, so i=0 is always the units digit.
			int index=startID+digit-i-1;
			
			// Visibility is reset on each call, so a digit hidden by an earlier, smaller number
			// reappears.
			customSprite[index].visible=true;
			
			if (num>=tempNum){
				// Relies on the images for digits 0 to 9 having consecutive resource ids, so resID
				// plus the digit picks the right image.
				customSprite[index].replaceSprite(resID+num/tempNum%10);
			}else{
				if (hideDigit&&(i!=0)){
					customSprite[index].visible=false;
				}else{
					customSprite[index].replaceSprite(resID);
				}
			}
		}	
	}	
}
