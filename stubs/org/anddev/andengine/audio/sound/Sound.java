// Stand-in for the engine (no drawing, no sound device): a sound that only counts its plays.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private int mPlayCount;
	private boolean mPlaying;
	private float mVolume = 1;

	Sound(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		mPlayCount++;
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
