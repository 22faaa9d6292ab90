/*
 * Runs one five-card stud table in which the player bets against a banker. The player stacks chips
 * on a betting spot and deals, then sees their own five cards and the banker's fifth card. They
 * raise or fold, after which the banker's hand is revealed and the round is settled. tick moves a
 * five-phase state machine forward on frame-count timers, and onTouchDown drives the same machine
 * from button and table hits. Ante and raise chips share one sprite array with fixed slot ranges.
 * balance, currentBalance and currentBet are updated together and written to the activity's stored
 * balance at deal, raise and payment. Hands are ranked by a chain of check methods, and checkWin
 * breaks ties between equal ranks by comparing sorted card values.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.casinomaster.mc.CaribbeanCard;
import com.evladex.casinomaster.mc.CaribbeanTap;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class CaribbeanLayer extends CasinoLayer {
	/**
	 * Draw depths passed to every sprite: 1 for the background; 4 for buttons, chips, digits and
	 * cards; 5 for hint markers, ribbons, the win tag and the info and strategy panels.
	 */
	private static final int DEPTH_BG = 1;
	private static final int DEPTH_INTERFACE = 4;
	private static final int DEPTH_TOP = 5;
	
	/**
	 * Round phases in the order the code visits them: 1 betting, 2 cards animating after a deal, 3
	 * waiting for raise or fold, 4 banker cards turning, 5 showing the result. doBet then returns
	 * the table to 1.
	 */
	private static final int STATE_BET = 1;
	private static final int STATE_PLAYER_OPEN = 2;
	private static final int STATE_RAISE_FOLD = 3;
	private static final int STATE_BANKER_OPEN = 4;
	private static final int STATE_PAYMENT = 5;

	private static final float G_WIDTH = 480.0f;
	private static final float G_HEIGHT = 320.0f;
	
	int state;
	int selectedCount, selectedID;
	int chipID;
	/**
	 * Incremented once per tick. giveCardDelay and paymentDelay store future values of it, so
	 * every wait in the state machine is counted in ticks.
	 */
	int gameCount;
	int giveCardDelay;
	float shiftY;
	int lastWin;
	int currentWin;
	int paymentDelay;
	int currentType;
	/**
	 * balance is the bankroll as of the last deal, raise or payment. currentBalance is balance
	 * minus the chips on the table during betting; the balance digits show it and addChip checks
	 * against it. currentBet is the sum of the table chips, tripled by a raise.
	 */
	int currentBalance, currentBet, lastBet;
	int balance;
	int rebetChipID;
	boolean isPress;
	int anteBet;
	/**
	 * Set by the fold button and read by checkWin, which then scores the round for the banker
	 * whatever the hands are. doBet clears it.
	 */
	boolean isFold;
	/**
	 * Keeps the marker doRaiseFold chose, so that turning hints back on during state 3 can show
	 * the same marker again.
	 */
	boolean isHintRaise;
	
	CustomSprite raise;
	
	/**
	 * Room for four decks, but shuffleCard fills and swaps only the first 52 entries. A round
	 * draws 14 of them: 10 at deal and 4 more when the banker's cards turn.
	 */
	int[] shuffleCardList = new int[13 * 4 * 4];
	int shuffleCardID;
	
	CustomSprite[] selectChipList = new CustomSprite[5];
	CustomSprite clear, deal, rebet;
	/**
	 * Slots 0..299 hold ante chips in placement order, with chipID as the next free slot. doRaise
	 * puts the two raise copies of ante chip i at i + 300 and i + 600, and doPayment relies on
	 * this split.
	 */
	CustomSprite[] chipList = new CustomSprite[1000];
	/**
	 * Position, denomination index and value of each ante chip, by slot. addChip writes them and
	 * rebetChipID counts them. Clear and doBet leave them untouched, so doRebet can replay the
	 * last layout.
	 */
	float[] rebetXList = new float[1000];
	float[] rebetYList = new float[1000];
	int[] rebetCountList = new int[1000];
	int[] rebetSelectList = new int[1000];
	
	CustomSprite[] balanceNumList = new CustomSprite[9];
	CustomSprite[] lastBetNumList = new CustomSprite[7];
	CustomSprite[] lastWinNumList = new CustomSprite[7];
	CustomSprite[] currentBetNumList = new CustomSprite[7];
	CustomSprite[] currentWinNumList = new CustomSprite[7];
	CustomSprite foldDim, raiseDim;
	
	CustomSprite hint, hintRaise, hintFold;
	
	MovieClip tap;
	MovieClip[] playerCard = new MovieClip[5];
	MovieClip[] bankerCard = new MovieClip[5];

	CustomSprite fold, bankerRibbon, playerRibbon, winTag;
	CustomSprite info, strategy;
	
	/**
	 * initInterface must run first because it creates the five chip sprites that the next lines
	 * give values 10 to 500. setSelectChip then reads those values into selectedCount.
	 */
	public void start() {
		FlurryAgent.logEvent("caribbean", true);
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
		
		// setHistory draws zeroed history and the starting balance, shuffleCard prepares a deck,
		// and setButton(true) hides the dimmed button overlays for the betting phase.
		setHistory();
		shuffleCard();
		setButton(true);
		
		setSelectChip(selectChipList[0]);
		
		state = STATE_BET;
		super.start();
	}
	
	private void initInterface() {
		initCustomSprite(R.raw.caribbean_bg, 240.0f, 160.0f, 0.5f, 0.5f, true, DEPTH_BG);
		
		clear = initCustomSprite(R.raw.caribbean_btn_clear_dim, 74.0f, 4.0f, 0, 0, false, DEPTH_INTERFACE);
		rebet = initCustomSprite(R.raw.caribbean_btn_rebet_dim, 374.0f, 4.0f, 0, 0, false, DEPTH_INTERFACE);
		deal = initCustomSprite(R.raw.caribbean_btn_deal_dim, 421.0f, -1.0f, 0, 0, false, DEPTH_INTERFACE);
		
		selectChipList[0] = initCustomSprite(R.raw.caribbean_chip_10, 156.0f, 25.0f, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[1] = initCustomSprite(R.raw.caribbean_chip_25, 198.0f, 25.0f, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[2] = initCustomSprite(R.raw.caribbean_chip_50, 240.0f, 25.0f, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[3] = initCustomSprite(R.raw.caribbean_chip_100, 282.0f, 25.0f, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[4] = initCustomSprite(R.raw.caribbean_chip_500, 324.0f, 25.0f, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		
		initDigit(lastBetNumList, 0, 7, R.raw.caribbean_menu_num0, 365.0f, 231.0f, 6.0f, DEPTH_INTERFACE);
		initDigit(lastWinNumList, 0, 7, R.raw.caribbean_menu_num0, 365.0f, 218.0f, 6.0f, DEPTH_INTERFACE);
		initDigit(currentBetNumList, 0, 7, R.raw.caribbean_menu_num0, 429.0f, 231.0f, 6.0f, DEPTH_INTERFACE);
		initDigit(currentWinNumList, 0, 7, R.raw.caribbean_menu_num0, 429.0f, 218.0f, 6.0f, DEPTH_INTERFACE);
		// The nine balance digits sit in three groups of three, 24 apart in x, while digits inside
		// a group are 6 apart. setDigit treats the nine slots as one run.
		initDigit(balanceNumList, 0, 3, R.raw.caribbean_menu_num0, 392.0f, 312.0f, 6.0f, DEPTH_INTERFACE);
		initDigit(balanceNumList, 3, 3, R.raw.caribbean_menu_num0, 416.0f, 312.0f, 6.0f, DEPTH_INTERFACE);
		initDigit(balanceNumList, 6, 3, R.raw.caribbean_menu_num0, 440.0f, 312.0f, 6.0f, DEPTH_INTERFACE);
		
		raise = initCustomSprite(R.raw.caribbean_btn_raise_on, 183.0f, -1.0f, 0, 0, false, DEPTH_INTERFACE);
		fold = initCustomSprite(R.raw.caribbean_btn_fold_on, 239.0f, -1.0f, 0, 0, false, DEPTH_INTERFACE);
		raiseDim = initCustomSprite(R.raw.caribbean_btn_raise_off, 183.0f, -1.0f, 0, 0, false, DEPTH_INTERFACE);
		foldDim = initCustomSprite(R.raw.caribbean_btn_fold_off, 239.0f, -1.0f, 0, 0, false, DEPTH_INTERFACE);

		hint = initCustomSprite(R.raw.caribbean_btn_hints_dim, 4.0f, 4.0f, 0, 0, false, DEPTH_TOP);
		hintRaise = initCustomSprite(R.raw.caribbean_btn_best, 193.0f, 51.0f, 0, 0, false, DEPTH_TOP);
		hintFold = initCustomSprite(R.raw.caribbean_btn_best, 249.0f, 51.0f, 0, 0, false, DEPTH_TOP);
		
		winTag = initCustomSprite(R.raw.caribbean_ribbon1_win, 169.0f, 70.0f, 0, 0, false, DEPTH_TOP);
		
		// Shown during betting; doDeal hides it and doBet shows it again.
		tap = new CaribbeanTap(240.0f, 140.0f, DEPTH_TOP); tap.gotoAndPlayFrame(1);

		// Player row at y 172 and banker row at y 248, with cards 40 apart in x. setNextCard gives
		// each card its cardID when it is dealt.
		playerCard[0] = new CaribbeanCard(162.0f, 172.0f, DEPTH_INTERFACE);
		playerCard[1] = new CaribbeanCard(202.0f, 172.0f, DEPTH_INTERFACE);
		playerCard[2] = new CaribbeanCard(242.0f, 172.0f, DEPTH_INTERFACE);
		playerCard[3] = new CaribbeanCard(282.0f, 172.0f, DEPTH_INTERFACE);
		playerCard[4] = new CaribbeanCard(322.0f, 172.0f, DEPTH_INTERFACE);
		bankerCard[0] = new CaribbeanCard(162.0f, 248.0f, DEPTH_INTERFACE);
		bankerCard[1] = new CaribbeanCard(202.0f, 248.0f, DEPTH_INTERFACE);
		bankerCard[2] = new CaribbeanCard(242.0f, 248.0f, DEPTH_INTERFACE);
		bankerCard[3] = new CaribbeanCard(282.0f, 248.0f, DEPTH_INTERFACE);
		bankerCard[4] = new CaribbeanCard(322.0f, 248.0f, DEPTH_INTERFACE);

		// Both ribbons start on the first hand-type image. replaceSprite switches them once a hand
		// has been ranked.
		bankerRibbon = initCustomSprite(R.raw.caribbean_ribbon2_01, 159.0f, 223.0f, 0, 0, false, DEPTH_TOP);
		playerRibbon = initCustomSprite(R.raw.caribbean_ribbon2_01, 159.0f, 147.0f, 0, 0, false, DEPTH_TOP);
		
		info = initCustomSprite(R.raw.caribbean_info_bg, 240.0f, 160.0f, 0.5f, 0.5f, false, DEPTH_TOP);
		strategy = initCustomSprite(R.raw.caribbean_strategy_bg, 240.0f, 160.0f, 0.5f, 0.5f, false, DEPTH_TOP);
	}

	public void stop() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void tick() {
		gameCount++;
		tap.tick();
		// The two hint markers move 0.4 per tick, down for 20 ticks and up for 20, so they bob 8
		// units and return.
		hintRaise.y += (gameCount % 40 < 20) ? 0.4f : -0.4f;
		hintFold.y += (gameCount % 40 < 20) ? 0.4f : -0.4f;
		
		int id = 0;
		CustomSprite mc = null;
		// Each chip that has a target moves a tenth of the remaining distance per tick. For
		// example, x 200 with target 240 goes to 204, then 207.6, and so on, easing in without
		// ever snapping.
		for (id = 0; id < 1000; id++) {
			mc = chipList[id];
			// A targetX of 0 marks a chip with no destination. Only doPayment sets targets, for
			// losing and tied chips.
			if (mc != null && mc.targetX != 0) {
				mc.x += (mc.targetX - mc.x) / 10.0f;
				mc.y += (mc.targetY - mc.y) / 10.0f;
			}
		}
		
		switch (state) {
		case STATE_BET:
			break;
		case STATE_PLAYER_OPEN:
			for (id = 0; id < 5; id++) {
				playerCard[id].tick();
				bankerCard[id].tick();
			}
			// Fifty ticks after doDeal, the hand is ranked once by doRaiseFold. That call leaves
			// state 2, so it does not repeat.
			if (gameCount > giveCardDelay) {
				doRaiseFold();
			}
			break;
		case STATE_RAISE_FOLD:
			break;
		case STATE_BANKER_OPEN:
			for (id = 0; id < 5; id++) {
				bankerCard[id].tick();
			}
			// The banker's cards get 30 ticks to turn over before doPayment settles the round.
			if (gameCount > giveCardDelay) {
				doPayment();
			}
			break;
		case STATE_PAYMENT:
			// The result stays on screen for 150 ticks unless a touch sets paymentDelay to 0,
			// which ends the wait on the next tick.
			if (gameCount > paymentDelay) {
				doBet();
			}
			break;
		}

		super.tick();
	}

	public void onTouchDown(float touchX, float touchY) {
		isPress = true;
		
		// While the info panel is open, any touch only closes it. The x 58–116, y 280–320 band
		// opens it again.
		if (info.visible) {
			info.visible = false;
			return;
		} else {
			if (touchX > 58.0f && touchX < 116.0f && touchY > 280.0f && touchY < 320.0f) {
				info.visible = true;
			}
			
			// This band overlaps the info band between x 58 and 60, so a touch there both opens
			// info and leaves for the menu layer.
			if (touchX > 0.0f && touchX < 60.0f && touchY > 280.0f && touchY < 320.0f) {
				FlurryAgent.endTimedEvent("caribbean");
				ImageManager.setLayer(new MenuLayer());
			}
		}
		
		// The strategy panel works like the info panel: an open panel eats the touch, and the x
		// 4–67, y 30–80 band opens it.
		if (strategy.visible) {
			strategy.visible = false;
			return;
		} else {
			if (touchX > 4.0f && touchX < 67.0f && touchY > 30.0f && touchY < 80.0f) {
				strategy.visible = true;
			}
			
			// The hint sprite's visibility works as a hints-off flag: while it is shown, the raise
			// and fold markers stay hidden. Turning hints on during state 3 restores the marker
			// saved in isHintRaise.
			if (hint.hitTest(touchX, touchY)) {
				hint.visible = !hint.visible;
				hintFold.visible = hintRaise.visible = false;
				if (state == STATE_RAISE_FOLD && !hint.visible) {
					hintRaise.visible = isHintRaise;
					hintFold.visible = !isHintRaise;
				}
			}
			
			switch (state) {
			case STATE_BET:
				int i = 0;
				for (i = 0; i < 5; i++) {
					if (selectChipList[i].hitTest(touchX, touchY)) {
						setSelectChip(selectChipList[i]);
						break;
					}
				}
				
				// Touches in the wider spot are clamped to x 225–255 and y 114–134 before a chip
				// is placed. For example, (210, 140) places a chip at (225, 134).
				if (touchX > 200.0f && touchX < 280.0f && touchY > 100.0f && touchY < 150.0f) {
					if (touchX < 225.0f) {
						touchX = 225.0f;
					}
					if (touchX > 255.0f) {
						touchX = 255.0f;
					}
					if (touchY < 114.0f) {
						touchY = 114.0f;
					}
					if (touchY > 134.0f) {
						touchY = 134.0f;
					}
					addChip(touchX, touchY);
				}
				
				if (rebet.hitTest(touchX, touchY)) {
					doRebet();
				}
				// Removes every ante chip and zeroes its value, then recounts the bet, which
				// restores currentBalance to balance. The rebet record is kept.
				if (clear.hitTest(touchX, touchY)) {
					for (i = 0; i < chipID; i++) {
						ImageManager.removeSprite(chipList[i]);
						chipList[i].count = 0;
					}
					chipID = 0;
					setCurrentBet();
				}
				
				// doDeal refuses with a dialog when no chip is on the table.
				if (deal.hitTest(touchX, touchY)) {
					doDeal();
				}
				break;
				
			case STATE_PLAYER_OPEN:
				break;
				
			case STATE_RAISE_FOLD:
				if (raise.hitTest(touchX, touchY)) {
					doRaise();
					hintRaise.visible = hintFold.visible = false;
				}
				// Folding skips the raise, so no raise chips exist and checkWin scores the round
				// as a loss.
				if (fold.hitTest(touchX, touchY)) {
					isFold = true;
					doGiveBankerCard();
					hintRaise.visible = hintFold.visible = false;
				}
				break;
				
			case STATE_BANKER_OPEN:
				break;
				
			// Any touch in state 5 cuts the result display short. Rebet also ends the round at
			// once through doBet and replays the last ante layout.
			case STATE_PAYMENT:
				paymentDelay = 0;
				if (rebet.hitTest(touchX, touchY)) {
					doBet();
					doRebet();
				}
				break;
			}
		}
		
		// The panel-closing paths return earlier and skip this call.
		super.onTouchDown(touchX, touchY);
	}

	public void onTouchMove(float touchX, float touchY) {
	}

	public void onTouchUp(float touchX, float touchY) {
	}
	
	/**
	 * Ranks both hands into types 1..11 (royal flush down to ace-king high, with 11 for neither),
	 * asks checkWin for the outcome, pays or sweeps the chips, stores the balance and starts the
	 * 150-tick result display.
	 */
	private void doPayment() {
		// Check user win
		int playerType = 11;
		int[] playerCardList = new int[5];
		int i = 0;
		for (i = 0; i < 5; i++) {
			playerCardList[i] = playerCard[i].cardID;
		}
		// The checks must run from strongest to weakest, because each weaker check also accepts
		// stronger hands; for example, checkOnePair is true for a full house.
		if (checkRoyalFlush(playerCardList)) {
			playerType = 1;
		}else if (checkStraightFlush(playerCardList)) {
			playerType = 2;
		}else if (checkFourOfAKind(playerCardList)) {
			playerType = 3;
		}else if (checkFullHouse(playerCardList)) {
			playerType = 4;
		}else if (checkFlush(playerCardList)) {
			playerType = 5;
		}else if (checkStraight(playerCardList)) {
			playerType = 6;
		}else if (checkThreeOfAKind(playerCardList)) {
			playerType = 7;
		}else if (checkTwoPair(playerCardList)) {
			playerType = 8;
		}else if (checkOnePair(playerCardList)) {
			playerType = 9;
		}else if (checkHighCard(playerCardList)) {
			playerType = 10;
		}
		
		// Check banker win
		int bankerType = 11;
		int[] bankerCardList = new int[5];
		for (i = 0; i < 5; i++) {
			bankerCardList[i] = bankerCard[i].cardID;
		}
		if (checkRoyalFlush(bankerCardList)) {
			bankerType = 1;
		}else if (checkStraightFlush(bankerCardList)) {
			bankerType = 2;
		}else if (checkFourOfAKind(bankerCardList)) {
			bankerType = 3;
		}else if (checkFullHouse(bankerCardList)) {
			bankerType = 4;
		}else if (checkFlush(bankerCardList)) {
			bankerType = 5;
		}else if (checkStraight(bankerCardList)) {
			bankerType = 6;
		}else if (checkThreeOfAKind(bankerCardList)) {
			bankerType = 7;
		}else if (checkTwoPair(bankerCardList)) {
			bankerType = 8;
		}else if (checkOnePair(bankerCardList)) {
			bankerType = 9;
		}else if (checkHighCard(bankerCardList)) {
			bankerType = 10;
		}
		
		// The banker ribbon is always shown, and a type-11 hand selects the eleventh ribbon image.
		bankerRibbon.visible = true;
		// Hand-type ribbon images are consecutive resource ids
		bankerRibbon.replaceSprite(R.raw.caribbean_ribbon2_01 + bankerType - 1);
		
		// 0 means the player wins, 1 the banker wins, and 2 a tie.
		int result = checkWin(playerCardList, playerType, bankerCardList, bankerType);
		
		if (result == 0) {
			// User Win
			int winList[] = {0, 201, 51, 21, 8, 6, 5, 4, 3, 2, 2, 2};
			// Indexed by hand type 1..11. When the banker's hand is type 11, every win pays 1. For
			// example, a full house (type 4) pays 8 per raise chip value, so a raise chip of 10
			// returns 80.
			int winRatio = winList[playerType];
			if (bankerType == 11) {
				winRatio = 1;
			}
			winTag.visible = true;
			
			CustomSprite cs;
			// The first pass pays ante slots 0..299 at twice their value and zeroes them, so the
			// second pass pays only raise slots. Ante 10 with a pair: 20 for the ante plus 2 × (10
			// × 2) for the raise chips, 60 in all, against 30 staked.
			for (i = 0; i < 300; i++) {
				cs = chipList[i];
				if (cs != null && cs.count != 0) {
					currentWin += cs.count * 2;
					balance += cs.count * 2;
					cs.count = 0;
				}
			}
			for (i = 0; i < 1000; i++) {
				cs = chipList[i];
				if (cs != null && cs.count != 0) {
					currentWin += cs.count * winRatio;
					balance += cs.count * winRatio;
					cs.count = 0;
				}
			}
		} else if (result == 1) {
			CustomSprite cs;
			// Lost chips slide toward y 370, outside the 0–320 height, and nothing is credited.
			for (i = 0; i < 1000; i++) {
				cs = chipList[i];
				if (cs != null && cs.count != 0) {
					cs.targetX = 240.0f;
					cs.targetY = 370.0f;
					cs.count = 0;
				}
			}			
		} else if (result == 2) {
			CustomSprite cs;
			// On a tie every chip, ante and raise alike, returns its own value and slides toward y
			// −50.
			for (i = 0; i < 1000; i++) {
				cs = chipList[i];
				if (cs != null && cs.count != 0) {
					currentWin += cs.count;
					balance += cs.count;
					cs.targetX = 240.0f;
					cs.targetY = -50.0f;
					cs.count = 0;
				}
			}
		}
		
		setDigit(currentWinNumList, 0, 7, R.raw.caribbean_menu_num0, currentWin, true);
		setDigit(balanceNumList, 0, 9, R.raw.caribbean_menu_num0, balance, true);
		CasinoMasterActivity.setBalance(balance);
		rebet.visible = false;
		// The result shows for 150 ticks; tick then calls doBet.
		paymentDelay = gameCount + 150;
		state = STATE_PAYMENT;
		
		if (currentWin > 0) {
			SoundManager.playSound(R.raw.coin);
		}
	}
	
	private void doBet() {
		// Remove all bet chips
		int i = 0;

		// Removes every chip sprite left from the round, ante and raise, before chipID resets to
		// 0.
		for (i = 0; i < 1000; i++) {
			if (chipList[i] != null) {
				ImageManager.removeSprite(chipList[i]);
			}
		}
		chipID = 0;
		// The finished round's bet and win are copied into the history before the current values
		// are zeroed, so setHistory shows them as last bet and last win.
		lastBet = currentBet;
		lastWin = currentWin;
		currentBet = 0;
		currentWin = 0;
		
		// Update history display
		setHistory();
		
		setCurrentBet();
		setButton(true);
		for (i = 0; i < 5; i++) {
			selectChipList[i].visible = true;
		}
		
		isFold = false;
		raise.visible = fold.visible = foldDim.visible = raiseDim.visible = false;
		winTag.visible = playerRibbon.visible = bankerRibbon.visible = false;
		tap.baseVisible = true;
		for (i = 0; i < 5; i++) {
			// Frame 1 is the resting frame for every card, and baseVisible hides the cards until
			// the next deal.
			playerCard[i].baseVisible = false; playerCard[i].gotoAndStopFrame(1);
			bankerCard[i].baseVisible = false; bankerCard[i].gotoAndStopFrame(1);
		}
		state = STATE_BET;
	}
	
	private void doDeal() {
		if (currentBet != 0) {
			// The ante now leaves the bankroll: currentBalance already equals balance minus
			// currentBet, so the bet is committed and stored here.
			balance = currentBalance;
			CasinoMasterActivity.setBalance(balance);
			setButton(false);
			for (int i = 0; i < 5; i++) {
				selectChipList[i].visible = false;
			}
			
			shuffleCard();
			
			// Cards are drawn alternately, player then banker. The player gets deck entries 0, 2,
			// 4, 6, 8 and the banker 1, 3, 5, 7, 9. Each card plays a "give" animation numbered by
			// its position.
			for (int i = 0; i < 5; i++) {
				playerCard[i].baseVisible = true; playerCard[i].gotoAndPlayName("give" + (i + 1)); setNextCard(playerCard[i]);
				bankerCard[i].isCover = true; bankerCard[i].baseVisible = true; bankerCard[i].gotoAndPlayName("give" + (i + 1)); setNextCard(bankerCard[i]);
			}
			// Banker cards 0..3 stay covered, and only the fifth is face up during the raise
			// decision; doRaiseFold reads it.
			bankerCard[4].isCover = false;
			tap.baseVisible = false;
			
			giveCardDelay = gameCount + 50;
			state = STATE_PLAYER_OPEN;
		}
		else {
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("Please place ante first.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
		}
	}
	
	private void doGiveBankerCard() {
		// Each setNextCard call draws the next deck entry, so the four covered banker cards take
		// entries 10..13 here. The fifth card keeps the entry it was dealt.
		for (int i = 0; i < 4; i++) {
			bankerCard[i].isCover = false; bankerCard[i].gotoAndPlayName("give" + (i + 1)); setNextCard(bankerCard[i]);
		}
		// The dimmed raise and fold overlays cover the buttons until doBet hides them.
		raiseDim.visible = foldDim.visible = true;
		giveCardDelay = gameCount + 30;
		state = STATE_BANKER_OPEN;
	}
	
	private void doRaise() {
		// A raise costs twice the ante. With an ante of 25, the raise takes 50 from balance and
		// currentBet becomes 75.
		if (balance >= currentBet * 2) {
			balance -= currentBet * 2;
			currentBalance = balance;
			CasinoMasterActivity.setBalance(balance);
			currentBet = currentBet * 3;
			setHistory();
			
			final int tempID = chipID;
			CustomSprite cs;
			int[] raiseID = {R.raw.caribbean_chip_10p, R.raw.caribbean_chip_25p, R.raw.caribbean_chip_50p, R.raw.caribbean_chip_100p, R.raw.caribbean_chip_500p};
			
			// Each ante chip gets two copies of the same denomination and value, drawn 15 to
			// either side and 40 lower. They go in slots i + 300 and i + 600, where doPayment pays
			// them at the hand's ratio.
			for (int i = 0; i < tempID; i++) {
				cs = chipList[i];
				if (cs != null && cs.count != 0) {
					chipList[i + 300] = initCustomSprite(raiseID[cs.selectID], cs.x - 15.0f, cs.y - 40.0f, 0.4f, 0.6f, true, DEPTH_INTERFACE);
					chipList[i + 300].oldX = chipList[i + 300].x;
					chipList[i + 300].oldY = chipList[i + 300].y;
					chipList[i + 300].scaleX = chipList[i + 300].scaleY = 0.7f;
					chipList[i + 300].count = cs.count;
					chipList[i + 300].typeID = cs.typeID;
					chipList[i + 300].selectID = cs.selectID;
					chipList[i + 300].mcID = i + 300;
					
					chipList[i + 600] = initCustomSprite(raiseID[cs.selectID], cs.x + 15.0f, cs.y - 40.0f, 0.4f, 0.6f, true, DEPTH_INTERFACE);
					chipList[i + 600].oldX = chipList[i + 600].x;
					chipList[i + 600].oldY = chipList[i + 600].y;
					chipList[i + 600].scaleX = chipList[i + 600].scaleY = 0.7f;
					chipList[i + 600].count = cs.count;
					chipList[i + 600].typeID = cs.typeID;
					chipList[i + 600].selectID = cs.selectID;
					chipList[i + 600].mcID = i + 600;
				}
			}
			
			doGiveBankerCard();
			
		} else {
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("You don't have enoguh chips to raise.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
		}
	}
	
	/**
	 * Runs once when the dealing animation ends: it ranks the player's hand, shows its ribbon,
	 * chooses the raise or fold marker from the hand and the banker's face-up card, and waits for
	 * the player in state 3.
	 */
	private void doRaiseFold() {
		raise.visible = fold.visible = true;
		
		int playerType = 11;
		int[] playerCardList = new int[5];
		int i = 0;
		for (i = 0; i < 5; i++) {
			playerCardList[i] = playerCard[i].cardID;
		}
		if (checkRoyalFlush(playerCardList)) {
			playerType = 1;
		}else if (checkStraightFlush(playerCardList)) {
			playerType = 2;
		}else if (checkFourOfAKind(playerCardList)) {
			playerType = 3;
		}else if (checkFullHouse(playerCardList)) {
			playerType = 4;
		}else if (checkFlush(playerCardList)) {
			playerType = 5;
		}else if (checkStraight(playerCardList)) {
			playerType = 6;
		}else if (checkThreeOfAKind(playerCardList)) {
			playerType = 7;
		}else if (checkTwoPair(playerCardList)) {
			playerType = 8;
		}else if (checkOnePair(playerCardList)) {
			playerType = 9;
		}else if (checkHighCard(playerCardList)) {
			playerType = 10;
		}
		
		// The ribbon shows only for a pair or better, though its image is still switched for lower
		// hands.
		if (playerType <= 9) {
			playerRibbon.visible = true;
		}
		// Hand-type ribbon images are consecutive resource ids
		playerRibbon.replaceSprite(R.raw.caribbean_ribbon2_01 + playerType - 1);

		// raise/fold hint
		int playerCheckList[] = new int[5];
		// Rank 0 becomes 13 so it sorts above all others. After the change, values 1..13 run from
		// the lowest rank up to rank 0.
		for (i = 0; i < 5; i++) {
			playerCheckList[i] = playerCardList[i] % 13;
			if (playerCheckList[i] == 0) {
				playerCheckList[i] = 13;
			}
		}
		sortList(playerCheckList);
		
		// The value of the banker's face-up fifth card, remapped the same way as the player's
		// cards.
		int bankerAce = bankerCard[4].cardID % 13;
		if (bankerAce == 0) {
			bankerAce = 13;
		}
		
		// Any pair or better gets the raise marker. The rules below apply only to type 10, and
		// type 11 always gets fold.
		if (playerType <= 9) {
			hintRaise.visible = true;
		}
		
		
		if (playerType == 10) {
			// Ace-king high with a card matching the banker's up card suggests a raise, when that
			// card's value is 1..11.
			if ((playerCheckList[0] == bankerAce
				|| playerCheckList[1] == bankerAce
				|| playerCheckList[2] == bankerAce
				|| playerCheckList[3] == bankerAce
				|| playerCheckList[4] == bankerAce) && (bankerAce >= 1 && bankerAce <= 11)) {
				hintRaise.visible = true;
			}

			// Against an up card of 12 or 13, holding a 10 or 11 suggests a raise.
			if (bankerAce == 12 || bankerAce == 13) {
				for (i = 0; i < 5; i++) {
					if (playerCheckList[i] == 10 || playerCheckList[i] == 11) {
						hintRaise.visible = true;
					}
				}
			}
			
			// When no card matches the up card and the hand holds an 11, a raise is suggested if
			// the up card is below the hand's second-lowest value. For example, [3, 7, 11, 12, 13]
			// against a 5 suggests a raise.
			if (playerCheckList[0] != bankerAce
				&& playerCheckList[1] != bankerAce
				&& playerCheckList[2] != bankerAce
				&& playerCheckList[3] != bankerAce
				&& playerCheckList[4] != bankerAce) {
				for (i = 0; i < 5; i++) {
					if (playerCheckList[i] == 11 && bankerAce < playerCheckList[1]) {
						hintRaise.visible = true;
					}
				}
			}			
		}
		
		// The fold marker is the opposite of the raise marker. Both stay hidden while the
		// hints-off sprite is shown.
		isHintRaise = hintRaise.visible;
		hintFold.visible = !hintRaise.visible;
		if (hint.visible) {
			hintRaise.visible = hintFold.visible = false;
		}
		
		state = STATE_RAISE_FOLD;
	}
	
	private int checkWin(int[] playerCardList, int playerType, int[] bankerCardList, int bankerType) {
		// Both hands are remapped so rank 0 counts as 13 and then sorted ascending, which lets
		// each branch compare by position.
		int[] playerCheckList = new int[5];
		int i = 0;
		for (i = 0; i < 5; i++) {
			playerCheckList[i] = playerCardList[i] % 13;
			if (playerCheckList[i] == 0) {
				playerCheckList[i] = 13;
			}
		}
		sortList(playerCheckList);

		int[] bankerCheckList = new int[5];
		for (i = 0; i < 5; i++) {
			bankerCheckList[i] = bankerCardList[i] % 13;
			if (bankerCheckList[i] == 0) {
				bankerCheckList[i] = 13;
			}
		}
		sortList(bankerCheckList);
		
		int winResult = 0;
		// Folding decides the round before the cards are compared. Next, a type-11 banker hand
		// loses to any player hand, and otherwise the lower type number wins.
		if (isFold) {	// player fold
			winResult = 1;
		} else if (bankerType == 11) {	// banker not open
			winResult = 0;
		}
		else if (playerType < bankerType) {
			winResult = 0;	// player win
		}else if (playerType > bankerType) {
			winResult = 1;	// banker win
		}
		else {
			// Five equal sorted values make a tie whatever the type, and this check runs before
			// the type-specific comparisons.
			if (playerCheckList[0] == bankerCheckList[0] &&
					playerCheckList[1] == bankerCheckList[1] &&
					playerCheckList[2] == bankerCheckList[2] &&
					playerCheckList[3] == bankerCheckList[3] &&
					playerCheckList[4] == bankerCheckList[4]) {
				winResult = 2;	// no winner
			}
			else if (playerType == 1 || playerType == 2 || playerType == 6) {
				// When the player's straight tops out at 13, the fourth card decides. For example,
				// [9, 10, 11, 12, 13] beats [8, 9, 10, 11, 12] on 12 > 11, while [1, 2, 3, 4, 13]
				// loses to [1, 2, 3, 4, 5] because 4 is not above 4.
				if (playerCheckList[4] == 13) {
					if (playerCheckList[3] > bankerCheckList[3]) {
						winResult = 0;
					}
					else {
						winResult = 1;
					}
				}
				// Without an ace the top card decides, and any such straight beats a banker
				// A-2-3-4-5, [1,2,3,4,13].
				else if (playerCheckList[4] > bankerCheckList[4] || bankerCheckList[0] == 1 && bankerCheckList[4] == 13) {
					winResult = 0;
				}
				else {
					winResult = 1;
				}
			}
			else if (playerType == 3 || playerType == 4 || playerType == 7) {
				// For four of a kind, full house and three of a kind, the middle sorted card
				// always belongs to the group of three or four. For example, [5, 5, 5, 12, 12]
				// compares 5.
				if (playerCheckList[2] > bankerCheckList[2]) {
					winResult = 0;
				}
				else {
					winResult = 1;
				}
			}
			else if (playerType == 5 || playerType == 10)
			{
				// For flush and ace-king high, values are compared from highest to lowest, and the
				// first difference decides.
				if (playerCheckList[4] > bankerCheckList[4]) {
					winResult = 0;
				}
				else if (playerCheckList[4] == bankerCheckList[4] && playerCheckList[3] > bankerCheckList[3]) {
					winResult = 0;
				}
				else if (playerCheckList[4] == bankerCheckList[4] && playerCheckList[3] == bankerCheckList[3] &&
						playerCheckList[2] > bankerCheckList[2]) {
					winResult = 0;
				}
				else if (playerCheckList[4] == bankerCheckList[4] &&
						playerCheckList[3] == bankerCheckList[3] && playerCheckList[2] == bankerCheckList[2] &&
						playerCheckList[1] > bankerCheckList[1]) {
					winResult = 0;
				}
				else if (playerCheckList[4] == bankerCheckList[4] &&
						playerCheckList[3] == bankerCheckList[3] && playerCheckList[2] == bankerCheckList[2] &&
						playerCheckList[1] == bankerCheckList[1] &&
						playerCheckList[0] > bankerCheckList[0]) {
					winResult = 0;
				}
				else {
					winResult = 1;
				}
			}
			else if (playerType == 8) {
				// Two pair: compare the higher pairs, then the lower pairs, then the one card
				// left. The helpers zero the pairs they find, so after a sort the kicker sits
				// last.
				int playerPair, bankerPair;
				
				playerPair = getHighPair(playerCheckList);
				bankerPair = getHighPair(bankerCheckList);

				if (playerPair > bankerPair) {
					winResult = 0;
				} else if (playerPair < bankerPair) {
					winResult = 1;
				} else {
					playerPair = getLowPair(playerCheckList);
					bankerPair = getLowPair(bankerCheckList);
					if (playerPair > bankerPair) {
						winResult = 0;
					} else if (playerPair < bankerPair) {
						winResult = 1;
					} else {
						sortList(playerCheckList);
						sortList(bankerCheckList);
						if (playerCheckList[4] > bankerCheckList[4]) {
							winResult = 0;
						} else {
							winResult = 1;
						}
					}
				}
			}
			else if (playerType == 9) {
				// One pair: compare the pairs, then the three remaining cards from the top. The
				// zeroed pair sorts to the front, leaving the kickers at 2..4.
				int playerPair, bankerPair;
				playerPair = getPair(playerCheckList);
				bankerPair = getPair(bankerCheckList);
				if (playerPair > bankerPair) {
					winResult = 0;
				} else if (playerPair < bankerPair) {
					winResult = 1;
				} else {
					sortList(playerCheckList);
					sortList(bankerCheckList);
					if (playerCheckList[4] > bankerCheckList[4]) {
						winResult = 0;
					} else if (playerCheckList[4] == bankerCheckList[4] && playerCheckList[3] > bankerCheckList[3]) {
						winResult = 0;
					} else if (playerCheckList[4] == bankerCheckList[4] && playerCheckList[3] == bankerCheckList[3] &&
							playerCheckList[2] > bankerCheckList[2]) {
						winResult = 0;
					} else {
						winResult = 1;
					}
				}
			}
		}
		
		return winResult;
	}
	
	/**
	 * Expects a sorted two-pair list. It returns the higher pair's value and zeroes those two
	 * cards. For [3, 3, 9, 9, 12], the second test finds 9, leaving [3, 3, 0, 0, 12].
	 */
	private int getHighPair(int[] checkList) {
		int result = 0;
		
		if (checkList[3] == checkList[4]) {
			result = checkList[3];
			checkList[3] = checkList[4] = 0;
		}
		if (checkList[2] == checkList[3]) {
			result = checkList[3];
			checkList[2] = checkList[3] = 0;
		}
		return result;
	}
	
	/**
	 * Run after getHighPair: finds the pair left in positions 0..2 and zeroes it. Continuing the
	 * example, it returns 3 and leaves [0, 0, 0, 0, 12].
	 */
	private int getLowPair(int[] checkList) {
		int result = 0;
		
		if (checkList[0] == checkList[1]) {
			result = checkList[1];
			checkList[0] = checkList[1] = 0;
		} else if (checkList[1] == checkList[2]) {
			result = checkList[1];
			checkList[1] = checkList[2] = 0;
		}
		return result;
	}
	
	/**
	 * Returns the first adjacent equal pair in a sorted list and zeroes both cards. The list
	 * passed in is changed, and 0 is returned if no pair exists.
	 */
	private int getPair(int[] checkList) {
		int result = 0;
		int i = 0;
		
		for (i = 0; i < 4; i++) {
			if (checkList[i] == checkList[i + 1]) {
				result = checkList[i];
				checkList[i] = checkList[i + 1] = 0;
				break;
			}
		}
		return result;
	}
	
	/**
	 * A royal flush is a straight flush whose ranks are exactly 0, 9, 10, 11, 12, the case where
	 * rank 0 tops the straight.
	 */
	private boolean checkRoyalFlush(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++)
		{
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);
		
		return checkStraightFlush(cardList) && checkList[0] == 0 && checkList[1] == 9;
	}
	
	private boolean checkStraightFlush(int[] cardList) {
		return checkStraight(cardList) && checkFlush(cardList);
	}
	
	/**
	 * After sorting, four equal ranks fill either the top four positions or the bottom four.
	 */
	private boolean checkFourOfAKind(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		return (checkList[1] == checkList[2] && checkList[2] == checkList[3] && checkList[3] == checkList[4]) ||
		(checkList[0] == checkList[1] && checkList[1] == checkList[2] && checkList[2] == checkList[3]);
	}
	
	/**
	 * A sorted full house is either pair-then-three or three-then-pair.
	 */
	private boolean checkFullHouse(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		return (checkList[0] == checkList[1] && checkList[2] == checkList[3] && checkList[3] == checkList[4]) ||
		(checkList[0] == checkList[1] && checkList[1] == checkList[2] && checkList[3] == checkList[4]);
	}
	
	/**
	 * cardID / 13 is the suit, 0..3, so all five quotients must match.
	 */
	private boolean checkFlush(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++) {
			checkList[i] = cardList[i] / 13;
		}

		return checkList[0] == checkList[1] && checkList[0] == checkList[2] && checkList[0] == checkList[3] &&
			checkList[0] == checkList[4];
	}
	
	/**
	 * Sorted ranks must be consecutive, or start 0 then 9 for the straight topped by rank 0. For
	 * example, [0, 9, 10, 11, 12] passes the second form and [0, 1, 2, 3, 4] the first.
	 */
	private boolean checkStraight(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		return ((checkList[0] == checkList[1] - 1) || (checkList[0] == 0 && checkList[1] == 9)) &&
			(checkList[1] == checkList[2] - 1) && (checkList[2] == checkList[3] - 1) &&
			(checkList[3] == checkList[4] - 1);
	}
	
	/**
	 * Also true for four of a kind and a full house, so the ranking order in callers decides.
	 */
	private boolean checkThreeOfAKind(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		return (checkList[0] == checkList[1] && checkList[1] == checkList[2]) ||
		(checkList[1] == checkList[2] && checkList[2] == checkList[3]) ||
		(checkList[2] == checkList[3] && checkList[3] == checkList[4]);
	}
	
	/**
	 * Accepts the three ways two pairs can lie in a sorted five; it also accepts full houses and
	 * four of a kind.
	 */
	private boolean checkTwoPair(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		return (checkList[0] == checkList[1] && checkList[2] == checkList[3]) ||
		(checkList[0] == checkList[1] && checkList[3] == checkList[4]) ||
		(checkList[1] == checkList[2] && checkList[3] == checkList[4]);
	}
	
	private boolean checkOnePair(int[] cardList) {
		int[] checkList = new int[5];
		
		for (int i = 0; i < 5; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		return checkList[0] == checkList[1] || checkList[1] == checkList[2] ||
		checkList[2] == checkList[3] || checkList[3] == checkList[4];
	}
	
	/**
	 * True when the hand holds both rank 0 and rank 12. Callers reach it only after every pair
	 * check has failed.
	 */
	private boolean checkHighCard(int[] cardList) {
		int[] checkList = new int[5];
		int i = 0;
		
		for (i = 0; i < 5; i++) {
			checkList[i] = cardList[i] % 13;
		}

		boolean hasAce = false;
		boolean hasKing = false;
		for (i = 0; i < 5; i++) {
			if (checkList[i] == 0) {
				hasAce = true;
			}
			if (checkList[i] == 12) {
				hasKing = true;
			}
		}

		return hasAce && hasKing;
	}
	
	/**
	 * In-place ascending exchange sort over exactly five entries.
	 */
	private void sortList(int[] list) {
		int temp;
		for (int i = 0; i < 5; i++) {
			for (int j = i + 1; j < 5; j++) {
				if (list[i] > list[j]) {
					temp = list[i];
					list[i] = list[j];
					list[j] = temp;
				}
			}
		}
	}
	
	/**
	 * Takes the next deck entry and advances the cursor. cardNum is rank + 1 capped at 10; for
	 * example, cardID 24 gives rank 11, so cardNum is 12 and then 10.
	 */
	private void setNextCard(MovieClip mc) {
		mc.cardID = shuffleCardList[shuffleCardID++];
		mc.cardNum = (mc.cardID % 13) + 1;
		if (mc.cardNum > 10) {
			mc.cardNum = 10;
		}
	}
	
	/**
	 * Writes 0..51 into the first 52 slots, then makes 2000 random swaps between two of those
	 * slots, and resets the draw cursor to 0.
	 */
	private void shuffleCard() {
		shuffleCardID = 0;
		
		int i = 0;
		for (i = 0; i < 1; i++) {
			for (int j = 0; j < 13 * 4; j++) {
				shuffleCardList[i * 13 * 4 + j] = j;
			}
		}
		
		for (i = 0; i < 2000; i++) {
			int ran1 = (int)(Math.random() * (13 * 4));
			int ran2 = (int)(Math.random() * (13 * 4));
			
			int temp = shuffleCardList[ran1];
			shuffleCardList[ran1] = shuffleCardList[ran2];
			shuffleCardList[ran2] = temp;
		}
	}
	
	/**
	 * Sets the value and denomination index that addChip will use, and shows the selected image on
	 * the chosen chip and the normal image on the other four.
	 */
	private void setSelectChip(CustomSprite cs) {
		int[] normalID = {R.raw.caribbean_chip_10, R.raw.caribbean_chip_25, R.raw.caribbean_chip_50, R.raw.caribbean_chip_100, R.raw.caribbean_chip_500};
		int[] selectID = {R.raw.caribbean_chip_10s, R.raw.caribbean_chip_25s, R.raw.caribbean_chip_50s, R.raw.caribbean_chip_100s, R.raw.caribbean_chip_500s};
		
		selectedCount = cs.count;
		selectedID = cs.selectID;
		
		for (int i = 0; i < 5; i++) {
			if (selectChipList[i] != cs) {
				selectChipList[i].replaceSprite(normalID[selectChipList[i].selectID]);
			} else {
				selectChipList[i].replaceSprite(selectID[selectChipList[i].selectID]);
			}
		}
	}
	
	/**
	 * Clears the table as the clear button does, then places the recorded chips again at their old
	 * positions with their old denominations.
	 */
	private void doRebet() {
		int i = 0;
		
		for (i = 0; i < chipID; i++) {
			ImageManager.removeSprite(chipList[i]);
			chipList[i].count = 0;
		}
		chipID = 0;
		setCurrentBet();
		
		// Captured before the loop because each addChip call rewrites rebetChipID. After a stopped
		// replay, the record holds only the chips that were placed.
		final int tempID = rebetChipID;
		for (i = 0; i < tempID; i++) {
			selectedCount = rebetCountList[i];
			selectedID = rebetSelectList[i];
			boolean refused = selectedCount > currentBalance;
			addChip(rebetXList[i], rebetYList[i]);
			// addChip refuses a chip it cannot afford. The replay stops at the first chip that
			// exceeded what was left before it.
			if (refused) {
				break;
			}
		}
		// Selection returns to the 10 chip, because the replay overwrote selectedCount and
		// selectedID.
		setSelectChip(selectChipList[0]);
	}
	
	/**
	 * The balance digits show currentBalance, the bankroll net of chips on the table.
	 */
	private void setHistory() {
		setDigit(lastBetNumList, 0, 7, R.raw.caribbean_menu_num0, lastBet, true);
		setDigit(lastWinNumList, 0, 7, R.raw.caribbean_menu_num0, lastWin, true);
		setDigit(currentWinNumList, 0, 7, R.raw.caribbean_menu_num0, currentWin, true);
		setDigit(currentBetNumList, 0, 7, R.raw.caribbean_menu_num0, currentBet, true);
		setDigit(balanceNumList, 0, 9, R.raw.caribbean_menu_num0, currentBalance, true);
		return;
	}
	
	/**
	 * Recomputes the bet from ante slots 0..chipID−1 only and derives currentBalance from it.
	 * balance itself does not change until doDeal.
	 */
	private void setCurrentBet() {
		currentBet = 0;
		for (int i = 0; i < chipID; i++) {
			currentBet += chipList[i].count;
		}
		setDigit(currentBetNumList, 0, 7, R.raw.caribbean_menu_num0, currentBet, true);
		currentBalance = balance - currentBet;
		setDigit(balanceNumList, 0, 9, R.raw.caribbean_menu_num0, currentBalance, true);
		return;
	}
	
	/**
	 * true hides the dimmed clear, deal and rebet overlays, and false shows them.
	 */
	private void setButton(boolean isEnable) {
		deal.visible = clear.visible = rebet.visible = !isEnable;
	}
	
	private void addChip(float x, float y) {
		final int MAX_CHIP = 300;
		// Does nothing when currentType is −1 or when all 300 ante slots are full.
		if (currentType == -1 || chipID >= MAX_CHIP) {
			return;
		}
		// The check is against currentBalance, which already excludes chips on the table. With 30
		// left, a 50 chip is refused and the offer dialog opens instead.
		if (currentBalance < selectedCount)
		{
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
			return;			
		}
		
		SoundManager.playSound(R.raw.place_chips);
		int[] chipIDList = {R.raw.caribbean_chip_10p, R.raw.caribbean_chip_25p, R.raw.caribbean_chip_50p, R.raw.caribbean_chip_100p, R.raw.caribbean_chip_500p};
		chipList[chipID] = initCustomSprite(chipIDList[selectedID], x, y, 0.4f, 0.6f, true, DEPTH_INTERFACE);
		chipList[chipID].oldX = x;
		chipList[chipID].oldY = y;
		chipList[chipID].scaleX = chipList[chipID].scaleY = 0.7f;
		chipList[chipID].count = selectedCount;
		chipList[chipID].typeID = currentType;
		chipList[chipID].selectID = selectedID;

		chipList[chipID].mcID = chipID;

		// Each placed chip is also written to the rebet record at its own slot, and rebetChipID
		// follows chipID.
		rebetXList[chipID] = x;
		rebetYList[chipID] = y;
		rebetSelectList[chipID] = selectedID;
		rebetCountList[chipID] = selectedCount;
		chipID++;
		rebetChipID = chipID;
		
		setCurrentBet();
		
	}
	
	/**
	 * Builds a sprite with the given image, position, anchor, visibility and depth, and registers
	 * it with ImageManager before returning it to the caller.
	 */
	private CustomSprite initCustomSprite(int resID, float x, float y, float pX, float pY, boolean visible, int depth) {
		CustomSprite s = new CustomSprite(resID, depth);
		s.x = x;
		s.y = y;
		s.anchorX = pX;
		s.anchorY = pY;
		s.visible = visible;
		ImageManager.addSprite(s);
		return s;
	}
	
	/**
	 * Creates numOfDigit digit sprites starting at beginID, width units apart from left to right,
	 * each showing the first digit image.
	 */
	private void initDigit(CustomSprite[] imageList, int beginID, int numOfDigit, int resID, float beginX, float beginY, float width, int depth) {
		for (int i = 0; i < numOfDigit; i++) {
			imageList[i + beginID] = initCustomSprite(resID, beginX + i * width, beginY, 0.5f, 0.5f, true, depth);
		}
	}

	/**
	 * Digit i counts from the right and uses image resID + digit, so the ten digit images must
	 * have consecutive ids. With hideDigit, leading zeros are hidden but the ones digit always
	 * shows. Example: 305 in 7 slots shows "305" and hides four slots. Values below 0 show a
	 * single 0, and values at or above 10^numOfDigit show only their low digits.
	 */
	private void setDigit(CustomSprite[] imageList, int beginID, int numOfDigit, int resID, int score, boolean hideDigit) {
		int i = 0;
		int j = 0;
		int k = 0;
		
		for (i = 0; i < numOfDigit; i++) {
			j = (int)(Math.pow(10, i));
			// k runs from the rightmost slot leftward. With beginID 0 and 9 slots, i = 0 writes
			// slot 8 and i = 8 writes slot 0.
			k = numOfDigit - i - 1 + beginID;
			
			imageList[k].visible = true;
			
			if (score >= j) {
				imageList[k].replaceSprite(resID + (score / j) % 10);
			} else {
				if (hideDigit) {
					if (i != 0) {
						imageList[k].visible = false;
					} else {
						imageList[k].replaceSprite(resID);
					}
				} else {
					imageList[k].replaceSprite(resID);
				}
			}
		}
	}
}
