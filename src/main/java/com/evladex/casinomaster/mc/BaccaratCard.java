/*
 * Deals and turns one baccarat card: the constructor fills the frame table that the MovieClip base
 * plays, tick adds the flip sound, and onLastFrame chains one label to the next. Playback walks
 * from give4 to give1 and then, unless isCover is set, swaps in the face chosen by cardID and
 * plays open.
 */
package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;

public class BaccaratCard extends MovieClip {

	public BaccaratCard(float x, float y, int mDepth) {
		width = 50;
		height = 66;
		anchorX = 25;
		anchorY = 33;
		numOfFrameLabel = 5;
		numOfClip = 2;
		totalFrames = 29;
		labelNameList = new String[] { "give4", "give3", "give2", "give1",
				"open" };
		// Labels are five frames apart and the give4 to give2 segments hold only empty entries, so
		// starting at give2 instead of give4 cuts the wait before the card shows by ten frames.
		labelFrameList = new int[] { 2, 7, 12, 17, 22 };
		clipNameList = new int[] { R.raw.baccarat_card_back,
				R.raw.baccarat_card_1_01 };
		clipAnchorX = new float[] { 0, 0 };
		clipAnchorY = new float[] { 1, 1 };
		// Each frame holds, per clip, either an empty entry or six numbers; the back slides in as
		// its sixth value climbs from 50.8 to 255, and after that only the face is drawn.
		timeLine = new float[][][] {
				// frame 0
				{ {}, {} },
				// frame 1
				{ { -25, 33, 1, 1, 0, 255 }, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },
				{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} }, 
				{ {}, {} },{ {}, {} },{ {}, {} }, { {}, {} },{ {}, {} },{ {15, 33, 1, 1, 0,
						50.8F }, {} },
				// frame 18
				{ { -2.5F, 33, 1, 1, 0, 140.449F }, {} },
				{ { -15, 33, 1, 1, 0, 204.199F }, {} },
				{ { -22.5F, 33, 1, 1, 0, 242.05F }, {} },
				{ { -25, 33, 1, 1, 0, 255 }, {} },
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
		if (currentFrame == 22) {
			SoundManager.playSound(R.raw.card_flip);
		}
		super.tick();
	}

	@Override
	public void onLastFrame() {
		if (currentLabel.equalsIgnoreCase("give4")) {
			gotoAndPlayName("give3");
		} else if (currentLabel.equalsIgnoreCase("give3")) {
			gotoAndPlayName("give2");
		} else if (currentLabel.equalsIgnoreCase("give2")) {
			gotoAndPlayName("give1");
		} else if (currentLabel.equalsIgnoreCase("give1")) {
			// With isCover set nothing follows give1; otherwise, for example, cardID 0 keeps the
			// first face resource itself.
			if (!isCover) {
				// card face resources are consecutive from baccarat_card_1_01, indexed by cardID
				replaceSprite(R.raw.baccarat_card_1_01, cardID + R.raw.baccarat_card_1_01, 1);
				gotoAndPlayName("open");
			}
		}
	}
	
}
