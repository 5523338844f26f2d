/*
 * Stand-in for the ad SDK's banner size: a plain ad-service stand-in.
 */
package com.qq.e.ads;

public class AdSize {
	final int mWidth;
	final int mHeight;

	public AdSize(final int pWidth, final int pHeight, final String pName) {
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
