/*
 * Stand-in for the ad SDK's interstitial: a plain ad-service stand-in. loadAd reports an ad on the
 * main looper, and show displays nothing.
 */
package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private InterstitialAdListener mListener;

	public InterstitialAd(final Context pContext, final String pAppId, final String pPosId) {
	}

	public void setAdListener(final InterstitialAdListener pListener) {
		mListener = pListener;
	}

	public void loadAd() {
		final InterstitialAdListener listener = mListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(listener::onAdReceive);
		}
	}

	public void show() {
	}
}
