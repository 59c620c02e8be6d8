package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GLState: there is no GL context here, so dithering is never on.
 */
public class GLState {
	public boolean isDitherEnabled() {
		return false;
	}
}
