/*
 * Plays roulette: chips are dropped on the table and each placed chip's covered numbers and payout
 * ratio are checked, then a spin with a result and stop angle set by the test runs frame by frame.
 * Other tests light the winning cells for set results and refuse a chip the balance can't cover.
 */
package com.evladex.casinomaster;

import static org.junit.Assert.*;

import com.evladex.engine.CustomSprite;

import java.util.Arrays;

import org.junit.Test;

public class RouletteTest extends GameTest {

	private RouletteLayer game;

	/** The chip a drop at (x, y) places, or null. */
	private CustomSprite place(float x, float y) {
		int before = game.chipID;
		drop(x, y);
		// chipID counts placed chips, so no rise means the drop made no bet.
		return game.chipID > before ? game.chipList[game.chipID - 1] : null;
	}

	private static void assertBet(CustomSprite chip, float ratio, int... numbers) {
		// The first entries of typeList, sorted, must be exactly the numbers covered.
		int[] bet = Arrays.copyOf(chip.typeList, numbers.length);
		Arrays.sort(bet);
		assertArrayEquals(numbers, bet);
		// The entry after them must be -1 or at least 37, that is not a number 0..36, so the chip
		// covers no extra number; the ratio must match exactly.
		assertEquals(-1, chip.typeList[numbers.length] < 37 ? chip.typeList[numbers.length] : -1);
		assertEquals(ratio, chip.ratio, 0);
	}

	@Test
	public void playARoundFromTheMenu() {
		game = open(188, 121);
		assertBet(place(256, 161), 36, 17);
		assertBet(place(269, 161), 18, 17, 20);
		assertBet(place(126, 107), 12, 1, 2, 3);
		assertBet(place(269, 143), 9, 16, 17, 19, 20);
		assertBet(place(269, 107), 6, 16, 17, 18, 19, 20, 21);
		assertBet(place(243, 65), 2, 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36);
		// Six chips of 10: 1000 - 60.
		assertEquals(940, shown(game.balanceNum, R.raw.roulette_menu_num0));
		tap(119, 20);                 // undo
		assertEquals(5, game.chipID);
		tap(76, 20);                  // clear
		assertEquals(0, game.chipID);
		tap(400, 20);                 // rebet puts back the six chips, no more
		assertEquals(6, game.chipID);
		assertEquals(940, shown(game.balanceNum, R.raw.roulette_menu_num0));

		tap(448, 15);                 // spin
		assertEquals(940, saved());
		// Set right after the spin starts, before any frame, so the wheel stops 15 pocket widths
		// round: 360 / 37 * 15, about 145.9 degrees.
		game.result = 17;             // the wheel's 16th pocket
		game.wheel.addRotation = 360f / 37 * 15;
		frames(1);
		float turn = game.wheel.spriteList[0].rotation;
		for (int i = 1; i < 135; i++) {
			frames(1);
			float now = game.wheel.spriteList[0].rotation;
			// The turn per frame, wrapped into -180..180, must stay under 40: from 350 to 10 gives
			// ((-340 % 360) + 540) % 360 - 180 = 20.
			assertTrue(Math.abs(((now - turn) % 360 + 540) % 360 - 180) < 40);   // no half-turn jumps
			turn = now;
		}
		assertFalse(game.wheel.isPlay);
		assertEquals(360f / 37 * 15, game.wheel.spriteList[0].rotation, 0.01);
		assertEquals(1630, saved());  // 360 + 180 + 90 + 60 on the inside bets
		assertEquals(17, game.history[0]);
		assertEquals(17, shown(Arrays.copyOf(game.blackNum, 2), R.raw.roulette_num_yellow0));
		boolean lit = false, dark = false;
		for (int i = 0; i < 40; i++) {
			frames(1);
			lit |= game.betArea.isSpriteVisible(17);
			dark |= !game.betArea.isSpriteVisible(17);
		}
		// Over 40 frames cell 17 must both show and hide, so it blinks.
		assertTrue(lit && dark);
		frames(150);
		// After the win shows, the table clears its chips by itself.
		assertEquals(0, game.chipID);
		assertEquals(1630, shown(game.balanceNum, R.raw.roulette_menu_num0));
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	private boolean[] lit(int result) {
		game.result = result;
		// Clears every cell first so only what showWinBetArea lights is read back.
		game.betArea.hideAllSprite();
		game.showWinBetArea(true);
		boolean[] on = new boolean[49];
		for (int i = 0; i < 49; i++) {
			on[i] = game.betArea.isSpriteVisible(i);
		}
		return on;
	}

	private static boolean[] cells(int... cells) {
		boolean[] on = new boolean[49];
		for (int c : cells) {
			on[c] = true;
		}
		return on;
	}

	@Test
	public void cellsUnderTheChipMakeTheBetAndTheResultLightsItsCells() {
		game = open(188, 121);
		assertBet(place(113, 107), 9, 0, 1, 2, 3);
		assertBet(place(113, 143), 12, 0, 1, 2);
		assertBet(place(113, 161), 18, 0, 2);
		assertBet(place(269, 93), 3, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24);
		assertBet(place(438, 197), 3, 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36);
		assertBet(place(347, 65), 2, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35);
		assertNull(place(217, 79));   // across a dozen and an outside bet: no bet

		assertArrayEquals(cells(0), lit(0));
		assertArrayEquals(cells(17, 38, 41, 43, 46, 47), lit(17));
		assertArrayEquals(cells(36, 39, 42, 44, 45, 48), lit(36));
	}

	@Test
	public void aChipTheBalanceCannotCoverOffersMoreChips() {
		game = open(188, 121);
		tap(342, 25);                 // the 500 chip
		// Two 500 chips use the whole 1000.
		place(256, 161);
		place(256, 197);
		assertNull(place(256, 125));
		assertTrue(dialog().startsWith("Get more chips!"));
		// The refused chip is not counted.
		assertEquals(2, game.chipID);
	}
}
