/*
 * Turns finished ad callbacks into a reward signal: a completed Unity ad or a call to
 * a(rewardItem) invokes listener.info with an empty string, and J() notifies UiHelper.gameCamera;
 * every other callback does nothing.
 */
package com.zalnerex.dh.game.atap.assets;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class RewardAdListener implements com.google.android.gms.ads.v.d, IUnityAdsListener {
	public Logger listener;

	public RewardAdListener() {

	}
	
	@Override
	public void M() {
	}

	@Override
	public void onUnityAdsReady(String placementId) {
	}

	@Override
	public void onUnityAdsStart(String placementId) {
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
	}

	@Override
	public void J() {
		if (UiHelper.gameCamera != null) {
			UiHelper.gameCamera.onRewardClosed();
		}
	}

	@Override
	public void O() {

	}

	@Override
	public void U() {

	}

	@Override
	public void c(int i) {

	}

	@Override
	public void i() {

	}

	@Override
	public void h() {

	}

	public void notifyReward() {
		// Does nothing until a listener is assigned.
		if (listener != null) {
			listener.info("");
		}
	}

	@Override
	public void onUnityAdsFinish(String videoId, UnityAds.FinishState state) {
		// Skipped or errored plays give no reward; only COMPLETED calls notifyReward().
		if (state == UnityAds.FinishState.SKIPPED)
		{
			// do nothing
		}
		else if (UnityAds.FinishState.COMPLETED == state)
		{
			notifyReward();
		}
	}

	@Override
	public void a(com.google.android.gms.ads.v.b_2 rewardItem) {
		notifyReward();
	}

}
