package com.evladex.casinomaster;

import com.evladex.engine.Layer;

/**
 * Base of the nine table games. They chain to start, tick and onTouchDown, which have nothing
 * to add here.
 */
public abstract class CasinoLayer extends Layer {

	@Override
	public void start() {
	}

	@Override
	public void tick() {
	}

	@Override
	public void onTouchDown(float x, float y) {
	}
}
