package com.evladex.casinomaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evladex.engine.CustomSprite;
import com.evladex.engine.ImageManager;
import com.evladex.engine.Layer;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as the launcher does and plays it through its view: touches in game units are
 * dispatched as screen pixels (x * 2, 640 - y * 2) and a frame is what the drawing thread does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {

	protected ActivityController<CasinoMasterActivity> controller;
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888));

	@Before
	public void launch() {
		// Sounds load: any raw resource plays as a one second clip.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		CasinoMasterActivity.setReward(0);
		start();
	}

	/** Starts the app again, as after a restart; saved preferences stay. */
	protected void start() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		// The activity the launcher starts, as the manifest names it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evladex.casinomaster");
		assertEquals(CasinoMasterActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(CasinoMasterActivity.class, launch).setup();
	}

	/** Draws one frame and writes what the screen shows to target/NAME.png. */
	protected void screenshot(String name) throws Exception {
		Bitmap screen = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
		ImageManager.drawFrame(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	protected View view() {
		return ((ViewGroup) controller.get().findViewById(R.id.gameView)).getChildAt(0);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			ImageManager.drawFrame(canvas);
		}
	}

	private void event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * 2, 640 - y * 2, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
	}

	protected void down(float x, float y) {
		event(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void move(float x, float y) {
		event(MotionEvent.ACTION_MOVE, x, y);
	}

	protected void up(float x, float y) {
		event(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	/** Presses on a table, drags 45 below, holds while the chip rises to (x, y), releases. */
	protected void drop(float x, float y) {
		down(x, y);
		move(x, y - 45);
		frames(12);
		up(x, y - 45);
	}

	/** Opens a game from the menu by touching the middle of its button. */
	@SuppressWarnings("unchecked")
	protected <T extends Layer> T open(float x, float y) {
		tap(x, y);
		return (T) layer();
	}

	protected Layer layer() {
		return (Layer) get(ImageManager.class, null, "layer");
	}

	/** The title and message of the dialog shown last. */
	protected String dialog() {
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog d = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return d.getTitle() + ": " + d.getMessage();
	}

	protected int saved() {
		return CasinoMasterActivity.getBalance();
	}

	/** The number a row of digit sprites shows, read from their images. */
	protected static int shown(CustomSprite[] digits, int num0) {
		String s = "";
		for (CustomSprite d : digits) {
			if (d != null && d.visible) {
				s += d.spriteName - num0;
			}
		}
		return Integer.parseInt(s);
	}

	protected static MediaPlayer player(int sound) {
		return ((Map<Integer, MediaPlayer>) get(SoundManager.class, null, "soundMap")).get(sound);
	}

	protected static boolean playing(int sound) {
		MediaPlayer p = player(sound);
		return p != null && p.isPlaying();
	}

	/** Card ids are suit * 13 + rank, rank 0 the ace. */
	protected static int card(int suit, int rank) {
		return suit * 13 + rank;
	}

	/** Sets the cards a clip will show, as the deck would have dealt them. */
	protected static void deal(MovieClip card, int cardID) {
		card.cardID = cardID;
		card.cardNum = Math.min(cardID % 13 + 1, 10);
	}

	/** The card shows its own face. */
	protected static void assertOpen(MovieClip card) {
		CustomSprite face = card.getSprite(R.raw.baccarat_card_1_01, 1);
		assertTrue(face.visible);
		assertEquals(R.raw.baccarat_card_1_01 + card.cardID, face.spriteName);
	}

	protected static Object get(Class<?> c, Object target, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a layer's own private rule. */
	protected static Object call(Object target, String name, Object... args) {
		for (Method m : target.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					m.setAccessible(true);
					return m.invoke(target, args);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError("no method " + name);
	}
}
