package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for AndEngine's BitmapFont: reads the line height and each character's advance from a
 * BMFont text file in the assets; its page image is only drawn by a renderer, which is not here.
 */
public class BitmapFont {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=(-?\\d+)");

	private int mLineHeight;
	private final HashMap<Integer, Integer> mAdvances = new HashMap<Integer, Integer>();

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				final HashMap<String, Integer> fields = new HashMap<String, Integer>();
				for (final Matcher matcher = FIELD.matcher(line); matcher.find();) {
					fields.put(matcher.group(1), Integer.valueOf(matcher.group(2)));
				}
				if (line.startsWith("common ")) {
					this.mLineHeight = fields.get("lineHeight");
				} else if (line.startsWith("char ")) {
					this.mAdvances.put(fields.get("id"), fields.get("xadvance"));
				}
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read font " + pAssetPath, e);
		}
	}

	/** No GPU here: the page image has nothing to be uploaded to. */
	public void load() {
	}

	public float getLineHeight() {
		return this.mLineHeight;
	}

	public float getLineWidth(final CharSequence pText) {
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			final Integer advance = this.mAdvances.get((int) pText.charAt(i));
			if (advance == null) {
				throw new IllegalArgumentException("The font has no character '" + pText.charAt(i) + "'");
			}
			width += advance;
		}
		return width;
	}
}
