/*
 * Runs one baccarat table as a tick-driven state machine. During betting, touches place chips in
 * three bet zones. A deal draws cards from a freshly shuffled 52-card deck and waits a set number
 * of ticks between dealing stages. Card totals and the third-card rules decide when play moves to
 * payment, which credits each chip by the zone its y coordinate lies in and then returns to
 * betting. balance is the committed amount, saved through CasinoMasterActivity at deal and
 * payment, while currentBalance is that amount minus the chips on the table; the last chip layout
 * is kept in parallel rebet arrays for replay.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.casinomaster.mc.BaccaratCard;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class BaccaratLayer extends CasinoLayer {
	private static final int STATE_BET 				= 1;
	private static final int STATE_GIVE_CARD_START 	= 2;
	private static final int STATE_GIVE_CARD_PLAYER	= 3;
	private static final int STATE_GIVE_CARD_BANKER	= 4;
	private static final int STATE_PAYMENT 			= 5;
	/**
	 * Current phase, one of the STATE_ constants; tick and onTouchDown branch on it.
	 */
	int state;
	int shuffleCardID;
	/**
	 * Deck order, of which shuffleCard fills and swaps only the first 52 entries; shuffleCardID is
	 * the next index setNextCard draws.
	 */
	int[] shuffleCardList = new int[208];
	/**
	 * currentBalance is balance minus the chips now on the table and is what addChip checks;
	 * paymentDelay is a gameCount deadline.
	 */
	int balance, currentBet, lastBet, currentBalance, paymentDelay;
	boolean isPress;
	float shiftY;
	CustomSprite clear, rebet, deal, info;
	CustomSprite stats, playerTag, bankerTag;
	CustomSprite bankerNum, playerNum, playerNumBG, bankerNumBG; 
	/**
	 * Last ten totals, oldest at index 0 and newest at 9.
	 */
	int[] historyPlayer = new int[10];
	int[] historyBanker = new int[10];
	/**
	 * selectedCount and selectedID describe the chosen chip for addChip; chipID counts the chips
	 * in chipList; giveCardDelay is a gameCount deadline for the next dealing step.
	 */
	int selectedCount, currentType, gameCount, selectedID, chipID, giveCardDelay;
	CustomSprite[] selectChipList = new CustomSprite[5];
	CustomSprite[] chipList = new CustomSprite[1000];
	/**
	 * Parallel to chipList by index: position, image index and value of each placed chip, kept
	 * after the table clears so doRebet can replay them; rebetChipID is how many entries are
	 * valid.
	 */
	float[] rebetXList = new float[1000], rebetYList = new float[1000];
	int[] rebetCountList = new int[1000];
	int[] rebetSelectList = new int[1000];
	int rebetChipID;
	/**
	 * Index 2 is the third card; a cardNum of 0 marks it as undealt, since setNextCard never
	 * yields less than 1.
	 */
	MovieClip[] playerCard = new MovieClip[3];
	MovieClip[] bankerCard = new MovieClip[3];
	CustomSprite[] historyPlayerNum1 = new CustomSprite[10], historyPlayerNum2 = new CustomSprite[10], historyPlayerBG = new CustomSprite[10];
	CustomSprite[] historyBankNum1 = new CustomSprite[10], historyBankNum2 = new CustomSprite[10], historyBankBG = new CustomSprite[10];
	CustomSprite[] balanceNumList = new CustomSprite[9], lastBetNumList = new CustomSprite[7], lastWinNumList = new CustomSprite[7];
	CustomSprite[] currentBetNumList = new CustomSprite[7], currentWinNumList = new CustomSprite[7];
	int lastWin, currentWin;
	
	private static final float G_WIDTH  		= 480;		//game width
	private static final float G_HEIGHT 		= 320;		//game height
	private static final int DEPTH_BG			= 1;
	private static final int DEPTH_INTERFACE	= 4;
	private static final int DEPTH_TOP			= 5;
	
	@Override
	public void start() {
		FlurryAgent.logEvent("baccarat", true);
		ImageManager.removeAllImage();
		// Both balances start equal because no chips are on the table yet.
		balance = currentBalance = CasinoMasterActivity.getBalance();
		initInterface();
		// Values must be set after initInterface, which creates these sprites; selectID indexes
		// the image lists in setSelectChip and addChip.
		selectChipList[0].count = 10;
		selectChipList[0].selectID = 0;
		selectChipList[1].count = 25;
		selectChipList[1].selectID = 1;
		selectChipList[2].count = 50;
		selectChipList[2].selectID = 2;
		selectChipList[3].count = 100;
		selectChipList[3].selectID = 3;
		selectChipList[4].count = 500;
		selectChipList[4].selectID = 4;
		// Random totals from 0 to 9 fill the history strip before the first round.
		for (int i=0; i < 10; i++) {
			historyPlayer[i] = (int) (Math.random() * 10);
			historyBanker[i] = (int) (Math.random() * 10);
		}
		shuffleCard();
		setHistory();
		setButton(true);
		setSelectChip(selectChipList[0]);
		state = STATE_BET;
		super.start();
	}
	
	private void initInterface() {
		initCustomSprite(R.raw.baccarat_bg, 		240, 160, 0.5f, 0.5f, true, DEPTH_BG);
		info 	 = initCustomSprite(R.raw.baccarat_info_bg, 	240, 160, 0.5f, 0.5f, false, DEPTH_TOP);
		// These dim sprites are shown or hidden together by setButton.
		clear 	 = initCustomSprite(R.raw.baccarat_btn_clear_dim, 	14, 4, 0, 0, false, DEPTH_INTERFACE);
		rebet 	 = initCustomSprite(R.raw.baccarat_btn_rebet_dim, 	374, 4, 0, 0, false, DEPTH_INTERFACE);
		deal  	 = initCustomSprite(R.raw.baccarat_btn_deal_dim, 	421, -1, 0, 0, false, DEPTH_INTERFACE);
		selectChipList[0] = initCustomSprite(R.raw.baccarat_chip_10, 156, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[1] = initCustomSprite(R.raw.baccarat_chip_25, 198, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[2] = initCustomSprite(R.raw.baccarat_chip_50, 240, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[3] = initCustomSprite(R.raw.baccarat_chip_100, 282, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[4] = initCustomSprite(R.raw.baccarat_chip_500, 324, 25, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		initDigit(lastBetNumList, 	0, 	7, R.raw.baccarat_menu_num0, 365, 231, 6, DEPTH_INTERFACE);
		initDigit(lastWinNumList, 	0, 	7, R.raw.baccarat_menu_num0, 365, 218, 6, DEPTH_INTERFACE);
		initDigit(currentBetNumList, 	0, 	7, R.raw.baccarat_menu_num0, 429, 231, 6, DEPTH_INTERFACE);
		initDigit(currentWinNumList, 	0, 	7, R.raw.baccarat_menu_num0, 429, 218, 6, DEPTH_INTERFACE);
		playerCard[0]= new BaccaratCard(144, 228, DEPTH_INTERFACE);
		playerCard[1]= new BaccaratCard(164, 228, DEPTH_INTERFACE);
		playerCard[2]= new BaccaratCard(184, 228, DEPTH_INTERFACE);
		bankerCard[0]= new BaccaratCard(300, 228, DEPTH_INTERFACE);
		bankerCard[1]= new BaccaratCard(320, 228, DEPTH_INTERFACE);
		bankerCard[2]= new BaccaratCard(340, 228, DEPTH_INTERFACE);
		playerTag 	 = initCustomSprite(R.raw.baccarat_tag_win, 	103, 201, 0, 0, false, DEPTH_INTERFACE);
		playerNumBG  = initCustomSprite(R.raw.baccarat_card_tag1, 	138, 155, 0, 0, false, DEPTH_INTERFACE);
		playerNum    = initCustomSprite(R.raw.baccarat_card_tag_num0, 162, 175, 0.5f, 0.5f, false, DEPTH_INTERFACE);
		bankerTag 	 = initCustomSprite(R.raw.baccarat_tag_win, 	256, 201, 0, 0, false, DEPTH_INTERFACE);
		bankerNumBG  = initCustomSprite(R.raw.baccarat_card_tag2, 	295, 155, 0, 0, false, DEPTH_INTERFACE);
		bankerNum    = initCustomSprite(R.raw.baccarat_card_tag_num0, 319, 175, 0.5f, 0.5f, false, DEPTH_INTERFACE);
		for (int i=0; i < 10; i++) {
			// Each history row is offset 17 units in y from the previous one; row i shows
			// historyPlayer[i] and historyBanker[i].
			historyPlayerBG[i]  = initCustomSprite(R.raw.baccarat_record_tag2, 10, 269-i*17, 0, 0, true, DEPTH_INTERFACE);
			historyPlayerNum1[i]= initCustomSprite(R.raw.baccarat_stats_num0, 15, 281-i*17, 0.5f, 0.5f, true, DEPTH_INTERFACE);
			historyPlayerNum2[i]= initCustomSprite(R.raw.baccarat_stats_num0, 23, 275-i*17, 0.5f, 0.5f, true, DEPTH_INTERFACE);
			historyBankBG[i]    = initCustomSprite(R.raw.baccarat_record_tag1, 27, 269-i*17, 0, 0, true, DEPTH_INTERFACE);
			historyBankNum1[i]  = initCustomSprite(R.raw.baccarat_stats_num0, 32, 281-i*17, 0.5f, 0.5f, true, DEPTH_INTERFACE);
			historyBankNum2[i]  = initCustomSprite(R.raw.baccarat_stats_num0, 40, 275-i*17, 0.5f, 0.5f, true, DEPTH_INTERFACE);
		}
		// The nine balance digits are laid out as three groups of three with gaps between groups,
		// but setDigit fills them as one nine-digit list.
		initDigit(balanceNumList, 	0, 	3, R.raw.baccarat_menu_num0, 392, 312, 6, DEPTH_INTERFACE);
		initDigit(balanceNumList, 	3, 	3, R.raw.baccarat_menu_num0, 416, 312, 6, DEPTH_INTERFACE);
		initDigit(balanceNumList, 	6, 	3, R.raw.baccarat_menu_num0, 440, 312, 6, DEPTH_INTERFACE);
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
		// Every delay is an absolute deadline computed from gameCount, so each stage waits a fixed
		// number of ticks.
		gameCount ++;
		if (state == STATE_BET) {
			
		}
		else if (state == STATE_GIVE_CARD_START) {
			// Card values were set in doDeal, so the totals can be redrawn every tick while the
			// first four cards animate.
			showCardCount();
			playerCard[0].tick();
			playerCard[1].tick();
			bankerCard[0].tick();
			bankerCard[1].tick();
			if (gameCount > giveCardDelay) {
				doGivePlayerCard();
			}
		} 
		else if (state == STATE_GIVE_CARD_PLAYER) {
			playerCard[2].tick();
			if (gameCount > giveCardDelay) {
				doGiveBankerCard();
			}
		} 
		else if (state == STATE_GIVE_CARD_BANKER) {
			bankerCard[2].tick();
			if (gameCount > giveCardDelay) {
				doPayment();
			}
		} 
		else if (state == STATE_PAYMENT) {
			// Chips given a target by doPayment close one tenth of the remaining distance each
			// tick, slowing as they approach.
			for (int i=0; i < chipID; i++) {
				CustomSprite o = chipList[i];
				if (o.targetX != 0) {
					o.x+=(o.targetX-o.x)/10;
					o.y+=(o.targetY-o.y)/10;
				}
			}
			// Returns to betting after 100 ticks, or on the next tick once a touch has zeroed
			// paymentDelay.
			if (gameCount > paymentDelay) {
				doBet();
			}
		}
		super.tick();
	}
	
	@Override
	public void onTouchDown(float x, float y) {
		isPress = true;
		// While the info panel is up, a touch only closes it.
		if (info.visible) {
			info.visible = false;
		} else {
			if (x > 0 && x < 60 && y > 280 && y < 320) {
				FlurryAgent.endTimedEvent("baccarat");
				ImageManager.setLayer(new MenuLayer());
			}
			if (x > 58 && x < 116 && y > 280 && y < 320) {
				info.visible = true;
			}
			if (state == STATE_BET) {
				for (int i=0; i < 5; i++) {
					if (selectChipList[i].hitTest(x, y)) {
						setSelectChip(selectChipList[i]);
						break;
					}
				}
				// The three zones share an x range and differ only in y; the chip keeps the touch
				// position, and doPayment pays 135 to 165 on a tie, 95 to 125 when the banker is
				// higher and 55 to 85 when the player is higher, so these bands must stay matched.
				if (x > 169 && x < 315 && y > 135 && y < 165) {
					addChip(x, y);
				}
				if (x > 169 && x < 315 && y > 95 && y < 125) {
					addChip(x, y);
				}
				if (x > 169 && x < 315 && y > 55 && y < 85) {
					addChip(x, y);
				}
				if (rebet.hitTest(x, y)) {
					doRebet();
				}
				// rebetChipID is left as it is, so the previous layout can still be replayed after
				// clearing.
				if (clear.hitTest(x, y)) {
					for (int i=0; i < chipID; i++) {
						ImageManager.removeSprite(chipList[i]);
					}
					chipID = 0;
					setCurrentBet();
				}
				if (deal.hitTest(x, y)) {
					doDeal();
				}
			} else if (state == STATE_PAYMENT) {
				// Any touch during payment cuts the wait short.
				paymentDelay = 0;
				// doBet finishes the round first, then the old layout is replayed into the new
				// betting round.
				if (rebet.hitTest(x, y)) {
					doBet();
					doRebet();
				}
			}
			super.onTouchDown(x, y);
		}
	}

	@Override
	public void onTouchMove(float x, float y) {
		
	}

	@Override
	public void onTouchUp(float x, float y) {
		
	}

	private void doPayment() {
		// An undealt third card has cardNum 0 and adds nothing; face cards count 10 and drop out
		// mod 10.
		int playerSum = (playerCard[0].cardNum + playerCard[1].cardNum + playerCard[2].cardNum) % 10;
		int bankerSum = (bankerCard[0].cardNum + bankerCard[1].cardNum + bankerCard[2].cardNum) % 10;
		// type 0 is a tie, 1 banker higher, 2 player higher.
		int type = 0;
		// Drops the oldest total; the strip itself is redrawn only when doBet calls setHistory.
		for (int i=1; i < 10; i++) {
			historyPlayer[i-1] = historyPlayer[i];
			historyBanker[i-1] = historyBanker[i];
		}
		historyPlayer[9] = playerSum;
		historyBanker[9] = bankerSum;
		if (playerSum == bankerSum) {
			playerTag.replaceSprite(R.raw.baccarat_tag_draw);
			bankerTag.replaceSprite(R.raw.baccarat_tag_draw);
		} else { 
			if (playerSum > bankerSum) {
				type = 2;
				playerTag.replaceSprite(R.raw.baccarat_tag_win);
				bankerTag.replaceSprite(R.raw.baccarat_tag_lose);
			} else {
				type = 1;
				playerTag.replaceSprite(R.raw.baccarat_tag_lose);
				bankerTag.replaceSprite(R.raw.baccarat_tag_win);
			}
		}
		playerTag.visible = bankerTag.visible = true;
		for (int i=0; i < chipID; i++) {
			CustomSprite o = chipList[i];
			// The stake left balance at deal, so these are gross returns: a 100 chip on the banker
			// zone returns (int)(100*1.95) = 195, net +95, and a 10 chip returns 19.
			if (o.count != 0) {
				if (o.y > 135 && o.y < 165 && type == 0) {
					currentWin += o.count * 9;
					balance += o.count * 9;
				} else if (o.y > 95 && o.y < 125 && type == 1) {
					currentWin += (int) (o.count * 1.95);
					balance += (int) (o.count * 1.95);
				} else if (o.y > 55 && o.y < 85 && type == 2) {
					currentWin += o.count * 2;
					balance += o.count * 2;
				} else {
					// On a tie, chips outside the tie zone get their stake back and move up off
					// the table; otherwise losing chips move down and return nothing, while
					// winning chips stay put.
					if (type == 0) {
						currentWin += o.count;
						balance += o.count;
						o.targetX = 240;
						o.targetY = -50;
					} else {
						o.targetX = 240;
						o.targetY = 370;
					}
				}
				// Zeroing count stops a chip being paid twice; currentBet still holds the round's
				// stake for doBet to copy into lastBet.
				o.count = 0;
			}
		}
		setDigit(currentWinNumList, 0, 7, R.raw.baccarat_menu_num0, currentWin, true);
		setDigit(balanceNumList, 0, 9, R.raw.baccarat_menu_num0, balance, true);	
		CasinoMasterActivity.setBalance(balance);
		// Rebet loses its dim sprite while deal and clear keep theirs, matching onTouchDown, which
		// accepts only rebet during payment.
		rebet.visible = false;
		paymentDelay = gameCount + 100;
		state = STATE_PAYMENT;
		if (currentWin > 0) {
			SoundManager.playSound(R.raw.coin);
		}
	}
	
	private void setHistory() {
		for (int i=0; i < 10; i++) {
			// digit sprites are consecutive resource ids starting at this base
			historyPlayerNum1[i].replaceSprite(R.raw.baccarat_stats_num0 + historyPlayer[i]);
			historyPlayerNum2[i].replaceSprite(R.raw.baccarat_stats_num0 + historyBanker[i]);
			historyBankNum1[i].	replaceSprite(R.raw.baccarat_stats_num0 + historyBanker[i]);
			historyBankNum2[i]. replaceSprite(R.raw.baccarat_stats_num0 + historyPlayer[i]);
			// On a tie both columns show, otherwise only the winner's; each column shows its own
			// side's total first and the other side's second.
			if (historyPlayer[i] ==  historyBanker[i]) {
				historyPlayerBG[i].	visible = 
				historyPlayerNum1[i].visible = 
				historyPlayerNum2[i].visible = 
				historyBankBG[i].	visible = 
				historyBankNum1[i]. visible = 
				historyBankNum2[i]. visible = true;
			} else {
				if (historyPlayer[i] > historyBanker[i]) {
					historyPlayerBG[i].	visible = 
					historyPlayerNum1[i].visible = 
					historyPlayerNum2[i].visible = true;
					historyBankBG[i].	visible = 
					historyBankNum1[i]. visible = 
					historyBankNum2[i]. visible = false;
				} else {
					historyPlayerBG[i].	visible = 
					historyPlayerNum1[i].visible = 
					historyPlayerNum2[i].visible = false;
					historyBankBG[i].	visible = 
					historyBankNum1[i]. visible = 
					historyBankNum2[i]. visible = true;
				}
			}
		}
		// Redraws every counter, which doBet relies on after moving the round's values into
		// lastBet and lastWin.
		setDigit(lastBetNumList, 	0, 	7, R.raw.baccarat_menu_num0, lastBet, true);
		setDigit(lastWinNumList, 	0, 	7, R.raw.baccarat_menu_num0, lastWin, true);
		setDigit(currentBetNumList, 0, 	7, R.raw.baccarat_menu_num0, currentBet, true);
		setDigit(currentWinNumList, 0, 	7, R.raw.baccarat_menu_num0, currentWin, true);
		setDigit(balanceNumList, 	0, 	9, R.raw.baccarat_menu_num0, balance, true);	
	}
	
	private void doBet() {
		for (int i=0; i < chipID; i++) {
			ImageManager.removeSprite(chipList[i]);
		}
		chipID = 0;
		// These copies must come before the current values are zeroed.
		lastBet = currentBet;
		lastWin = currentWin;
		currentBet = 0;
		currentWin = 0;
		// With no chips left, setCurrentBet sets currentBalance back to the paid-out balance.
		setCurrentBet();
		setButton(true);
		for (int i=0; i < 5; i++) {
			selectChipList[i].visible = true;
		}
		setHistory();
		playerTag.visible = bankerTag.visible = false;
		playerNum.visible = playerNumBG.visible = false;
		bankerNum.visible = bankerNumBG.visible = false;
		// Resetting cardNum to 0 marks every card as undealt for the next round's sums and for
		// doGiveBankerCard.
		for (int i=0; i < 3; i++) {
			playerCard[i].baseVisible = false;
			playerCard[i].gotoAndStopFrame(1);
			playerCard[i].cardNum = 0;
			bankerCard[i].baseVisible = false;
			bankerCard[i].gotoAndStopFrame(1);
			bankerCard[i].cardNum = 0;
		}
		state = STATE_BET;
	}
	
	private void doDeal() {
		if (currentBet == 0) {
			new AlertDialog.Builder(ImageManager.context)
	        .setTitle("Warning")
	        .setMessage("Please place bet first.")
	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        })
	       .show();
		} else {
			// Commits the stake, since currentBalance already excludes the chips on the table, and
			// saves it before any card shows.
			balance = currentBalance;
			CasinoMasterActivity.setBalance(balance);
			setButton(false);
			for (int i=0; i < 5; i++) {
				selectChipList[i].visible = false;
			}
			for (int i=0; i < 3; i++) {
				playerCard[i].baseVisible = true;
				bankerCard[i].baseVisible = true;
			}
			// A fresh deck each round, so each hand draws its at most six cards from a full 52.
			shuffleCard();
			// Cards are drawn alternately, player then banker, and the labels give1 to give4
			// follow that order.
			playerCard[0].gotoAndPlayName("give1");
			setNextCard(playerCard[0]);
			playerCard[1].gotoAndPlayName("give3");
			setNextCard(playerCard[1]);
			bankerCard[0].gotoAndPlayName("give2");
			setNextCard(bankerCard[0]);
			bankerCard[1].gotoAndPlayName("give4");
			setNextCard(bankerCard[1]);
			giveCardDelay = gameCount + 50;
			state = STATE_GIVE_CARD_START;
		}
	}

	private void doGivePlayerCard() {
		showCardCount();
		int playerSum = (playerCard[0].cardNum + playerCard[1].cardNum + playerCard[2].cardNum) % 10;
		int bankerSum = (bankerCard[0].cardNum + bankerCard[1].cardNum + bankerCard[2].cardNum) % 10;
		// A natural 8 or 9 on either side ends the hand with no third card.
		if (playerSum >= 8 || bankerSum >= 8) {
			doPayment();
		} else {
			// Player stands on 6 or 7 and play passes to the banker; on 0 to 5, for example 3 and
			// 2 making 5, a third player card follows after 30 ticks.
			if (playerSum == 6 || playerSum == 7) {
				doGiveBankerCard();
			} else {
				playerCard[2].gotoAndPlayName("give1");	
				setNextCard(playerCard[2]);
				giveCardDelay = gameCount + 30;
				showCardCount();
				state = STATE_GIVE_CARD_PLAYER;
			}
		}
	}
	
	private void doGiveBankerCard() {
		showCardCount();
		// A ten or face card has cardNum 10 and so counts as 0 here.
		int playerThird = playerCard[2].cardNum % 10;
		int bankerSum = (bankerCard[0].cardNum + bankerCard[1].cardNum + bankerCard[2].cardNum) % 10;
		// If the player stood, the banker stands on 6 or 7 and draws on 0 to 5.
		if (playerCard[2].cardNum == 0 && bankerSum > 5 ) {
			doPayment();
			return;
		}
		// If the player drew, the banker's standing total depends on that third card: with a 4,
		// banker on 6 stands and goes to payment, while banker on 5 falls through and draws.
		if (playerCard[2].cardNum > 0) {
			if ((playerThird == 0 || playerThird == 1) && bankerSum >= 4) {
				doPayment();
				return;
			}
			if ((playerThird == 2 || playerThird == 3) && bankerSum >= 5) {
				doPayment();
				return;
			}
			if ((playerThird == 4 || playerThird == 5) && bankerSum >= 6) {
				doPayment();
				return;
			}
			if ((playerThird == 6 || playerThird == 7) && bankerSum >= 7) {
				doPayment();
				return;
			}
			if (playerThird == 8 && bankerSum >= 3) {
				doPayment();
				return;
			}
			if (playerThird == 9 && bankerSum >= 4) {
				doPayment();
				return;
			}
		} 
		// Reached when no rule above stands; the banker takes a third card and payment follows
		// after 30 ticks.
		bankerCard[2].gotoAndPlayName("give1");
		setNextCard(bankerCard[2]);
		giveCardDelay = gameCount + 30;
		showCardCount();
		state = STATE_GIVE_CARD_BANKER;
	}
	
	private void showCardCount() {
		// Undealt cards hold cardNum 0, so the shown totals grow as cards are dealt.
		int playerSum = (playerCard[0].cardNum + playerCard[1].cardNum + playerCard[2].cardNum) % 10;
		int bankerSum = (bankerCard[0].cardNum + bankerCard[1].cardNum + bankerCard[2].cardNum) % 10;
		// digit sprites are consecutive resource ids starting at this base
		playerNum.replaceSprite(R.raw.baccarat_card_tag_num0 + playerSum);
		playerNum.visible = playerNumBG.visible = true;
		bankerNum.replaceSprite(R.raw.baccarat_card_tag_num0 + bankerSum);
		bankerNum.visible = bankerNumBG.visible = true;
	}
	
	private void setNextCard(MovieClip o) {
		// The deck is refilled each deal and a hand takes at most six cards, so shuffleCardID
		// stays within the first 52 entries.
		o.cardID = shuffleCardList[shuffleCardID++];
		// Maps a card index to a baccarat value: index 24 gives 24 % 13 + 1 = 12, stored as 10;
		// the result is always 1 to 10.
		o.cardNum = o.cardID % 13 + 1;
		if (o.cardNum > 10) {
			o.cardNum = 10;
		}
	}
	
	private void shuffleCard() {
		shuffleCardID = 0;
		// The outer loop runs once, filling indexes 0 to 51 with one deck.
		for (int j=0; j < 1; j++) {
			for (int i=0; i < 52; i++) {
				shuffleCardList[j*52+i] = i;
			}
		}
		// 2000 random pair swaps within the first 52 entries; a pair that picks the same slot
		// twice leaves it unchanged.
		for (int i=0; i < 2000; i++) {
			int ran1 = (int) (Math.random() * 52);
			int ran2 = (int) (Math.random() * 52);
			int tempID = shuffleCardList[ran1];
			shuffleCardList[ran1] = shuffleCardList[ran2];
			shuffleCardList[ran2] = tempID;
		}
	}
	
	private void setSelectChip(CustomSprite o) {
		int[] list1 = {R.raw.baccarat_chip_10, R.raw.baccarat_chip_25, R.raw.baccarat_chip_50, R.raw.baccarat_chip_100, R.raw.baccarat_chip_500};
		int[] list2 = {R.raw.baccarat_chip_10s, R.raw.baccarat_chip_25s, R.raw.baccarat_chip_50s, R.raw.baccarat_chip_100s, R.raw.baccarat_chip_500s};
		selectedCount = o.count;
		selectedID = o.selectID;
		// The chosen chip gets its s image and every other chip its plain image, both looked up by
		// selectID.
		for (int i=0; i < 5; i++) {
			if (selectChipList[i] != o) {
				selectChipList[i].replaceSprite(list1[selectChipList[i].selectID]);
			} else {
				selectChipList[i].replaceSprite(list2[selectChipList[i].selectID]);
			}
		}
	}
	
	private void doRebet() {
		for (int i=0; i < chipID; i++) {
			ImageManager.removeSprite(chipList[i]);
		}
		chipID = 0;
		setCurrentBet();
		int tempID = rebetChipID;
		// Replays the last layout from the rebet arrays. addChip rewrites each entry with the same
		// values it has just read. The loop stops after the first chip worth more than the
		// balance left before it, which addChip refuses.
		for (int i=0; i < tempID; i++) {
			selectedCount = rebetCountList[i];
			selectedID = rebetSelectList[i];
			boolean refused = selectedCount > currentBalance;
			addChip(rebetXList[i], rebetYList[i]);
			if (refused) {
				break;
			}
		}
		// Replay leaves selectedCount and selectedID at the last replayed chip, so selecting the
		// 10 chip puts them back in step with the highlighted sprite.
		setSelectChip(selectChipList[0]);
	}
	
	private void setCurrentBet() {
		// The total is recomputed from the chips on the table, so it is correct after adding,
		// clearing or a round reset.
		currentBet = 0;
		for (int i=0; i < chipID; i++) {
			currentBet += chipList[i].count;
		}
		setDigit(currentBetNumList, 0, 7, R.raw.baccarat_menu_num0, currentBet, true);
		// For example balance 500 with chips of 100 and 25 shows 375.
		currentBalance = balance - currentBet;
		setDigit(balanceNumList, 0, 9, R.raw.baccarat_menu_num0, currentBalance, true);	
	}
	
	private void setButton(boolean isEnable) {
		// true hides the three dim sprites and false shows them; start and doBet pass true, doDeal
		// passes false.
		rebet.visible = deal.visible = clear.visible = !isEnable;
	}
	
	private void addChip(float x, float y) {
		if (currentType == -1) {
			return;
		}
		if (chipID >= 1000) {
			return;
		}
		// A chip worth more than the balance left is refused and nothing is added; the dialog's
		// Yes opens Tapjoy offers.
		if (currentBalance < selectedCount) {
			new AlertDialog.Builder(ImageManager.context)
	        .setTitle("Get more chips!")
	        .setMessage("You don't have enough chips to play. Would you like to get more free chips?")
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	TapjoyConnect.getTapjoyConnectInstance().showOffers();
	            }
	        })
	        .setNegativeButton("No", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        })
	       .show();
			return;
		}
		SoundManager.playSound(R.raw.place_chips);
		int[] chipIDList = {R.raw.baccarat_chip_10p, R.raw.baccarat_chip_25p, R.raw.baccarat_chip_50p, R.raw.baccarat_chip_100p, R.raw.baccarat_chip_500p};
		// The chip is drawn at the touch point, and its y later decides which zone doPayment pays
		// it for.
		chipList[chipID] = initCustomSprite(chipIDList[selectedID], x, y, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		chipList[chipID].oldX = x;
		chipList[chipID].oldY = y;
		chipList[chipID].scaleX = chipList[chipID].scaleY = 0.7f;
		chipList[chipID].count = selectedCount;
		chipList[chipID].typeID = currentType;
		chipList[chipID].mcID = chipID;
		// Writing at this index and setting rebetChipID to the new count means the first chip of a
		// new round starts a new layout.
		rebetXList[chipID] = x;
		rebetYList[chipID] = y;
		rebetSelectList[chipID] = selectedID;
		rebetCountList[chipID] = selectedCount;
		chipID++;
		rebetChipID = chipID;
		setCurrentBet();
	}
	
	/**
	 * Creates, positions and registers a sprite with ImageManager; callers keep the returned
	 * reference to change its image or visibility later.
	 */
	private CustomSprite initCustomSprite(int fileName, float x, float y, float anchorX, float anchorY, boolean visible, int depth) {
		CustomSprite o = new CustomSprite(fileName, depth);
		o.x = x;
		o.y = y;
		o.anchorX = anchorX;
		o.anchorY = anchorY;
		o.visible = visible;
		ImageManager.addSprite(o);
		return o;
	}
	
	/**
	 * Lays out numOfDigit digit sprites left to right, width apart, filling list from startID.
	 */
	private void initDigit(CustomSprite[] list, int startID, int numOfDigit, int fileName, float x, float y, float width, int depth) {
		for (int i=0; i < numOfDigit; i++) {
			list[i+startID] = initCustomSprite(fileName ,x+i*width ,y, 0.5f, 0.5f, true, depth);
		}
	}
	
	/**
	 * Draws value right-aligned from the last sprite: with 7 sprites, 305 puts 5, 0 and 3 in the
	 * last three and hides the leading four when hideDigit is set. The units sprite always shows,
	 * so both 0 and a negative value show as 0, and only the lowest numOfDigit digits appear.
	 */
	private void setDigit(CustomSprite[] list, int startID, int numOfDigit, int fileName, int value, boolean hideDigit) {
		for (int i=0; i < numOfDigit; i++) {
			int base = (int) Math.pow(10, i);
			int digit = numOfDigit - i - 1;
			list[digit+startID].visible = true;
			if (value >= base) {
				list[digit+startID].replaceSprite(fileName + (value/base%10));
			} else {
				if (hideDigit && i != 0) {
					list[digit+startID].visible = false;
				} else {
					list[digit+startID].replaceSprite(fileName);
				}
			}
		}
	}
}
