// Stand-in for the engine (no drawing, no sound device): linear ease.
package org.anddev.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static final EaseLinear INSTANCE = new EaseLinear();

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pSecondsElapsed >= pDuration) {
			return 1;
		}
		return pSecondsElapsed / pDuration;
	}
}
