// Stand-in for the engine (no drawing, no sound device): a text that can change, holding at most
// as many characters as its initial text (longer text is cut).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont, pText);
		mCharactersMaximum = pText.length();
	}

	public void setText(final String pText) {
		mText = pText.length() > mCharactersMaximum ? pText.substring(0, mCharactersMaximum) : pText;
		setWidth(getFont().getStringWidth(mText));
	}
}
