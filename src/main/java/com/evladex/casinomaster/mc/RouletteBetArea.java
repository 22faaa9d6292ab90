package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;

/**
 * The roulette table's 49 bet cells, never played: frame 1 places them and the layer shows,
 * hides and hit-tests them by index. Index = number for 0..36; 37..39 the columns, 40..42 the
 * dozens, then 1-18, EVEN, RED, BLACK, ODD and 19-36. Cells touch edge to edge, so a point
 * 7 units off a chip lands in exactly one cell or none.
 */
public class RouletteBetArea extends MovieClip {

	public RouletteBetArea(float x, float y, int mDepth) {
		numOfFrameLabel = 0;
		numOfClip = 49;
		totalFrames = 2;
		labelNameList = new String[] { };
		labelFrameList = new int[] { };
		clipNameList = new int[] {
				R.raw.roulette_highlight2, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight1, R.raw.roulette_highlight1,
				R.raw.roulette_highlight1, R.raw.roulette_highlight3, R.raw.roulette_highlight3,
				R.raw.roulette_highlight3, R.raw.roulette_highlight4, R.raw.roulette_highlight4,
				R.raw.roulette_highlight4, R.raw.roulette_highlight5, R.raw.roulette_highlight5,
				R.raw.roulette_highlight6, R.raw.roulette_highlight7, R.raw.roulette_highlight5,
				R.raw.roulette_highlight5 };
		clipAnchorX = new float[numOfClip];
		clipAnchorY = new float[numOfClip];
		// Offsets of each cell's lower-left corner from the base point, at scale 1.
		timeLine = new float[][][] {
				// frame 0
				{ },
				// frame 1
				{
					// 0, 26x108, left of the numbers with nothing under it
					{ 0, 56, 1, 1, 0, 255 },
					// 1..36 in columns of three, 1 at the bottom, 26x36 each
					{ 26, 56, 1, 1, 0, 255 },
					{ 26, 92, 1, 1, 0, 255 },
					{ 26, 128, 1, 1, 0, 255 },
					{ 52, 56, 1, 1, 0, 255 },
					{ 52, 92, 1, 1, 0, 255 },
					{ 52, 128, 1, 1, 0, 255 },
					{ 78, 56, 1, 1, 0, 255 },
					{ 78, 92, 1, 1, 0, 255 },
					{ 78, 128, 1, 1, 0, 255 },
					{ 104, 56, 1, 1, 0, 255 },
					{ 104, 92, 1, 1, 0, 255 },
					{ 104, 128, 1, 1, 0, 255 },
					{ 130, 56, 1, 1, 0, 255 },
					{ 130, 92, 1, 1, 0, 255 },
					{ 130, 128, 1, 1, 0, 255 },
					{ 156, 56, 1, 1, 0, 255 },
					{ 156, 92, 1, 1, 0, 255 },
					{ 156, 128, 1, 1, 0, 255 },
					{ 182, 56, 1, 1, 0, 255 },
					{ 182, 92, 1, 1, 0, 255 },
					{ 182, 128, 1, 1, 0, 255 },
					{ 208, 56, 1, 1, 0, 255 },
					{ 208, 92, 1, 1, 0, 255 },
					{ 208, 128, 1, 1, 0, 255 },
					{ 234, 56, 1, 1, 0, 255 },
					{ 234, 92, 1, 1, 0, 255 },
					{ 234, 128, 1, 1, 0, 255 },
					{ 260, 56, 1, 1, 0, 255 },
					{ 260, 92, 1, 1, 0, 255 },
					{ 260, 128, 1, 1, 0, 255 },
					{ 286, 56, 1, 1, 0, 255 },
					{ 286, 92, 1, 1, 0, 255 },
					{ 286, 128, 1, 1, 0, 255 },
					{ 312, 56, 1, 1, 0, 255 },
					{ 312, 92, 1, 1, 0, 255 },
					{ 312, 128, 1, 1, 0, 255 },
					// 37..39: the columns of 1, 2 and 3 (rows bottom to top), right of the numbers
					{ 338, 56, 1, 1, 0, 255 },
					{ 338, 92, 1, 1, 0, 255 },
					{ 338, 128, 1, 1, 0, 255 },
					// 40..42: the dozens, 104x28, right below the numbers
					{ 26, 28, 1, 1, 0, 255 },
					{ 130, 28, 1, 1, 0, 255 },
					{ 234, 28, 1, 1, 0, 255 },
					// 43..48: 1-18, EVEN, RED, BLACK, ODD, 19-36, 52x28, below the dozens
					{ 26, 0, 1, 1, 0, 255 },
					{ 78, 0, 1, 1, 0, 255 },
					{ 130, 0, 1, 1, 0, 255 },
					{ 182, 0, 1, 1, 0, 255 },
					{ 234, 0, 1, 1, 0, 255 },
					{ 286, 0, 1, 1, 0, 255 },
				},
		};
		baseX = x;
		baseY = y;
		initSprite(mDepth);
	}
}
