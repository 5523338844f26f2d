// Stand-in for the engine (no drawing, no sound device): remembers the atlases loaded.
package org.anddev.andengine.opengl.texture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final List<BitmapTextureAtlas> mTexturesLoaded = new CopyOnWriteArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		if (mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		// The atlas is only recorded, while the engine also queues a new atlas to be uploaded to
		// GL.
		mTexturesLoaded.add(pTexture);
		return true;
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		for (final BitmapTextureAtlas texture : pTextures) {
			loadTexture(texture);
		}
	}
}
