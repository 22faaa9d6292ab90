package com.evladex.casinomaster.mc;

/**
 * A three card poker card: the baccarat card, whose give3, give2 and give1 labels chain down to
 * its face, baccarat_card_1_01 + cardID, unless it is covered.
 */
public class Poker3Card extends BaccaratCard {

	public Poker3Card(float x, float y, int mDepth) {
		super(x, y, mDepth);
	}
}
