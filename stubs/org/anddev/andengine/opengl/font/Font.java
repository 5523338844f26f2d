// Stand-in for the engine (no drawing, no sound device): a typeface at a size, measured with
// android.graphics.Paint. Where Paint does not really measure (0, or Robolectric's legacy graphics,
// which gives one pixel per character) a character counts 0.6 x size.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	private final BitmapTextureAtlas mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final boolean mAntiAlias;
	private final int mColor;
	private final Paint mPaint = new Paint();

	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize,
			final boolean pAntiAlias, final int pColor) {
		mTexture = pTexture;
		mTypeface = pTypeface;
		mSize = pSize;
		mAntiAlias = pAntiAlias;
		mColor = pColor;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
	}

	public float getLineHeight() {
		return mSize;
	}

	public synchronized float getStringWidth(final String pText) {
		final float width = mPaint.measureText(pText);
		return width > pText.length() || mSize <= 2 ? width : 0.6f * mSize * pText.length();
	}
}
