// Stand-in for the engine (no drawing, no sound device): an easing curve, 0 at the start, 1 at the end.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
