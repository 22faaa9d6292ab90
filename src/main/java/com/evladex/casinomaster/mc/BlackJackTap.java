/*
 * Pulses the blackjack tap image in an endless loop. The constructor builds a one-clip timeline
 * with no labels, whose sixth value per frame eases from 255 down to 50.8 and back up. onLastFrame
 * restarts play at frame 1 each time the end is reached, so the cycle repeats for as long as the
 * clip keeps playing.
 */
package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;

public class BlackJackTap extends MovieClip {

	public BlackJackTap(float x, float y, int mDepth) {
		width = 72;
		height = 52;
		anchorX = -204;
		anchorY = 107;
		numOfFrameLabel = 0;
		numOfClip = 1;
		// The timeline has 41 entries, frame 0 through 40, so totalFrames must be raised whenever
		// frames are added.
		totalFrames = 41;
		labelNameList = new String[] { };
		labelFrameList = new int[] {  };
		clipNameList = new int[] { R.raw.blackjack_tap };
		clipAnchorX = new float[] { 0 };
		clipAnchorY = new float[] { 1 };
		// Steps shrink toward the middle: the value drops by about 21 from frame 1 to 2 but only
		// by about 1 from 19 to 20. It reaches 50.8 at frame 20, then climbs back at a similar
		// eased rate to 255 at frame 40.
		timeLine = new float[][][] {
				// frame 0
				{ {}, },
				// frame 1
				{ { 204, 107, 1, 1, 0, 255 }, },
				// frame 2
				{ { 204, 107, 1, 1, 0, 234.082F }, },
				// frame 3
				{ { 204, 107, 1, 1, 0, 214.16F }, },
				// frame 4
				{ { 204, 107, 1, 1, 0, 195.234F }, },
				// frame 5
				{ { 204, 107, 1, 1, 0, 178.3F }, },
				// frame 6
				{ { 204, 107, 1, 1, 0, 161.367F }, },
				// frame 7
				{ { 204, 107, 1, 1, 0, 146.425F }, },
				// frame 8
				{ { 204, 107, 1, 1, 0, 132.48F }, },
				// frame 9
				{ { 204, 107, 1, 1, 0, 119.531F }, },
				// frame 10
				{ { 204, 107, 1, 1, 0, 107.578F }, },
				// frame 11
				{ { 204, 107, 1, 1, 0, 96.621F }, },
				// frame 12
				{ { 204, 107, 1, 1, 0, 86.66F }, },
				// frame 13
				{ { 204, 107, 1, 1, 0, 78.691F }, },
				// frame 14
				{ { 204, 107, 1, 1, 0, 70.722F }, },
				// frame 15
				{ { 204, 107, 1, 1, 0, 64.746F }, },
				// frame 16
				{ { 204, 107, 1, 1, 0, 59.765F }, },
				// frame 17
				{ { 204, 107, 1, 1, 0, 55.781F }, },
				// frame 18
				{ { 204, 107, 1, 1, 0, 52.792F }, },
				// frame 19
				{ { 204, 107, 1, 1, 0, 51.796F }, },
				// frame 20
				{ { 204, 107, 1, 1, 0, 50.8F }, },
				// frame 21
				{ { 204, 107, 1, 1, 0, 51.796F }, },
				// frame 22
				{ { 204, 107, 1, 1, 0, 52.792F },  },
				// frame 23
				{ { 204, 107, 1, 1, 0, 55.781F },  },
				// frame 24
				{ { 204, 107, 1, 1, 0, 58.769F },  },
				// frame 25
				{ { 204, 107, 1, 1, 0, 63.75F },  },
				// frame 26
				{ { 204, 107, 1, 1, 0, 68.73F },  },
				// frame 27
				{ { 204, 107, 1, 1, 0, 75.703F },  },
				// frame 28
				{ { 204, 107, 1, 1, 0, 83.671F },  },
				// frame 29
				{ { 204, 107, 1, 1, 0, 92.636F },  },
				// frame 30
				{ { 204, 107, 1, 1, 0, 101.601F },  },
				// frame 31
				{ { 204, 107, 1, 1, 0, 112.558F },  },
				// frame 32
				{ { 204, 107, 1, 1, 0, 124.511F },  },
				// frame 33
				{ { 204, 107, 1, 1, 0, 137.46F },  },
				// frame 34
				{ { 204, 107, 1, 1, 0, 150.41F },  },
				// frame 35
				{ { 204, 107, 1, 1, 0, 165.351F },  },
				// frame 36
				{ { 204, 107, 1, 1, 0, 181.289F },  },
				// frame 37
				{ { 204, 107, 1, 1, 0, 198.222F },  },
				// frame 38
				{ { 204, 107, 1, 1, 0, 216.152F },  },
				// frame 39
				{ { 204, 107, 1, 1, 0, 235.078F },  },
				// frame 40
				{ { 204, 107, 1, 1, 0, 255 },  },

		};
		baseX = x;
		baseY = y;
		initSprite(mDepth);
	}

	@Override
	public void tick() {
		super.tick();
	}

	@Override
	public void onLastFrame() {
		// Jumping to frame 1 rather than 0 skips the empty first entry, and because frames 40 and
		// 1 both hold 255, the wrap shows no jump in the sixth value.
		gotoAndPlayFrame(1);
	}
}
