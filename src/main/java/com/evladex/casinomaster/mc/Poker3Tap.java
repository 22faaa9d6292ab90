package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;

/**
 * The looping "tap here" marker over the ante spot: a ring that pulses from alpha 255 down to 90
 * and back, and an arrow above it that bobs 10 units, over frames 1 to 20.
 */
public class Poker3Tap extends MovieClip {

	public Poker3Tap(float x, float y, int mDepth) {
		// The ring centres on the ante spot, 38 right of and 43 below the base point.
		this(x, y, mDepth, R.raw.poker3_tap, R.raw.poker3_tap_arrow, 38, -43);
	}

	/**
	 * A marker of the given ring and arrow clips, the ring centred ringX, ringY off the base point
	 * and the arrow 33 above that.
	 */
	protected Poker3Tap(float x, float y, int mDepth, int ring, int arrow, float ringX, float ringY) {
		// There are no labels, so only frame numbers drive playback here.
		numOfFrameLabel = 0;
		numOfClip = 2;
		totalFrames = 21;
		labelNameList = new String[] { };
		labelFrameList = new int[] { };
		clipNameList = new int[] { ring, arrow };
		clipAnchorX = new float[] { 0.5f, 0.5f };
		clipAnchorY = new float[] { 0.5f, 0 };
		// Frame 0 is empty; frame f (1..20) is f - 1 steps into the pulse, which turns back at
		// step 10.
		timeLine = new float[totalFrames][][];
		timeLine[0] = new float[][] { {}, {} };
		for (int f = 1; f < totalFrames; f++) {
			int step = f <= 11 ? f - 1 : 21 - f;
			timeLine[f] = new float[][] { { ringX, ringY, 1, 1, 0, 255 - step * 16.5F },
					{ ringX, ringY + 33 + step, 1, 1, 0, 255 } };
		}
		baseX = x;
		baseY = y;
		initSprite(mDepth);
	}

	@Override
	public void onLastFrame() {
		// Frame 0 is empty, so the loop restarts at frame 1; frames 20 and 1 are one step apart.
		gotoAndPlayFrame(1);
	}
}
