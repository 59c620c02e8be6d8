package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.BitmapTexture;

/**
 * Stand-in for AndEngine's TextureRegionFactory.
 */
public class TextureRegionFactory {
	public static TextureRegion extractFromTexture(final BitmapTexture pTexture) {
		return new TextureRegion(pTexture.getWidth(), pTexture.getHeight());
	}
}
