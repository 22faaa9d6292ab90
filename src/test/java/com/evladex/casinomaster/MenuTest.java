/*
 * Checks the menu the app opens on: the saved balance and music at start, that packaged resource
 * ids match R, the speaker toggle and its saved preference across a restart, that each game button
 * opens its layer and the corner returns, chips credited from the offer wall's points total, and
 * that a game's stake reaches the menu's balance.
 */
package com.evladex.casinomaster;

import static org.junit.Assert.*;

import android.content.res.Resources;

import com.evladex.engine.ImageManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends GameTest {

	private MenuLayer menu() {
		return (MenuLayer) layer();
	}

	@Test
	public void startShowsTheSavedBalanceAndPlaysMusic() throws Exception {
		assertEquals(1000, shown(menu().balanceNumList, R.raw.menu_menu_num0));
		assertTrue(playing(R.raw.bgm));
		screenshot("menu");
	}

	@Test
	public void packedResourcesHaveTheIdsOfR() throws Exception {
		Resources res = controller.get().getResources();
		// Each R.raw field must resolve to a resource of the same entry name, or the ids used by
		// sprites and sounds point elsewhere.
		for (Field f : R.raw.class.getFields()) {
			assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
		}
		assertEquals("gameView", res.getResourceEntryName(R.id.gameView));
		assertEquals("main", res.getResourceEntryName(R.layout.main));
	}

	@Test
	public void speakerCornerTurnsSoundOffAndOnAndTheChoiceHolds() {
		tap(20, 300);
		assertTrue(menu().soundDisable.visible);
		assertEquals(1, ImageManager.pref.getInt("isSoundDisable", 0));
		assertFalse(playing(R.raw.bgm));
		tap(20, 300);
		assertFalse(menu().soundDisable.visible);
		assertTrue(playing(R.raw.bgm));
		// Sound is left off so the restart must read the saved preference.
		tap(20, 300);

		start();
		assertTrue(menu().soundDisable.visible);
		assertFalse(playing(R.raw.bgm));
		tap(20, 300);
		assertEquals(0, ImageManager.pref.getInt("isSoundDisable", 1));
		assertFalse(menu().soundDisable.visible);
	}

	@Test
	public void eachGameButtonOpensItsGameAndTheCornerComesBack() {
		Object[][] buttons = {
				{ 77f, 199f, Poker3Layer.class }, { 188f, 199f, BaccaratLayer.class },
				{ 297f, 199f, BlackJackLayer.class }, { 407f, 199f, CaribbeanLayer.class },
				{ 77f, 121f, KenoLayer.class }, { 188f, 121f, RouletteLayer.class },
				{ 297f, 121f, SicboLayer.class }, { 407f, 121f, SlotMachineLayer.class },
				{ 188f, 47f, VideoPokerLayer.class } };
		for (Object[] b : buttons) {
			tap((Float) b[0], (Float) b[1]);
			assertEquals(b[2], layer().getClass());
			// A few frames run in the game so leaving it happens from a drawn layer, not the first
			// touch.
			frames(3);
			tap(30, 300);
			assertEquals(MenuLayer.class, layer().getClass());
		}
	}

	@Test
	public void freeChipsCornerOpensTheOfferWallAndNewPointsAreCreditedOnce() {
		tap(450, 40);
		// Only checks that the offer-wall library logged under its tag.
		assertTrue(ShadowLog.getLogsForTag("TapjoyConnect").size() > 0);

		// The points total is a running figure: 300 credits 300, a second 300 credits nothing, 350
		// credits the 50 above the last total. Frames let the credit reach the balance digits and
		// the dialog.
		controller.get().onPointsTotal(300);
		frames(20);
		assertEquals(1300, saved());
		assertEquals(1300, shown(menu().balanceNumList, R.raw.menu_menu_num0));
		assertEquals("Reward!: You earned 300 chips.", dialog());

		controller.get().onPointsTotal(300);
		frames(40);
		assertEquals(1300, saved());
		controller.get().onPointsTotal(350);
		frames(20);
		assertEquals(1350, saved());
	}

	@Test
	public void theBalanceAGameSavesIsTheMenusBalance() {
		VideoPokerLayer video = open(188, 47);
		// The deal stakes 50, taking the saved balance from 1000 to 950.
		tap(450, 20);
		assertEquals(950, saved());
		tap(30, 300);
		assertEquals(950, shown(menu().balanceNumList, R.raw.menu_menu_num0));
		start();
		assertEquals(950, shown(menu().balanceNumList, R.raw.menu_menu_num0));
	}
}
