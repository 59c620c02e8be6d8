package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction: maps elapsed time to the share of the change done.
 */
public interface IEaseFunction {
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
