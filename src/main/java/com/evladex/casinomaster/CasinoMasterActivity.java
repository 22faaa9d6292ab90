package com.evladex.casinomaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.evladex.engine.ImageManager;
import com.evladex.engine.SoundManager;
import com.tapjoy.TapjoyConnect;

/**
 * The app's start. The chip bank lives in the "gameRecord" preferences that ImageManager opens
 * and is saved on every change; points from the offer wall that were not credited before become
 * a reward that the menu pays out.
 */
public class CasinoMasterActivity extends Activity implements TapjoyConnect.PointsNotifier {

	private static final int START_BALANCE = 1000;

	private static int reward;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Drawing assumes a 960x640 canvas; the view scales it to the screen.
		ImageManager view = ImageManager.getInstance(this, 960, 640);
		((ViewGroup) findViewById(R.id.gameView)).addView(view);
		SoundManager.initSoundManager(this);
		ImageManager.setLayer(new MenuLayer());
	}

	public static int getBalance() {
		return ImageManager.pref.getInt("balance", START_BALANCE);
	}

	public static void setBalance(int balance) {
		ImageManager.editor.putInt("balance", balance);
		ImageManager.editor.commit();
	}

	public static int getReward() {
		return reward;
	}

	public static void setReward(int r) {
		reward = r;
	}

	@Override
	public void onPointsTotal(int pointsTotal) {
		int credited = ImageManager.pref.getInt("creditedPoints", 0);
		if (pointsTotal > credited) {
			reward += pointsTotal - credited;
			ImageManager.editor.putInt("creditedPoints", pointsTotal);
			ImageManager.editor.commit();
		}
	}
}
