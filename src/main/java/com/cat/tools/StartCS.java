/*
 * Loads and shows interstitial ads and builds a banner view from the com.qq.e.ads SDK. Apart from
 * the listener interface, it reaches the SDK classes only through reflection. start() first passes
 * checkTime, which allows one attempt per 900 seconds of elapsed real time, then builds the
 * interstitial, attaches a listener and calls loadAd. When the ad arrives, the listener shows it
 * and clears the shared static references. destory() resets the timer so the next start() runs at
 * once, and createView() works on its own, falling back to an empty View when a reflection step
 * throws a caught exception.
 */
package com.cat.tools;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.qq.e.ads.InterstitialAdListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StartCS {
	/**
	 * SystemClock.elapsedRealtime() of the last attempt that passed checkTime; 0 means no waiting
	 * window is open.
	 */
	private static long mStartTime = 0;
	/**
	 * 900 * 1000 ms, that is 15 minutes between interstitial attempts.
	 */
	private static long MAX_TIME = 900 * 1000;
	/**
	 * Shared with the listener and cleared after show, fail or back, so a finished interstitial is
	 * never shown again.
	 */
	private static Object mInterstitialObject = null;
	private static Class<?> mInterstitialClass = null;
	
	public static void start(final Context context) {
		if (context != null) {
			// checkTime casts the context to Activity, so a non-Activity context throws
			// ClassCastException here.
			if (checkTime(context)) {
				// Drops any earlier interstitial before a new one is built.
				clear();
				try {
					mInterstitialClass = Class.forName("com.qq.e.ads.InterstitialAd");
					Constructor<?> constructor = mInterstitialClass.getConstructor(Context.class, String.class, String.class);
					mInterstitialObject = constructor.newInstance(context, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
				// A caught exception above leaves one of these null; resetting mStartTime removes
				// the 15-minute wait for the next call.
				if (mInterstitialClass == null || mInterstitialObject == null) {
				    mStartTime = 0;
	                clear();
				    return;
				}
		        InterstitialAdListener listener = new InterstitialAdListener() {
		            @Override
		            public void onFail() {
		            	StartCS.clear();
		            }

		            @Override
		            public void onBack() {
		            	StartCS.clear();
		            }

		            @Override
		            public void onAdReceive() {
		                // Checked because destory or a later start may have cleared the references
		                // before the ad arrived.
		                if (mInterstitialClass != null && mInterstitialObject != null) {
		                	try {
		                		Method method = mInterstitialClass.getMethod("show");
		                		method.invoke(mInterstitialObject);
		                		CatLayout.LogCat("StartCS show sucess!!");
		                	} catch (NoSuchMethodException e) {
		                		e.printStackTrace();
		                	} catch (IllegalArgumentException e) {
		                		e.printStackTrace();
		                	} catch (IllegalAccessException e) {
		                		e.printStackTrace();
		                	} catch (InvocationTargetException e) {
		                		e.printStackTrace();
		                	}
		                }
		                // Cleared whether or not show succeeded; mStartTime stays set, so the
		                // 15-minute window still applies.
		                StartCS.clear();
		            }

		        };
		        try {
		        	Method method = mInterstitialClass.getMethod("setAdListener", InterstitialAdListener.class);
		        	method.invoke(mInterstitialObject, listener);
		        	method = mInterstitialClass.getMethod("loadAd");
		        	method.invoke(mInterstitialObject);
		        	CatLayout.LogCat("StartCS loadAd sucess!!");
		        	// Returning here keeps mStartTime set, which starts the waiting window.
		        	return;
		        } catch (NoSuchMethodException e) {
		        	e.printStackTrace();
		        } catch (IllegalArgumentException e) {
		        	e.printStackTrace();
		        } catch (IllegalAccessException e) {
		        	e.printStackTrace();
		        } catch (InvocationTargetException e) {
		        	e.printStackTrace();
		        }
		        // As above: a failed setAdListener or loadAd lets the next call retry at once.
		        mStartTime = 0;
		        clear();
			}
		}
	}
	
	public static View createView(Context context) {
		View view;
		boolean result = false;
		if (context != null) {
			Object mAViewObject = null;
			try {
				Class<?> mASizeClass = Class.forName("com.qq.e.ads.AdSize");
				Constructor<?> constructor = mASizeClass.getConstructor(int.class, int.class, String.class);
				Object mASizeObject = constructor.newInstance(320, 50, "mb");
				Class<?> mAViewClass = Class.forName("com.qq.e.ads.AdView");
				constructor = mAViewClass.getConstructor(Activity.class, mASizeClass, String.class, String.class);
				// The Activity cast is not among the caught exceptions, so a non-Activity context
				// throws out of this method.
				mAViewObject = constructor.newInstance((Activity)context, mASizeObject, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
				Class<?> mARequestClass = Class.forName("com.qq.e.ads.AdRequest");
				constructor = mARequestClass.getConstructor();
				Object mARequestObject = constructor.newInstance();
				Method method = mARequestClass.getMethod("setRefresh", int.class);
				method.invoke(mARequestObject, 40);
				method = mAViewClass.getMethod("fetchAd", mARequestClass);
				method.invoke(mAViewObject, mARequestObject);
				// mAViewObject is never null once newInstance returns, so result is true only when
				// every reflective step finished without a caught exception.
				if (mAViewObject != null)
					result = true;
				else
					result = false;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			if (result)
				view = (View)mAViewObject;
			else
				view = new View(context);
		} else {
			view = new View(context);
		}
		
		return view;
	}
	
	public static void destory(Context context) {
        // Zeroing the timer lets the next start() load at once.
        mStartTime = 0;
        clear();
	}
	
	private static boolean checkTime(Context context) {
		if (((Activity)context).isFinishing()) {
			mStartTime = 0;
			CatLayout.LogCat("checkTime finished!");
			return false;
		}
		long time = SystemClock.elapsedRealtime();
		// The check time > mStartTime ignores a stored time later than now. For example, a start
		// at 100000 ms and a call at 400000 ms give 300 s, which is below 900 s, so the call is
		// refused.
		if (mStartTime > 0 && time > mStartTime && time - mStartTime < MAX_TIME) {
			CatLayout.LogCat("checkTime without time in " + (time - mStartTime)/1000);
			return false;
		}
		
		// The window opens here, before the ad is even built.
		mStartTime = SystemClock.elapsedRealtime();
		return true;
	}
	
	private static void clear() {
		mInterstitialClass = null;
		mInterstitialObject = null;
	}
}
