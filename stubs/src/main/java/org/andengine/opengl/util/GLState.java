package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GLState: there is no GL context here, so enabling dithering changes
 * nothing.
 */
public class GLState {
	public void enableDither() {
	}
}
