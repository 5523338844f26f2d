// Stand-in for the engine (no drawing, no sound device): an atlas of a given size that remembers
// the asset paths placed in it.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;
	private final List<String> mSources = new CopyOnWriteArrayList<String>();

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	void addSource(final String pAssetPath) {
		mSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
	}
}
