// Stand-in for the engine (no drawing, no sound device): a region split into columns x rows tiles,
// holding the current tile (index = row * columns + column). A clone starts at a copy of the tile.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns, mTileRows;
	private volatile int mCurrentTileIndex;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pTexturePositionX,
			final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns,
			final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	/**
	 * Out-of-range indices throw here, whereas the engine's region silently ignores an index at or
	 * past the tile count.
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= getTileCount()) {
			throw new IllegalArgumentException("Tile " + pTileIndex + " of " + getTileCount());
		}
		mCurrentTileIndex = pTileIndex;
	}

	/**
	 * The engine sets any column and row without checking; this stub throws instead.
	 */
	public void setCurrentTileIndex(final int pTileColumn, final int pTileRow) {
		if (pTileColumn < 0 || pTileColumn >= mTileColumns || pTileRow < 0 || pTileRow >= mTileRows) {
			throw new IllegalArgumentException("Tile " + pTileColumn + "," + pTileRow + " of " + mTileColumns + "x" + mTileRows);
		}
		mCurrentTileIndex = pTileRow * mTileColumns + pTileColumn;
	}

	public void nextTile() {
		mCurrentTileIndex = (mCurrentTileIndex + 1) % getTileCount();
	}

	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion clone = new TiledTextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth,
				mHeight, mTileColumns, mTileRows);
		clone.mCurrentTileIndex = mCurrentTileIndex;
		return clone;
	}
}
