// Stand-in for the engine (no drawing, no sound device): the engine's view. It draws nothing; it
// hands each touch to the engine with view pixels mapped to camera units
// (x / viewWidth * camera width; pixels as they are while the view has no size).
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (mEngine == null) {
			return false;
		}
		final Camera camera = mEngine.getCamera();
		final float x = getWidth() > 0 ? pMotionEvent.getX() / getWidth() * camera.getWidth() : pMotionEvent.getX();
		final float y = getHeight() > 0 ? pMotionEvent.getY() / getHeight() * camera.getHeight() : pMotionEvent.getY();
		final MotionEvent event = MotionEvent.obtain(pMotionEvent);
		event.setLocation(x, y);
		try {
			mEngine.onTouch(event);
		} finally {
			event.recycle();
		}
		return true;
	}
}
