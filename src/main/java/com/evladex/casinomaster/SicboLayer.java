/*
 * Runs a three-dice Sic Bo table on the engine's sprite layer: the player drags chips onto a bet
 * board, rolls, and is paid from a table of multipliers per bet area. tick() drives three states
 * in a cycle. Betting is where touches place chips. Spinning is where dice faces are randomised
 * for 60 ticks. Payment is where winning areas flash for 180 ticks before doBet resets the table.
 * The stake leaves the stored balance when the roll starts, and doPayment adds back the gross
 * return of each winning chip. Placed chips are also recorded in parallel arrays so doRebet can
 * replay the last layout.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.evladex.casinomaster.mc.SicboBetArea;
import com.evladex.casinomaster.mc.SicboDice;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class SicboLayer extends CasinoLayer {
	private static final int DEPTH_BG = 1;
	private static final int DEPTH_INTERFACE = 4;
	private static final int DEPTH_TOP = 5;
	/**
	 * A round moves from BET to SPIN in doSpin, from SPIN to PAYMENT in doPayment, and back to BET
	 * in doBet.
	 */
	private static final int STATE_BET = 1;
	private static final int STATE_SPIN = 2;
	private static final int STATE_PAYMENT = 4;
	int state;

	@Override
	public void start() {
		FlurryAgent.logEvent("sicbo", true);
		// Clears the sprites left by the previous layer before this layer builds its own.
		ImageManager.removeAllImage();

		// initialize data
		balance = currentBalance = CasinoMasterActivity.getBalance();
		// Must run before the chip setup below, because it creates the selector sprites whose
		// count and selectID are set here.
		initInterface();
		// Denominations are 10, 25, 50, 100 and 500; selectID indexes the image lists used by
		// setSelectChip, addChip and the drag chip.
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
		betArea.gotoAndStopFrame(1);
		betArea.hideAllSprite();
		// Seeds ten past rolls with faces 1 to 6 so the history strip starts full; roll k occupies
		// indices 3k to 3k+2.
		for (int i = 0; i < 10; i++) {
			historyDice[i * 3] = (int) (Math.random() * 6) + 1;
			historyDice[i * 3 + 1] = (int) (Math.random() * 6) + 1;
			historyDice[i * 3 + 2] = (int) (Math.random() * 6) + 1;
		}
		// Small dice images sit six per die after sicbo_dice_small1_1, so die i showing face f
		// uses base + i*6 + f - 1; die 2 showing 3 uses base + 14.
		for (int i = 0; i < 3; i++)
			topDice[i].replaceSprite(R.raw.sicbo_dice_small1_1 + i * 6
					+ historyDice[i] - 1);
		setHistory();
		setButton(true);
		// Betting starts with the 10 chip selected.
		setSelectChip(selectChipList[0]);

		state = STATE_BET;
		super.start();
	}

	/**
	 * Builds every sprite of the table once, at fixed layout coordinates; the depth constants
	 * stack the background, the interface and the overlays.
	 */
	private void initInterface() {
		initCustomSprite(R.raw.sicbo_bg, 240, 160, .5f, .5f, true, DEPTH_BG);
		info = initCustomSprite(R.raw.sicbo_info_bg, 240, 160, .5f, .5f, false,
				DEPTH_TOP);
		chip = initCustomSprite(R.raw.sicbo_chip_5, 0, 0, 0.4f, 0.6f, false,
				DEPTH_TOP);
		clear = initCustomSprite(R.raw.sicbo_btn_clear_dim, 12, 7, 0, 0, false,
				DEPTH_INTERFACE);
		rebet = initCustomSprite(R.raw.sicbo_btn_rebet_dim, 379, 7, 0, 0,
				false, DEPTH_INTERFACE);
		spin = initCustomSprite(R.raw.sicbo_btn_roll_dim, 423, -1, 0, 0, false,
				DEPTH_INTERFACE);
		undo = initCustomSprite(R.raw.sicbo_btn_undo_dim, 57, 7, 0, 0, false,
				DEPTH_INTERFACE);

		selectChipList[0] = initCustomSprite(R.raw.sicbo_chip_10, 156, 25,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[1] = initCustomSprite(R.raw.sicbo_chip_25, 198, 25,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[2] = initCustomSprite(R.raw.sicbo_chip_50, 240, 25,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[3] = initCustomSprite(R.raw.sicbo_chip_100, 282, 25,
				0.4f, 0.6f, true, DEPTH_INTERFACE);
		selectChipList[4] = initCustomSprite(R.raw.sicbo_chip_500, 324, 25,
				0.4f, 0.6f, true, DEPTH_INTERFACE);

		initDigit(lastBetNumList, 0, 7, R.raw.sicbo_menu_num0, 347, 284, 6,
				DEPTH_INTERFACE);
		initDigit(lastWinNumList, 0, 7, R.raw.sicbo_menu_num0, 347, 270, 6,
				DEPTH_INTERFACE);
		initDigit(currentBetNumList, 0, 7, R.raw.sicbo_menu_num0, 429, 284, 6,
				DEPTH_INTERFACE);
		initDigit(currentWinNumList, 0, 7, R.raw.sicbo_menu_num0, 429, 270, 6,
				DEPTH_INTERFACE);
		// The nine balance digits come in three groups of three, each starting 24 pixels after the
		// last, which leaves 12 pixels between groups instead of the usual 6.
		initDigit(balanceNumList, 0, 3, R.raw.sicbo_menu_num0, 392, 312, 6,
				DEPTH_INTERFACE);
		initDigit(balanceNumList, 3, 3, R.raw.sicbo_menu_num0, 416, 312, 6,
				DEPTH_INTERFACE);
		initDigit(balanceNumList, 6, 3, R.raw.sicbo_menu_num0, 440, 312, 6,
				DEPTH_INTERFACE);

		topDice[0] = initCustomSprite(R.raw.sicbo_dice_small1_1, 184, 261, 0,
				0, true, DEPTH_INTERFACE);
		topDice[1] = initCustomSprite(R.raw.sicbo_dice_small2_1, 224, 261, 0,
				0, true, DEPTH_INTERFACE);
		topDice[2] = initCustomSprite(R.raw.sicbo_dice_small3_1, 262, 261, 0,
				0, true, DEPTH_INTERFACE);
		// History column i sits at x = 11 + 13i, with its three dice stacked upward from y 283 and
		// its big/small tag below them at y 295.
		for (int i = 0; i < 10; i++) {
			historyDiceSprite[i * 3] = initCustomSprite(R.raw.sicbo_record_dice1,
					11 + i * 13, 283, 0, 0, true, DEPTH_INTERFACE);
			historyDiceSprite[i * 3 + 1] = initCustomSprite(
					R.raw.sicbo_record_dice1, 11 + i * 13, 274, 0, 0, true,
					DEPTH_INTERFACE);
			historyDiceSprite[i * 3 + 2] = initCustomSprite(
					R.raw.sicbo_record_dice1, 11 + i * 13, 265, 0, 0, true,
					DEPTH_INTERFACE);
			historyBigSmallSprite[i] = initCustomSprite(
					R.raw.sicbo_record_tag_big, 11 + i * 13, 295, 0, 0, true, DEPTH_INTERFACE);
		}

		betArea = new SicboBetArea(9, 56, DEPTH_INTERFACE);

		diceBG = initCustomSprite(R.raw.sicbo_dice_big_bg, 92, 79, 0, 0, false,
				DEPTH_TOP);
		dice[0] = new SicboDice(167, 94, DEPTH_TOP);
		dice[1] = new SicboDice(240, 94, DEPTH_TOP);
		dice[2] = new SicboDice(313, 94, DEPTH_TOP);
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

	/**
	 * Gross return per bet-area index, stake included, because doSpin has already taken the stake
	 * from balance: a 10 chip on area 0 with ratio 2 returns 20, a net gain of 10. doPayment
	 * rewrites entries 44 to 49 each round from how many dice show that face.
	 */
	private int[] winRatio = { 2, 2, 12, 12, 12, 12, 12, 12, 181, 181, 181,
			181, 181, 181, 32, 63, 32, 19, 13, 9, 8, 7, 7, 8, 9, 13, 19, 32, 63,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 2, 2, 2, 2, 2, 2 };
	int[] shuffleCardList = new int[52 * 4];
	int shuffleCardID;
	CustomSprite spin, undo, chip, clear, rebet, diceBG, info;
	CustomSprite selectChipList[] = new CustomSprite[5];
	/**
	 * Chips on the table; only indices below chipID are live, and addChip refuses chips once 1000
	 * are placed.
	 */
	CustomSprite chipList[] = new CustomSprite[1000];
	/**
	 * Position, value and denomination of each placed chip under the same index as chipList, kept
	 * after the round so doRebet can replay them.
	 */
	float rebetXList[] = new float[1000];
	float rebetYList[] = new float[1000];
	int rebetCountList[] = new int[1000];
	int rebetSelectList[] = new int[1000];
	CustomSprite balanceNumList[] = new CustomSprite[9];
	CustomSprite lastBetNumList[] = new CustomSprite[7];
	CustomSprite lastWinNumList[] = new CustomSprite[7];
	CustomSprite currentBetNumList[] = new CustomSprite[7];
	CustomSprite currentWinNumList[] = new CustomSprite[7];
	/**
	 * Ten past rolls of three faces each, newest at indices 0 to 2.
	 */
	int historyDice[] = new int[10 * 3];
	MovieClip betArea, dice[] = new MovieClip[3];
	CustomSprite topDice[] = new CustomSprite[3];
	CustomSprite[] historyDiceSprite = new CustomSprite[30];
	CustomSprite[] historyBigSmallSprite = new CustomSprite[10];

	float shiftY;
	int gameCount, giveCardDelay, spinDelay, lastBet, lastWin, currentBet,
			currentWin, balance, currentBalance;
	int chipID, paymentDelay, selectedID, selectedCount, rebetChipID;

	@Override
	public void tick() {
		// gameCount is the frame clock that spinDelay and paymentDelay are compared against.
		gameCount++;
		if (state == STATE_BET) {
			if (chip.visible) {
				// shiftY starts at 1 on touch down and grows by half each tick. It reaches the 45
				// cap on the tenth tick (1.5^9 is about 38, 1.5^10 about 58), so the dragged chip
				// slides from the finger to 45 pixels below it.
				if (shiftY < 45)
					shiftY *= 1.5;
				if (shiftY > 45)
					shiftY = 45;
				chip.x = chip.oldX;
				chip.y = chip.oldY + shiftY;
				// Re-tests the area under the chip every frame so the highlight follows the drag.
				doSelect();
			}
		} else if (state == STATE_SPIN) {
			for (int i = 0; i < 3; i++) {
				if (dice[i].isPlay) {
					// Each die still playing gets a new random face every tick; the faces left
					// when the delay runs out are the roll that doPayment settles.
					dice[i].diceID = (int) (Math.random() * 6) + 1;
					dice[i].replaceSprite(R.raw.sicbo_dice_big1_1, R.raw.sicbo_dice_big1_1
							+ i * 6 + dice[i].diceID - 1, 1);
					dice[i].tick();
					topDice[i].replaceSprite(R.raw.sicbo_dice_small1_1 + i * 6
							+ dice[i].diceID - 1);
				}
			}
			if (gameCount > spinDelay)
				doPayment();
		} else if (state == STATE_PAYMENT) {
			// Winning areas blink: lit for 20 ticks, dark for 20.
			showWinBetArea(gameCount % 40 < 20);
			for (int i = 0; i < chipID; i++) {
				CustomSprite cs = chipList[i];
				// Only chips given a target in doPayment move; each tick covers a tenth of the
				// remaining distance, so they ease in.
				if (cs.targetX != 0) {
					cs.x = cs.x + (cs.targetX - cs.x) / 10;
					cs.y = cs.y + (cs.targetY - cs.y) / 10;
				}
			}
			if (gameCount > paymentDelay)
				doBet();
		}
		
		super.tick();
	}

	boolean isPress;

	@Override
	public void onTouchDown(float x, float y) {
		isPress = true;
		// While the info panel is open, a touch only closes it.
		if (info.visible) {
			info.visible = false;
		} else {
			// Bottom strip: x 0 to 60 returns to the menu and ends the timed Flurry event begun in
			// start, and x 58 to 116 opens the info panel.
			if (x > 0 && x < 60 && y > 280 && y < 320) {
				FlurryAgent.endTimedEvent("sicbo");
				ImageManager.setLayer(new MenuLayer());
			}
			if (x > 58 && x < 116 && y > 280 && y < 320) {
				info.visible = true;
			}
			if (state == STATE_BET) {
				// A denomination touch does not enter the chain below as a separate case, so it
				// also reaches the final branch and starts a drag with the newly chosen chip.
				for (int i = 0; i < 5; i++) {
					if (selectChipList[i].hitTest(x, y)) {
						setSelectChip(selectChipList[i]);
						break;
					}
				}
				if (rebet.hitTest(x, y)) {
					doRebet();
				} else if (undo.hitTest(x, y)) {
					// Undo drops the most recent chip and recomputes the pending bet and the shown
					// balance.
					if (chipID > 0) {
						ImageManager.removeSprite(chipList[chipID - 1]);
						chipID--;
						setCurrentBet();
						betArea.hideAllSprite();
					}
				} else if (clear.hitTest(x, y)) {
					for (int i = 0; i < chipID; i++)
						ImageManager.removeSprite(chipList[i]);
					chipID = 0;
					setCurrentBet();
					betArea.hideAllSprite();
				} else if (spin.hitTest(x, y)) {
					doSpin();
				} else {
					// Starts the drag with the chip at the finger; tick grows shiftY from here.
					shiftY = 1;
					CustomSprite cs = chip;
					cs.replaceSprite(new int[] { R.raw.sicbo_chip_10,
							R.raw.sicbo_chip_25, R.raw.sicbo_chip_50,
							R.raw.sicbo_chip_100, R.raw.sicbo_chip_500 }[selectedID]);
					chip.visible = true;
					chip.oldX = x;
					chip.oldY = y;
				}
			}
			super.onTouchDown(x, y);
		}
	}

	@Override
	public void onTouchMove(float x, float y) {
		// Only the finger position is stored; tick applies the offset and re-tests the area.
		if (state == STATE_BET) {
			chip.oldX = x;
			chip.oldY = y;
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		isPress = false;
		if (state == STATE_BET) {
			// isPress is already false, so doSelect keeps the final highlight; the chip is added
			// only if all four probe corners fall in one area.
			if (chip.visible)
				if (doSelect())
					addChip(chip.x, chip.y);
			chip.visible = false;
		}
	}

	int currentType;

	public void showWinBetArea(boolean enable) {
		// Lights every area that wins for the current dice, or clears all when enable is false. A
		// triple also lights the double of its face, since that test is at least two. Totals 4 to
		// 17 use index sum + 11, and sums 3 and 18 have none. A roll of 2, 2, 5 lights small 0,
		// double 3, total 20, pair 36 and points 45 and 48.
		if (enable) {
			// small / big, lost on any triple
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID <= 10) {
				if (dice[0].diceID != dice[1].diceID
						|| dice[0].diceID != dice[2].diceID)
					betArea.showSprite(0);
			} else {
				if (dice[0].diceID != dice[1].diceID
						|| dice[0].diceID != dice[2].diceID)
					betArea.showSprite(1);
			}

			// double
			if (checkDice(1) >= 2)
				betArea.showSprite(2);
			if (checkDice(2) >= 2)
				betArea.showSprite(3);
			if (checkDice(3) >= 2)
				betArea.showSprite(4);
			if (checkDice(4) >= 2)
				betArea.showSprite(5);
			if (checkDice(5) >= 2)
				betArea.showSprite(6);
			if (checkDice(6) >= 2)
				betArea.showSprite(7);

			// triple
			if (checkDice(1) == 3)
				betArea.showSprite(8);
			if (checkDice(2) == 3)
				betArea.showSprite(9);
			if (checkDice(3) == 3)
				betArea.showSprite(10);
			if (checkDice(4) == 3)
				betArea.showSprite(11);
			if (checkDice(5) == 3)
				betArea.showSprite(12);
			if (checkDice(6) == 3)
				betArea.showSprite(13);

			// any triple
			if (dice[0].diceID == dice[1].diceID
					&& dice[0].diceID == dice[2].diceID)
				betArea.showSprite(14);

			// total 4
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 4)
				betArea.showSprite(15);

			// total 5
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 5)
				betArea.showSprite(16);

			// total 6
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 6)
				betArea.showSprite(17);

			// total 7
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 7)
				betArea.showSprite(18);

			// total 8
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 8)
				betArea.showSprite(19);

			// total 9
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 9)
				betArea.showSprite(20);

			// total 10
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 10)
				betArea.showSprite(21);

			// total 11
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 11)
				betArea.showSprite(22);

			// total 12
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 12)
				betArea.showSprite(23);

			// total 13
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 13)
				betArea.showSprite(24);

			// total 14
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 14)
				betArea.showSprite(25);

			// total 15
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 15)
				betArea.showSprite(26);

			// total 16
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 16)
				betArea.showSprite(27);

			// total 17
			if (dice[0].diceID + dice[1].diceID + dice[2].diceID == 17)
				betArea.showSprite(28);

			// 1-2
			if (checkDice(1) >= 1 && checkDice(2) >= 1)
				betArea.showSprite(29);
			// 1-3
			if (checkDice(1) >= 1 && checkDice(3) >= 1)
				betArea.showSprite(30);
			// 1-4
			if (checkDice(1) >= 1 && checkDice(4) >= 1)
				betArea.showSprite(31);
			// 1-5
			if (checkDice(1) >= 1 && checkDice(5) >= 1)
				betArea.showSprite(32);
			// 1-6
			if (checkDice(1) >= 1 && checkDice(6) >= 1)
				betArea.showSprite(33);
			// 2-3
			if (checkDice(2) >= 1 && checkDice(3) >= 1)
				betArea.showSprite(34);
			// 2-4
			if (checkDice(2) >= 1 && checkDice(4) >= 1)
				betArea.showSprite(35);
			// 2-5
			if (checkDice(2) >= 1 && checkDice(5) >= 1)
				betArea.showSprite(36);
			// 2-6
			if (checkDice(2) >= 1 && checkDice(6) >= 1)
				betArea.showSprite(37);
			// 3-4
			if (checkDice(3) >= 1 && checkDice(4) >= 1)
				betArea.showSprite(38);
			// 3-5
			if (checkDice(3) >= 1 && checkDice(5) >= 1)
				betArea.showSprite(39);
			// 3-6
			if (checkDice(3) >= 1 && checkDice(6) >= 1)
				betArea.showSprite(40);
			// 4-5
			if (checkDice(4) >= 1 && checkDice(5) >= 1)
				betArea.showSprite(41);
			// 4-6
			if (checkDice(4) >= 1 && checkDice(6) >= 1)
				betArea.showSprite(42);
			// 5-6
			if (checkDice(5) >= 1 && checkDice(6) >= 1)
				betArea.showSprite(43);

			// point 1
			if (checkDice(1) >= 1)
				betArea.showSprite(44);
			// point 2
			if (checkDice(2) >= 1)
				betArea.showSprite(45);
			// point 3
			if (checkDice(3) >= 1)
				betArea.showSprite(46);
			// point 4
			if (checkDice(4) >= 1)
				betArea.showSprite(47);
			// point 5
			if (checkDice(5) >= 1)
				betArea.showSprite(48);
			// point 6
			if (checkDice(6) >= 1)
				betArea.showSprite(49);

		} else {
			betArea.hideAllSprite();
		}
	}

	/**
	 * Counts how many of the three dice show checkID, from 0 to 3.
	 */
	private int checkDice(int checkID) {
		int result = 0;
		if (dice[0].diceID == checkID)
			result++;
		if (dice[1].diceID == checkID)
			result++;
		if (dice[2].diceID == checkID)
			result++;
		return result;
	}

	/**
	 * Order matters here. showWinBetArea must light the winners first, because a chip is paid only
	 * when its area's highlight is visible, and doSpin cleared every highlight before the roll.
	 */
	private void doPayment() {
		diceBG.visible = false;
		for (int i = 0; i < 3; i++) {
			dice[i].baseVisible = false;
			dice[i].gotoAndStopFrame(1);
		}

		showWinBetArea(true);
		// Point bets pay by matches, stake included: one die gives 2, two give 3, three give 13.
		for (int i = 1; i <= 6; i++) {
			if (checkDice(i) == 1)
				winRatio[43 + i] = 2;
			if (checkDice(i) == 2)
				winRatio[43 + i] = 3;
			if (checkDice(i) == 3)
				winRatio[43 + i] = 13;
		}

		CustomSprite cs;
		for (int i = 0; i < chipID; i++) {
			cs = chipList[i];
			// Zeroing count settles the chip so a second pass skips it; losing chips are sent to
			// (240, 370), beyond the 320 rows the touch regions use, and glide there in tick.
			if (cs.count != 0) {
				if (betArea.isSpriteVisible(cs.typeID)) {
					currentWin += cs.count * winRatio[cs.typeID];
					balance += cs.count * winRatio[cs.typeID];
				} else {
					cs.targetX = 240f;
					cs.targetY = 370f;
				}
				cs.count = 0;
			}
		}
		setDigit(currentWinNumList, 0, 7, R.raw.sicbo_menu_num0, currentWin, true);
		setDigit(balanceNumList, 0, 9, R.raw.sicbo_menu_num0, balance, true);
		// Saves the balance with the winnings added.
		CasinoMasterActivity.setBalance(balance);

		// Shifts the history back one roll, copying from the end so nothing is overwritten before
		// it moves; the oldest roll at 27 to 29 is dropped.
		for (int i = 26; i >= 0; i--)
			historyDice[i + 3] = historyDice[i];
		historyDice[0] = dice[0].diceID;
		historyDice[1] = dice[1].diceID;
		historyDice[2] = dice[2].diceID;
		setHistory();

		// Payment shows for 180 ticks before doBet resets the table.
		paymentDelay = gameCount + 180;
		state = STATE_PAYMENT;
		if (currentWin > 0)
			SoundManager.playSound(R.raw.coin);
	}

	/**
	 * Sorts each stored roll ascending with three compare-swaps (5, 2, 4 becomes 2, 5, 4, then 2,
	 * 4, 5) and draws the faces from consecutive record images. A triple hides the tag; otherwise
	 * a sum up to 10 shows small and a higher sum shows big. All five counters are redrawn too.
	 */
	private void setHistory() {
		for (int i = 0; i < 10; i++) {
			if (historyDice[i * 3] > historyDice[i * 3 + 1]) {
				int temp = historyDice[i * 3 + 1];
				historyDice[i * 3 + 1] = historyDice[i * 3];
				historyDice[i * 3] = temp;
			}
			if (historyDice[i * 3 + 1] > historyDice[i * 3 + 2]) {
				int temp = historyDice[i * 3 + 2];
				historyDice[i * 3 + 2] = historyDice[i * 3 + 1];
				historyDice[i * 3 + 1] = temp;
			}
			if (historyDice[i * 3] > historyDice[i * 3 + 1]) {
				int temp = historyDice[i * 3 + 1];
				historyDice[i * 3 + 1] = historyDice[i * 3];
				historyDice[i * 3] = temp;
			}
			historyDiceSprite[i * 3]
					.replaceSprite(historyDice[i * 3]
							+ R.raw.sicbo_record_dice1 - 1);
			historyDiceSprite[i * 3 + 1]
					.replaceSprite(historyDice[i * 3 + 1]
							+ R.raw.sicbo_record_dice1 - 1);
			historyDiceSprite[i * 3 + 2]
					.replaceSprite(historyDice[i * 3 + 2]
							+ R.raw.sicbo_record_dice1 - 1);
			if (historyDice[i * 3] == historyDice[i * 3 + 1]
					&& historyDice[i * 3] == historyDice[i * 3 + 2]) {
				historyBigSmallSprite[i].visible = false;
			} else {
				if ((historyDice[i * 3] + historyDice[i * 3 + 1] + historyDice[i * 3 + 2]) <= 10) {
					historyBigSmallSprite[i].visible = true;
					historyBigSmallSprite[i].replaceSprite(R.raw.sicbo_record_tag_small);
				} else {
					historyBigSmallSprite[i].visible = true;
					historyBigSmallSprite[i].replaceSprite(R.raw.sicbo_record_tag_big);
				}
			}
		}
		setDigit(lastBetNumList, 0, 7, R.raw.sicbo_menu_num0, lastBet, true);
		setDigit(lastWinNumList, 0, 7, R.raw.sicbo_menu_num0, lastWin, true);
		setDigit(currentBetNumList, 0, 7, R.raw.sicbo_menu_num0, currentBet, true);
		setDigit(currentWinNumList, 0, 7, R.raw.sicbo_menu_num0, currentWin, true);
		setDigit(balanceNumList, 0, 9, R.raw.sicbo_menu_num0, balance, true);
	}

	/**
	 * Moves the round totals into the last-bet and last-win counters, removes the chips and
	 * re-enables betting. Calling showWinBetArea(true) keeps the winning areas lit until a drag,
	 * undo, clear or roll clears them.
	 */
	private void doBet() {
		// reset everything
		for (int i = 0; i < chipID; i++)
			ImageManager.removeSprite(chipList[i]);
		chipID = 0;
		lastBet = currentBet;
		lastWin = currentWin;
		currentBet = 0;
		currentWin = 0;
		// With no chips left, this sets currentBalance back to balance.
		setCurrentBet();
		setButton(true);
		setHistory();
		showWinBetArea(true);

		state = STATE_BET;
	}

	/**
	 * Commits the pending bet: balance takes currentBalance, which is already reduced by every
	 * chip, and is saved before the dice roll.
	 */
	private void doSpin() {
		SoundManager.playSound(R.raw.dice);
		setButton(false);
		betArea.hideAllSprite();
		chip.visible = false;
		diceBG.visible = true;
		for (int i = 0; i < 3; i++) {
			dice[i].baseVisible = true;
			// Each die starts its animation on a random frame from 0 to 4, so the three start out
			// of step.
			dice[i].gotoAndPlayFrame((int) (Math.random() * 5));
		}
		balance = currentBalance;
		CasinoMasterActivity.setBalance(balance);

		// Dice spin for 60 ticks before tick calls doPayment.
		spinDelay = gameCount + 60;
		state = STATE_SPIN;
	}

	/**
	 * Sets currentType to the area under the drag chip, or to -1. Probes 7 pixels away on each
	 * diagonal must all hit the same area, so a chip on a border is rejected. Returns true when an
	 * area is chosen; addChip then reads currentType.
	 */
	private boolean doSelect() {
		currentType = -1;
		if (chip.visible) {
			float x = chip.x;
			float y = chip.y;
			int px = 7, py = 7;
			int type1 = betArea.hitTestSpriteList(x - px, y + py);
			int type2 = betArea.hitTestSpriteList(x - px, y - py);
			int type3 = betArea.hitTestSpriteList(x + px, y + py);
			int type4 = betArea.hitTestSpriteList(x + px, y - py);
			if (type1 == type2 && type1 == type3 && type1 == type4)
				currentType = type1;
			// While a finger is down, the old highlight is cleared on each call, so only the
			// current area shows.
			if (isPress)
				betArea.hideAllSprite();
			if (currentType != -1) {
				betArea.hideAllSprite();
				betArea.showSprite(currentType);
				return true;
			}
		}
		return false;
	}

	/**
	 * Records the chosen value and denomination for addChip, then gives the chosen chip its
	 * highlighted image and the other four their plain one.
	 */
	private void setSelectChip(CustomSprite cs) {
		int[] list1 = { R.raw.sicbo_chip_10, R.raw.sicbo_chip_25,
				R.raw.sicbo_chip_50, R.raw.sicbo_chip_100, R.raw.sicbo_chip_500 };
		int[] list2 = { R.raw.sicbo_chip_10s, R.raw.sicbo_chip_25s,
				R.raw.sicbo_chip_50s, R.raw.sicbo_chip_100s, R.raw.sicbo_chip_500s };
		selectedCount = cs.count;
		selectedID = cs.selectID;
		for (int i = 0; i < 5; i++) {
			if (selectChipList[i] != cs)
				selectChipList[i].replaceSprite(list1[selectChipList[i].selectID]);
			else
				selectChipList[i].replaceSprite(list2[selectChipList[i].selectID]);
		}
	}

	/**
	 * Removes the current chips and replays the recorded ones through the same doSelect and
	 * addChip path a touch uses.
	 */
	private void doRebet() {
		for (int i = 0; i < chipID; i++)
			ImageManager.removeSprite(chipList[i]);
		chipID = 0;
		setCurrentBet();

		// addChip overwrites rebetChipID with the growing chipID, so the bound is copied first;
		// with 3 recorded chips the loop would otherwise stop after one.
		int tempID = rebetChipID;
		// doSelect tests only while the drag chip is visible and reads its position, so both are
		// set for each replayed chip.
		chip.visible = true;
		for (int i = 0; i < tempID; i++) {
			chip.x = rebetXList[i];
			chip.y = rebetYList[i];
			selectedCount = rebetCountList[i];
			selectedID = rebetSelectList[i];
			doSelect();
			// Checked before addChip, because an accepted chip lowers currentBalance.
			boolean refused = selectedCount > currentBalance;
			addChip(rebetXList[i], rebetYList[i]);
			// Replay stops after the first chip larger than what was left before it. addChip has
			// already refused that chip and shown the dialog.
			if (refused)
				break;
		}
		chip.visible = false;
		// The loop overwrote the selected denomination, so selection returns to the 10 chip.
		setSelectChip(selectChipList[0]);
	}

	/**
	 * Sums the placed chips and shows balance minus that pending bet: with balance 1000 and chips
	 * of 10 and 25, the bet reads 35 and the balance 965. balance itself changes only in start,
	 * doSpin and doPayment.
	 */
	private void setCurrentBet() {
		currentBet = 0;
		for (int i = 0; i < chipID; i++) {
			currentBet += chipList[i].count;
		}
		setDigit(currentBetNumList, 0, 7, R.raw.sicbo_menu_num0, currentBet, true);
		currentBalance = balance - currentBet;
		setDigit(balanceNumList, 0, 9, R.raw.sicbo_menu_num0, currentBalance, true);
	}

	/**
	 * These sprites hold dim button images, so they show when isEnable is false (during roll and
	 * payment) and hide while betting.
	 */
	private void setButton(boolean isEnable) {
		CustomSprite cs;
		cs = rebet;
		cs.visible = !isEnable;
		cs = clear;
		cs.visible = !isEnable;
		cs = undo;
		cs.visible = !isEnable;
		cs = spin;
		cs.visible = !isEnable;
	}

	/**
	 * Places one chip of the selected value in currentType's area at (x, y). Nothing happens
	 * without an area or once 1000 chips are down. If the remaining balance is below the chip
	 * value, a dialog offers free chips through the Tapjoy offer wall and no chip is placed.
	 */
	private void addChip(final float x, final float y) {
		if (currentType == -1 || chipID >= 1000)
			return;

		if (currentBalance < selectedCount) {
			new AlertDialog.Builder(ImageManager.context)
					.setTitle("Get more chips!")
					.setMessage("You don't have enough chips to play. Would you like to get more free chips?")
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
			int[] list = { R.raw.sicbo_chip_10, R.raw.sicbo_chip_25,
					R.raw.sicbo_chip_50, R.raw.sicbo_chip_100,
					R.raw.sicbo_chip_500 };
			chipList[chipID] = initCustomSprite(list[selectedID], x, y, 0.4f,
					0.6f, true, DEPTH_INTERFACE);
			chipList[chipID].oldX = x;
			chipList[chipID].oldY = y;
			// Placed chips are drawn at 70 percent scale.
			chipList[chipID].scaleY = chipList[chipID].scaleX = .7f;
			chipList[chipID].count = selectedCount;
			chipList[chipID].typeID = currentType;
			chipList[chipID].mcID = chipID;
			// Stored under the same index as chipList, so doRebet replays chips in placement
			// order.
			rebetXList[chipID] = x;
			rebetYList[chipID] = y;
			rebetSelectList[chipID] = selectedID;
			rebetCountList[chipID] = selectedCount;

			if (currentType == 0)
				chipList[chipID].ratio = 36;
			else if (currentType == 1)
				chipList[chipID].ratio = 18;
			else if (currentType == 2)
				chipList[chipID].ratio = 12;
			else if (currentType == 3)
				chipList[chipID].ratio = 9;
			else if (currentType == 4)
				chipList[chipID].ratio = 6;
			else if (currentType >= 5 && currentType <= 10)
				chipList[chipID].ratio = 3;
			else if (currentType >= 11 && currentType <= 16)
				chipList[chipID].ratio = 2;
			chipID++;
			// Rebet replays exactly the chips placed this round.
			rebetChipID = chipID;
			setCurrentBet();
		}
	}

	/**
	 * Creates a sprite, sets its position, anchor and visibility, and registers it with
	 * ImageManager at depth d.
	 */
	private CustomSprite initCustomSprite(int fileName, float x, float y,
			float anchorX, float anchorY, boolean visible, int d) {
		CustomSprite cs = new CustomSprite(fileName, d);
		cs.x = x;
		cs.y = y;
		cs.anchorX = anchorX;
		cs.anchorY = anchorY;
		cs.visible = visible;
		ImageManager.addSprite(cs);
		return cs;
	}

	/**
	 * Creates numOfDigit digit sprites from index startID, each placed offset pixels right of the
	 * previous one.
	 */
	private void initDigit(CustomSprite[] s, int startID, int numOfDigit,
			int fileName, float x, float y, float offset, int d) {
		for (int i = 0; i < numOfDigit; i++) {
			s[i + startID] = initCustomSprite(fileName, x + i * offset, y, .5f,
					.5f, true, d);
		}
	}

	/**
	 * Writes current right-aligned into numOfDigit sprites from startID, relying on the ten digit
	 * images following fileName in order. For 305 in seven digits, the ones place shows 5, the
	 * tens 30 % 10 = 0 and the hundreds 3, and isHideZero hides the four leading places. Zero
	 * still shows one 0, since the ones place is never hidden.
	 */
	private void setDigit(CustomSprite[] s, int startID, int numOfDigit,
			int fileName, int current, boolean isHideZero) {
		for (int i = 0; i < numOfDigit; i++) {
			int base = (int) Math.pow(10, i);
			int pos = numOfDigit - i - 1 + startID;
			s[pos].visible = true;
			if (current >= base) {
				s[pos].replaceSprite(fileName + ((current / base) % 10));
			} else if (isHideZero && i != 0) {
				s[pos].visible = false;
			} else {
				s[pos].replaceSprite(fileName);
			}
		}
	}
}
