package com.cat.tools;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts StartCS's banner at the bottom centre of the frame that holds the game's view, starts its
 * interstitial, and logs StartCS's messages.
 */
public class CatLayout {

	private static final String TAG = "CatLayout";

	public static void LogCat(final String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static View createLayout(final Activity pActivity, final FrameLayout pFrameLayout) {
		pFrameLayout.addView(StartCS.createView(pActivity), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
		StartCS.start(pActivity);
		return pFrameLayout;
	}
}
