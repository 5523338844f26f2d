// Stand-in for the engine (no drawing, no sound device): remembers the fonts loaded.
package org.anddev.andengine.opengl.font;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FontManager {
	private final List<Font> mFontsLoaded = new CopyOnWriteArrayList<Font>();

	public void loadFont(final Font pFont) {
		mFontsLoaded.add(pFont);
	}

}
