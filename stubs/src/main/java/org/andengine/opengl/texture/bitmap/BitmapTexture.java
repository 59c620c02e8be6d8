package org.andengine.opengl.texture.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Stand-in for AndEngine's BitmapTexture: takes its size from the PNG's header when made, so a
 * missing or unreadable image is an IOException; nothing is uploaded.
 */
public class BitmapTexture {
	private final int mWidth, mHeight;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener, final TextureOptions pTextureOptions) throws IOException {
		final InputStream in = pInputStreamOpener.open();
		try {
			final DataInputStream data = new DataInputStream(in);
			final byte[] signature = new byte[16];
			data.readFully(signature);
			// Only PNG here; AndEngine reads any format Android decodes.
			if (signature[1] != 'P' || signature[2] != 'N' || signature[3] != 'G') {
				throw new IOException("Not a PNG image");
			}
			this.mWidth = data.readInt();
			this.mHeight = data.readInt();
		} finally {
			in.close();
		}
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	/** No GPU here: loading has nothing to upload. */
	public void load() {
	}
}
