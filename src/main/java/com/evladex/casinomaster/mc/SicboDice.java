package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;

/**
 * One sic bo die tumbling on the dice board for up to 15 frames, then resting upright. The layer
 * picks the face and swaps the image every tick while it plays.
 */
public class SicboDice extends MovieClip {

	public SicboDice(float x, float y, int mDepth) {
		numOfFrameLabel = 0;
		numOfClip = 1;
		totalFrames = 16;
		labelNameList = new String[] { };
		labelFrameList = new int[] { };
		// The layer finds the clip by this name, whichever of the three dice this is.
		clipNameList = new int[] { R.raw.sicbo_dice_big1_1 };
		clipAnchorX = new float[] { 0.5f };
		clipAnchorY = new float[] { 0.5f };
		// Each row is x, y, scaleX, scaleY, rotation, alpha; the die spins slower as it bounces
		// lower and the last frame rests upright.
		timeLine = new float[][][] {
				{ { 0, 30, 1, 1, 0, 255 } },
				{ { 0, 34, 1, 1, 45, 255 } },
				{ { 0, 36, 1, 1, 90, 255 } },
				{ { 0, 34, 1, 1, 135, 255 } },
				{ { 0, 30, 1, 1, 180, 255 } },
				{ { 0, 24, 1, 1, 220, 255 } },
				{ { 0, 16, 1, 1, 255, 255 } },
				{ { 0, 20, 1, 1, 285, 255 } },
				{ { 0, 22, 1, 1, 310, 255 } },
				{ { 0, 20, 1, 1, 330, 255 } },
				{ { 0, 16, 1, 1, 345, 255 } },
				{ { 0, 17, 1, 1, 352, 255 } },
				{ { 0, 16, 1, 1, 356, 255 } },
				{ { 0, 15, 1, 1, 358, 255 } },
				{ { 0, 15, 1, 1, 359, 255 } },
				{ { 0, 15, 1, 1, 0, 255 } },
		};
		baseX = x;
		baseY = y;
		initSprite(mDepth);
	}
}
