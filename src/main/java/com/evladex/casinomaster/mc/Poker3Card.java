package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;

/**
 * A three card poker card. Each give label chains to the next lower one, so a card started at
 * give3 plays three five-frame segments, about 15 ticks, before it can open.
 */
public class Poker3Card extends MovieClip {

	public Poker3Card(float x, float y, int mDepth) {
		width = 50;
		height = 66;
		anchorX = 25;
		anchorY = 33;
		numOfFrameLabel = 4;
		numOfClip = 2;
		totalFrames = 24;
		labelNameList = new String[] { "give3", "give2", "give1", "open" };
		// give3 2–6, give2 7–11, give1 12–16, open 17–23. totalFrames 24 must equal the number
		// of timeLine rows.
		labelFrameList = new int[] { 2, 7, 12, 17 };
		clipNameList = new int[] { R.raw.baccarat_card_back,
				R.raw.baccarat_card_1_01 };
		clipAnchorX = new float[] { 0, 0 };
		clipAnchorY = new float[] { 1, 1 };
		timeLine = new float[][][] {
				// frame 0
				{ {}, {} },
				// frame 1
				{ { -25, 33, 1, 1, 0, 255 }, {} },
				{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },
				{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },
				// frame 12, give1: the back slides in from the right
				{ { 15, 33, 1, 1, 0, 50.8F }, {} },
				{ { -2.5F, 33, 1, 1, 0, 140.449F }, {} },
				{ { -15, 33, 1, 1, 0, 204.199F }, {} },
				{ { -22.5F, 33, 1, 1, 0, 242.05F }, {} },
				{ { -25, 33, 1, 1, 0, 255 }, {} },
				// frame 17, open
				{ {}, { -25, 33, 1, 1, 0, 255 } },
				{ {}, { -25, 33, 1, 1, 0, 255 } },
				{ {}, { -25, 33, 1, 1, 0, 255 } },
				{ {}, { -25, 33, 1, 1, 0, 255 } },
				{ {}, { -25, 33, 1, 1, 0, 255 } },
				{ {}, { -25, 33, 1, 1, 0, 255 } },
				{ {}, { -25, 33, 1, 1, 0, 255 } },
		};
		baseX = x;
		baseY = y;
		initSprite(mDepth);
	}

	@Override
	public void tick() {
		// Frame 17 is the first "open" frame. The check runs before super.tick() advances it.
		if (currentFrame == 17) {
			SoundManager.playSound(R.raw.card_flip);
		}
		super.tick();
	}

	@Override
	public void onLastFrame() {
		if (currentLabel.equalsIgnoreCase("give3")) {
			gotoAndPlayName("give2");
		} else if (currentLabel.equalsIgnoreCase("give2")) {
			gotoAndPlayName("give1");
		} else if (currentLabel.equalsIgnoreCase("give1")) {
			// A covered card stays on its back after give1.
			if (!isCover) {
				// the baccarat faces are indexed by cardID
				replaceSprite(R.raw.baccarat_card_1_01, R.raw.baccarat_card_1_01 + cardID, 1);
				gotoAndPlayName("open");
			}
		}
	}
}
