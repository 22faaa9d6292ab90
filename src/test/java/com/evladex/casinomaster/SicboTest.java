package com.evladex.casinomaster;

import static org.junit.Assert.*;

import com.evladex.engine.CustomSprite;

import java.util.Arrays;

import org.junit.Test;

public class SicboTest extends GameTest {

	private SicboLayer game;

	/** The chip a drop at (x, y) places, or null. */
	private CustomSprite place(float x, float y) {
		int before = game.chipID;
		drop(x, y);
		return game.chipID > before ? game.chipList[game.chipID - 1] : null;
	}

	@Test
	public void playARoundFromTheMenu() {
		game = open(297, 121);
		assertEquals(0, place(42, 224).typeID);      // small
		assertEquals(29, place(24, 126).typeID);     // pair 1-2
		assertEquals(49, place(432, 78).typeID);     // single 6
		assertEquals(12, place(255, 210).typeID);    // triple 5
		assertEquals(20, place(190, 174).typeID);    // total 9
		assertEquals(950, shown(game.balanceNumList, R.raw.sicbo_menu_num0));
		tap(77, 22);                  // undo
		assertEquals(4, game.chipID);
		tap(32, 22);                  // clear
		assertEquals(0, game.chipID);
		tap(400, 22);                 // rebet puts back the five chips, no more
		assertEquals(5, game.chipID);

		tap(450, 18);                 // roll
		assertEquals(950, saved());
		frames(2);
		assertTrue(game.dice[0].isPlay && game.dice[0].spriteList[0].visible);
		frames(28);
		for (int i = 0; i < 3; i++) {
			assertFalse(game.dice[i].isPlay);
			assertEquals(R.raw.sicbo_dice_big1_1 + i * 6 + game.dice[i].diceID - 1,
					game.dice[i].spriteList[0].spriteName);
		}
		game.dice[0].diceID = 6;
		game.dice[1].diceID = 1;
		game.dice[2].diceID = 2;
		frames(35);
		assertFalse(game.dice[0].spriteList[0].visible);
		assertEquals(1140, saved());  // small 20, pair 70, single 20, total 9 pays 80
		assertTrue(game.betArea.isSpriteVisible(0) && game.betArea.isSpriteVisible(29));
		assertFalse(game.betArea.isSpriteVisible(12));
		assertArrayEquals(new int[] { 1, 2, 6 }, Arrays.copyOf(game.historyDice, 3));
		assertEquals(R.raw.sicbo_record_dice6, game.historyDiceSprite[2].spriteName);
		assertEquals(R.raw.sicbo_record_tag_small, game.historyBigSmallSprite[0].spriteName);
		frames(181);
		assertEquals(0, game.chipID);
		assertEquals(1140, shown(game.balanceNumList, R.raw.sicbo_menu_num0));
		tap(30, 300);
		assertEquals(MenuLayer.class, layer().getClass());
	}

	/** The areas a roll lights, as showWinBetArea picks them. */
	private String lit(int d1, int d2, int d3) {
		game.dice[0].diceID = d1;
		game.dice[1].diceID = d2;
		game.dice[2].diceID = d3;
		game.betArea.hideAllSprite();
		game.showWinBetArea(true);
		String on = "";
		for (int i = 0; i < 50; i++) {
			if (game.betArea.isSpriteVisible(i)) {
				on += " " + i;
			}
		}
		return on.trim();
	}

	@Test
	public void eachAreaIsItsBetAndARollLightsTheBetsItWins() {
		game = open(297, 121);
		// Centres of the 50 areas: small, big, doubles, triples, any triple, totals, pairs, singles.
		float[][] centres = new float[50][];
		centres[0] = new float[] { 42, 224 };
		centres[1] = new float[] { 438, 224 };
		for (int k = 0; k < 6; k++) {
			centres[2 + k] = new float[] { 102 + 55 * k, 238 };
			centres[8 + k] = new float[] { 95 + 40 * k, 210 };
			centres[44 + k] = new float[] { 47 + 77 * k, 78 };
		}
		centres[14] = new float[] { 360, 210 };
		for (int k = 0; k < 14; k++) {
			centres[15 + k] = new float[] { 25 + 33 * k, 174 };
		}
		for (int k = 0; k < 15; k++) {
			centres[29 + k] = new float[] { 24 + 30 * k, 126 };
		}
		game.chip.visible = true;
		for (int i = 0; i < 50; i++) {
			game.chip.x = centres[i][0];
			game.chip.y = centres[i][1];
			assertTrue((Boolean) call(game, "doSelect"));
			assertEquals(i, game.currentType);
		}
		game.chip.x = 75;                       // on the edge of small and the doubles
		game.chip.y = 238;
		assertFalse((Boolean) call(game, "doSelect"));

		assertEquals("4 10 14 20 46", lit(3, 3, 3));           // no small or big on a triple
		assertEquals("0 2 15 29 44 45", lit(1, 1, 2));
		assertEquals("1 7 28 43 48 49", lit(6, 5, 6));
		assertEquals("0 21 31 32 41 44 47 48", lit(1, 4, 5));

		// A single pays by how many dice show its face; small loses on a triple.
		game.chip.visible = false;
		game.betArea.hideAllSprite();
		place(201, 78);
		place(42, 224);
		tap(450, 18);
		frames(30);
		for (int i = 0; i < 3; i++) {
			game.dice[i].diceID = 3;
		}
		frames(35);
		assertEquals(1110, saved());
	}
}
