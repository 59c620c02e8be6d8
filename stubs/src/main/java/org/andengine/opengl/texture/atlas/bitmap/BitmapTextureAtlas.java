package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas: a texture holding the regions placed into it;
 * nothing is uploaded.
 */
public class BitmapTextureAtlas {
	final ArrayList<ITextureRegion> mTextureAtlasSources = new ArrayList<ITextureRegion>();

	/**
	 * Size unchecked; AndEngine rejects regions outside it.
	 */
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	/** No GPU here: loading and unloading have nothing to upload or free. */
	public void load() {
	}

	public void unload() {
	}
}
