// Stand-in for the engine (no drawing, no sound device): the root entity of what is shown, with
// touch areas, touch listeners (with binding from the down to the up) and an optional child scene.
// A Scene sees scene coordinates.
package org.anddev.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Routes a touch through what the down bound, then the child scene, the touch areas and the scene
 * listener; unlike the engine's scene, it keeps one bound area and one bound listener for the
 * whole scene rather than one per pointer, since these touches carry no pointer id.
 */
public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
				float pTouchAreaLocalY);
	}

	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private volatile IOnSceneTouchListener mOnSceneTouchListener;
	private volatile IOnAreaTouchListener mOnAreaTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private boolean mOnSceneTouchListenerBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private IOnSceneTouchListener mBoundOnSceneTouchListener;
	private boolean mBackgroundEnabled = true;

	private volatile Scene mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public boolean hasOnSceneTouchListener() {
		return mOnSceneTouchListener != null;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
		if (!pEnabled) {
			mBoundTouchArea = null;
		}
	}

	public void setOnSceneTouchListenerBindingEnabled(final boolean pEnabled) {
		mOnSceneTouchListenerBindingEnabled = pEnabled;
		if (!pEnabled) {
			mBoundOnSceneTouchListener = null;
		}
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	public void setChildScene(final Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
		mChildScene = pChildScene;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	// With a modal-update child scene only the child updates; otherwise this scene, then the child.
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Scene child = mChildScene;
		if (child == null || !mChildSceneModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return dispatchTouchEvent(pSceneTouchEvent);
	}

	// The event is in this scene's own coordinates here.
	protected boolean dispatchTouchEvent(final TouchEvent pEvent) {
		final boolean down = pEvent.isActionDown();
		final boolean ends = pEvent.isActionUp() || pEvent.isActionCancel();
		IOnSceneTouchListener calledListener = null;
		ITouchArea calledArea = null;

		// 1) What is bound from the down: the scene listener, then the touch area. A down drops
		// bindings left over from a gesture that never ended.
		if (down) {
			mBoundOnSceneTouchListener = null;
			mBoundTouchArea = null;
		} else {
			final IOnSceneTouchListener boundListener = mBoundOnSceneTouchListener;
			if (boundListener != null && mOnSceneTouchListenerBindingEnabled) {
				if (ends) {
					mBoundOnSceneTouchListener = null;
				}
				calledListener = boundListener;
				if (boundListener.onSceneTouchEvent(this, pEvent)) {
					return true;
				}
			}
			final ITouchArea boundArea = mBoundTouchArea;
			if (boundArea != null && mTouchAreaBindingEnabled) {
				if (ends) {
					mBoundTouchArea = null;
				}
				calledArea = boundArea;
				if (onAreaTouchEvent(pEvent, boundArea)) {
					return true;
				}
			}
		}

		// 2) The child scene.
		final Scene child = mChildScene;
		if (child != null) {
			final boolean handled = (this instanceof CameraScene && child instanceof CameraScene)
					? child.dispatchTouchEvent(pEvent) : child.onSceneTouchEvent(pEvent);
			if (handled) {
				return true;
			}
			if (mChildSceneModalTouch) {
				return false;
			}
		}

		// 3) Touch areas containing the point, latest registered first. Hidden ones count too.
		final Object[] areas = mTouchAreas.toArray();
		for (int i = areas.length - 1; i >= 0; i--) {
			final ITouchArea area = (ITouchArea) areas[i];
			if (area == calledArea || !area.contains(pEvent.getX(), pEvent.getY())) {
				continue;
			}
			if (onAreaTouchEvent(pEvent, area)) {
				if (down && mTouchAreaBindingEnabled) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}

		// 4) The scene's touch listener.
		final IOnSceneTouchListener listener = mOnSceneTouchListener;
		if (listener != null && listener != calledListener) {
			final boolean handled = listener.onSceneTouchEvent(this, pEvent);
			if (handled && down && mOnSceneTouchListenerBindingEnabled) {
				mBoundOnSceneTouchListener = listener;
			}
			return handled;
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pEvent, final ITouchArea pArea) {
		// Local coordinates here are the scene point minus the entity's position only; the engine
		// converts through the area's full transform, so there rotation and scale change them too.
		float localX = pEvent.getX(), localY = pEvent.getY();
		if (pArea instanceof Entity) {
			localX -= ((Entity) pArea).getX();
			localY -= ((Entity) pArea).getY();
		}
		if (pArea.onAreaTouched(pEvent, localX, localY)) {
			return true;
		}
		final IOnAreaTouchListener listener = mOnAreaTouchListener;
		return listener != null && listener.onAreaTouched(pEvent, pArea, localX, localY);
	}
}
