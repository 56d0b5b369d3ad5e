package com.zalnerex.dh.game.atap;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.v.RewardedVideoAd;
import com.unity3d.ads.UnityAds;
import standin.account.GamesSignIn;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.PurchaseHandler;
import com.zalnerex.dh.game.atap.assets.RewardAdListener;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.DataStore;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.db.api.SqlDatabaseOpener;
import com.zalnerex.dh.game.atap.db.sqlite.SqliteDatabaseFactory;
import standin.server.GameServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The Activity that Android starts. It starts the game and is its platform side (DataStore): messages, sign-in,
 * the server clock, ads, billing, cloud save, rankings, codes, mail and notifications. Server calls go to the
 * in-process game server, whose state is kept in the app's files.
 */
public class AndroidLauncher extends AndroidApplication implements DataStore {
	/** The key the data files are encrypted with. */
	private static final String DATA_KEY = "k7Qz2mVx9LpA4sTe";
	/** The store channel: it prefixes the preferences name and is the channel the coupon dialog checks. */
	private static final String CHANNEL = "google";
	/** The rewarded-video ad unit and placement. */
	private static final String AD_PLACEMENT = "rewardedVideo";
	/** The game's tables (GameDataStore.createDatabase); cloud saves and support copies hold their rows. */
	private static final String[] TABLES = { "master", "activeTime", "quest", "weapon", "item", "craft", "artifact",
		"dataInfos", "shop", "raid", "coupon" };

	GameServer server;
	private GamesSignIn games;
	private BillingClient billing;
	private RewardedVideoAd rewardedAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CipherUtil.getInstance().init(DATA_KEY);
		server = new GameServer(getFileStreamPath("server.properties"));
		games = new GamesSignIn(getFileStreamPath("player"));

		UiHelper.platform = this;
		UiHelper.timeSource = this;
		UiHelper.rankingService = this;
		UiHelper.gameView = new RewardAdListener();
		rewardedAd = new RewardedVideoAd();
		rewardedAd.setRewardedVideoAdListener(UiHelper.gameView);
		rewardedAd.loadAd(AD_PLACEMENT);
		UnityAds.initialize(this, getPackageName(), UiHelper.gameView);
		UiHelper.gameState = new PurchaseHandler();
		billing = new BillingClient(this::onPurchasesUpdated);
		SqlDatabaseOpener.setFactory(new SqliteDatabaseFactory(this));

		GameMain game = new GameMain(this);
		game.startScreenName = CHANNEL;
		try {
			game.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			game.version = "";
		}
		initialize(game);
	}

	/** A fatal message (the game cannot go on) is a dialog that closes the app; any other a toast. */
	@Override
	public void showMessage(final String text, final boolean fatal) {
		runOnUiThread(() -> {
			if (fatal) {
				new AlertDialog.Builder(this).setMessage(text).setCancelable(false)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
			} else {
				Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void requestServerTime(Logger listener) {
		listener.info(server.sessionKey());
	}

	@Override
	public void a(Logger listener) {
		requestServerTime(listener);
	}

	/** The alarm broadcasts to MyNotification, whose "id" extra picks the text. */
	@Override
	public void scheduleNotification(int id, long when) {
		Intent intent = new Intent(this, MyNotification.class).putExtra("id", id);
		PendingIntent pending = PendingIntent.getBroadcast(this, id, intent,
			PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, when, pending);
	}

	@Override
	public void signIn() {
		games.signIn();
		onSignedIn();
	}

	/** The player id, the save info of the account's cloud save and the mail list. */
	@Override
	public void onSignedIn() {
		UiHelper.nickname = games.getPlayerId();
		loadSaveInfo();
		fetchData("b");
	}

	@Override
	public boolean isSignedIn() {
		return games.isSignedIn();
	}

	/** Nothing waits for the game data here. */
	@Override
	public void onDataLoaded() {
	}

	/** Saves the game's tables in the signed-in account's cloud save. */
	@Override
	public void saveToCloud(Logger listener) {
		try {
			UiHelper.serverConfig.putAll(server.saveCloud(games.getPlayerId(), dumpTables(),
				GameState.getInstance().getLevel(), GameDataStore.getInstance().getBestWave()));
			listener.info(UiHelper.translate("other.save.success"));
		} catch (JSONException | RuntimeException ex) {
			listener.error(UiHelper.translate("error.again"));
		}
	}

	/** Replaces the game's tables by the account's cloud save and restarts the game on them. */
	@Override
	public void loadFromCloud(Logger listener) {
		String save = server.loadCloud(games.getPlayerId());
		if (save == null) {
			listener.error(UiHelper.translate("other.load.notData"));
		} else if (restoreTables(save)) {
			listener.info("success");
		} else {
			listener.error(UiHelper.translate("error.again"));
		}
	}

	/** Answers once the account's save info is in serverConfig; fails when the account has no cloud save. */
	@Override
	public void fetchSaveInfo(Logger listener) {
		if (loadSaveInfo()) {
			listener.info("");
		} else {
			listener.error(UiHelper.translate("other.load.notData"));
		}
	}

	/** Restarts the game, which then reads the language that is now stored. */
	@Override
	public void applyLanguage() {
		restart(0);
	}

	/** The stage ranking, after the player's own best stage was sent. */
	@Override
	public String fetchStageRanking() {
		submitStage();
		return server.stageRanking();
	}

	@Override
	public String fetchRaidRanking() {
		return server.raidRanking();
	}

	@Override
	public String fetchMyStageRank() {
		submitStage();
		return server.stageRank(userId());
	}

	/** The player's place among the raid scores; the best score of any mode counts. */
	@Override
	public String fetchMyRaidRank(char mode) {
		return server.raidRank(userId());
	}

	@Override
	public String requestRankReward() {
		return server.rankReward(userId());
	}

	@Override
	public void submitScore(char mode, double score, String userId, String userName, String summary) {
		if (userId.length() > 0) {
			server.submitRaid(userId, mode, score, UiHelper.formatShort(score), medalId(), summary);
		}
	}

	@Override
	public String fetchSessionKey() {
		return server.sessionKey();
	}

	/** Whether the device is online: the in-process server is reached over the device's network like any server. */
	@Override
	public boolean isNetworkAvailable() {
		return isConnected();
	}

	/** Whether the device is online, as the store and the ad networks need it. */
	@Override
	public boolean isConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Registers the nickname for the player's account: the stored user id, else the signed-in player id. */
	@Override
	public String setNickName(char mode, String name) {
		String account = userId();
		if (account.length() == 0) {
			games.signIn();
			account = games.getPlayerId();
		}
		return server.setNickName(mode, account, name);
	}

	@Override
	public String redeemCode(String code) {
		return server.redeemCode(code, userId());
	}

	/** The coupons, encrypted as the coupon dialog reads them, by a cipher of its own: this runs beside the render thread. */
	@Override
	public String loadCoupons(String type) {
		try {
			CipherUtil cipher = new CipherUtil();
			cipher.init(DATA_KEY);
			return cipher.encrypt(server.coupons());
		} catch (GeneralSecurityException ex) {
			return "";
		}
	}

	/** Replaces the game's tables by the support copy kept under the id and restarts the game on them. */
	@Override
	public String restoreData(String id) {
		String save = server.loadSupport(id);
		return String.valueOf(save != null && restoreTables(save));
	}

	/** Sends a support copy of the game's tables, kept under the player's user id. */
	@Override
	public String saveData(String id) {
		try {
			return server.saveSupport(userId(), dumpTables());
		} catch (JSONException | RuntimeException ex) {
			return "false";
		}
	}

	/** Plays a Unity rewarded video; the payout reaches UiHelper.gameView. */
	@Override
	public void showRewardAd() {
		if (UnityAds.isReady(AD_PLACEMENT)) {
			UnityAds.show(this, AD_PLACEMENT);
		}
	}

	@Override
	public void openUrl(String url) {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void sendEvent(String name) {
		server.event(name);
	}

	/** A mail to support, naming the player's user id. */
	@Override
	public void openContact() {
		start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
			.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
			.putExtra(Intent.EXTRA_TEXT, "userId: " + userId()));
	}

	/**
	 * Resets the player's data (all tables emptied, so that the game starts anew) and restarts the game. A support
	 * code: valid only when the server was given the code "initdata", once per user.
	 */
	@Override
	public void initData(Logger listener) {
		if (server.redeemCode("initdata", userId()).equals("false")) {
			listener.error(UiHelper.translate("error.useError"));
		} else if (restoreTables("{}")) {
			listener.info("success");
		} else {
			listener.error(UiHelper.translate("error.again"));
		}
	}

	/** The mail list, also kept in UiHelper.dataMap under the type. */
	@Override
	public String fetchData(String type) {
		String list = server.mail();
		UiHelper.dataMap.put(type, list);
		return list;
	}

	@Override
	public boolean r() {
		return true;
	}

	@Override
	public String m() {
		return server.sessionKey();
	}

	/** Plays an AdMob rewarded video; the payout reaches UiHelper.gameView. */
	@Override
	public void showRewardedAd() {
		rewardedAd.show();
	}

	@Override
	public boolean isRewardedAdReady() {
		return rewardedAd.isLoaded();
	}

	/** Loads the next rewarded video. */
	@Override
	public void onRewardClosed() {
		rewardedAd.loadAd(AD_PLACEMENT);
	}

	@Override
	public void purchase(String productId) {
		UiHelper.gameState.productId = productId;
		billing.launchBillingFlow(this, productId);
	}

	/** A bought product is consumed, and the purchase handler grants it; a failed flow reaches the handler too. */
	private void onPurchasesUpdated(e result, List<Purchase> purchases) {
		if (result.a() != BillingClient.OK) {
			UiHelper.gameState.a(result, null);
			return;
		}
		for (Purchase purchase : purchases) {
			UiHelper.gameState.productId = purchase.getProducts().get(0);
			UiHelper.gameState.orderId = purchase.getOrderId();
			billing.consumeAsync(purchase.getPurchaseToken(), UiHelper.gameState);
		}
	}

	/** The player's user id (GameDataStore), empty before a nickname is registered. */
	private String userId() {
		return GameDataStore.getInstance().getValue("userId");
	}

	private String medalId() {
		return GameDataStore.getInstance().getValueOr("medalId", "1");
	}

	/** Sends the player's best stage to the ranking. */
	private void submitStage() {
		if (userId().length() > 0) {
			server.submitStage(userId(), GameDataStore.getInstance().getBestWave(), medalId());
		}
	}

	/** Puts the save info of the signed-in account's cloud save into serverConfig; false when there is none. */
	private boolean loadSaveInfo() {
		Map<String, String> info = server.saveInfo(games.getPlayerId());
		if (info != null) {
			UiHelper.serverConfig.putAll(info);
		}
		return info != null;
	}

	private void start(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// no app on the device handles it: nothing opens
		}
	}

	/** Recreates the activity, and so the game, after the delay (ms) from the main thread. */
	private void restart(long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(this::recreate, delay);
	}

	private SQLiteDatabase openTables(int flags) {
		return SQLiteDatabase.openDatabase(getDatabasePath("db.db3").getPath(), null, flags);
	}

	/** The rows of the game's tables as JSON: each table an array of its column names, then one array per row. */
	private String dumpTables() throws JSONException {
		SQLiteDatabase db = openTables(SQLiteDatabase.OPEN_READONLY);
		try {
			JSONObject dump = new JSONObject();
			for (String table : TABLES) {
				Cursor cursor = db.query(table, null, null, null, null, null, null);
				JSONArray rows = new JSONArray().put(new JSONArray(Arrays.asList(cursor.getColumnNames())));
				while (cursor.moveToNext()) {
					JSONArray row = new JSONArray();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						row.put(cursor.isNull(i) ? JSONObject.NULL : cursor.getString(i));
					}
					rows.put(row);
				}
				cursor.close();
				dump.put(table, rows);
			}
			return dump.toString();
		} finally {
			db.close();
		}
	}

	/**
	 * Replaces the rows of the game's tables by those of a dump (a table it lacks is emptied) in one transaction,
	 * then restarts the game so that it reads them. False when the dump could not be written.
	 */
	private boolean restoreTables(String save) {
		SQLiteDatabase db = openTables(SQLiteDatabase.OPEN_READWRITE);
		db.beginTransaction();
		try {
			JSONObject dump = new JSONObject(save);
			for (String table : TABLES) {
				db.delete(table, null, null);
				JSONArray rows = dump.optJSONArray(table);
				for (int r = 1; rows != null && r < rows.length(); r++) {
					JSONArray columns = rows.getJSONArray(0), row = rows.getJSONArray(r);
					ContentValues values = new ContentValues();
					for (int i = 0; i < columns.length(); i++) {
						values.put(columns.getString(i), row.isNull(i) ? null : row.getString(i));
					}
					db.insertOrThrow(table, null, values);
				}
			}
			db.setTransactionSuccessful();
		} catch (JSONException | RuntimeException ex) {
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
		restart(1500);
		return true;
	}
}
