package com.evladex.casinomaster;

import static org.junit.Assert.*;

import com.evladex.engine.CustomSprite;

import org.junit.Test;

public class VideoPokerTest extends GameTest {

	private VideoPokerLayer game;

	private static void ids(CustomSprite[] hand, int... ids) {
		for (int i = 0; i < 5; i++) {
			hand[i].cardID = ids[i];
		}
	}

	private void touchCard(int i) {
		tap(169 + 68 * i, 117);
	}

	@Test
	public void playARoundFromTheMenu() {
		game = open(188, 47);
		tap(42, 59);                  // hints off
		assertFalse(game.btnHint.visible);
		tap(100, 25);                 // bet one: 100
		tap(42, 25);                  // bet max: 250
		assertEquals(250, game.currentBet);
		tap(100, 25);                 // bet one wraps to 50
		tap(100, 25);
		assertEquals(100, shown(game.betNumList, R.raw.video_menu_num0));

		tap(436, 25);                 // deal
		assertEquals(900, saved());
		frames(5);                    // the cards turn over; half turned, each is held by what shows
		tap(160, 117);
		assertTrue(game.playerHold[0].visible);
		tap(160, 117);
		frames(5);
		for (CustomSprite hold : game.playerHold) {
			assertFalse(hold.visible);    // no hints, no holds
		}
		// A full house, held whole, so each of the five hands keeps it.
		int[] fullHouse = { 2, 15, 28, 47, 8 };
		for (CustomSprite[] hand : new CustomSprite[][] { game.playerCard1, game.playerCard2,
				game.playerCard3, game.playerCard4, game.playerCard5 }) {
			ids(hand, fullHouse);
		}
		for (int i = 0; i < 5; i++) {
			touchCard(i);
		}
		touchCard(4);
		assertFalse(game.playerHold[4].visible);
		touchCard(4);
		assertEquals(R.raw.video_card_1_03, game.playerCard1[0].spriteName);
		tap(351, 25);                 // draw
		assertEquals(900, shown(game.winNumList, R.raw.video_menu_num0));
		assertEquals(R.raw.video_ribbon_a4, game.playerRibbon[0].spriteName);
		assertEquals(R.raw.video_table_x5, game.tableTag[3].spriteName);
		assertTrue(game.btnDouble.visible && game.btnCollect.visible);

		tap(266, 25);                 // double: the dealer's card against one of four
		assertEquals(900, game.currentBet);
		frames(10);
		game.playerCard1[0].cardID = 1;
		game.playerCard1[1].cardID = 12;
		touchCard(1);                 // a king beats the two
		assertEquals(1800, game.currentWin);
		assertEquals(R.raw.video_ribbon_win, game.playerRibbon[0].spriteName);
		tap(351, 25);                 // collect
		assertEquals(2700, saved());
		assertEquals(100, game.currentBet);

		tap(100, 59);                 // chart
		assertTrue(game.chart.visible);
		tap(240, 160);
		assertFalse(game.chart.visible);
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	private int type(int... ids) {
		ids(game.playerCard2, ids);
		return (Integer) call(game, "checkWinType", game.playerCard2, 1);
	}

	private boolean doubleUp(int dealer, int pick) {
		game.currentBet = 100;
		game.currentWin = 0;
		game.playerCard1[0].cardID = dealer;
		game.playerCard1[1].cardID = pick;
		call(game, "doDoubleSelected", 1);
		return game.currentWin == 200;
	}

	@Test
	public void handsAreJudgedAndTheDoubleUpComparesRankThenSuit() {
		game = open(188, 47);
		assertEquals(1, type(26, 35, 36, 37, 38));     // 10 to A of one suit
		assertEquals(2, type(13, 14, 15, 16, 17));     // A to 5 of one suit
		assertEquals(3, type(4, 17, 30, 43, 1));
		assertEquals(4, type(4, 17, 30, 1, 14));
		assertEquals(5, type(40, 42, 45, 48, 50));
		assertEquals(6, type(0, 22, 36, 11, 25));      // 10 to A
		assertEquals(7, type(4, 17, 30, 2, 20));
		assertEquals(8, type(4, 17, 2, 15, 20));
		assertEquals(9, type(10, 23, 2, 19, 34));      // a pair of jacks
		assertEquals(0, type(9, 22, 2, 19, 34));       // a pair of tens pays nothing

		assertFalse(doubleUp(0, 12));                  // the ace is high
		assertTrue(doubleUp(12, 0));
		assertFalse(doubleUp(25, 12));                 // equal rank: the higher suit wins
		assertTrue(doubleUp(12, 25));
	}

	private String held(int... ids) {
		ids(game.playerCard1, ids);
		String held = "";
		for (int i = 0; i < 5; i++) {
			game.playerHold[i].visible = false;
		}
		call(game, "doCheckHint");
		for (int i = 0; i < 5; i++) {
			held += game.playerHold[i].visible ? "H" : "-";
		}
		return held;
	}

	@Test
	public void hintsHoldTheBestDrawInEverySuit() {
		game = open(188, 47);
		assertEquals("HHHH-", held(0, 12, 11, 10, 1));        // four to a royal, suit 0
		assertEquals("HHHH-", held(13, 25, 24, 23, 14));      // and suit 1
		assertEquals("HHH--", held(9, 10, 12, 27, 43));       // three to a royal
		assertEquals("HH---", held(12, 24, 27, 43, 7));       // king and queen of two suits
		assertEquals("HHHHH", held(2, 15, 28, 47, 8));        // a made hand
	}
}
