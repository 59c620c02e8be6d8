/*
 * Static helpers that turn image assets into AndEngine textures and fonts. initialize must run
 * first to store the engine and context, which every texture method except createBitmapFont uses.
 * The single-region and tiled methods load each file into its own BitmapTexture. The array
 * versions append an index and ".png" to a prefix, and the atlas version reuses a texture the
 * caller supplies. createBitmapFont reads Shared.engine and Shared.gameActivity instead, so it
 * needs MainActivity's shared components to be set.
 */
package com.talvovex.resources;

import android.content.Context;

import com.talvovex.common.Const;
import com.talvovex.common.Shared;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public final class ResourceFactory {

	///////////////////////////////////////////////////////////////////////////
	// Fields
	///////////////////////////////////////////////////////////////////////////

	private static Engine mEngine;
	private static Context mContext;

	///////////////////////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////////////////////

	public static void initialize(final Engine pEngine, final Context pContext) {
		mEngine = pEngine;
		mContext = pContext;
	}

	public static ITextureRegion createTextureRegion(final String pPath) {    	
		try {
			// The opener reads the asset each time the texture asks for it. An IOException from
			// the constructor is rethrown as a RuntimeException carrying only the exception's
			// string.
			BitmapTexture bitmapTexture = new BitmapTexture(mEngine.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return mContext.getAssets().open(pPath);
				}
			}, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// The texture is loaded before the region is taken, and the region covers the whole
			// image.
			bitmapTexture.load();

			return TextureRegionFactory.extractFromTexture(bitmapTexture);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public static ITextureRegion[] createTextureRegions(final String path, final int count) {
		// A count of 0 returns an empty array; the indexes run from 0 to count minus 1.
		ITextureRegion[] tempResult = new ITextureRegion[count];
		for (int i = 0; i < count; i++)
			tempResult[i] = createTextureRegion(path + i + Const.PNG); 
		return tempResult;
	}

	public static ITextureRegion createTextureRegion(BitmapTextureAtlas bitmapTexture, String str) {
		// Clearing the atlas sources means only this asset is placed, at 0,0. The unload and load
		// that follow upload the atlas again with the new bitmap.
		bitmapTexture.clearTextureAtlasSources();
		ITextureRegion tempResult = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTexture,
				mContext, str, 0, 0);
		bitmapTexture.unload(); 
		bitmapTexture.load();
		return tempResult;
	}

	public static ITiledTextureRegion createTiledTextureRegion(final String pPath, final int pColumn, final int pRow) {
		BitmapTexture bitmapTexture = null;
		try {
			bitmapTexture = new BitmapTexture(mEngine.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return mContext.getAssets().open(pPath);
				}
			}, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		bitmapTexture.load();
		// The full image is split into a pColumn by pRow grid; for example, a 512 by 128 image
		// with 4 columns and 1 row gives 128 by 128 tiles.
		return TiledTextureRegion.create(bitmapTexture, 0, 0, bitmapTexture.getWidth(), bitmapTexture.getHeight(), pColumn, pRow);
	}

	public static ITiledTextureRegion[] createTiledTextureRegions(final String pPath, final int pColumn, final int pRow, final int pNumber) {
		// Element i is loaded from the prefix plus i plus ".png", so a pNumber of 0 loads nothing.
		ITiledTextureRegion []tempTiledTexture = new TiledTextureRegion[pNumber];
		for (int i = 0; i < pNumber; i++) {
			tempTiledTexture[i] = createTiledTextureRegion(pPath + i + Const.PNG, pColumn, pRow);
		}
		return tempTiledTexture;
	}

	public static BitmapFont createBitmapFont(final String pPath) {
		// This uses Shared.engine and Shared.gameActivity instead of this class's stored fields,
		// so it fails if those are still null.
		BitmapFont bitmapFont = new BitmapFont(Shared.engine.getTextureManager(), Shared.gameActivity.getAssets(), pPath, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bitmapFont.load();
		return bitmapFont;
	}
}
