package com.talvovex.extendedcomponents;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite the screens subclass in place to answer touches or adjust drawing.
 */
public class ExtendedSprite extends Sprite {

	/**
	 * Passes every argument to Sprite unchanged, so a subclass acts as a plain Sprite until it
	 * overrides.
	 */
	public ExtendedSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
}
