package com.evladex.casinomaster;

import static org.junit.Assert.*;


import org.junit.Test;

public class CaribbeanTest extends GameTest {

	private CaribbeanLayer game;

	private void openGame() {
		game = open(407, 199);
	}

	/** Deals the player a pair of nines; the dealer, drawn again at the showdown, holds A-K. */
	private void dealPairAgainstAceKing() {
		int[] player = { card(0, 8), card(1, 8), card(2, 1), card(3, 4), card(0, 11) };
		for (int i = 0; i < 5; i++) {
			deal(game.playerCard[i], player[i]);
		}
		deal(game.bankerCard[4], card(1, 0));
		int[] banker = { card(2, 12), card(3, 2), card(0, 5), card(1, 9) };
		for (int i = 0; i < 4; i++) {
			game.shuffleCardList[game.shuffleCardID + i] = banker[i];
		}
	}

	@Test
	public void playARoundFromTheMenu() {
		openGame();
		tap(240, 125);                // ante, with the 10 chip
		tap(450, 15);                 // deal
		assertEquals(990, saved());
		dealPairAgainstAceKing();
		frames(51);
		assertFalse(game.tap.spriteList[0].visible);
		assertTrue(game.raise.visible && game.fold.visible);
		assertEquals(R.raw.caribbean_ribbon2_09, game.playerRibbon.spriteName);
		assertTrue(game.hintRaise.visible);

		tap(210, 25);                 // raise twice the ante
		assertEquals(970, saved());
		frames(31);
		for (int i = 0; i < 5; i++) {
			assertOpen(game.bankerCard[i]);
		}
		assertEquals(R.raw.caribbean_ribbon2_10, game.bankerRibbon.spriteName);
		assertEquals(1030, saved());  // the ante and the raise pay even money
		assertEquals(1030, shown(game.balanceNumList, R.raw.caribbean_menu_num0));
		frames(155);                  // the next round
		assertTrue(game.tap.spriteList[0].visible);

		tap(80, 300);                 // info
		assertTrue(game.info.visible);
		tap(240, 160);
		tap(30, 55);                  // strategy
		assertTrue(game.strategy.visible);
		tap(240, 160);
		assertFalse(game.strategy.visible);
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	@Test
	public void aFoldLosesTheAnteAndAnUnqualifiedDealerPaysTheAnteOnly() {
		openGame();
		tap(240, 125);
		tap(450, 15);
		dealPairAgainstAceKing();
		frames(51);
		tap(266, 25);                 // fold
		frames(31);
		assertEquals(990, saved());

		frames(151);
		tap(240, 125);
		tap(450, 15);
		dealPairAgainstAceKing();
		game.shuffleCardList[game.shuffleCardID] = card(2, 7);    // no king: the dealer does not qualify
		frames(51);
		tap(210, 25);
		frames(31);
		assertEquals(R.raw.caribbean_ribbon2_11, game.bankerRibbon.spriteName);
		assertEquals(1000, saved());  // 960 after the stakes; the ante pays 2, the raise comes back
	}

	@Test
	public void clearedChipsAreNotPaid() {
		openGame();
		tap(240, 125);
		tap(240, 125);
		tap(240, 125);
		tap(100, 15);                 // clear
		tap(240, 125);
		tap(450, 15);
		dealPairAgainstAceKing();
		frames(51);
		tap(210, 25);
		frames(31);
		assertEquals(1030, saved());  // 1000 - 10 - 20 + 60
	}

	@Test
	public void hintsOffHideTheRaiseOrFoldMarker() {
		openGame();
		tap(30, 15);                  // hints off
		assertTrue(game.hint.visible);
		tap(240, 125);
		tap(450, 15);
		frames(51);
		assertTrue(game.raise.visible);
		assertFalse(game.hintRaise.visible || game.hintFold.visible);
		tap(30, 15);                  // hints on again shows the advice
		assertTrue(game.hintRaise.visible || game.hintFold.visible);
	}

	private int type(int[] c) {
		String[] checks = { "checkRoyalFlush", "checkStraightFlush", "checkFourOfAKind", "checkFullHouse",
				"checkFlush", "checkStraight", "checkThreeOfAKind", "checkTwoPair", "checkOnePair",
				"checkHighCard" };
		for (int t = 0; t < checks.length; t++) {
			if ((Boolean) call(game, checks[t], (Object) c)) {
				return t + 1;
			}
		}
		return 11;
	}

	private int checkWin(int[] player, int[] banker) {
		return (Integer) call(game, "checkWin", player, type(player), banker, type(banker));
	}

	/** A hand of the given ranks (0 the ace), suits cycling unless one suit is given. */
	private static int[] hand(int suit, int... ranks) {
		int[] c = new int[5];
		for (int i = 0; i < 5; i++) {
			c[i] = card(suit < 0 ? i % 4 : suit, ranks[i]);
		}
		return c;
	}

	@Test
	public void handsRankAndCompareByTheTablesRules() {
		openGame();
		assertEquals(1, type(hand(2, 0, 9, 10, 11, 12)));
		assertEquals(2, type(hand(2, 0, 1, 2, 3, 4)));
		assertEquals(3, type(new int[] { 4, 17, 30, 43, 1 }));
		assertEquals(4, type(new int[] { 4, 17, 30, 1, 14 }));
		assertEquals(6, type(hand(-1, 0, 9, 10, 11, 12)));
		assertEquals(10, type(hand(-1, 0, 12, 3, 5, 7)));
		assertEquals(11, type(hand(-1, 0, 11, 3, 5, 7)));

		// Flushes and ace-king hands card by card.
		assertEquals(1, checkWin(hand(0, 0, 12, 9, 6, 3), hand(1, 0, 12, 10, 6, 2)));
		assertEquals(0, checkWin(hand(0, 0, 12, 10, 9, 6), hand(1, 0, 12, 10, 4, 1)));
		assertEquals(0, checkWin(hand(-1, 0, 12, 10, 9, 6), hand(-1, 0, 12, 10, 9, 5)));
		// Two pair: the high pair, then the low pair, then the odd card.
		assertEquals(0, checkWin(new int[] { 9, 22, 3, 16, 12 }, new int[] { 35, 48, 1, 14, 8 }));
		assertEquals(1, checkWin(new int[] { 9, 22, 3, 16, 7 }, new int[] { 35, 48, 29, 42, 8 }));
		// Straights: A-2-3-4-5 is the lowest on either side.
		assertEquals(0, checkWin(hand(-1, 1, 2, 3, 4, 5), hand(-1, 0, 1, 2, 3, 4)));
		assertEquals(1, checkWin(hand(-1, 0, 1, 2, 3, 4), hand(-1, 1, 2, 3, 4, 5)));
		assertEquals(0, checkWin(hand(-1, 0, 9, 10, 11, 12), hand(-1, 8, 9, 10, 11, 12)));
		// One pair by the pair, then the kickers; equal hands tie.
		assertEquals(1, checkWin(new int[] { 4, 17, 1, 2, 3 }, new int[] { 5, 18, 27, 28, 29 }));
		assertEquals(0, checkWin(new int[] { 4, 17, 1, 2, 12 }, new int[] { 30, 43, 27, 28, 37 }));
		assertEquals(2, checkWin(hand(0, 0, 12, 6, 4, 2), hand(1, 0, 12, 6, 4, 2)));
	}
}
