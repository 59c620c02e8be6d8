package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBackIn: pulls back a little, then speeds up to the end.
 */
public class EaseBackIn implements IEaseFunction {
	static final float OVERSHOOT = 1.70158f;
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	static float getValue(final float pPercentage) {
		return pPercentage * pPercentage * ((OVERSHOOT + 1) * pPercentage - OVERSHOOT);
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return getValue(pSecondsElapsed / pDuration);
	}
}
