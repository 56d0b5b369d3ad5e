/*
 * Static helpers shared across the game: UI styles, atlases and popups built on first use and kept
 * in static caches, localized text from a bundle loaded on first use, encoded and encrypted value
 * conversions, the cost, reward and hit-point curves, and number and date formatting. Many of the
 * curves share calcLinear, and calcBaseCost feeds the gold figures in getGoldAmount,
 * calcFairyReward and the treasure branches of calcUpgradeValue. Each dialog helper fetches or
 * creates a popup by key in dialogCache, attaches it to the given stage and places it relative to
 * the design size. atlasCache and dialogCache have no initializer here and must be assigned before
 * the loaders or dialog helpers run, and saveSession must run before getServerTime can return a
 * non-zero time. The lower part of the class forwards other names to these helpers.
 */
package com.zalnerex.dh.game.atap.assets;

import c.a.a.z.a.k.i;
import c.a.a.z.a.k.k;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.a0;
import com.badlogic.gdx.utils.e0;
import com.badlogic.gdx.utils.r;
import com.badlogic.gdx.utils.s;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.audio.Completable;
import com.zalnerex.dh.game.atap.audio.DataStore;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.db.api.DatabaseException;
import com.zalnerex.dh.game.atap.effect.Orb2SubSkill;
import com.zalnerex.dh.game.atap.effect.PoisonOrbEffect;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.popup.AttendanceDialog;
import com.zalnerex.dh.game.atap.popup.BasePopup;
import com.zalnerex.dh.game.atap.popup.BattleResultDialog;
import com.zalnerex.dh.game.atap.popup.BoxPanel;
import com.zalnerex.dh.game.atap.popup.ItemTipPopup;
import com.zalnerex.dh.game.atap.popup.LoadingDialog;
import com.zalnerex.dh.game.atap.popup.PromptPopup;
import com.zalnerex.dh.game.atap.popup.RankPopup;
import com.zalnerex.dh.game.atap.popup.RewardPopup;
import com.zalnerex.dh.game.atap.popup.WeaponMenuDialog;
import com.zalnerex.dh.game.atap.hud.SkillResetButton;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class UiHelper {

	public static c.a.a.z.a.k.h.a_2 defaultButtonStyle;
	/**
	 * Popups cached under fixed keys (attendanceDialog, boxRewardDialog, rewardDialog,
	 * confirmDialog, rankDialog, itemHelpDialog, battleResultDialog), and read back for itemDialog
	 * and weaponMenuDialog. It has no initializer here, so it must be assigned before any show or
	 * get helper runs, because they call b on it with no null check.
	 */
	public static a0<String, BasePopup> dialogCache;
	/**
	 * Shared by loadAtlas, loadAtlasByName and loadMonsterAtlas and keyed by the bare name only.
	 * The first load of a name therefore fixes which file every later call gets, whatever path the
	 * later call would build. It has no initializer here and must be set before the first load.
	 */
	public static HashMap<String, n> atlasCache;
	public static HashMap<String, com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion>> monsterAtlasCache;
	public static HashMap<String, String> stringCacheMap;
	public static m dimBackground;
	/**
	 * The one panel behind every showMessage overload, created by getMessagePanel on first use.
	 */
	public static RewardDialog messagePanel;
	/**
	 * Filled on first call to getLoadingDialog and kept outside dialogCache.
	 */
	public static LoadingDialog loadingDialog;
	public static DataStore gameCamera;
	/**
	 * The platform under the names some callers use: online check and server time, the server
	 * clock for TimeClient, and the boss-score ranking. The launcher sets them with gameCamera.
	 */
	public static DataStore platform;
	public static DataStore timeSource;
	public static DataStore rankingService;
	public static HashMap<String, String> serverConfig;
	public static RewardAdListener gameView;
	public static PurchaseHandler gameState;
	public static boolean isLoading;
	public static boolean debugMode;
	public static boolean soundEnabled = true;
	public static boolean touchEnabled = true;
	public static boolean pendingRefresh;
	// Flags that the battle, menus and settings read: reduced effects and music, muted weapon
	// sounds, paused buff timers and a running cloud save.
	public static boolean reducedMode;
	public static boolean muted;
	public static boolean buffPaused;
	public static boolean syncInProgress;
	/**
	 * Stages up to pageSize take their boss multiplier from the stage data; the last group of a
	 * page (maxPage) is the special one.
	 */
	public static int fixedBossStageLimit = 550;
	public static int specialGroupId = 54;
	public static int pageSize = 550;
	public static int maxPage = 54;
	/**
	 * Encrypted server time written by saveSession; while it is null, getServerTime returns 0.
	 */
	public static String sessionToken;
	/**
	 * The value of s0.a() at the last saveSession, stored through encodeLong and read back with
	 * parseLong.
	 */
	public static String localTimeStamp;
	public static String nickname = "";
	public static HashMap<String, String> dataMap;
	public static k.a_2 listStyle;
	public static i.a_2 checkStyle;
	public static i.a_2 cancelStyle;
	public static i.a_2 infoStyle;
	public static i.a_2 textStyle;
	public static i.a_2 titleStyle;
	public static c.a.a.z.a.k.g.a_2 switchStyle;
	public static c.a.a.z.a.k.g.a_2 toggleStyle;
	public static c.a.a.z.a.k.h.a_2 blueButtonStyle;
	public static c.a.a.z.a.k.h.a_2 greenButtonStyle;
	public static c.a.a.z.a.k.h.a_2 frameStyle;
	/**
	 * One map serves both encryptCached and cacheText, keyed by the source string, so entries from
	 * either method are visible to the other.
	 */
	public static HashMap<String, String> textCache = new HashMap<>();
	/**
	 * The stage resetEffects detaches plain actors from; while it is null, those actors are only
	 * dropped from the list.
	 */
	public static c.a.a.z.a.e mainStage = null;
	public static c.a.a.z.a.e overlayStage = null;
	/**
	 * Lists drained by resetEffects and flushOverlayActors; each method skips its loop while its
	 * list is null.
	 */
	public static com.badlogic.gdx.utils.a_2 stageActors = null;
	public static com.badlogic.gdx.utils.a_2 overlayActors = null;
	/**
	 * The three ids calcFairyReward prices for fairy sources: gem, gold and shopBoxKey.
	 */
	public static String[] currencyItems = new String[] { "gem", "gold", "shopBoxKey" };
	// The fairy draws its reward from the same list.
	public static String[] rewardTypes = currencyItems;
	/**
	 * Null until loadBundle runs; getBundle fills it with the Korean bundle on first use.
	 */
	public static com.badlogic.gdx.utils.m bundle = null;

	/**
	 * An empty key returns an empty string before the bundle is touched, so blank keys never
	 * trigger loading it. Otherwise both arguments go to the bundle's three-argument a lookup. A
	 * null key throws NullPointerException from equals.
	 */
	public static String formatTextPair(String keyStr, String firstArg, String secondArg) {
		if (keyStr.equals("")) {
			return "";
		}
		return getBundle().a(keyStr, firstArg, secondArg);
	}

	/**
	 * The decimal text of v, for example 1500 as "1500", goes through c_2.b. parseLong reverses it
	 * through c_2.a and Long.parseLong.
	 */
	public static String encodeLong(long v) {
		return com.badlogic.gdx.utils.c_2.b(Long.toString(v));
	}

	/**
	 * Builds image/<imageType>/<name>.atlas and loads it through GameAssets.assetManager only when
	 * the name has no cache entry yet. For example, ("ui", "icons") reads image/ui/icons.atlas.
	 */
	public static n loadAtlas(String imageType, String name) {
		if (atlasCache.get(name) == null) {
			n atlas = GameAssets.assetManager.a("image/" + imageType + "/" + name + ".atlas", n.class);
			atlasCache.put(name, atlas);
		}
		return atlasCache.get(name);
	}

	/**
	 * Same empty-key shortcut as formatTextPair, with one format argument; formatText,
	 * translateFormat, translateWithArg and getFormattedText all come here.
	 */
	public static String translate(String keyStr, String firstArg) {
		if (keyStr.equals("")) {
			return "";
		}
		return getBundle().a(keyStr, firstArg);
	}

	/**
	 * Empty input returns an empty string without calling c_2.a; null throws from length().
	 */
	public static String decodeOrEmpty(String v) {
		return decodeOrDefault(v, "");
	}

	/**
	 * Empty text stays empty instead of going through c_2.b, so a stored empty value comes back as
	 * empty from decodeOrEmpty.
	 */
	public static String encode(String v) {
		return v.length() > 0 ? com.badlogic.gdx.utils.c_2.b(v) : "";
	}

	/**
	 * Uses the name as both folder and file, so "gui" reads image/gui/gui.atlas. Every gui-based
	 * style getter in this class loads through here.
	 */
	public static n loadAtlasByName(String name) {
		if (atlasCache.get(name) == null) {
			n atlas = GameAssets.assetManager.a("image/" + name + "/" + name + ".atlas", n.class);
			atlasCache.put(name, atlas);
		}
		return atlasCache.get(name);
	}

	/**
	 * Stores CipherUtil's encrypt result per input. The first call for a string encrypts it and
	 * stores the result; later calls return the stored text without encrypting again. Because
	 * cacheText writes to the same map, a key it stored comes back here unchanged. The cipher
	 * exceptions can only arise on a cache miss.
	 */
	public static String encryptCached(String v) throws BadPaddingException, IllegalBlockSizeException {
		if (textCache.get(v) != null) {
			return textCache.get(v);
		} else {
			String result = CipherUtil.getInstance().encrypt(v);
			textCache.put(v, result);
			return result;
		}
	}

	/**
	 * The no-argument lookup behind getText and getString, with the same empty-key shortcut.
	 */
	public static String translate(String keyStr) {
		if (keyStr.equals("")) {
			return "";
		}
		return getBundle().a(keyStr);
	}

	/**
	 * Reads image/monster/<name>.atlas. The cache is keyed by name alone, so if an atlas with the
	 * same name was first loaded another way, that atlas is returned instead.
	 */
	public static n loadMonsterAtlas(String name) {
		if (atlasCache.get(name) == null) {
			n atlas = GameAssets.assetManager.a("image/monster/" + name + ".atlas", n.class);
			atlasCache.put(name, atlas);
		}
		return atlasCache.get(name);
	}

	/**
	 * Built once with FONT_NUMS2 in field a and then shared. getRoundStyle returns this same
	 * object, so a change made through either caller shows in both.
	 */
	public static i.a_2 getTextStyle() {
		if (textStyle == null) {
			textStyle = new i.a_2();
			textStyle.a = GameAssets.assetManager.a(GameAssets.FONT_NUMS2, com.badlogic.gdx.graphics.g2d.c_2.class);
		}
		return textStyle;
	}

	/**
	 * Only "ko" selects bundle_ko; every other code falls back to bundle_en, while the Locale
	 * still takes the given code.
	 */
	public static void loadBundle(String lang) {
		bundle = com.badlogic.gdx.utils.m.a(lang.equals("ko") ? c.a.a.i.e.b("lang/bundle_ko") : c.a.a.i.e.b("lang/bundle_en"), new Locale(lang));
	}

	/**
	 * Defaults to Korean when nothing has been loaded yet. A later loadBundle replaces the bundle
	 * for later lookups only; strings fetched earlier keep their Korean text.
	 */
	public static com.badlogic.gdx.utils.m getBundle() {
		if (bundle == null) {
			loadBundle("ko");
		}
		return bundle;
	}

	/**
	 * Created once with the shared dim background in d and FONT_MEDIUM in b; later calls return
	 * the same instance.
	 */
	public static LoadingDialog getLoadingDialog() {
		if (loadingDialog == null) {
			com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
			style.d = getDimBackground();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			loadingDialog = new LoadingDialog("", style);
		}
		return loadingDialog;
	}

	/**
	 * Builds a new twelve-entry array on each call, so a caller may change its copy; getRankRanges
	 * also returns twelve entries.
	 */
	public static String[] getRankMilestones() {
		return new String[] { "1000", "900", "800", "700", "600", "500", "400", "300", "250", "200", "150", "100" };
	}

	public static String[] getRankRanges() {
		return new String[] { "1st", "2~5th", "6~10th", "11~25th", "26~50th", "51~75th", "76~100th", "101~200th", "201~500th", "501~1000th", "1001~2000th", "2001~" };
	}

	/**
	 * Decrypts sessionToken back to the number saveSession stored, then adds how far s0.a() has
	 * moved since localTimeStamp was recorded. For example, a stored value of 1,000,000 with
	 * s0.a() now 5,000 higher gives 1,005,000. A decrypt or parse failure prints the stack trace
	 * and yields 0, the same result as having no token.
	 */
	public static long getServerTime() {
		if (sessionToken == null) {
			return 0;
		} else {
			long result = 0L;
			try {
				result = Long.parseLong(CipherUtil.getInstance().decrypt(sessionToken)) + (s0.a() - UiHelper.parseLong(localTimeStamp));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Creates the shared panel on first call. On every call, not only the first, the panel's M()
	 * runs first whenever C() is non-null, then the panel is returned.
	 */
	public static RewardDialog getMessagePanel() {
		if (messagePanel == null) {
			messagePanel = new RewardDialog();
		}
		if (messagePanel.C() != null) {
			messagePanel.M();
		}
		return messagePanel;
	}

	/**
	 * Empties stageActors from the last index down, so removing index i with h(i) never shifts an
	 * element still waiting to be visited. Every element is cast to Completable before any type
	 * check, so an element of another type throws ClassCastException.
	 */
	public static void resetEffects() {
		if (stageActors != null) {
			int i = stageActors.d;
			while(--i >= 0) {
				Completable element = (Completable)stageActors.get(i);
				// Each element is handed to e0.a before it is detached and removed.
				e0.a(element);
				// The PoisonOrbEffect and Orb2SubSkill checks come first because both are also
				// cast to b_2. If they came after the general case, they would go to mainStage
				// instead of to the main screen's group.
				if (element instanceof PoisonOrbEffect) {
					if (GameState.getInstance().getMainScreen().group != null) {
						GameState.getInstance().getMainScreen().group.c((c.a.a.z.a.b_2)element);
					}
				} else if (element instanceof Orb2SubSkill) {
					if (GameState.getInstance().getMainScreen().group != null) {
						GameState.getInstance().getMainScreen().group.c((c.a.a.z.a.b_2)element);
					}
				} else if (element instanceof c.a.a.z.a.b_2) {
					if (mainStage != null) {
						mainStage.c((c.a.a.z.a.b_2)element);
					}
				}
				// Removal happens whatever the element's type, so the list is empty when the loop
				// ends, even if the group or mainStage was null.
				stageActors.h(i);
			}
		}
	}

	/**
	 * Runs R() on the message panel only when the panel exists and C() is non-null. It then drains
	 * overlayActors back to front like resetEffects, but calls M() on each b_2 element instead of
	 * detaching it from a stage.
	 */
	public static void flushOverlayActors() {
		if (messagePanel != null && messagePanel.C() != null) {
			messagePanel.R();
		}
		if (overlayActors != null) {
			int i = overlayActors.d;
			while(--i >= 0) {
				Completable element = (Completable)overlayActors.get(i);
				e0.a(element);
				if (element instanceof c.a.a.z.a.b_2) {
					((c.a.a.z.a.b_2)element).M();
				}
				overlayActors.h(i);
			}
		}
	}

	/**
	 * Reads the text stored under "b" in dataMap and parses it with r into s items. Returns true
	 * at the first item whose begin-to-end window contains GameState's current time and whose
	 * "post_" + name entry in GameState is still null. A missing map, a missing or empty value, or
	 * any exception gives false, with the exception's trace printed.
	 */
	public static boolean hasPendingPostEvent() {
		boolean hasPending = false;
		try {
			if (dataMap != null) {
				String rawPostData = dataMap.get("b");
				if (rawPostData != null && rawPostData.length() > 0) {
					s root = new r().a(rawPostData);
					s.b_2 items = root.iterator();
					long now = GameState.getInstance().getCurrentTime();

					while(items.hasNext()) {
						s item = (s)items.next();
						String postKey = item.g;
						// Both dates use the yyyyMMdd pattern through parseCalendar. When a date
						// cannot be parsed, parseCalendar prints the error and falls back to the
						// present moment, so a malformed bound is compared as now instead of
						// throwing.
						long beginTime = parseCalendar(item.f("begin"), "yyyyMMdd").getTimeInMillis();
						long endTime = parseCalendar(item.f("end"), "yyyyMMdd").getTimeInMillis();
						// Both bounds are inclusive. The break stops at the first pending item, so
						// later items are never checked.
						if (now >= beginTime && now <= endTime && GameState.getInstance().getData("post_" + postKey) == null) {
							hasPending = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasPending;
	}

	/**
	 * Built once from a 1×1 pixel object and shared as field d of the dialog styles here, so all
	 * of them use the same drawable. The pixel object is passed to c() right after the drawable is
	 * built from it.
	 */
	public static c.a.a.z.a.l.g getDimBackground() {
		if (dimBackground == null) {
			c.a.a.w.k pix = new c.a.a.w.k(1, 1, c.a.a.w.k.c_2.RGBA8888);
			pix.a(0.0F, 0.0F, 0.0F, 0.65F);
			pix.a(0, 0);
			dimBackground = new m(new o(new c.a.a.w.m(pix)));
			pix.c();
		}
		return dimBackground;
	}

	/**
	 * Returns fallback only for an empty string; any non-empty input goes through c_2.a, and null
	 * throws from length().
	 */
	public static String decodeOrDefault(String v, String fallback) {
		return v.length() > 0 ? com.badlogic.gdx.utils.c_2.a(v) : fallback;
	}

	/**
	 * Recreates the map if textCache was set to null, then stores text under key, overwriting any
	 * entry encryptCached made for the same key.
	 */
	public static void cacheText(String key, String text) {
		if (textCache == null) {
			textCache = new HashMap<String, String>();
		}
		textCache.put(key, text);
	}

	/**
	 * Built once with FONT_MEDIUM in p and the gui regions common_btn_green, common_btn_dark and
	 * the disable skin in a, b and e. The confirm, yes, primary, play, clear, reward and ad button
	 * names further down all return this one instance.
	 */
	public static c.a.a.z.a.k.h.a_2 getFrameStyle() {
		if (frameStyle == null) {
			frameStyle = new c.a.a.z.a.k.h.a_2();
			frameStyle.p = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			frameStyle.a = new m(loadAtlasByName("gui").b("common_btn_green"));
			frameStyle.b = new m(loadAtlasByName("gui").b("common_btn_dark"));
			frameStyle.e = new m(loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
		}
		return frameStyle;
	}

	/**
	 * Maps a stage number to a ten-stage group within its 550-stage page (pageSize), capped at
	 * maxPage. Stages 1–10 give 0 and 11–20 give 1. Stage 551 gives pageIdx 1, the level becomes
	 * 1, and the result is 0. Stage 1100 is an exact multiple, so pageIdx drops from 2 to 1, the
	 * level becomes 550, and the result is 55 − 1 = 54. Stage 0 gives −1 and is raised to 0.
	 */
	public static int calcPageCount(int level) {
		int pageIdx = level / pageSize;
		if (level % pageSize == 0) {
			// Without this decrement, the last stage of a page, such as 550, would be taken as
			// stage 0 of the next page.
			--pageIdx;
		}
		if (pageIdx > 0 && level > pageSize) {
			level -= pageSize * pageIdx;
		}
		// A last digit of 0 lowers the result by one, so 10, 20 and so on close their group
		// instead of opening the next: 20 gives 2 − 1 = 1, and 21 gives 2.
		int lastDigit = level % 10;
		int offset = lastDigit == 0 ? -1 : 0;
		int result = level / 10 + offset;
		if (result >= 0) {
			return result <= maxPage ? result : maxPage;
		} else {
			return 0;
		}
	}

	/**
	 * Stores "true" or "false" through c_2.b; a null Boolean throws from booleanValue().
	 */
	public static String encodeBoolean(Boolean v) {
		return com.badlogic.gdx.utils.c_2.b(Boolean.toString(v.booleanValue()));
	}

	/**
	 * Empty input gives 0 without decoding. Otherwise the decoded text must be a float literal, or
	 * Float.parseFloat throws NumberFormatException.
	 */
	public static float parseFloat(String v) {
		return v.length() > 0 ? Float.parseFloat(com.badlogic.gdx.utils.c_2.a(v)) : 0.0F;
	}

	/**
	 * Same rule that empty input gives 0. getServerTime reads localTimeStamp back through here, so
	 * that field must have been written by encodeLong.
	 */
	public static long parseLong(String v) {
		return v.length() > 0 ? Long.parseLong(com.badlogic.gdx.utils.c_2.a(v)) : 0L;
	}

	/**
	 * Built once with FONT_GOTHIC; the option and small label names further down return this
	 * instance.
	 */
	public static i.a_2 getCancelStyle() {
		if (cancelStyle == null) {
			cancelStyle = new i.a_2();
			cancelStyle.a = GameAssets.assetManager.a(GameAssets.FONT_GOTHIC, com.badlogic.gdx.graphics.g2d.c_2.class);
		}
		return cancelStyle;
	}

	/**
	 * Decimal text of v through c_2.b; parseInt is its reverse, and encode(int) forwards here.
	 */
	public static String encodeInt(int v) {
		return com.badlogic.gdx.utils.c_2.b(Integer.toString(v));
	}

	/**
	 * Dark skin in a and brown in b, the reverse of getToggleStyle, with the disable skin in e in
	 * both; boxButtonStyle returns this instance.
	 */
	public static c.a.a.z.a.k.g.a_2 getSwitchStyle() {
		if (switchStyle == null) {
			switchStyle = new c.a.a.z.a.k.g.a_2();
			switchStyle.a = new m(loadAtlasByName("gui").b(GameAssets.BTN_DARK_SKIN));
			switchStyle.b = new m(loadAtlasByName("gui").b(GameAssets.BTN_BROWN_SKIN));
			switchStyle.e = new m(loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
		}
		return switchStyle;
	}

	/**
	 * Empty input gives 0. Decoded text that is not an int, including a number beyond the int
	 * range such as one written by encodeLong, throws NumberFormatException.
	 */
	public static int parseInt(String v) {
		return v.length() > 0 ? Integer.parseInt(com.badlogic.gdx.utils.c_2.a(v)) : 0;
	}

	/**
	 * common_btn_blue in a and common_btn_dark in b, like getDefaultButtonStyle, but with
	 * FONT_NUMS1 in p; the gem and price button names return it.
	 */
	public static c.a.a.z.a.k.h.a_2 getBlueButtonStyle() {
		if (blueButtonStyle == null) {
			blueButtonStyle = new c.a.a.z.a.k.h.a_2();
			blueButtonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_NUMS1, com.badlogic.gdx.graphics.g2d.c_2.class);
			blueButtonStyle.a = new m(loadAtlasByName("gui").b("common_btn_blue"));
			blueButtonStyle.b = new m(loadAtlasByName("gui").b("common_btn_dark"));
			blueButtonStyle.e = new m(loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
		}
		return blueButtonStyle;
	}

	/**
	 * Same regions as getBlueButtonStyle but with FONT_MEDIUM in p. Five text-button names further
	 * down share this one instance.
	 */
	public static c.a.a.z.a.k.h.a_2 getDefaultButtonStyle() {
		if (defaultButtonStyle == null) {
			defaultButtonStyle = new c.a.a.z.a.k.h.a_2();
			defaultButtonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			defaultButtonStyle.a = new m(loadAtlasByName("gui").b("common_btn_blue"));
			defaultButtonStyle.b = new m(loadAtlasByName("gui").b("common_btn_dark"));
			defaultButtonStyle.e = new m(loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
		}
		return defaultButtonStyle;
	}

	/**
	 * Built once with FONT_NUMS1. The value, number, count, amount, level and slider label names
	 * share it.
	 */
	public static i.a_2 getInfoStyle() {
		if (infoStyle == null) {
			infoStyle = new i.a_2();
			infoStyle.a = GameAssets.assetManager.a(GameAssets.FONT_NUMS1, com.badlogic.gdx.graphics.g2d.c_2.class);
		}
		return infoStyle;
	}

	/**
	 * Keeps the server time as two values that getServerTime needs together: the token encrypted
	 * into sessionToken, and the current s0.a() encoded into localTimeStamp. The plain token then
	 * goes to GameState.setSession. A null token changes nothing. An exception stops the sequence
	 * where it occurs and prints the trace.
	 */
	public static void saveSession(String token) {
		if (token != null) {
			try {
				sessionToken = CipherUtil.getInstance().encrypt(token);
				localTimeStamp = encodeLong(s0.a());
				GameState.getInstance().setSession(token);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Double.toString text goes through c_2.b, for example 2.5 as "2.5" and 1e10 as "1.0E10";
	 * parseDouble reads both forms back.
	 */
	public static String encodeDouble(Double v) {
		return com.badlogic.gdx.utils.c_2.b(Double.toString(v.doubleValue()));
	}

	/**
	 * Brown skin in a and dark in b, the mirror of getSwitchStyle.
	 */
	public static c.a.a.z.a.k.g.a_2 getToggleStyle() {
		if (toggleStyle == null) {
			toggleStyle = new c.a.a.z.a.k.g.a_2();
			toggleStyle.a = new m(loadAtlasByName("gui").b(GameAssets.BTN_BROWN_SKIN));
			toggleStyle.b = new m(loadAtlasByName("gui").b(GameAssets.BTN_DARK_SKIN));
			toggleStyle.e = new m(loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
		}
		return toggleStyle;
	}

	/**
	 * common_btn_green in a and common_btn_gray in b with FONT_NUMS1; rewardButtonStyle returns
	 * this instance.
	 */
	public static c.a.a.z.a.k.h.a_2 getGreenButtonStyle() {
		if (greenButtonStyle == null) {
			greenButtonStyle = new c.a.a.z.a.k.h.a_2();
			greenButtonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_NUMS1, com.badlogic.gdx.graphics.g2d.c_2.class);
			greenButtonStyle.a = new m(loadAtlasByName("gui").b("common_btn_green"));
			greenButtonStyle.b = new m(loadAtlasByName("gui").b("common_btn_gray"));
			greenButtonStyle.e = new m(loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
		}
		return greenButtonStyle;
	}

	/**
	 * Built once with FONT_MEDIUM. Eleven label names further down return this same instance, so
	 * changing it through one changes them all.
	 */
	public static i.a_2 getCheckStyle() {
		if (checkStyle == null) {
			checkStyle = new i.a_2();
			checkStyle.a = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
		}
		return checkStyle;
	}

	/**
	 * Picks a frame by id. itemBox2 to itemBox5 give blue, green, purple and red. Ids starting
	 * crystal4, plus gem and heroItem, give purple. Ids starting crystal5, plus fireStone,
	 * rubyStone and phoenixItem, give red, and emerald gives green. Every other id keeps the dark
	 * frame, including itemBox1 and an item box with another suffix such as itemBox6.
	 */
	public static String getRewardFrameName(String id) {
		String frameName = "mission_reward_frame_dark";
		if (id.startsWith("itemBox")) {
			if (!id.equals("itemBox1")) {
				if (id.equals("itemBox2")) {
					frameName = "mission_reward_frame_blue";
				} else if (id.equals("itemBox3")) {
					frameName = "mission_reward_frame_green";
				} else if (id.equals("itemBox4")) {
					frameName = "mission_reward_frame_purple";
				} else if (id.equals("itemBox5")) {
					frameName = "mission_reward_frame_red";
				}
			}
		} else if (!id.startsWith("crystal4") && (!id.equals("gem") && !id.equals("heroItem"))) {
			if (id.startsWith("crystal5") || id.equals("fireStone") || id.equals("rubyStone") || id.equals("phoenixItem")) {
				frameName = "mission_reward_frame_red";
			} else if (id.equals("emerald")) {
				frameName = "mission_reward_frame_green";
			}
		} else {
			frameName = "mission_reward_frame_purple";
		}
		return frameName;
	}

	/**
	 * Float.toString text goes through c_2.b; parseFloat is its reverse.
	 */
	public static String formatFloat(float v) {
		return com.badlogic.gdx.utils.c_2.b(Float.toString(v));
	}

	/**
	 * Built once with FONT_NUMS3 in field a.
	 */
	public static i.a_2 getTitleStyle() {
		if (titleStyle == null) {
			titleStyle = new i.a_2();
			titleStyle.a = GameAssets.assetManager.a(GameAssets.FONT_NUMS3, com.badlogic.gdx.graphics.g2d.c_2.class);
		}
		return titleStyle;
	}

	/**
	 * Empty input gives 0.0; otherwise Double.parseDouble reads the decoded text and throws on
	 * non-numeric text.
	 */
	public static double parseDouble(String v) {
		return v.length() > 0 ? Double.parseDouble(com.badlogic.gdx.utils.c_2.a(v)) : 0.0D;
	}

	/**
	 * Takes calcBaseCost of the best wave, raises it by the gold bonus percent (cut to a whole
	 * number first), and multiplies by level. For example, best wave 100 gives 321.9; a bonus of
	 * 50.7 counts as 50, giving 482.85 per unit, so level 2 gives 965.7.
	 */
	public static double getGoldAmount(int level) {
		double baseHp = calcBaseCost(GameDataStore.getInstance().getBestWave());
		double percent = (int)GameState.getInstance().getGoldBonus();
		return (baseHp + baseHp * percent / 100.0D) * level;
	}

	/**
	 * Five ten-stage groups form one tier, counted from 1. Stage 50 is group 4 and tier 1, stage
	 * 51 is group 5 and tier 2, and stage 550 is group 54 and tier 11.
	 */
	public static int getStageInfoIndex(int level) {
		int tier = calcPageCount(level) / 5;
		return tier + 1;
	}

	public static void placeActor(c.a.a.z.a.b_2 actor, String anchor, float width, float height) {
		actor.b(width, height);
	}

	/**
	 * The growth term passed to calcLinear is the number of completed tens, (level − 1) / 10 in
	 * integer division, times a rate chosen by the 550-stage page. The rate is 0.055 on page 0,
	 * then 0.06, 0.065, 0.07, 0.08, 0.09 and 0.1 on pages 1 to 6, then 0.1 plus 0.015 for each
	 * page past 6. For stage 21: 2 × 0.055 = 0.11, so 12 + 6 × 20 + 20 × 21 × 0.11 = 178.2.
	 */
	public static double calcLevelCost(int level) {
		float calc;
		int pageIdx = (level - 1) / pageSize;
		if (pageIdx <= 0) {
			calc = (float)((level - 1) / 10) * 0.055F;
		} else if (pageIdx <= 1) {
			calc = (float)((level - 1) / 10) * 0.06F;
		} else if (pageIdx <= 2) {
			calc = (float)((level - 1) / 10) * 0.065F;
		} else if (pageIdx <= 3) {
			calc = (float)((level - 1) / 10) * 0.07F;
		} else if (pageIdx <= 4) {
			calc = (float)((level - 1) / 10) * 0.08F;
		} else if (pageIdx <= 5) {
			calc = (float)((level - 1) / 10) * 0.09F;
		} else if (pageIdx <= 6) {
			calc = (float)((level - 1) / 10) * 0.1F;
		} else {
			calc = (float)((level - 1) / 10) * ((pageIdx - 6) * 0.015F + 0.1F);
		}
		return calcLinear((float)level, 12.0F, 6.0F, calc);
	}

	/**
	 * Fetches or builds the cached attendance popup, attaches it with a(inputStage, null) and sets
	 * autoShow. It then passes b a 700 by 780 box offset by half its size from the design centre.
	 */
	public static void showAttendance(c.a.a.z.a.h inputStage, boolean autoShow) {
		AttendanceDialog dialog = (AttendanceDialog)dialogCache.b("attendanceDialog");
		if (dialog == null) {
			c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			style.d = getDimBackground();
			dialog = new AttendanceDialog("", style);
			dialogCache.b("attendanceDialog", dialog);
		}
		dialog.a(inputStage, null);
		dialog.setAutoShow(autoShow);
		dialog.b((float)(GameAssets.designWidth / 2 - 350), (float)(GameAssets.designHeight / 2 - 390), 700.0F, 780.0F);
	}

	/**
	 * Same fetch-or-build, attach and place order with a Window style and a 700 by 1000 box. The
	 * popup is returned so the caller can fill it.
	 */
	public static BoxPanel showBoxRewardDialog(c.a.a.z.a.h inputStage) {
		BoxPanel dialog = (BoxPanel)dialogCache.b("boxRewardDialog");
		if (dialog == null) {
			com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			style.d = getDimBackground();
			dialog = new BoxPanel("", style);
			dialogCache.b("boxRewardDialog", dialog);
		}
		dialog.a(inputStage, null);
		dialog.b((float)(GameAssets.designWidth / 2 - 350), (float)(GameAssets.designHeight / 2 - 500), 700.0F, 1000.0F);
		return dialog;
	}

	/**
	 * Tiers 1 to 5 each pick their own b_2 constant; any other tier, such as 0 or 6, keeps b_2.e.
	 */
	public static c.a.a.w.b_2 getColorByTier(int tier) {
		c.a.a.w.b_2 displayColor = c.a.a.w.b_2.e;
		if (tier == 1) {
			displayColor = c.a.a.w.b_2.g;
		} else if (tier == 2) {
			displayColor = c.a.a.w.b_2.n;
		} else if (tier == 3) {
			displayColor = c.a.a.w.b_2.v;
		} else if (tier == 4) {
			displayColor = c.a.a.w.b_2.K;
		} else if (tier == 5) {
			displayColor = c.a.a.w.b_2.F;
		}
		return displayColor;
	}

	/**
	 * Piecewise over bands of 10,000 or 5,000 levels with a falling growth rate. Each band's added
	 * constant lifts its start to about where the previous band ended. At 10,000 the first band
	 * gives 15 + 29,997 + 99,990 = 130,002, and at 10,001 the second gives 120,024 + 9,978 =
	 * 130,002. Level 100 gives 321.9. Above 50,000 the step rises from 3 to 4.
	 */
	public static double calcBaseCost(int level) {
		if (level <= 10000) {
			return calcLinear((float)level, 15.0F, 3.0F, 0.001F);
		} else if (level <= 20000) {
			return 9978.0D + calcLinear((float)level, 15.0F, 3.0F, 9.0E-4F);
		} else if (level <= 30000) {
			return 49942.0D + calcLinear((float)level, 15.0F, 3.0F, 8.0E-4F);
		} else if (level <= 35000) {
			return 229897.0D + calcLinear((float)level, 15.0F, 3.0F, 6.0E-4F);
		} else if (level <= 40000) {
			return 719866.0D + calcLinear((float)level, 15.0F, 3.0F, 2.0E-4F);
		} else {
			return level <= 50000 ? 879851.0D + calcLinear((float)level, 15.0F, 3.0F, 1.0E-4F) : 1004841.0D + calcLinear((float)level, 15.0F, 4.0F, 1.0E-4F);
		}
	}

	/**
	 * onShow runs before a(inputStage, null) attaches the popup, then a 500 by 600 box is placed
	 * around the design centre.
	 */
	public static PromptPopup showConfirmDialog(c.a.a.z.a.h inputStage) {
		PromptPopup dialog = getConfirmDialog();
		dialog.onShow();
		dialog.a(inputStage, null);
		dialog.b((float)(GameAssets.designWidth / 2 - 250), (float)(GameAssets.designHeight / 2 - 300), 500.0F, 600.0F);
		return dialog;
	}

	/**
	 * Growth is 1 through 9 for each block of ten levels up to 90. Levels 91 to 100 keep the
	 * starting value of 10, and above 100 growth is level / 10 as a float. Level 25 gives 100 + 50
	 * × 24 + 24 × 25 × 3 = 3100; level 150 uses growth 15.
	 */
	public static double calcDefenseCost(int level) {
		float defenseGrowth = 10.0F;
		float scalingFactor = 100.0F;
		if (level <= 10) {
			defenseGrowth = 1.0F;
		} else if (level <= 20) {
			defenseGrowth = 2.0F;
		} else if (level <= 30) {
			defenseGrowth = 3.0F;
		} else if (level <= 40) {
			defenseGrowth = 4.0F;
		} else if (level <= 50) {
			defenseGrowth = 5.0F;
		} else if (level <= 60) {
			defenseGrowth = 6.0F;
		} else if (level <= 70) {
			defenseGrowth = 7.0F;
		} else if (level <= 80) {
			defenseGrowth = 8.0F;
		} else if (level <= 90) {
			defenseGrowth = 9.0F;
		} else if (level > 100) {
			defenseGrowth = level / 10.0F;
		}
		return calcLinear((float)level, scalingFactor, 50.0F, defenseGrowth);
	}

	/**
	 * prepare() runs on the cached or new popup before it is attached and given a 560 by 700 box.
	 */
	public static RewardPopup showRewardDialog(c.a.a.z.a.h inputStage) {
		RewardPopup dialog = (RewardPopup)dialogCache.b("rewardDialog");
		if (dialog == null) {
			c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			style.d = getDimBackground();
			dialog = new RewardPopup("", style);
			dialogCache.b("rewardDialog", dialog);
		}
		dialog.prepare();
		dialog.a(inputStage, null);
		dialog.b((float)(GameAssets.designWidth / 2 - 280), (float)(GameAssets.designHeight / 2 - 350), 560.0F, 700.0F);
		return dialog;
	}

	/**
	 * Grades 1 to 8 map to eight constants; any other grade, such as 0 or 9, gets b_2.e. Grades 2
	 * to 6 use the same constants as tiers 1 to 5 in getColorByTier.
	 */
	public static c.a.a.w.b_2 getGradeColor(int grade) {
		if (grade == 1) {
			return c.a.a.w.b_2.f;
		} else if (grade == 2) {
			return c.a.a.w.b_2.g;
		} else if (grade == 3) {
			return c.a.a.w.b_2.n;
		} else if (grade == 4) {
			return c.a.a.w.b_2.v;
		} else if (grade == 5) {
			return c.a.a.w.b_2.K;
		} else if (grade == 6) {
			return c.a.a.w.b_2.F;
		} else if (grade == 7) {
			return c.a.a.w.b_2.z;
		} else if (grade == 8) {
			return c.a.a.w.b_2.A;
		}
		return c.a.a.w.b_2.e;
	}

	/**
	 * With zero growth the curve is a straight line, 5 + 0.5 × (level − 1), truncated to int:
	 * level 4 gives 6 and level 5 gives 7.
	 */
	public static int expForLevel(int level) {
		return (int)calcLinear((float)level, 5.0F, 0.5F, 0.0F);
	}

	/**
	 * The growth passed to calcLinear is itself rate × level, so the last term grows with the cube
	 * of the level. Level 10 has rate 0.4 and growth 4, giving 100 + 900 + 9 × 10 × 4 = 1360. The
	 * rate bands widen from 100 to 200 levels above 600.
	 */
	public static double calcCriAtkCost(int level) {
		float lv = level;
		float rate;
		if (level <= 100) {
			rate = 0.4F;
		} else if (level <= 200) {
			rate = 0.8F;
		} else if (level <= 300) {
			rate = 1.2F;
		} else if (level <= 400) {
			rate = 1.6F;
		} else if (level <= 500) {
			rate = 2.0F;
		} else if (level <= 600) {
			rate = 2.5F;
		} else if (level <= 800) {
			rate = 3.0F;
		} else if (level <= 1000) {
			rate = 3.5F;
		} else if (level <= 1200) {
			rate = 4.0F;
		} else if (level <= 1400) {
			rate = 5.0F;
		} else if (level <= 1600) {
			rate = 6.0F;
		} else if (level <= 1800) {
			rate = 7.0F;
		} else {
			rate = 8.0F;
		}
		return calcLinear(lv, 100.0F, 100.0F, rate * lv);
	}

	// Rolls a random value in [0, 10] and succeeds when it is at most the given chance.
	public static boolean rollChance(float chance) {
		return isRandomBelow(chance, 0.0F, 10.0F);
	}

	/**
	 * Formats the time with the pattern and parses the text back, which drops every field the
	 * pattern leaves out, in the default time zone. With the default yyyy-MM-dd, any moment
	 * becomes the local midnight of its day. Zero returns 0 without formatting, and text the
	 * pattern cannot parse back throws ParseException.
	 */
	public static long normalizeDate(long millis, String pattern) throws ParseException {
		if (millis == 0L) {
			return 0L;
		}
		if (pattern == null) {
			pattern = "yyyy-MM-dd";
		}
		Date date = new Date(millis);
		String text = new SimpleDateFormat(pattern).format(date);
		return new SimpleDateFormat(pattern).parse(text).getTime();
	}

	/**
	 * As in calcCriAtkCost, growth is rate × level, with rates set per block of ten up to 100 and
	 * 20 above that. Level 10 gives 200 + 900 + 9 × 10 × 10 = 2000.
	 */
	public static double calcMpCost(int level) {
		float lv = level;
		float rate;
		if (level <= 10) {
			rate = 1.0F;
		} else if (level <= 20) {
			rate = 2.0F;
		} else if (level <= 30) {
			rate = 3.0F;
		} else if (level <= 40) {
			rate = 4.5F;
		} else if (level <= 50) {
			rate = 6.0F;
		} else if (level <= 60) {
			rate = 8.0F;
		} else if (level <= 70) {
			rate = 10.0F;
		} else if (level <= 80) {
			rate = 12.0F;
		} else if (level <= 90) {
			rate = 14.0F;
		} else if (level <= 100) {
			rate = 16.0F;
		} else {
			rate = 20.0F;
		}
		return calcLinear(lv, 200.0F, 100.0F, rate * lv);
	}

	/**
	 * The rank type is set after the popup is attached and given its 600 by 900 box.
	 */
	public static RankPopup showRankDialog(c.a.a.z.a.h inputStage, char rankType) {
		RankPopup dialog = (RankPopup)dialogCache.b("rankDialog");
		if (dialog == null) {
			c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			style.d = getDimBackground();
			dialog = new RankPopup("", style);
			dialogCache.b("rankDialog", dialog);
		}
		dialog.a(inputStage, null);
		dialog.b((float)(GameAssets.designWidth / 2 - 300), (float)(GameAssets.designHeight / 2 - 450), 600.0F, 900.0F);
		dialog.setRankType(rankType);
		return dialog;
	}

	public static String formatNumber(double value) {
		// Digits are grouped with commas in the Korean locale, and a trailing ".0" is removed
		// from the formatted text.
		return NumberFormat.getNumberInstance(Locale.KOREA).format(value).replaceAll("\\.0$", "");
	}

	// Shifts the timestamp by the difference between UTC+9 and the local zone offset.
	public static long toKoreaTime(long millis) {
		// 32,400,000 ms is the nine hours of UTC+9. In a UTC zone the offset is 0 and the time
		// moves back nine hours; at UTC+9 the two cancel and the value is unchanged.
		return millis - (32400000 - TimeZone.getDefault().getOffset(millis));
	}

	/**
	 * Adds a stepped term to the curve: every 20 levels add another 20 × level, with steps found
	 * by integer division before the float conversion. Level 40 has steps 2; the curve gives 50 +
	 * 195 + 780 = 1025, plus 2 × 20 × 40 = 1600, for 2625. Higher bands raise the growth and the
	 * per-step factor, and subtract a constant that brings each band back near the previous one,
	 * about 1.5 × 10^8 on both sides of 10,000.
	 */
	public static double calcAtkCost(int level) {
		float steps = level / 20;
		float lv = level;
		if (level <= 10000) {
			return calcLinear(lv, 50.0F, 5.0F, 0.5F) + steps * (20.0F * lv);
		} else if (level <= 20000) {
			return calcLinear(lv, 50.0F, 5.0F, 1.0F) + steps * (40.0F * lv) - 1.50035012E08;
		} else if (level <= 30000) {
			return calcLinear(lv, 50.0F, 5.0F, 1.5F) + steps * (60.0F * lv) - 7.5002506E08;
		} else if (level <= 40000) {
			return calcLinear(lv, 50.0F, 5.0F, 2.0F) + steps * (80.0F * lv) - 2.100010212E09;
		} else if (level <= 50000) {
			return calcLinear(lv, 50.0F, 5.0F, 3.0F) + steps * (100.0F * lv) - 5.199990372E09;
		}
		return calcLinear(lv, 50.0F, 5.0F, 6.0F) + steps * (100.0F * lv) - 1.27E10;
	}

	public static double getMonsterHp(int level) {
		float bonus;
		double base;
		// Up to 7860, the curve plus 0.12 × level per completed 20 levels. Level 21 has steps 1
		// and bonus 2.52, base 10 + 40 + 0.21 = 50.21, total 52.73.
		if (level <= 7860) {
			float steps = (level - 1) / 20;
			float lv = level;
			bonus = steps * (0.12F * lv);
			base = calcLinear(lv, 10.0F, 2.0F, 0.0005F);
		} else if (level <= 12200) {
			// Offset counts from 7860. The result is 417,348 plus perLevel × (offset − 1), where
			// perLevel is 57 plus one per full 100 of offset. On top come 1000 per completed block
			// of 20, minus perLevel on the first level of each new block. Offset 1 gives 417,348;
			// offset 21 gives 417,348 + 1,140 + 943 = 419,431.
			int offset = level - 7860;
			int prevOffset = offset - 1;
			float stepBonus = prevOffset / 20 * 1000;
			float perLevel = offset / 100 * 1 + 57;
			float adjusted = prevOffset % 20 == 0 && offset > 1 ? stepBonus - perLevel : stepBonus;
			return calcLinear((float)offset, 0.0F, perLevel, 0.0F) + 417348.0 + adjusted;
		} else {
			// From 12,200 on, 100 per level above 1,067,248, plus 900 per completed 20. Level
			// 12,201 gives 1,067,248, and level 12,221 gives 1,067,248 + 2,000 + 900 = 1,070,148.
			int offset = level - 12200;
			bonus = (offset - 1) / 20 * 900;
			base = calcLinear((float)offset, 0.0F, 100.0F, 0.0F) + 1.067248E06;
		}
		return base + bonus;
	}

	/**
	 * Dispatches on type, then on key. base is the result for any type or key not listed, except
	 * in branches that end in a fixed number or curve.
	 */
	public static double calculateCost(String key, String type, int level, float base) {
		double cost = base;
		if (type.equals("play")) {
			if (key.equals("atkLevel")) {
				// The attack cost prices the given level itself, while crit attack and mp price
				// level + 1.
				cost = calcAtkCost(level);
			} else if (key.equals("criAtkLevel")) {
				cost = calcCriAtkCost(level + 1);
			} else if (key.equals("mpLevel")) {
				cost = calcMpCost(level + 1);
			} else if (key.equals("grow1")) {
				cost = 1.0;
			} else if (key.equals("grow2") || key.equals("grow3")) {
				cost = 2.0;
			}
			return cost;
		}
		if (type.equals("itemTranscendence")) {
			// The number after the first character, taken modulo 3 with 0 counted as 3, sets 150
			// plus 50 per point per level. A key x4 gives 200 per level and x6 gives 300.
			int grade = Integer.parseInt(key.substring(1, key.length())) % 3;
			int unitCost = (grade == 0 ? 3 : grade) * 50 + 150;
			return unitCost * level;
		}
		if (type.equals("heroSkill")) {
			if (key.equals("heroSkill1") || key.equals("heroSkill2") || key.equals("heroSkill3")) {
				return calcLinear((float)level, 220.0F, 20.0F, 0.2F);
			} else if (key.equals("heroSkill4")) {
				return calcLinear((float)level, 220.0F, 50.0F, 0.2F);
			} else if (key.equals("heroSkill5")) {
				return calcLinear((float)level, 220.0F, 100.0F, 0.2F);
			} else if (key.equals("heroSkill6")) {
				return calcLinear((float)level, 220.0F, 100.0F, 0.5F);
			} else if (key.equals("heroSkill7")) {
				return calcLinear((float)level, 220.0F, 20.0F, 0.2F);
			} else if (key.equals("heroSkill8")) {
				cost = calcLinear((float)level, 220.0F, 20.0F, 0.2F);
			}
			return cost;
		}
		if (type.equals("heroUpgrade")) {
			// The number after the sixth character is the grade. The base cost is 100 per grade,
			// with grade 1 at 100 and grade 0 or below held at 100, and the step is 5.5 per grade.
			// Grade 3 at level 2 gives 300 + 16.5 + 1 × 2 × 0.1 = 316.7.
			int grade = Integer.parseInt(key.substring(6, key.length()));
			int baseCost = (grade - 1) * 100;
			if (baseCost <= 0) {
				baseCost = 0;
			}
			baseCost += 100;
			return calcLinear((float)level, (float)baseCost, grade * 5.5F, 0.1F);
		}
		if (type.equals("heroTranscendence")) {
			// 100 per grade number per level; Integer.parseInt throws if the key's tail is not a
			// number.
			int unitCost = Integer.parseInt(key.substring(6, key.length())) * 100;
			return unitCost * level;
		}
		if (type.equals("orb")) {
			return calcLinear((float)level, 300.0F, 50.0F, 0.3F);
		}
		if (type.equals("orbTranscendence")) {
			// Levels 1 to 4 follow the table; every other level, including 0, costs 60,000.
			if (level == 1) {
				return 2000.0;
			} else if (level == 2) {
				return 5000.0;
			} else if (level == 3) {
				return 15000.0;
			} else if (level == 4) {
				return 30000.0;
			}
			return 60000.0;
		}
		if (type.equals("miner")) {
			if (key.equals("miner1")) {
				// Fifteen percent of the miner1 value, truncated to int before the integer
				// multiply and divide: 1234.7 becomes 1234 × 15 / 100 = 185. Through the
				// four-argument calcUpgradeValue, level 0 or below starts from base.
				return (int)calcUpgradeValue("miner1", "miner", level, base) * 15 / 100;
			} else if (key.equals("miner2")) {
				// Level 3 gives 80.
				return level * 20 + 20;
			} else if (key.equals("miner3")) {
				return 1000.0;
			} else if (key.equals("miner4")) {
				return 2000.0;
			} else if (key.equals("miner5")) {
				cost = 3000.0;
			}
			return cost;
		}
		// Artifact keys not matched here fall to the 200/100/0.4 curve at the end of the branch,
		// not to base. ae, ag, ah and aj match by prefix, the others exactly.
		if (type.equals("artifact")) {
			if (key.equals("aa") || key.equals("ai")) {
				return calcLinear((float)level, 400.0F, 100.0F, 0.5F);
			} else if (key.equals("ab")) {
				return calcLinear((float)level, 800.0F, 200.0F, 2.0F);
			} else if (key.equals("aa1") || key.equals("aa2") || key.equals("aa3") || key.equals("aa4") || key.equals("aa5") || key.equals("aka")) {
				return calcLinear((float)level, 250.0F, 50.0F, 0.25F);
			} else if (key.equals("akb")) {
				return calcLinear((float)level, 500.0F, 100.0F, 1.0F);
			} else if (key.equals("ac")) {
				return calcLinear((float)level, 400.0F, 200.0F, 1.0F);
			} else if (key.equals("akc")) {
				return calcLinear((float)level, 400.0F, 100.0F, 2.0F);
			} else if (key.equals("akr")) {
				return calcLinear((float)level, 500.0F, 500.0F, 10.0F);
			} else if (key.equals("ad")) {
				return calcLinear((float)level, 400.0F, 200.0F, 2.0F);
			} else if (key.startsWith("ae")) {
				return calcLinear((float)level, 300.0F, 50.0F, 1.0F);
			} else if (key.equals("af")) {
				return calcLinear((float)level, 250.0F, 50.0F, 0.5F);
			} else if (key.startsWith("ag")) {
				return calcLinear((float)level, 250.0F, 100.0F, 0.8F);
			} else if (key.startsWith("ah")) {
				return calcLinear((float)level, 400.0F, 400.0F, 2.0F);
			} else if (key.startsWith("aj")) {
				return calcLinear((float)level, 300.0F, 200.0F, 1.0F);
			} else if (key.equals("al")) {
				return calcLinear((float)level, 200.0F, 100.0F, 0.5F);
			}
			return calcLinear((float)level, 200.0F, 100.0F, 0.4F);
		}
		if (type.equals("artifact2")) {
			return 200.0;
		}
		if (type.equals("artifactBuy")) {
			// Below level 10 the price is 1000 per level plus 1000, so level 9 costs 10,000. From
			// level 10 on, each level past 9 adds 3000 more: level 10 gives 3,000 + 10,000 =
			// 13,000.
			if (level < 10) {
				return level * 1000 + 1000;
			}
			return (level - 9) * 3000 + level * 1000;
		}
		// Any type not handled above, and craft keys starting c01_tiki, return base unchanged.
		if (!type.equals("craftItem") || key.startsWith("c01_tiki")) {
			return cost;
		}
		if (key.startsWith("c01_enhanceStone")) {
			return calcLinear((float)level, base, 50.0F, 0.1F);
		}
		if (key.startsWith("c02_rubyStone")) {
			// Ruby stone cost is base plus level, never above 10.
			cost = base + level;
			if (cost >= 10.0) {
				cost = 10.0;
			}
			return cost;
		}
		if (key.equals("c02_emerald")) {
			return base + level * base;
		} else if (key.equals("c02_enhanceStone")) {
			return base + level * 100;
		} else if (key.equals("c03_phoenixItem")) {
			return base + level;
		} else if (key.equals("c03_fireStone")) {
			return base + level * base;
		} else if (key.equals("c03_enhanceStone")) {
			return base + level * 100;
		} else if (key.equals("c04_gold")) {
			// Each level adds 50,000 plus 25% of the running amount: level 1 gives 175,000 and
			// level 2 gives 268,750.
			return calcCompound(level, 100000.0F, 50000.0F, 25.0F);
		} else if (key.equals("c04_enhanceStone")) {
			return (int)calcLinear((float)level, base, 80.0F, 10.0F);
		} else if (key.equals("c05_fireStone")) {
			// Both c05 curves are evaluated one level ahead.
			return calcLinear((float)(level + 1), base, 1000.0F, 500.0F);
		} else if (key.equals("c05_emerald")) {
			return calcLinear((float)(level + 1), base, 1000.0F, 500.0F);
		} else if (key.equals("c05_gem")) {
			return base + level * 20;
		} else if (key.startsWith("c06_") && key.equals("c06_enhanceStone")) {
			return base + level * base;
		}
		return cost;
	}

	/**
	 * Only fetches or creates the cached confirm popup; unlike showConfirmDialog, it does not call
	 * onShow and does not attach or place the popup.
	 */
	public static PromptPopup getConfirmDialog() {
		PromptPopup dialog = (PromptPopup)dialogCache.b("confirmDialog");
		if (dialog == null) {
			c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			style.d = getDimBackground();
			dialog = new PromptPopup("", style);
			dialogCache.b("confirmDialog", dialog);
		}
		return dialog;
	}

	/**
	 * Its style has no dim background. A reused instance gets M() before setItem. The popup is
	 * placed at the given x and y with a fixed 280 by 85 size, not centred.
	 */
	public static ItemTipPopup showItemHelpDialog(c.a.a.z.a.h inputStage, String id, int x, int y) {
		ItemTipPopup dialog = (ItemTipPopup)dialogCache.b("itemHelpDialog");
		if (dialog == null) {
			c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			dialog = new ItemTipPopup("", style);
			dialogCache.b("itemHelpDialog", dialog);
		} else {
			dialog.M();
		}
		dialog.setItem(x, y, id);
		dialog.a(inputStage, null);
		dialog.b((float)x, (float)y, 280.0F, 85.0F);
		return dialog;
	}

	/**
	 * Centres the icon in a square of side size, setting it half its own width back from size / 2
	 * (integer division). For size 100: item boxes get a 70 square at 15, currencies and crystals
	 * 40 at 30, keys 50 at 25 (40 at 30 when size is 90 or less), and anything else 80 at 10. The
	 * same icon is returned.
	 */
	public static c.a.a.z.a.k.f layoutItemIcon(int size, String id, c.a.a.z.a.k.f icon) {
		if (id.startsWith("itemBox") || id.equals("shopGoldBox") || id.equals("shopStone1")) {
			float pos = size / 2 - 35;
			icon.b(pos, pos, 70.0F, 70.0F);
		} else if (id.equals("gem") || id.equals("gold") || id.equals("enhanceStone") || id.equals("redStone")
				|| id.equals("emerald") || id.equals("fireStone") || id.equals("heroItem")
				|| id.equals("rubyStone") || id.equals("phoenixItem") || id.equals("ticket")
				|| id.startsWith("crystal") || id.equals("adventureStar")) {
			float pos = size / 2 - 20;
			icon.b(pos, pos, 40.0F, 40.0F);
		} else if (id.equals("keyL") || id.equals("keyT") || id.equals("keyD") || id.equals("keyL2")
				|| id.equals("shopBoxKey")) {
			if (size <= 90) {
				float pos = size / 2 - 20;
				icon.b(pos, pos, 40.0F, 40.0F);
			} else {
				float pos = size / 2 - 25;
				icon.b(pos, pos, 50.0F, 50.0F);
			}
		} else {
			float pos = size / 2 - 40;
			icon.b(pos, pos, 80.0F, 80.0F);
		}
		return icon;
	}

	/**
	 * Routes a reward to its store by id. The amount is truncated to int for everything except
	 * gold, so 2.9 gems add 2. The branch also decides which view refreshes: the HUD for gold, gem
	 * and plain items, the cached itemDialog for item boxes, the skill panel for skillReset, and
	 * the cached weaponMenuDialog for crystals. Battle keys and adventureStar refresh nothing.
	 */
	public static void addReward(String id, double amount) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
		if (id.equals("gold")) {
			GameDataStore.getInstance().addGold(true, amount);
			GameState.getInstance().refreshHud();
		} else if (id.equals("gem")) {
			GameDataStore.getInstance().addGem(true, (int)amount);
			GameState.getInstance().refreshHud();
		} else if (id.startsWith("itemBox")) {
			GameState.getInstance().addItemBox(id, (int)amount);
			if (dialogCache != null && dialogCache.b("itemDialog") != null) {
				dialogCache.b("itemDialog").refreshItems();
			}
		} else if (id.equals("keyT")) {
			// Battle keys are counters kept as decimal text: the stored value is parsed, increased
			// and written back. A stored value that is not an int makes Integer.parseInt throw.
			int count = Integer.parseInt(GameDataStore.getInstance().getValue("treasureBattleCnt"));
			GameDataStore.getInstance().setValue("treasureBattleCnt", Integer.toString(count + (int)amount));
		} else if (id.equals("keyL")) {
			int count = Integer.parseInt(GameDataStore.getInstance().getValue("lavaBattleCnt"));
			GameDataStore.getInstance().setValue("lavaBattleCnt", Integer.toString(count + (int)amount));
		} else if (id.equals("keyD")) {
			int count = Integer.parseInt(GameDataStore.getInstance().getValue("defenceBattleCnt"));
			GameDataStore.getInstance().setValue("defenceBattleCnt", Integer.toString(count + (int)amount));
		} else if (id.equals("adventureStar")) {
			GameDataStore.getInstance().addItem(id, true, (int)amount);
		} else if (id.equals("skillReset")) {
			GameDataStore.getInstance().addItem(id, true, (int)amount);
			SkillResetButton skillPanel = GameState.getInstance().getSkillPanel();
			if (skillPanel != null) {
				skillPanel.refresh();
			}
		} else {
			GameDataStore.getInstance().addItem(id, true, (int)amount);
			if (id.startsWith("crystal")) {
				// Requires dialogCache to be set; the weapon menu is refreshed only once it has
				// been built.
				WeaponMenuDialog weaponMenu = (WeaponMenuDialog)dialogCache.b("weaponMenuDialog");
				if (weaponMenu != null) {
					weaponMenu.refreshCrystals();
				}
			} else {
				GameState.getInstance().refreshHud();
			}
		}
	}

	/**
	 * Fairy gold is 1000 plus calcBaseCost of the best wave times count, raised by the gold bonus;
	 * fairy gems are a fixed 10, and every other fairy id gives 1. With best wave 1 (base 15),
	 * count 2 and a 10% bonus: 1000 + 30 + 3 = 1033. Shop item 6 uses the same scaling without the
	 * 1000; any other source or id returns 1.
	 */
	public static double calcFairyReward(String id, String source, int count) {
		int bestWave = GameDataStore.getInstance().getBestWave();
		double amount = 1.0;
		if (source.startsWith("fairy")) {
			if (id.equals("gem")) {
				amount = 10.0;
			} else if (id.equals("gold")) {
				double gold = calcBaseCost(bestWave) * count;
				amount = 1000.0 + gold + gold * GameState.getInstance().getGoldBonus() / 100.0;
			} else if (id.equals("shopBoxKey")) {
				amount = 1.0;
			}
		} else if (source.equals("shop")) {
			if (id.equals("shopItem6")) {
				double gold = calcBaseCost(bestWave) * count;
				amount = gold + GameState.getInstance().getGoldBonus() * gold / 100.0;
			} else if (id.equals("shopItem7")) {
				amount = GameState.getInstance().getShopItemAmount(count);
			}
		}
		return amount;
	}

	/**
	 * Tries the boxes from the rarest down and returns the first whose roll succeeds, with
	 * itemBox1 when every roll fails. Rates are divided by 10 because rollChance compares against
	 * a 0 to 10 range, so a rate of 25 becomes 2.5. 'T' boxes check treasure rates 3 down to 1;
	 * any other box type checks rates 2 and 1.
	 */
	public static String getMimicItem(char boxType, int level) {
		if (boxType == 'T') {
			float[] rates = GameState.getInstance().getTreasureBoxRates(level);
			if (rollChance(rates[3] / 10.0F)) {
				return "itemBox4";
			}
			if (rollChance(rates[2] / 10.0F)) {
				return "itemBox3";
			}
			if (rollChance(rates[1] / 10.0F)) {
				return "itemBox2";
			}
			return "itemBox1";
		} else {
			float[] rates = GameState.getInstance().getBoxRates(level);
			if (rollChance(rates[2] / 10.0F)) {
				return "itemBox3";
			}
			if (rollChance(rates[1] / 10.0F)) {
				return "itemBox2";
			}
			return "itemBox1";
		}
	}

	/**
	 * Builds new c.a.a.w.k, c.a.a.w.m, o and m objects on every call, unlike the shared
	 * getDimBackground. The pixel object goes to c() once the drawable exists. Six other names
	 * further down forward here.
	 */
	public static c.a.a.z.a.l.g createColorDrawable(int width, int height, c.a.a.w.b_2 color) {
		c.a.a.w.k pix = new c.a.a.w.k(width, height, c.a.a.w.k.c_2.RGBA8888);
		pix.a(color);
		pix.s();
		m drawable = new m(new o(new c.a.a.w.m(pix)));
		pix.c();
		return drawable;
	}

	/**
	 * Each overload calls getMessagePanel first, so the panel exists and has passed its C()/M()
	 * step. It then fills the panel and adds it to inputStage through a.
	 */
	public static void showMessage(c.a.a.z.a.h inputStage, String first, String second, String third, float width, float height) {
		getMessagePanel();
		messagePanel.setContent(first, second, third, width, height);
		inputStage.a(messagePanel);
	}

	public static void showMessage(c.a.a.z.a.h inputStage, String first, String second, String third) {
		getMessagePanel();
		messagePanel.showItem(first, second, third);
		inputStage.a(messagePanel);
	}

	public static void showMessage(c.a.a.z.a.h inputStage, String text) {
		getMessagePanel();
		messagePanel.setMessage(text);
		inputStage.a(messagePanel);
	}

	public static void showMessage(c.a.a.z.a.h inputStage, String text, float duration) {
		getMessagePanel();
		messagePanel.showMessage(text, duration);
		inputStage.a(messagePanel);
	}

	/**
	 * A dead enemy counts as off screen; a living one only when G() exceeds designWidth.
	 */
	public static boolean isOnScreen(Enemy enemy) {
		return !enemy.isDead && enemy.G() <= GameAssets.designWidth;
	}

	/**
	 * True when h.c(min, max) comes out at or below chance; rollChance fixes min at 0 and max at
	 * 10.
	 */
	public static boolean isRandomBelow(float chance, float min, float max) {
		return com.badlogic.gdx.math.h.c(min, max) <= chance;
	}

	// Distance from the hero to the centre of the enemy's hit box.
	public static float distanceBetween(Hero hero, Enemy enemy) {
		com.badlogic.gdx.math.o origin = hero.position;
		com.badlogic.gdx.math.o bounds = enemy.getBounds();
		return (float)Math.sqrt(Math.pow(bounds.c() + bounds.b() / 2.0F - origin.c(), 2.0)
				+ Math.pow(bounds.d() + bounds.a() / 2.0F - origin.d(), 2.0));
	}

	/**
	 * On a ParseException the trace is printed and the calendar keeps Calendar.getInstance()'s
	 * current time, which callers then receive as if it were the parsed date.
	 */
	public static Calendar parseCalendar(String text, String pattern) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			calendar.setTime(format.parse(text));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	/**
	 * The pattern is applied in the default time zone and locale.
	 */
	public static String formatDate(long millis, String pattern) {
		Date date = new Date(millis);
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Calendar toCalendar(long millis) {
		Date date = new Date(millis);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	// Small values below the given digit count are shown in full, larger ones with a unit suffix per thousand.
	public static String formatAmount(double value, int digits) {
		// With digits from 3 to 7, a value below 10^digits is shown in full with grouping,
		// truncated to int: formatAmount(5000.7, 4) gives "5,000". Any other digits, including the
		// 0 from the one-argument form, go straight to the compact scale.
		if (digits > 0) {
			if (value < 1000.0 && digits == 3) {
				return String.format(Locale.KOREA, "%,d", Integer.valueOf((int)value));
			}
			if (value < 10000.0 && digits == 4) {
				return String.format(Locale.KOREA, "%,d", Integer.valueOf((int)value));
			}
			if (value < 100000.0 && digits == 5) {
				return String.format(Locale.KOREA, "%,d", Integer.valueOf((int)value));
			}
			if (value < 1E06 && digits == 6) {
				return String.format(Locale.KOREA, "%,d", Integer.valueOf((int)value));
			}
			if (value < 1E07 && digits == 7) {
				return String.format(Locale.KOREA, "%,d", Integer.valueOf((int)value));
			}
		}
		// Below 1000, one decimal is kept and ".0" removed, so 12.0 becomes "12" while 12.5 stays
		// "12.5". From 1000 up, each factor of 1000 adds a suffix, a through z and then aa to ak,
		// with two decimals: 1,234,567 becomes "1.23b". Values of 10^114 and more fall through to
		// "0".
		if (value < 1000.0) {
			return String.format(Locale.KOREA, "%.1f", Double.valueOf(value)).replace(".0", "");
		} else if (value < 1E06) {
			return String.format(Locale.KOREA, "%.2fa", Double.valueOf(value / 1000.0));
		} else if (value < 1E09) {
			return String.format(Locale.KOREA, "%.2fb", Double.valueOf(value / 1E06));
		} else if (value < 1E12) {
			return String.format(Locale.KOREA, "%.2fc", Double.valueOf(value / 1E09));
		} else if (value < 1E15) {
			return String.format(Locale.KOREA, "%.2fd", Double.valueOf(value / 1E12));
		} else if (value < 1E18) {
			return String.format(Locale.KOREA, "%.2fe", Double.valueOf(value / 1E15));
		} else if (value < 1E21) {
			return String.format(Locale.KOREA, "%.2ff", Double.valueOf(value / 1E18));
		} else if (value < 1E24) {
			return String.format(Locale.KOREA, "%.2fg", Double.valueOf(value / 1E21));
		} else if (value < 1E27) {
			return String.format(Locale.KOREA, "%.2fh", Double.valueOf(value / 1E24));
		} else if (value < 1E30) {
			return String.format(Locale.KOREA, "%.2fi", Double.valueOf(value / 1E27));
		} else if (value < 1E33) {
			return String.format(Locale.KOREA, "%.2fj", Double.valueOf(value / 1E30));
		} else if (value < 1E36) {
			return String.format(Locale.KOREA, "%.2fk", Double.valueOf(value / 1E33));
		} else if (value < 1E39) {
			return String.format(Locale.KOREA, "%.2fl", Double.valueOf(value / 1E36));
		} else if (value < 1E42) {
			return String.format(Locale.KOREA, "%.2fm", Double.valueOf(value / 1E39));
		} else if (value < 1E45) {
			return String.format(Locale.KOREA, "%.2fn", Double.valueOf(value / 1E42));
		} else if (value < 1E48) {
			return String.format(Locale.KOREA, "%.2fo", Double.valueOf(value / 1E45));
		} else if (value < 1E51) {
			return String.format(Locale.KOREA, "%.2fp", Double.valueOf(value / 1E48));
		} else if (value < 1E54) {
			return String.format(Locale.KOREA, "%.2fq", Double.valueOf(value / 1E51));
		} else if (value < 1E57) {
			return String.format(Locale.KOREA, "%.2fr", Double.valueOf(value / 1E54));
		} else if (value < 1E60) {
			return String.format(Locale.KOREA, "%.2fs", Double.valueOf(value / 1E57));
		} else if (value < 1E63) {
			return String.format(Locale.KOREA, "%.2ft", Double.valueOf(value / 1E60));
		} else if (value < 1E66) {
			return String.format(Locale.KOREA, "%.2fu", Double.valueOf(value / 1E63));
		} else if (value < 1E69) {
			return String.format(Locale.KOREA, "%.2fv", Double.valueOf(value / 1E66));
		} else if (value < 1E72) {
			return String.format(Locale.KOREA, "%.2fw", Double.valueOf(value / 1E69));
		} else if (value < 1E75) {
			return String.format(Locale.KOREA, "%.2fx", Double.valueOf(value / 1E72));
		} else if (value < 1E78) {
			return String.format(Locale.KOREA, "%.2fy", Double.valueOf(value / 1E75));
		} else if (value < 1E81) {
			return String.format(Locale.KOREA, "%.2fz", Double.valueOf(value / 1E78));
		} else if (value < 1E84) {
			return String.format(Locale.KOREA, "%.2faa", Double.valueOf(value / 1E81));
		} else if (value < 1E87) {
			return String.format(Locale.KOREA, "%.2fab", Double.valueOf(value / 1E84));
		} else if (value < 1E90) {
			return String.format(Locale.KOREA, "%.2fac", Double.valueOf(value / 1E87));
		} else if (value < 1E93) {
			return String.format(Locale.KOREA, "%.2fad", Double.valueOf(value / 1E90));
		} else if (value < 1E96) {
			return String.format(Locale.KOREA, "%.2fae", Double.valueOf(value / 1E93));
		} else if (value < 1E99) {
			return String.format(Locale.KOREA, "%.2faf", Double.valueOf(value / 1E96));
		} else if (value < 1E102) {
			return String.format(Locale.KOREA, "%.2fag", Double.valueOf(value / 1E99));
		} else if (value < 1E105) {
			return String.format(Locale.KOREA, "%.2fah", Double.valueOf(value / 1E102));
		} else if (value < 1E108) {
			return String.format(Locale.KOREA, "%.2fai", Double.valueOf(value / 1E105));
		} else if (value < 1E111) {
			return String.format(Locale.KOREA, "%.2faj", Double.valueOf(value / 1E108));
		} else if (value < 1E114) {
			return String.format(Locale.KOREA, "%.2fak", Double.valueOf(value / 1E111));
		}
		return "0";
	}

	public static String formatAmount(double value) {
		return formatAmount(value, 0);
	}

	/**
	 * Passes 0 for step and extra. Branches that scale by step then add nothing, and the
	 * calcLinear branches that take step grow only through their growth term.
	 */
	public static double calcUpgradeValue(String key, String type, int level, float base) {
		return calcUpgradeValue(key, type, level, base, 0.0F, 0.0F);
	}

	/**
	 * Most branches compute a bonus and fall through to base + bonus at the end; the rest return
	 * directly. Level 0 or below returns base in the miner, heroUpgrade, orb, artifact and craft
	 * branches.
	 */
	public static double calcUpgradeValue(String key, String type, int level, float base, float step, float extra) {
		double value = base;
		float bonus;
		if (type.equals("miner")) {
			if (level <= 0) {
				return value;
			}
			if (key.equals("miner1")) {
				return calcLinear((float)(level + 1), base, 20.0F, 0.14951F);
			}
			if (!key.equals("miner2")) {
				return value;
			}
			// miner2 adds half a point per level to base.
			bonus = level * 0.5F;
		} else if (type.equals("grow")) {
			int growth;
			if (key.equals("grow1")) {
				growth = level * 50;
			} else if (key.equals("grow2")) {
				growth = level * 5;
			} else if (key.equals("grow3")) {
				growth = level * 1;
			} else {
				return value;
			}
			bonus = growth;
		} else if (type.equals("skill")) {
			// Skills other than 7 to 9 count from level 1, so one level comes off first and level
			// 1 yields base. The clamp stops level 0 or below from lowering the value. skill2 at
			// level 5 gives base + 4 × 0.5.
			if (!key.equals("skill7") && !key.equals("skill8") && !key.equals("skill9")) {
				level--;
			}
			if (level <= 0) {
				level = 0;
			}
			if (key.equals("skill1")) {
				bonus = level * 50;
			} else if (key.equals("skill2")) {
				bonus = level * 0.5F;
			} else if (key.equals("skill3")) {
				bonus = level * 10.0F;
			} else if (key.equals("skill3Sub")) {
				// skill3Sub starts from half of base: base 20 at level 3 gives 10 + 2 × 0.5 = 11.
				base /= 2.0F;
				bonus = level * 0.5F;
			} else if (key.equals("skill4")) {
				bonus = level * 5;
			} else if (key.equals("skill5")) {
				bonus = level * 0.1F;
			} else if (key.equals("skill6")) {
				bonus = level * 0.3F;
			} else if (key.equals("skill6Sub")) {
				// skill6Sub ignores base: 15 plus 0.3 per level after the decrement.
				return level * 0.3F + 15.0F;
			} else if (key.equals("skill7")) {
				bonus = level * 100;
			} else if (key.equals("skill8")) {
				bonus = level * 5;
			} else if (key.equals("skill9")) {
				bonus = level * 2;
			} else {
				return value;
			}
		} else if (type.equals("heroSkill")) {
			// heroSkill1 to heroSkill4 add to base; heroSkill5 to heroSkill8 return a value from
			// level alone.
			if (key.equals("heroSkill1") || key.equals("heroSkill2") || key.equals("heroSkill3")) {
				bonus = level * 2;
			} else if (key.equals("heroSkill4")) {
				bonus = level * 0.1F;
			} else if (key.equals("heroSkill5")) {
				return level * 2;
			} else if (key.equals("heroSkill6")) {
				return level * 0.1F;
			} else if (key.equals("heroSkill7")) {
				return level * 0.0036F;
			} else if (key.equals("heroSkill8")) {
				return level * 2.0F;
			} else {
				return value;
			}
		} else if (type.equals("heroUpgrade")) {
			if (level <= 0) {
				return value;
			}
			int grade = Integer.parseInt(key.substring(6, key.length()));
			// Level drops by one, so level 1 adds nothing. The bonus works out to (2 × grade + 2)
			// per remaining level: grade 2 at level 3 gives base + 12.
			level--;
			bonus = (grade + 3) * level + (grade - 1) * level;
		} else if (type.equals("orb")) {
			if (level <= 0) {
				return value;
			}
			bonus = level * 2;
		} else if (type.equals("artifact")) {
			if (level <= 0) {
				return value;
			}
			if (key.equals("aa") || key.equals("ai")) {
				// These keys evaluate calcLinear one level ahead with growth 0.05; other artifact
				// keys add step per level.
				return calcLinear((float)(level + 1), base, step, 0.05F);
			}
			if (key.equals("aas") || key.equals("aam") || key.equals("aad") || key.equals("aae") || key.equals("aap")) {
				return calcLinear((float)(level + 1), base, step, 0.05F);
			}
			bonus = level * step;
		} else if (type.equals("artifact2")) {
			if (key.equals("auj")) {
				if (level <= 0) {
					return 0.0;
				}
				level--;
				// auj gives 0 below level 1, then 30 plus step for each level after the first,
				// independent of base.
				return level * step + 30.0F;
			}
			if (key.equals("aua")) {
				if (level <= 0) {
					return value;
				}
				return calcLinear((float)(level + 1), base, step, 0.25F);
			}
			if (level <= 0) {
				return value;
			}
			bonus = level * step;
		} else if (type.equals("craft")) {
			if (level <= 0) {
				return value;
			}
			if (key.equals("aca")) {
				return calcLinear((float)(level + 1), base, 99.0F, 0.5F);
			}
			bonus = level * step;
		} else if (type.equals("treasureIdle")) {
			// Emerald and fire stone give 50 plus 5 per completed 50 levels, capped at 500 from
			// level 4,500 on; level 120 gives 60.
			int tier = level / 50;
			if (key.equals("emerald") || key.equals("fireStone")) {
				value = tier * 5 + 50;
				if (!(value >= 500.0)) {
					return value;
				}
				return 500.0;
			}
			if (!key.equals("gold")) {
				return value;
			}
			// 80 times calcBaseCost of the level, raised by the gold bonus, plus a flat 500.
			double gold = calcBaseCost(level) * 80.0;
			double percent = GameState.getInstance().getGoldBonus();
			return gold + percent * gold / 100.0 + 500.0;
		} else if (type.equals("treasure")) {
			if (key.equals("emerald")) {
				return level * 30 + 40;
			}
			if (key.equals("fireStone")) {
				return level * 20 + 40;
			}
			if (!key.equals("gold")) {
				return value;
			}
			// Level indexes GameState's treasure levels, and the wave stored there feeds
			// calcBaseCost; an index outside that array throws.
			double gold = calcBaseCost(GameState.getInstance().getTreasureLevels()[level]) * 100.0;
			double percent = GameState.getInstance().getGoldBonus();
			return gold + percent * gold / 100.0 + 500.0;
		} else {
			return value;
		}
		value = base + bonus;
		return value;
	}

	/**
	 * Bounds come from GameState.calcStat with (grade − 1) × 50 + 1 and grade × 50 as the fourth
	 * argument: min is 70% of the first plus 5, max is 140% of the second plus 10. The 30% and 70%
	 * points split them into low, mid and high bands. With min 10 and max 110, midStart is 40 and
	 * highStart 80, so grade mode returns 2 for 80–110, 1 for 40–79, and 0 otherwise, including
	 * values above max.
	 */
	public static int getOptionStat(String key, String mode, int heroLevel, int grade, int statValue) {
		int min = (int)(GameState.getInstance().calcStat("ha", "ha", heroLevel, (grade - 1) * 50 + 1) * 0.7F) + 5;
		int max = (int)(GameState.getInstance().calcStat("ha", "ha", heroLevel, grade * 50) * 1.4F) + 10;
		int range = max - min;
		int highStart = range * 70 / 100 + min;
		int midStart = range * 30 / 100 + min;
		int highEnd = highStart - 1;
		int midEnd = midStart - 1;
		if (mode.equals("min")) {
			return min;
		}
		if (mode.equals("max")) {
			return max;
		}
		if (mode.equals("grade")) {
			if (statValue >= highStart && statValue <= max) {
				return 2;
			}
			if (statValue >= midStart && statValue <= highEnd) {
				return 1;
			}
			return 0;
		}
		// Random mode tries the high band with rollChance(1.5), then the mid band with
		// rollChance(5), and otherwise uses the low band. Each band's ends are passed to h.a.
		if (mode.equals("random")) {
			return rollChance(1.5F) ? com.badlogic.gdx.math.h.a(highStart, max)
					: rollChance(5.0F) ? com.badlogic.gdx.math.h.a(midStart, highEnd) : com.badlogic.gdx.math.h.a(min, midEnd);
		}
		return 0;
	}

	/**
	 * Computes start + step × (level − 1) + (level − 1) × level × growth in float and widens only
	 * the result to double, so level 1 gives start. Level 3 with start 10, step 2 and growth 0.5
	 * gives 10 + 4 + 2 × 3 × 0.5 = 17.
	 */
	public static double calcLinear(float level, float start, float step, float growth) {
		float prevLevel = level - 1.0F;
		return start + step * prevLevel + prevLevel * (level * growth);
	}

	// Applies a flat increase plus a percentage of the running value for each step.
	public static double calcCompound(int count, float start, float increase, float percent) {
		int index = 0;
		// A count of 0 or below returns start unchanged. Start 100, increase 10, percent 50 and
		// count 2 go 100 → 160 → 250.
		if (count <= 0) {
			count = 0;
		}
		double value = start;
		for (; index < count; index++) {
			value += increase + percent * value / 100.0;
		}
		return value;
	}

	public static float multiply(float first, float second) {
		return first * second;
	}

	// Position of the slot at the given index when the given number of slots is centred around a point.
	public static float applyStep(int count, int index, float center, float gap) {
		// Two slots sit two gaps apart; three to five slots sit one gap apart, so four slots
		// around 0 with gap 100 land at −150, −50, 50 and 150. Counts above 5 or below 1 return
		// center, and an index past the last slot lands on the last slot.
		if (count == 1) {
			return center;
		}
		if (count == 2) {
			if (index == 0) {
				return center - gap;
			}
			return center + gap;
		}
		if (count == 3) {
			if (index == 0) {
				return center - gap;
			}
			if (index == 1) {
				return center;
			}
			return center + gap;
		}
		if (count == 4) {
			if (index == 0) {
				return center - gap - gap / 2.0F;
			}
			if (index == 1) {
				return center - gap / 2.0F;
			}
			if (index == 2) {
				return center + gap / 2.0F;
			}
			return center + gap + gap / 2.0F;
		}
		if (count == 5) {
			if (index == 0) {
				return center - gap * 2.0F;
			}
			if (index == 1) {
				return center - gap;
			}
			if (index == 2) {
				return center;
			}
			if (index == 3) {
				return center + gap;
			}
			center += gap * 2.0F;
		}
		return center;
	}

	public static void log(Object message) {
	}

	public static int getMultiplier(int level) {
		return 1;
	}

	// ---- Other names the callers use for the helpers above ----

	public static String getText(String keyStr) {
		return translate(keyStr);
	}

	public static String getString(String keyStr) {
		return translate(keyStr);
	}

	public static String formatText(String keyStr, String firstArg) {
		return translate(keyStr, firstArg);
	}

	public static String translateFormat(String keyStr, String firstArg) {
		return translate(keyStr, firstArg);
	}

	public static String translateWithArg(String keyStr, String firstArg) {
		return translate(keyStr, firstArg);
	}

	public static String getFormattedText(String keyStr, String firstArg) {
		return translate(keyStr, firstArg);
	}

	/**
	 * Reads image/<name>/<name>.atlas through loadAtlasByName.
	 */
	public static n getAtlas(String name) {
		return loadAtlasByName(name);
	}

	/**
	 * Reads image/<imageType>/<name>.atlas through loadAtlas, not the image/monster path of
	 * loadMonsterAtlas.
	 */
	public static n getMonsterAtlas(String imageType, String name) {
		return loadAtlas(imageType, name);
	}

	/**
	 * giveReward, giveRewardAmount, giveItem, addItem and addCurrency all forward to addReward and
	 * pass on its exceptions.
	 */
	public static void giveReward(String id, double amount) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
		addReward(id, amount);
	}

	public static void giveRewardAmount(String id, double amount) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
		addReward(id, amount);
	}

	public static void giveItem(String id, double amount) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
		addReward(id, amount);
	}

	public static void addItem(String id, double amount) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
		addReward(id, amount);
	}

	public static void addCurrency(String id, double amount) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
		addReward(id, amount);
	}

	public static String encode(int v) {
		return encodeInt(v);
	}

	public static String decode(String v) {
		return decodeOrEmpty(v);
	}

	/**
	 * Returns the decoded text as a String; no number parsing happens.
	 */
	public static String extractRound(String v) {
		return decodeOrEmpty(v);
	}

	public static String toPlainNumber(String v) {
		return decodeOrEmpty(v);
	}

	public static String toNumberString(String v) {
		return decodeOrEmpty(v);
	}

	/**
	 * decodeInt, toInt, getLevel and getStageNumber share parseInt's rules: empty input gives 0,
	 * and non-int text throws.
	 */
	public static int decodeInt(String v) {
		return parseInt(v);
	}

	public static int toInt(String v) {
		return parseInt(v);
	}

	public static int getLevel(String v) {
		return parseInt(v);
	}

	public static int getStageNumber(String v) {
		return parseInt(v);
	}

	/**
	 * Three names for parseDouble, with its empty-gives-zero rule.
	 */
	public static double decodeDouble(String v) {
		return parseDouble(v);
	}

	public static double parseNumber(String v) {
		return parseDouble(v);
	}

	public static double parseAmount(String v) {
		return parseDouble(v);
	}

	public static float parseFloatValue(String v) {
		return parseFloat(v);
	}

	/**
	 * formatCompact and formatNumber(double, int) both take the digits path of formatAmount.
	 */
	public static String formatCompact(double value, int digits) {
		return formatAmount(value, digits);
	}

	public static String formatNumber(double value, int digits) {
		return formatAmount(value, digits);
	}

	public static String formatShort(double value) {
		return formatAmount(value);
	}

	public static String formatTime(long millis, String pattern) {
		return formatDate(millis, pattern);
	}

	public static Calendar parseDate(String text, String pattern) {
		return parseCalendar(text, pattern);
	}

	/**
	 * Same truncation as normalizeDate, including its ParseException.
	 */
	public static long toDateMillis(long millis, String pattern) throws ParseException {
		return normalizeDate(millis, pattern);
	}

	public static void ignore(Object message) {
		log(message);
	}


	/**
	 * These four names go through the four-argument calcUpgradeValue, so step and extra are 0.
	 */
	public static double calcBonus(String key, String type, int level, float base) {
		return calcUpgradeValue(key, type, level, base);
	}

	public static double getStatValue(String key, String type, int level, float base) {
		return calcUpgradeValue(key, type, level, base);
	}

	public static double calcTreasure(String key, String type, int level, float base) {
		return calcUpgradeValue(key, type, level, base);
	}

	public static double getRewardAmount(String key, String type, int level, float base) {
		return calcUpgradeValue(key, type, level, base);
	}

	/**
	 * Narrows base from double to float before delegating, so very large bases lose precision.
	 */
	public static double calcLevelValue(String key, String type, int level, double base) {
		return calcUpgradeValue(key, type, level, (float)base);
	}

	/**
	 * Three names for calculateCost.
	 */
	public static double calcItemValue(String key, String type, int level, float base) {
		return calculateCost(key, type, level, base);
	}

	public static double getCost(String key, String type, int level, float base) {
		return calculateCost(key, type, level, base);
	}

	public static double getItemStat(String key, String type, int level, float base) {
		return calculateCost(key, type, level, base);
	}

	/**
	 * Forwards to calcFairyReward, so the result depends on the best wave and the gold bonus, not
	 * on stored configuration.
	 */
	public static double getConfigValue(String id, String source, int count) {
		return calcFairyReward(id, source, count);
	}

	public static int getRollResult(String key, String mode, int heroLevel, int grade, int statValue) {
		return getOptionStat(key, mode, heroLevel, grade, statValue);
	}

	public static String pickBoxSprite(char boxType, int level) {
		return getMimicItem(boxType, level);
	}

	// Gold per kill in a round, and the gold of a boss reward or of a defence reward count.
	public static double getMonsterReward(int round) {
		return calcBaseCost(round);
	}

	public static double getBossReward(int count) {
		return getGoldAmount(count);
	}

	/**
	 * Shares its name with the four-argument calcItemValue but returns the gold amount truncated
	 * to int; results above Integer.MAX_VALUE come out as that maximum.
	 */
	public static int calcItemValue(int count) {
		return (int)getGoldAmount(count);
	}

	/**
	 * The ten-stage group from calcPageCount; getStageLevel gives the five-group tier.
	 */
	public static int getStageGroup(int stageNo) {
		return calcPageCount(stageNo);
	}

	public static int getStageLevel(int stageNo) {
		return getStageInfoIndex(stageNo);
	}

	public static boolean randomChance(float chance) {
		return rollChance(chance);
	}

	public static c.a.a.w.b_2 gradeColor(int grade) {
		return getGradeColor(grade);
	}

	/**
	 * Four names for getRewardFrameName.
	 */
	public static String getFrameIcon(String id) {
		return getRewardFrameName(id);
	}

	public static String getFrameIconName(String id) {
		return getRewardFrameName(id);
	}

	public static String getItemBgName(String id) {
		return getRewardFrameName(id);
	}

	public static String getItemBoxIcon(String id) {
		return getRewardFrameName(id);
	}

	/**
	 * Four names for layoutItemIcon; each sets bounds on the passed icon and returns it.
	 */
	public static c.a.a.z.a.k.f fitIcon(int size, String id, c.a.a.z.a.k.f icon) {
		return layoutItemIcon(size, id, icon);
	}

	public static c.a.a.z.a.k.f scaleIcon(int size, String id, c.a.a.z.a.k.f icon) {
		return layoutItemIcon(size, id, icon);
	}

	public static c.a.a.z.a.k.f fitItemIcon(int size, String id, c.a.a.z.a.k.f icon) {
		return layoutItemIcon(size, id, icon);
	}

	public static c.a.a.z.a.k.f fitItemImage(int size, String id, c.a.a.z.a.k.f icon) {
		return layoutItemIcon(size, id, icon);
	}

	public static c.a.a.z.a.l.g createDrawable(int width, int height, c.a.a.w.b_2 color) {
		return createColorDrawable(width, height, color);
	}

	public static c.a.a.z.a.l.g createBackgroundImage(int width, int height, c.a.a.w.b_2 color) {
		return createColorDrawable(width, height, color);
	}

	public static c.a.a.z.a.l.g createBarDrawable(int width, int height, c.a.a.w.b_2 color) {
		return createColorDrawable(width, height, color);
	}

	public static c.a.a.z.a.l.g createSolidColor(int width, int height, c.a.a.w.b_2 color) {
		return createColorDrawable(width, height, color);
	}

	/**
	 * Shares its name with the tier colour lookup but is chosen only for an int, int and colour
	 * argument list, and builds a drawable.
	 */
	public static c.a.a.z.a.l.g getColorByTier(int width, int height, c.a.a.w.b_2 color) {
		return createColorDrawable(width, height, color);
	}

	/**
	 * Shares its name with the cost curve but is chosen only for an int, int and colour argument
	 * list, and builds a new drawable.
	 */
	public static c.a.a.z.a.l.g calcLinear(int width, int height, c.a.a.w.b_2 color) {
		return createColorDrawable(width, height, color);
	}

	/**
	 * Both return the one shared dim background, not a fresh drawable.
	 */
	public static c.a.a.z.a.l.g getDimDrawable() {
		return getDimBackground();
	}

	public static c.a.a.z.a.l.g getDialogBackground() {
		return getDimBackground();
	}

	/**
	 * Three names for getMessagePanel; none creates a second panel.
	 */
	public static RewardDialog getToast() {
		return getMessagePanel();
	}

	public static RewardDialog getRewardDialog() {
		return getMessagePanel();
	}

	public static RewardDialog createRewardDialog() {
		return getMessagePanel();
	}

	// The confirm dialog is the popup that its own choices close.
	public static PromptPopup getCurrentPopup() {
		return getConfirmDialog();
	}

	/**
	 * With a stage argument this name shows the popup through showConfirmDialog, unlike the
	 * no-argument form.
	 */
	public static PromptPopup getConfirmDialog(c.a.a.z.a.h inputStage) {
		return showConfirmDialog(inputStage);
	}

	/**
	 * Forwards to the text-only and the timed showMessage overloads.
	 */
	public static void showToast(c.a.a.z.a.h inputStage, String text) {
		showMessage(inputStage, text);
	}

	public static void showToast(c.a.a.z.a.h inputStage, String text, float duration) {
		showMessage(inputStage, text, duration);
	}

	public static void showRewardMessage(c.a.a.z.a.h inputStage, String first, String second, String third) {
		showMessage(inputStage, first, second, third);
	}

	public static void showRewardPopup(c.a.a.z.a.h inputStage, String first, String second, String third) {
		showMessage(inputStage, first, second, third);
	}

	public static ItemTipPopup showItemInfo(c.a.a.z.a.h inputStage, String id, int x, int y) {
		return showItemHelpDialog(inputStage, id, x, y);
	}

	public static RankPopup showRanking(c.a.a.z.a.h inputStage, char rankType) {
		return showRankDialog(inputStage, rankType);
	}

	/**
	 * The battle result dialog is cached like the others and centred on the stage; onShow clears
	 * the previous result's rewards, then the caller fills it through showResult.
	 */
	public static BattleResultDialog getResultDialog(c.a.a.z.a.h inputStage) {
		BattleResultDialog dialog = (BattleResultDialog)dialogCache.b("battleResultDialog");
		if (dialog == null) {
			c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_MEDIUM, com.badlogic.gdx.graphics.g2d.c_2.class);
			style.d = getDimBackground();
			dialog = new BattleResultDialog("", style);
			dialogCache.b("battleResultDialog", dialog);
		}
		dialog.onShow();
		dialog.a(inputStage, null);
		dialog.b((float)(GameAssets.designWidth / 2 - 300), (float)(GameAssets.designHeight / 2 - 450), 600.0F, 900.0F);
		return dialog;
	}

	// Closing a screen clears the effects it left in the overlay.
	public static void onPopupClosed() {
		flushOverlayActors();
	}

	/**
	 * Same check as hasPendingPostEvent: true only for a post whose window covers the current time
	 * and that is not yet recorded in GameState.
	 */
	public static boolean hasEventReward() {
		return hasPendingPostEvent();
	}

	// The server clock as the game keeps it (see getServerTime).
	public static long currentTimeMillis() {
		return getServerTime();
	}

	public static long getCurrentTime() {
		return getServerTime();
	}

	/**
	 * Both names store the session through saveSession; the token must be decimal integer text for
	 * getServerTime to parse it after decryption.
	 */
	public static void setServerTime(String token) {
		saveSession(token);
	}

	public static void syncServerTime(String token) {
		saveSession(token);
	}

	// ---- Label styles: text in the Korean fonts, numbers in the number fonts ----

	public static i.a_2 getLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 defaultLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getDefaultLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getTextLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getNormalLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getTitleLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 titleLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getLargeLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getBannerStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getGradeLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 gradeLabelStyle() {
		return getCheckStyle();
	}

	public static i.a_2 getOptionLabelStyle() {
		// These three return the shared cancelStyle instance with FONT_GOTHIC.
		return getCancelStyle();
	}

	public static i.a_2 getSmallLabelStyle() {
		return getCancelStyle();
	}

	public static i.a_2 smallLabelStyle() {
		return getCancelStyle();
	}

	/**
	 * These eight return the shared infoStyle instance with FONT_NUMS1.
	 */
	public static i.a_2 getValueLabelStyle() {
		return getInfoStyle();
	}

	public static i.a_2 valueLabelStyle() {
		return getInfoStyle();
	}

	public static i.a_2 getNumberLabelStyle() {
		return getInfoStyle();
	}

	public static i.a_2 getCountLabelStyle() {
		return getInfoStyle();
	}

	public static i.a_2 getAmountLabelStyle() {
		return getInfoStyle();
	}

	public static i.a_2 amountLabelStyle() {
		return getInfoStyle();
	}

	public static i.a_2 getLevelLabelStyle() {
		return getInfoStyle();
	}

	public static i.a_2 getSliderLabelStyle() {
		return getInfoStyle();
	}

	/**
	 * Returns the shared textStyle instance with FONT_NUMS2.
	 */
	public static i.a_2 getRoundStyle() {
		return getTextStyle();
	}

	// ---- Button styles: green for going ahead, blue for the rest, number fonts for prices ----

	public static c.a.a.z.a.k.h.a_2 getButtonStyle() {
		// These five return the one default button style.
		return getDefaultButtonStyle();
	}

	public static c.a.a.z.a.k.h.a_2 textButtonStyle() {
		return getDefaultButtonStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getSecondaryButtonStyle() {
		return getDefaultButtonStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getNoButtonStyle() {
		return getDefaultButtonStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getSmallButtonStyle() {
		return getDefaultButtonStyle();
	}

	/**
	 * These seven return the one frame style.
	 */
	public static c.a.a.z.a.k.h.a_2 getConfirmButtonStyle() {
		return getFrameStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getYesButtonStyle() {
		return getFrameStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getPrimaryButtonStyle() {
		return getFrameStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getPlayButtonStyle() {
		return getFrameStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getClearButtonStyle() {
		return getFrameStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getRewardButtonStyle() {
		return getFrameStyle();
	}

	public static c.a.a.z.a.k.h.a_2 getAdButtonStyle() {
		return getFrameStyle();
	}

	public static c.a.a.z.a.k.h.a_2 rewardButtonStyle() {
		return getGreenButtonStyle();
	}

	/**
	 * These three return the one blue button style.
	 */
	public static c.a.a.z.a.k.h.a_2 getGemButtonStyle() {
		return getBlueButtonStyle();
	}

	public static c.a.a.z.a.k.h.a_2 priceButtonStyle() {
		return getBlueButtonStyle();
	}

	public static c.a.a.z.a.k.h.a_2 buyTextButtonStyle() {
		return getBlueButtonStyle();
	}

	/**
	 * Returns the shared switch style.
	 */
	public static c.a.a.z.a.k.g.a_2 boxButtonStyle() {
		return getSwitchStyle();
	}

}
