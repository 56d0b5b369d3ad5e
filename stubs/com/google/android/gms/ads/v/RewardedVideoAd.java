package com.google.android.gms.ads.v;

/** Stand-in for AdMob's RewardedVideoAd, reduced to a plain API. No ad network is reached: an ad loads at once, and
 * an ad shown finishes at once as watched, through the listener (opened, started, completed, rewarded, closed). */
public class RewardedVideoAd {
	private d listener;
	private boolean loaded;

	public void setRewardedVideoAdListener (d listener) {
		this.listener = listener;
	}

	public void loadAd (String adUnitId) {
		loaded = true;
		listener.M();
	}

	public boolean isLoaded () {
		return loaded;
	}

	/** Plays the loaded ad to the end; does nothing if none is loaded. */
	public void show () {
		if (!loaded) return;
		loaded = false;
		listener.O();
		listener.U();
		listener.i();
		listener.a(new b_2());
		listener.J();
	}
}
