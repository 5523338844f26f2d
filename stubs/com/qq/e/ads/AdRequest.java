/*
 * Stand-in for the ad SDK's banner request: a plain ad-service stand-in.
 */
package com.qq.e.ads;

public class AdRequest {
	public void setRefresh(final int pSeconds) {
	}
}
