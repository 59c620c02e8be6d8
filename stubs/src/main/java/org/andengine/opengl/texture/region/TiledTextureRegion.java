package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.BitmapTexture;

/**
 * Stand-in for AndEngine's TiledTextureRegion: an area of a texture cut into columns times rows
 * tiles of equal size.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	private TiledTextureRegion(final float pTileWidth, final float pTileHeight, final int pTileCount) {
		super(pTileWidth, pTileHeight);
		this.mTileCount = pTileCount;
	}

	public static TiledTextureRegion create(final BitmapTexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		// pTexture, pX and pY are ignored here; AndEngine also keeps each tile's position in the
		// texture.
		return new TiledTextureRegion((float) pWidth / pTileColumns, (float) pHeight / pTileRows, pTileColumns * pTileRows);
	}

	@Override
	public int getTileCount() {
		return this.mTileCount;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.getWidth(), this.getHeight(), this.mTileCount);
	}
}
