/*
 * Stand-in for the engine's Box2D extension: steps the gdx-box2d world in fixed steps, at the
 * given steps a second, from the time that passes.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private float mSecondsAccumulated;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep,
			final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	protected void step(final float pSeconds) {
		mSecondsAccumulated += pSeconds;
		while (mSecondsAccumulated >= mTimeStep) {
			super.step(mTimeStep);
			mSecondsAccumulated -= mTimeStep;
		}
	}
}
