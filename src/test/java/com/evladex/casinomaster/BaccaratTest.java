/*
 * Plays baccarat through the game's own screen and rules: one round places three 10-chip bets,
 * fixes the dealt cards and the two shoe cards behind them, then checks cards, totals, tags,
 * payout, rebet and clear; the other test calls the layer's draw and payment steps by name on
 * hand-set card values.
 */
package com.evladex.casinomaster;

import static org.junit.Assert.*;

import com.evladex.engine.MovieClip;

import org.junit.Test;

public class BaccaratTest extends GameTest {

	private BaccaratLayer game;

	@Test
	public void playARoundFromTheMenu() {
		game = open(188, 199);
		// Three bets of 10 each leave 970 shown.
		tap(240, 70);                 // player
		tap(240, 110);                // banker
		tap(240, 150);                // tie
		assertEquals(970, shown(game.balanceNumList, R.raw.baccarat_menu_num0));
		tap(450, 15);                 // deal
		assertEquals(970, saved());
		// Player 2 and 3 draws a 6; banker 3 and 3 draws on 6 against a third 6, a 2.
		deal(game.playerCard[0], 1);
		deal(game.playerCard[1], 2);
		deal(game.bankerCard[0], 15);
		deal(game.bankerCard[1], 28);
		// Rank is the card id mod 13 with 0 the ace, so shoe entries 5 and 14 are a 6 and a 2; the
		// player's third card comes from index 4 and the banker's from 5, which is why the player
		// reaches 1 and the banker 8.
		game.shuffleCardList[4] = 5;
		game.shuffleCardList[5] = 14;
		frames(51);
		assertOpen(game.playerCard[0]);
		assertOpen(game.bankerCard[1]);
		frames(62);
		assertOpen(game.playerCard[2]);
		assertOpen(game.bankerCard[2]);
		assertEquals(R.raw.baccarat_card_tag_num1, game.playerNum.spriteName);
		assertEquals(R.raw.baccarat_card_tag_num8, game.bankerNum.spriteName);
		assertEquals(R.raw.baccarat_tag_win, game.bankerTag.spriteName);
		assertEquals(R.raw.baccarat_tag_lose, game.playerTag.spriteName);
		assertEquals(989, saved());   // banker pays 1.95, cut to 19
		assertEquals(8, game.historyBanker[9]);

		tap(240, 160);                // a touch ends the payout
		frames(1);
		assertEquals(0, game.chipID);
		tap(395, 15);                 // rebet
		assertEquals(3, game.chipID);
		tap(34, 15);                  // clear
		assertEquals(0, game.chipID);
		assertEquals(989, shown(game.balanceNumList, R.raw.baccarat_menu_num0));
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	private void cards(MovieClip[] hand, int... nums) {
		for (int i = 0; i < 3; i++) {
			// Slots past the given numbers get cardNum 0, which these tests read as no card dealt;
			// cardNum is the count value, 10 for a ten or face.
			hand[i].cardNum = i < nums.length ? nums[i] : 0;
		}
	}

	@Test
	public void theBankerDrawsByTheThirdCardTableAndATiePaysNine() {
		game = open(188, 199);
		for (int bankerSum = 0; bankerSum <= 7; bankerSum++) {
			for (int third = -1; third <= 9; third++) {
				// third -1: the player stood. A ten counts 0.
				if (third < 0) {
					cards(game.playerCard, 3, 3);
				} else {
					// The player's two tens count 0, so only the third card's value matters to the
					// banker's rule.
					cards(game.playerCard, 10, 10, third == 0 ? 10 : third);
				}
				cards(game.bankerCard, 10, bankerSum == 0 ? 10 : bankerSum);
				call(game, "doGiveBankerCard");
				// Example: a banker 4 stands against a third card of 1 and draws against a 2;
				// after the player stands, the banker draws on 5 or less.
				boolean draws = third < 0 ? bankerSum <= 5
						: bankerSum <= 2 || bankerSum == 3 && third != 8
						|| bankerSum == 4 && third >= 2 && third <= 7
						|| bankerSum == 5 && third >= 4 && third <= 7
						|| bankerSum == 6 && third >= 6 && third <= 7;
				assertEquals("banker " + bankerSum + ", third " + third, draws, game.bankerCard[2].cardNum != 0);
			}
		}

		// A natural ends the hand: king and 8 is 8.
		cards(game.playerCard, 10, 8);
		cards(game.bankerCard, 4, 3);
		call(game, "doGivePlayerCard");
		assertEquals(0, game.playerCard[2].cardNum);
		assertEquals(R.raw.baccarat_tag_win, game.playerTag.spriteName);

		frames(101);
		tap(240, 70);
		tap(240, 110);
		tap(240, 150);
		tap(450, 15);
		cards(game.playerCard, 7, 10);
		cards(game.bankerCard, 4, 3);
		call(game, "doPayment");
		assertEquals(1080, saved());  // 970 + tie 90 + player and banker returned
	}
}
