package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Text: a shape sized by the font's metrics for its one line of text.
 */
public class Text extends Shape {
	private final CharSequence mText;

	public Text(final float pX, final float pY, final BitmapFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Newlines unsplit, unlike AndEngine's multi-line Text.
		super(pX, pY, pFont.getLineWidth(pText), pFont.getLineHeight());
		this.mText = pText;
	}

	public CharSequence getText() {
		return this.mText;
	}
}
