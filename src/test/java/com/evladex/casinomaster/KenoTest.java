/*
 * Plays keno through the menu: numbers are marked by tapping their blocks, a round starts, and the
 * twenty drawn balls are overwritten before they roll out so the hits, sprites and saved balance
 * are known. A second test calls the layer's private payout directly with chosen marks, hits and
 * bet.
 */
package com.evladex.casinomaster;

import static org.junit.Assert.*;

import org.junit.Test;

public class KenoTest extends GameTest {

	private KenoLayer game;

	/** Touches the block of number n (1..80). */
	private void mark(int n) {
		// Numbers sit on two boards of 40, ten to a row: column i % 10 steps 34 right from 110,
		// row i / 10 steps 26 down from 279 (1..40) or 157 (41..80); n = 50 gives i = 9, so (416,
		// 157).
		int i = (n - 1) % 40;
		tap(110 + 34 * (i % 10), (n <= 40 ? 279 : 157) - 26 * (i / 10));
	}

	private int marks() {
		// Reads the count from the digit sprites the player sees, not from a counter field.
		return shown(game.markNumList, R.raw.keno_score_num_0);
	}

	@Test
	public void playARoundFromTheMenu() {
		game = open(77, 121);
		mark(1);
		mark(2);
		mark(3);
		mark(50);
		mark(77);
		mark(77);                     // a marked number unmarks
		assertEquals(4, marks());
		assertFalse(game.selectList[76].visible);
		tap(54, 21);                  // bet one: 2 a spot
		assertEquals(8, shown(game.betNumList, R.raw.keno_menu_num0));

		tap(434, 21);                 // start
		// The stake leaves the saved balance at start: 1000 - 8.
		assertEquals(992, saved());
		int[] balls = { 2, 50, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 };
		// Replaced after start but before any frame runs, so these are the balls drawn; 2 and 50
		// are the two marked hits.
		System.arraycopy(balls, 0, game.ballNumList, 0, 20);
		frames(115);                  // a ball every 11 ticks
		assertTrue(game.ballList[9].visible);
		assertFalse(game.ballList[10].visible);
		frames(120);
		assertEquals(R.raw.keno_ball_yellow_02, game.ballList[0].spriteName);
		assertEquals(R.raw.keno_ball_white_04, game.ballList[2].spriteName);
		assertEquals(R.raw.keno_block_bingo, game.selectList[1].spriteName);
		assertEquals(R.raw.keno_block_hit_04, game.selectList[3].spriteName);
		assertEquals(2, shown(game.hitNumList, R.raw.keno_score_num_0));
		// 992 + 40, the win shown below.
		assertEquals(1032, saved());  // 4 marks, 2 hits: 20 a spot
		assertEquals(40, shown(game.winNumList, R.raw.keno_menu_num0));

		tap(240, 178);                // the next round keeps the marks
		assertFalse(game.ballList[0].visible);
		assertTrue(game.selectList[0].visible);
		assertEquals(R.raw.keno_block_select_02, game.selectList[1].spriteName);
		tap(244, 21);                 // quick pick
		assertEquals(10, marks());
		tap(149, 21);                 // bet max
		assertEquals(100, shown(game.betNumList, R.raw.keno_menu_num0));
		tap(339, 21);                 // clear
		assertEquals(0, marks());
		tap(434, 21);
		assertEquals("Warning: Please select a number first.", dialog());
		assertEquals(1032, saved());
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	private int pays(int marks, int hits, int bet) {
		// Marks the first `marks` blocks only, so just the counts reach doPayment; no frame runs.
		for (int i = 0; i < 80; i++) {
			game.selectList[i].isSelect = i < marks;
		}
		game.hitCount = hits;
		game.betCount = bet;
		call(game, "doPayment");
		return game.currentWin;
	}

	@Test
	public void thePayTableGoesByMarksAndHits() {
		game = open(77, 121);
		assertEquals(30, pays(1, 1, 1));
		assertEquals(100, pays(3, 2, 5));
		assertEquals(500, pays(5, 5, 1));
		assertEquals(0, pays(7, 0, 1));
		assertEquals(7500, pays(8, 8, 1));
		assertEquals(0, pays(10, 1, 3));
		assertEquals(180000, pays(10, 10, 10));
	}
}
