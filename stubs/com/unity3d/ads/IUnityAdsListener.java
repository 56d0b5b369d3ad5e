package com.unity3d.ads;

/** Stand-in for Unity Ads 3's IUnityAdsListener. */
public interface IUnityAdsListener {
	void onUnityAdsReady (String placementId);

	void onUnityAdsStart (String placementId);

	void onUnityAdsFinish (String placementId, UnityAds.FinishState state);

	void onUnityAdsError (UnityAds.UnityAdsError error, String message);
}
