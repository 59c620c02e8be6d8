package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBackInOut: back-in over the first half, back-out over the second.
 */
public class EaseBackInOut implements IEaseFunction {
	private static final EaseBackInOut INSTANCE = new EaseBackInOut();

	public static EaseBackInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float percentage = pSecondsElapsed / pDuration;
		return percentage < 0.5f ? 0.5f * EaseBackIn.getValue(2 * percentage) : 0.5f + 0.5f * EaseBackOut.getValue(2 * percentage - 1);
	}
}
