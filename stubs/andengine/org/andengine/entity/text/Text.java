/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A line of text in a bitmap font. Like the engine's, it holds at most the characters it was made
 * for, and each character must be in the font.
 */
public class Text extends RectangularShape {
	private final BitmapFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final BitmapFont pFont, final CharSequence pText, final int pCharactersMaximum,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public void setText(final CharSequence pText) {
		if (pText.length() > mCharactersMaximum) {
			throw new IllegalArgumentException("Text is too long: '" + pText + "' holds more than " + mCharactersMaximum + " characters.");
		}
		float width = 0;
		for (int i = 0; i < pText.length(); i++) width += mFont.getLetterAdvance(pText.charAt(i));
		mText = pText;
		setSize(width, mFont.getLineHeight());
	}

	public CharSequence getText() {
		return mText;
	}
}
