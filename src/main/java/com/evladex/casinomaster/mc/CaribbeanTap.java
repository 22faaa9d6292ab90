package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;

/**
 * The looping "tap here" marker over the ante circle, drawn as the three card poker one is.
 */
public class CaribbeanTap extends Poker3Tap {

	public CaribbeanTap(float x, float y, int mDepth) {
		// The ring centres on the ante circle, 16 below the base point.
		super(x, y, mDepth, R.raw.caribbean_tap, R.raw.caribbean_tap_arrow, 0, -16);
	}
}
