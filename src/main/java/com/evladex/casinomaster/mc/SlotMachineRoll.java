package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;

/**
 * One slot machine reel of three 75-unit rows. Clips 0-5 are the strip of icons that scrolls past
 * during a spin; clips 6-8 are the result cells of the top, middle and bottom row. Frames 1 and
 * 2 show the reel at rest. Each start label scrolls the strip once around (nine frames, 50 units
 * a frame) and chains to the next lower one; start1 then lets the result cells drop in and the
 * reel stops on frame 2, so a reel started at start5 rests after 47 ticks.
 */
public class SlotMachineRoll extends MovieClip {

	private static final int ROW = 75;
	// Centre heights of the bottom, middle and top row above the base point.
	private static final float BOTTOM = 10, MIDDLE = BOTTOM + ROW, TOP = MIDDLE + ROW;

	public SlotMachineRoll(float x, float y, int mDepth) {
		numOfFrameLabel = 5;
		numOfClip = 9;
		totalFrames = 50;
		labelNameList = new String[] { "start5", "start4", "start3", "start2", "start1" };
		labelFrameList = new int[] { 3, 12, 21, 30, 39 };
		clipNameList = new int[] { R.raw.slotmachine_icon01, R.raw.slotmachine_icon02,
				R.raw.slotmachine_icon03, R.raw.slotmachine_icon04, R.raw.slotmachine_icon05,
				R.raw.slotmachine_icon06, R.raw.slotmachine_icon04, R.raw.slotmachine_icon05,
				R.raw.slotmachine_icon06 };
		clipAnchorX = new float[numOfClip];
		clipAnchorY = new float[] { 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f };
		timeLine = new float[totalFrames][numOfClip][];
		for (int f = 0; f < totalFrames; f++) {
			for (int i = 0; i < numOfClip; i++) {
				timeLine[f][i] = new float[] { };
			}
			if (f >= 1 && f <= 2 || f >= 48) {
				// At rest, or on the last two frames 150 and 75 units above it with the strip
				// still filling the rows below.
				float drop = f >= 48 ? (50 - f) * ROW : 0;
				timeLine[f][6] = cell(TOP + drop);
				timeLine[f][7] = cell(MIDDLE + drop);
				timeLine[f][8] = cell(BOTTOM + drop);
				for (int i = 0; drop > 0 && i < 3; i++) {
					timeLine[f][i] = cell(BOTTOM + drop - (i + 1) * ROW);
				}
			} else if (f >= 3) {
				// The six strip icons, one row apart, cover 65 units below the bottom row up to
				// the top row and beyond, moving down 50 units a frame.
				int shift = (f - 3) % 9 * 50;
				for (int i = 0; i < 6; i++) {
					timeLine[f][i] = cell(BOTTOM - ROW + (i * ROW - shift + 6 * ROW) % (6 * ROW));
				}
			}
		}
		baseX = x;
		baseY = y;
		initSprite(mDepth);
	}

	private static float[] cell(float y) {
		return new float[] { 0, y, 1, 1, 0, 255 };
	}

	@Override
	public void onLastFrame() {
		if (currentLabel.equalsIgnoreCase("start5")) {
			gotoAndPlayName("start4");
		} else if (currentLabel.equalsIgnoreCase("start4")) {
			gotoAndPlayName("start3");
		} else if (currentLabel.equalsIgnoreCase("start3")) {
			gotoAndPlayName("start2");
		} else if (currentLabel.equalsIgnoreCase("start2")) {
			gotoAndPlayName("start1");
		} else {
			gotoAndStopFrame(2);
		}
	}
}
