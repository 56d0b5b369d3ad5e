package com.zalnerex.dh.game.atap.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.s;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.adventure.HeroUpgradePanel;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.db.api.SqlCursor;
import com.zalnerex.dh.game.atap.hud.EnergyGauge;
import com.zalnerex.dh.game.atap.hud.GoldCoinActor;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.hud.SkillResetButton;
import com.zalnerex.dh.game.atap.hud.TimerActor;
import com.zalnerex.dh.game.atap.popup.BasePopup;
import com.zalnerex.dh.game.atap.popup.BoxPanel;
import com.zalnerex.dh.game.atap.screen.MainScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The player's model while the game runs. load() reads it from GameDataStore (the master row, the
 * quest, weapon, item, craft, artifact, dataInfos, raid and coupon tables) and the data tables;
 * changes are written back through GameDataStore, never through a second store. In-memory numbers
 * are kept in the encoded form (UiHelper.encodeInt, decoded with UiHelper.parseInt) that the
 * screens read, except the artifact rows, which hold plain text.
 */
public class GameState {
    private static final GameState instance = new GameState();

    /** Stage at which weapon slot (and weapon type) i opens; slot 0 is open from the start. */
    public int[] unlockStages = {0, 10, 30, 60, 100};
    /** Energy one throw costs, by weapon grade. */
    public int[] weaponCosts = {0, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
    /** Weapon type letters in slot and tab order: the first letter of every weapon id. */
    public String[] weaponIds = {"s", "m", "d", "e", "p"};
    /** Rank letter of each weapon grade 1 to 15 (the grades rollStatValue draws). */
    public String[] weaponRanks = {"", "D", "D", "D", "C", "C", "C", "B", "B", "B", "A", "A", "A", "S", "S", "S"};
    /** Copies of a grade needed for one merge into the next grade. */
    public int[] expLimits = {0, 4, 4, 4, 5, 5, 5, 6, 6, 6, 8, 8, 8, 10, 10, 10};
    public String[] heroIds = {"knight1", "knight2", "knight3", "knight4", "knight5", "knight6", "knight7", "knight8"};
    public String[] skillIds = {"heroSkill1", "heroSkill2", "heroSkill3", "heroSkill4", "heroSkill5", "heroSkill6", "heroSkill7", "heroSkill8"};
    public String[] orbIds = {"orb1", "orb2", "orb3", "orb4"};
    /** Ad buffs; each id is also its activeTime row, holding the seconds left. */
    public String[] buffIds = {"adsCoin", "adsPower", "adsSpeed"};
    /** Last letter of a craft key ("cu0" + rank + letter): the six pieces of one set. */
    public String[] craftIds = {"a", "b", "c", "d", "e", "f"};
    /** Frame icon, name, rate per level and set options (at 2, 4 and 6 pieces) by craft rank. */
    public String[] craftIcons = {"itemBox1", "itemBox1", "itemBox1", "itemBox2", "itemBox2", "itemBox3", "itemBox3", "itemBox4", "itemBox5"};
    public String[] craftNames = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII"};
    public int[] percentPerLevel = {0, 1, 1, 2, 2, 3, 3, 4, 5};
    public double[][] optionValues = {{0, 0, 0}, {1, 2, 4}, {2, 4, 8}, {3, 6, 12}, {4, 8, 16}, {5, 10, 20}, {6, 12, 24}, {8, 16, 32}, {10, 20, 40}};
    /** Stat that the set options of each craft rank raise. */
    private final String[] craftStats = {"", "cua1", "cub", "cuc", "cud", "cuf", "cug", "cuj", "cuh"};
    public String[] medalIds = {"medal1", "medal2", "medal3", "medal4", "medal5", "medal6", "medal7", "medal8"};
    /** Attack bonus in percent that each class (medal) gives once owned; index 0 is the base class. */
    public long[] medalAtkValues = {0, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    /** Total kills (QD3) at which each monster pass row opens; nine rows. */
    public int[] killSteps = {0, 500, 1500, 3000, 5000, 8000, 12000, 17000, 23000, 30000};
    /** Box opens each weapon box quest ("QA" + type) asks for at each level, and its box grade. */
    public int[] questGoals = {0, 30, 100, 300, 1000, 3000, 10000};
    public String[] questRewardGrades = {"1", "1", "2", "3", "4", "5", "5"};
    /** Hero level at which each hero skill opens. */
    public int[] skillUnlockLevels = {0, 1, 100, 200, 300, 400};
    /** Critical attack bonus of each adventure reward row (1-based). */
    public int[] adventureBonus = {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100, 110};
    /** Boss score each play pass step asks for (index 0 unused). */
    public double[] playPassSteps = {0, 1e5, 3e5, 1e6, 3e6, 1e7, 3e7, 1e8};
    /** Phoenix hit points by stage. */
    public double[] phoenixHpTable = {1e5, 1e5, 3e5, 1e6, 3e6, 1e7, 3e7, 1e8, 3e8, 1e9};
    private final int[] treasureLevels = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1200, 1400, 1600, 1800, 2000, 2300, 2600, 3000, 3500, 4000};
    private final int[] lavaFireStones = {10, 15, 20, 25, 30, 40, 50, 60, 70, 80};
    private final int[] lavaEnhanceStones = {100, 150, 200, 300, 400, 500, 650, 800, 1000, 1200};
    private final int[] lavaHeroItems = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5};

    /** Current battle mode, the BattleScreen mode ('W' idle stages). */
    public char mode = 'W';
    public boolean localMode;
    public String nickName = "";
    /** Set while the account is locked as tampered; only a support code clears it. */
    public boolean playLocked;
    /** Ad buffs running (each gated again by its activeTime seconds), refreshed every frame. */
    public boolean buffActive, buffChanged, adsBonus, adsActive, adsSpeedEnabled;
    /** Weapon data changed since WeaponMenuDialog last redrew. */
    public boolean statsChanged = true;
    public boolean needsSave;
    /** Totals of the current idle (offline battle) session. */
    public double idleGold;
    public long idleKills;
    public int idleItemBox1, idleItemBox2, idleItemBox3, idleMimicKills;
    /** Monster configs of the "monster" data table, by name. */
    public HashMap<String, JsonValue> monsterConfigs = new HashMap<>();
    /** Weapon ids equipped in each slot of the current batch ("" for an empty slot). */
    private final String[] equipInfo = new String[5];

    private final HashMap<String, Double> stats = new HashMap<>();
    private final HashMap<String, Double> values = new HashMap<>();
    private final HashMap<String, float[]> quests = new HashMap<>();
    private final HashSet<String> dirtyQuests = new HashSet<>();
    private final HashMap<String, String[]> weapons = new HashMap<>();
    private final HashMap<String, String[]> rows = new HashMap<>();
    private final HashMap<String, String> items = new HashMap<>();
    private final HashMap<String, String[]> crafts = new HashMap<>();
    private final LinkedHashMap<String, String[]> artifacts = new LinkedHashMap<>();
    private final HashMap<String, String[]> scores = new HashMap<>();
    private final HashMap<String, String[]> posts = new HashMap<>();
    private final HashSet<String> excludedSkills = new HashSet<>();
    private final String[][] batches = new String[3][5];
    private final boolean[] skillOn = new boolean[6];
    private final float[] skillPower = new float[6];
    private final boolean[] autoSkills = new boolean[6];

    private String guide = "", tutorialMode = "", mainQuestId = "", questType = "", rewardType = "";
    /** Main quest: progress, target, reward amount and adventure type. */
    private int[] questData = new int[4];
    private boolean mainQuestDirty;
    private long serverTime, serverTimeAt;
    /** Attack bonus in percent of the owned classes, summed by refreshMedal. */
    private double medalBonus;
    private float shakeTime, shakePower, saveTimer;
    private MainScreen mainScreen;
    private BattleScreen battleField;
    private HintPopup hintPopup;
    /** The hero-menu action a guide waits for ("heroAtk": the first upgrade press), "" when none. */
    private String pendingAction = "";
    private GoldCoinActor goldBar;
    private c.a.a.z.a.k.i levelLabel, goldLabel, gemLabel, stoneLabel, emeraldLabel, fireStoneLabel, boxKeyLabel, mileageLabel;
    /** Slots of the artifact panel: one per artifact of the data table. */
    public int maxSlots;

    public static GameState getInstance() {
        return instance;
    }

    /** MainScreen's name for getInstance. */
    public static GameState get() {
        return instance;
    }

    // ----- loading and saving -----

    /**
     * Reads the player's tables after GameDataStore.initialize and rebuilds every derived stat.
     * First runs (tutorialId "first" and, as MainScreen asks, no hero batched yet) start the
     * tutorial (mode "1", guide "first"); later starts have neither.
     */
    public void load() throws Exception {
        GameDataStore store = GameDataStore.getInstance();
        // A new start in the same process (the app opened again after an exit) reads everything afresh.
        for (java.util.Map<?, ?> m : new java.util.Map<?, ?>[]{quests, weapons, rows, items, crafts, artifacts, scores, values, posts}) m.clear();
        dirtyQuests.clear();
        excludedSkills.clear();
        for (String[] batch : batches) java.util.Arrays.fill(batch, "");
        SqlCursor c = store.selectColumns("quest", "id,level,data");
        while (c.next()) {
            String id = c.getStringByColumn("id");
            float[] q = {num(dec(c.getStringByColumn("level"))), (float) dbl(dec(c.getStringByColumn("data"))), 0, 0, 0};
            setGoal(id, q);
            quests.put(id, q);
        }
        c = store.selectColumns("weapon", "id,level,levelLimit,exp,magicOpdata1,magicOpdata2,batch1,batch2,batch3");
        while (c.next()) {
            String id = dec(c.getStringByColumn("id"));
            weapons.put(id, new String[]{b64(dec(c.getStringByColumn("level"))), b64(dec(c.getStringByColumn("exp"))),
                    b64(dec(c.getStringByColumn("levelLimit"))), b64(dec(c.getStringByColumn("magicOpdata1"))), b64(dec(c.getStringByColumn("magicOpdata2")))});
            for (int b = 0; b < 3; b++) {
                // Batch columns hold the 0-based slot as plain text, "" when not equipped.
                String slot = c.getStringByColumn("batch" + (b + 1));
                if (slot != null && slot.length() > 0 && num(slot) < 5) batches[b][num(slot)] = id;
            }
        }
        c = store.selectColumns("item", "id,cnt");
        while (c.next()) items.put(dec(c.getStringByColumn("id")), b64(dec(c.getStringByColumn("cnt"))));
        c = store.selectColumns("craft", "id,level,exp");
        while (c.next()) {
            String id = dec(c.getStringByColumn("id"));
            crafts.put(id, new String[]{b64(dec(c.getStringByColumn("level"))), b64(dec(c.getStringByColumn("exp"))), id.substring(0, 4)});
        }
        c = store.selectWhere("artifact", "id,level", " order by sort");
        while (c.next()) {
            putArtifact(dec(c.getStringByColumn("id")), dec(c.getStringByColumn("level")));
        }
        c = store.selectColumns("dataInfos", "id,type,level,etc1");
        while (c.next()) putRow(dec(c.getStringByColumn("id")), c.getStringByColumn("type"), num(dec(c.getStringByColumn("level"))), dec(c.getStringByColumn("etc1")));
        for (int n = 1; n <= 9; n++) {
            s d = data("skill", "skill" + n);
            rows.put("skill" + n, new String[]{b64(store.getCachedValue("skill" + n)), b64(str(d, "max", "1")), b64(store.getCachedValue("skill" + n + "Cnt")),
                    b64(str(d, "base", "0")), b64(str(d, "cooldown", "60")), b64(str(d, "value", "0"))});
        }
        c = store.selectColumns("raid", "id,clear,etc1");
        while (c.next()) {
            String key = dec(c.getStringByColumn("id"));
            String[] score = {c.getStringByColumn("etc1"), c.getStringByColumn("clear")};
            scores.put(key, score);
            if (key.equals("T_DUNGEON")) values.put("dungeonTRound", (double) UiHelper.parseInt(score[1]));
            else if (key.startsWith("L_")) values.put("dungeonLRound", Math.max(getStat("dungeonLRound"), num(key.substring(2))));
        }
        c = store.selectColumns("coupon", "id");
        while (c.next()) posts.put("post_" + dec(c.getStringByColumn("id")), new String[]{"Y"});
        s monsters = store.getDataTables().a("monster");
        if (monsters != null) for (s m : monsters) monsterConfigs.put(m.g, (JsonValue) (Object) m);
        maxSlots = 0;
        for (s a : store.getArtifactTable()) maxSlots++;
        nickName = store.getCachedValue("userNm");
        playLocked = store.getCachedValue("userLock").equals("true");
        setMainQuestId(store.getCachedValue("mainQuestId"));
        questData[0] = num(store.getCachedValue("mainQuestData"));
        boolean firstRun = store.getTutorialId().equals("first") && store.getCachedValue("batchHeroId").length() <= 0;
        tutorialMode = firstRun ? "1" : "";
        guide = firstRun ? "first" : "";
        updateSkills();
        updateState();
        refreshMedal();
    }

    /** Writes the changed quest rows and the main quest progress. */
    public void saveProgress() {
        try {
            GameDataStore store = GameDataStore.getInstance();
            for (String id : dirtyQuests) {
                float[] q = quests.get(id);
                store.updateColumnPairById("quest", "level", store.encryptValue((int) q[0]), "data", store.encryptValue(q[1]), id);
            }
            dirtyQuests.clear();
            if (mainQuestDirty) store.updateMaster("mainQuestData", Integer.toString(questData[0]));
            mainQuestDirty = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        needsSave = false;
        refreshHud();
    }

    /**
     * Per frame: ad buff flags, camera shake, and a save of changed progress every 10 s (and at
     * once after needsSave).
     */
    public void update(float delta, c.a.a.w.j camera) {
        GameDataStore store = GameDataStore.getInstance();
        if (buffChanged) {
            buffChanged = false;
            buffActive = true;
        }
        adsBonus = buffActive && store.getLongValue("adsCoin") > 0;
        adsActive = buffActive && store.getLongValue("adsPower") > 0;
        adsSpeedEnabled = buffActive && store.getLongValue("adsSpeed") > 0;
        if (shakeTime > 0) {
            shakeTime -= delta;
            float power = shakeTime > 0 ? shakePower : 0;
            camera.a.c(GameAssets.designWidth / 2 + (float) (Math.random() - 0.5) * power, GameAssets.designHeight / 2 + (float) (Math.random() - 0.5) * power, 0);
        }
        saveTimer += delta;
        if (needsSave || saveTimer >= 10 && (!dirtyQuests.isEmpty() || mainQuestDirty)) {
            saveTimer = 0;
            saveProgress();
        }
    }

    // ----- references to the screens -----

    public void setMainScreen(MainScreen screen) {
        mainScreen = screen;
    }

    public MainScreen getMainScreen() {
        return mainScreen;
    }

    public void setBattleField(BattleScreen field) {
        battleField = field;
    }

    /** The battle field: its mode, stage, units and rounds. */
    public BattleScreen getBattleScreen() {
        return battleField;
    }

    public BattleScreen getStage() {
        return battleField;
    }

    /** The hero fighting on the battle field. */
    public Hero getCurrentHero() {
        return battleField == null ? null : battleField.batchHero;
    }

    public HintPopup getHintPopup() {
        if (hintPopup == null) hintPopup = new HintPopup();
        return hintPopup;
    }

    /** The message popup while it is open on a stage, else null; a new round takes it down. */
    public RewardDialog getActivePopup() {
        RewardDialog popup = UiHelper.messagePanel;
        return popup != null && popup.C() != null ? popup : null;
    }

    public HeroUpgradePanel getUpgradePanel() {
        return mainScreen == null ? null : mainScreen.heroUpgradePanel;
    }

    /** The energy gauge: it gains MP from kills and recomputes its maximum when MP stats change. */
    public EnergyGauge getEnergyGauge() {
        return mainScreen == null ? null : mainScreen.autoBattlePanel;
    }

    public TimerActor getTimeBar() {
        return battleField == null ? null : battleField.timerBar;
    }

    public SkillResetButton getSkillPanel() {
        return mainScreen == null ? null : mainScreen.skillPanel;
    }

    /** The screen that owns the buff panel; shoppack2 asks it to show the permanent buffs. */
    public MainScreen getAdManager() {
        return mainScreen;
    }

    /** The box panel whose opened skill count the QM16 main quest follows. */
    public BoxPanel getQuestTarget() {
        return UiHelper.dialogCache == null ? null : (BoxPanel) UiHelper.dialogCache.b("boxRewardDialog");
    }

    /** The effect played when a cu04 set is crafted. */
    public Sound getCraftEffects() {
        return GameAssets.assetManager.a("sound/itemEffect.mp3", Sound.class);
    }

    public void register(GoldCoinActor coin) {
        goldBar = coin;
    }

    public GoldCoinActor getGoldBar() {
        return goldBar;
    }

    /** Closes the open menu panel when a battle starts from it. */
    public void closeMenu() {
        if (mainScreen != null) mainScreen.closePanels();
    }

    // ----- HUD -----

    public c.a.a.z.a.k.i getLevelLabel() {
        return shown(levelLabel = label(levelLabel));
    }

    public c.a.a.z.a.k.i getGoldLabel() {
        return shown(goldLabel = label(goldLabel));
    }

    public c.a.a.z.a.k.i getGemLabel() {
        return shown(gemLabel = label(gemLabel));
    }

    public c.a.a.z.a.k.i getEnhanceStoneLabel() {
        return shown(stoneLabel = label(stoneLabel));
    }

    public c.a.a.z.a.k.i getEmeraldLabel() {
        return shown(emeraldLabel = label(emeraldLabel));
    }

    public c.a.a.z.a.k.i getFireStoneLabel() {
        return shown(fireStoneLabel = label(fireStoneLabel));
    }

    public c.a.a.z.a.k.i getBoxKeyLabel() {
        return shown(boxKeyLabel = label(boxKeyLabel));
    }

    public c.a.a.z.a.k.i getMileageLabel() {
        return shown(mileageLabel = label(mileageLabel));
    }

    private static c.a.a.z.a.k.i label(c.a.a.z.a.k.i l) {
        return l != null ? l : new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
    }

    private c.a.a.z.a.k.i shown(c.a.a.z.a.k.i l) {
        refreshHud();
        return l;
    }

    /** The plate behind the level badge of the top bar. */
    public c.a.a.z.a.b_2 getTitleBackground() {
        return new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("titleBg"));
    }

    /** Rewrites every HUD label from the stored balances. */
    public void refreshHud() {
        GameDataStore store = GameDataStore.getInstance();
        set(levelLabel, Integer.toString(getLevel()));
        set(goldLabel, store.getGoldText(true));
        set(gemLabel, store.getGemText(true));
        set(stoneLabel, store.getEnhanceStoneText(true));
        set(emeraldLabel, store.getEmeralds(true));
        set(fireStoneLabel, store.getFireStoneText(true));
        set(boxKeyLabel, store.getShopBoxKey());
        set(mileageLabel, store.getCachedValue("mileage"));
    }

    private static void set(c.a.a.z.a.k.i l, String text) {
        if (l != null) l.a((CharSequence) text);
    }

    public void onGoldChanged() {
        refreshHud();
    }

    /** Recomputes the stats (after equipment, medal or set changes) and the HUD. */
    public void refresh() {
        recalc();
        refreshHud();
    }

    /**
     * Sums the attack of the owned classes (the rows below the stored medalId) into the attack
     * bonus, at load and after a class battle is won, then recomputes the stats.
     */
    public void refreshMedal() {
        int owned = num(GameDataStore.getInstance().getCachedValue("medalId"));
        medalBonus = 0;
        for (int idx = 0; idx < owned && idx < medalAtkValues.length; idx++) medalBonus += medalAtkValues[idx];
        refresh();
    }

    /** A weapon was gained or changed: stats and the weapon menu follow. */
    public void refreshWeapon(String id) {
        statsChanged = true;
        refresh();
    }

    public void refreshShop() {
        if (mainScreen != null && mainScreen.shopMenu != null) mainScreen.shopMenu.refresh();
    }

    public void showMessage(String text, c.a.a.z.a.b_2 owner) {
        UiHelper.showMessage(owner.C(), text);
    }

    public void showNotice(String text, float seconds, c.a.a.z.a.b_2 owner) {
        UiHelper.showMessage(owner.C(), text, seconds);
    }

    /** Shows a reward line (title, reward icon, amount) on the stage of owner. */
    public void showReward(String title, String type, String amount, c.a.a.z.a.b_2 owner) {
        if (owner.C() != null) UiHelper.showMessage(owner.C(), title, type, amount);
    }

    /** The same reward line, held for the given seconds. */
    public void showRewardPopup(String title, String type, String amount, c.a.a.z.a.b_2 owner, float seconds) {
        RewardDialog panel = UiHelper.getMessagePanel();
        panel.showItem(title, type, amount, seconds);
        owner.C().a(panel);
    }

    /**
     * The result of a claim paid by popup: the popup closes, so one claim pays once, and the
     * reward line shows on its stage.
     */
    public void showRewardResult(String title, String type, String amount, BasePopup popup) {
        c.a.a.z.a.h stage = popup.C();
        popup.b((c.a.a.z.a.a_2) null);
        UiHelper.showMessage(stage, title, type, amount);
    }

    /** The same result listing "type,amount" entries under the title. */
    public void showRewardResult(String title, a_2<String> entries, BasePopup popup) {
        StringBuilder text = new StringBuilder(title);
        for (int n = 0; n < entries.d; n++) {
            String[] e = entries.get(n).split(",");
            text.append('\n').append(UiHelper.translate("item." + e[0])).append(" X ").append(UiHelper.formatShort(dbl(e[1])));
        }
        c.a.a.z.a.h stage = popup.C();
        popup.b((c.a.a.z.a.a_2) null);
        UiHelper.showMessage(stage, text.toString());
    }

    /** Shakes the camera by power pixels for the given milliseconds. */
    public void shake(float power, float millis) {
        shakePower = power;
        shakeTime = Math.max(shakeTime, millis / 1000f);
    }

    /**
     * The shake of an orb's hit. Hits make a combo: one that lands while an earlier shake still
     * runs adds its power to it, so hits that land together shake harder.
     */
    public void addHitCombo(float power, float millis) {
        shake(shakeTime > 0 ? shakePower + power : power, millis);
    }

    /** A shake that, when held, lasts at least the given seconds. */
    public void addShake(float power, float millis, boolean hold, float seconds) {
        shake(power, hold ? Math.max(millis, seconds * 1000f) : millis);
    }

    // ----- tutorial and guides -----

    /** Tutorial mode: "1" during the first-run tutorial, else the guide whose screen is awaited. */
    public String getMode() {
        return tutorialMode;
    }

    public void setMode(String value) {
        tutorialMode = value;
    }

    /** The running guide step (a tutorial id such as "atk", "treasure" or "equipWand"). */
    public String getGuideKey() {
        return guide;
    }

    public void setGuideKey(String value) {
        guide = value;
    }

    public String getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(String value) {
        pendingAction = value;
    }

    /**
     * Starts the guide of a main quest; its screen is awaited as the mode, its action as pending.
     * The hero upgrade guide ("heroAtk") is mode "6", the mode the hero panel waits for.
     */
    public void setTutorial(String id) {
        guide = id;
        tutorialMode = id.equals("heroAtk") ? "6" : id;
        pendingAction = id;
    }

    // ----- time -----

    /** Keeps the server time of a new session key (milliseconds as decimal text). */
    public void setSession(String token) {
        try {
            serverTime = Long.parseLong(token.trim());
            serverTimeAt = s0.a();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** Server time in milliseconds, or the device time before any session, both on the engine's clock as UiHelper.getServerTime counts. */
    public long getCurrentTime() {
        long now = s0.a();
        return serverTime > 0 ? serverTime + now - serverTimeAt : now;
    }

    /** Starts a play session: the HUD and stats are brought up to date. */
    public void startSession() {
        refresh();
    }

    /** Experience of kills, counted for the run ("M_heroExp"). */
    public void addHeroExp(float exp) {
        values.merge("M_heroExp", (double) exp, Double::sum);
    }

    /** Starts the totals of an idle session. */
    public void startIdleSession() {
        idleGold = 0;
        idleKills = 0;
        idleItemBox1 = idleItemBox2 = idleItemBox3 = idleMimicKills = 0;
    }

    /** Stones the mine has gathered by now: btn4's badge shows them waiting, as Collect clears it. */
    public long getIdleValue(long now) {
        return calcEnhanceStone(now);
    }

    /** The mine's capacity: from it on, btn4's badge asks for a Collect. */
    public long getIdleThreshold() {
        return (long) getMaxEnhanceStone();
    }

    // ----- values and stats -----

    /**
     * A stat (derived from levels, weapons, heroes, artifacts, crafts) or a run value ("M_..."
     * counters, dungeon rounds); both read 0 when unset.
     */
    public double getStat(String key) {
        Double a = stats.get(key), b = values.get(key);
        return (a == null ? 0 : a) + (b == null ? 0 : b);
    }

    /** Sets a run value; a quest key sets that quest's count instead. */
    public void setValue(String key, double value) {
        float[] q = quests.get(key);
        if (q != null) {
            q[1] = (float) value;
            dirtyQuests.add(key);
        } else {
            values.put(key, value);
        }
    }

    /** Clears the "M_" counters of the last run. */
    public void resetRunStats() {
        values.keySet().removeIf(k -> k.startsWith("M_"));
    }

    public double getPlayTime() {
        return getStat("M_playTime");
    }

    /** Adds delta to a stat, as an upgrade does between two levels. */
    public void setStat(String key, double delta) {
        stats.merge(key, delta, Double::sum);
    }

    /** Sets a stat to its total, as an artifact or skill level gives it. */
    public void applyEffectValue(String key, double value) {
        stats.put(key, value);
    }

    /** Stat shown in a hero stat label, e.g. "12.5%". */
    public String getStatText(String key) {
        return UiHelper.formatCompact(getStat(key), 5) + "%";
    }

    /** The current bonus of a hero skill, the argument of its description. */
    public String getDescValue(String id) {
        return UiHelper.formatShort(getStat(id));
    }

    /** Player level: the best stage reached. */
    public int getLevel() {
        return GameDataStore.getInstance().getBestWave();
    }

    public int getGrowPoint() {
        return GameDataStore.getInstance().getAvailableGrowPoint();
    }

    /** Highest level of a btn1 upgrade ("max_" + its master column). */
    public double getConfig(String key) {
        return key.equals("max_atkLevel") ? 50000 : 1000;
    }

    /** Attack (encoded): the attack level's base cost plus the flat growth bonus. */
    public String getAttack() {
        double level = num(GameDataStore.getInstance().getCachedValue("atkLevel"));
        return UiHelper.encodeDouble(UiHelper.calcBaseCost((int) Math.max(1, level)) + getStat("grow1"));
    }

    /** Attack bonus in percent for weapon throws and orbs, the owned classes' included. */
    public double getAttackBonus() {
        return sum("ea", "ha", "aa", "ai", "aua", "cua", "cua1") + medalBonus;
    }

    /**
     * Critical chance of the hero's attacks and orbs in tenths of a percent, at most 1000: the
     * weapon skills' chance plus the hero's critical skill (heroSkill4).
     */
    public double getCritChance() {
        return Math.min(1000, getSkillCritChance() + getStat("heroSkill4") * 10);
    }

    /**
     * Critical chance of the player's weapon skills in tenths of a percent, at most 1000: the
     * critical upgrade, weapon options, artifacts and crafts, without the hero's skills.
     */
    public double getSkillCritChance() {
        double level = num(GameDataStore.getInstance().getCachedValue("criAtkLevel"));
        return Math.min(1000, (5 + level * 0.1 + sum("eb", "ab", "aub", "acb", "cub")) * 10);
    }

    /** Extra damage of a critical hit of the hero and orbs in percent: heroSkill6 adds to a weapon's. */
    public double getCritDamage() {
        return getSkillCritDamage() + getStat("heroSkill6");
    }

    /** Extra damage of a weapon skill's critical hit in percent, without the hero's skills. */
    public double getSkillCritDamage() {
        return 50 + sum("ec", "ac", "auc", "cuc");
    }

    /**
     * The hero's own critical bonus in percent: hero stat hkc and hero skill 6, which the hero
     * panel shows on one line. Orb2's fire adds it against bosses.
     */
    public double getCritBonus() {
        return sum("hkc", "heroSkill6");
    }

    /** Extra damage against bosses in percent. */
    public double getRareBonus() {
        return sum("ad", "aud", "acd", "cud", "heroSkill3");
    }

    /**
     * Extra damage in percent of the hero's attacks and orbs on a boss: the hero's boss skill
     * (heroSkill3) adds to the weapons' bleed.
     */
    public double getBleedRate() {
        return getSkillBleedRate() + getStat("heroSkill3");
    }

    /** Extra damage in percent of a weapon skill on a boss: the equipped weapons' bleed option (ed). */
    public double getSkillBleedRate() {
        return getStat("ed");
    }

    /** Gold bonus in percent on kills and gold rewards. */
    public double getGoldBonus() {
        return sum("ag", "aug", "acg", "cug", "heroSkill2");
    }

    /** Skill damage bonus in percent; the S/M/D/E/P parts add per weapon type. */
    public double getSkillBonus() {
        return sum("hwka", "heroSkill5");
    }

    public double getSkillBonusS() {
        return sum("aas", "has");
    }

    public double getSkillBonusM() {
        return sum("aam", "ham");
    }

    public double getSkillBonusD() {
        return sum("aad", "had");
    }

    public double getSkillBonusE() {
        return sum("aae", "hae");
    }

    public double getSkillBonusP() {
        return sum("aap", "hap");
    }

    /** Damage rate in percent of the hero's blood strike (element B), raised by the hold option hwka. */
    public double getTypeBDamageRate() {
        return 100 + getStat("hwka");
    }

    /**
     * Damage rate in percent of the hero's mine blast (element M): hero stat hkb and hero skill 5,
     * which the hero panel shows on one line, add to B's.
     */
    public double getTypeMDamageRate() {
        return getTypeBDamageRate() + sum("hkb", "heroSkill5");
    }

    /**
     * Damage rate in percent of the hero's wind (element T): hero skill 8, which also raises the
     * wind's chance, adds to B's.
     */
    public double getTypeTDamageRate() {
        return getTypeBDamageRate() + getStat("heroSkill8");
    }

    /** Hero attack bonus in percent. */
    public double getDamageRate() {
        return sum("hka", "heroSkill1");
    }

    /** Chance in tenths of a percent of the hero's wind attack. */
    public float getChanceBonus() {
        return 50 + (float) getStat("heroSkill8") * 10;
    }

    /** Seconds between hero attacks. */
    public double getAttackBase() {
        return 0.42 / (1 + getAttackSpeed() / 100);
    }

    /** The hero's attack speed bonus in percent: hero stat hkas and hero skill 7. */
    public double getAttackSpeed() {
        return sum("hkas", "heroSkill7");
    }

    public double getSpeedBase() {
        return 200 * (1 + getStat("hkms") / 100);
    }

    /** Fairy chance per wave in tenths of a percent. */
    public float getFairyChance() {
        return 30 + (float) getStat("cuj");
    }

    /** Chance in percent that a wave brings a mimic. */
    public double getMimicChance() {
        return 2;
    }

    public float getRubyStoneChance() {
        return 5;
    }

    /** Boss damage the tree boss deals: the base cost of the current stage. */
    public double getDamageMultiplier() {
        return UiHelper.calcBaseCost(Math.max(1, GameDataStore.getInstance().getWave()));
    }

    public int getMpBonus(int mpLevel) {
        return mpLevel;
    }

    /** Seconds the hero buff (skill 3) lasts. */
    public double getSkill3Duration() {
        String[] row = getRow("skill3");
        return UiHelper.calcUpgradeValue("skill3Sub", "skill", UiHelper.parseInt(row[0]), UiHelper.parseFloat(row[3]));
    }

    private double sum(String... keys) {
        double total = 0;
        for (String k : keys) total += getStat(k);
        return total;
    }

    /** Rebuilds the derived stats from every source. */
    private void recalc() {
        GameDataStore store = GameDataStore.getInstance();
        stats.clear();
        JsonValue table = getWeaponTable();
        HashSet<String> equipped = new HashSet<>(java.util.Arrays.asList(getEquippedWeapons()));
        for (Map.Entry<String, String[]> w : weapons.entrySet()) {
            JsonValue row = table == null ? null : table.a(w.getKey());
            if (row == null) continue;
            int tier = num(w.getKey().substring(1)), level = UiHelper.parseInt(w.getValue()[0]);
            addOptions(row.a("opH"), tier, level);
            if (equipped.contains(w.getKey())) addOptions(row.a("opE"), tier, level);
            // The rolled magic option (magicOpdata1): attack in percent of the weapon's type ("has" for swords).
            setStat("ha" + w.getKey().charAt(0), UiHelper.parseInt(w.getValue()[3]));
        }
        for (Map.Entry<String, String[]> r : rows.entrySet()) {
            String[] row = r.getValue();
            int level = UiHelper.parseInt(row[1]);
            if (level <= 0 || r.getKey().startsWith("skill")) continue;
            if (row[0].equals("heroUpgrade")) {
                setStat("hka", UiHelper.parseFloat(row[4]));
                String[] skill = getSkillValues(r.getKey() + "skill"), type = getSkillValues(r.getKey() + "skillType");
                int stage = Math.max(1, UiHelper.parseInt(row[7]));
                if (skill != null && type != null && stage <= skill.length) setStat(type[0], dbl(skill[stage - 1]));
            } else if (row[0].equals("heroSkill")) {
                applyEffectValue(r.getKey(), UiHelper.parseFloat(row[4]));
            } else if (row[0].equals("artifact2")) {
                applyEffectValue(row[4], UiHelper.calcUpgradeValue(row[4], "artifact2", level, 0, UiHelper.parseFloat(row[3]), 0));
            }
        }
        for (String[] a : artifacts.values()) applyEffectValue(a[3], UiHelper.calcUpgradeValue(a[3], "artifact", num(a[0]), 0, (float) dbl(a[1]), 0));
        for (String[] c : crafts.values()) setStat("cua", UiHelper.parseInt(c[0]) * percentPerLevel[num(c[2].substring(3))]);
        for (int rank = 1; rank < craftStats.length; rank++) {
            int pieces = getCraftCount("cu0" + rank);
            for (int n = 0; n < 3; n++) if (pieces >= 2 * (n + 1)) setStat(craftStats[rank], optionValues[rank][n]);
        }
        for (int n = 1; n <= 3; n++) applyEffectValue("grow" + n, UiHelper.calcUpgradeValue("grow" + n, "grow", num(store.getCachedValue("grow" + n)), 0));
    }

    private void addOptions(JsonValue options, int tier, int level) {
        if (options == null) return;
        for (JsonValue.JsonIterator it = options.iterator(); it.hasNext(); ) {
            JsonValue o = it.next();
            setStat(o.getString("type"), getOptionValue(o.getString("type"), o.getString("upgrade"), tier, Math.min(level, o.getInt("limit"))));
        }
    }

    /** Value of a weapon option: its step (the "upgrade" field) per level, scaled by the grade. */
    public float getOptionValue(String name, String step, int tier, int level) {
        return (float) dbl(step) * tier * level;
    }

    /** Hero stat base for a grade and level (a step of 1). */
    public double calcStat(String key, String type, int tier, int level) {
        return getOptionValue(key, "1", tier, level);
    }

    /** Enhance stones for the next weapon level: rises with grade and level. */
    public int getUpgradeCost(int tier, int level) {
        return tier * 10 * (level + 1);
    }

    /** Crystal kind (1 to 5) of a weapon grade, also the grade's set index. */
    public int getSetIndex(int rank) {
        return Math.min(5, (rank - 1) / 3 + 1);
    }

    // ----- skills -----

    /** Turns the effect of skill slot (0 to 5) on or off, with its power. */
    public void activateSkill(int slot, boolean on, float power, float extra) {
        skillOn[slot] = on;
        skillPower[slot] = on ? power : 0;
        if (slot == 2) applyHeroBuff();
    }

    public boolean isSkillActive(int slot) {
        return skillOn[slot];
    }

    /** Gold bonus in percent while the gold skill (slot 1) runs. */
    public double getSkillGoldBonus() {
        return skillPower[1];
    }

    /** Extra hero damage rate while the hero buff (slot 2) runs. */
    public double getBonusRate() {
        return skillPower[2];
    }

    public double getEffectDamageRate() {
        return 100 + skillPower[2];
    }

    /** The hero picks up the start or end of the hero buff. */
    public void applyHeroBuff() {
        Hero hero = getCurrentHero();
        if (hero != null) {
            hero.updateAttackSpeed();
            hero.refreshStats();
        }
    }

    /** Whether skill slot i is set to auto-cast (option "skill" + (i + 1)). */
    public boolean canUseSkill(int slot) {
        return autoSkills[slot];
    }

    /** Rereads the auto-cast options. */
    public void updateSkills() {
        for (int n = 0; n < 6; n++) autoSkills[n] = GameDataStore.getInstance().isOptionEnabled("skill" + (n + 1));
    }

    /** A skill card that can still be drawn, at random, or "" when every card is excluded. */
    public String pickSkill() {
        ArrayList<String> ids = new ArrayList<>();
        for (int n = 1; n <= 9; n++) if (!excludedSkills.contains("skill" + n)) ids.add("skill" + n);
        return ids.isEmpty() ? "" : ids.get((int) (Math.random() * ids.size()));
    }

    /** Takes a maxed skill card out of the draw. */
    public void excludeSkill(String id) {
        excludedSkills.add(id);
    }

    /** Hero skills open at a hero level (the rarity caps nothing yet). */
    public int getActiveSkill(int level, int rarity) {
        int count = 0;
        for (int n = 1; n < skillUnlockLevels.length; n++) if (level >= skillUnlockLevels[n]) count++;
        return count;
    }

    /** Power grade of an orb: its transcendence stage once it has a level. */
    public int getSkillLevel(int level, int stage) {
        return level > 0 ? Math.max(1, stage) : 0;
    }

    /**
     * Per-stage values of a hero's skill ("knight1skill") or its stat key ("knight1skillType"),
     * from the "skillValues" data table.
     */
    public String[] getSkillValues(String key) {
        String v = str(GameDataStore.getInstance().getDataTables().a("skillValues"), key, "");
        return v.length() == 0 ? null : v.split(",");
    }

    /** Animation keys (idle, attack, cast, aura) of a hero skin, from the "heroAnim" table. */
    public String[] loadHeroData(String key) {
        s d = data("heroAnim", key);
        return new String[]{str(d, "idle", key + "_idle"), str(d, "attack", key + "_attack"), str(d, "cast", key + "_cast"), str(d, "aura", key + "_aura")};
    }

    // ----- rows of dataInfos, skill cards and shop items -----

    /**
     * The row of a dataInfos entry (hero, orb, hero skill, miner, artifact2, shop item) or of a
     * skill card. Rows start with the type, the level and the maximum level; see putRow.
     */
    public String[] getRow(String id) {
        return rows.get(id);
    }

    /**
     * Builds a row from its stored level and stage and the data table's max, base, cost and need:
     * heroUpgrade [type, level, max, base, bonus, cost, need, stage]; orb [type, level, max,
     * stage, base, bonus]; artifact2 [type, level, max, base, effect, unit]; others [type, level,
     * max, base, bonus].
     */
    private void putRow(String id, String type, int level, String stage) {
        s d = data("dataInfos", id);
        String max = str(d, "max", "0"), base = str(d, "base", "0");
        String bonus = b64(Double.toString(UiHelper.calcUpgradeValue(id, type, level, (float) dbl(base))));
        String lv = b64(Integer.toString(level)), st = b64(stage.length() == 0 ? "1" : stage);
        if (type.equals("heroUpgrade")) rows.put(id, new String[]{type, lv, max, b64(base), bonus, b64(str(d, "cost", "0")), b64(str(d, "need", "0")), st});
        else if (type.equals("orb")) rows.put(id, new String[]{type, lv, max, st, b64(base), bonus});
        else if (type.equals("artifact2")) rows.put(id, new String[]{type, lv, max, b64(base), str(d, "effect", ""), str(d, "unit", "")});
        else rows.put(id, new String[]{type, lv, max, b64(base), bonus});
    }

    // ----- miners -----

    /** Extra miners (miner3 to miner5) hired, plus the first. */
    public int getMiners() {
        int count = 1;
        for (int n = 3; n <= 5; n++) if (rows.get("miner" + n) != null && UiHelper.parseInt(rows.get("miner" + n)[1]) > 0) count++;
        return count;
    }

    public float getSpeedRate() {
        return 1 + 0.5f * (getMiners() - 1);
    }

    /** Stones the mine holds: miner1's bonus, 100 before it has one. */
    public float getMaxEnhanceStone() {
        String[] row = rows.get("miner1");
        float max = row == null ? 0 : UiHelper.parseFloat(row[4]);
        return max > 0 ? max : 100;
    }

    /** Seconds per mined stone. */
    public float getEnergyRegenTime() {
        return 6 / getSpeedRate();
    }

    public int getEnergyPerRegen() {
        return 1;
    }

    /** Stones mined since enhanceStoneTime, up to the mine's capacity. */
    public int calcEnhanceStone(long now) {
        long start = GameDataStore.getInstance().getLongValue("enhanceStoneTime");
        if (start <= 0 || now <= start) return 0;
        return (int) Math.min(getMaxEnhanceStone(), (now - start) / 1000 / getEnergyRegenTime() * getEnergyPerRegen());
    }

    // ----- weapons -----

    /** Owned weapons: [level, exp, transcend, magic options, second options], encoded. */
    public HashMap<String, String[]> getWeaponData() {
        return weapons;
    }

    public void setWeaponData(String id, String[] info) {
        weapons.put(id, info);
        statsChanged = true;
    }

    public void setWeaponData(HashMap<String, String[]> map) {
        weapons.clear();
        weapons.putAll(map);
        statsChanged = true;
    }

    /** The "weapon" item table, one entry with opE/opH options per weapon id. */
    public JsonValue getWeaponTable() {
        return (JsonValue) (Object) GameDataStore.getInstance().getWeaponTable();
    }

    public int getWeaponIndex(String id) {
        return java.util.Arrays.asList(weaponIds).indexOf(id.substring(0, 1));
    }

    public boolean isSlotUnlocked(int slot) {
        return GameDataStore.getInstance().getBestWave() >= unlockStages[slot];
    }

    /**
     * Whether weapon type i (weaponIds) has opened, at the best stage of unlockStages: item boxes
     * draw only opened types, and the knight burns from the third type on.
     */
    public boolean isUnlocked(int type) {
        return isSlotUnlocked(type);
    }

    /** Switches the weapon batch (preference "batch1" to "batch3"). */
    public void setBatch(String batch) {
        GameDataStore.getInstance().setBatch(batch);
    }

    /** Reloads the equipped weapons of the current batch and the stats they give. */
    public void updateState() {
        String[] batch = batches[batchIndex()];
        for (int n = 0; n < 5; n++) {
            if (batch[n] == null) batch[n] = "";
            equipInfo[n] = batch[n];
        }
        refresh();
    }

    /** The current batch (preference "batch1" to "batch3") as 0 to 2. */
    private static int batchIndex() {
        String batch = GameDataStore.getInstance().getBatch();
        return batch.length() > 5 ? Math.max(0, Math.min(2, num(batch.substring(5)) - 1)) : 0;
    }

    public String[] getEquippedWeapons() {
        return equipInfo;
    }

    /** Puts weapon id into slot, moving it out of any other slot and oldId out of this one. */
    public void setSlotWeapon(int slot, String id, String oldId, boolean save) {
        try {
            GameDataStore store = GameDataStore.getInstance();
            String column = "batch" + (batchIndex() + 1);
            String[] batch = batches[batchIndex()];
            for (int n = 0; n < 5; n++) {
                if (batch[n] != null && batch[n].length() > 0 && (batch[n].equals(id) || n == slot)) {
                    store.updateById("weapon", column, "", store.encryptValue(batch[n]));
                    batch[n] = "";
                }
            }
            if (id.length() > 0) store.updateById("weapon", column, Integer.toString(slot), store.encryptValue(id));
            batch[slot] = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        statsChanged = true;
        updateState();
    }

    /** Replaces weapon id wherever it is equipped (from slot on) with newId ("" takes it off). */
    public void changeEquip(int from, String id, String newId, boolean equipped) {
        for (int n = from; n < 5; n++) if (equipInfo[n].equals(id)) setSlotWeapon(n, newId, id, equipped);
    }

    // ----- items, crafts and artifacts -----

    /** Count of an item (encoded); "" (read as 0) when none was ever held. */
    public String getItemCount(String id) {
        return items.getOrDefault(id, "");
    }

    public void setItemCount(String id, String count) {
        items.put(id, count);
    }

    /** Adds item boxes and stores the new count. */
    public void addItemBox(String id, int amount) {
        try {
            GameDataStore store = GameDataStore.getInstance();
            int count = UiHelper.parseInt(items.containsKey(id) ? items.get(id) : "") + amount;
            if (items.containsKey(id)) store.updateById("item", "cnt", store.encryptValue(count), store.encryptValue(id));
            else store.insertTwoColumns("item", "id", store.encryptValue(id), "cnt", store.encryptValue(count));
            items.put(id, b64(Integer.toString(count)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Owned crafts by key: [level, count, set id ("cu0" + rank)], encoded. */
    public HashMap<String, String[]> getCraftData() {
        return crafts;
    }

    /**
     * The recipe of craft piece id (a craftIds letter), as the btn1 badge reads it: [type, pieces
     * of it crafted (encoded), ranks (craftNames), "", "", "", materials, amounts]. Every piece
     * comes from the craft draw of 11 for 1000 gems (BoxPanel.openCraft).
     */
    public String[] getCraftData(String id) {
        int made = 0;
        for (Map.Entry<String, String[]> c : crafts.entrySet()) {
            if (c.getKey().endsWith(id) && UiHelper.parseInt(c.getValue()[0]) > 0) made++;
        }
        return new String[]{"craft", UiHelper.encodeInt(made), Integer.toString(craftNames.length - 1), "", "", "", "gem", "1000"};
    }

    public void setCraftData(HashMap<String, String[]> map) {
        crafts.clear();
        crafts.putAll(map);
    }

    /** Crafted pieces (level above 0) of a set. */
    public int getCraftCount(String setId) {
        int count = 0;
        for (String[] c : crafts.values()) if (c[2].equals(setId) && UiHelper.parseInt(c[0]) > 0) count++;
        return count;
    }

    /** Owned artifacts in their sort order: [level, base, max level, effect key, unit]. */
    public LinkedHashMap<String, String[]> getArtifacts() {
        return artifacts;
    }

    /** Takes a newly bought artifact at level 1. */
    public void addArtifact(String id) {
        putArtifact(id, "1");
    }

    private void putArtifact(String id, String level) {
        JsonValue a = getArtifactData().a(id);
        if (a != null) artifacts.put(id, new String[]{level, a.f("data"), a.f("limit"), a.f("type"), a.f("unit")});
    }

    /** The artifact item table (data/im "artifact1"): type, unit, data and limit per artifact. */
    public JsonValue getArtifactData() {
        return (JsonValue) (Object) GameDataStore.getInstance().getArtifactTable();
    }

    /** The artifact panel's settings (maxSlots). */
    public GameState getArtifactConfig() {
        return this;
    }

    /** An artifact of the data table not owned yet, at random ("" when all are owned). */
    public String pickNewArtifactKey() {
        ArrayList<String> ids = new ArrayList<>();
        for (s a : GameDataStore.getInstance().getArtifactTable()) if (!artifacts.containsKey(a.g)) ids.add(a.g);
        return ids.isEmpty() ? "" : ids.get((int) (Math.random() * ids.size()));
    }

    // ----- dungeons, boxes and records -----

    /** The "dungeon" data table (rounds of the lava, treasure and other dungeons). */
    public s getDungeonData() {
        return GameDataStore.getInstance().getDataTables().a("dungeon");
    }

    /** The "level" data table of the adventure and jungle maps. */
    public s getLevelData() {
        return GameDataStore.getInstance().getDataTables().a("level");
    }

    /** The "medal" data table of the classes. */
    public s getMedalInfo() {
        return GameDataStore.getInstance().getDataTables().a("medal");
    }

    /** The rounds whose result dialog pays their "rewards": the defence, adventure and jungle rows of "level". */
    public s getStageData() {
        return getLevelData();
    }

    /** The "mainQuest" data table. */
    public s getQuestTable() {
        return GameDataStore.getInstance().getDataTables().a("mainQuest");
    }

    /** Best result of a dungeon ("T_DUNGEON", "L_" + round): {count, round or clear}, encoded. */
    public String[] getDungeonRecord(String key) {
        return scores.get(key);
    }

    public void putScore(String key, String[] score) {
        scores.put(key, score);
    }

    /** Stage level of each treasure round; its length is the number of rounds. */
    public int[] getTreasureLevels() {
        return treasureLevels;
    }

    public int getStageCount() {
        return treasureLevels.length;
    }

    /** Waves of each treasure round. */
    public int[] getTreasureWaves() {
        int[] waves = new int[treasureLevels.length];
        for (int n = 0; n < waves.length; n++) waves[n] = 10 + n;
        return waves;
    }

    /** Mimics of a treasure round: silver, gemstone, crystal and gold. */
    public int[] getMimicCounts() {
        return new int[]{2, 10, 8, 4};
    }

    /** Chances in percent of the four mimic drops in treasure round index. */
    public float[] getMimicChances(int index) {
        return new float[]{50 - index, 30, 15 + index / 2f, 5 + index / 2f};
    }

    /** Treasure mimic box rates in tenths of a percent, [1] to [3] rarer. */
    public float[] getTreasureBoxRates(int level) {
        return new float[]{0, 200 + 5 * Math.min(level, 20), 50 + 2 * Math.min(level, 20), 10 + Math.min(level, 20)};
    }

    /** Idle and stage box rates in tenths of a percent: [1] itemBox2, [2] itemBox3. */
    public float[] getBoxRates(int level) {
        return new float[]{0, 50 + Math.min(level / 100, 100), 5 + Math.min(level / 500, 40)};
    }

    /** The three box rates of a stage in percent, as the stage panel shows them. */
    public float[] getTreasureRates(int stageIndex) {
        float[] r = getBoxRates(stageIndex + 1);
        return new float[]{100 - (r[1] + r[2]) / 10, r[1] / 10, r[2] / 10};
    }

    public int[] getLavaFireStoneRewards() {
        return lavaFireStones;
    }

    public int[] getLavaEnhanceStoneRewards() {
        return lavaEnhanceStones;
    }

    public int[] getLavaHeroItemRewards() {
        return lavaHeroItems;
    }

    public double getShopItemAmount(int count) {
        return 1000.0 * count;
    }

    /** Next stage reward after rewardWave, every 50 stages: {round, item, amount}. */
    public String[] getWaveReward() {
        int round = num(GameDataStore.getInstance().getCachedValue("rewardWave")) + 50;
        return round % 100 == 0 ? new String[]{Integer.toString(round), "shopBoxKey", "2"} : new String[]{Integer.toString(round), "gem", "100"};
    }

    public boolean isRewardReady() {
        return GameDataStore.getInstance().getBestWave() >= num(getWaveReward()[0]);
    }

    /** Claimed mail by "post_" + id. */
    public String[] getData(String key) {
        return posts.get(key);
    }

    public void putData(String key, String[] value) {
        posts.put(key, value);
    }

    // ----- user -----

    /** The signed-in account id, or null before registration. */
    public String getAccount() {
        String id = GameDataStore.getInstance().getCachedValue("userId");
        return id.length() > 0 ? id : null;
    }

    public void setUserName(String name, long time) {
        nickName = name;
        GameDataStore.getInstance().putPreference("lastUserInfoTime", Long.toString(time));
    }

    public void refreshUserInfo() {
        nickName = GameDataStore.getInstance().getCachedValue("userNm");
    }

    /** Sends the user info again at the next check. */
    public void submitUser() {
        GameDataStore.getInstance().putPreference("lastUserInfoTime", "0");
    }

    /** The attendance dialog starts from a fresh daily check. */
    public void prepareAttendance() {
        GameDataStore.getInstance().putPreference("lastUserInfoCheckTime", "0");
    }

    // ----- quests -----

    /** Quests by id: [level, count, goal, previous goal, reward]. */
    public HashMap<String, float[]> getQuests() {
        return quests;
    }

    public float[] getQuest(String id) {
        return quests.get(id);
    }

    /**
     * Goals: box quests ("QA") follow questGoals, the monster pass (QD3, QD3ADS) killSteps, other
     * daily quests the table's "data", and repeatable quests "data" times their level.
     */
    private void setGoal(String id, float[] q) {
        s d = data("quest", id);
        float goal = (float) dbl(str(d, "data", "10"));
        int level = (int) q[0];
        q[4] = (float) dbl(str(d, "reward", "0"));
        if (id.startsWith("QA")) {
            // Past the last goal the quest has nothing left to claim.
            q[2] = level < questGoals.length ? questGoals[level] : 0;
            q[3] = questGoals[Math.max(0, Math.min(level, questGoals.length) - 1)];
        } else if (id.startsWith("QD3")) {
            q[2] = killSteps[Math.min(level + 1, killSteps.length - 1)];
            q[3] = killSteps[Math.min(level, killSteps.length - 1)];
        } else if (id.startsWith("QD")) {
            q[2] = goal;
        } else {
            q[2] = goal * level;
            q[3] = goal * (level - 1);
        }
    }

    /** Adds to a quest's count, or to the main quest when it is the main quest's type. */
    public void addQuestProgress(String id, float amount) {
        if (id.equals(questType)) {
            questData[0] += (int) amount;
            mainQuestDirty = true;
        }
        float[] q = quests.get(id);
        if (q != null) {
            q[1] += amount;
            dirtyQuests.add(id);
        }
        // The ad pass and the kill achievement (QB2) follow the same kill count as the free pass.
        if (id.equals("QD3")) addQuestProgress("QD3ADS", amount, "QB2", amount);
    }

    public void addQuestProgress(String id, float amount, String id2, float amount2) {
        addQuestProgress(id, amount);
        addQuestProgress(id2, amount2);
    }

    public void addMissionProgress(String id, int amount) {
        addQuestProgress(id, amount);
    }

    public boolean isRewardReady(String id, String type) {
        float[] q = quests.get(id);
        if (q == null || q[2] <= 0 || q[1] < q[2]) return false;
        return !type.equals("D") || !isCompleted(id);
    }

    /** A daily quest claimed today (the monster pass: every step claimed). */
    public boolean isCompleted(String id) {
        float[] q = quests.get(id);
        return q != null && q[0] >= (id.startsWith("QD3") ? killSteps.length - 1 : 1);
    }

    /** Levels of a repeatable quest that its count already covers. */
    public int getRewardMultiplier(String id) {
        float[] q = quests.get(id);
        if (q == null || id.startsWith("QD")) return 1;
        float[] next = q.clone();
        int levels = 0;
        for (; next[2] > 0 && next[1] >= next[2]; levels++) {
            next[0]++;
            setGoal(id, next);
        }
        return Math.max(1, levels);
    }

    public int getRewardAmount(String id) {
        float[] q = quests.get(id);
        return q == null ? 0 : (int) q[4] * getRewardMultiplier(id);
    }

    /**
     * Claims a ready quest: a daily one is marked, a summon quest (QA, one box per claim) goes up
     * one level, others go up every level their count covers.
     */
    public boolean claimQuest(String id) {
        if (!isRewardReady(id, id.startsWith("QD") ? "D" : "B")) return false;
        float[] q = quests.get(id);
        int levels = id.startsWith("QD") && !id.startsWith("QD3") || id.startsWith("QA") ? 1 : getRewardMultiplier(id);
        q[0] = id.startsWith("QD") && !id.startsWith("QD3") ? 1 : q[0] + levels;
        setGoal(id, q);
        dirtyQuests.add(id);
        saveProgress();
        return true;
    }

    /** Daily quest ids in order, without the monster pass. */
    public a_2<String> getDailyQuestIds() {
        a_2<String> ids = new a_2<>();
        for (int n = 0; n < 100; n++) if (quests.containsKey("QD" + n) && n != 3) ids.add("QD" + n);
        return ids;
    }

    /** A new day: every daily quest (and the monster pass) starts again. */
    public void resetDailyState() {
        for (Map.Entry<String, float[]> e : quests.entrySet()) {
            if (!e.getKey().startsWith("QD")) continue;
            float[] q = e.getValue();
            q[0] = 0;
            q[1] = 0;
            setGoal(e.getKey(), q);
            dirtyQuests.add(e.getKey());
        }
        saveProgress();
    }

    // ----- main quest -----

    /** Main quest: progress, target, reward amount, adventure type. */
    public int[] getQuestData() {
        return questData;
    }

    public String getMainQuestId() {
        return mainQuestId;
    }

    /** Moves to a main quest row: its type, reward type, target and reward are read from it. */
    public void setMainQuestId(String id) {
        mainQuestId = id;
        s table = getQuestTable();
        s row = id.length() == 0 || table == null ? null : table.a(id);
        questType = row == null ? "" : row.f("questType");
        rewardType = row == null ? "" : row.f("rewardType");
        questData = new int[]{0, row == null ? 0 : row.e("data"), row == null ? 0 : row.e("reward"), row != null && row.g("adventureType") ? row.e("adventureType") : 0};
    }

    public String getQuestType() {
        return questType;
    }

    public void setQuestType(String type) {
        questType = type;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String type) {
        rewardType = type;
    }

    public int getQuestProgress() {
        return questData[0];
    }

    /**
     * Whether the main quest is done: its count reached the target, or, for a round quest (QM10
     * adventure, QM18 jungle), its round is cleared on the map of the row's adventureType.
     */
    public boolean canClaimReward(int progress) {
        if (questType.equals("QM10") || questType.equals("QM18")) progress = getRoundsCleared(questType.equals("QM10") ? "adventure" : "jungle");
        return questType.length() > 0 && progress >= questData[1];
    }

    /** Rounds cleared on the quest's map (adventureType 1 is the first): all of a passed map, none of a later one. */
    private int getRoundsCleared(String mode) {
        GameDataStore store = GameDataStore.getInstance();
        int map = num(store.getCachedValue(mode + "Type")) + 1;
        return map > questData[3] ? questData[1] : map < questData[3] ? 0 : num(store.getCachedValue(mode + "Round"));
    }

    public boolean isMainQuestClear() {
        return canClaimReward(questData[0]);
    }

    // ----- helpers -----

    private static s data(String table, String id) {
        s t = GameDataStore.getInstance().getDataTables().a(table);
        return t == null ? null : t.a(id);
    }

    private static String str(s d, String field, String fallback) {
        return d == null ? fallback : d.a(field, fallback);
    }

    private static String dec(String v) {
        try {
            return v == null || v.length() == 0 ? "" : CipherUtil.getInstance().decrypt(v);
        } catch (Exception e) {
            return "";
        }
    }

    private static String b64(String v) {
        return com.badlogic.gdx.utils.c_2.b(v);
    }

    private static int num(String v) {
        return (int) dbl(v);
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
