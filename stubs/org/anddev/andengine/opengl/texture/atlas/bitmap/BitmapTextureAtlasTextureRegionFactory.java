// Stand-in for the engine (no drawing, no sound device): makes regions from image assets. A region
// has the image's size (read from the asset's header); an image that does not fit the atlas at its
// place, or a missing asset, is an IllegalArgumentException.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		// Any string is accepted here, while the engine rejects a base path that is neither empty
		// nor ends in '/'.
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = place(pAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns,
			final int pTileRows) {
		final int[] size = place(pAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns,
				pTileRows);
	}

	private static int[] place(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
			final int pX, final int pY) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size;
		try {
			size = readImageSize(pContext, path);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read image asset: " + path, e);
		}
		if (pX < 0 || pY < 0 || pX + size[0] > pAtlas.getWidth() || pY + size[1] > pAtlas.getHeight()) {
			throw new IllegalArgumentException("Image " + path + " (" + size[0] + "x" + size[1]
					+ ") does not fit the atlas " + pAtlas.getWidth() + "x" + pAtlas.getHeight() + " at " + pX + "," + pY);
		}
		// Only the asset path is recorded, while the engine's atlas source also decodes the bitmap
		// into the texture when the atlas loads.
		pAtlas.addSource(path);
		return size;
	}

	// A PNG's size is read from its IHDR chunk; other images through BitmapFactory's bounds decode.
	private static int[] readImageSize(final Context pContext, final String pPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(pPath)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] head = new byte[16];
			data.readFully(head);
			if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
					&& head[12] == 'I' && head[13] == 'H' && head[14] == 'D' && head[15] == 'R') {
				return new int[] { data.readInt(), data.readInt() };
			}
		}
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image: " + pPath);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
