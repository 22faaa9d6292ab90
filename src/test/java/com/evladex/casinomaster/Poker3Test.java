package com.evladex.casinomaster;

import static org.junit.Assert.*;


import org.junit.Test;

public class Poker3Test extends GameTest {

	private Poker3Layer game;

	private void openGame() {
		game = open(77, 199);
	}

	@Test
	public void playARoundFromTheMenu() {
		openGame();
		tap(198, 25);                 // the 25 chip
		assertEquals(25, game.selectedCount);
		tap(241, 75);                 // ante
		tap(166, 85);                 // pair plus
		assertEquals(950, shown(game.balanceNumList, R.raw.poker3_menu_num0));
		tap(450, 15);                 // deal
		assertEquals(950, saved());
		// The player holds a pair of nines; the banker's hand, drawn again at the showdown, is
		// queen high and qualifies.
		deal(game.playerCard[0], card(0, 8));
		deal(game.playerCard[1], card(1, 8));
		deal(game.playerCard[2], card(2, 1));
		game.shuffleCardList[game.shuffleCardID] = card(0, 11);
		game.shuffleCardList[game.shuffleCardID + 1] = card(1, 4);
		game.shuffleCardList[game.shuffleCardID + 2] = card(2, 2);
		frames(51);
		assertTrue(game.raise.visible && game.fold.visible);
		assertEquals(R.raw.poker3_ribbon2_5, game.playerRibbon.spriteName);
		assertTrue(game.hintRaise.visible);
		assertEquals(1000, saved());  // pair plus pays 2 for a pair, stake included

		tap(210, 25);                 // raise
		assertEquals(975, saved());
		frames(31);
		for (int i = 0; i < 3; i++) {
			assertOpen(game.bankerCard[i]);
		}
		assertEquals(R.raw.poker3_ribbon2_6, game.bankerRibbon.spriteName);
		assertTrue(game.winTag.visible);
		assertEquals(1075, saved());  // ante and play each pay 2
		assertEquals(1075, shown(game.balanceNumList, R.raw.poker3_menu_num0));

		tap(80, 300);                 // info
		assertTrue(game.info.visible);
		tap(240, 160);
		assertFalse(game.info.visible);
		tap(30, 55);                  // strategy
		assertTrue(game.strategy.visible);
		tap(240, 160);
		assertFalse(game.strategy.visible);
		tap(30, 15);                  // hints off
		assertTrue(game.hint.visible);
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
		assertEquals(1075, saved());
	}

	@Test
	public void clearedChipsAreNotStakedNorPaid() {
		openGame();
		tap(241, 75);
		tap(100, 15);                 // clear
		tap(450, 15);                 // deal
		assertEquals("Warning: Please place ante first.", dialog());
		assertEquals(1000, saved());
		assertTrue(game.selectChipList[0].visible);
	}

	private int checkWin(int[] player, int[] banker) {
		return (Integer) call(game, "checkWin", player, type(player), banker, type(banker));
	}

	/** The hand type, as doPayment ranks it: 1 straight flush .. 6 queen high, 7 none. */
	private int type(int[] c) {
		String[] checks = { "checkStraightFlush", "checkThreeOfAKind", "checkStraight", "checkFlush",
				"checkOnePair", "checkHighCard" };
		for (int t = 0; t < checks.length; t++) {
			if ((Boolean) call(game, checks[t], (Object) c)) {
				return t + 1;
			}
		}
		return 7;
	}

	@Test
	public void handsRankAndCompareByTheTablesRules() {
		openGame();
		int[] aceTwoThree = { card(0, 0), card(1, 1), card(2, 2) };
		int[] twoThreeFour = { card(0, 1), card(1, 2), card(2, 3) };
		int[] queenKingAce = { card(0, 11), card(1, 12), card(2, 0) };
		int[] jackQueenKing = { card(0, 10), card(1, 11), card(2, 12) };
		assertEquals(3, type(aceTwoThree));
		assertEquals(3, type(queenKingAce));
		assertEquals(6, type(new int[] { card(0, 12), card(1, 1), card(2, 0) }));   // K-2-A is no run
		assertEquals(1, type(new int[] { card(3, 4), card(3, 5), card(3, 6) }));
		assertEquals(2, type(new int[] { card(0, 4), card(1, 4), card(3, 4) }));
		assertEquals(7, type(new int[] { card(0, 1), card(1, 4), card(2, 9) }));

		// Straights: A-2-3 is the lowest on either side, Q-K-A the highest.
		assertEquals(0, checkWin(twoThreeFour, aceTwoThree));
		assertEquals(1, checkWin(aceTwoThree, twoThreeFour));
		assertEquals(0, checkWin(queenKingAce, jackQueenKing));
		assertEquals(1, checkWin(jackQueenKing, queenKingAce));
		// Pairs by the pair, then the odd card; flushes and high cards card by card.
		assertEquals(0, checkWin(new int[] { card(0, 9), card(1, 9), card(2, 1) },
				new int[] { card(0, 8), card(1, 8), card(2, 12) }));
		assertEquals(1, checkWin(new int[] { card(0, 9), card(1, 9), card(2, 1) },
				new int[] { card(2, 9), card(3, 9), card(2, 4) }));
		assertEquals(0, checkWin(new int[] { card(0, 12), card(0, 7), card(0, 3) },
				new int[] { card(1, 12), card(1, 7), card(1, 2) }));
		assertEquals(2, checkWin(new int[] { card(0, 12), card(1, 7), card(0, 3) },
				new int[] { card(1, 12), card(2, 7), card(1, 3) }));
		// A banker without a queen does not qualify; a fold loses anyway.
		assertEquals(0, checkWin(new int[] { card(0, 1), card(1, 3), card(2, 5) },
				new int[] { card(0, 2), card(1, 4), card(2, 9) }));
		game.isFold = true;
		assertEquals(1, checkWin(queenKingAce, new int[] { card(0, 2), card(1, 4), card(2, 9) }));
	}
}
