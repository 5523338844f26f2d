// Stand-in for the engine (no drawing, no sound device): a text shape sized by its font
// (width = font.getStringWidth(text), height = font.getLineHeight()).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
	private final Font mFont;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont.getStringWidth(pText), pFont.getLineHeight());
		mFont = pFont;
		mText = pText;
	}

	public Font getFont() {
		return mFont;
	}

	public String getText() {
		return mText;
	}
}
