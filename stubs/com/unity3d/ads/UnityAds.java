package com.unity3d.ads;

import android.app.Activity;

/** Stand-in for Unity Ads 3's UnityAds. No ad network is reached: once initialised every placement is ready, and an
 * ad shown finishes at once as COMPLETED, through the listener. */
public final class UnityAds {
	public enum FinishState {
		SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED
	}

	private static IUnityAdsListener listener;

	private UnityAds () {
	}

	public static void initialize (Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static boolean isReady (String placementId) {
		return listener != null;
	}

	public static void show (Activity activity, String placementId) {
		if (listener == null) return;
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
