/*
 * Converts sprite sizes and positions from camera coordinates to display coordinates by scaling
 * each axis by the display-to-camera ratio. Call one of the setFirst methods to fix a sprite size
 * before reading getWidth or getHeight, and call setXY before reading getX or getY. Square sprites
 * are forced to stay square. All coordinate getters round to whole pixels.
 */
package com.garmevel.stonestacker.modifiers;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ResolutionModifier {
	private float mSpriteWidth;// texture
	private float mSpriteHeight;// texture
	private float mWidth;// widht sprite
	private float mHeight;// height sprite
	private float mPosX;// where is sprite x
	private float mPosY;// where is sprite y
	private float mCameraWidth;
	private float mCameraHeight;
	private float mDisplayWidth;// display width
	private float mDisplayHeight;// display height

	public ResolutionModifier(int pCameraWidth, int pCameraHeight,
			float pDisplayWidth, float pDisplayHeight) {
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mDisplayWidth = pDisplayWidth;
		mDisplayHeight = pDisplayHeight;

	}

	public void setFirstSize(float width, float height) {
		mSpriteWidth = (width);
		mSpriteHeight = (height);
		convertSpriteSize();
	}

	public void setFirstSpriteSize(TextureRegion pTextureRegion) {
		mSpriteWidth = (pTextureRegion.getWidth());
		mSpriteHeight = (pTextureRegion.getHeight());
		convertSpriteSize();
	}

	public void setFirstTiledSpriteSize(TiledTextureRegion pTiledTextureRegion,
			int pTileColumns, int pTileRows, float pSizeModifier) {
		// A zero modifier takes one tile's size, and a positive one scales it. A negative modifier
		// leaves the previous sprite size in place, and that size is converted again.
		if (pSizeModifier == 0) {
			mSpriteWidth = (pTiledTextureRegion.getWidth() / pTileColumns);
			mSpriteHeight = (pTiledTextureRegion.getHeight() / pTileRows);
		} else if (pSizeModifier > 0) {
			mSpriteWidth = (pTiledTextureRegion.getWidth() / pTileColumns
					* pSizeModifier);
			mSpriteHeight = (pTiledTextureRegion.getHeight() / pTileRows
					* pSizeModifier);
		}
		convertSpriteSize();
	}

	// "personal" methods:
	public void setXY(int pX, int pY) {
		// For example, x 240 with camera width 480 and display width 800 gives 240/480*800 = 400.
		mPosX = pX/mCameraWidth * mDisplayWidth;
		mPosY = pY/mCameraHeight * mDisplayHeight;
	}

	private void convertSpriteSize() {
		mWidth = mSpriteWidth/mCameraWidth * mDisplayWidth;
		mHeight = mSpriteHeight/mCameraHeight * mDisplayHeight;
		// The average of the scaled width and height, used only when the source sprite is square.
		float size = (mWidth * 2 + mHeight * 2) / 4;
		// Square sources get equal sides. For example, a 64x64 sprite with camera 480x320 and
		// display 800x480 scales to 106.67 by 96, so both sides become 101.33, which rounds to
		// 101.
		if (mSpriteWidth == mSpriteHeight) {
			mWidth = size;
			mHeight = size;
		}
	}

	// GETTERS
	public int getX() {
		return Math.round(mPosX);
	}

	public int getY() {
		return Math.round(mPosY);
	}

	public float getDisplayWidth() {
		return mDisplayWidth;
	}

	public float getDisplayHeight() {
		return mDisplayHeight;
	}

	public int getWidth() {
		return Math.round(mWidth);
	}

	public int getHeight() {
		return Math.round(mHeight);
	}
}
