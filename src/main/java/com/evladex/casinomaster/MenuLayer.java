/*
 * Runs the casino's main menu screen. start builds the background, a nine-digit chip balance, a
 * sound toggle and three hidden overlay panels, all registered with ImageManager. tick checks the
 * activity every 20 frames for a pending reward, adds it to the balance, saves it, redraws the
 * digits and shows a dialog. onTouchDown branches on the state field: in the menu, fixed
 * rectangles switch to a game layer or open the Tapjoy offer wall, and the sound sprite toggles a
 * stored preference; the overlay states can only close their panel or open offers.
 */
package com.evladex.casinomaster;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.Layer;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

public class MenuLayer extends Layer {

	private static final float G_WIDTH = 480f;
	private static final float G_HEIGHT = 320f;
	private static final int DEPTH_BG = 1;
	private static final int DEPTH_INTERFACE = 4;
	private static final int DEPTH_IAP = 7;
	
	CustomSprite soundDisable;

	
	CustomSprite iapPanel;
	CustomSprite rewardPanel;
	
	CustomSprite connectingPanel;
	
	/**
	 * Nine digit sprites: index 0 holds the most significant digit and index 8 the units digit.
	 */
	CustomSprite [] balanceNumList = new CustomSprite[9];
	
	private int balance;
	
	private int state;
	private static final int STATE_MENU = 1;
	private static final int STATE_IAP = 2;
	private static final int STATE_REWARD = 3;
	
	/**
	 * Kept in a field so the Runnable posted from tick can read the credited amount when it runs
	 * on the UI thread.
	 */
	private static int reward;
	private int gameCount;
	
	@Override
	public void start() {
		
		// Clears sprites left by the previous layer before this screen adds its own.
		ImageManager.removeAllImage();
		SoundManager.playBGMusic(R.raw.bgm);
		
		initCustomSprite(
				R.raw.menu_bg,
				240, 160, 0.5f, 0.5f,
				true,
				DEPTH_BG);
		
		balance = CasinoMasterActivity.getBalance();
		
		// Three groups of three digits start at x 392, 416 and 440, each digit 6 apart, so the
		// groups are separated by 12-pixel gaps; setDigit still treats all nine as one field.
		initDigit(
				balanceNumList,
				0,  3,
				R.raw.menu_menu_num0,
				392, 312, 6,
				DEPTH_INTERFACE);
		
		initDigit(
				balanceNumList,
				3,  3,
				R.raw.menu_menu_num0,
				416, 312, 6,
				DEPTH_INTERFACE);
		
		initDigit(
				balanceNumList,
				6,  3,
				R.raw.menu_menu_num0,
				440, 312, 6,
				DEPTH_INTERFACE);

		setDigit(
				balanceNumList,
				0,  9,
				R.raw.menu_menu_num0,
				balance, true);

		
		// The sprite's visibility is the sound-off state: visible means muted, and it is synced
		// from the stored preference below.
		soundDisable = initCustomSprite(
				R.raw.menu_sound_off,
				-1, 321, 0f, 1f,
				true,
				DEPTH_INTERFACE);
		
		if (ImageManager.pref.getInt("isSoundDisable", 0) == 1) {
			soundDisable.visible = true;
		} else {
			soundDisable.visible = false;
		}
		
		SoundManager.setEnable(!soundDisable.visible);
		
		rewardPanel = initCustomSprite(
				R.raw.reward,
				240, 160 , 0.5f, 0.5f,
				false,
				DEPTH_IAP);
		
		iapPanel = initCustomSprite(
				R.raw.iap,
				240, 160 , 0.5f, 0.5f,
				false,
				DEPTH_IAP);
		
		connectingPanel = initCustomSprite(
				R.raw.connecting,
				240, 160 , 0.5f, 0.5f,
				false,
				DEPTH_IAP);
		
		// Only the STATE_MENU branch of onTouchDown handles the sound toggle and game tiles.
		state = STATE_MENU;
	}

	@Override
	public void stop() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void tick() {
		gameCount++;
		// setReward(0) runs before the next check, so each pending reward is credited only once.
		if (gameCount%20 == 0 && CasinoMasterActivity.getReward() != 0) {
			reward = CasinoMasterActivity.getReward();
			balance += reward;
			CasinoMasterActivity.setReward(0);
			CasinoMasterActivity.setBalance(balance);
			setDigit(
					balanceNumList,
					0,  9,
					R.raw.menu_menu_num0,
					balance, true);
			// The dialog is posted to the UI thread through the activity context, and the Runnable
			// reads the reward field at that time.
			ImageManager.context.runOnUiThread(new Runnable() {
			    public void run()
			    {
			        new AlertDialog.Builder(ImageManager.context)
			        .setTitle("Reward!")
			        .setMessage("You earned " + reward + " chips.")
			        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
			        	public void onClick(DialogInterface dialog, int which) {
					    	//do nothing. close.
			        	}
			        }).show();
			    }
			});
			
			
		}
	}

	@Override
	public void onTouchDown(float x, float y) {
		
		if (state == STATE_MENU) {
			if (soundDisable.hitTest(x, y)) {
				// Flips the stored flag, commits it, then enables or disables SoundManager to
				// match the new sprite visibility.
				if (ImageManager.pref.getInt("isSoundDisable", 0) == 1) {
					ImageManager.editor.putInt("isSoundDisable", 0);
					soundDisable.visible = false;
				} else {
					ImageManager.editor.putInt("isSoundDisable", 1);
					soundDisable.visible = true;
				}
				ImageManager.editor.commit();
				SoundManager.setEnable(!soundDisable.visible);
			}
			
			// The game tiles form a grid of four columns (x 24-130, 137-239, 246-349, 357-457) in
			// two rows (y 159-239 and 84-158), plus one tile in the second column at y 11-83.
			if (x > 24 && x < 130 && y > 159 && y < 239) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new Poker3Layer());
			}

			if (x > 137 && x < 239 && y > 159 && y < 239) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new BaccaratLayer());
			}

			if (x > 246 && x < 349 && y > 159 && y < 239) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new BlackJackLayer());
			}

			if (x > 357 && x < 457 && y > 159 && y < 239) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new CaribbeanLayer());
			}

			if (x > 24 && x < 130 && y > 84 && y < 158) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new KenoLayer());
			}

			if (x > 137 && x < 239 && y > 84 && y < 158) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new RouletteLayer());
			}

			if (x > 246 && x < 349 && y > 84 && y < 158) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new SicboLayer());
			}

			if (x > 357 && x < 457 && y > 84 && y < 158) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new SlotMachineLayer());
			}
			
			if (x > 137 && x < 239 && y > 11 && y < 83) {
				ImageManager.removeAllImage();
				ImageManager.setLayer(new VideoPokerLayer());
			}
			
			if (x > 425 && x < 480 && y > 0 && y < 75) {
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
		} else if (state == STATE_IAP) {
			// Taps on the close area are ignored while the connecting panel is visible.
			if (!connectingPanel.visible &&
				x > 200 && x < 280 && y > 0 && y < 35) {
				iapPanel.visible = false;
				state = STATE_MENU;
			}
		} else if (state == STATE_REWARD) {
			if (x > 240  && x < 480 && y > 100 && y < 220) {
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
			if (x > 0 && x < 480 && y > 0 && y < 80) {
				rewardPanel.visible = false;
				state = STATE_MENU;
			}
		}
	}

	@Override
	public void onTouchMove(float x, float y) {

	}

	@Override
	public void onTouchUp(float x, float y) {

	}
	
	private CustomSprite initCustomSprite(int fileName, float x, float y,
			float anchorX, float anchorY, boolean visible, int depth) {
		CustomSprite sprite = new CustomSprite(fileName, depth);
		sprite.x = x;
		sprite.y = y;
		sprite.anchorX = anchorX;
		sprite.anchorY = anchorY;
		sprite.visible = visible;
		// Registering the sprite with ImageManager makes it part of the drawn scene, and the
		// returned reference lets callers toggle or reskin it later.
		ImageManager.addSprite(sprite);
		return sprite;
	}

	private void initDigit(CustomSprite[] list, int startID, int numOfDigit,
			int fileName, float x, float y, float width, int depth) {
		// Each sprite starts visible, showing the zero-digit image.
		for (int i = 0; i < numOfDigit; i++) {
			list[i + startID] = initCustomSprite(fileName, x + i * width, y,
					0.5f, 0.5f, true, depth);
		}
	}

	// Digit images are consecutive resources starting at fileName (digit 0);
	// leading zeros are hidden when hideDigit is set.
	private void setDigit(CustomSprite[] list, int startID, int numOfDigit,
			int fileName, int number, boolean hideDigit) {
		for (int i = 0; i < numOfDigit; i++) {
			int base = (int) Math.pow(10, i);
			// The loop runs from the units digit (i = 0) leftward. Example: 1250 with nine digits
			// shows 0, 5, 2, 1 at indexes 8 to 5 and hides indexes 4 to 0. A balance of 0 still
			// shows one 0, because the units digit is never hidden. Only the lowest nine digits of
			// a larger number can appear.
			int digit = numOfDigit - i - 1 + startID;
			list[digit].visible = true;

			if (number >= base) {
				list[digit].replaceSprite(fileName + number / base % 10);
			} else if (hideDigit == true && i != 0) {
				list[digit].visible = false;
			} else {
				list[digit].replaceSprite(fileName);
			}
		}
	}

}
