/*
 * Runs a five-hand draw poker table with a double-up round, as a state machine driven by taps:
 * betting, then dealing and holding, then drawing and scoring, then either back to betting or into
 * a double-or-nothing pick. The same five dealt cards go into a main hand and four smaller hands.
 * On draw, each hand refills its unheld positions from its own reshuffle of the remaining 47
 * cards, and every hand is scored against a pay table row chosen by the bet. Card ids run 0 to 51:
 * rank is id % 13 (0 ace, 9 ten, 10 to 12 jack to king) and suit is id / 13. Balance is written
 * back to CasinoMasterActivity when a bet is paid and when winnings are collected, and tick
 * animates card flips by growing each card's horizontal scale from 0.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

/**
 * Every sprite is created through initCustomSprite and registered with ImageManager. Game logic
 * only toggles visibility, swaps images and reads the card fields kept on the sprites (cardID,
 * cardNum, cardFlush, sprite, tempID).
 */
public class VideoPokerLayer extends CasinoLayer {
	
	private static final int DEPTH_BG = 1;
	private static final int DEPTH_INTERFACE = 4;
	private static final int DEPTH_TOP = 5;
	private static final float G_WIDTH = 480;
	private static final float G_HEIGHT = 320;
	/**
	 * Flow: STATE_BET goes to STATE_HOLD_SELECT on Deal. Draw passes through STATE_CHECK_CARD to
	 * STATE_BET, or to STATE_DOUBLE_REQUEST if anything was won. There, Double leads to
	 * STATE_DOUBLE_SELECT and Collect returns to STATE_BET.
	 */
	private static final int STATE_BET = 1;
	private static final int STATE_HOLD_SELECT = 2;
	private static final int STATE_CHECK_CARD = 3;
	private static final int STATE_DOUBLE_REQUEST = 4;
	private static final int STATE_DOUBLE_SELECT = 5;
	
	// Resource ids of consecutive image series, indexed by an offset
	private static final int CARD_IMAGE_BASE = R.raw.video_card_1_01; // card faces, by card id
	private static final int RIBBON_MAIN_BASE = R.raw.video_ribbon_a1; // ribbons for the main hand, by win type
	private static final int RIBBON_SMALL_BASE = R.raw.video_ribbon_b1; // ribbons for the small hands, by win type
	private static final int TABLE_BET_BASE = R.raw.video_table_bet1; // table bet marker, by bet level
	private static final int TABLE_SCORE_BASE = R.raw.video_table_score1; // pay table, by bet level
	private static final int TABLE_TAG_BASE = R.raw.video_table_x1; // win count tag, by count
	
	CustomSprite info;
	CustomSprite btnDeal;
	CustomSprite btnDraw;
	CustomSprite btnDouble;
	CustomSprite btnCollect;
	CustomSprite btnBetOne;
	CustomSprite btnBetMax;
	CustomSprite deal;
	CustomSprite clear;
	CustomSprite btnHint;
	CustomSprite btnChart;
	CustomSprite hintBG;
	CustomSprite tableBet;
	CustomSprite tableScore;
	CustomSprite rebet;
	CustomSprite stats;
	CustomSprite chart;
	/**
	 * One tag per win type 1 to 9, at index type - 1; its tempID counts how many hands hit that
	 * type this round and picks the tag image.
	 */
	CustomSprite[] tableTag = new CustomSprite[9];
	/**
	 * Main hand; each card's sprite field points to its hold marker in playerHold, which the hint
	 * methods use to mark cards to keep.
	 */
	CustomSprite[] playerCard1 = new CustomSprite[5];
	/**
	 * playerCard2 to playerCard5 are the four smaller hands: they are dealt the same five cards as
	 * the main hand, but each draws its replacements separately.
	 */
	CustomSprite[] playerCard2 = new CustomSprite[5];
	CustomSprite[] playerCard3 = new CustomSprite[5];
	CustomSprite[] playerCard4 = new CustomSprite[5];
	CustomSprite[] playerCard5 = new CustomSprite[5];
	/**
	 * Hold markers; their visibility is the hold flag read by draw and by setHoldCard, and in
	 * double-up they are reused as select markers on cards 1 to 4.
	 */
	CustomSprite[] playerHold = new CustomSprite[5];
	/**
	 * Index 0 is the main hand's ribbon and 1 to 4 belong to playerCard2 to playerCard5, matching
	 * the ribbonID passed to checkWinType.
	 */
	CustomSprite[] playerRibbon = new CustomSprite[5];
	CustomSprite screenLine;
	/**
	 * Deck order; only indices 0 to 51 are used. Indices 0 to 4 hold the dealt hand, and 5 to 9
	 * supply replacements for unheld positions 0 to 4.
	 */
	int[] shuffleCardList = new int[208];
	CustomSprite[] selectChipList = new CustomSprite[5];
	CustomSprite[] chipList = new CustomSprite[1000];
	float[] rebetXList = new float[1000];
	float[] rebetYList = new float[1000];
	int[] rebetCountList = new int[1000];
	int[] rebetSelectList = new int[1000];
	CustomSprite[] balanceNumList = new CustomSprite[9];
	CustomSprite[] betNumList = new CustomSprite[9];
	CustomSprite[] lastBetNumList = new CustomSprite[7];
	CustomSprite[] winNumList = new CustomSprite[9];
	CustomSprite[] lastWinNumList = new CustomSprite[7];
	CustomSprite[] currentBetNumList = new CustomSprite[7];
	CustomSprite[] currentWinNumList = new CustomSprite[7];
	float shiftY;
	boolean isPress;
	int giveCardDelay;
	int paymentDelay;
	int currentType;
	int selectedCount;
	int selectedID;
	int shuffleCardID;
	int chipID;
	int state;
	/**
	 * Chips left after the current bet is paid; winnings are added only on Collect.
	 */
	int balance;
	int gameCount;
	int currentBalance;
	/**
	 * A multiple of 50 from 50 to 250 while betting; during double-up it holds the win being
	 * risked, and lastBet keeps the real bet so setStateBet can restore it.
	 */
	int currentBet;
	int lastBet;
	/**
	 * Sum of all five hands' payouts for the round, or the doubled amount after a won double-up.
	 */
	int currentWin;
	int lastWin;
	int rebetChipID;

	@Override
	public void start() {
		// Starts a timed analytics event, which onTouchDown ends when the player leaves for the
		// menu.
		FlurryAgent.logEvent("video", true);
		// Clears the previous layer's sprites before this layer builds its own.
		ImageManager.removeAllImage();
		balance = currentBalance = CasinoMasterActivity.getBalance();
		lastBet = currentBet = 50;
		// Sprites must exist before setStateBet, which changes button visibility and digit images.
		initInterface();
		setStateBet();
		state = STATE_BET;
		super.start();
	}

	private void initInterface() {
		initCustomSprite(R.raw.video_bg, 240, 160, 0.5f, 0.5f, true, DEPTH_BG); // Background
		info = initCustomSprite(R.raw.video_info_bg, 240, 160, 0.5f, 0.5f, false, DEPTH_TOP); // Info
		chart = initCustomSprite(R.raw.video_chart, 240, 160, 0.5f, 0.5f, false, DEPTH_TOP); // Chart
		// The balance display is nine digits in three groups of three: the groups start 24 units
		// apart and the digits within a group are 6 apart. setDigit treats all nine as one number.
		initDigit(balanceNumList, 0, 3, R.raw.video_menu_num0, 392, 312, 6, DEPTH_INTERFACE);
		initDigit(balanceNumList, 3, 3, R.raw.video_menu_num0, 416, 312, 6, DEPTH_INTERFACE);
		initDigit(balanceNumList, 6, 3, R.raw.video_menu_num0, 440, 312, 6, DEPTH_INTERFACE);
		
		btnBetMax = initCustomSprite(R.raw.video_btn_3betmax, 13, 2, 0, 0, true, DEPTH_BG);
		btnBetOne = initCustomSprite(R.raw.video_btn_4betone, 71, 2, 0, 0, true, DEPTH_BG);
		btnCollect = initCustomSprite(R.raw.video_btn_5collect, 309, 2, 0, 0, true, DEPTH_BG);
		btnDouble = initCustomSprite(R.raw.video_btn_6double, 224, 2, 0, 0, true, DEPTH_BG);
		btnDraw = initCustomSprite(R.raw.video_btn_7draw, 309, 2, 0, 0, true, DEPTH_BG);
		btnDeal = initCustomSprite(R.raw.video_btn_8deal, 394, 2, 0, 0, true, DEPTH_BG);
		btnHint = initCustomSprite(R.raw.video_btn_1hints, 13, 47, 0, 0, true, DEPTH_BG);
		btnChart = initCustomSprite(R.raw.video_btn_2chart, 71, 47, 0, 0, false, DEPTH_BG);
		
		tableScore = initCustomSprite(R.raw.video_table_score1, 96, 142, 0, 0, true, DEPTH_BG);
		// Tags stack 15 units apart downward from y = 261, one row per win type, and stay hidden
		// until a hand scores.
		for (int i = 0; i < 9; i ++) tableTag[i] = initCustomSprite(R.raw.video_table_x1, 76, (261 - i * 15), 0, 0, false, DEPTH_BG);
		tableBet = initCustomSprite(R.raw.video_table_bet1, 48, 276, 0, 0, true, DEPTH_BG); 
		// Keeps the marker's base x; setBalance offsets it from here by the bet level.
		tableBet.oldX = tableBet.x;
		
		hintBG = initCustomSprite(R.raw.video_hints_bg, 3, 72, 0, 0, false, DEPTH_BG);
		for (int i = 0; i < 5; i ++) {
			playerCard1[i] = initCustomSprite(R.raw.video_card_back, (136 + i * 68), 72, 0, 0, true, DEPTH_BG);
			playerHold[i] = initCustomSprite(R.raw.video_hold, (136 + i * 68), 105, 0, 0, false, DEPTH_BG);
			// Links each main-hand card to its hold marker so hint methods can set holds through
			// the card.
			playerCard1[i].sprite = playerHold[i];
		}
		for (int i = 0; i < 5; i ++) {
			playerCard2[i] = initCustomSprite(R.raw.video_card_back, (136 + i * 30), 235, 0, 0, true, DEPTH_BG);
			// Small hands are drawn at 0.7 scale; tick grows scaleX back to about this after a
			// flip.
			playerCard2[i].setScale(0.7f);
		}
		for (int i = 0; i < 5; i ++) {
			playerCard3[i] = initCustomSprite(R.raw.video_card_back, (308 + i * 30), 235, 0, 0, true, DEPTH_BG);
			playerCard3[i].setScale(0.7f);
		}
		for (int i = 0; i < 5; i ++) {
			playerCard4[i] = initCustomSprite(R.raw.video_card_back, (136 + i * 30), 167, 0, 0, true, DEPTH_BG);
			playerCard4[i].setScale(0.7f);
		}
		for (int i = 0; i < 5; i ++) {
			playerCard5[i] = initCustomSprite(R.raw.video_card_back, (308 + i * 30), 167, 0, 0, true, DEPTH_BG);
			playerCard5[i].setScale(0.7f);
		}
		
		playerRibbon[0] = initCustomSprite(R.raw.video_ribbon_a1, 146, 72, 0, 0, false, DEPTH_BG); 
		playerRibbon[1] = initCustomSprite(R.raw.video_ribbon_b1, 141, 235, 0, 0, false, DEPTH_BG); 
		playerRibbon[2] = initCustomSprite(R.raw.video_ribbon_b1, 313, 235, 0, 0, false, DEPTH_BG);
		playerRibbon[3] = initCustomSprite(R.raw.video_ribbon_b1, 141, 167, 0, 0, false, DEPTH_BG);
		playerRibbon[4] = initCustomSprite(R.raw.video_ribbon_b1, 313, 167, 0, 0, false, DEPTH_BG);
		
		screenLine = initCustomSprite(R.raw.video_screen, -31, 65, 0, 0, false, DEPTH_BG);
		screenLine.scaleX = 6;
		
		initDigit(betNumList, 0, 3, R.raw.video_menu_num0, 232, 56, 6, DEPTH_INTERFACE);
		initDigit(betNumList, 3, 3, R.raw.video_menu_num0, 256, 56, 6, DEPTH_INTERFACE);
		initDigit(betNumList, 6, 3, R.raw.video_menu_num0, 280, 56, 6, DEPTH_INTERFACE);
		initDigit(winNumList, 0, 3, R.raw.video_menu_num0, 362, 56, 6, DEPTH_INTERFACE);
		initDigit(winNumList, 3, 3, R.raw.video_menu_num0, 386, 56, 6, DEPTH_INTERFACE);
		initDigit(winNumList, 6, 3, R.raw.video_menu_num0, 410, 56, 6, DEPTH_INTERFACE);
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
		gameCount ++;
		for (int i = 0; i < 5; i ++) {
			// Flip animation: any code that sets scaleX to 0 makes the card grow back over later
			// ticks. The main hand grows 0.1 per tick, ten ticks to full size; small hands grow
			// 0.07 per tick.
			if (playerCard1[i].scaleX < 1) playerCard1[i].scaleX += 0.1;
			// The 0.69 limit stops small cards after ten steps near 0.7, even if float rounding
			// leaves the sum slightly under 0.7.
			if (playerCard2[i].scaleX < 0.69) playerCard2[i].scaleX += 0.07;
			if (playerCard3[i].scaleX < 0.69) playerCard3[i].scaleX += 0.07;
			if (playerCard4[i].scaleX < 0.69) playerCard4[i].scaleX += 0.07;
			if (playerCard5[i].scaleX < 0.69) playerCard5[i].scaleX += 0.07;
		}
		super.tick();
	}
	
	@Override
	public void onTouchDown(float x, float y) {
		isPress = true;
		// While the info panel is shown, a tap only closes it.
		if (info.visible == true) info.visible = false;
		else {
			// Fixed areas, separate from the sprite buttons: x from 0 to 60 leaves for the menu
			// and x from 58 to 116 opens the info panel, both only for y between 280 and 320.
			if (x > 0 && x < 60 && y > 280 && y < 320) {
				FlurryAgent.endTimedEvent("video");
				ImageManager.setLayer(new MenuLayer());
			}
			if (x > 58 && x < 116 && y > 280 && y < 320) info.visible = true;
			// btnChart's visibility doubles as the chart-open flag; while the chart is open, a tap
			// only closes it.
			if (chart.visible == true) {
				btnChart.visible = chart.visible = false;
			} else {
				if (btnHint.hitTest(x, y)) {
					// btnHint's visibility is the hints-on flag that setStateHold reads. Turning
					// it on during hold selection marks suggested holds at once and refreshes the
					// small hands.
					btnHint.visible = !btnHint.visible;
					if (state == STATE_HOLD_SELECT && btnHint.visible) {
						doCheckHint();
						setHoldCard();
					}
				}
				// A tap that opens the chart is not passed to the state handlers or to the
				// superclass.
				if (btnChart.hitTest(x, y)) {
					btnChart.visible = chart.visible = true;
				} else {
					if (state == STATE_BET) {
						if (btnBetMax.hitTest(x, y)) {
							currentBet = 250;
							setBalance();
						}
						if (btnBetOne.hitTest(x, y)) { 
							// Bet One cycles 50, 100, 150, 200, 250 and then back to 50.
							if (currentBet < 250) currentBet += 50;
							else currentBet = 50;
							setBalance();
						}
						if (btnDeal.hitTest(x, y)) {
							setStateHold();
						}
					} else if (state == STATE_HOLD_SELECT) {
						// Toggles the hold on the first tapped card only, then redraws the small
						// hands so held positions show faces and the rest show backs.
						for (int i = 0; i < 5; i ++) {
							if (playerCard1[i].hitTest(x, y)) {
								playerHold[i].visible = !playerHold[i].visible;
								setHoldCard();
								break;
							}
						}
						if (btnDraw.hitTest(x, y)) {
							SoundManager.playSound(R.raw.place_chips);
							doDrawCard();
						}
					} else if (state == STATE_DOUBLE_REQUEST) {
						if (btnCollect.hitTest(x, y)) {
							SoundManager.playSound(R.raw.coin);
							// Collect is the only place where round winnings reach the balance and
							// are saved.
							balance += currentWin;
							CasinoMasterActivity.setBalance(balance);
							setStateBet();
						}
						if (btnDouble.hitTest(x, y)) {
							setStateDoubleSelect();
						}
					} else if (state == STATE_DOUBLE_SELECT) {
						// Card 0 is the face-up dealer card, so only cards 1 to 4 can be picked.
						for (int i = 1; i < 5; i ++) {
							if (playerCard1[i].hitTest(x, y)) {
								doDoubleSelected(i);
								break;
							}
						}
					}
					super.onTouchDown(x, y);
				}
			}
		}
	}
	
	@Override
	public void onTouchMove(float x, float y) {
		
	}
	
	@Override
	public void onTouchUp(float x, float y) {
		
	}
	
	/**
	 * Settles the double-up by rank, with ace (0) raised to 13 so it beats a king; equal ranks are
	 * split by suit index. A loss returns to betting with currentWin still 0 from
	 * setStateDoubleSelect, so the risked win is gone. A win doubles the stake and offers Double
	 * or Collect again.
	 */
	private void doDoubleSelected(int selectedID) {
		int cardNum, cardFlush, playerNum, playerFlush;
		cardNum = playerCard1[0].cardID % 13;
		cardFlush = playerCard1[0].cardID / 13;
		playerNum = playerCard1[selectedID].cardID % 13;
		playerFlush = playerCard1[selectedID].cardID / 13;
		if (cardNum == 0) cardNum = 13;
		if (playerNum == 0) playerNum = 13;
		// Example: dealer 7 with suit 2 against a picked 7 with suit 1 gives 2 > 1, so the player
		// loses; a picked ace against a dealer king compares 12 > 13, false, so the player wins.
		if (cardNum > playerNum || (cardNum == playerNum && cardFlush > playerFlush)) {
			setStateBet();
			playerRibbon[0].replaceSprite(R.raw.video_ribbon_lose);
		} else {
			// Example: risking 120 wins 240; the balance changes only if the player then collects.
			currentWin = currentBet * 2;
			setBalance();
			setStateDoubleRequest();
			playerRibbon[0].replaceSprite(R.raw.video_ribbon_win);
		}
		playerRibbon[0].visible = true;
		// Reveals the four face-down cards with a flip and keeps only the picked card's select
		// marker.
		for (int i = 1; i < 5; i ++) {
			playerCard1[i].replaceSprite(CARD_IMAGE_BASE + playerCard1[i].cardID);
			if (i != selectedID) playerHold[i].visible = false;
			SoundManager.playSound(R.raw.card_flip);
			if (i != 0) playerCard1[i].scaleX = 0;
		}
	}
	
	/**
	 * Refills unheld main-hand positions from deck indices 5 to 9, then reshuffles indices 5 to 51
	 * before each small hand so that hand draws its own replacements. Held positions keep the
	 * dealt card in every hand. shuffleCardAgain never touches indices 0 to 4, so no hand can draw
	 * a card that was dealt to it.
	 */
	private void doDrawCard() {
		btnDraw.visible = false;
		for (int i = 0; i < 5; i ++) {
			if (playerHold[i].visible == false) {
				// Position i takes deck index i + 5; for example, an unheld third card (i = 2)
				// gets shuffleCardList[7].
				playerCard1[i].cardID = shuffleCardList[i + 5];
				playerCard1[i].replaceSprite(playerCard1[i].cardID + CARD_IMAGE_BASE);
			}
		}
		shuffleCardAgain();
		for (int i = 0; i < 5; i ++) {
			if (playerHold[i].visible == false) {
				playerCard2[i].cardID = shuffleCardList[i + 5];
				playerCard2[i].replaceSprite(playerCard2[i].cardID + CARD_IMAGE_BASE);
			}
		}
		shuffleCardAgain();
		for (int i = 0; i < 5; i ++) {
			if (playerHold[i].visible == false) {
				playerCard3[i].cardID = shuffleCardList[i + 5];
				playerCard3[i].replaceSprite(playerCard3[i].cardID + CARD_IMAGE_BASE);
			}
		}
		shuffleCardAgain();
		for (int i = 0; i < 5; i ++) {
			if (playerHold[i].visible == false) {
				playerCard4[i].cardID = shuffleCardList[i + 5];
				playerCard4[i].replaceSprite(playerCard4[i].cardID + CARD_IMAGE_BASE);
			}
		}
		shuffleCardAgain();
		for (int i = 0; i < 5; i ++) {
			if (playerHold[i].visible == false) {
				playerCard5[i].cardID = shuffleCardList[i + 5];
				playerCard5[i].replaceSprite(playerCard5[i].cardID + CARD_IMAGE_BASE);
			}
		}
		// Cards are set here before doCheckWin starts the flip on replaced positions.
		doCheckWin();
	}
	
	/**
	 * Marks suggested holds on the main hand by trying strategies in a fixed order and stopping at
	 * the first that applies. Each hint method makes visible the hold markers of the cards to keep
	 * and returns whether it matched. Paying made hands (four of a kind, straight flush, royal
	 * flush, straight, flush, full house) hold all five. Markers are only set here, never cleared,
	 * so fresh hints need cleared markers first, as setStateHold does.
	 */
	private void doCheckHint() {
		CustomSprite[] cardSpriteList = new CustomSprite[5];
		int[] cardList = new int[5];
		
		for (int i = 0; i < 5; i ++) {
			cardList[i] = playerCard1[i].cardID;
			// cardNum and cardFlush must be filled before sorting and before the hint methods,
			// which read them instead of deriving them from cardID.
			playerCard1[i].cardNum = playerCard1[i].cardID % 13;
			playerCard1[i].cardFlush = playerCard1[i].cardID / 13;
			cardSpriteList[i] = playerCard1[i];
		}
		// Sorts only the local reference array, by rank with ace first as 0; playerCard1 keeps its
		// order, so marker positions are unaffected.
		sortCard(cardSpriteList);
		if (checkFourOfAKind(cardList) ||
				checkStraightFlush(cardList) ||
				checkRoyalFlush(cardList)) {
			for (int i = 0; i < 5; i ++) playerCard1[i].sprite.visible = true;
		} else if (hint4RoyalFlush(cardSpriteList)) {

		} else if (checkStraight(cardList) ||
				checkFlush(cardList) ||
				checkFullHouse(cardList)) {
			for (int i = 0; i < 5; i ++) playerCard1[i].sprite.visible = true;
		} else if (hintThreeOfAKind(cardSpriteList)) {

		} else if (hint4StraightFlush(cardSpriteList)) {

		} else if (hintTwoPair(cardSpriteList)) {

		} else if (hintJacksOrBetter(cardSpriteList)) {

		} else if (hint3RoyalFlush(cardSpriteList)) {

		} else if (hint4Flush(cardSpriteList)) {

		} else if (hintLowerPair(cardSpriteList)) {

		} else if (hint4StraightOpen(cardSpriteList)) {

		} else if (hint2SuitedHighCard(cardSpriteList)) {

		} else if (hint3StraightFlush(cardSpriteList)) {

		} else if (hint2UnsuitedHighCard(cardSpriteList)) {

		} else if (hintSuitedTenJackTenQueenTenKing(cardSpriteList)) {

		} else {
			// Fallback: holds a lone jack, queen, king or ace; with none of them, or more than
			// one, nothing is marked.
			hintHighCard(cardSpriteList);
		}
	}
	
	/**
	 * Linear search of the five cards for an exact card id; returns null when the hand lacks it,
	 * and countSprite then skips that slot.
	 */
	private CustomSprite getCardByID(CustomSprite[] checkList, int cardID) {
		for (int i = 0; i < 5; i ++) {
			if (checkList[i].cardID == cardID) {
				return checkList[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns the first card of the given rank in any suit, or null; a second card of the same
	 * rank is never returned.
	 */
	private CustomSprite getCardByNum(CustomSprite[] checkList, int cardNum) {
		for (int i = 0; i < 5; i ++) {
			if (checkList[i].cardNum == cardNum) {
				return checkList[i];
			}
		}
		return null;
	}
	
	/**
	 * Counts non-null entries among the five slots; the hint methods use it to count how many
	 * cards of a pattern the hand has.
	 */
	private int countSprite(CustomSprite[] checkList) {
		int count = 0;
		for (int i = 0; i < 5; i ++) {
			if (checkList[i] != null) count ++;
		}
		return count;
	}
	
	/**
	 * Looks up one card per high rank, so a count of 1 means exactly one of the four ranks is
	 * present; two cards of the same high rank still count once.
	 */
	private boolean hintHighCard(CustomSprite[] checkList) {
		CustomSprite[] getList = new CustomSprite[5];
		getList[0] = getCardByNum(checkList, 10); // J
		getList[1] = getCardByNum(checkList, 11); // Q
		getList[2] = getCardByNum(checkList, 12); // K
		getList[3] = getCardByNum(checkList, 0); // A
		if (countSprite(getList) == 1) {
			for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
			return true;
		}
		return false;
	}
	
	/**
	 * For each suit in turn, checks ten with jack, then ten with queen, then ten with king, and
	 * holds the first suited pair found. A ten and jack in any suit is chosen before any ten and
	 * queen.
	 */
	private boolean hintSuitedTenJackTenQueenTenKing(CustomSprite[] checkList) {
		// 10 J
		for (int i = 0; i < 4; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByID(checkList, i * 13 + 9); // 10
			getList[1] = getCardByID(checkList, i * 13 + 10); // J
			if (countSprite(getList) == 2) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}
		
		// 10 Q
		for (int i = 0; i < 4; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByID(checkList, i * 13 + 9); // 10
			getList[1] = getCardByID(checkList, i * 13 + 11); // Q
			if (countSprite(getList) == 2) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}

		// 10 K
		for (int i = 0; i < 4; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByID(checkList, i * 13 + 9); // 10
			getList[1] = getCardByID(checkList, i * 13 + 12); // K
			if (countSprite(getList) == 2) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Holds at most two of the high cards, taken in the order jack, queen, king, ace. Example:
	 * with a queen, king and ace present, it marks the queen and king.
	 */
	private boolean hint2UnsuitedHighCard(CustomSprite[] checkList) {
		CustomSprite[] getList = new CustomSprite[5];
		// J, Q, K, A of any suit
		getList[0] = getCardByNum(checkList, 10); // J
		getList[1] = getCardByNum(checkList, 11); // Q
		getList[2] = getCardByNum(checkList, 12); // K
		getList[3] = getCardByNum(checkList, 0); // A
		if (countSprite(getList) >= 2) {
			for (int k = 0, count = 0; k < 5; k ++) {
				if (getList[k] != null) {
					getList[k].sprite.visible = true;
					count ++;
					if (count >= 2) return true;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Slides a five-rank window through each suit, from ace-to-five up to nine-to-king; j + 4 is
	 * at most 12, so each window stays within the suit. It then checks ten to ace separately,
	 * because the ace's rank 0 does not follow the king. A window with exactly three of its cards
	 * present marks those three; lower suits and windows are tried first.
	 */
	private boolean hint3StraightFlush(CustomSprite[] checkList) {
		// A,2,3,4,5 - 9,10,J,Q,K
		for (int i = 0; i < 4; i ++) {
			for (int j = 0; j < 9; j ++) {
				CustomSprite[] getList = new CustomSprite[5];
				getList[0] = getCardByID(checkList, i * 13 + j);
				getList[1] = getCardByID(checkList, i * 13 + j + 1);
				getList[2] = getCardByID(checkList, i * 13 + j + 2);
				getList[3] = getCardByID(checkList, i * 13 + j + 3);
				getList[4] = getCardByID(checkList, i * 13 + j + 4);
				if (countSprite(getList) == 3) {
					for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
					return true;
				}
			}
		}
		
		// 10,J,Q,K,A
		for (int i = 0; i < 4; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByID(checkList, i * 13 + 9); // 10
			getList[1] = getCardByID(checkList, i * 13 + 10); // J
			getList[2] = getCardByID(checkList, i * 13 + 11); // Q
			getList[3] = getCardByID(checkList, i * 13 + 12); // K
			getList[4] = getCardByID(checkList, i * 13); // A
			if (countSprite(getList) == 3) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For each suit, holds the cards when exactly two of that suit's jack, queen, king and ace are
	 * present; a suit with three or more is not matched here.
	 */
	private boolean hint2SuitedHighCard(CustomSprite[] checkList) {
		// J, Q, K, A (suited)
		for (int i = 0; i < 4; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByID(checkList, i * 13 + 10); // J
			getList[1] = getCardByID(checkList, i * 13 + 11); // Q
			getList[2] = getCardByID(checkList, i * 13 + 12); // K
			getList[3] = getCardByID(checkList, i * 13); // A
			if (countSprite(getList) == 2) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Four consecutive ranks in any suit, from 2-3-4-5 (i = 1) up to 10-J-Q-K (i = 9); runs
	 * through the ace are not tried.
	 */
	private boolean hint4StraightOpen(CustomSprite[] checkList) {
		// 2,3,4,5 - 10,J,Q,K
		for (int i = 1; i < 10; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByNum(checkList, i);
			getList[1] = getCardByNum(checkList, i + 1);
			getList[2] = getCardByNum(checkList, i + 2);
			getList[3] = getCardByNum(checkList, i + 3);
			if (countSprite(getList) == 4) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Holds the four cards of a suit that appears exactly four times; cardFlush must already be
	 * set.
	 */
	private boolean hint4Flush(CustomSprite[] checkList) {
		for (int i = 0; i < 4; i ++) {
			int count = 0;
			for (int j = 0; j < 5; j ++) {
				if (checkList[j].cardFlush == i) {
					count ++;
				}
			}
			if (count == 4) {
				for (int k = 0; k < 5; k ++) {
					if (checkList[k].cardFlush == i) checkList[k].sprite.visible = true;
				}
				return true;
			}
		}
		return false;
	}
	
	private boolean hint3RoyalFlush(CustomSprite[] checkList) {
		// Three of the 10, J, Q, K and A of one suit; hint4RoyalFlush requires four.
		return hintRoyalFlush(checkList, 3);
	}
	
	/**
	 * Same window scheme as hint3StraightFlush, but it needs exactly four of a window's five
	 * cards.
	 */
	private boolean hint4StraightFlush(CustomSprite[] checkList) {
		// A,2,3,4,5 - 9,10,J,Q,K
		for (int i = 0; i < 4; i ++) {
			for (int j = 0; j < 9; j ++) {
				CustomSprite[] getList = new CustomSprite[5];
				getList[0] = getCardByID(checkList, i * 13 + j);
				getList[1] = getCardByID(checkList, i * 13 + j + 1);
				getList[2] = getCardByID(checkList, i * 13 + j + 2);
				getList[3] = getCardByID(checkList, i * 13 + j + 3);
				getList[4] = getCardByID(checkList, i * 13 + j + 4);
				if (countSprite(getList) == 4) {
					for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
					return true;
				}
			}
		}

		// 10,J,Q,K,A
		for (int i = 0; i < 4; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByID(checkList, i * 13 + 9); // 10
			getList[1] = getCardByID(checkList, i * 13 + 10); // J
			getList[2] = getCardByID(checkList, i * 13 + 11); // Q
			getList[3] = getCardByID(checkList, i * 13 + 12); // K
			getList[4] = getCardByID(checkList, i * 13); // A
			if (countSprite(getList) == 4) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Takes the first adjacent equal pair in the rank-sorted hand. doCheckHint calls it only after
	 * hintJacksOrBetter found no adjacent pair of aces or jacks through kings, so the pair marked
	 * here ranks 2 through 10.
	 */
	private boolean hintLowerPair(CustomSprite[] checkList) {
		// lower pair
		if (checkList[0].cardNum == checkList[1].cardNum && (checkList[0].cardNum != 0 || checkList[0].cardNum <= 9)) {
			checkList[0].sprite.visible =
			checkList[1].sprite.visible = true;
			return true;
		} else if (checkList[1].cardNum == checkList[2].cardNum && (checkList[1].cardNum != 0 || checkList[1].cardNum <= 9)) {
			checkList[1].sprite.visible =
			checkList[2].sprite.visible = true;
			return true;
		} else if (checkList[2].cardNum == checkList[3].cardNum && (checkList[2].cardNum != 0 || checkList[2].cardNum <= 9)) {
			checkList[2].sprite.visible =
			checkList[3].sprite.visible = true;
			return true;
		} else if (checkList[3].cardNum == checkList[4].cardNum && (checkList[3].cardNum != 0 || checkList[3].cardNum <= 9)) {
			checkList[3].sprite.visible =
			checkList[4].sprite.visible = true;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Takes the first adjacent equal pair in the sorted hand whose rank is 0 (ace) or above 9
	 * (jack, queen, king).
	 */
	private boolean hintJacksOrBetter(CustomSprite[] checkList) {
		// Jacks or Better
		if (checkList[0].cardNum == checkList[1].cardNum && (checkList[0].cardNum == 0 || checkList[0].cardNum > 9)) {
			checkList[0].sprite.visible =
			checkList[1].sprite.visible = true;
			return true;
		} else if (checkList[1].cardNum == checkList[2].cardNum && (checkList[1].cardNum == 0 || checkList[1].cardNum > 9)) {
			checkList[1].sprite.visible =
			checkList[2].sprite.visible = true;
			return true;
		} else if (checkList[2].cardNum == checkList[3].cardNum && (checkList[2].cardNum == 0 || checkList[2].cardNum > 9)) {
			checkList[2].sprite.visible =
			checkList[3].sprite.visible = true;
			return true;
		} else if (checkList[3].cardNum == checkList[4].cardNum && (checkList[3].cardNum == 0 || checkList[3].cardNum > 9)) {
			checkList[3].sprite.visible =
			checkList[4].sprite.visible = true;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * In a sorted hand, two pairs can only sit at 0-1 with 2-3, at 0-1 with 3-4, or at 1-2 with
	 * 3-4, which puts the odd card last, in the middle or first.
	 */
	private boolean hintTwoPair(CustomSprite[] checkList) {
		// Two Pair 1 2 3 4 5
		if (checkList[0].cardNum == checkList[1].cardNum && checkList[2].cardNum == checkList[3].cardNum) {
			checkList[0].sprite.visible =
			checkList[1].sprite.visible =
			checkList[2].sprite.visible =
			checkList[3].sprite.visible = true;
			return true;
		} else if (checkList[0].cardNum == checkList[1].cardNum && checkList[3].cardNum == checkList[4].cardNum) {
			checkList[0].sprite.visible =
			checkList[1].sprite.visible =
			checkList[3].sprite.visible =
			checkList[4].sprite.visible = true;
			return true;
		} else if (checkList[1].cardNum == checkList[2].cardNum && checkList[3].cardNum == checkList[4].cardNum) {
			checkList[1].sprite.visible =
			checkList[2].sprite.visible =
			checkList[3].sprite.visible =
			checkList[4].sprite.visible = true;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * In a sorted hand, three equal ranks must be adjacent, at 0-2, 1-3 or 2-4.
	 */
	private boolean hintThreeOfAKind(CustomSprite[] checkList) {
		// Three of a Kind 1 2 3 - 2 3 4 - 3 4 5
		if (checkList[0].cardNum == checkList[1].cardNum && checkList[1].cardNum == checkList[2].cardNum) {
			checkList[0].sprite.visible =
			checkList[1].sprite.visible =
			checkList[2].sprite.visible = true;
			return true;
		} else if (checkList[1].cardNum == checkList[2].cardNum && checkList[2].cardNum == checkList[3].cardNum) {
			checkList[1].sprite.visible =
			checkList[2].sprite.visible =
			checkList[3].sprite.visible = true;
			return true;
		} else if (checkList[2].cardNum == checkList[3].cardNum && checkList[3].cardNum == checkList[4].cardNum) {
			checkList[2].sprite.visible =
			checkList[3].sprite.visible =
			checkList[4].sprite.visible = true;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean hint4RoyalFlush(CustomSprite[] checkList) {
		// Needs four of one suit's ten, jack, queen, king and ace; hint3RoyalFlush uses the same
		// search with three.
		return hintRoyalFlush(checkList, 4);
	}

	/**
	 * Holds the 10, J, Q, K and A of the first suit that has exactly count of them.
	 */
	private boolean hintRoyalFlush(CustomSprite[] checkList, int count) {
		for (int i = 0; i < 4; i ++) {
			CustomSprite[] getList = new CustomSprite[5];
			getList[0] = getCardByID(checkList, i * 13 + 9);
			getList[1] = getCardByID(checkList, i * 13 + 10);
			getList[2] = getCardByID(checkList, i * 13 + 11);
			getList[3] = getCardByID(checkList, i * 13 + 12);
			getList[4] = getCardByID(checkList, i * 13);
			if (countSprite(getList) == count) {
				for (int k = 0; k < 5; k ++) if (getList[k] != null) getList[k].sprite.visible = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Hides the hold markers and flips only the replaced positions, then scores each hand. The
	 * payouts add to currentWin, which setStateHold set to 0 at the deal. A round with no paying
	 * hand goes straight back to betting; otherwise the player chooses Double or Collect.
	 */
	private void doCheckWin() {
		// Leaves STATE_HOLD_SELECT, so onTouchDown no longer handles hold or Draw taps.
		state = STATE_CHECK_CARD;
		for (int i = 0; i < 5; i ++) {
			if (playerHold[i].visible == true) {
				playerHold[i].visible = false;
			} else {
				SoundManager.playSound(R.raw.card_flip);
				playerCard1[i].scaleX =
				playerCard2[i].scaleX =
				playerCard3[i].scaleX =
				playerCard4[i].scaleX =
				playerCard5[i].scaleX = 0;
			}
		}
		checkWinType(playerCard1, 0);
		checkWinType(playerCard2, 1);
		checkWinType(playerCard3, 2);
		checkWinType(playerCard4, 3);
		checkWinType(playerCard5, 4);
		if (currentWin == 0) {
			setStateBet();
		} else {
			setStateDoubleRequest();
		}
	}
	
	/**
	 * Classifies from best to worst, because a royal flush also passes the straight flush, flush
	 * and straight checks, and a full house passes the three of a kind check; type 0 means no
	 * payout. A paying type shows the matching ribbon, adds the payout and bumps that type's tag
	 * count. Example: a bet of 150 selects row 3, and a full house (type 4) adds 270.
	 */
	private int checkWinType(CustomSprite[] cardSpriteList, int ribbonID) {
		int type = 0;
		int[] cardList = new int[5];
		for (int i = 0; i < 5; i ++) {
			cardList[i] = cardSpriteList[i].cardID;
		}
		if (checkRoyalFlush(cardList)) type = 1;
		else if (checkStraightFlush(cardList)) type = 2;
		else if (checkFourOfAKind(cardList)) type = 3;
		else if (checkFullHouse(cardList)) type = 4;
		else if (checkFlush(cardList)) type = 5;
		else if (checkStraight(cardList)) type = 6;
		else if (checkThreeOfAKind(cardList)) type = 7;
		else if (checkTwoPair(cardList)) type = 8;
		else if (checkJacksOrBetter(cardList)) type = 9;
		// Rows are bet levels currentBet / 50, from 1 for 50 up to 5 for 250; row 0 is empty and
		// column 0 is the non-paying type.
		int[][] winList = {
			{},
			{0,2500,500,250,90,60,40,30,20,10},
			{0,5000,1000,500,180,120,80,60,40,20},
			{0,7500,1500,750,270,180,120,90,60,30},
			{0,10000,2000,1000,360,240,160,120,80,40},
			{0,40000,2500,1250,450,300,200,150,100,50}};
		//Royal Flush, Straight Flush, 4 of a Kind, Full House, Flush, Straight, 3 of a Kind, 2 Pair, Jacks or Better
		if (type > 0) {
			playerRibbon[ribbonID].visible = true;
			if (ribbonID == 0) playerRibbon[ribbonID].replaceSprite(RIBBON_MAIN_BASE + type - 1);
			else playerRibbon[ribbonID].replaceSprite(RIBBON_SMALL_BASE + type - 1);
			// Relies on currentBet being 50 to 250 in steps of 50, so the row index is 1 to 5.
			currentWin += winList[currentBet / 50][type];
			setBalance();
			// Example: two hands with a flush give the flush tag tempID 2 and the image
			// TABLE_TAG_BASE + 1.
			tableTag[type - 1].tempID ++;
			tableTag[type - 1].visible = true;
			tableTag[type - 1].replaceSprite(TABLE_TAG_BASE + tableTag[type - 1].tempID - 1);
		}
		return type;
	}
	
	/**
	 * A straight flush whose sorted ranks start with ace (0) and then ten (9), which is ten to
	 * ace.
	 */
	private boolean checkRoyalFlush(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] % 13;
		sortList(checkList);
		return checkStraightFlush(cardList) && checkList[0] == 0 && checkList[1] == 9;
	}
	
	private boolean checkStraightFlush(int[] cardList) {
		return (checkStraight(cardList) && checkFlush(cardList));
	}
	
	/**
	 * In sorted ranks, four equal values must fill positions 0-3 or 1-4.
	 */
	private boolean checkFourOfAKind(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] % 13;
		sortList(checkList);
		if ((checkList[1] == checkList[2] && checkList[2] == checkList[3] && checkList[3] == checkList[4]) ||
			(checkList[0] == checkList[1] && checkList[1] == checkList[2] && checkList[2] == checkList[3])) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sorted ranks of a full house are a pair then three, or three then a pair.
	 */
	private boolean checkFullHouse(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] % 13;
		sortList(checkList);
		if ((checkList[0] == checkList[1] && checkList[2] == checkList[3] && checkList[3] == checkList[4]) || 
			(checkList[0] == checkList[1] && checkList[1] == checkList[2] && checkList[3] == checkList[4])) {
			return true;
		}
		return false;
	}
	
	/**
	 * Suit is id / 13, and all five cards must share it.
	 */
	private boolean checkFlush(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] / 13;
		if (checkList[0] == checkList[1] && checkList[0] == checkList[2] && checkList[0] == checkList[3] && checkList[0] == checkList[4]) return true;
		return false;
	}
	
	private boolean checkStraight(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] % 13;
		sortList(checkList);
		// Each step must rise by one, but the first step may also jump from ace (0) to ten (9): 0,
		// 9, 10, 11, 12 is ten to ace, and 0 to 4 is ace to five.
		if ((checkList[0] == checkList[1] - 1 || (checkList[0] == 0 && checkList[1] == 9)) && // A 10 J Q K
			checkList[1] == checkList[2] - 1 && checkList[2] == checkList[3] - 1 && checkList[3] == checkList[4] - 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Also true for a full house or four of a kind, so those must be tested first, as checkWinType
	 * does.
	 */
	private boolean checkThreeOfAKind(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] % 13;
		sortList(checkList);
		if ((checkList[0] == checkList[1] && checkList[1] == checkList[2]) ||
			(checkList[1] == checkList[2] && checkList[2] == checkList[3]) ||
			(checkList[2] == checkList[3] && checkList[3] == checkList[4])) {
			return true;
		}
		return false;
	}
	
	/**
	 * Also true for a full house and for four of a kind (2, 5, 5, 5, 5 matches 1-2 with 3-4);
	 * checkWinType tests those first.
	 */
	private boolean checkTwoPair(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] % 13;
		sortList(checkList);
		if ((checkList[0] == checkList[1] && checkList[2] == checkList[3]) ||
			(checkList[0] == checkList[1] && checkList[3] == checkList[4]) ||
			(checkList[1] == checkList[2] && checkList[3] == checkList[4])) {
			return true;
		}
		return false;
	}
	
	/**
	 * A pair of aces (0) or of jacks through kings (above 9) anywhere in the sorted ranks.
	 */
	private boolean checkJacksOrBetter(int[] cardList) {
		int[] checkList = new int[5];
		for (int i = 0; i < 5; i ++) checkList[i] = cardList[i] % 13;
		sortList(checkList);
		if ((checkList[0] == checkList[1] && (checkList[0] == 0 || checkList[0] > 9)) || // A J Q K
			(checkList[1] == checkList[2] && (checkList[1] == 0 || checkList[1] > 9)) || // A J Q K
			(checkList[2] == checkList[3] && (checkList[2] == 0 || checkList[2] > 9)) || // A J Q K
			(checkList[3] == checkList[4] && (checkList[3] == 0 || checkList[3] > 9))) { // A J Q K
			return true;
		}
		return false;
	}
	
	/**
	 * Sorts the references in place by cardNum, smallest first, so an ace sorts first as 0.
	 */
	private void sortCard(CustomSprite[] list) {
		for (int i = 0; i < 5; i ++) {
			for (int j = i + 1; j < 5; j ++) {
				if (list[i].cardNum > list[j].cardNum) {
					CustomSprite temp = list[i];
					list[i] = list[j];
					list[j] = temp;
				}
			}
		}
	}
	
	private void sortList(int[] list) {
		for (int i = 0; i < 5; i ++) {
			for (int j = i + 1; j < 5; j ++) {
				if (list[i] > list[j]) {
					int temp = list[i];
					list[i] = list[j];
					list[j] = temp;
				}
			}
		}
	}

	/**
	 * Resets the first 52 slots to 0 through 51, then applies 3000 swaps of two random positions.
	 */
	private void shuffleCard() {
		for (int j = 0; j < 52; j ++) shuffleCardList[j] = j;
		for (int i = 0; i < 3000; i ++) {
			int ran1 = (int)(Math.random() * 52); 
			int ran2 = (int)(Math.random() * 52);
			int tempID = shuffleCardList[ran1];
			shuffleCardList[ran1] = shuffleCardList[ran2];
			shuffleCardList[ran2] = tempID;
		}
	}
	
	private void shuffleCardAgain() {
		for (int i = 0; i < 3000; i ++) {
			// (int)(random * 47) + 5 gives 5 to 51, so the dealt five in slots 0 to 4 stay in
			// place.
			int ran1 = (int)(Math.random() * 47) + 5; 
			int ran2 = (int)(Math.random() * 47) + 5;
			int tempID = shuffleCardList[ran1];
			shuffleCardList[ran1] = shuffleCardList[ran2];
			shuffleCardList[ran2] = tempID;
		}
	}
	
	/**
	 * Shows every hand's card faces, then covers the small hands' unheld positions with card
	 * backs, so small hands show only their held cards until the draw; the main hand stays face
	 * up.
	 */
	private void setHoldCard() {
		for (int i = 0; i < 5; i ++) {
			playerCard1[i].replaceSprite(playerCard1[i].cardID + CARD_IMAGE_BASE);
			playerCard2[i].replaceSprite(playerCard2[i].cardID + CARD_IMAGE_BASE);
			playerCard3[i].replaceSprite(playerCard3[i].cardID + CARD_IMAGE_BASE);
			playerCard4[i].replaceSprite(playerCard4[i].cardID + CARD_IMAGE_BASE);
			playerCard5[i].replaceSprite(playerCard5[i].cardID + CARD_IMAGE_BASE);
		}
		for (int i = 0; i < 5; i ++) {
			if (playerHold[i].visible == false) {
				playerCard2[i].replaceSprite(R.raw.video_card_back);
				playerCard3[i].replaceSprite(R.raw.video_card_back);
				playerCard4[i].replaceSprite(R.raw.video_card_back);
				playerCard5[i].replaceSprite(R.raw.video_card_back);
			}
		}
	}
	
	/**
	 * Starts the double-up: the round's win becomes the stake in the bet display and currentWin is
	 * zeroed. A fresh shuffle then deals five cards, with only card 0, the dealer card, face up
	 * and cards 1 to 4 face down under select markers.
	 */
	private void setStateDoubleSelect() {
		btnDouble.visible = btnDraw.visible = false;
		currentBet = currentWin;
		currentWin = 0;
		// This runs while state is STATE_DOUBLE_REQUEST, so the bet marker and pay table image are
		// left alone even when the stake is above 250.
		setBalance();
		shuffleCard();
		for (int i = 0; i < 5; i ++) {
			if (i == 0) playerHold[i].visible = false;
			else {
				playerHold[i].replaceSprite(R.raw.video_select);
				playerHold[i].visible = true;
			}
			playerCard1[i].cardID = shuffleCardList[i];
			playerCard1[i].replaceSprite(R.raw.video_card_back);
			SoundManager.playSound(R.raw.card_flip);
			playerCard1[i].scaleX = 0;
		}
		playerRibbon[0].visible = false;
		playerCard1[0].replaceSprite(playerCard1[0].cardID + CARD_IMAGE_BASE);
		state = STATE_DOUBLE_SELECT;
	}
	
	private void setStateDoubleRequest() {
		btnDouble.visible = btnCollect.visible = true;
		state = STATE_DOUBLE_REQUEST;
	}
	
	/**
	 * Pays the bet and deals; with too few chips it offers free chips in a dialog and stays in
	 * betting. On a deal, the balance is saved before any card appears and every hand gets the
	 * first five deck cards with a flip. Hold markers go back to the hold image and the win tag
	 * counts are cleared.
	 */
	private void setStateHold() {
		if (balance >= currentBet) {
			balance -= currentBet;
			CasinoMasterActivity.setBalance(balance);
			currentWin = 0;
			// Kept so that setStateBet can restore the bet after double-up rewrites currentBet.
			lastBet = currentBet;
			setBalance();
			shuffleCard();
			btnBetMax.visible = btnBetOne.visible = btnDeal.visible = false;
			btnDraw.visible = true;
			for (int i = 0; i < 5; i ++) {
				playerRibbon[i].visible = playerHold[i].visible = false;
				playerHold[i].replaceSprite(R.raw.video_hold);
				playerCard1[i].cardID = 
				playerCard2[i].cardID = 
				playerCard3[i].cardID = 
				playerCard4[i].cardID = 
				playerCard5[i].cardID = shuffleCardList[i];
				SoundManager.playSound(R.raw.card_flip);
				playerCard1[i].scaleX = 
				playerCard2[i].scaleX = 
				playerCard3[i].scaleX = 
				playerCard4[i].scaleX =
				playerCard5[i].scaleX = 0;
			}
			for (int i = 0; i < 9; i ++) {
				tableTag[i].visible = false;
				tableTag[i].tempID = 0;
			}
			// Hints need the new cardIDs and the cleared markers set above; setHoldCard then
			// redraws faces and backs to match the holds.
			if (btnHint.visible) doCheckHint();
			setHoldCard();
			state = STATE_HOLD_SELECT;
		} else {
			// Yes opens the TapjoyConnect offer wall; No only closes the dialog.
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
	}

	/**
	 * Shows the betting buttons and restores the bet from lastBet.
	 */
	private void setStateBet() {
		btnDouble.visible = btnDraw.visible = btnCollect.visible = false;
		btnBetMax.visible = btnBetOne.visible = btnDeal.visible = true;
		currentBet = lastBet;
		setBalance();
		state = STATE_BET;
	}
	
	/**
	 * Redraws balance, bet and win as nine-digit numbers; the bet marker and pay table image
	 * change only in STATE_BET. Example: a bet of 150 picks image index 2 for both and moves the
	 * marker to oldX + 32.
	 */
	private void setBalance() {
		setDigit(balanceNumList, 0, 9, R.raw.video_menu_num0, balance, true);
		setDigit(betNumList, 0, 9, R.raw.video_menu_num0, currentBet, true);
		setDigit(winNumList, 0, 9, R.raw.video_menu_num0, currentWin, true);
		if (state == STATE_BET) {
			tableBet.replaceSprite(TABLE_BET_BASE + currentBet / 50 - 1);
			tableBet.x = (float)(tableBet.oldX + currentBet * 16 / 50.0 - 16);
			tableScore.replaceSprite(TABLE_SCORE_BASE + currentBet / 50 - 1);
		}
	}
	
	/**
	 * Creates a sprite with the given position, anchor, visibility and depth, and registers it
	 * with ImageManager so it is drawn.
	 */
	private CustomSprite initCustomSprite(int fileName, float x, float y, float anchorX, float anchorY, boolean visible, int depth) {
		CustomSprite sprite = new CustomSprite(fileName, depth);
		sprite.x = x;
		sprite.y = y;
		sprite.anchorX = anchorX;
		sprite.anchorY = anchorY;
		sprite.visible = visible;
		ImageManager.addSprite(sprite);
		return sprite;
	}
	
	private void initDigit(CustomSprite[] list, int startID, int numOfDigit, int fileName, float x, float y, float width, int depth) {
		// Creates numOfDigit sprites from list[startID] onward, width apart along x, each starting
		// as the image fileName.
		for (int i = 0; i < numOfDigit; i ++) list[i + startID] = initCustomSprite(fileName, (x + i * width), y, 0.5f, 0.5f, true, depth);
	}
	
	/**
	 * Writes s right-aligned: i = 0 is the ones digit in the last slot, and each slot shows (s /
	 * 10^i) % 10 by offsetting fileName, which must be the zero image of a consecutive run of
	 * digit images. With hideDigit set, slots beyond the number's length are hidden, except the
	 * ones slot, which shows 0. Example: s = 305 over nine slots shows 3, 0, 5 in the last three
	 * and hides the rest.
	 */
	private void setDigit(CustomSprite[] list, int startID, int numOfDigit, int fileName, int s, boolean hideDigit) {
		for (int i = 0; i < numOfDigit; i ++) {
			int base = (int)Math.pow(10, i);
			int digit = numOfDigit - i - 1 + startID;
			list[digit].visible = true;
			if (s >= base) list[digit].replaceSprite((s / base) % 10 + fileName);
			else {
				if (hideDigit && i != 0) list[digit].visible = false;
				else list[digit].replaceSprite(fileName);
			}
		}
	}
	
}
