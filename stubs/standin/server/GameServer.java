package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Stand-in for the game's backend server, run in-process. It keeps what it is sent (nicknames, stage and raid
 * scores, cloud saves, support copies, claimed codes, events) in one properties file, so that a later start finds
 * it, and answers from that in the reply strings the game reads ("true,...", "false", a rank, JSON). Nothing is
 * canned: reward codes, coupons and mail exist only once added with addCode, addCoupon and addMail.
 */
public class GameServer {
	private static final int RANKING_SIZE = 100;

	private final File file;
	private final Properties data = new Properties();

	public GameServer(File file) {
		this.file = file;
		try (InputStream in = new FileInputStream(file)) {
			data.load(in);
		} catch (IOException e) {
			// no state yet: the first start
		}
	}

	/** The server clock in ms: the device's clock (TimeUtils), which the host moves. */
	private long time() {
		return com.badlogic.gdx.utils.s0.a();
	}

	/** The session key: the server clock in ms as a decimal string. */
	public String sessionKey() {
		return Long.toString(time());
	}

	/** Counts an analytics event. */
	public synchronized void event(String name) {
		String count = get("event", name);
		put("event", name, Integer.toString(count == null ? 1 : Integer.parseInt(count) + 1));
		save();
	}

	/**
	 * Registers (mode 'N') or changes (mode 'U') the account's nickname. Names are unique: one that another account
	 * holds answers "false". Otherwise "true,account,name", or "true,name" for a change.
	 */
	public synchronized String setNickName(char mode, String account, String name) {
		for (String other : keys("nick"))
			if (!other.equals(account) && name.equalsIgnoreCase(get("nick", other))) return "false";
		put("nick", account, name);
		save();
		return mode == 'U' ? "true," + name : "true," + account + "," + name;
	}

	/** Keeps the account's best stage and the medal it shows in the ranking. */
	public synchronized void submitStage(String account, int stage, String medalId) {
		put("stage", account, Integer.toString(stage));
		put("medal", account, medalId);
		save();
	}

	/** Keeps the account's best raid (boss) score, as shown (symbol), with the mode and the player's summary. */
	public synchronized void submitRaid(String account, char mode, double score, String symbol, String medalId,
		String summary) {
		put("raid", account, Double.toString(score));
		put("raidSymbol", account, symbol);
		put("raidMode", account, String.valueOf(mode));
		put("raidInfo", account, summary);
		put("medal", account, medalId);
		save();
	}

	/** The best stages, highest first: a JSON array of {userId, userNm, stage, medalId}. */
	public synchronized String stageRanking() {
		return ranking("stage", "stage", "stage");
	}

	/** The best raid scores, highest first: a JSON array of {userId, userNm, scoreSymbol, medalId}. */
	public synchronized String raidRanking() {
		return ranking("raid", "raidSymbol", "scoreSymbol");
	}

	/** The account's place in the stage ranking (1 = first), or "" without a submitted stage. */
	public synchronized String stageRank(String account) {
		return rank("stage", account);
	}

	/** The account's place in the raid ranking (1 = first), or "" without a submitted score. */
	public synchronized String raidRank(String account) {
		return rank("raid", account);
	}

	/**
	 * The raid ranking reward, once per server day: the account's raid rank, "reward" when it was already given
	 * today, or "" without a submitted score.
	 */
	public synchronized String rankReward(String account) {
		String rank = rank("raid", account);
		if (rank.isEmpty()) return rank;
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(time()));
		if (day.equals(get("rewardDay", account))) return "reward";
		put("rewardDay", account, day);
		save();
		return rank;
	}

	/** Keeps the account's cloud save with the level and best wave it shows; answers its save info. */
	public synchronized Map<String, String> saveCloud(String account, String save, int playLevel, int bestWave) {
		put("save", account, save);
		put("saveTime", account, sessionKey());
		put("playLevel", account, Integer.toString(playLevel));
		put("bestWave", account, Integer.toString(bestWave));
		save();
		return saveInfo(account);
	}

	/** The account's cloud save, or null. */
	public synchronized String loadCloud(String account) {
		return get("save", account);
	}

	/** saveTime and saveServerTime (server ms), playLevel and bestWave of the account's cloud save, or null. */
	public synchronized Map<String, String> saveInfo(String account) {
		String time = get("saveTime", account);
		if (time == null) return null;
		Map<String, String> info = new HashMap<>();
		info.put("saveTime", time);
		info.put("saveServerTime", time);
		info.put("playLevel", get("playLevel", account));
		info.put("bestWave", get("bestWave", account));
		return info;
	}

	/** Keeps a support copy of a player's data under the id; answers "true". */
	public synchronized String saveSupport(String id, String save) {
		put("support", id, save);
		save();
		return "true";
	}

	/** The support copy kept under the id, or null. */
	public synchronized String loadSupport(String id) {
		return get("support", id);
	}

	/** Makes a code valid: the JSON handed to the user who claims it (rewardType, rewardData, rewardSql). */
	public synchronized void addCode(String code, String reward) {
		put("code", code, reward);
		save();
	}

	/** Claims a code for the user, once per user: its reward JSON, or "false" for an unknown or claimed code. */
	public synchronized String redeemCode(String code, String user) {
		String reward = get("code", code);
		String claim = user + "/" + code;
		if (reward == null || get("claim", claim) != null) return "false";
		put("claim", claim, sessionKey());
		save();
		return reward;
	}

	/** Adds a coupon: its JSON (begin, end, level, rewardId, rewardData). */
	public synchronized void addCoupon(String code, String coupon) {
		put("coupon", code, coupon);
		save();
	}

	/** The coupons: a JSON object keyed by code. */
	public synchronized String coupons() {
		return object("coupon");
	}

	/** Adds a mail: its JSON (begin, end as yyyyMMdd, rewardId, rewardData, msg). */
	public synchronized void addMail(String id, String mail) {
		put("mail", id, mail);
		save();
	}

	/** The mail list: a JSON object keyed by mail id. */
	public synchronized String mail() {
		return object("mail");
	}

	private String get(String table, String key) {
		return data.getProperty(table + "/" + key);
	}

	private void put(String table, String key, String value) {
		data.setProperty(table + "/" + key, value);
	}

	/** The keys of a table. */
	private List<String> keys(String table) {
		List<String> keys = new ArrayList<>();
		for (String name : data.stringPropertyNames())
			if (name.startsWith(table + "/")) keys.add(name.substring(table.length() + 1));
		return keys;
	}

	/** The accounts of a score table, best score first. */
	private List<String> ranked(String table) {
		List<String> accounts = keys(table);
		accounts.sort((a, b) -> Double.compare(Double.parseDouble(get(table, b)), Double.parseDouble(get(table, a))));
		return accounts;
	}

	private String rank(String table, String account) {
		int index = ranked(table).indexOf(account);
		return index < 0 ? "" : Integer.toString(index + 1);
	}

	/** The first accounts of a score table as a JSON array; field holds the value kept in the table shown. */
	private String ranking(String table, String shown, String field) {
		StringBuilder json = new StringBuilder("[");
		List<String> accounts = ranked(table);
		for (int i = 0; i < accounts.size() && i < RANKING_SIZE; i++) {
			String account = accounts.get(i);
			String name = get("nick", account);
			if (i > 0) json.append(',');
			json.append("{\"userId\":").append(JSONObject.quote(account));
			json.append(",\"userNm\":").append(JSONObject.quote(name == null ? "" : name));
			json.append(",\"").append(field).append("\":").append(JSONObject.quote(get(shown, account)));
			json.append(",\"medalId\":").append(JSONObject.quote(get("medal", account))).append('}');
		}
		return json.append(']').toString();
	}

	/** A table of JSON values as one JSON object keyed by its keys. */
	private String object(String table) {
		StringBuilder json = new StringBuilder("{");
		for (String key : keys(table)) {
			if (json.length() > 1) json.append(',');
			json.append(JSONObject.quote(key)).append(':').append(get(table, key));
		}
		return json.append('}').toString();
	}

	private void save() {
		try (OutputStream out = new FileOutputStream(file)) {
			data.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
