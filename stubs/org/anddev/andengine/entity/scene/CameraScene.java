// Stand-in for the engine (no drawing, no sound device): a scene fixed to the camera. It sees
// CAMERA coordinates: touches handed to it in scene coordinates have the camera's min x/y taken off.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected volatile Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Camera camera = mCamera;
		if (camera == null) {
			return dispatchTouchEvent(pSceneTouchEvent);
		}
		return dispatchTouchEvent(new TouchEvent(pSceneTouchEvent.getAction(),
				pSceneTouchEvent.getX() - camera.getMinX(), pSceneTouchEvent.getY() - camera.getMinY()));
	}
}
