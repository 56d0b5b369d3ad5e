package com.google.android.gms.ads.v;

/** Stand-in for AdMob's RewardedVideoAdListener (obfuscated name com.google.android.gms.ads.v.d). Which of the
 * obfuscated no-argument names is which event is this stand-in's choice; only J (closed) does anything in the game. */
public interface d {
	/** onRewardedVideoAdLoaded */
	void M ();

	/** onRewardedVideoAdOpened */
	void O ();

	/** onRewardedVideoStarted */
	void U ();

	/** onRewardedVideoCompleted */
	void i ();

	/** onRewarded */
	void a (b_2 reward);

	/** onRewardedVideoAdClosed */
	void J ();

	/** onRewardedVideoAdLeftApplication */
	void h ();

	/** onRewardedVideoAdFailedToLoad */
	void c (int errorCode);
}
