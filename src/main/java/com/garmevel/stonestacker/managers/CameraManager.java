package com.garmevel.stonestacker.managers;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A mark in the level: the bound camera chases it, or it follows the finger. resetCamera puts it
 * back where it was made.
 */
public class CameraManager extends Sprite {

	private final float mStartX;
	private final float mStartY;

	public CameraManager(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		mStartX = pX;
		mStartY = pY;
	}

	public void resetCamera() {
		setPosition(mStartX, mStartY);
	}
}
