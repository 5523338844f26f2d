/*
 * Stand-in for the ad SDK's interstitial listener: a plain ad-service stand-in, no ad network.
 */
package com.qq.e.ads;

public interface InterstitialAdListener {
	void onFail();

	void onBack();

	void onAdReceive();
}
