package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places an asset's image into
 * the atlas as a region of the image's size.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		try {
			// Ignores pTextureX and pTextureY, unlike AndEngine, which places the image at that
			// point in the atlas.
			final BitmapTexture image = new BitmapTexture(null, () -> pContext.getAssets().open(pAssetPath), null);
			final TextureRegion region = new TextureRegion(image.getWidth(), image.getHeight());
			pBitmapTextureAtlas.mTextureAtlasSources.add(region);
			return region;
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
		}
	}
}
