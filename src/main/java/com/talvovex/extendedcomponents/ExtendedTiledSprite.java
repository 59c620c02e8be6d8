package com.talvovex.extendedcomponents;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Tiled sprite the screens subclass in place to answer touches, switching tiles for its states.
 */
public class ExtendedTiledSprite extends TiledSprite {

	/**
	 * Passes every argument to TiledSprite unchanged; it starts on tile 0 until a subclass
	 * switches it.
	 */
	public ExtendedTiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
}
