/*
 * Stores the player's save data in an SQLite database file named db.db3 and keeps an in-memory
 * string map beside it, so the value getters read memory instead of querying. initialize must run
 * first: it loads three encrypted data tables and runs createDatabase. It then calls
 * loadMasterData, which either seeds a new save or upgrades an older one according to its stored
 * dbVersion, and afterwards fills the map from the master row, the activeTime timers and the shop
 * rows. Master values are stored and cached as CipherUtil ciphertext and decrypted on each read,
 * while timers use UiHelper's encoding instead. Writers run their SQL first and update the map
 * only after that call returns. The class also builds lazily filled grade pools for random rolls
 * and wraps a preferences store for options and small settings.
 */
package com.zalnerex.dh.game.atap.audio;

import c.a.a.q;

import com.badlogic.gdx.utils.s;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.GameMain;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.db.api.DatabaseException;
import com.zalnerex.dh.game.atap.db.api.DatabaseRuntimeException;
import com.zalnerex.dh.game.atap.db.api.SqlCursor;
import com.zalnerex.dh.game.atap.db.api.SqlDatabase;
import com.zalnerex.dh.game.atap.db.api.SqlDatabaseOpener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * One shared instance is created by the static initializer at the bottom of the class, and every
 * SQL-building method reuses the same sqlBuilder buffer, so calls into it are meant to run one at
 * a time.
 */
public class GameDataStore {
    /**
     * Assigned in the static block when the class loads, so getInstance never returns null; it can
     * still return an object whose initialize has not run yet.
     */
    private static GameDataStore instance;
    private SqlDatabase database;
    private CipherUtil cipher;
    /**
     * Shared scratch buffer for SQL text. Each builder method calls setLength(0) before appending,
     * so a statement half built by one method is lost if another method runs in between.
     */
    StringBuffer sqlBuilder;
    /**
     * Parsed from the data/st asset by CipherUtil.loadEncryptedJson in initialize and null until
     * then; getStageData returns it as it is.
     */
    s stageTable;
    /**
     * Parsed from data/py; loadMasterData reads its "quest" and "dataInfos" entries to seed a new
     * save, so it must be loaded before that call.
     */
    s dataTables;
    /**
     * Parsed from data/im; getWeaponTable and getArtifactTable read its "weapon" and "artifact1"
     * entries.
     */
    s itemTable;
    /**
     * Ciphertext of "0" and "1", computed at the start of loadMasterData and reused as seed values
     * in the insert scripts. Both stay empty strings until then.
     */
    public String encodedZero;
    public String encodedOne;
    /**
     * Set true by initialize when the preference store starts empty or lacks isPrivacy "Y".
     * loadMasterData clears it first, and because initialize reads the preferences after that
     * call, the preference checks decide the final value.
     */
    public boolean firstRun;
    /**
     * Holds three kinds of key. Master column names map to CipherUtil ciphertext, activeTime ids
     * map to UiHelper.encode or encodeLong text, and "shop_" plus a decrypted shop id maps to
     * buyData as stored or "Y". Readers must use the decoding that matches the key kind.
     */
    private Map<String, String> cache;
    private q preferences;
    /**
     * Sum is 3.71, so getBaseChance gives 10 - 3.71 = 6.29. rollStatValue scales each entry by
     * 1000 to size its level pool; index 0 is only part of that sum and is never scaled into a
     * pool count.
     */
    private final float[] stageRates = {0.0f, 3.0f, 0.6f, 0.1f, 0.01f};
    /**
     * loadMasterData makes sure each of these ids has a row in activeTime and a cached value;
     * setActiveTime only updates rows, so a timer outside this list has no row to write to.
     */
    private String[] activeTimeIds = {"skill1t", "skill2t", "skill3t", "skill4t", "skill5t", "skill6t", "adsWeapon", "adsGem",
            "enhanceStoneTime", "adsCoin", "adsPower", "adsSpeed"};
    /**
     * Cached result of getBaseChance; a value of 0 or below means it has not been computed yet.
     */
    private float remainder;
    /**
     * Filled once by drawRandomStage with 10000 grade numbers and reused on every later draw.
     */
    private com.badlogic.gdx.utils.a_2<Integer> weightedGradePool;
    /**
     * Entries 1 to 7 sum to 6.47, so computeRemainder gives 10 - 6.47 = 3.53 for grade 1. Scaled
     * by 1000 the pool gets about 3530, 3200, 1500, 1000, 500, 150, 80 and 40 entries for grades 1
     * to 8, which is 10000 in all.
     */
    private float[] weights;

    public GameDataStore() {
        this.sqlBuilder = new StringBuffer();
        this.stageTable = null;
        this.dataTables = null;
        this.itemTable = null;
        this.encodedZero = "";
        this.encodedOne = "";
        this.firstRun = false;
        final String[] emptyPair = {"", ""};
        this.remainder = 0.0f;
        this.weightedGradePool = new com.badlogic.gdx.utils.a_2<>();
        this.weights = new float[]{0.0f, 3.2f, 1.5f, 1.0f, 0.5f, 0.15f, 0.08f, 0.04f};
    }

    /**
     * Returns the static instance; callers must have called initialize on it before using any
     * method that reads the cipher, cache or database.
     */
    public static GameDataStore getInstance() {
        return GameDataStore.instance;
    }

    /**
     * Builds one script of create-if-not-exists statements and passes it to SqlDatabaseOpener.
     * Existing tables keep their old layout, which is why loadMasterData adds newer columns with
     * ALTER. The master column order here must match the positional insert in loadMasterData,
     * which lists 102 values without column names.
     */
    public void createDatabase(final GameMain gameMain) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("create table if not exists master ( dbVersion text, attendance text,");
        this.sqlBuilder.append("weekReward text,");
        this.sqlBuilder.append("weekMonDate text, idleTime text, bestWave text, wave text, rewardWave text");
        this.sqlBuilder.append(",userId text,userNm text,userLock text,mileage,userMoney text,userOrderNo text,totAtk text");
        this.sqlBuilder.append(",phoenixTime text,phoenixScore text,phoenixCnt text,phoenixRewardDate text");
        this.sqlBuilder.append(",forestTime text,forestScore text,forestCnt text,forestRewardDate text ");
        this.sqlBuilder.append(",bossTime text, bossScore text, bossCnt text,bossAdsCnt text, bossRewardDate text ");
        this.sqlBuilder.append(",gold text , gem text, enhanceStone text, emerald text,fireStone text, shopBoxKey text , skillReset text, growPoint text");
        this.sqlBuilder.append(",eventItem1 text, rubyStone text, phoenixItem text, heroItem text");
        this.sqlBuilder.append(",tiki1 text, tiki2 text, tiki3 text, tiki4 text, tiki5 text, tiki6 text, tiki7 text");
        this.sqlBuilder.append(",batchHeroId text,batchOrbId text,medalId text, mainQuestId text, mainQuestData text");
        this.sqlBuilder.append(",atkLevel text, criAtkLevel text, mpLevel text, grow1 text, grow2 text, grow3 text ");
        this.sqlBuilder.append(",skill1 text, skill2 text, skill3 text, skill4 text, skill5 text, skill6 text, skill7 text, skill8 text, skill9 text ");
        this.sqlBuilder.append(",skill1Cnt text, skill2Cnt text, skill3Cnt text, skill4Cnt text, skill5Cnt text, skill6Cnt text, skill7Cnt text, skill8Cnt text, skill9Cnt text ");
        this.sqlBuilder.append(",crystal1 text,crystal2 text,crystal3 text,crystal4 text,crystal5 text ");
        this.sqlBuilder.append(",treasureBattleCnt text ");
        this.sqlBuilder.append(",lavaBattleCnt text ");
        this.sqlBuilder.append(",defenceBattleCnt text ");
        this.sqlBuilder.append(",defenceBattleTime text ");
        this.sqlBuilder.append(",questMonsterReward text ");
        this.sqlBuilder.append(",rouletteCnt text ");
        this.sqlBuilder.append(",timeRewardCnt text, timeRewardTime text ");
        this.sqlBuilder.append(",defenceBattleRoundMonsterCnt text, defenceBattleBossMonsterDie text, defenceBattleRound text");
        this.sqlBuilder.append(",adventureRound text, adventureType text, adventureStar text, adventureReward text, adventureTypeReward text ");
        this.sqlBuilder.append(",jungleRound text, jungleType text, jungleBossType text ");
        this.sqlBuilder.append(",eventPackTime text,beginDate text );");
        this.sqlBuilder.append("create table if not exists activeTime (id text PRIMARY KEY, time text); ");
        this.sqlBuilder.append("create table if not exists quest ( id text PRIMARY KEY, level text, data text ,finishData text); ");
        this.sqlBuilder.append("create table if not exists weapon (id text PRIMARY KEY, level text, levelLimit text, exp text, magicOpdata1 text, magicOpdata2 text, batch1 text, batch2 text, batch3 text); ");
        this.sqlBuilder.append("create table if not exists item (id text PRIMARY KEY, cnt text ); ");
        this.sqlBuilder.append("create table if not exists craft (id text PRIMARY KEY, level text, exp text ); ");
        this.sqlBuilder.append("create table if not exists artifact (id text PRIMARY KEY, level text , sort integer); ");
        this.sqlBuilder.append("create table if not exists dataInfos (id text PRIMARY KEY, type text,level text, etc1 text); ");
        this.sqlBuilder.append("create table if not exists shop (id text PRIMARY KEY, buyData text); ");
        this.sqlBuilder.append("create table if not exists raid (id text PRIMARY KEY, type text, clear text, etc1 text); ");
        this.sqlBuilder.append("create table if not exists coupon ( id text PRIMARY KEY ); ");
        // The script goes in as the open-time argument together with the file name and the number
        // 1; open and connect are then called in that order.
        this.database = SqlDatabaseOpener.openDatabase(gameMain, "db.db3", 1, this.sqlBuilder.toString(), "");
        this.database.open();
        this.database.connect();
    }

    /**
     * Order matters: the cipher and cache must exist before loadMasterData encrypts and caches
     * values, and dataTables must be loaded before it seeds quest and dataInfos rows. The
     * preferences are opened last, so their first-run checks override the false that
     * loadMasterData writes.
     */
    public void initialize(final GameMain gameMain) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.cipher = CipherUtil.getInstance();
        this.cache = new HashMap<String, String>();
        this.dataTables = CipherUtil.getInstance().loadEncryptedJson(c.a.a.i.e.b("data/py").k());
        this.stageTable = CipherUtil.getInstance().loadEncryptedJson(c.a.a.i.e.b("data/st").k());
        this.itemTable = CipherUtil.getInstance().loadEncryptedJson(c.a.a.i.e.b("data/im").k());
        this.createDatabase(gameMain);
        this.loadMasterData();
        // The store name comes from gameMain.startScreenName with "Preferences" appended, so each
        // start-screen name keeps separate options.
        this.preferences = c.a.a.i.a.a(gameMain.startScreenName + "Preferences");
        if (this.preferences != null) {
            // An empty store counts as a first launch: the default options are written, flushed
            // together, and firstRun is set.
            if (this.preferences.get().size() == 0) {
                this.preferences.a("tutorialId", "first");
                this.preferences.b("option_sound", true);
                this.preferences.b("option_music", true);
                this.preferences.b("option_notification", true);
                this.preferences.b("option_playAuto", false);
                this.preferences.b("option_defenceAuto", false);
                this.preferences.a("batch", "batch1");
                this.preferences.a("lastUserInfoTime", "0");
                this.preferences.a("lastBestStage", "0");
                this.preferences.a("lastPlayLevel", "0");
                this.preferences.a("lastMedalId", "1");
                this.preferences.a("lastUserInfoCheckTime", "0");
                // Writes option_skill1 through option_skill6 as false, the same keys that
                // isOptionEnabled("skill1") and the other skills read.
                for (int i = 0; i < 6; ++i) {
                    final String key = "skill" + (i + 1);
                    this.preferences.b("option_" + key, false);
                }
                this.preferences.flush();
                this.firstRun = true;
            }
            // Runs on every launch, so firstRun stays true until the isPrivacy preference holds
            // exactly "Y".
            if (!this.preferences.a("isPrivacy").equals("Y")) {
                this.firstRun = true;
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, so callers share the array that rollStatValue's
     * level pool is sized from.
     */
    public float[] getGradeChances() {
        return this.stageRates;
    }

    /**
     * stringWhere is appended directly after the table name, so it must begin with a space. For
     * example, selectWhere("item", null, " where cnt='1'") sends "SELECT  *  from item where
     * cnt='1'". A null searchType selects every column.
     */
    public SqlCursor selectWhere(final String table, final String searchType, final String stringWhere) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        final String arg = (searchType == null) ? " * " : searchType;
        this.sqlBuilder.append("SELECT ").append(arg).append(" from ").append(table);
        if (stringWhere != null) {
            this.sqlBuilder.append(stringWhere);
        }
        final SqlCursor rs = this.database.query(this.sqlBuilder.toString());
        return rs;
    }

    public SqlCursor selectColumns(final String table, final String columns) throws DatabaseException {
        return this.selectWhere(table, columns, null);
    }

    /**
     * The master table has one row, so an UPDATE with no WHERE clause changes exactly that row.
     * The cache receives the same ciphertext that was written, and if execute throws, the cache
     * keeps the old value.
     */
    public void updateMaster(final String column, final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final String encodeValue = this.encryptValue(value);
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update master set ").append(column).append(" ='").append(encodeValue).append("'");
        this.database.execute(this.sqlBuilder.toString());
        this.cache.put(column, encodeValue);
    }

    public void setBatch(final String value) {
        if (this.preferences != null) {
            this.preferences.a("batch", value);
            this.preferences.flush();
        }
    }

    /**
     * Touches only the cache, under "shop_" plus the id; the database row is written separately
     * through insertShop.
     */
    public void putShopData(final String id, final String data) {
        this.cache.put("shop_" + id, data);
    }

    public s getStageData() {
        return this.stageTable;
    }

    /**
     * Both getters read itemTable, so they return null-dependent results until initialize has
     * loaded it.
     */
    public s getWeaponTable() {
        return this.itemTable.a("weapon");
    }

    public s getArtifactTable() {
        // The key is built as "artifact" followed by the number 1, giving "artifact1".
        return this.itemTable.a("artifact" + 1);
    }

    /**
     * Returns the named column of the first matching row, or "" when no row matches. The id is
     * compared as given, so weapon and dataInfos ids must be passed in their encrypted form, while
     * quest ids are stored in plain text.
     */
    public String selectById(final String table, final String column, final String id) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("SELECT ").append(column).append(" from ").append(table).append(" where id='").append(id).append("'");
        final SqlCursor cursor = this.database.query(this.sqlBuilder.toString());
        if (cursor.next()) {
            return cursor.getStringByColumn(column);
        }
        return "";
    }

    /**
     * The id is stored encrypted and data exactly as passed; the cache is not touched, so callers
     * pair this with putShopData.
     */
    public void insertShop(final String id, final String data) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("insert into shop (id,buyData)");
        this.sqlBuilder.append(" values('").append(this.encryptValue(id)).append("','").append(data).append("')");
        this.database.execute(this.sqlBuilder.toString());
    }

    /**
     * Values are inserted exactly as passed, with no encryption, so callers must encode them the
     * way the target table stores them.
     */
    public void insertTwoColumns(final String table, final String column1, final String data1, final String column2, final String data2) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("insert into ").append(table).append(" (").append(column1).append(",").append(column2).append(") ");
        this.sqlBuilder.append("values('").append(data1).append("','").append(data2).append("')");
        this.database.execute(this.sqlBuilder.toString());
    }

    public void insertFourColumns(final String table, final String column1, final String data1, final String column2, final String data2, final String column3, final String data3, final String column4, final String data4) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("insert into ").append(table).append(" (").append(column1).append(",").append(column2);
        this.sqlBuilder.append(",").append(column3).append(",").append(column4).append(") ");
        this.sqlBuilder.append("values('").append(data1).append("','").append(data2);
        this.sqlBuilder.append("','").append(data3).append("','").append(data4).append("')");
        this.database.execute(this.sqlBuilder.toString());
    }

    /**
     * Deletes every row whose column equals data exactly as passed; nothing is encrypted here.
     */
    public void deleteWhere(final String table, final String column, final String data) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("delete from ").append(table).append(" where ").append(column).append("='").append(data).append("' ");
        this.database.execute(this.sqlBuilder.toString());
    }

    /**
     * Updates the row whose id equals the given text. The value and the id are written as passed,
     * so an encrypted id must be passed already encrypted.
     */
    public void updateById(final String table, final String column, final String value, final String id) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update ").append(table).append(" set ").append(column).append("='").append(value).append("' ");
        this.sqlBuilder.append("where id='").append(id).append("'");
        this.database.execute(this.sqlBuilder.toString());
    }

    /**
     * Like updateById, but the row is matched on any column; every matching row is updated.
     */
    public void updateWhere(final String table, final String column, final String value, final String whereColumn, final String whereData) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update ").append(table).append(" set ").append(column).append("='").append(value).append("' ");
        this.sqlBuilder.append("where ").append(whereColumn).append("='").append(whereData).append("'");
        this.database.execute(this.sqlBuilder.toString());
    }

    /**
     * Chooses between seeding a new save and upgrading an existing one by whether master has a
     * row, then fills the cache from the database in both cases.
     */
    public void loadMasterData() throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        // Computed before either branch, because the seed script and several upgrade steps reuse
        // these two ciphertexts.
        this.encodedZero = this.encryptValue("0");
        this.encodedOne = this.encryptValue("1");
        this.sqlBuilder.setLength(0);
        this.firstRun = false;
        final SqlCursor SqlCursor = this.database.query("SELECT dbVersion FROM master");
        // No master row means a new save: one script holding the master insert, the weapon insert,
        // one quest insert per quest entry and one dataInfos insert per entry is built and run
        // through executeScript, split on ";".
        if (!SqlCursor.next()) {
            this.sqlBuilder.append("insert into master values ( ");
            // One value per master column in createDatabase order, 102 in all; this first one
            // makes dbVersion 13, which equals currentVersion, so a fresh save never runs the
            // upgrade steps.
            this.sqlBuilder.append("'").append(this.encryptValue(13)).append("'");
            this.sqlBuilder.append(",'").append(this.encryptValue("0:0")).append("'");
            this.sqlBuilder.append(",'").append(this.encryptValue("0:0")).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            // bestWave and wave start at 1, matching the default that getWave and getBestWave
            // return when decryption fails.
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",''");
            this.sqlBuilder.append(",''");
            this.sqlBuilder.append(",''");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",''");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            // phoenixCnt starts at 3, as does forestCnt a few values later; the reward-date
            // columns between them start empty.
            this.sqlBuilder.append(",'").append(this.encryptValue("3")).append("'");
            this.sqlBuilder.append(",''");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encryptValue("3")).append("'");
            this.sqlBuilder.append(",''");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",''");
            // gold, gem, enhanceStone, emerald, fireStone and shopBoxKey start at "0", which the
            // change methods parse: gold with Double.parseDouble, the others as integers.
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            // skillReset starts at 5, the same value the upgrade for versions up to 5 writes.
            this.sqlBuilder.append(",'").append(this.encryptValue("5")).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",''");
            this.sqlBuilder.append(",''");
            // medalId starts at "1", mainQuestId at 1 and atkLevel at 1; later in the list only
            // skill1 among the skill columns starts at 1.
            this.sqlBuilder.append(",'").append(this.encryptValue("1")).append("'");
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            // defenceBattleCnt starts at 8, and questMonsterReward right after defenceBattleTime
            // starts as ten comma-separated "N" flags.
            this.sqlBuilder.append(",'").append(this.encryptValue(8)).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encryptValue("N,N,N,N,N,N,N,N,N,N")).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encryptValue("0:0")).append("'");
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
            this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
            // eventPackTime and beginDate both receive the encrypted result of s0.a(), computed
            // separately for each column.
            this.sqlBuilder.append(",'").append(this.encryptValue(s0.a())).append("'");
            this.sqlBuilder.append(",'").append(this.encryptValue(s0.a())).append("'");
            this.sqlBuilder.append("); ");
            // With the single id "s1", starId is 0, so the row gets level, levelLimit and exp of
            // encodedOne and a plain "0" in batch1. A third id and later ones would get
            // encodedZero as level and an empty batch1.
            final String[] weaponList = {"s1"};
            int starId = 0;
            for (int i = 0; i < weaponList.length; ++i) {
                final String id = weaponList[i];
                this.sqlBuilder.append("insert into weapon (id,level,levelLimit,exp,batch1) values ('");
                this.sqlBuilder.append(this.encryptValue(id)).append("','");
                if (starId < 2) {
                    this.sqlBuilder.append(this.encodedOne).append("','");
                } else {
                    this.sqlBuilder.append(this.encodedZero).append("','");
                }
                this.sqlBuilder.append(this.encodedOne).append("','");
                this.sqlBuilder.append(this.encodedOne).append("','");
                if (starId < 2) {
                    this.sqlBuilder.append(Integer.toString(starId)).append("');");
                } else {
                    this.sqlBuilder.append("');");
                }
                ++starId;
            }
            // Quest ids come from each entry's g field and are stored in plain text, unlike weapon
            // and dataInfos ids. Quests of type "D" start at level encodedZero and all others at
            // encodedOne; data and finishData start at encodedZero.
            final s.b_2 it = this.dataTables.a("quest").iterator();
            while (it.hasNext()) {
                final s dataTable = it.next();
                final String type = dataTable.f("questType");
                this.sqlBuilder.append("insert into quest (id, level, data, finishData) values(");
                this.sqlBuilder.append("'").append(dataTable.g).append("'");
                if (type.equals("D")) {
                    this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
                } else {
                    this.sqlBuilder.append(",'").append(this.encodedOne).append("'");
                }
                this.sqlBuilder.append(",'").append(this.encodedZero).append("'");
                this.sqlBuilder.append(",'").append(this.encodedZero).append("');");
            }
            // Every dataInfos entry gets a row with an encrypted id, a plain type and an encrypted
            // level. Only knight1 starts at level "1", all others at "0". cipher.encrypt on a
            // String gives the same text as encryptValue.
            final s.b_2 it2 = this.dataTables.a("dataInfos").iterator();
            while (it2.hasNext()) {
                final s dataTable2 = it2.next();
                final String id2 = dataTable2.g;
                final String type2 = dataTable2.f("type");
                String level = "0";
                if (id2.equals("knight1")) {
                    level = "1";
                }
                this.sqlBuilder.append("insert into dataInfos (id, type, level) values(");
                this.sqlBuilder.append("'").append(this.encryptValue(id2)).append("'");
                this.sqlBuilder.append(",'").append(type2).append("'");
                this.sqlBuilder.append(",'").append(this.cipher.encrypt(level)).append("');");
            }
            this.database.executeScript(this.sqlBuilder.toString(), ";");
        } else {
            // An existing save: the stored dbVersion is decrypted and parsed, and a parse or
            // decrypt failure propagates out of loadMasterData.
            final int dbVersion = Integer.parseInt(this.cipher.decrypt(SqlCursor.getStringByColumn("dbVersion")));
            final int currentVersion = 13;
            // Each step runs when dbVersion is at most its number, so an old save passes through
            // every later step in order. A save at version 5, for example, runs the steps for 5,
            // 6, 7, 9, 10, 11 and 12. The probes run now, and their SQL is collected in sBuffer
            // and executed once at the end.
            if (currentVersion > dbVersion) {
                SqlCursor rs = null;
                // A separate buffer is used because probes run while the script is being
                // assembled, and sqlBuilder is left alone for the cache-filling loop below.
                final StringBuilder sBuffer = new StringBuilder();
                // Each dataInfos probe searches for the encrypted id, so an artifact row already
                // present is not inserted twice.
                if (dbVersion <= 1) {
                    final String artifactId = this.encryptValue("au7");
                    rs = this.database.query("SELECT id FROM dataInfos where id ='" + artifactId + "';");
                    if (!rs.next()) {
                        sBuffer.append("insert into dataInfos (id, type, level) values(");
                        sBuffer.append("'").append(artifactId).append("'");
                        sBuffer.append(",'").append("artifact2").append("'");
                        sBuffer.append(",'").append(this.cipher.encrypt("0")).append("');");
                    }
                }
                if (dbVersion <= 2) {
                    // sqlite_master holds each table's CREATE text; the LIKE test finds whether
                    // the column name appears in it, and ALTER runs only when it does not, so a
                    // master table created with the full current layout is left as it is.
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%medalId%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add medalId text;");
                        sBuffer.append("update master set medalId='").append(this.encryptValue("1")).append("';");
                    }
                }
                if (dbVersion <= 3) {
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%adventureTypeReward%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add adventureTypeReward text;");
                        sBuffer.append("update master set adventureTypeReward='").append(this.encryptValue("0")).append("';");
                    }
                }
                if (dbVersion <= 4) {
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%jungleBossType%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add jungleBossType text;");
                        sBuffer.append("update master set jungleBossType='").append(this.encryptValue("1")).append("';");
                    }
                }
                if (dbVersion <= 5) {
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%rouletteCnt%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add rouletteCnt text;");
                        sBuffer.append("update master set rouletteCnt='").append(this.encryptValue("0")).append("';");
                    }
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%skillReset%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add skillReset text;");
                        sBuffer.append("update master set skillReset='").append(this.encryptValue("5")).append("';");
                    }
                }
                // Creates the craft table inside the same script and adds quest QB17 with level
                // encodedOne and data and finishData encodedZero, unless QB17 already exists.
                if (dbVersion <= 6) {
                    sBuffer.append("create table if not exists craft (id text PRIMARY KEY, level text, exp text); ");
                    rs = this.database.query("SELECT id FROM quest WHERE id='QB17'; ");
                    if (!rs.next()) {
                        sBuffer.append("insert into quest (id, level, data, finishData) values(");
                        sBuffer.append("'QB17'").append(",'");
                        sBuffer.append(this.encodedOne).append("'").append(",'");
                        sBuffer.append(this.encodedZero).append("'").append(",'");
                        sBuffer.append(this.encodedZero).append("');");
                    }
                }
                // batchOrbId is added with no value. The four orb rows of type "orb" at level "0"
                // are inserted together, and whether to insert them is decided only by probing for
                // orb1.
                if (dbVersion <= 7) {
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%batchOrbId%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add batchOrbId text;");
                    }
                    String orbId = this.encryptValue("orb1");
                    rs = this.database.query("SELECT id FROM dataInfos where id ='" + orbId + "';");
                    if (!rs.next()) {
                        sBuffer.append("insert into dataInfos (id, type, level) values(");
                        sBuffer.append("'").append(orbId).append("'");
                        sBuffer.append(",'").append("orb").append("'");
                        sBuffer.append(",'").append(this.cipher.encrypt("0")).append("');");
                        sBuffer.append("insert into dataInfos (id, type, level) values(");
                        sBuffer.append("'").append(this.encryptValue("orb2")).append("'");
                        sBuffer.append(",'").append("orb").append("'");
                        sBuffer.append(",'").append(this.cipher.encrypt("0")).append("');");
                        sBuffer.append("insert into dataInfos (id, type, level) values(");
                        sBuffer.append("'").append(this.encryptValue("orb3")).append("'");
                        sBuffer.append(",'").append("orb").append("'");
                        sBuffer.append(",'").append(this.cipher.encrypt("0")).append("');");
                        sBuffer.append("insert into dataInfos (id, type, level) values(");
                        sBuffer.append("'").append(this.encryptValue("orb4")).append("'");
                        sBuffer.append(",'").append("orb").append("'");
                        sBuffer.append(",'").append(this.cipher.encrypt("0")).append("');");
                    }
                }
                if (dbVersion <= 9) {
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%rewardWave%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add rewardWave text;");
                        sBuffer.append("update master set rewardWave='").append(this.encryptValue("0")).append("';");
                    }
                }
                if (dbVersion <= 10) {
                    String artifactId = this.encryptValue("au8");
                    rs = this.database.query("SELECT id FROM dataInfos where id ='" + artifactId + "';");
                    if (!rs.next()) {
                        sBuffer.append("insert into dataInfos (id, type, level) values(");
                        sBuffer.append("'").append(artifactId).append("'");
                        sBuffer.append(",'").append("artifact2").append("'");
                        sBuffer.append(",'").append(this.cipher.encrypt("0")).append("');");
                    }
                }
                if (dbVersion <= 11) {
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%timeRewardCnt%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add timeRewardCnt text;");
                        sBuffer.append("update master set timeRewardCnt='").append(this.encryptValue("0")).append("';");
                    }
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%timeRewardTime%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add timeRewardTime text;");
                        sBuffer.append("update master set timeRewardTime='").append(this.encryptValue("0")).append("';");
                    }
                }
                // The probe checks growPoint alone; when it is missing, growPoint and grow1 to
                // grow3 are all added and set to encrypted "0", the values a new save also starts
                // with.
                if (dbVersion <= 12) {
                    rs = this.database.query("SELECT sql FROM sqlite_master WHERE name='master' AND sql LIKE '%growPoint%'; ");
                    if (!rs.next()) {
                        sBuffer.append("alter table master add growPoint text;");
                        sBuffer.append("alter table master add grow1 text;");
                        sBuffer.append("alter table master add grow2 text;");
                        sBuffer.append("alter table master add grow3 text;");
                        sBuffer.append("update master set growPoint='").append(this.encryptValue("0")).append("';");
                        sBuffer.append("update master set grow1='").append(this.encryptValue("0")).append("';");
                        sBuffer.append("update master set grow2='").append(this.encryptValue("0")).append("';");
                        sBuffer.append("update master set grow3='").append(this.encryptValue("0")).append("';");
                    }
                    // Deletes three shop rows by their stored id text and resets eventPackTime
                    // from s0.a(); both run for any save at version 12 or below.
                    sBuffer.append("delete from shop where id in('3MpPnAj3HWQ3SDjOVvm9zQ==','Ty8R+T9A9gbnxVKxwnLepw==','z4v30nsGY5KdbIk8LAJhjQ==');");
                    sBuffer.append("update master set eventPackTime='").append(this.encryptValue(s0.a())).append("';");
                }
                // Appended unconditionally, so the script always contains at least the version
                // update, and the next launch skips every step.
                sBuffer.append("update master set dbVersion='").append(this.encryptValue(currentVersion)).append("'; ");
                if (sBuffer.length() > 0) {
                    UiHelper.ignore((Object)("upgrade Sql=>" + sBuffer.toString()));
                    // An exception from the script is printed and not rethrown, so loading
                    // continues into the cache fill with whatever the database then holds.
                    try {
                        this.database.executeScript(sBuffer.toString(), ";");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Cleared again because the seed branch leaves its whole insert script in the buffer.
        this.sqlBuilder.setLength(0);
        for (int j = 0; j < this.activeTimeIds.length; ++j) {
            final String id2 = this.activeTimeIds[j];
            String activeTime = "0";
            final SqlCursor rs = this.database.query("SELECT time FROM activeTime where id ='" + id2 + "';");
            // A missing timer row is inserted with the UiHelper.encode form of "0". All
            // missing rows go out in one script after the loop.
            if (!rs.next()) {
                // Timers use UiHelper's encoding, not the cipher, so getLongValue reads them with
                // UiHelper.parseLong instead of decrypting.
                activeTime = UiHelper.encode(activeTime);
                this.sqlBuilder.append("insert into activeTime (id,time) values ('");
                this.sqlBuilder.append(id2).append("','");
                this.sqlBuilder.append(activeTime).append("');");
            } else {
                activeTime = rs.getStringByColumn("time");
            }
            // Every id in activeTimeIds ends up cached, either with the stored text or with the
            // freshly encoded "0".
            this.cache.put(id2, activeTime);
        }
        if (this.sqlBuilder.length() > 0) {
            this.database.executeScript(this.sqlBuilder.toString(), ";");
        }
        // Copies each master column into the cache under its column name, keeping the ciphertext;
        // only the first row is read.
        SqlCursor rs2 = this.database.query("SELECT * FROM master ");
        if (rs2.next()) {
            final String[] columns = rs2.getColumnNames();
            for (int l = 0; l < columns.length; ++l) {
                this.cache.put(columns[l], rs2.getString(l));
            }
        }
        rs2 = this.database.query("SELECT id,buyData FROM shop ");
        while (rs2.next()) {
            // Shop ids are decrypted for the cache key, while buyData is cached as stored. The
            // three shoppack ids are cached as "Y" whatever their buyData holds, which is what
            // hasShopPack1 and getShopValue then see.
            final String id3 = this.cipher.decrypt(rs2.getStringByColumn("id"));
            final String buy = rs2.getStringByColumn("buyData");
            if (id3.equals("shoppack0") || id3.equals("shoppack1") || id3.equals("shoppack2")) {
                this.putShopData(id3, "Y");
            } else {
                this.putShopData(id3, buy);
            }
        }
    }

    /**
     * Sets two columns in one UPDATE on the row with that id; both values go in exactly as passed.
     */
    public void updateColumnPairById(final String table, final String column1, final String value1, final String column2, final String value2, final String id) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update ").append(table).append(" set ").append(column1).append("='").append(value1).append("',");
        this.sqlBuilder.append(column2).append("='").append(value2).append("' where id='").append(id).append("'");
        this.database.execute(this.sqlBuilder.toString());
    }

    /**
     * Reads the current count from the cache, adds or subtracts, and clamps at 0: holding 2 and
     * removing 5 stores and returns 0. The new ciphertext goes to the database first and then to
     * the cache.
     */
    public int adjustShopBoxKey(final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final int shopBoxKey = Integer.parseInt(this.cipher.decrypt(this.cache.get("shopBoxKey")));
        int result = isAdd ? (shopBoxKey + value) : (shopBoxKey - value);
        if (result < 0) {
            result = 0;
        }
        final String encodeValue = this.encryptValue(result);
        this.database.execute("update master set shopBoxKey = '" + encodeValue + "'");
        this.cache.put("shopBoxKey", encodeValue);
        return result;
    }

    /**
     * Attendance text is "count:time". The count rises by one and wraps from 15 back to 1, and the
     * time part is replaced by times, so "15:100" with times 200 becomes "1:200" and the default
     * "0:0" becomes "1:200".
     */
    public void addAttendance(final long times) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        String attendance = this.getAttendance();
        String[] attendances = attendance.split(":");
        int totCount = Integer.parseInt(attendances[0]);
        totCount = totCount + 1;
        if (totCount > 15) {
            totCount = 1;
        }
        attendance = totCount + ":" + times;
        String encodeValue = this.encryptValue(attendance);
        this.database.execute("update master set attendance = '" + encodeValue + "'");
        this.cache.put("attendance", encodeValue);
    }

    public String getCachedValue(final String key) {
        return this.getDecryptedOr(key, "");
    }

    /**
     * Returns the fallback when the key is missing or when decryption throws, since every
     * exception is swallowed; a present, readable value is returned decrypted.
     */
    public String getDecryptedOr(final String key, final String fallback) {
        String value = fallback;
        try {
            if (this.cache.get(key) != null) {
                value = this.cipher.decrypt(this.cache.get(key));
            }
        } catch (Exception ex) {}
        return value;
    }

    /**
     * Points earned are the GameState level minus 1, and growPoint holds the points spent: at
     * level 10 with growPoint "4" the result is 5. Any failure is printed and the method returns
     * 0.
     */
    public int getAvailableGrowPoint() {
        int result = 0;
        int totGrowPoint = GameState.getInstance().getLevel() - 1;
        try {
            result = totGrowPoint - Integer.parseInt(this.cipher.decrypt(this.cache.get("growPoint")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Gold is kept as Double.toString text, for example "1500.0", and is clamped at 0.0 before it
     * is stored and cached.
     */
    public double changeGold(final boolean isAdd, final double value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final double gold = Double.parseDouble(this.cipher.decrypt(this.cache.get("gold")));
        double result = isAdd ? (gold + value) : (gold - value);
        if (result < 0.0) {
            result = 0.0;
        }
        final String encodeValue = this.encryptValue(Double.toString(result));
        this.database.execute("update master set gold = '" + encodeValue + "'");
        this.cache.put("gold", encodeValue);
        return result;
    }

    /**
     * Returns 0 when idleTime is not cached; a cached value must decrypt to text that
     * Long.parseLong accepts.
     */
    public long getIdleTime() throws BadPaddingException, IllegalBlockSizeException {
        if (this.cache.get("idleTime") != null) {
            return Long.parseLong(this.cipher.decrypt(this.cache.get("idleTime")));
        }
        return 0L;
    }

    /**
     * The int amount is widened to long before the sum, and a result below zero is stored as 0.
     */
    public long changeGem(final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final long gem = Long.parseLong(this.cipher.decrypt(this.cache.get("gem")));
        long result = isAdd ? (gem + value) : (gem - value);
        if (result < 0L) {
            result = 0L;
        }
        final String encodeValue = this.encryptValue(result);
        this.database.execute("update master set gem = '" + encodeValue + "'");
        this.cache.put("gem", encodeValue);
        return result;
    }

    public long adjustEnhanceStone(final boolean isAdd, final long value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final long enchanceStone = Long.parseLong(this.cipher.decrypt(this.cache.get("enhanceStone")));
        long result = isAdd ? (enchanceStone + value) : (enchanceStone - value);
        if (result < 0L) {
            result = 0L;
        }
        final String encodeValue = this.encryptValue(result);
        this.database.execute("update master set enhanceStone = '" + encodeValue + "'");
        this.cache.put("enhanceStone", encodeValue);
        return result;
    }

    public long adjustFireStone(final boolean isAdd, final long value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final long fireStone = Long.parseLong(this.cipher.decrypt(this.cache.get("fireStone")));
        long result = isAdd ? (fireStone + value) : (fireStone - value);
        if (result < 0L) {
            result = 0L;
        }
        final String encodeValue = this.encryptValue(result);
        this.database.execute("update master set fireStone = '" + encodeValue + "'");
        this.cache.put("fireStone", encodeValue);
        return result;
    }

    public long changeEmerald(final boolean isAdd, final long value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final long emerald = Long.parseLong(this.cipher.decrypt(this.cache.get("emerald")));
        long result = isAdd ? (emerald + value) : (emerald - value);
        if (result < 0L) {
            result = 0L;
        }
        final String encodedValue = this.encryptValue(result);
        this.database.execute("update master set emerald = '" + encodedValue + "'");
        this.cache.put("emerald", encodedValue);
        return result;
    }

    /**
     * Gold goes through changeGold because it is stored as double text such as "1520.0", which
     * Long.parseLong rejects; its result is truncated to a long. Any other column must hold
     * integer text, is clamped at 0 and is written to master and the cache.
     */
    public long changeResource(final String column, final boolean isAdd, final long value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.sqlBuilder.setLength(0);
        long result = 0L;
        if (column.equals("gold")) {
            result = (long) this.changeGold(isAdd, (double)value);
        } else {
            result = Long.parseLong(this.cipher.decrypt(this.cache.get(column)));
            result = (isAdd ? (result + value) : (result - value));
            if (result < 0L) {
                result = 0L;
            }
            final String encodeValue = this.encryptValue(result);
            this.sqlBuilder.append("update master set ").append(column).append(" ='").append(encodeValue).append("'");
            this.database.execute(this.sqlBuilder.toString());
            this.cache.put(column, encodeValue);
        }
        return result;
    }

    /**
     * A missing column falls back to the UiHelper.encode form of "0" before parsing.
     */
    public long getLongValue(final String column) {
        String value = this.cache.get(column);
        if (value == null) {
            value = "0";
            value = UiHelper.encode(value);
        }
        // The value must be in UiHelper's encoding, as activeTime values are; master ciphertext
        // read through this method is not decrypted by the cipher.
        return UiHelper.parseLong(value);
    }

    /**
     * Stores Double.toString of the value, so 3 becomes "3.0", which only double parsers such as
     * changeGold accept.
     */
    public void setDoubleValue(final String column, final double value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, Double.toString(value));
    }

    public void setIntValue(final String column, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, Integer.toString(value));
    }

    /**
     * Both columns change in one UPDATE statement, so they cannot be left half written by this
     * call; the cache is updated only after execute returns.
     */
    public void setTwoMasterValues(final String column1, final String value1, final String column2, final String value2) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final String encode1 = this.encryptValue(value1);
        final String encode2 = this.encryptValue(value2);
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update master set ").append(column1).append(" ='").append(encode1).append("'");
        this.sqlBuilder.append(" ,").append(column2).append(" ='").append(encode2).append("'");
        this.database.execute(this.sqlBuilder.toString());
        this.cache.put(column1, encode1);
        this.cache.put(column2, encode2);
    }

    public void setThreeMasterValues(final String column1, final String value1, final String column2, final String value2, final String column3, final String value3) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final String encode1 = this.encryptValue(value1);
        final String encode2 = this.encryptValue(value2);
        final String encode3 = this.encryptValue(value3);
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update master set ").append(column1).append(" ='").append(encode1).append("'");
        this.sqlBuilder.append(" ,").append(column2).append(" ='").append(encode2).append("'");
        this.sqlBuilder.append(" ,").append(column3).append(" ='").append(encode3).append("'");
        this.database.execute(this.sqlBuilder.toString());
        this.cache.put(column1, encode1);
        this.cache.put(column2, encode2);
        this.cache.put(column3, encode3);
    }

    /**
     * The value must be an Integer, because the (int) cast unboxes it and any other type throws
     * ClassCastException. A negative amount subtracts, the first column is clamped at 0, and
     * column2 is overwritten with value2 rather than added to.
     */
    public void addResource(final String column, final Object value, final String column2, final int value2) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        String result = this.cipher.decrypt(this.cache.get(column));
        int result2 = Integer.parseInt(result) + (int)value;
        if (result2 < 0) {
            result2 = 0;
        }
        result = this.encryptValue(result2);
        final String result3 = this.encryptValue(value2);
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update master set ").append(column).append(" ='").append(result).append("'");
        this.sqlBuilder.append(" ,").append(column2).append(" ='").append(result3).append("'");
        this.database.execute(this.sqlBuilder.toString());
        this.cache.put(column, result);
        this.cache.put(column2, result3);
    }

    /**
     * The type of value chooses the parser. A Double needs double text such as gold's "1500.0",
     * while an Integer makes Integer.parseInt throw on that same text. Any other Number is handled
     * as long, and the remaining amount is clamped at 0 in each case.
     */
    public void subtractResource(final String column, final Object value, final String column2, final int value2) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        String result;
        if (value instanceof Double) {
            final double remain = Double.parseDouble(this.cipher.decrypt(this.cache.get(column))) - (Double) value;
            result = this.encryptValue(remain < 0.0 ? 0.0 : remain);
        } else if (value instanceof Integer) {
            final int remain = Integer.parseInt(this.cipher.decrypt(this.cache.get(column))) - ((Integer) value).intValue();
            result = this.encryptValue(remain < 0 ? 0 : remain);
        } else {
            final long remain = Long.parseLong(this.cipher.decrypt(this.cache.get(column))) - ((Number) value).longValue();
            result = this.encryptValue(remain < 0L ? 0L : remain);
        }
        final String result2 = this.encryptValue(value2);
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.setLength(0);
        this.sqlBuilder.append("update master set ").append(column).append(" ='").append(result).append("'");
        this.sqlBuilder.append(" ,").append(column2).append(" ='").append(result2).append("'");
        this.database.execute(this.sqlBuilder.toString());
        this.cache.put(column, result);
        this.cache.put(column2, result2);
    }

    /**
     * True when any shop_shoppack1 entry is cached, which loadMasterData sets to "Y" when that
     * shop row exists.
     */
    public boolean hasShopPack1() {
        return this.cache.get("shop_shoppack1") != null;
    }

    /**
     * Returns "0:0" when nothing is cached, the same text a new save stores.
     */
    public String getAttendance() throws BadPaddingException, IllegalBlockSizeException {
        if (this.cache.get("attendance") != null) {
            return this.cipher.decrypt(this.cache.get("attendance"));
        }
        return "0:0";
    }

    /**
     * Returns 1 when the value is missing or cannot be decrypted or parsed, because every
     * exception is swallowed.
     */
    public int getWave() {
        int result = 1;
        try {
            result = Integer.parseInt(this.cipher.decrypt(this.cache.get("wave")));
        } catch (Exception ex) {}
        return result;
    }

    public int getBestWave() {
        int result = 1;
        try {
            result = Integer.parseInt(this.cipher.decrypt(this.cache.get("bestWave")));
        } catch (Exception ex) {}
        return result;
    }

    public void executeSql(final String sql) throws DatabaseException {
        UiHelper.ignore((Object)("updateDataInfo=>" + sql));
        this.database.execute(sql);
    }

    /**
     * Splits the text on ";" and runs each statement through executeScript.
     */
    public void executeSqlBatch(final String sql) throws DatabaseException {
        this.database.executeScript(sql, ";");
    }

    /**
     * Returns the cached buyData, or "Y" for the three shoppack ids, and "" when the id has no
     * shop entry.
     */
    public String getShopValue(final String id) {
        if (this.cache.get("shop_" + id) != null) {
            return this.cache.get("shop_" + id);
        }
        return "";
    }

    public String getShopBoxKey() {
        String result = "0";
        try {
            result = this.cipher.decrypt(this.cache.get("shopBoxKey"));
        } catch (Exception ex) {}
        return result;
    }

    /**
     * Returns "0" when decryption fails. If decryption works but the parse fails, the plain
     * decrypted text is returned instead of the formatted one. With formatting,
     * UiHelper.formatCompact receives the gold amount and 5.
     */
    public String getGoldText(final boolean isFormat) {
        String result = "0";
        try {
            result = this.cipher.decrypt(this.cache.get("gold"));
            if (isFormat) {
                final double gold = Double.parseDouble(result);
                return UiHelper.formatCompact(gold, 5);
            }
        } catch (Exception ex) {}
        return result;
    }

    public String getGemText(final boolean isFormat) {
        String result = "0";
        try {
            result = this.cipher.decrypt(this.cache.get("gem"));
            if (isFormat) {
                final long gem = Long.parseLong(result);
                // Groups thousands with commas under Locale.KOREA, so 1234567 gems show as
                // "1,234,567".
                return String.format(Locale.KOREA, "%,d", gem);
            }
        } catch (Exception ex) {}
        return result;
    }

    public String getEnhanceStoneText(final boolean isFormat) {
        String result = "0";
        try {
            result = this.cipher.decrypt(this.cache.get("enhanceStone"));
            if (isFormat) {
                final double enhanceStone = Double.parseDouble(result);
                return UiHelper.formatCompact(enhanceStone, 5);
            }
        } catch (Exception ex) {}
        return result;
    }

    /**
     * Stored as integer text and widened to double only for formatCompact; the same pattern is
     * used for emeralds below.
     */
    public String getFireStoneText(final boolean isFormat) {
        String result = "0";
        try {
            result = this.cipher.decrypt(this.cache.get("fireStone"));
            if (isFormat) {
                final long fireStone = Long.parseLong(result);
                return UiHelper.formatCompact((double) fireStone, 5);
            }
        } catch (Exception ex) {}
        return result;
    }

    public String getEmeralds(final boolean isFormat) {
        String result = "0";
        try {
            result = this.cipher.decrypt(this.cache.get("emerald"));
            if (isFormat) {
                final long emerald = Long.parseLong(result);
                return UiHelper.formatCompact((double) emerald, 5);
            }
        } catch (Exception ex) {}
        return result;
    }

    public float[] getWeights() {
        return this.weights;
    }

    /**
     * Prefixes the key with "option_", the same form isOptionEnabled reads and initialize writes
     * for sound, music and the other options.
     */
    public void setOption(final String key, final boolean value) {
        if (this.preferences != null) {
            this.preferences.b("option_" + key, value);
            this.preferences.flush();
        }
    }

    public boolean isOptionEnabled(final String key) {
        if (this.preferences != null) {
            // Returns false for a key that was never written and whenever no preference store was
            // opened.
            return this.preferences.a("option_" + key, false);
        }
        return false;
    }

    public String getPreferenceString(final String key) {
        if (this.preferences != null) {
            return this.preferences.b(key, "");
        }
        return "";
    }

    /**
     * Returns the caller's fallback both for a missing key and when no store exists.
     */
    public String getPreferenceOr(final String key, final String value) {
        if (this.preferences != null) {
            return this.preferences.b(key, value);
        }
        return value;
    }

    public void putPreference(final String key, final String value) {
        if (this.preferences != null) {
            this.preferences.a(key, value);
            this.preferences.flush();
        }
    }

    /**
     * "batch1" is the default only when a store exists; without one the result is "".
     */
    public String getBatch() {
        if (this.preferences != null) {
            return this.preferences.b("batch", "batch1");
        }
        return "";
    }

    /**
     * Turns the value into text before encrypting: 13 becomes "13", 0.0 becomes "0.0" and 5L
     * becomes "5". A null or any other type, such as a Short, encrypts the empty string.
     */
    public String encryptValue(final Object value) throws BadPaddingException, IllegalBlockSizeException {
        String str = "";
        if (value instanceof String) {
            str = (String)value;
        } else if (value instanceof Integer) {
            str = Integer.toString((int)value);
        } else if (value instanceof Float) {
            str = Float.toString((float)value);
        } else if (value instanceof Double) {
            str = Double.toString((double)value);
        } else if (value instanceof Boolean) {
            str = String.valueOf(value);
        } else if (value instanceof Long) {
            str = Long.toString((long)value);
        }
        return this.cipher.encrypt(str);
    }

    /**
     * Stores UiHelper.encodeLong text rather than ciphertext. Since this is an UPDATE, only ids
     * that already have an activeTime row, those in activeTimeIds, are saved.
     */
    public void setActiveTime(final String id, final long value) throws DatabaseException {
        this.sqlBuilder.setLength(0);
        final String time = UiHelper.encodeLong(value);
        this.sqlBuilder.append("update activeTime set time='").append(time).append("' where id ='").append(id).append("'");
        this.database.execute(this.sqlBuilder.toString());
        this.cache.put(id, time);
    }

    public void updateIdleTime(final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        final String encodeValue = this.encryptValue(value);
        this.database.execute("update master set idleTime = '" + encodeValue + "'");
        this.cache.put("idleTime", encodeValue);
    }

    public String getTutorialId() {
        String id = "";
        if (this.preferences != null && this.preferences.a("tutorialId") != null) {
            id = this.preferences.a("tutorialId");
        }
        return id;
    }

    public void setTutorialId(final String tutorialId) {
        if (this.preferences != null) {
            this.preferences.a("tutorialId", tutorialId);
            this.preferences.flush();
        }
    }

    /**
     * The incoming value is decoded through UiHelper.decodeOrDefault with "1" as the default. With
     * a best wave of 12, a wave of 13 writes both columns in one statement and returns true; a
     * wave of 12 or lower writes only wave and returns false.
     */
    public boolean updateWaveProgress(final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        int wave = Integer.parseInt(UiHelper.decodeOrDefault(value, "1"));
        String encodeValue;
        if (wave > this.getBestWave()) {
            encodeValue = this.encryptValue(wave);
            this.database.execute("update master set wave = '" + encodeValue + "', bestWave='" + encodeValue + "'");
            this.cache.put("wave", encodeValue);
            this.cache.put("bestWave", encodeValue);
            return true;
        }
        encodeValue = this.encryptValue(wave);
        this.database.execute("update master set wave = '" + encodeValue + "'");
        this.cache.put("wave", encodeValue);
        return false;
    }

    /**
     * Recomputed from the current weights on every call: 10 - 6.47 = 3.53 with the starting
     * weights.
     */
    public float computeRemainder() {
        float sumWeight = 0.0f;
        for (int i = 0; i < this.getWeights().length; ++i) {
            sumWeight += this.getWeights()[i];
        }
        return 10.0f - sumWeight;
    }

    // Fills a pool of 10000 grades (1-based) in proportion to the weights, then picks one at random.
    public String drawRandomStage() {
        if (this.weightedGradePool.d == 0) {
            // The grade 1 limit is about 3530 entries. When a grade's count reaches its limit, the
            // entry added in that same step already carries the next grade number, so every one of
            // the 10000 steps adds exactly one entry.
            final float firstLimit = this.computeRemainder() * 1000.0f;
            int grade = 0;
            int count = 0;
            for (int i = 0; i < 10000; ++i) {
                if (grade == 0) {
                    if (count >= firstLimit) {
                        grade++;
                        count = 0;
                    }
                    ++count;
                    this.weightedGradePool.add(grade + 1);
                } else {
                    // Grade k uses weights[k] times 1000 as its limit, for example 3.2 times 1000
                    // gives 3200 entries of value 2.
                    if (count >= this.weights[grade] * 1000.0f) {
                        if (++grade == 11) {
                            break;
                        }
                        count = 0;
                    }
                    ++count;
                    this.weightedGradePool.add(grade + 1);
                }
            }
        }
        // Returns the chosen grade number as text, for example "2".
        return Integer.toString(this.weightedGradePool.l().intValue());
    }

    /**
     * The result is cached once it is positive: 10 - 3.71 = 6.29. Later edits to the array
     * returned by getGradeChances do not change it. A rate sum of 10 or more would be recomputed on
     * every call.
     */
    public float getBaseChance() {
        float sumWeight = 0.0f;
        // Only computed while the cached remainder is 0 or less, the state right after
        // construction.
        if (this.remainder <= 0.0f) {
            for (int i = 0; i < this.getGradeChances().length; ++i) {
                sumWeight += this.getGradeChances()[i];
            }
            this.remainder = 10.0f - sumWeight;
        }
        return this.remainder;
    }

    public void setLanguage(final String language) {
        if (this.preferences != null) {
            this.preferences.a("language", language);
            this.preferences.flush();
        }
    }

    public String getLanguage() {
        if (this.preferences != null && this.preferences.a("language") != null) {
            return this.preferences.a("language");
        }
        return "";
    }

    public s getDataInfos() {
        return this.dataTables.a("dataInfos");
    }

    public s getDataTables() {
        return this.dataTables;
    }

    /**
     * Passes 1 as id2, which only matters when id1 is 'E' or 'D' and forces level 1.
     */
    public String rollStat(final char id1, final int limit) {
        return this.rollStatValue(id1, 1, limit);
    }

    /**
     * Pool of about 10000 level numbers from 1 to 5, filled on the first rollStatValue call.
     */
    private com.badlogic.gdx.utils.a_2<Integer> randomPool = (com.badlogic.gdx.utils.a_2<Integer>)new com.badlogic.gdx.utils.a_2();
    /**
     * Five pools, one per level, each holding 100 entries of the values 1, 2 and 3.
     */
    private com.badlogic.gdx.utils.a_2<Integer>[] poolsByLevel = new com.badlogic.gdx.utils.a_2[5];
    /**
     * Row k gives level k+1 the percentages for values 1, 2 and 3, and each row sums to 100. Level
     * 1 gets 35 ones, 35 twos and 30 threes, and level 5 gets 75, 15 and 10.
     */
    public int[][] starChances = { {35, 35, 30}, {45, 30, 25}, {55, 25, 20}, {65, 20, 15}, {75, 15, 10} };

    public String rollStatValue(final char id1, final int id2, final int t) {
        // On first use, build a shuffled level pool from the stage rates and one grade pool per level from the rates table.
        if (this.randomPool.d == 0) {
            float multiplier = 1000.0f;
            // About 6290 entries of level 1, since 6.29 times 1000; then stageRates gives about
            // 3000 of level 2, 600 of level 3, 100 of level 4 and 10 of level 5. The loop stops
            // once the cursor passes the last rate.
            float v = multiplier * this.getBaseChance();
            int cursor = 0;
            int poolIndex = 0;
            for (int curLimit = 0; curLimit < 10000; ++curLimit) {
                if (cursor == 0) {
                    if (poolIndex >= v) {
                        cursor++;
                        poolIndex = 0;
                    }
                    ++poolIndex;
                    this.randomPool.add(cursor + 1);
                } else {
                    if (poolIndex >= multiplier * this.stageRates[cursor]) {
                        cursor++;
                        if (cursor == this.stageRates.length) {
                            break;
                        }
                        poolIndex = 0;
                    }
                    ++poolIndex;
                    this.randomPool.add(cursor + 1);
                }
            }
            this.randomPool.n();
            // Builds the five per-level pools in order; entry positions below the first percentage
            // hold 1, those below the first two percentages combined hold 2, and the rest hold 3.
            for (int poolIndex2 = 0; poolIndex2 < this.poolsByLevel.length; ++poolIndex2) {
                this.poolsByLevel[poolIndex2] = (com.badlogic.gdx.utils.a_2<Integer>)new com.badlogic.gdx.utils.a_2();
                for (int levelFactor = 0; levelFactor < 100; ++levelFactor) {
                    if (levelFactor < this.starChances[poolIndex2][0]) {
                        this.poolsByLevel[poolIndex2].add(1);
                    } else if (levelFactor < this.starChances[poolIndex2][0] + this.starChances[poolIndex2][1]) {
                        this.poolsByLevel[poolIndex2].add(2);
                    } else {
                        this.poolsByLevel[poolIndex2].add(3);
                    }
                }
            }
        }
        int curLimit = this.randomPool.l();
        // For ids 'E' and 'D' the drawn level is replaced by id2, which must be from 1 to 5 to
        // index poolsByLevel.
        if (id1 == 'E' || id1 == 'D') {
            curLimit = id2;
        }
        // A drawn 3 keeps 3 times the level, a 2 subtracts 1 and a 1 subtracts 2, so level 2 gives
        // 4, 5 or 6 and the full range is 1 to 15.
        int result = 3 * curLimit;
        int v2 = this.poolsByLevel[curLimit - 1].l();
        if (v2 != 3) {
            if (v2 == 2) {
                --result;
            } else {
                result -= 2;
            }
        }
        // t indexes GameState weaponIds.
        return GameState.getInstance().weaponIds[t] + result;
    }

    // ---- Other names the callers use for the members above ----

    public static GameDataStore get() {
        // Same shared instance as getInstance.
        return getInstance();
    }

    // Master columns, read decrypted from the cache.
    public String getValue(final String key) {
        // All of these read the master column from the cache and decrypt it, returning "" when it
        // is missing or unreadable.
        return this.getCachedValue(key);
    }

    public String getString(final String key) {
        return this.getCachedValue(key);
    }

    public String get(final String key) {
        return this.getCachedValue(key);
    }

    public String getItemAmount(final String key) {
        return this.getCachedValue(key);
    }

    public String getItemCount(final String key) {
        return this.getCachedValue(key);
    }

    /**
     * Same as the one-argument readers, except that the caller's fallback replaces "".
     */
    public String getValueOr(final String key, final String fallback) {
        return this.getDecryptedOr(key, fallback);
    }

    public String getValueOrDefault(final String key, final String fallback) {
        return this.getDecryptedOr(key, fallback);
    }

    public String getString(final String key, final String fallback) {
        return this.getDecryptedOr(key, fallback);
    }

    public String readString(final String key, final String fallback) {
        return this.getDecryptedOr(key, fallback);
    }

    // The attendance record "count:time" that the daily check reads.
    public String getRouletteInfo() throws BadPaddingException, IllegalBlockSizeException {
        return this.getAttendance();
    }

    /**
     * All of these encrypt the value and write it to the single master row and to the cache.
     */
    public void setValue(final String column, final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, value);
    }

    public void setString(final String column, final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, value);
    }

    public void put(final String column, final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, value);
    }

    public void putValue(final String column, final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, value);
    }

    public void saveValue(final String column, final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, value);
    }

    public void setItemCount(final String column, final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateMaster(column, value);
    }

    /**
     * Overloads are chosen by the argument type: setValue("gem", 5) stores Integer.toString(5),
     * and setValue("gem", "5") stores the same text, so both end as the ciphertext of "5".
     */
    public void setValue(final String column, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setIntValue(column, value);
    }

    public void setInt(final String column, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setIntValue(column, value);
    }

    public void saveValue(final String column, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setIntValue(column, value);
    }

    public void putCount(final String column, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setIntValue(column, value);
    }

    /**
     * Master columns (they are in the cache) go to the master row; any other key, such as the
     * cached rankings, is a preference. A failed master write is thrown unchecked.
     */
    public void putString(final String key, final String value) {
        if (this.cache.containsKey(key)) {
            try {
                this.updateMaster(key, value);
            } catch (Exception e) {
                throw new DatabaseRuntimeException(e);
            }
        } else {
            this.putPreference(key, value);
        }
    }

    /**
     * These go to the preference store, not to the master row or cache.
     */
    public String getStringOrDefault(final String key, final String fallback) {
        return this.getPreferenceOr(key, fallback);
    }

    public String getSetting(final String key, final String fallback) {
        return this.getPreferenceOr(key, fallback);
    }

    public String getSetting(final String key) {
        return this.getPreferenceString(key);
    }

    public void setSetting(final String key, final String value) {
        this.putPreference(key, value);
    }

    /**
     * The key is prefixed with "option_" by isOptionEnabled, so getBoolean("sound") reads
     * option_sound.
     */
    public boolean getBoolean(final String key) {
        return this.isOptionEnabled(key);
    }

    public void putBoolean(final String key, final boolean value) {
        this.setOption(key, value);
    }

    // Timers of the activeTime table (skills, ads, buffs, enhanceStoneTime).
    public long getLong(final String id) {
        return this.getLongValue(id);
    }

    /**
     * Reads a timer from the cache in UiHelper's encoding; an id that was never cached is read as
     * an encoded "0".
     */
    public long getActiveTime(final String id) {
        return this.getLongValue(id);
    }

    public long getBuffTime(final String id) {
        return this.getLongValue(id);
    }

    public void putLong(final String id, final long value) throws DatabaseException {
        this.setActiveTime(id, value);
    }

    /**
     * Unlike the int and String overloads of saveValue, which write master, a long argument goes
     * to the activeTime table: saveValue("x", 5) writes master while saveValue("x", 5L) writes a
     * timer.
     */
    public void saveValue(final String id, final long value) throws DatabaseException {
        this.setActiveTime(id, value);
    }

    public void setBuffTime(final String id, final long value) throws DatabaseException {
        this.setActiveTime(id, value);
    }

    /**
     * Encrypts and writes idleTime, which getIdleTime then reads back as a long.
     */
    public void setIdleTime(final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateIdleTime(value);
    }

    /**
     * Shop lookups and writes here use only the cache under the "shop_" prefix.
     */
    public String getPurchaseData(final String id) {
        return this.getShopValue(id);
    }

    public String getPurchase(final String id) {
        return this.getShopValue(id);
    }

    public void setPurchaseData(final String id, final String data) {
        this.putShopData(id, data);
    }

    public void setShopValue(final String id, final String data) {
        this.putShopData(id, data);
    }

    // The stored (encrypted) form of a value or an id.
    public String quote(final Object value) throws BadPaddingException, IllegalBlockSizeException {
        return this.encryptValue(value);
    }

    public String encode(final Object value) throws BadPaddingException, IllegalBlockSizeException {
        return this.encryptValue(value);
    }

    public String encodeValue(final Object value) throws BadPaddingException, IllegalBlockSizeException {
        return this.encryptValue(value);
    }

    public String toDbValue(final Object value) throws BadPaddingException, IllegalBlockSizeException {
        return this.encryptValue(value);
    }

    public String encodeId(final Object value) throws BadPaddingException, IllegalBlockSizeException {
        return this.encryptValue(value);
    }

    public String getRecordKey(final String id) throws BadPaddingException, IllegalBlockSizeException {
        return this.encryptValue(id);
    }

    /**
     * With four arguments the row is matched on id, while the five-argument updateWhere matches
     * any named column.
     */
    public void updateWhere(final String table, final String column, final String value, final String id) throws DatabaseException {
        this.updateById(table, column, value, id);
    }

    public void updateField(final String table, final String column, final String value, final String id) throws DatabaseException {
        this.updateById(table, column, value, id);
    }

    public void updateValue(final String table, final String column, final String value, final String id) throws DatabaseException {
        this.updateById(table, column, value, id);
    }

    public void saveColumn(final String table, final String column, final String value, final String id) throws DatabaseException {
        this.updateById(table, column, value, id);
    }

    public void saveData(final String table, final String column, final String value, final String id) throws DatabaseException {
        this.updateById(table, column, value, id);
    }

    /**
     * Matches rows on whereColumn, so every row whose value equals whereData is updated.
     */
    public void saveRecord(final String table, final String column, final String value, final String whereColumn, final String whereData) throws DatabaseException {
        this.updateWhere(table, column, value, whereColumn, whereData);
    }

    /**
     * All three set two columns on one row by id, with the values written as passed.
     */
    public void updateFields(final String table, final String column1, final String value1, final String column2, final String value2, final String id) throws DatabaseException {
        this.updateColumnPairById(table, column1, value1, column2, value2, id);
    }

    public void updateValues(final String table, final String column1, final String value1, final String column2, final String value2, final String id) throws DatabaseException {
        this.updateColumnPairById(table, column1, value1, column2, value2, id);
    }

    public void updateFieldWithSort(final String table, final String column1, final String value1, final String column2, final String value2, final String id) throws DatabaseException {
        this.updateColumnPairById(table, column1, value1, column2, value2, id);
    }

    /**
     * Encrypted, written in one statement, then cached.
     */
    public void saveTwoValues(final String column1, final String value1, final String column2, final String value2) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setTwoMasterValues(column1, value1, column2, value2);
    }

    public void setValues(final String column1, final String value1, final String column2, final String value2) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setTwoMasterValues(column1, value1, column2, value2);
    }

    public void saveThreeValues(final String column1, final String value1, final String column2, final String value2, final String column3, final String value3) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setThreeMasterValues(column1, value1, column2, value2, column3, value3);
    }

    public void putValues(final String column1, final String value1, final String column2, final String value2, final String column3, final String value3) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.setThreeMasterValues(column1, value1, column2, value2, column3, value3);
    }

    public String selectValue(final String table, final String column, final String id) throws DatabaseException {
        return this.selectById(table, column, id);
    }

    public void execute(final String sql) throws DatabaseException {
        this.executeSql(sql);
    }

    public void executeBatch(final String sql) throws DatabaseException {
        this.executeSqlBatch(sql);
    }

    public double addGold(final boolean isAdd, final double value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.changeGold(isAdd, value);
    }

    public long addGem(final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.changeGem(isAdd, value);
    }

    /**
     * Despite the name, the direction comes from isAdd, so passing true adds gems.
     */
    public long useGem(final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.changeGem(isAdd, value);
    }

    public long spendGems(final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.changeGem(isAdd, value);
    }

    public long spendEmeralds(final boolean isAdd, final long value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.changeEmerald(isAdd, value);
    }

    public long useEnhanceStone(final boolean isAdd, final long value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.adjustEnhanceStone(isAdd, value);
    }

    // Weapon transcendence spends gems along with the crystals, as its popup shows and checks.
    public long useCurrency(final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        // Routes to changeGem, so the gem column is the one that changes.
        return this.changeGem(isAdd, value);
    }

    public String getCurrency(final boolean isFormat) {
        return this.getGemText(isFormat);
    }

    public int addShopBoxKey(final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.adjustShopBoxKey(isAdd, value);
    }

    /**
     * The int amount is widened to long; "gold" is routed through changeGold as in changeResource.
     */
    public long addItem(final String column, final boolean isAdd, final int value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.changeResource(column, isAdd, value);
    }

    public String getGem(final boolean isFormat) {
        return this.getGemText(isFormat);
    }

    public String getGems(final boolean isFormat) {
        return this.getGemText(isFormat);
    }

    public String getGemCount(final boolean isFormat) {
        return this.getGemText(isFormat);
    }

    public String getGold(final boolean isFormat) {
        return this.getGoldText(isFormat);
    }

    public String getEnhanceStone(final boolean isFormat) {
        return this.getEnhanceStoneText(isFormat);
    }

    /**
     * Returns the decrypted box-key count as text, or "0" when it cannot be read.
     */
    public String getBoxKeyCount() {
        return this.getShopBoxKey();
    }

    // The ad-removal pack skips the ads.
    public boolean isAdFree() {
        return this.hasShopPack1();
    }

    // Stage progress: the current wave and the best wave reached.
    public int getCurrentStage() {
        return this.getWave();
    }

    /**
     * All three return bestWave, not the GameState level that getAvailableGrowPoint uses.
     */
    public int getStage() {
        return this.getBestWave();
    }

    public int getLevel() {
        return this.getBestWave();
    }

    public int getMaxStage() {
        return this.getBestWave();
    }

    /**
     * Returns true only when the wave passed in beats the stored best wave.
     */
    public boolean saveStage(final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        return this.updateWaveProgress(value);
    }

    public void setCurrentStage(final String value) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.updateWaveProgress(value);
    }

    /**
     * Same roll as rollStatValue, with id2 used as the level for ids 'E' and 'D' and t selecting
     * the prefix from GameState weaponIds.
     */
    public String createBoxReward(final char id1, final int id2, final int t) {
        return this.rollStatValue(id1, id2, t);
    }

    /**
     * Returns the data tables loaded from data/py, the same object as getDataTables.
     */
    public s getConfig() {
        return this.getDataTables();
    }

    static {
        // Runs when the class loads; initialize still has to be called on this instance before it
        // holds data.
        GameDataStore.instance = new GameDataStore();
    }
}
