/*
 * Runs a blackjack table on a shoe of four decks, driven by tick and touch callbacks. A round
 * moves through the state field: chips placed during betting lower a pending balance, doDeal deals
 * four cards, and setStatePlay decides after each card whether the player acts, is offered
 * insurance, or passes to the next split hand or the dealer. setStateDealerGiveCard then draws
 * until the dealer has 17 or more, doPayment settles, and setStateBet clears the table. Timed
 * steps store a deadline as gameCount plus a frame count, and tick moves the state on once the
 * counter passes it. Cards live in one array split into fixed slot ranges, and hand totals come
 * from countCardNum over those ranges.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.casinomaster.mc.BlackJackCard;
import com.evladex.casinomaster.mc.BlackJackTap;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class BlackJackLayer extends CasinoLayer {

	// Game State
	private static final int STATE_BET = 1;
	private static final int STATE_PLAYER_GIVE_CARD = 2;
	private static final int STATE_PLAY = 3;
	private static final int STATE_DEALER_GIVE_CARD = 4;
	private static final int STATE_PAYMENT = 5;
	private static final int STATE_INSURANCE = 6;
	
	private static final float G_WIDTH = 480f;
	private static final float G_HEIGHT = 320f;
	
	// depth
	private static final int DEPTH_BG = 1;
	private static final int DEPTH_CARD = 3;
	private static final int DEPTH_INTERFACE = 4;
	private static final int DEPTH_TOP = 5;
	
	/**
	 * Holds one of the STATE_ constants; tick and the touch handlers branch on it, and the set and
	 * do methods write it when they move the round on.
	 */
	int state; // Current State
	CustomSprite info;

	/**
	 * Frame counter raised once per tick; every delay in this class is stored as an absolute
	 * gameCount deadline, not a countdown.
	 */
	int gameCount; // count
	int dealerGiveCardDelay, playerGiveCardDelay, giveCardDelay, paymentDelay;
	/**
	 * isSplit blocks a second split, isShiftRight means the held split card in slot 40 still has
	 * to be played, and isSplitAce ends each split hand after one card and denies it a blackjack
	 * payout.
	 */
	boolean isSplitAce, isSplit, isShiftRight;
	/**
	 * isCheckInsurance records that the insurance question was answered, so setStatePlay does not
	 * offer it again; isInsurance records that the player paid for it.
	 */
	boolean isInsurance, isCheckInsurance;
	boolean isPress;
	float shiftY;
	
	// ------------------
	// -- Interface ---
	// ------------------

	int []shuffleCardList = new int[52*4];
	/**
	 * Index of the next entry of shuffleCardList, which holds four copies of card ids 0-51 (208
	 * entries); setNextCard advances it and shuffleCard resets it to 0.
	 */
	int shuffleCardID;

	/**
	 * selectedCount and selectedID are the value and image index of the highlighted chip, set by
	 * setSelectChip or for a moment by doRebet; addChip reads both.
	 */
	int selectedCount, selectedID, currentType;
	/**
	 * Number of chips on the table; chipList and the rebet arrays are filled at indexes below it,
	 * up to the 1000 they hold.
	 */
	int chipID;
	/**
	 * Length of the recorded chip layout that doRebet replays; addChip sets it to chipID after
	 * each placed chip, while clearing the chips leaves it alone.
	 */
	int rebetChipID;
	CustomSprite []selectChipList = new CustomSprite[5];
	CustomSprite []chipList = new CustomSprite[1000];
	float []rebetXList = new float[1000];
	float []rebetYList = new float[1000];
	int []rebetCountList = new int[1000]; 
	int []rebetSelectList = new int[1000];

	// ---- bet ----
	int startBet, currentBet, lastBet;
	/**
	 * Nine digits drawn in three groups of three by separate initDigit calls, but written as one
	 * number by setDigit.
	 */
	CustomSprite []balanceNumList = new CustomSprite[9];
	CustomSprite []lastBetNumList = new CustomSprite[7];
	CustomSprite []lastWinNumList = new CustomSprite[7];	
	CustomSprite []currentBetNumList = new CustomSprite[7];	
	CustomSprite []currentWinNumList = new CustomSprite[7];	

	// ---- Card ----
	CustomSprite []countBG = new CustomSprite[4];
	/**
	 * Two digits per total box: indexes 0-1 dealer, 2-3 the hand in slots 20 onward, 4-5 the held
	 * split card in slot 40, 6-7 the finished split hand in slots 60 onward.
	 */
	CustomSprite []countNumList = new CustomSprite[8];
	/**
	 * Card slots by range: 0-19 dealer, 20-39 the hand being played, 40 the card held back by a
	 * split, 60-79 the first split hand after doShiftRight moves it.
	 */
	MovieClip []cardList = new MovieClip[100];

	// ---- Button ----
	CustomSprite btnHint, btnClear, btnRebet;
	CustomSprite btnPlay, btnInsurance, btnChartDisable, btnDeal;
	CustomSprite btnHintDisable, btnRebetDisable, btnClearDisable, btnDealDisable;
	CustomSprite btnSplitDisable, btnDoubleDisable, btnStandDisable, btnHitDisable;
	CustomSprite chart;
	CustomSprite hintSplit, hintDouble, hintStand, hintHit;

	// ---- Tag ----
	CustomSprite winLoseBG;
	CustomSprite tag1, tag2;

	// ---- TAP ----
	MovieClip tap;

	// ====================
	// - Game Result ---
	// ====================
	int currentWin, lastWin;
	/**
	 * balance is the committed amount saved through CasinoMasterActivity; currentBalance is what
	 * remains after the chips now on the table, and the two are made equal when a bet is dealt,
	 * doubled, split, insured or settled.
	 */
	int balance, currentBalance;

	/**
	 * Builds the sprites first, since the chip values below are written into sprites that
	 * initInterface creates, then selects the 10 chip, fills a fresh shoe and resets the table
	 * into betting before the base class starts.
	 */
	@Override
	public void start() {
		// Starts a timed analytics event that onTouchDown ends when the player leaves for the
		// menu.
		FlurryAgent.logEvent("blackjack", true);
		// Clears every registered sprite so only this table's images remain once initInterface
		// adds them.
		ImageManager.removeAllImage();
		balance = currentBalance = CasinoMasterActivity.getBalance();
		initInterface();
		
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
		setSelectChip(selectChipList[0]);
		
		shuffleCard();
		setStateBet();
		state = STATE_BET;
		
		super.start();
	}
	
	@Override
	public void stop() {
		
	}
	
	/**
	 * Creates and registers the fixed sprites with position, anchor, starting visibility and
	 * depth. The Disable sprites double as hit areas: for split and double their visibility marks
	 * the action unavailable, and a visible btnHintDisable means hints are off.
	 */
	private void initInterface() {
		// ---- BG ----
		initCustomSprite(R.raw.blackjack_bg, 240, 160, .5f, .5f, true, DEPTH_BG);
		info = initCustomSprite(R.raw.blackjack_info_bg, 240, 160, .5f, .5f, false, DEPTH_TOP);
		
		// ---- Select ---- 
		selectChipList[0] = initCustomSprite(R.raw.blackjack_chip_10, 156, 27, .4f, .6f, true, 4);
		selectChipList[1] = initCustomSprite(R.raw.blackjack_chip_25, 198, 27, .4f, .6f, true, 4);
		selectChipList[2] = initCustomSprite(R.raw.blackjack_chip_50, 240, 27, .4f, .6f, true, 4);
		selectChipList[3] = initCustomSprite(R.raw.blackjack_chip_100, 282, 27, .4f, .6f, true, 4);
		selectChipList[4] = initCustomSprite(R.raw.blackjack_chip_500, 324, 27, .4f, .6f, true, 4);	
		
		// ---- Info ----
		initDigit(lastBetNumList, 0, 7, R.raw.blackjack_menu_num0, 365, 231, 6f, 4);
		initDigit(lastWinNumList, 0, 7, R.raw.blackjack_menu_num0, 365, 218, 6f, 4);
		initDigit(currentBetNumList, 0, 7, R.raw.blackjack_menu_num0, 429, 231, 6f, 4);
		initDigit(currentWinNumList, 0, 7, R.raw.blackjack_menu_num0, 429, 218, 6f, 4);
		// Digits inside a group sit 6 units apart while groups start 24 apart, leaving a wider gap
		// between groups of three.
		initDigit(balanceNumList, 0, 3, R.raw.blackjack_menu_num0, 392, 312, 6f, 4);
		initDigit(balanceNumList, 3, 3, R.raw.blackjack_menu_num0, 416, 312, 6f, 4);
		initDigit(balanceNumList, 6, 3, R.raw.blackjack_menu_num0, 440, 312, 6f, 4);

		// ---- TAP ----
		tap = new BlackJackTap(0, 0, 1);

		// ---- Chart ----
		chart = initCustomSprite(R.raw.blackjack_hintstable_full, 0, 0, 0, 0, false, 5);

		// ---- Button ----
		btnHint = initCustomSprite(R.raw.blackjack_btn_hints_bg, -1, -1, 0, 0, true, DEPTH_BG);
		btnClear = initCustomSprite(R.raw.blackjack_btn_set1_bg1, 68, -1, 0, 0, true, DEPTH_BG);
		btnRebet = initCustomSprite(R.raw.blackjack_btn_set1_bg2, 369, -1, 0, 0, true, DEPTH_BG);
		
		btnChartDisable = initCustomSprite(R.raw.blackjack_btn_hints_dim1, 4, 31, 0, 0, false, 1);
		btnHintDisable = initCustomSprite(R.raw.blackjack_btn_hints_dim2, 4, 4, 0, 0, false, 1);
		btnClearDisable = initCustomSprite(R.raw.blackjack_btn_set1_dim1, 72, 4, 0, 0, true, 1);
		btnRebetDisable = initCustomSprite(R.raw.blackjack_btn_set1_dim2, 374, 4, 0, 0, true, 1);
		btnDealDisable = initCustomSprite(R.raw.blackjack_btn_set1_dim3, 421, -1, 0, 0, true, 1);
		
		btnPlay = initCustomSprite(R.raw.blackjack_btn_set2_bg, 257, -1, 0, 0, true, 1);
		btnSplitDisable = initCustomSprite(R.raw.blackjack_btn_set2_dim1, 264, 6, 0, 0, true, 1);
		btnDoubleDisable = initCustomSprite(R.raw.blackjack_btn_set2_dim2, 319, 6, 0, 0, true, 1);
		btnStandDisable = initCustomSprite(R.raw.blackjack_btn_set2_dim3, 374, 6, 0, 0, true, 1);
		btnHitDisable = initCustomSprite(R.raw.blackjack_btn_set2_dim4, 429, 6, 0, 0, true, 1);
		btnInsurance = initCustomSprite(R.raw.blackjack_btn_insurance, 143, 170, 0, 0, true, 4);

		// ---- Card ----
		countBG[0] = initCustomSprite(R.raw.blackjack_cardnum, 286, 198, 0, 0, true, 4);
		initDigit(countNumList, 0, 2, R.raw.blackjack_menu_num0, 297, 209, 7f, 4);
		countBG[1] = initCustomSprite(R.raw.blackjack_cardnum, 286, 107, 0, 0, true, 4);
		initDigit(countNumList, 2, 2, R.raw.blackjack_menu_num0, 297, 118, 7f, 4);		
		
		countBG[2] = initCustomSprite(R.raw.blackjack_cardnum, 400, 107, 0, 0, true, 4);
		initDigit(countNumList, 4, 2, R.raw.blackjack_menu_num0, 411, 118, 7f, 4);		
		countBG[3] = initCustomSprite(R.raw.blackjack_cardnum, 100, 107, 0, 0, true, 4);
		initDigit(countNumList, 6, 2, R.raw.blackjack_menu_num0, 111, 118, 7f, 4);		

		hintSplit = initCustomSprite(R.raw.blackjack_btn_set2_best, 266, 44, 0, 0, false, 4);
		hintDouble = initCustomSprite(R.raw.blackjack_btn_set2_best, 321, 44, 0, 0, false, 4);
		hintStand = initCustomSprite(R.raw.blackjack_btn_set2_best, 376, 44, 0, 0, false, 4);
		hintHit = initCustomSprite(R.raw.blackjack_btn_set2_best, 431, 44, 0, 0, false, 4);
		hintHit.oldY = hintHit.y;

		// ---- Game Tag ----
		winLoseBG = initCustomSprite(R.raw.blackjack_bet_win, 363, 205, 0, 0, true, 1);
		tag1 = initCustomSprite(R.raw.blackjack_tag_win, 165, 70, 0, 0, false, 5);
		tag2 = initCustomSprite(R.raw.blackjack_tag_win, 0, 70, 0, 0, false, 5);		

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Advances card animations, bobs the hint markers and checks the deadline of a waiting state;
	 * BET, PLAY and INSURANCE wait only for touches.
	 */
	@Override
	public void tick() {
		gameCount++;
		for (int a=0; a<100; a++) {
			if (cardList[a] != null) {
				cardList[a].tick();
			}
		}
		
		// The += applies to hintHit and the result is copied to the other three, so all markers
		// share one y: +0.4 for 20 frames, then -0.4 for 20, a bob of 8 units that returns to its
		// start every 40 frames.
		hintSplit.y = hintDouble.y = hintStand.y = hintHit.y += gameCount%40<20?.4f:-.4f;	
			
		if (state == STATE_BET) {
			tap.tick();
		}
		else if (state == STATE_PLAYER_GIVE_CARD) {
			if (gameCount > playerGiveCardDelay) {
				setStatePlay();
			}	
		}
		else if (state == STATE_DEALER_GIVE_CARD) {
			if (gameCount > dealerGiveCardDelay) {
				setStateDealerGiveCard();
			}	
		}
		else if (state == STATE_PAYMENT) {
			// Each chip with a target moves a tenth of the remaining distance per frame; 100 units
			// away gives steps of 10, 9, 8.1 and so on, slowing as it nears.
			for (int a=0; a<chipID; a++) {
				if (chipList[a].targetX != 0) {
					chipList[a].x += (chipList[a].targetX-chipList[a].x)/10;
					chipList[a].y += (chipList[a].targetY-chipList[a].y)/10;
				}
			}
			// paymentDelay is set 100 frames after payment; a touch in this state sets it to 0 so
			// the next tick starts a new round.
			if (gameCount > paymentDelay) {
				setStateBet();
			}
		}
		
		super.tick();
	}
	
	/**
	 * An open info panel takes the touch and closes. An open chart closes on any touch that
	 * reaches past the menu and info checks, and only with both closed do the buttons for the
	 * current state respond.
	 */
	@Override
	public void onTouchDown(float _x, float _y) {
		isPress = true;
		if (info.visible == true) {
			info.visible = false;
		}
		else {
			// Leaving for the menu ends the timed analytics event begun in start; the region
			// beside it opens the info panel.
			if (_x > 0 && _x < 60 && _y > 280 && _y < 320) {
				FlurryAgent.endTimedEvent("blackjack");
				ImageManager.setLayer(new MenuLayer());	
			}
			if (_x > 58 && _x < 116 && _y > 280 && _y < 320) {
				info.visible = true;
			}			
		
			if (chart.visible) {
				chart.visible = false;
			}
			else {
				if (btnChartDisable.hitTest(_x, _y)) {
					chart.visible = true;
				}	
				// Toggling clears the markers; during play doHint redraws them only if the dim
				// sprite is now hidden, meaning hints are on.
				if (btnHintDisable.hitTest(_x, _y)) {
					btnHintDisable.visible = !btnHintDisable.visible;
					hintHit.visible = hintStand.visible = hintDouble.visible = hintSplit.visible = false;
					if (state == STATE_PLAY) {
						doHint();
					}
				}
				if (state == STATE_BET){
					for (int a=0; a<5; a++) {
						// Only the first chip hit is selected, so overlapping chip sprites cannot
						// both respond.
						if (selectChipList[a].hitTest(_x, _y)) {
							setSelectChip(selectChipList[a]);
							break;
						}			
					}
					if (btnRebet.hitTest(_x, _y)) {
						doRebet();
					}
					// Clearing removes the chips and recomputes the bet, which returns the pending
					// balance to balance; the recorded rebet layout is kept.
					if (btnClear.hitTest(_x, _y)) {
						for (int a=0; a<chipID; a++) {
							ImageManager.removeSprite(chipList[a]);
						}
						chipID = 0;
						setCurrentBet();
					}
					if (btnDealDisable.hitTest(_x, _y)) {
						doDeal();
					}				
				}
				else if (state == STATE_PLAY) {
					// Split and double respond only while their dim overlay is hidden, which
					// setStatePlay does when the hand allows them.
					if (!btnSplitDisable.visible && btnSplitDisable.hitTest(_x, _y)) {
						doSplitLeft();
					}
					if (!btnDoubleDisable.visible && btnDoubleDisable.hitTest(_x, _y)) {
						doDouble();
					}	
					// Standing dims all actions again; with a held split card the next hand is set
					// up instead of starting the dealer.
					if (btnStandDisable.hitTest(_x, _y)) {
						hintHit.visible = hintStand.visible = hintDouble.visible = hintSplit.visible = false;
						btnHitDisable.visible = btnStandDisable.visible = btnDoubleDisable.visible = btnSplitDisable.visible = true;
						if (!isShiftRight) {
							setStateDealerGiveCard();
						}
						else {
							doShiftRight();
						}
					}
					if (btnHitDisable.hitTest(_x, _y)) {
						hintHit.visible = hintStand.visible = hintDouble.visible = hintSplit.visible = false;
						btnHitDisable.visible = btnStandDisable.visible = btnDoubleDisable.visible = btnSplitDisable.visible = true;
						// Hit adds a card after the last one in slots 20 onward; after 20 frames
						// tick calls setStatePlay, which ends the hand on 21 or more or re-enables
						// the actions.
						giveCard(20, 227, 140);
						playerGiveCardDelay = gameCount + 20;
						state = STATE_PLAYER_GIVE_CARD;
					}			
				}
				else if (state == STATE_INSURANCE) {
					if (_x > 214 && _x < 280 && _y > 160 && _y < 200) {
						// Insurance costs half the first bet, rounded down by integer division: a
						// bet of 25 charges 12 and raises currentBet to 37, the amount doPayment
						// returns if the dealer holds an ace up and a ten-valued card beneath.
						if (currentBalance < startBet/2) {
							new AlertDialog.Builder(ImageManager.context)
							.setTitle("Warning")
							.setMessage("You don't have enoguh chips.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {				
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							})
							.show();
							// Returning here skips the base touch handling, so the touch ends with
							// the warning.
							return;
						}
						else {
							currentBet = (int)(startBet*1.5f);
							currentBalance -= startBet/2;
							balance = currentBalance;
							CasinoMasterActivity.setBalance(balance);
							setWinLose();
							isCheckInsurance = true;
							isInsurance = true;
							btnInsurance.visible = false;
							setStatePlay();
						}
						
					}				
					// Declining marks the question answered so setStatePlay moves on to the
					// player's options.
					if (_x > 280 && _x < 340 && _y > 160 && _y < 200) {
						isCheckInsurance = true;
						isInsurance = false;
						btnInsurance.visible = false;
						setStatePlay();
					}				
				}
				else if (state == STATE_PAYMENT) {
					paymentDelay = 0;
				}
				super.onTouchDown(_x, _y);
			}
		}
		
	}

	@Override
	public void onTouchMove(float _x, float _y) {
		
	}

	/**
	 * Chips are placed on release rather than on press, and only where the release point hits the
	 * sprite the tap clip returns for the blackjack_tap image.
	 */
	@Override
	public void onTouchUp(float _x, float _y) {
		isPress = false;
		if (state == STATE_BET){ 
			if (tap.getSprite(R.raw.blackjack_tap, 1).hitTest(_x, _y)) {
				addChip(_x, _y);
			}
		}

	}

	// ============================
	// ------- doPayment -------
	// ============================
	private void doPayment() {
		// Settles both hands against the dealer total. Amounts added to currentWin include the
		// stake, since it left the balance when it was bet: a push returns 1x startBet, a win 2x,
		// a two-card 21 2.5x, each doubled for a hand whose first card has isDouble; a loss adds
		// nothing.
		state = STATE_PAYMENT;
		int dealer = countCardNum(0);
		int player = countCardNum(20);
		int player2 = countCardNum(60);
		
		// An insured dealer blackjack, ace up with a ten-valued card beneath, replaces the first
		// hand's result: the whole currentBet, insurance included, comes back as a draw, while a
		// second split hand is still settled below.
		if (cardList[0].cardNum == 1 && cardList[1].cardNum == 10 && isInsurance) {
			tag1.replaceSprite(R.raw.blackjack_tag_draw);
			currentWin = currentBet;
		}
		else if (player > 21) {
			tag1.replaceSprite(R.raw.blackjack_tag_lose);
		}
		else if (player == dealer) {
			// A tied 21 still pays as blackjack when the player has exactly two cards and did not
			// split aces, unless the dealer's 21 is itself a two-card hand (slot 2 empty).
			if (player == 21 && cardList[22] == null && !isSplitAce && !(dealer == 21 && cardList[2] == null)) {
				tag1.replaceSprite(R.raw.blackjack_tag_blackjack);
				// The compound assignment converts the double back to int, so a fraction is
				// dropped: startBet 25 adds 62.5 to a win of 0 and stores 62.
				currentWin += startBet*2.5*(cardList[20].isDouble?2:1);
			}
			else {
				tag1.replaceSprite(R.raw.blackjack_tag_draw);
				currentWin += startBet*(cardList[20].isDouble?2:1);
			}
		}
		else if (player > dealer || dealer > 21) {
			// Reached only when the player is not over 21 and not tied, so a lower dealer total or
			// a dealer bust wins; the two-card 21 rule is the same as for a tie.
			if (player == 21 && cardList[22] == null && !isSplitAce) {
				tag1.replaceSprite(R.raw.blackjack_tag_blackjack);
				currentWin += startBet*2.5*(cardList[20].isDouble?2:1);
			}
			else {
				tag1.replaceSprite(R.raw.blackjack_tag_win);
				currentWin += startBet*2*(cardList[20].isDouble?2:1);
			}
		}
		else if (dealer > player) {
			tag1.replaceSprite(R.raw.blackjack_tag_lose);
		}
		tag1.visible = true;	

		// player2 is above zero only when doShiftRight has moved a first split hand into slots 60
		// onward; it follows the same rules, reading its card count from slot 62 and its double
		// flag from slot 60.
		if (player2 > 0) {
			if (player2 > 21) {
				tag2.replaceSprite(R.raw.blackjack_tag_lose);
			}
			else if (player2 == dealer) {
				if (player2 == 21 && cardList[62] == null && !isSplitAce && !(dealer == 21 && cardList[2] == null)) {
					tag2.replaceSprite(R.raw.blackjack_tag_blackjack);
					currentWin += startBet*2.5*(cardList[60].isDouble?2:1);
				}
				else {
					tag2.replaceSprite(R.raw.blackjack_tag_draw);
					currentWin += startBet*(cardList[60].isDouble?2:1);
				}
			}
			else if (player2 > dealer || dealer > 21) {
				if (player2 == 21 && cardList[62] == null && !isSplitAce) {
					tag2.replaceSprite(R.raw.blackjack_tag_blackjack);
					currentWin += startBet*2.5*(cardList[60].isDouble?2:1);
				}
				else {
					tag2.replaceSprite(R.raw.blackjack_tag_win);
					currentWin += startBet*2*(cardList[60].isDouble?2:1);
				}
			}
			else if (dealer > player2) {
				tag2.replaceSprite(R.raw.blackjack_tag_lose);
			}
			tag2.visible = true;
		}
		currentBalance += currentWin;
		balance = currentBalance;
		CasinoMasterActivity.setBalance(balance);
		setWinLose();
		
		// Results stay on screen for 100 frames before tick resets the table, unless a touch cuts
		// the wait short.
		paymentDelay = gameCount + 100;
		state = STATE_PAYMENT;	
		if (currentWin > 0) {
			SoundManager.playSound(R.raw.coin);
		}
	}
	
	// ============================
	// --------- doDeal ---------
	// ============================
	private void doDeal() {
		// Dealing needs a non-zero bet; otherwise only a warning appears and the state stays at
		// betting.
		if (currentBet == 0) {
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("Please place bet first.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.show();	
		}
		else {
			// The bet is locked in as startBet, the unit for doubling, splitting, insurance and
			// payouts, and the pending balance is committed and saved.
			startBet = currentBet;
			balance = currentBalance;
			CasinoMasterActivity.setBalance(balance);
			btnPlay.visible = btnClearDisable.visible = btnSplitDisable.visible = btnDoubleDisable.visible = btnStandDisable.visible = btnHitDisable.visible = true;
			for (int a=0; a<5; a++) {
				selectChipList[a].visible = false;
			}
			tap.gotoAndStopFrame(20);

			// After more than 120 of the 208 entries have been dealt, a fresh shoe is built before
			// this round's cards are drawn.
			if (shuffleCardID > 120) { // reshuffle when the shoe runs low
				shuffleCard();
			}
			
			// ---- Deal Card ----
			cardList[0] = new BlackJackCard(227, 231, 3);
			cardList[0].gotoAndPlayName("give3");
			setNextCard(cardList[0]);

			cardList[1] = new BlackJackCard(257, 231, 3);
			cardList[1].gotoAndPlayName("give4");
			setNextCard(cardList[1]);
			cardList[1].isCover = true;
			
			cardList[20] = new BlackJackCard(227, 140, 3);
			cardList[20].gotoAndPlayName("give1");
			setNextCard(cardList[20]);

			cardList[21] = new BlackJackCard(257, 140, 3);
			cardList[21].gotoAndPlayName("give4");
			setNextCard(cardList[21]);

			// The wait before setStatePlay is the length of the first card's deal animation.
			playerGiveCardDelay = gameCount + cardList[0].totalFrames;
			state = STATE_PLAYER_GIVE_CARD;	
		}
	}
	
	// ============================
	// -------- setStateBet --------
	// ============================
	private void setStateBet() {
		// Moves this round's bet and win into the last-round readouts before zeroing them; lastBet
		// therefore includes any doubling, splitting or insurance.
		lastBet = currentBet;
		lastWin = currentWin;
		currentBet = currentWin = 0;
		setWinLose();
		// clearChip also sets currentBalance back to balance, which by now includes the payout.
		clearChip();
		for (int a=0; a<100; a++) {
			if (cardList[a] != null) {
				cardList[a].removeAllSprite();
				cardList[a] = null;
			}
		}
		isSplitAce = isSplit = isShiftRight = isInsurance = isCheckInsurance = false;
		tap.gotoAndPlayFrame(1);
		btnDealDisable.visible = btnClearDisable.visible = btnRebetDisable.visible = false;
		btnInsurance.visible = btnHitDisable.visible = btnStandDisable.visible = btnDoubleDisable.visible = btnSplitDisable.visible = btnPlay.visible = false;
		tag1.visible = tag2.visible = false;
		for (int a=0; a<4; a++) {
			countBG[a].visible = false;
		}
		for (int a=0; a<5; a++) {
			selectChipList[a].visible = true;
		}
		for (int a=0; a<8; a++) {
			countNumList[a].visible = false;
		}
		
		state = STATE_BET;
	}
	
	// ============================
	// -------- doDouble --------
	// ============================
	private void doDouble() {
		// Doubling needs another startBet in hand; the extra stake is taken at once and the first
		// card is flagged so doPayment pays the hand twice over.
		if (currentBalance < startBet) {
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("You don't have enoguh chips.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.show();
		}
		else {
			hintHit.visible = hintStand.visible = hintDouble.visible = hintSplit.visible = false;
			btnHitDisable.visible = btnStandDisable.visible = btnDoubleDisable.visible = btnSplitDisable.visible = true;
			currentBet += startBet;
			currentBalance -= startBet;
			balance = currentBalance;
			CasinoMasterActivity.setBalance(balance);
			setWinLose();
			// After the single extra card, setStatePlay sees isDouble and ends the hand.
			cardList[20].isDouble = true;
			giveCard(20, 227, 140);
			playerGiveCardDelay = gameCount + 20;
			state = STATE_PLAYER_GIVE_CARD;
		}
		
	}
	
	// ============================
	// -------- setStatePlay --------
	// ============================
	private void setStatePlay() {
		// Decides after each dealt card what happens next, checking in order: dealer ten-valued
		// card up with an ace beneath, an answered insurance with dealer blackjack, an unanswered
		// insurance offer, a finished hand, then the player's open choices.
		int count = countCardNum(20);
		// This goes straight to the dealer, whose first call turns the hole card over, after which
		// the round is settled.
		if (cardList[0].cardNum == 10 && cardList[1].cardNum == 1) { // BlackJack
			setStateDealerGiveCard();
		}
		else if (cardList[0].cardNum == 1 && cardList[1].cardNum == 10 && isCheckInsurance) {
			setStateDealerGiveCard();
		}
		else if (cardList[0].cardNum == 1 && !isCheckInsurance) {
			// An ace up offers insurance once, unless the player already has 21.
			if (count != 21) {
				setStateInsurance();
			}
			else {
				setStateDealerGiveCard();
			}
		}
		else if (count >= 21 || isSplitAce || cardList[20].isDouble) {
			// 21 or more, a split ace hand or a doubled hand takes no more cards; a held split
			// card is played next, otherwise the dealer plays.
			if (!isShiftRight) {
				setStateDealerGiveCard();
			}
			else {
				doShiftRight();
			}
		}
		else {
			// Split is offered only on two cards of equal value not from a split; since
			// setNextCard caps values at 10, any two cards whose ids give 10 or more count as
			// equal.
			if (cardList[20].cardNum == cardList[21].cardNum && !isSplit && cardList[22] == null) {
				btnSplitDisable.visible = false;
			}
			if (cardList[22] == null) {
				btnDoubleDisable.visible = false;
			}
			btnStandDisable.visible = false;
			btnHitDisable.visible = false;
			doHint();
			state = STATE_PLAY;
		}
		setCardCount();
	}
	
	// ============================
	// -------- setStateDealerGiveCard --------
	// ============================
	private void setStateDealerGiveCard() {
		// Called again through tick every 20 frames until the dealer total, which excludes a
		// covered card, reaches 17 or more. The up card alone counts at most 11, so the first call
		// always reaches the hole card, which is uncovered and animated instead of a new card
		// being drawn. A soft 17 such as ace and six counts 17 and stands.
		int dealer = countCardNum(0);
		setDigit(countNumList, 0, 2, R.raw.blackjack_menu_num0, dealer, false);
		if (dealer < 17) {
			for (int a=0; a<20; a++) {
				if (cardList[a] == null) {
					// Each new dealer card fans out 16 units to the right of the one before,
					// starting at x 227.
					cardList[a] = new BlackJackCard(227+(a*16), 231, 3);
					cardList[a].gotoAndPlayName("give1");
					setNextCard(cardList[a]);
					break;
				}
				else {
					if (cardList[a].isCover) {
						cardList[a].isCover = false;
						cardList[a].gotoAndPlayName("give1");
						break;
					}
					cardList[a].baseX = 227+(a*16);
					cardList[a].gotoAndStopName("open");
				}
			}
			setCardCount();
			dealerGiveCardDelay = gameCount + 20;
			state = STATE_DEALER_GIVE_CARD;	
		}
		else {
			doPayment();
		}
	}
	
	// ============================
	// -------- doSplitLeft --------
	// ============================
	private void doSplitLeft() {
		// Splitting takes a second startBet, moves the second card to slot 40 on the right to
		// wait, and deals the first hand its second card. Two aces set isSplitAce, so each hand
		// then gets exactly one card.
		if (currentBalance < startBet) {
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("You don't have enoguh chips.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.show();
		}
		else {
			hintHit.visible = hintStand.visible = hintDouble.visible = hintSplit.visible = false;
			btnHitDisable.visible = btnStandDisable.visible = btnDoubleDisable.visible = btnSplitDisable.visible = true;
			currentBet += startBet;
			currentBalance -= startBet;
			balance = currentBalance;
			CasinoMasterActivity.setBalance(balance);
			setWinLose();
			isSplit = isShiftRight = true;
			if (cardList[20].cardNum == 1 && cardList[21].cardNum == 1) {
				isSplitAce = true;
			}
			cardList[40] = cardList[21];
			cardList[21] = null;
			cardList[40].baseX = 385;
			cardList[40].gotoAndStopName("open");
			giveCard(20, 227, 140);
			playerGiveCardDelay = gameCount + 20;
			state = STATE_PLAYER_GIVE_CARD;			
		}
	}
	
	// ============================
	// -------- doShiftRight --------
	// ============================
	private void doShiftRight() {
		// Finishes the first split hand by moving slots 20-39 into 60-79, 150 units to the left,
		// then brings the held card from slot 40 back to slot 20 and deals its second card.
		// Clearing isShiftRight first makes the next stand or finished hand go to the dealer.
		isShiftRight = false;
		for (int a=0; a<20; a++) {
			cardList[60+a] = cardList[20+a];
			cardList[20+a] = null;
			if (cardList[60+a] != null) {
				cardList[60+a].baseX -= 150;
				cardList[60+a].gotoAndStopName("open");
			}
		}
		cardList[20] = cardList[40];
		cardList[40] = null;
		cardList[20].baseX = 227;
		cardList[20].gotoAndStopName("open");
		giveCard(20, 227, 140);
		playerGiveCardDelay = gameCount + 20;
		state = STATE_PLAYER_GIVE_CARD;	
	}
	
	// ============================
	// -------- setStateInsurance --------
	// ============================
	private void setStateInsurance() {
		btnInsurance.visible = true;
		state = STATE_INSURANCE;	
	}
	
	// ============================
	// -------- doHint --------
	// ============================
	private void doHint() {
		// Hints come from the player's first two cards, sorted low first, and the dealer up card,
		// where an ace is 1 and a face is 10. Soft two-card hands other than a pair of aces are
		// checked first, then pairs, then totals from countCardNum.
		if (!btnHintDisable.visible) {
			// The dealer ace, valued 1, matches none of the ranges below and takes the else
			// branches; a hard 11 against an ace, for example, hints hit.
			int dealer = cardList[0].cardNum;
			int card1 = cardList[20].cardNum;
			int card2 = cardList[21].cardNum;
			int count = countCardNum(20);			
			if (card1 > card2) {
				card1 = cardList[21].cardNum;
				card2 = cardList[20].cardNum;
			}
			// card2 != 1 sends a pair of aces to the pair rules, and a third card sends soft hands
			// on to the totals.
			if (card1 == 1 && card2 != 1 && cardList[22] == null) {
				if (card2 >= 2 && card2 <= 3) {
					if (dealer >= 5 && dealer <= 6) {
						hintDouble.visible = true;
					}
					else {
						hintHit.visible = true;
					}
				}
				else if (card2 >= 4 && card2 <= 5) {
					if (dealer >= 4 && dealer <= 6) {
						hintDouble.visible = true;
					}
					else {
						hintHit.visible = true;
					}				
				}
				else if (card2 == 6) {
					if (dealer >= 3 && dealer <= 6) {
						hintDouble.visible = true;
					}
					else {
						hintHit.visible = true;
					}				
				}
				else if (card2 == 7) {
					if (dealer >= 3 && dealer <= 6) {
						hintDouble.visible = true;
					}
					else if (dealer == 9 || dealer == 10 || dealer == 1) {
						hintHit.visible = true;
					}
					else {
						hintStand.visible = true;
					}
				}
				else if (card2 >= 8 && card2 <= 9) {
					hintStand.visible = true;
				}
			}
			else if (card1 == card2 && cardList[22] == null && !isSplit) {
				// Equal cards reach this branch only with two cards and no split; after a split
				// they are judged by their total instead.
				if (card1 == 1 || card1 == 8) {
					hintSplit.visible = true;
				}
				else if (card1 >= 2 && card1 <= 3) {
					if (dealer >= 2 && dealer <= 7) {
						hintSplit.visible = true;
					}
					else {
						hintHit.visible = true;					
					}
				}
				else if (card1 == 4) {
					if (dealer >= 5 && dealer <= 6) {
						hintSplit.visible = true;
					}
					else {
						hintHit.visible = true;					
					}				
				}
				else if (card1 == 5) {
					if (dealer >= 2 && dealer <= 9) {
						hintDouble.visible = true;
					}
					else {
						hintHit.visible = true;					
					}				
				}
				else if (card1 == 6) {
					if (dealer >= 2 && dealer <= 6) {
						hintSplit.visible = true;
					}
					else {
						hintHit.visible = true;					
					}				
				}
				else if (card1 == 7) {
					if (dealer >= 2 && dealer <= 7) {
						hintSplit.visible = true;
					}
					else {
						hintHit.visible = true;					
					}				
				}
				else if (card1 == 9) {
					if (dealer >= 2 && dealer <= 6) {
						hintSplit.visible = true;
					}
					else if (dealer >= 8 && dealer <= 9) {
						hintSplit.visible = true;
					}
					else {
						hintStand.visible = true;					
					}				
				}
				// Tens reach this separate check because no branch of the chain above covers 10.
				if (card1 == 10) {
					hintStand.visible = true;
				}
			}
			else if (count <= 8) {
				// Totals come from countCardNum, so a soft hand of three or more cards is judged
				// on its soft total: ace, two and four count 17 and hint stand.
				hintHit.visible = true;
			}
			else if (count == 9) {
				if (dealer >= 3 && dealer <= 6) {
					hintDouble.visible = true;
				}
				else {
					hintHit.visible = true;					
				}				
			}
			else if (count == 10) {
				if (dealer >= 2 && dealer <= 9) {
					hintDouble.visible = true;
				}
				else {
					hintHit.visible = true;					
				}				
			}
			else if (count == 11) {
				if (dealer >= 2 && dealer <= 10) {
					hintDouble.visible = true;
				}
				else {
					hintHit.visible = true;					
				}				
			}		
			else if (count == 12) {
				if (dealer >= 4 && dealer <= 6) {
					hintStand.visible = true;
				}
				else {
					hintHit.visible = true;					
				}				
			}
			else if (count >= 13 && count <= 16) {
				if (dealer >= 2 && dealer <= 6) {
					hintStand.visible = true;
				}
				else {
					hintHit.visible = true;					
				}				
			}
			else if (count >= 17) {
				hintStand.visible = true;
			}

		}
	}

	// ============================
	// -------- countCardNum --------
	// ============================
	private int countCardNum(int start) {
		// Sums up to 20 slots from start, skipping empty and covered cards; any ace adds 10 once
		// if that keeps the total at 21 or below. Ace and six give 7 plus 10 = 17; ace, six and
		// nine give 16 and stay 16. An empty range returns 0, which setCardCount and doPayment
		// read as no hand.
		int count = 0;
		boolean isAce = false;
		for (int a=0; a<20; a++) {
			if (cardList[a+start] != null && !cardList[a+start].isCover) {
				count += cardList[a+start].cardNum;
				if (cardList[a+start].cardNum == 1) {
					isAce = true;
				}					
			}			
		}

		if (count <= 11 && isAce) {
			count += 10;
		}
		return count;
	}

	// ============================
	// -------- setCardCount --------
	// ============================
	private void setCardCount() {
		// Shows each total box that has cards; the boxes for slots 40 and 60 are hidden again when
		// empty, while the dealer and main hand boxes are hidden only by setStateBet.
		int dealer = countCardNum(0);
		int player = countCardNum(20);
		int player3 = countCardNum(40);
		int player2 = countCardNum(60);
		if (dealer > 0) {
			countBG[0].visible = true;
			setDigit(countNumList, 0, 2, R.raw.blackjack_menu_num0, dealer, false);		
		}
		if (player > 0) {
			countBG[1].visible = true;
			setDigit(countNumList, 2, 2, R.raw.blackjack_menu_num0, player, false);		
		}

		if (player3 > 0) {
			countBG[2].visible = true;
			setDigit(countNumList, 4, 2, R.raw.blackjack_menu_num0, player3, false);
		}
		else {
			countBG[2].visible = false;
			countNumList[4].visible = false;			
			countNumList[5].visible = false;			
		}
		if (player2 > 0) {
			countBG[3].visible = true;
			setDigit(countNumList, 6, 2, R.raw.blackjack_menu_num0, player2, false);		
		}
		else {
			countBG[3].visible = false;
			countNumList[6].visible = false;			
			countNumList[7].visible = false;			
		}
	}

	// ============================
	// -------- giveCard --------
	// ============================
	private void giveCard(int start, float x, float y) {
		// Walks the range from start, moving each existing card to its fanned position 16 units
		// apart on its open frame, and puts a new animated card with the next shoe entry into the
		// first empty slot; with all 20 slots filled nothing is added.
		for (int a=0; a<20; a++) {
			if (cardList[start+a] == null) {
				cardList[start+a] = new BlackJackCard(x+(a*16), y, DEPTH_CARD);
				cardList[start+a].gotoAndPlayName("give1");
				setNextCard(cardList[start+a]);
				break;
			}
			else {
				cardList[start+a].baseX = x+(a*16);
				cardList[start+a].gotoAndStopName("open");
			}
		}
		setCardCount();
	}
	
	// ============================
	// -------- clearChip --------
	// ============================
	private void clearChip() {
		// Unlike setCurrentBet, this sets currentBalance straight back to balance and redraws
		// every readout.
		for (int a=0; a<chipID; a++) {
			ImageManager.removeSprite(chipList[a]);
		}
		chipID = 0;
		currentBet = 0;
		currentBalance = balance;
		setWinLose();
	}	
	
	// ============================
	// -------- setWinLose --------
	// ============================
	private void setWinLose() {
		// Leading zeros are hidden in all five readouts.
		setDigit(lastBetNumList, 0, 7, R.raw.blackjack_menu_num0, lastBet, true);
		setDigit(lastWinNumList, 0, 7, R.raw.blackjack_menu_num0, lastWin, true);
		setDigit(currentBetNumList, 0, 7, R.raw.blackjack_menu_num0, currentBet, true);
		setDigit(currentWinNumList, 0, 7, R.raw.blackjack_menu_num0, currentWin, true);
		setDigit(balanceNumList, 0, 9, R.raw.blackjack_menu_num0, balance, true);
	}
	
	// ============================
	// -------- setNextCard --------
	// ============================
	private void setNextCard(MovieClip card) {
		// Takes the next shoe entry: id modulo 13 plus one gives 1, an ace, up to 13, and values
		// above 10 are capped at 10; id 24 gives 12, stored as 10, and id 13 gives an ace.
		card.cardID = shuffleCardList[shuffleCardID++];
		card.cardNum = (card.cardID%13)+1; // 算出點數為1~13
		if (card.cardNum > 10) {
			card.cardNum = 10;
		}
	}

	// ============================
	// -------- shuffleCard --------
	// ============================
	private void shuffleCard() {
		// Rebuilds the shoe as four runs of ids 0-51, then makes 2000 swaps between two random
		// positions, which may be the same; the shoe still holds four of each id whatever the
		// swaps do.
		shuffleCardID = 0;
		// ---- 排列 ----
		for (int b=0; b<4; b++) {
			for (int a=0; a<52; a++) {
				shuffleCardList[b*52+a] = a;
			}
		}

		// ---- 重排 ----
		for (int a=0; a<2000; a++) {
			int pos1 = (int)(Math.random()*(52*4));
			int pos2 = (int)(Math.random()*(52*4));
			int temp = shuffleCardList[pos1];
			shuffleCardList[pos1] = shuffleCardList[pos2];
			shuffleCardList[pos2] = temp;
		}
	}
	
	// ============================
	// ------- setSelectChip ------
	// ============================
	private void setSelectChip(CustomSprite chip) {
		int [] array1 = {
				R.raw.blackjack_chip_10, R.raw.blackjack_chip_25, R.raw.blackjack_chip_50, R.raw.blackjack_chip_100, R.raw.blackjack_chip_500};
		int [] array2 = {
				R.raw.blackjack_chip_10s, R.raw.blackjack_chip_25s, R.raw.blackjack_chip_50s, R.raw.blackjack_chip_100s, R.raw.blackjack_chip_500s};
		// Each chip sprite keeps its own selectID, which indexes both image tables: the chosen
		// chip takes its image from the second table and all others go back to the first.
		selectedCount = chip.count;
		selectedID = chip.selectID;
		for (int a=0; a<5; a++) {
			if (selectChipList[a] != chip) {
				selectChipList[a].replaceSprite(array1[selectChipList[a].selectID]);
			}
			else {
				selectChipList[a].replaceSprite(array2[selectChipList[a].selectID]);
			}
		}

	}
	
	// ============================
	// ------- doRebet ------
	// ============================
	private void doRebet() {
		// Removes the placed chips and replays the last recorded layout in order, which rewrites
		// the rebet arrays with the same values. It stops after the first chip worth more than the
		// balance left before it, which addChip refuses. Selection then returns to the 10 chip.
		for (int a=0; a<chipID; a++) {
			ImageManager.removeSprite(chipList[a]);
		}
		chipID = 0;
		setCurrentBet();
		// max is fixed before the loop because addChip rewrites rebetChipID as chips go down; once
		// one chip is placed it follows chipID, so a stop part-way leaves the record at the number
		// actually placed.
		for(int a=0,max=rebetChipID;a<max;a++){
			selectedCount = rebetCountList[a];
			selectedID = rebetSelectList[a];
			// The refusal is predicted with the same test addChip uses, since addChip shows its
			// dialog without reporting back.
			boolean refused = selectedCount > currentBalance;
			addChip(rebetXList[a], rebetYList[a]);
			
			if (refused) { // 只能整組還是分段補？
				break;
			}
		}
		setSelectChip(selectChipList[0]);
	}
	
	// ============================
	// ------- setCurrentBet ------
	// ============================
	private void setCurrentBet() {
		// Rebuilds the bet from the chips on the table and derives the pending balance from the
		// committed one: balance 1000 with chips of 25 and 100 shows a bet of 125 and a balance of
		// 875, while balance itself is left unchanged until the deal.
		currentBet = 0;
		for (int a=0; a<chipID; a++) {
			currentBet += chipList[a].count;
		}
		// ---- setDigit ----
		setDigit(currentBetNumList, 0, 7, R.raw.blackjack_menu_num0, currentBet, true);
		currentBalance = balance-currentBet;
		setDigit(balanceNumList, 0, 9, R.raw.blackjack_menu_num0, currentBalance, true);

	}
	
	// ============================
	// ------- addChip ------
	// ============================
	private void addChip(float _x, float _y) {
		// Chips go down only while currentType is not -1 and fewer than 1000 are placed; without
		// enough balance for the selected value, a dialog offers the Tapjoy offer wall instead of
		// placing anything.
		if (currentType != -1) {
			if (chipID < 1000) {
				if (currentBalance < selectedCount) {
					new AlertDialog.Builder(ImageManager.context)
					.setTitle("Get more chips!")
					.setMessage("You don't have enough chips to play. Would you like to get more free chips?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {				
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TapjoyConnect.getTapjoyConnectInstance().showOffers();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {				
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
					.show();
				}
				else {
					SoundManager.playSound(R.raw.place_chips);

					int [] array1 = {
						R.raw.blackjack_chip_10p, R.raw.blackjack_chip_25p, R.raw.blackjack_chip_50p, R.raw.blackjack_chip_100p, R.raw.blackjack_chip_500p
					};
	
					chipList[chipID] = initCustomSprite(array1[selectedID], _x, _y, .4f, .6f, true, 4);
					chipList[chipID].oldX = _x;
					chipList[chipID].oldY = _y;
					chipList[chipID].scaleX = chipList[chipID].scaleY = .7f;
					chipList[chipID].count = selectedCount;
					chipList[chipID].typeID = currentType;
					chipList[chipID].mcID = chipID;
					// ---- リバット ----
					rebetXList[chipID] = _x;
					rebetYList[chipID] = _y;
					rebetSelectList[chipID] = selectedID;
					rebetCountList[chipID] = selectedCount;
					chipID++;
					rebetChipID = chipID;// 因為chipID會變來變去所以記錄看最後是什麼樣的狀況，同時有個獨立的rebetID可以記錄全部下注被賣掉還原時的最後狀況
					setCurrentBet();
				}	
			}
		}
	}
	
	// ============================
	// ------- initCustomSprite --------
	// ============================
	private CustomSprite initCustomSprite(int fileName, float x, float y, float aX, float aY, boolean vis, int d) {
		// Every sprite is registered with ImageManager on creation, so callers keep only the
		// returned reference to change it later.
		CustomSprite sprite = new CustomSprite(fileName, d);
		sprite.x = x;
		sprite.y = y;
		sprite.anchorX = aX;
		sprite.anchorY = aY;
		sprite.visible = vis;
		ImageManager.addSprite(sprite);
		return sprite;
	}

	// ============================
	// ------- initDigit --------
	// ============================
	private void initDigit(CustomSprite []numList, int startID, int count, int fileName, float x, float y, float width, int d) {
		// Places count digit sprites width apart from startID, so several readouts can share one
		// array, as countNumList does with four two-digit boxes.
		for (int a=0; a<count; a++) {
			numList[startID+a] = initCustomSprite(fileName, x+a*width, y, .5f, .5f, true, d);
		}
	}
	
	// ============================
	// ------- setDigit --------
	// ============================
	private void setDigit(CustomSprite []numList, int startID, int count, int fileName, int number, boolean hide) {
		// Writes number right to left across count sprites from startID, using fileName plus the
		// digit as the image, which relies on the ten digit images having consecutive resource
		// ids. Higher positions show zero, or are hidden when hide is set, except the ones digit:
		// 305 in seven shows 305 with four blanks, 7 in two without hiding shows 07, 0 shows one
		// zero, and 12345 in two shows 45.
		for (int a=0; a<count; a++) {
			int divide = (int)Math.pow(10, a);
			int index = (count-a-1)+startID;
			numList[index].visible = true;
			if (number >= divide) {
				numList[index].replaceSprite((number/divide)%10+fileName);
			}
			else {
				if (hide && a!=0) {
					numList[index].visible = false;
				}
				else {
					numList[index].replaceSprite(fileName);
				}
			}
		}
	}
}
