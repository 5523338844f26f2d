package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives GameLauncher as a player would: touches on the engine's view, keys and passing time. */
final class Player {
	final ActivityController<GameLauncher> controller;
	final GameLauncher game;
	final View view;

	Player() {
		controller = Robolectric.buildActivity(GameLauncher.class).setup();
		game = controller.get();
		view = find(game.getWindow().getDecorView());
	}

	static RenderSurfaceView find(final View pView) {
		if (pView instanceof RenderSurfaceView) {
			return (RenderSurfaceView) pView;
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				final RenderSurfaceView found = find(((ViewGroup) pView).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Progress the game reads at its start, stored before it starts. */
	static void store(final String pKey, final int pValue) {
		RuntimeEnvironment.getApplication().getSharedPreferences("EGDB", Context.MODE_PRIVATE).edit()
				.putInt(pKey, pValue).commit();
	}

	Scene scene() {
		return game.getEngine().getScene();
	}

	/** A touch at a point of the camera's view, in camera units. */
	void touch(final int pAction, final float pX, final float pY) {
		final Camera camera = game.getEngine().getCamera();
		final float sx = view.getWidth() / camera.getWidth();
		final float sy = view.getHeight() / camera.getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * sx, pY * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A touch at a point of the level (scene coordinates). */
	void touchScene(final int pAction, final float pX, final float pY) {
		final Camera camera = game.getEngine().getCamera();
		touch(pAction, pX - camera.getMinX(), pY - camera.getMinY());
	}

	void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	void tapScene(final Shape pShape) {
		final float x = pShape.getX() + pShape.getWidth() / 2;
		final float y = pShape.getY() + pShape.getHeight() / 2;
		touchScene(MotionEvent.ACTION_DOWN, x, y);
		touchScene(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on a shape of a HUD or overlay, which sit in camera coordinates. */
	void tapCamera(final Shape pShape) {
		tap(pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2);
	}

	void key(final int pKeyCode) {
		game.onKeyDown(pKeyCode, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, pKeyCode));
	}

	void advance(final float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Waits for the loader's work away from the main thread, running the main looper meanwhile. */
	void await(final BooleanSupplier pCondition) {
		final long end = System.currentTimeMillis() + 20000;
		while (!pCondition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (final InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void awaitNewScene(final Scene pOld) {
		await(() -> scene() != pOld);
	}

	/** Taps a shape of the scene and waits for the scene the tap opens. */
	void open(final Shape pShape) {
		final Scene old = scene();
		tapScene(pShape);
		awaitNewScene(old);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(final Object pObject, final String pName) {
		try {
			Class<?> type = pObject.getClass();
			while (true) {
				try {
					final Field field = type.getDeclaredField(pName);
					field.setAccessible(true);
					return (T) field.get(pObject);
				} catch (final NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) {
						throw new AssertionError(pName);
					}
				}
			}
		} catch (final IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
