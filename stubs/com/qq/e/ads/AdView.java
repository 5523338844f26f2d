/*
 * Stand-in for the ad SDK's banner: a plain ad-service stand-in, an empty view of the banner's
 * size that fetches nothing.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAppId, final String pPosId) {
		super(pActivity);
		setMinimumWidth(pAdSize.mWidth);
		setMinimumHeight(pAdSize.mHeight);
	}

	public void fetchAd(final AdRequest pAdRequest) {
	}
}
