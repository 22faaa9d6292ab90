/*
 * Plays blackjack through the game's screen and by calling its steps by name: a split-and-double
 * round from the menu, insurance against a dealer blackjack, hand counting, the dealer's soft 17,
 * payouts and the hint table. Slots from 0 hold the dealer's cards and from 20 the player's, as
 * hand() clears 20 slots for each.
 */
package com.evladex.casinomaster;

import static org.junit.Assert.*;

import com.evladex.casinomaster.mc.BlackJackCard;

import org.junit.Test;

public class BlackJackTest extends GameTest {

	private BlackJackLayer game;

	private void betAndDeal() {
		tap(240, 80);                 // the bet spot
		tap(450, 15);                 // deal
	}

	/** Deals card ids to slots from, from + 1 ..., as the shoe would. */
	private void slots(int from, int... ids) {
		for (int i = 0; i < ids.length; i++) {
			deal(game.cardList[from + i], ids[i]);
		}
	}

	/** The next cards the shoe gives. */
	private void shoe(int... ids) {
		// Copying at shuffleCardID puts the ids where the next draws take them, in order; ids map
		// to rank by id mod 13 with 0 the ace.
		System.arraycopy(ids, 0, game.shuffleCardList, game.shuffleCardID, ids.length);
	}

	@Test
	public void playARoundFromTheMenu() {
		game = open(297, 199);
		betAndDeal();
		assertEquals(990, saved());
		slots(0, 5, 9);               // dealer 6 up, 10 in the hole
		slots(20, 7, 20);             // a pair of eights
		// In draw order: a 3 to the first split hand, the 10 it doubles on, a 2 to the second
		// hand, the 7 it hits, and the dealer's 7; ids 22 and 19 wrap past 13 to a 10 and a 7.
		shoe(2, 22, 1, 6, 19);
		frames(35);
		assertTrue(game.hintSplit.visible);

		tap(289, 18);                 // split
		// Splitting stakes a second 10 and doubling a third, so 990 falls to 980 and then 970.
		assertEquals(980, saved());
		frames(21);                   // 8 and 3
		tap(344, 18);                 // double: one more card, a 10
		assertEquals(970, saved());
		frames(21);                   // 21 stands; the second hand, 8 and 2
		frames(21);
		// The count shows as two digit sprites, tens in slot 2 and units in slot 3, each read as
		// its offset from num0.
		assertEquals(10, game.countNumList[3].spriteName - R.raw.blackjack_menu_num0
				+ 10 * (game.countNumList[2].spriteName - R.raw.blackjack_menu_num0));
		tap(454, 18);                 // hit: a 7
		frames(21);
		// Slot 20 now holds the hand in play, the second hand's 8, 2 and 7.
		assertEquals(17, (int) (Integer) call(game, "countCardNum", 20));
		tap(399, 18);                 // stand; the dealer turns 16 and draws a 7
		frames(60);
		assertEquals(23, (int) (Integer) call(game, "countCardNum", 0));
		assertEquals(R.raw.blackjack_tag_win, game.tag1.spriteName);
		assertEquals(R.raw.blackjack_tag_win, game.tag2.spriteName);
		assertEquals(1030, saved());  // the doubled hand pays 40, the other 20
		assertEquals(1030, shown(game.balanceNumList, R.raw.blackjack_menu_num0));

		tap(35, 43);                  // chart
		assertTrue(game.chart.visible);
		tap(240, 160);
		assertFalse(game.chart.visible);
		tap(35, 16);                  // hints off
		assertTrue(game.btnHintDisable.visible);
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	@Test
	public void insuranceAgainstADealerBlackjackReturnsTheStakes() {
		game = open(297, 199);
		betAndDeal();
		slots(0, 0, 12);              // ace up, king in the hole
		slots(20, 9, 6);
		frames(35);
		assertTrue(game.btnInsurance.visible);
		tap(247, 180);                // yes
		// Insurance costs half the 10 bet; the dealer's blackjack pays it 2 to 1, returning 15,
		// which makes up the lost 10 and leaves 1000.
		assertEquals(985, saved());
		frames(25);
		assertEquals(R.raw.blackjack_tag_draw, game.tag1.spriteName);
		assertEquals(1000, saved());
	}

	private void hand(int start, int... nums) {
		for (int i = 0; i < 20; i++) {
			game.cardList[start + i] = null;
		}
		for (int i = 0; i < nums.length; i++) {
			// Cards here carry their count value as cardNum, 1 the ace and 10 a face, not a card
			// id.
			game.cardList[start + i] = new BlackJackCard(0, 0, 3);
			game.cardList[start + i].cardNum = nums[i];
		}
	}

	private int pays(int[] player, int[] dealer) {
		hand(20, player);
		hand(0, dealer);
		game.currentWin = 0;
		call(game, "doPayment");
		return game.currentWin;
	}

	@Test
	public void handsCountAcesSoftTheDealerStandsOn17AndPaysByTheRules() {
		game = open(297, 199);
		hand(20, 1, 6);
		// Ace and 6 count a soft 17; with a 9 the ace as 11 would make 26, so it counts 1 for 16,
		// and two aces make 11 + 1.
		assertEquals(17, call(game, "countCardNum", 20));
		hand(20, 1, 6, 9);
		assertEquals(16, call(game, "countCardNum", 20));
		hand(20, 1, 1);
		assertEquals(12, call(game, "countCardNum", 20));

		hand(0, 1, 6);                // the dealer stands on a soft 17
		call(game, "setStateDealerGiveCard");
		assertNull(game.cardList[2]);

		game.startBet = 10;
		// Each figure is what comes back on a 10 stake: 25 for a blackjack, the stake alone on a
		// push, twice it on a win.
		assertEquals(25, pays(new int[] { 1, 10 }, new int[] { 9, 8 }));     // blackjack
		assertEquals(10, pays(new int[] { 10, 8 }, new int[] { 9, 9 }));     // push
		assertEquals(0, pays(new int[] { 10, 5, 9 }, new int[] { 10, 7 }));  // bust
		assertEquals(20, pays(new int[] { 10, 2 }, new int[] { 10, 6, 6 })); // dealer bust
		assertEquals(0, pays(new int[] { 10, 8 }, new int[] { 10, 9 }));
		hand(20, 5, 6, 10);
		// isDouble on the hand's first card marks a doubled hand, whose 21 against 19 returns 40
		// on the 20 staked.
		game.cardList[20].isDouble = true;
		hand(0, 10, 9);
		game.currentWin = 0;
		call(game, "doPayment");
		assertEquals(40, game.currentWin);
	}

	private String hint(int card1, int card2, int dealer) {
		hand(20, card1, card2);
		hand(0, dealer, 10);
		game.hintHit.visible = game.hintStand.visible = game.hintDouble.visible = game.hintSplit.visible = false;
		call(game, "doHint");
		// Markers are read split first, then double, stand and hit, so a hand showing two would
		// report the earlier one.
		return game.hintSplit.visible ? "split" : game.hintDouble.visible ? "double"
				: game.hintStand.visible ? "stand" : game.hintHit.visible ? "hit" : "none";
	}

	@Test
	public void theHintTableAdvisesEachHand() {
		game = open(297, 199);
		assertEquals("split", hint(1, 1, 6));
		assertEquals("split", hint(8, 8, 10));
		assertEquals("double", hint(1, 7, 4));
		assertEquals("hit", hint(1, 7, 9));
		assertEquals("stand", hint(1, 8, 10));
		assertEquals("double", hint(5, 5, 6));
		assertEquals("stand", hint(10, 2, 4));
		assertEquals("hit", hint(10, 6, 7));
		assertEquals("double", hint(6, 5, 10));
	}
}
