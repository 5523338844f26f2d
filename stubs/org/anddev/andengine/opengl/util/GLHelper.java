// Stand-in for the engine (no drawing, no sound device): GL state helpers, all no-ops.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableDither(final GL10 pGL) {
	}
}
