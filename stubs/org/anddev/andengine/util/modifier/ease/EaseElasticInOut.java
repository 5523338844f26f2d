// Stand-in for the engine (no drawing, no sound device): elastic in-out ease, ending at exactly 1.
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticInOut implements IEaseFunction {
	private static final EaseElasticInOut INSTANCE = new EaseElasticInOut();

	public static EaseElasticInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pSecondsElapsed <= 0) {
			return 0;
		}
		// Any time past the duration gives 1 here, while the engine's curve gives 1 only at
		// exactly the duration.
		if (pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double p = pDuration * 0.3 * 1.5;
		final double s = p / 4;
		final double t = pSecondsElapsed / (pDuration * 0.5) - 1;
		final double wave = Math.sin((t * pDuration - s) * (2 * Math.PI) / p);
		if (t < 0) {
			return (float) (-0.5 * Math.pow(2, 10 * t) * wave);
		}
		return (float) (Math.pow(2, -10 * t) * wave * 0.5 + 1);
	}
}
