package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions: filtering only matters when drawing, which the
 * stand-in does not do.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
