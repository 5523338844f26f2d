// Stand-in for the engine (no drawing, no sound device): the camera's heads-up display, a camera
// scene that the camera updates and that gets touches before the engine's scene.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super();
	}
}
