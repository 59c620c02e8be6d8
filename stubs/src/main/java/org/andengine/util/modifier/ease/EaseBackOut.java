package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBackOut: overshoots the end a little, then settles on it.
 */
public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	static float getValue(final float pPercentage) {
		return 1 - EaseBackIn.getValue(1 - pPercentage);
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return getValue(pSecondsElapsed / pDuration);
	}
}
