// Stand-in for the engine (no drawing, no sound device): moves an entity from one point to another
// over a duration along an ease; at the end it stays at the target and is removed.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier implements IEntityModifier {
	private final float mDuration, mFromX, mToX, mFromY, mToY;
	private final IEaseFunction mEase;
	private float mElapsed;
	private boolean mFinished;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY,
			final float pToY, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
		mEase = pEaseFunction;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		if (mFinished) {
			return;
		}
		mElapsed += pSecondsElapsed;
		if (mElapsed >= mDuration) {
			mElapsed = mDuration;
			mFinished = true;
			pEntity.setPosition(mToX, mToY);
			return;
		}
		final float p = mEase.getPercentage(mElapsed, mDuration);
		pEntity.setPosition(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p);
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}
