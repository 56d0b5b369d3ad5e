package com.zalnerex.dh.game.atap.audio;

import com.zalnerex.dh.game.atap.assets.Logger;

/**
 * Bridge to the platform (the Android launcher implements it): messages, sign-in, the server
 * clock, ads, billing, cloud save, rankings, coupons and notifications. Methods that return a
 * String block on the server and are called from worker threads; the Logger ones answer later
 * through info (success) or error (failure).
 */
public interface DataStore {
	/** Shows text to the player; fatal is true after an error that stops the game. */
	void showMessage(String text, boolean fatal);

	/** Asks the server for its time (ms, decimal) and hands it to listener.info. */
	void requestServerTime(Logger listener);
	/** Same as requestServerTime. */
	void a(Logger listener);

	/** Schedules the local notification id to fire at the given time (ms). */
	void scheduleNotification(int id, long when);
	void signIn();
	void onSignedIn();
	boolean isSignedIn();
	/** Called once the game data is loaded. */
	void onDataLoaded();

	void saveToCloud(Logger listener);
	void loadFromCloud(Logger listener);

	/** Reloads the game in the language that is now stored. */
	void applyLanguage();
	String fetchStageRanking();
	String fetchRaidRanking();
	String fetchMyStageRank();
	String requestRankReward();
	/** The session key: the server time in ms as a decimal string, or null. */
	String fetchSessionKey();
	boolean isNetworkAvailable();
	boolean isConnected();

	/** Same as isConnected; read through UiHelper.platform. */
	default boolean isOnline() {
		return isConnected();
	}

	String setNickName(char mode, String name);
	String fetchMyRaidRank(char mode);

	String redeemCode(String code);
	String loadCoupons(String type);
	String restoreData(String id);
	String saveData(String id);
	void showRewardAd();
	void openUrl(String url);

	void sendEvent(String name);
	void openContact();

	void fetchSaveInfo(Logger listener);
	void initData(Logger listener);
	/** Fetches the list named type (the mail list "b"), which the launcher also keeps in UiHelper.dataMap under type. */
	String fetchData(String type);

	/** True when the server clock can be read with m(). */
	boolean r();
	/** The server time in ms as a decimal string (blocking). */
	String m();

	void showRewardedAd();
	boolean isRewardedAdReady();
	/** Called when a rewarded ad is closed. */
	void onRewardClosed();
	/** Starts the billing flow for a product; the result reaches UiHelper.gameState. */
	void purchase(String productId);
	/** Sends a boss score to the ranking; read through UiHelper.rankingService. */
	void submitScore(char mode, double score, String userId, String userName, String summary);
}
