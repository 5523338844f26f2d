// Stand-in for the engine (no drawing, no sound device): remembers the music created.
package org.anddev.andengine.audio.music;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
	private final List<Music> mMusics = new CopyOnWriteArrayList<Music>();

	void add(final Music pMusic) {
		mMusics.add(pMusic);
	}
}
