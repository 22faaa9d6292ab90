/*
 * Deals and turns one blackjack card through five give labels and open, using the same frame
 * layout and face images as the baccarat card. onLastFrame advances from give5 to give1 one
 * segment at a time. After give1, an uncovered card gets its face from cardID and plays open,
 * while a covered one goes no further.
 */
package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.MovieClip;
import com.evladex.engine.SoundManager;

public class BlackJackCard extends MovieClip {

	public BlackJackCard(float x, float y, int mDepth) {
		width = 50;
		height = 66;
		anchorX = 25;
		anchorY = 33;
		numOfFrameLabel = 6;
		numOfClip = 2;
		totalFrames = 34;
		labelNameList = new String[] { "give5", "give4", "give3", "give2",
				"give1", "open" };
		// Only the last give segment draws anything, so give5 to give2 are pure delay: a card
		// started at give5 waits twenty frames longer than one started at give1.
		labelFrameList = new int[] { 2, 7, 12, 17, 22, 27 };
		clipNameList = new int[] { R.raw.baccarat_card_back,
				R.raw.baccarat_card_1_01 };
		clipAnchorX = new float[] { 0, 0 };
		clipAnchorY = new float[] { 1, 1 };
		// Each frame's entries are empty or six numbers for the back and face clips; the back
		// moves from x 15 to -25 as its sixth value rises to 255.
		timeLine = new float[][][] {
				// frame 0
				{ {}, {} },
				// frame 1
				{ { -25, 33, 1, 1, 0, 255 }, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },
				{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} }, 
				{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} },{ {}, {} }, 
				{ {}, {} },{ {}, {} },{ {}, {} }, { {}, {} },{ {15, 33, 1, 1, 0,
						50.8F }, {} },
				// frame 23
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
		// Frame 27 is the first "open" frame here, so a covered card stays silent until it turns.
		// A card stopped on that frame is not turning. The check runs before super.tick().
		if (isPlay && currentFrame == 27) {
			SoundManager.playSound(R.raw.card_flip);
		}
		super.tick();
	}

	@Override
	public void onLastFrame() {
		if (currentLabel.equalsIgnoreCase("give5")) {
			gotoAndPlayName("give4");
		} else if (currentLabel.equalsIgnoreCase("give4")) {
			gotoAndPlayName("give3");
		} else if (currentLabel.equalsIgnoreCase("give3")) {
			gotoAndPlayName("give2");
		} else if (currentLabel.equalsIgnoreCase("give2")) {
			gotoAndPlayName("give1");
		} else if (currentLabel.equalsIgnoreCase("give1")) {
			// Example: cardID 3 makes the face clip use the resource three above
			// baccarat_card_1_01.
			if (!isCover) {
				// card face resources are consecutive from baccarat_card_1_01, indexed by cardID
				replaceSprite(R.raw.baccarat_card_1_01, cardID + R.raw.baccarat_card_1_01, 1);
				gotoAndPlayName("open");
			}
		}
	}
	
}
