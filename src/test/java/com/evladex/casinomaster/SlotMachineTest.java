/*
 * Plays the five-reel slot: line count and bet buttons set the stake, a spin is started and the
 * rows each reel stops on are overwritten while it turns, then the paid lines, auto spin and its
 * stop are checked. A second test calls the private run counter, item mapping, random item draw
 * and payment with set rows and bets.
 */
package com.evladex.casinomaster;

import static org.junit.Assert.*;

import com.evladex.engine.MovieClip;

import org.junit.Test;

public class SlotMachineTest extends GameTest {

	private SlotMachineLayer game;

	/** Items 1..6 as the reels show them: icon01 + this - 1. */
	private static final int[] ICON = { 0, 1, 4, 6, 3, 5, 2 };

	private void rows(int[] top, int[] middle, int[] bottom) {
		// Each reel's item1, item2, item3 are its top, middle and bottom rows.
		for (int i = 0; i < 5; i++) {
			game.rollList[i].item1 = top[i];
			game.rollList[i].item2 = middle[i];
			game.rollList[i].item3 = bottom[i];
		}
	}

	@Test
	public void playASpinFromTheMenu() {
		game = open(407, 121);
		tap(200, 30);                 // lines: 5 -> 1
		// One line at 10 a line.
		assertEquals(10, game.currentBet);
		assertTrue(game.winLine[0].visible && game.dimLeft[1].visible);
		tap(290, 30);                 // bet 10 -> 20
		assertEquals(20, game.currentBet);
		tap(375, 30);                 // max: 5 lines at 90
		// Max sets 5 lines at 90 each: 5 * 90.
		assertEquals(450, game.currentBet);
		assertEquals(450, shown(game.betTotalNumList, R.raw.slotmachine_score_num0));

		tap(450, 30);                 // spin
		// The stake leaves at the spin: 1000 - 450.
		assertEquals(550, saved());
		for (MovieClip reel : game.rollList) {
			assertTrue(reel.isPlay);
			assertEquals(R.raw.slotmachine_icon01 + ICON[reel.item1] - 1, reel.spriteList[6].spriteName);
			assertEquals(R.raw.slotmachine_icon01 + ICON[reel.item2] - 1, reel.spriteList[7].spriteName);
			assertEquals(R.raw.slotmachine_icon01 + ICON[reel.item3] - 1, reel.spriteList[8].spriteName);
		}
		frames(30);
		assertTrue(game.rollList[0].spriteList[0].visible);   // the strip scrolls past
		// Set while the reels still turn, so these are the rows they stop on.
		rows(new int[] { 1, 1, 1, 2, 3 }, new int[] { 6, 6, 6, 6, 6 }, new int[] { 3, 4, 5, 6, 1 });
		frames(31);
		for (MovieClip reel : game.rollList) {
			assertFalse(reel.isPlay);
			assertEquals(2, reel.currentFrame);
			assertTrue(reel.spriteList[6].visible && !reel.spriteList[0].visible);
			// The top row stops 75 units above the middle.
			assertEquals(reel.spriteList[7].y + 75, reel.spriteList[6].y, 0);
		}
		// The top line pays 500 x 90 / 10 for three 1s, the middle 50 x 9 for five 6s.
		assertEquals(5500, saved());
		// 500 * 90 / 10 = 4500 plus 50 * 9 = 450; 550 + 4950 = 5500.
		assertEquals(4950, shown(game.winNumList, R.raw.slotmachine_score_num0));
		assertTrue(game.winLine[0].visible && game.winLine[1].visible);
		assertFalse(game.winLine[2].visible || game.winLine[3].visible || game.winLine[4].visible);

		tap(30, 30);                  // auto
		assertTrue(game.btnStopSpin.visible);
		frames(21);
		// Auto spent another 450 without a touch: 5500 - 450.
		assertEquals(5050, saved());  // spun again by itself
		tap(30, 30);                  // auto off: this spin is the last
		frames(62);
		assertFalse(game.rollList[0].isPlay);
		frames(21);
		int after = saved();
		frames(100);
		// Once auto is off and the last spin has paid, the balance stays put.
		assertEquals(after, saved());

		tap(100, 30);                 // info
		assertTrue(game.info.visible);
		tap(240, 160);
		assertFalse(game.info.visible);
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	@Test
	public void linesPayTheirRunFromTheFirstReelWhenBet() {
		game = open(407, 121);
		// Counts the run of equal items from the first reel: 3, 3, 2 stops at 2, and 2, 1, ...
		// gives 1.
		assertEquals(2, call(game, "checkWin", 3, 3, 2, 3, 3));
		assertEquals(4, call(game, "checkWin", 1, 1, 1, 1, 2));
		assertEquals(5, call(game, "checkWin", 5, 5, 5, 5, 5));
		assertEquals(1, call(game, "checkWin", 2, 1, 1, 1, 1));
		for (int item = 0; item <= 7; item++) {
			// convertItemID matches ICON for 0..6 and gives 0 for 7.
			assertEquals(item <= 6 ? ICON[item] : 0, call(game, "convertItemID", item));
		}
		boolean[] drawn = new boolean[8];
		for (int i = 0; i < 2000; i++) {
			drawn[(Integer) call(game, "getItemID")] = true;
		}
		// Over 2000 draws getItemID yields each of 1..6 and never 0 or 7.
		assertArrayEquals(new boolean[] { false, true, true, true, true, true, true, false }, drawn);

		// A diagonal of three 2s pays only once four lines are bet.
		rows(new int[] { 2, 4, 5, 3, 1 }, new int[] { 4, 2, 6, 5, 3 }, new int[] { 5, 3, 2, 1, 6 });
		game.betCount = 10;
		game.lineCount = 3;
		call(game, "setStatePayment");
		assertEquals(0, game.currentWin);
		game.lineCount = 4;
		call(game, "setStatePayment");
		// 200 with betCount 10.
		assertEquals(200, game.currentWin);
		// Five 1s on the middle line at the largest bet.
		rows(new int[] { 2, 4, 5, 3, 1 }, new int[] { 1, 1, 1, 1, 1 }, new int[] { 5, 3, 2, 4, 6 });
		// Reset so the earlier 200 cannot carry into this check.
		game.currentWin = 0;
		game.betCount = 90;
		call(game, "setStatePayment");
		// 300 times the bet of 90.
		assertEquals(27000, game.currentWin);
	}
}
