package com.evladex.engine;

/**
 * One screen of the game. ImageManager starts it, ticks it once a frame and hands it touches in
 * game units (y up), holding the layer's lock for each.
 */
public abstract class Layer
{
	public abstract void start();

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();

	public abstract void tick();

	public abstract void onTouchDown(float x, float y);

	public abstract void onTouchMove(float x, float y);

	public abstract void onTouchUp(float x, float y);
}
