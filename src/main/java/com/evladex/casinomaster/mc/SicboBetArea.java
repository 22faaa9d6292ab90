package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;

/**
 * The sic bo table's 50 bet areas, never played: frame 1 places them and the layer shows, hides
 * and hit-tests them by index, which is the bet (see SicboLayer.showWinBetArea). Areas do not
 * overlap, so a point lands in one area or none.
 */
public class SicboBetArea extends MovieClip {

	public SicboBetArea(float x, float y, int mDepth) {
		numOfFrameLabel = 0;
		numOfClip = 50;
		totalFrames = 2;
		labelNameList = new String[] { };
		labelFrameList = new int[] { };
		clipNameList = new int[] {
				R.raw.sicbo_highlight1, R.raw.sicbo_highlight1, R.raw.sicbo_highlight2,
				R.raw.sicbo_highlight2, R.raw.sicbo_highlight2, R.raw.sicbo_highlight2,
				R.raw.sicbo_highlight2, R.raw.sicbo_highlight2, R.raw.sicbo_highlight3,
				R.raw.sicbo_highlight3, R.raw.sicbo_highlight3, R.raw.sicbo_highlight3,
				R.raw.sicbo_highlight3, R.raw.sicbo_highlight3, R.raw.sicbo_highlight4,
				R.raw.sicbo_highlight5, R.raw.sicbo_highlight5, R.raw.sicbo_highlight5,
				R.raw.sicbo_highlight5, R.raw.sicbo_highlight5, R.raw.sicbo_highlight5,
				R.raw.sicbo_highlight5, R.raw.sicbo_highlight5, R.raw.sicbo_highlight5,
				R.raw.sicbo_highlight5, R.raw.sicbo_highlight5, R.raw.sicbo_highlight5,
				R.raw.sicbo_highlight5, R.raw.sicbo_highlight5, R.raw.sicbo_highlight6,
				R.raw.sicbo_highlight6, R.raw.sicbo_highlight6, R.raw.sicbo_highlight6,
				R.raw.sicbo_highlight6, R.raw.sicbo_highlight6, R.raw.sicbo_highlight6,
				R.raw.sicbo_highlight6, R.raw.sicbo_highlight6, R.raw.sicbo_highlight6,
				R.raw.sicbo_highlight6, R.raw.sicbo_highlight6, R.raw.sicbo_highlight6,
				R.raw.sicbo_highlight6, R.raw.sicbo_highlight6, R.raw.sicbo_highlight7,
				R.raw.sicbo_highlight7, R.raw.sicbo_highlight7, R.raw.sicbo_highlight7,
				R.raw.sicbo_highlight7, R.raw.sicbo_highlight7 };
		clipAnchorX = new float[numOfClip];
		clipAnchorY = new float[numOfClip];
		// Offsets of each area's lower-left corner from the base point, at scale 1.
		timeLine = new float[][][] {
				// frame 0
				{ },
				// frame 1
				{
					// 0 small (left) and 1 big (right), 66x56
					{ 0, 140, 1, 1, 0, 255 },
					{ 396, 140, 1, 1, 0, 255 },
					// 2..7: double 1..6, 55x28, top row between small and big
					{ 66, 168, 1, 1, 0, 255 },
					{ 121, 168, 1, 1, 0, 255 },
					{ 176, 168, 1, 1, 0, 255 },
					{ 231, 168, 1, 1, 0, 255 },
					{ 286, 168, 1, 1, 0, 255 },
					{ 341, 168, 1, 1, 0, 255 },
					// 8..13: triple 1..6, 40x28, under the doubles
					{ 66, 140, 1, 1, 0, 255 },
					{ 106, 140, 1, 1, 0, 255 },
					{ 146, 140, 1, 1, 0, 255 },
					{ 186, 140, 1, 1, 0, 255 },
					{ 226, 140, 1, 1, 0, 255 },
					{ 266, 140, 1, 1, 0, 255 },
					// 14: any triple, 90x28, right of the triples
					{ 306, 140, 1, 1, 0, 255 },
					// 15..28: totals 4..17, 33x44
					{ 0, 96, 1, 1, 0, 255 },
					{ 33, 96, 1, 1, 0, 255 },
					{ 66, 96, 1, 1, 0, 255 },
					{ 99, 96, 1, 1, 0, 255 },
					{ 132, 96, 1, 1, 0, 255 },
					{ 165, 96, 1, 1, 0, 255 },
					{ 198, 96, 1, 1, 0, 255 },
					{ 231, 96, 1, 1, 0, 255 },
					{ 264, 96, 1, 1, 0, 255 },
					{ 297, 96, 1, 1, 0, 255 },
					{ 330, 96, 1, 1, 0, 255 },
					{ 363, 96, 1, 1, 0, 255 },
					{ 396, 96, 1, 1, 0, 255 },
					{ 429, 96, 1, 1, 0, 255 },
					// 29..43: pairs 1-2, 1-3 .. 5-6, 30x52
					{ 0, 44, 1, 1, 0, 255 },
					{ 30, 44, 1, 1, 0, 255 },
					{ 60, 44, 1, 1, 0, 255 },
					{ 90, 44, 1, 1, 0, 255 },
					{ 120, 44, 1, 1, 0, 255 },
					{ 150, 44, 1, 1, 0, 255 },
					{ 180, 44, 1, 1, 0, 255 },
					{ 210, 44, 1, 1, 0, 255 },
					{ 240, 44, 1, 1, 0, 255 },
					{ 270, 44, 1, 1, 0, 255 },
					{ 300, 44, 1, 1, 0, 255 },
					{ 330, 44, 1, 1, 0, 255 },
					{ 360, 44, 1, 1, 0, 255 },
					{ 390, 44, 1, 1, 0, 255 },
					{ 420, 44, 1, 1, 0, 255 },
					// 44..49: single 1..6, 77x44, the bottom row
					{ 0, 0, 1, 1, 0, 255 },
					{ 77, 0, 1, 1, 0, 255 },
					{ 154, 0, 1, 1, 0, 255 },
					{ 231, 0, 1, 1, 0, 255 },
					{ 308, 0, 1, 1, 0, 255 },
					{ 385, 0, 1, 1, 0, 255 },
				},
		};
		baseX = x;
		baseY = y;
		initSprite(mDepth);
	}
}
