package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's ScreenOrientation; the manifest fixes the activity to landscape.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
