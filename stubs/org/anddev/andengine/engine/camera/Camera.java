// Stand-in for the engine (no drawing, no sound device): the visible rectangle of the scene, with
// an optional HUD and an entity it chases (centres on) each update.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;

public class Camera {
	protected volatile float mMinX, mMinY;
	protected final float mWidth, mHeight;
	private volatile HUD mHUD;
	private volatile Entity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mMinX = pX;
		mMinY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getMinX() {
		return mMinX;
	}

	public float getMinY() {
		return mMinY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mMinX = pCenterX - mWidth * 0.5f;
		mMinY = pCenterY - mHeight * 0.5f;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(final Entity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}

	// The HUD's update, then the chase: centre on the chased entity (a shape's centre, else its x/y).
	public void onUpdate(final float pSecondsElapsed) {
		final HUD hud = mHUD;
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
		final Entity chase = mChaseEntity;
		if (chase != null) {
			if (chase instanceof Shape) {
				final Shape shape = (Shape) chase;
				setCenter(shape.getX() + shape.getWidthScaled() * 0.5f, shape.getY() + shape.getHeightScaled() * 0.5f);
			} else {
				setCenter(chase.getX(), chase.getY());
			}
		}
	}
}
