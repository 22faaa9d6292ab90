/*
 * Runs a three-card poker table against a banker, moved along by the state field that tick and
 * onTouchDown act on: betting, dealing and opening the player's hand, a raise-or-fold choice, the
 * banker's reveal, then a payment pause before betting again. Chips placed by touch are sprites in
 * chipList, and their x position alone decides which wager they belong to: x up to 200 is the side
 * bet settled in doRaiseFold, x above 200 is the ante, and the copies doRaise makes at x 270 or
 * more are the play bet settled in doPayment. Cards are ints 0..51 whose rank code is cardID % 13
 * and suit cardID / 13. The check methods rank each hand as a type from 1 to 7, and checkWin
 * breaks equal types using the rank codes. balance holds committed chips and currentBalance holds
 * balance minus the chips on the table; the value is written to CasinoMasterActivity when a deal,
 * raise or payout commits it.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.casinomaster.mc.Poker3Card;
import com.evladex.casinomaster.mc.Poker3Tap;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class Poker3Layer extends CasinoLayer {

	/**
	 * Screen size, used to aim chips off the top or bottom edge when a bet is settled.
	 */
	private static final float G_WIDTH = 480f;
	private static final float G_HEIGHT = 320f;

	/**
	 * Draw depths passed to every sprite: background under interface, interface under overlays,
	 * hints and ribbons.
	 */
	private static final int DEPTH_BG = 1;
	private static final int DEPTH_INTERFACE = 4;
	private static final int DEPTH_TOP = 5;

	/**
	 * Round phases stored in state, entered in the listed order; STATE_PAYMENT leads back to
	 * STATE_BET through doBet.
	 */
	private static final int STATE_BET = 1;
	private static final int STATE_PLAYER_OPEN = 2;
	private static final int STATE_RAISE_FOLD = 3;
	private static final int STATE_BANKER_OPEN = 4;
	private static final int STATE_PAYMENT = 5;

	int state;

	/**
	 * Next index into shuffleCardList for setNextCard; shuffleCard resets it to 0 and fills only
	 * the first 52 slots.
	 */
	int shuffleCardID;
	int[] shuffleCardList = new int[52 * 4];
	MovieClip tap;
	
	float shiftY;

	/**
	 * Set by the fold button; checkWin then reports a loss whatever the hands are, and doBet
	 * clears it.
	 */
	boolean isFold;
	/**
	 * Sum of counts of chips with x above 200; doDeal and doRaiseFold recompute it, and doRaise
	 * charges that amount a second time.
	 */
	int anteBet;
	CustomSprite hint, hintRaise, hintFold;
	CustomSprite raise, fold;
	CustomSprite raiseDim, foldDim;
	MovieClip[] playerCard = new MovieClip[3];
	MovieClip[] bankerCard = new MovieClip[3];
	CustomSprite winTag;
	CustomSprite bankerRibbon;
	CustomSprite playerRibbon;

	/**
	 * Denomination and image index that addChip uses for the next chip; set by setSelectChip and
	 * overwritten per chip during doRebet.
	 */
	int selectedCount, selectedID;
	CustomSprite[] selectChipList = new CustomSprite[5];
	/**
	 * Slots 0..chipID-1 hold chips placed this round, and slot i+300 holds doRaise's copy of chip
	 * i. A count of 0 marks a chip already settled.
	 */
	CustomSprite[] chipList = new CustomSprite[1000];

	int chipID;
	/**
	 * Position, denomination and image of each placed chip, at the same index as chipList;
	 * rebetChipID survives doBet, so doRebet can replay the last round's layout.
	 */
	float[] rebetXList = new float[1000];
	float[] rebetYList = new float[1000];
	int[] rebetCountList = new int[1000];
	int[] rebetSelectList = new int[1000];

	CustomSprite clear, rebet, deal;
	CustomSprite info;
	CustomSprite strategy;
	boolean isPress;

	int rebetChipID;
	CustomSprite[] balanceNumList = new CustomSprite[9];
	CustomSprite[] lastBetNumList = new CustomSprite[7];
	CustomSprite[] lastWinNumList = new CustomSprite[7];
	CustomSprite[] currentBetNumList = new CustomSprite[7];
	CustomSprite[] currentWinNumList = new CustomSprite[7];

	/**
	 * Tick counter; giveCardDelay and paymentDelay store the gameCount value at which a timed
	 * phase ends.
	 */
	int gameCount;
	int giveCardDelay;
	int paymentDelay;

	int lastWin;
	int lastBet;
	int currentWin;
	int currentBet;
	int currentType;
	int currentBalance;

	/**
	 * Which hint arrow doRaiseFold chose, so toggling the hint button can bring it back.
	 */
	boolean isHintRaise;
	
	/**
	 * Committed chips; currentBalance is this minus chips on the table, kept in step by
	 * setCurrentBet.
	 */
	int balance;

	@Override
	public void start() {
		FlurryAgent.logEvent("poker3", true);
		ImageManager.removeAllImage();
		// initInterface must run before the chip setup below, because it creates the
		// selectChipList sprites.
		balance = currentBalance = CasinoMasterActivity.getBalance();
		initInterface();
		// Denominations 10, 25, 50, 100 and 500; selectID indexes the image arrays in
		// setSelectChip, addChip and doRaise.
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
		setHistory();
		shuffleCard();
		setButton(true);
		setSelectChip(selectChipList[0]);
		state = STATE_BET;
		super.start();
	}

	private void initInterface() {
		// Every sprite is registered with ImageManager as it is created, so creation order plus
		// depth decides stacking.
		initCustomSprite(R.raw.poker3_bg, 240f, 160f, 0.5f, 0.5f, true, DEPTH_BG);

		// These are dimmed images created hidden; setButton(false) shows them over the table while
		// a hand is in play.
		clear = initCustomSprite(R.raw.poker3_btn_clear_dim, 74f, 4f, 0f, 0f,
				false, DEPTH_INTERFACE);
		rebet = initCustomSprite(R.raw.poker3_btn_rebet_dim, 374f, 4f, 0f, 0f,
				false, DEPTH_INTERFACE);
		deal = initCustomSprite(R.raw.poker3_btn_deal_dim, 421f, -1f, 0f, 0f,
				false, DEPTH_INTERFACE);

		selectChipList[0] = initCustomSprite(R.raw.poker3_chip_10, 156f, 25f,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[1] = initCustomSprite(R.raw.poker3_chip_25, 198f, 25f,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[2] = initCustomSprite(R.raw.poker3_chip_50, 240f, 25f,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[3] = initCustomSprite(R.raw.poker3_chip_100, 282f, 25f,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[4] = initCustomSprite(R.raw.poker3_chip_500, 324f, 25f,
				0.4f, 0.6f, true, DEPTH_INTERFACE);

		initDigit(lastBetNumList, 0, 7, R.raw.poker3_menu_num0, 365f, 231f,
				6f, DEPTH_INTERFACE);
		initDigit(lastWinNumList, 0, 7, R.raw.poker3_menu_num0, 365f, 218f,
				6f, DEPTH_INTERFACE);
		initDigit(currentBetNumList, 0, 7, R.raw.poker3_menu_num0, 429f, 231f,
				6f, DEPTH_INTERFACE);
		initDigit(currentWinNumList, 0, 7, R.raw.poker3_menu_num0, 429f, 218f,
				6f, DEPTH_INTERFACE);

		// The balance uses nine glyphs in three groups of three placed 24 apart; setDigit draws
		// across all nine as one number.
		initDigit(balanceNumList, 0, 3, R.raw.poker3_menu_num0, 392f, 312f,
				6f, DEPTH_INTERFACE);
		initDigit(balanceNumList, 3, 3, R.raw.poker3_menu_num0, 416f, 312f,
				6f, DEPTH_INTERFACE);
		initDigit(balanceNumList, 6, 3, R.raw.poker3_menu_num0, 440f, 312f,
				6f, DEPTH_INTERFACE);

		// Lit raise and fold buttons, with dimmed copies at the same spots that doGiveBankerCard
		// shows once a choice is made.
		raise = initCustomSprite(R.raw.poker3_btn_raise_on, 183f, -1f, 0f, 0f,
				false, DEPTH_INTERFACE);
		fold = initCustomSprite(R.raw.poker3_btn_fold_on, 239f, -1f, 0f, 0f,
				false, DEPTH_INTERFACE);
		
		raiseDim = initCustomSprite(R.raw.poker3_btn_raise_off, 183f, -1f, 0f, 0f,
				false, DEPTH_INTERFACE);
		foldDim = initCustomSprite(R.raw.poker3_btn_fold_off, 239f, -1f, 0f, 0f,
				false, DEPTH_INTERFACE);

		// While the hint button is visible the hint arrows stay hidden; hintRaise and hintFold sit
		// above the raise and fold buttons.
		hint = initCustomSprite(R.raw.poker3_btn_hints_dim, 4f, 4f, 0f, 0f,
				false, DEPTH_TOP);
		hintRaise = initCustomSprite(R.raw.poker3_btn_best, 193f, 51f, 0f, 0f,
				false, DEPTH_TOP);
		hintFold = initCustomSprite(R.raw.poker3_btn_best, 249f, 51f, 0f, 0f,
				false, DEPTH_TOP);

		winTag = initCustomSprite(R.raw.poker3_ribbon1_win, 169f, 70f, 0f, 0f,
				false, DEPTH_TOP);
		
		tap = new Poker3Tap(203f, 118f, DEPTH_TOP);
		tap.gotoAndPlayFrame(1);

		// Player row at y 151 and banker row at y 231, with the three cards of each row 50 apart.
		playerCard[0] = new Poker3Card(192f, 151f, DEPTH_INTERFACE);
		playerCard[1] = new Poker3Card(242f, 151f, DEPTH_INTERFACE);
		playerCard[2] = new Poker3Card(292f, 151f, DEPTH_INTERFACE);

		bankerCard[0] = new Poker3Card(192f, 231f, DEPTH_INTERFACE);
		bankerCard[1] = new Poker3Card(242f, 231f, DEPTH_INTERFACE);
		bankerCard[2] = new Poker3Card(292f, 231f, DEPTH_INTERFACE);

		// Ribbons show a hand type by swapping to the image type-1 ids after poker3_ribbon2_1.
		bankerRibbon = initCustomSprite(R.raw.poker3_ribbon2_1, 159f, 206f, 0f,
				0f, false, DEPTH_TOP);
		playerRibbon = initCustomSprite(R.raw.poker3_ribbon2_1, 159f, 126f, 0f,
				0f, false, DEPTH_TOP);

		info = initCustomSprite(R.raw.poker3_info_bg, 240f, 160f, 0.5f, 0.5f,
				false, DEPTH_TOP);

		strategy = initCustomSprite(R.raw.poker3_strategy_bg, 240f, 160f, 0.5f, 0.5f,
				false, DEPTH_TOP);
	}

	@Override
	public void stop() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void tick() {
		gameCount++;
		tap.tick();
		// Twenty ticks of +0.4 then twenty of -0.4, so the arrows drift 8 units and back every 40
		// ticks.
		hintRaise.y += gameCount % 40 < 20 ? 0.4f : -0.4f;
		hintFold.y += gameCount % 40 < 20 ? 0.4f : -0.4f;
		// A chip with a nonzero targetX moves a tenth of the remaining distance each tick, for
		// example x 140 toward 240 goes to 150, then 159. A targetX of 0 means it stays put.
		for (int i = 0; i < 1000; i++) {
			CustomSprite sprite = chipList[i];
			if (sprite != null && sprite.targetX != 0) {
				sprite.x += (sprite.targetX - sprite.x) / 10;
				sprite.y += (sprite.targetY - sprite.y) / 10;
			}
		}
		if (state == STATE_BET) {

		} else if (state == STATE_PLAYER_OPEN) {
			for (int i = 0; i < 3; i++) {
				playerCard[i].tick();
				bankerCard[i].tick();
			}
			// The player's hand opens 50 ticks after doDeal set giveCardDelay.
			if (gameCount > giveCardDelay) {
				doRaiseFold();
			}
		} else if (state == STATE_RAISE_FOLD) {

		} else if (state == STATE_BANKER_OPEN) {
			for (int i = 0; i < 3; i++) {
				bankerCard[i].tick();
			}
			// Payment follows 30 ticks after the banker's cards are dealt.
			if (gameCount > giveCardDelay) {
				doPayment();
			}
		} else if (state == STATE_PAYMENT) {
			// The payment pause lasts 100 ticks unless a touch zeroes paymentDelay.
			if (gameCount > paymentDelay) {
				doBet();
			}
		}
		super.tick();
	}

	@Override
	public void onTouchDown(float x, float y) {
		int i;
		isPress = true;

		// While the info overlay is open, a tap only closes it; the strategy overlay below works
		// the same way.
		if (info.visible) {
			info.visible = false;
		} else {
			if (x > 58 && x < 116 && y > 280 && y < 320) {
				info.visible = true;
			}
			// A tap in the bottom-left corner ends the timed event and leaves for the menu.
			if (x > 0 && x < 60 && y > 280 && y < 320) {
				FlurryAgent.endTimedEvent("poker3");
				ImageManager.setLayer(new MenuLayer());
			}

			if (strategy.visible) {
				strategy.visible = false;
			} else {
				if (x > 4 && x < 67 && y > 30 && y < 80) {
					strategy.visible = true;
				}

				// Showing the hint button hides both arrows. Hiding it during the raise-or-fold
				// phase restores the arrow doRaiseFold chose.
				if (hint.hitTest(x, y)) {
					hint.visible = !hint.visible;
					hintRaise.visible = hintFold.visible = false;
					if (state == STATE_RAISE_FOLD && !hint.visible) {
						hintRaise.visible = isHintRaise;
						hintFold.visible = !isHintRaise;
					}
				}
				if (state == STATE_BET) {
					for (i = 0; i < 5; i++) {
						if (selectChipList[i].hitTest(x, y)) {
							setSelectChip(selectChipList[i]);
							break;
						}
					}
					// Side-bet area: the clamp keeps chip x within 142..190, at or below 200, so
					// doDeal and doRaiseFold never count these chips as ante.
					if (x > 132 && x < 200 && y > 60 && y < 110) {
						if (x < 142) {
							x = 142;
						}
						if (x > 190) {
							x = 190;
						}
						if (y < 75) {
							y = 75;
						}
						if (y > 95) {
							y = 95;
						}
						addChip(x, y);
					}
					// Ante area: x is clamped to 222..260, above 200 so the chip counts as ante
					// and below 270 so doPayment pays it at the ante ratio.
					if (x > 212 && x < 270 && y > 53 && y < 96) {
						if (x < 222) {
							x = 222;
						}
						if (x > 260) {
							x = 260;
						}
						if (y < 63) {
							y = 63;
						}
						if (y > 86) {
							y = 86;
						}
						addChip(x, y);
					}
					if (rebet.hitTest(x, y)) {
						doRebet();
					}
					if (clear.hitTest(x, y)) {
						// Clearing zeroes counts so the slots read as settled, then setCurrentBet
						// returns the chips to currentBalance.
						for (i = 0; i < chipID; i++) {
							ImageManager.removeSprite(chipList[i]);
							chipList[i].count = 0;
						}
						chipID = 0;
						setCurrentBet();
					}
					if (deal.hitTest(x, y)) {
						doDeal();
					}
				} else if (state == STATE_RAISE_FOLD) {
					if (raise.hitTest(x, y)) {
						doRaise();
						hintRaise.visible = hintFold.visible = false;
					}
					if (fold.hitTest(x, y)) {
						// Folding skips the raise charge and goes straight to the banker reveal;
						// isFold makes checkWin return a loss.
						isFold = true;
						doGiveBankerCard();
						hintRaise.visible = hintFold.visible = false;
					}
				} else if (state == STATE_PAYMENT) {
					// Any tap here ends the payment pause on the next tick.
					paymentDelay = 0;
					if (rebet.hitTest(x, y)) {
						// doBet must run first so the table is reset before the last layout is
						// replayed.
						doBet();
						doRebet();
					}
				}
				super.onTouchDown(x, y);
			}
		}
	}

	@Override
	public void onTouchMove(float x, float y) {

	}

	@Override
	public void onTouchUp(float x, float y) {

	}

	private void doPayment() {
		int i;
		int playerType;
		int[] playerCardList = new int[3];
		// Type 7 remains when no check matches. Checks run from best to worst, so a straight flush
		// is never reported as a plain straight.
		playerType = 7;
		for (i = 0; i < 3; i++) {
			playerCardList[i] = playerCard[i].cardID;
		}
		if (checkStraightFlush(playerCardList)) {
			playerType = 1;
		} else if (checkThreeOfAKind(playerCardList)) {
			playerType = 2;
		} else if (checkStraight(playerCardList)) {
			playerType = 3;
		} else if (checkFlush(playerCardList)) {
			playerType = 4;
		} else if (checkOnePair(playerCardList)) {
			playerType = 5;
		} else if (checkHighCard(playerCardList)) {
			playerType = 6;
		}

		int bankerType;
		int[] bankerCardList = new int[3];
		bankerType = 7;
		for (i = 0; i < 3; i++) {
			bankerCardList[i] = bankerCard[i].cardID;
		}
		if (checkStraightFlush(bankerCardList)) {
			bankerType = 1;
		} else if (checkThreeOfAKind(bankerCardList)) {
			bankerType = 2;
		} else if (checkStraight(bankerCardList)) {
			bankerType = 3;
		} else if (checkFlush(bankerCardList)) {
			bankerType = 4;
		} else if (checkOnePair(bankerCardList)) {
			bankerType = 5;
		} else if (checkHighCard(bankerCardList)) {
			bankerType = 6;
		}
		bankerRibbon.visible = true;
		// The banker ribbon shows the banker's type, including type 7.
		bankerRibbon.replaceSprite(R.raw.poker3_ribbon2_1 + bankerType - 1);
		int result = checkWin(playerCardList, playerType, bankerCardList, bankerType);
		// checkWin returns 0 for a player win, 1 for a loss and 2 for a tie.
		if (result == 0) { // win
			// Ante ratio by player type: straight flush 7, three of a kind 6, straight 3, any
			// other type 2.
			int[] winList = new int[] { 0, 7, 6, 3, 2, 2, 2, 2 };
			int anteRatio = winList[playerType];
			int playRatio = 2;
			// The play bet pays 2 per chip, but only 1 when the banker's hand is type 7.
			if (bankerType == 7) {
				playRatio = 1;
			}
			
			winTag.visible = true;
			for (i = 0; i < 1000; i++) {
				CustomSprite sprite = chipList[i];
				if (sprite != null && sprite.count != 0 && sprite.count != 0) {
					// Ante chips sit at x 222..260, while raise copies sit at 294..332. Example:
					// ante 25, raise 25, player straight, banker pair gives 25*3 + 25*2 = 125.
					// Winning chips get no target and stay on the table.
					if (sprite.x < 270) {
						currentWin += sprite.count * anteRatio;
						balance += sprite.count * anteRatio;
					} else {
						currentWin += sprite.count * playRatio;
						balance += sprite.count * playRatio;
					}
					sprite.count = 0;
				}
			}
			if (currentWin > 0) {
				SoundManager.playSound(R.raw.coin);
			}
		} else if (result == 1) { // lose
			// Losing chips slide below the screen.
			for (i = 0; i < 1000; i++) {
				CustomSprite sprite = chipList[i];
				if (sprite != null && sprite.count != 0 && sprite.count != 0) {
					sprite.targetX = G_WIDTH / 2;
					sprite.targetY = G_HEIGHT + 50;
					sprite.count = 0;
				}
			}			
		} else if (result == 2) { // tie
			// On a tie each stake is returned to balance and the chip slides off the top.
			for (i = 0; i < 1000; i++) {
				CustomSprite sprite = chipList[i];
				if (sprite != null && sprite.count != 0 && sprite.count != 0) {
					currentWin += sprite.count;
					balance += sprite.count;
					sprite.targetX = G_WIDTH / 2;
					sprite.targetY = -50;
					sprite.count = 0;					
				}				
			}
		}
		
		setDigit(currentWinNumList, 0, 7, R.raw.poker3_menu_num0, currentWin,
				true);
		setDigit(balanceNumList, 0, 9, R.raw.poker3_menu_num0, balance, true);
		CasinoMasterActivity.setBalance(balance);
		rebet.visible = false;
		// Starts the 100-tick pause before tick calls doBet.
		paymentDelay = gameCount + 100;
		state = STATE_PAYMENT;
	}

	private void doBet() {
		int i;

		// Every non-null slot is removed, raise copies included, since chipID does not cover them.
		for (i = 0; i < 1000; i++) {
			if (chipList[i] != null) {
				ImageManager.removeSprite(chipList[i]);
			}
		}
		chipID = 0;
		// This round's figures become the "last" history before the current ones are zeroed.
		lastBet = currentBet;
		lastWin = currentWin;
		currentBet = 0;
		currentWin = 0;
		setHistory();
		setCurrentBet();
		// Hides the dimmed clear, rebet and deal images so betting can start.
		setButton(true);
		for (i = 0; i < 5; i++) {
			selectChipList[i].visible = true;
		}
		isFold = false;
		raiseDim.visible = fold.visible = foldDim.visible = raise.visible = false;
		bankerRibbon.visible = playerRibbon.visible = winTag.visible = false;
		tap.baseVisible = true;
		for (i = 0; i < 3; i++) {
			// Cards are hidden and rewound to frame 1 until the next deal.
			playerCard[i].baseVisible = false;
			playerCard[i].gotoAndStopFrame(1);
			bankerCard[i].baseVisible = false;
			bankerCard[i].gotoAndStopFrame(1);
		}
		state = STATE_BET;
	}

	private void doDeal() {
		int i;
		anteBet = 0;
		// A deal needs at least one chip in the ante area; side-bet chips alone are refused with a
		// dialog.
		for (i = 0; i < 1000; i++) {
			CustomSprite sprite = chipList[i];
			if (sprite != null && sprite.x > 200) {
				anteBet += sprite.count;
			}
		}
		if (anteBet == 0) {
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("Please place ante first.")
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,
						int which) {
				}
			}).show();					
		} else {
			// Commits the table: currentBalance already equals balance minus the placed chips.
			balance = currentBalance;
			CasinoMasterActivity.setBalance(balance);
			setButton(false);
			for (i = 0; i < 5; i++) {
				selectChipList[i].visible = false;
			}
			// A fresh shuffle on every deal; a round draws at most nine cards.
			shuffleCard();
			// Cards are drawn alternately, player then banker. The banker's cards are dealt
			// face-down through isCover.
			for (i = 0; i < 3; i++) {
				playerCard[i].baseVisible = true;
				playerCard[i].gotoAndPlayName("give" + (i + 1));
				setNextCard(playerCard[i]);
				bankerCard[i].isCover = true;
				bankerCard[i].baseVisible = true;
				bankerCard[i].gotoAndPlayName("give" + (i + 1));
				setNextCard(bankerCard[i]);
			}
			tap.baseVisible = false;
			giveCardDelay = gameCount + 50;
			state = STATE_PLAYER_OPEN;
		}
	}
	
	private void doGiveBankerCard() {
		// Three new cards are drawn for the banker, replacing the covered ones, so the banker's
		// final hand is the 7th to 9th cards of the shuffle.
		for (int i = 0; i < 3; i++) {
			bankerCard[i].isCover = false;
			bankerCard[i].gotoAndPlayName("give" + (i + 1));
			setNextCard(bankerCard[i]);
		}
		// The dimmed buttons cover raise and fold once the choice is made.
		raiseDim.visible = true;
		foldDim.visible = true;
		giveCardDelay = gameCount + 30;
		state = STATE_BANKER_OPEN;		
	}
	
	private void doRaise() {
		// The raise equals anteBet as recomputed in doRaiseFold. With too few chips a dialog
		// appears and the phase does not change.
		if (balance >= anteBet) {
			balance -= anteBet;
			// currentBalance must track balance here, or the next setHistory would show the old
			// figure.
			currentBalance = balance;
			CasinoMasterActivity.setBalance(balance);
			currentBet += anteBet;
			setHistory();
			int oldChipID = chipID;
			int[] chipIds = { R.raw.poker3_chip_10p, R.raw.poker3_chip_25p,
					R.raw.poker3_chip_50p, R.raw.poker3_chip_100p,
					R.raw.poker3_chip_500p };
			// By now doRaiseFold has zeroed the side-bet chips, so only ante chips are copied,
			// offset by (72, 8). For example, a chip at x 240 gets a copy at x 312.
			for (int i = 0; i < oldChipID; i++) {
				if (chipList[i] != null && chipList[i].count != 0) {
					chipList[i + 300] = initCustomSprite(
							chipIds[chipList[i].selectID], 72 + chipList[i].x,
							8 + chipList[i].y, 0.4f, 0.6f, true, DEPTH_INTERFACE);
					chipList[i + 300].oldX = chipList[i + 300].x;
					chipList[i + 300].oldY = chipList[i + 300].y;
					chipList[i + 300].scaleX = chipList[i + 300].scaleY = 0.7f;
					chipList[i + 300].count = chipList[i].count;
					chipList[i + 300].typeID = chipList[i].typeID;
					chipList[i + 300].selectID = chipList[i].selectID;
					chipList[i + 300].mcID = i + 300;
				}
			}
			
			doGiveBankerCard();
		} else {
			new AlertDialog.Builder(ImageManager.context)
			.setTitle("Warning")
			.setMessage("You don't have enoguh chips to raise.")
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,
						int which) {
				}
			}).show();	
			
		}
	}

	private void doRaiseFold() {
		int i;

		raise.visible = true;
		fold.visible = true;

		int playerType;
		int[] playerCardList = new int[3];
		playerType = 7;
		for (i = 0; i < 3; i++) {
			playerCardList[i] = playerCard[i].cardID;
		}
		if (checkStraightFlush(playerCardList)) {
			playerType = 1;
		} else if (checkThreeOfAKind(playerCardList)) {
			playerType = 2;
		} else if (checkStraight(playerCardList)) {
			playerType = 3;
		} else if (checkFlush(playerCardList)) {
			playerType = 4;
		} else if (checkOnePair(playerCardList)) {
			playerType = 5;
		} else if (checkHighCard(playerCardList)) {
			playerType = 6;
		}

		// The ribbon image is replaced even for type 7 but is only shown for types 1 to 6.
		if (playerType <= 6) {
			playerRibbon.visible = true;
		}
		playerRibbon.replaceSprite(R.raw.poker3_ribbon2_1 + playerType - 1);

		int[] playerCheckList = new int[3];
		for (i = 0; i < 3; i++) {
			playerCheckList[i] = playerCardList[i] % 13;
			if (playerCheckList[i] == 0) {
				playerCheckList[i] = 13;
			}
		}
		sortList(playerCheckList);

		// The raise arrow is suggested for types 1 to 6 and the fold arrow otherwise.
		if (playerType <= 6) {
			hintRaise.visible = true;
		}
		isHintRaise = hintRaise.visible;
		hintFold.visible = !hintRaise.visible;
		if (hint.visible) {
			hintRaise.visible = hintFold.visible = false;
		}

		// The ante is recomputed here, because doRaise charges this amount.
		anteBet = 0;
		if (playerType <= 5) {
			// Side-bet multiplier by type. Example: a pair on a 10 chip adds 20 and slides the
			// chip up; a straight flush on 10 adds 410.
			int[] winList = new int[] { 0, 41, 31, 7, 5, 2 };
			int winRatio = winList[playerType];

			for (i = 0; i < 1000; i++) {
				CustomSprite sprite = chipList[i];
				if (sprite != null && sprite.x > 200) {
					anteBet += sprite.count;
				}
				if (sprite != null && !(sprite.x > 200) && sprite.count != 0) {
					currentWin += sprite.count * winRatio;
					balance += sprite.count * winRatio;
					sprite.targetX = G_WIDTH / 2;
					sprite.targetY = -50;
					sprite.count = 0;
				}
			}
		} else {
			// Below a pair the side-bet chips are lost and slide off the bottom, while the ante
			// still counts.
			for (i = 0; i < 1000; i++) {
				CustomSprite sprite = chipList[i];
				if (sprite != null && sprite.x > 200) {
					anteBet += sprite.count;
				}
				if (sprite != null && !(sprite.x > 200) && sprite.count != 0) {
					sprite.targetX = G_WIDTH / 2;
					sprite.targetY = G_HEIGHT + 50;
					sprite.count = 0;
				}
			}	
		}
		CasinoMasterActivity.setBalance(balance);

		setHistory();
		state = STATE_RAISE_FOLD;
		if (currentWin > 0) {
			SoundManager.playSound(R.raw.coin);
		}
	}

	/**
	 * Expects a sorted list. It returns the paired code and zeroes both pair entries, so
	 * re-sorting leaves the kicker last: [5,5,9] returns 5 and leaves [0,0,9].
	 */
	private int getPair(int[] checkList) {
		int pair = 0;
		if (checkList[0] == checkList[1]) {
			pair = checkList[1];
			checkList[0] = checkList[1] = 0;
		}
		if (checkList[1] == checkList[2]) {
			pair = checkList[1];
			checkList[1] = checkList[2] = 0;
		}
		return pair;
	}

	private boolean checkStraightFlush(int[] cardList) {
		return checkStraight(cardList) && checkFlush(cardList);
	}

	private boolean checkThreeOfAKind(int[] cardList) {
		int i;
		int[] checkList = new int[3];
		for (i = 0; i < 3; i++) {
			checkList[i] = cardList[i] % 13;
		}

		return checkList[0] == checkList[1] && checkList[1] == checkList[2];
	}

	private boolean checkStraight(int[] cardList) {
		int i;
		int[] checkList = new int[3];
		for (i = 0; i < 3; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		// Sorted codes must be consecutive; [0,11,12] is also accepted, so code 0 can sit above 12
		// as well as below 1 as in [0,1,2].
		return (checkList[0] == checkList[1] - 1 || (checkList[0] == 0 && checkList[1] == 11))
		&& checkList[1] == checkList[2] - 1;
	}

	private boolean checkFlush(int[] cardList) {
		int i;
		int[] checkList = new int[3];
		for (i = 0; i < 3; i++) {
			// The suit is the block of 13 that the card comes from.
			checkList[i] = cardList[i] / 13;
		}

		return checkList[0] == checkList[1] && checkList[0] == checkList[2];
	}

	private boolean checkOnePair(int[] cardList) {
		int i;
		int[] checkList = new int[3];
		for (i = 0; i < 3; i++) {
			checkList[i] = cardList[i] % 13;
		}
		sortList(checkList);

		return checkList[0] == checkList[1] || checkList[1] == checkList[2];
	}

	private boolean checkHighCard(int[] cardList) {
		int i;
		int[] checkList = new int[3];
		for (i = 0; i < 3; i++) {
			checkList[i] = cardList[i] % 13;
		}

		boolean isHighCard = false;
		for (i = 0; i < 3; i++) {
			// The hand counts as high card if any code is 0, 11 or 12; when this also fails the
			// type stays 7.
			if (checkList[i] == 0) {
				isHighCard = true;
			}
			if (checkList[i] >= 11) {
				isHighCard = true;
			}
		}
		return isHighCard;
	}

	private void sortList(int[] list) {
		int i, j;
		int temp;
		// Ascending sort of exactly three entries; it works in place and changes the caller's
		// array.
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 3; j++) {
				if (list[i] > list[j]) {
					temp = list[i];
					list[i] = list[j];
					list[j] = temp;
				}
			}
		}
	}

	private int checkWin(int[] playerCardList, int playerType, int[] bankerCardList, int bankerType) {
		int i;
		int[] playerCheckList = new int[3];
		// Code 0 becomes 13 so it sorts highest: codes [0,5,12] become [5,12,13].
		for (i = 0; i < 3; i++) {
			playerCheckList[i] = playerCardList[i] % 13;
			if (playerCheckList[i] == 0) {
				playerCheckList[i] = 13;
			}
		}
		sortList(playerCheckList);

		int[] bankerCheckList = new int[3];
		for (i = 0; i < 3; i++) {
			bankerCheckList[i] = bankerCardList[i] % 13;
			if (bankerCheckList[i] == 0) {
				bankerCheckList[i] = 13;
			}
		}
		sortList(bankerCheckList);
		
		int winner;
		if (isFold) {
			winner = 1;
		} else {
			if (bankerType == 7) {
				winner = 0;
			} else {
				// A lower type number is the better hand.
				if (playerType < bankerType) {
					winner = 0;
				} else if (playerType > bankerType) {
					winner = 1;
				} else {
					// Identical sorted ranks tie whatever the suits.
					if (playerCheckList[0] == bankerCheckList[0] && playerCheckList[1] == bankerCheckList[1] && playerCheckList[2] == bankerCheckList[2]) {
						winner = 2;
					} else {
						if (playerType == 1 || playerType == 3) {
							// A run topped by 13 is compared on its middle card: [11,12,13] beats
							// [1,2,13] since 12 > 2, while [1,2,13] loses to [2,3,4].
							if (playerCheckList[2] == 13) {
								if (playerCheckList[1] > bankerCheckList[1]) {
									winner = 0;
								} else {
									winner = 1;
								}
							} else {
								// Without an ace the top card decides, and any such run beats a
								// banker A-2-3, [1,2,13].
								if (playerCheckList[2] > bankerCheckList[2] || bankerCheckList[0] == 1 && bankerCheckList[2] == 13) {
									winner = 0;
								} else {
									winner = 1;
								}
							}
						} else if (playerType == 2){
							// Three of a kind is decided by its top card alone.
							if (playerCheckList[2] > bankerCheckList[2]) {
								winner = 0;
							} else {
								winner = 1;
							}
						} else if (playerType == 4 || playerType == 6) {
							// A flush or high card is compared from the highest card downward; a
							// full match was already ruled a tie.
							if (playerCheckList[2] > bankerCheckList[2]) {
								winner = 0;
							} else if (playerCheckList[2] == bankerCheckList[2] && playerCheckList[1] > bankerCheckList[1]) {
								winner = 0;
							} else if (playerCheckList[2] == bankerCheckList[2] && playerCheckList[1] == bankerCheckList[1] && playerCheckList[0] > bankerCheckList[0]) {
								winner = 0;
							} else {
								winner = 1;
							}
						} else if (playerType == 5) {
							// The higher pair wins. With equal pairs the re-sorted kickers decide,
							// since identical hands were already tied.
							int playerPair = getPair(playerCheckList);
							int bankerPair = getPair(bankerCheckList);
							if (playerPair > bankerPair) {
								winner = 0;
							} else if (playerPair < bankerPair){
								winner = 1;
							} else {
								sortList(playerCheckList);
								sortList(bankerCheckList);
								if (playerCheckList[2] > bankerCheckList[2]) {
									winner = 0;
								} else {
									winner = 1;
								}
							}
						} else {
							winner = 2;
						}
					}
				}
			}
		}
		return winner;
	}

	private void setNextCard(MovieClip card) {
		// cardNum is the rank code plus one, capped at 10: cardID 25 has code 12, so 13 becomes
		// 10, and cardID 13 gives 1.
		card.cardID = shuffleCardList[shuffleCardID++];
		card.cardNum = card.cardID % 13 + 1;
		if (card.cardNum > 10) {
			card.cardNum = 10;
		}
	}

	private void shuffleCard() {
		int i, j;
		int ran1, ran2;
		int temp;
		shuffleCardID = 0;
		// The outer loop runs once, writing cards 0..51 in order.
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 52; j++) {
				shuffleCardList[i * 52 + j] = j;
			}
		}
		// 2000 swaps of two random positions among the first 52.
		for (i = 0; i < 2000; i++) {
			ran1 = (int) (Math.random() * 52);
			ran2 = (int) (Math.random() * 52);
			temp = shuffleCardList[ran1];
			shuffleCardList[ran1] = shuffleCardList[ran2];
			shuffleCardList[ran2] = temp;
		}
	}

	private void setSelectChip(CustomSprite sprite) {
		int i;
		int[] normalChipIds = { R.raw.poker3_chip_10, R.raw.poker3_chip_25,
				R.raw.poker3_chip_50, R.raw.poker3_chip_100,
				R.raw.poker3_chip_500 };
		int[] selectedChipIds = { R.raw.poker3_chip_10s, R.raw.poker3_chip_25s,
				R.raw.poker3_chip_50s, R.raw.poker3_chip_100s,
				R.raw.poker3_chip_500s };
		selectedCount = sprite.count;
		selectedID = sprite.selectID;

		// Only the chosen chip gets its highlighted image; the other four revert to normal.
		for (i = 0; i < 5; i++) {
			if (selectChipList[i] != sprite) {
				selectChipList[i]
				               .replaceSprite(normalChipIds[selectChipList[i].selectID]);
			} else {
				selectChipList[i]
				               .replaceSprite(selectedChipIds[selectChipList[i].selectID]);
			}
		}

	}

	private void doRebet() {
		int i;
		// The table is cleared first, so replayed chips are checked against a freed
		// currentBalance.
		for (i = 0; i < chipID; i++) {
			ImageManager.removeSprite(chipList[i]);
			chipList[i].count = 0;
		}
		chipID = 0;
		setCurrentBet();

		// The count is copied because each successful addChip resets rebetChipID to the new
		// chipID, which would cut the loop short.
		int rebetCount = rebetChipID;
		for (i = 0; i < rebetCount; i++) {
			selectedCount = rebetCountList[i];
			selectedID = rebetSelectList[i];
			boolean refused = selectedCount > currentBalance;
			addChip(rebetXList[i], rebetYList[i]);
			// Replay stops after the first chip worth more than the balance left before it,
			// which addChip refuses.
			if (refused) {
				break;
			}
		}
		// Replaying changed the selection, so it goes back to the 10 chip.
		setSelectChip(selectChipList[0]);
	}

	private void setHistory() {
		setDigit(lastBetNumList, 0, 7, R.raw.poker3_menu_num0, lastBet, true);
		setDigit(lastWinNumList, 0, 7, R.raw.poker3_menu_num0, lastWin, true);
		setDigit(currentWinNumList, 0, 7, R.raw.poker3_menu_num0, currentWin,
				true);
		setDigit(currentBetNumList, 0, 7, R.raw.poker3_menu_num0, currentBet,
				true);
		setDigit(balanceNumList, 0, 9, R.raw.poker3_menu_num0, currentBalance,
				true);
	}

	private void setCurrentBet() {
		int i;
		currentBet = 0;
		// Only slots below chipID count, which leaves out raise copies. Example: balance 1000 with
		// chips 25 and 10 gives currentBalance 965.
		for (i = 0; i < chipID; i++) {
			currentBet += chipList[i].count;
		}
		setDigit(currentBetNumList, 0, 7, R.raw.poker3_menu_num0, currentBet,
				true);
		currentBalance = balance - currentBet;
		setDigit(balanceNumList, 0, 9, R.raw.poker3_menu_num0, currentBalance,
				true);
	}

	private void setButton(boolean isEnable) {
		// The sprites are dimmed images, so they are shown when isEnable is false.
		rebet.visible = clear.visible = deal.visible = (isEnable ? false : true);
	}

	private void addChip(float x, float y) {
		// The 300 cap keeps slots 300 and up free for doRaise's copies at i+300; chips past the
		// cap are ignored without a message.
		if (currentType != -1 && chipID < 300) {
			// A chip worth more than currentBalance is refused, and a dialog offers the Tapjoy
			// offer wall.
			if (currentBalance < selectedCount) {
				new AlertDialog.Builder(ImageManager.context)
				.setTitle("Get more chips!")
				.setMessage(
						"You don't have enough chips to play. Would you like to get more free chips?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								TapjoyConnect.getTapjoyConnectInstance()
								.showOffers();
							}
						})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
			} else {
				SoundManager.playSound(R.raw.place_chips);
				int[] chipIds = { R.raw.poker3_chip_10p, R.raw.poker3_chip_25p,
						R.raw.poker3_chip_50p, R.raw.poker3_chip_100p,
						R.raw.poker3_chip_500p };
				chipList[chipID] = initCustomSprite(chipIds[selectedID], x, y,
						0.4f, 0.6f, true, DEPTH_INTERFACE);
				chipList[chipID].oldX = x;
				chipList[chipID].oldY = y;
				chipList[chipID].scaleX = chipList[chipID].scaleY = 0.7f;
				chipList[chipID].count = selectedCount;
				chipList[chipID].typeID = currentType;
				chipList[chipID].selectID = selectedID;
				chipList[chipID].mcID = chipID;
				// Each placement is recorded at the same index so doRebet can replay it in order.
				rebetXList[chipID] = x;
				rebetYList[chipID] = y;
				rebetSelectList[chipID] = selectedID;
				rebetCountList[chipID] = selectedCount;
				chipID++;
				rebetChipID = chipID;
				setCurrentBet();
			}
		}
	}

	private CustomSprite initCustomSprite(int fileName, float x, float y,
			float anchorX, float anchorY, boolean visible, int depth) {
		CustomSprite sprite = new CustomSprite(fileName, depth);
		sprite.x = x;
		sprite.y = y;
		sprite.anchorX = anchorX;
		sprite.anchorY = anchorY;
		sprite.visible = visible;
		ImageManager.addSprite(sprite);
		return sprite;
	}

	private void initDigit(CustomSprite[] list, int startID, int numOfDigit,
			int fileName, float x, float y, float width, int depth) {
		// Glyphs are laid out left to right, width apart, starting at startID.
		for (int i = 0; i < numOfDigit; i++) {
			list[i + startID] = initCustomSprite(fileName, x + i * width, y,
					0.5f, 0.5f, true, depth);
		}
	}

	private void setDigit(CustomSprite[] list, int startID, int numOfDigit,
			int fileName, int value, boolean hideDigit) {
		// Works from the units digit, filling list slots from the right end of the range.
		for (int i = 0; i < numOfDigit; i++) {
			int base = (int) Math.pow(10, i);
			int digit = numOfDigit - i - 1 + startID;
			list[digit].visible = true;
			if (value >= base) {
				// Draws the image at fileName plus the digit value. Example: 305 across seven
				// slots puts 3, 0, 5 in the last three.
				list[digit].replaceSprite(fileName + ((value / base) % 10));
			} else if (hideDigit && i != 0) {
				// Leading positions are hidden, but the units glyph is always drawn, so 0 shows as
				// one zero.
				list[digit].visible = false;
			} else {
				list[digit].replaceSprite(fileName);
			}
		}
	}
}
