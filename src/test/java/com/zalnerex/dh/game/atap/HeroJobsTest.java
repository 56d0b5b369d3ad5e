package com.zalnerex.dh.game.atap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.db.api.SqlCursor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Heroes and orbs (btn2, HeroUpgradePanel) and artifacts (btn3, ArtifactScreen). */
public class HeroJobsTest extends GameTest {
    private GameDataStore store;

    /**
     * Starts the game and ends the first-run tutorial, which takes every touch while it runs. The
     * GameState singleton outlives a test, and its load only adds to the artifacts it holds.
     */
    @Override
    public void startGame() throws Exception {
        GameState.get().getArtifacts().clear();
        super.startGame();
        store = GameDataStore.get();
        store.setTutorialId("");
        GameState.get().setMode("");
        GameState.get().setGuideKey("");
        UiHelper.pendingRefresh = false;
        GameState.get().getHintPopup().M();
    }

    /** A stored column of a row whose id is kept encrypted, decrypted; null without the row. */
    private String stored(String table, String column, String id) throws Exception {
        SqlCursor c = store.selectWhere(table, column, " where id='" + store.encryptValue(id) + "'");
        return c.next() ? CipherUtil.getInstance().decrypt(c.getString(0)) : null;
    }

    private int level(String id) throws Exception {
        return Integer.parseInt(stored("dataInfos", "level", id));
    }

    private long amount(String column) {
        return Long.parseLong(store.getCachedValue(column));
    }

    /** Sets a dataInfos level in the store and in the row the game holds, as the panel does. */
    private void setLevel(String id, int level) throws Exception {
        store.updateById("dataInfos", "level", store.encryptValue(level), store.encryptValue(id));
        GameState.get().getRow(id)[1] = UiHelper.encodeInt(level);
    }

    /** Holds the named actor down for the given time, then runs half a second. */
    private void hold(String name, float seconds) throws Exception {
        assertNotNull(name + ": " + screen(), find(name));
        int[] r = Start.rect(find(name));
        Start.press(launcher, r[0] + r[2] / 2f, r[1] + r[3] / 2f, seconds);
        run(0.5f);
    }

    /** The text of the named label. */
    private String text(String name) throws Exception {
        return ((c.a.a.z.a.k.i) find(name)).V().toString();
    }

    /** Taps a tab or other field of the hero panel. */
    private void tapPanel(String field) throws Exception {
        tap((Actor) Start.field(GameState.get().getUpgradePanel(), field));
    }

    /** A hero checkbox equips the hero on the field, an orb checkbox equips the orb, and unchecking clears the hero. */
    @Test
    public void equipHeroAndOrb() throws Exception {
        setLevel("orb1", 1);
        tap("btn2");
        tap("checkbox_knight1");
        assertEquals("knight1", store.getCachedValue("batchHeroId"));
        assertNotNull(GameState.get().getBattleScreen().batchHero.C());
        tapPanel("orbTab");
        tap("checkbox_orb1");
        assertEquals("orb1", store.getCachedValue("batchOrbId"));
        // The orb's two water balls strike together as one hit combo, shaking past one ball's 15 px.
        c.a.a.w.j camera = (c.a.a.w.j) Start.field(main(), "camera");
        float shake = 0;
        for (int i = 0; i < 900 && shake <= 15; i++) {
            run(1 / 60f);
            shake = Math.max(shake, Math.max(Math.abs(camera.a.c - 360), Math.abs(camera.a.d - 640)));
        }
        assertTrue("shake " + shake, shake > 15);
        tapPanel("upgradeTab");
        tap("checkbox_knight1");
        assertEquals("", store.getCachedValue("batchHeroId"));
        assertNull(GameState.get().getBattleScreen().batchHero.C());
    }

    /** An orb cannot be equipped without a hero. */
    @Test
    public void orbWithoutHeroIsRefused() throws Exception {
        setLevel("orb1", 1);
        tap("btn2");
        tapPanel("orbTab");
        tap("checkbox_orb1");
        assertEquals("Equip a hero first.", message());
        assertEquals("", store.getCachedValue("batchOrbId"));
        assertFalse(((c.a.a.z.a.k.a_2) find("checkbox_orb1")).m0());
    }

    /** A hero is promoted and an orb summoned with hero stones, each through its confirm dialog. */
    @Test
    public void promoteHeroAndSummonOrb() throws Exception {
        store.changeResource("heroItem", true, 1200);
        store.updateMaster("bestWave", "10");
        tap("btn2");
        hold("heroBtn_knight2", 0.1f);
        assertEquals(0, level("knight2"));
        tap("200");
        assertEquals(1, level("knight2"));
        assertEquals(1000, amount("heroItem"));
        assertEquals("Archer Promote", message());
        tapPanel("orbTab");
        hold("orbBtn_orb1", 0.1f);
        tap("1,000");
        assertEquals(1, level("orb1"));
        assertEquals(0, amount("heroItem"));
        assertEquals("Water orb Summon", message());
    }

    /** Heroes are promoted in list order. */
    @Test
    public void promotionOutOfOrderIsRefused() throws Exception {
        store.changeResource("heroItem", true, 1000);
        store.updateMaster("bestWave", "10");
        tap("btn2");
        hold("heroBtn_knight3", 0.1f);
        assertEquals("Archer cannot be promoted yet.", message());
        assertEquals(0, level("knight3"));
        assertEquals(1000, amount("heroItem"));
    }

    /** Holding an upgrade button levels a hero, a hero skill and an orb with fire stones. */
    @Test
    public void levelUpByHolding() throws Exception {
        store.changeResource("fireStone", true, 100000);
        setLevel("orb1", 1);
        tap("btn2");
        assertEquals("the Knight's level bonus 10 and skill 5", "15%", text("heroDataLb_hka"));
        hold("heroBtn_knight1", 0.55f);
        int hero = level("knight1");
        assertTrue("levels " + hero, hero > 3);
        long spent = 0;
        for (int l = 1; l < hero; l++) spent += (long) UiHelper.calcItemValue("knight1", "heroUpgrade", l, 0);
        assertEquals(100000 - spent, amount("fireStone"));
        assertEquals("Lv " + hero, text("levelLb_knight1"));
        tapPanel("skillTab");
        int skill = level("heroSkill1");
        hold("skillBtn_heroSkill1", 0.3f);
        assertTrue(level("heroSkill1") > skill);
        tapPanel("orbTab");
        hold("orbBtn_orb1", 0.3f);
        assertTrue(level("orb1") > 1);
    }

    /** Without fire stones the upgrade button is disabled and a hold changes nothing. */
    @Test
    public void levelUpWithoutFireStonesIsRefused() throws Exception {
        tap("btn2");
        assertTrue(((c.a.a.z.a.k.a_2) find("heroBtn_knight1")).n0());
        hold("heroBtn_knight1", 0.3f);
        assertEquals(1, level("knight1"));
        assertEquals(0, amount("fireStone"));
    }

    /** A hero and an orb at level 100 transcend with hero stones, raising their stage and the hero's skill. */
    @Test
    public void transcendHeroAndOrb() throws Exception {
        store.changeResource("heroItem", true, 2100);
        setLevel("knight1", 100);
        setLevel("orb1", 100);
        tap("btn2");
        double attack = GameState.get().getDamageRate();
        hold("heroBtn_knight1", 0.1f);
        assertTrue(screen().toString(), shows("Skill: hero attack +10%"));
        tap("100");
        assertEquals("the Knight's skill, 5 to 10", attack + 5, GameState.get().getDamageRate(), 1e-9);
        assertEquals("2", stored("dataInfos", "etc1", "knight1"));
        assertEquals(2000, amount("heroItem"));
        assertEquals("Knight Transcend", message());
        tapPanel("orbTab");
        hold("orbBtn_orb1", 0.1f);
        tap("2,000");
        assertEquals("2", stored("dataInfos", "etc1", "orb1"));
        assertEquals(0, amount("heroItem"));
    }

    /** Without the hero stones a transcendence is refused: the button is disabled and no dialog opens. */
    @Test
    public void transcendWithoutHeroItemIsRefused() throws Exception {
        setLevel("knight1", 100);
        tap("btn2");
        hold("heroBtn_knight1", 0.1f);
        assertTrue(((c.a.a.z.a.k.a_2) find("heroBtn_knight1")).n0());
        assertNull(screen().toString(), find("Cancel"));
        assertEquals(1, UiHelper.parseInt(GameState.get().getRow("knight1")[7]));
    }

    /** The hero stone chip, an orb's info icon and a hero's info icon show their details. */
    @Test
    public void showDetails() throws Exception {
        tap("btn2");
        tap((Actor) Start.field(GameState.get().getUpgradePanel(), "fireStoneLabel"));
        assertTrue(screen().toString(), shows("Used for upgrades."));
        tapPanel("orbTab");
        tap("touchorb1");
        assertTrue(screen().toString(), shows("Skills by orb level"));
        tap("Cancel");
        tapPanel("upgradeTab");
        tap("touchknight1");
        assertTrue(screen().toString(), shows("Skill: hero attack +30%"));
        assertTrue(shows("Active"));
    }

    /** A new artifact is bought with emeralds and gets its row. */
    @Test
    public void buyArtifact() throws Exception {
        store.changeResource("emerald", true, 1500);
        tap("btn3");
        tap("1,000");
        assertEquals(500, amount("emerald"));
        assertEquals(1, GameState.get().getArtifacts().size());
        String key = GameState.get().getArtifacts().keySet().iterator().next();
        assertEquals("1", stored("artifact", "level", key));
        closeBox();
        assertNotNull(screen().toString(), find("levelBtn_" + key));
        assertTrue(shows("2,000"));
    }

    /** Without the emeralds the buy shows its message and changes nothing. */
    @Test
    public void buyArtifactWithoutEmeraldsIsRefused() throws Exception {
        tap("btn3");
        tap("1,000");
        assertEquals("Not enough emeralds.", message());
        assertTrue(GameState.get().getArtifacts().isEmpty());
    }

    /** Lets the box of a bought artifact finish opening, then taps it away. */
    private void closeBox() throws Exception {
        run(1.5f);
        Actor box = (Actor) UiHelper.dialogCache.b("boxRewardDialog");
        tap(box);
        assertNull(box.C());
    }

    /** Adds an owned artifact through the store, as a bought box does. */
    private void ownArtifact(String key) throws Exception {
        store.executeSql("insert into artifact (id, level, sort) values('" + store.encryptValue(key) + "','" + store.encryptValue("1") + "','1')");
        GameState.get().addArtifact(key);
    }

    /** Holding an owned artifact's button levels it with emeralds. */
    @Test
    public void levelUpArtifactByHolding() throws Exception {
        store.changeResource("emerald", true, 10000);
        ownArtifact("ar1");
        tap("btn3");
        hold("levelBtn_ar1", 0.35f);
        int level = Integer.parseInt(stored("artifact", "level", "ar1"));
        assertTrue("level " + level, level > 2);
        long spent = 0;
        for (int l = 1; l < level; l++) spent += (long) UiHelper.calcItemValue("aa", "artifact", l, 0);
        assertEquals(10000 - spent, amount("emerald"));
        assertEquals("Lv " + level, text("levelLb_ar1"));
    }

    /** Emeralds spent elsewhere while the panel is open: the level-up shows its message and changes nothing. */
    @Test
    public void artifactLevelUpWithoutEmeraldsIsRefused() throws Exception {
        long cost = (long) UiHelper.calcItemValue("aa", "artifact", 1, 0);
        store.changeResource("emerald", true, 2000 + cost - 1);
        ownArtifact("ar1");
        tap("btn3");
        tap("2,000");
        closeBox();
        hold("levelBtn_ar1", 0.2f);
        assertEquals("Not enough emeralds.", message());
        assertEquals("1", stored("artifact", "level", "ar1"));
        assertEquals(cost - 1, amount("emerald"));
    }

    /** A relic (second tab) is levelled with gems once the player level allows it, and raises its bonus. */
    @Test
    public void levelUpRelicWithGems() throws Exception {
        store.changeResource("gem", true, 300);
        store.updateMaster("bestWave", "120");
        double attack = GameState.get().getAttackBonus();
        tap("btn3");
        tap("Relics");
        tap("levelBtn_au1");
        assertEquals(1, level("au1"));
        assertEquals(100, amount("gem"));
        assertEquals("Lv 1", text("levelLb_au1"));
        assertEquals("the Attack Relic's level 1", attack + 1.5, GameState.get().getAttackBonus(), 1e-9);
        tap("levelBtn_au1");
        assertEquals("Not enough gems.", message());
        assertEquals(1, level("au1"));
        assertEquals(100, amount("gem"));
    }

    /** A relic one level below its maximum offers that last level, and a tap buys it. */
    @Test
    public void relicBuysItsLastLevel() throws Exception {
        setLevel("au1", 99);
        store.changeResource("gem", true, (long) UiHelper.calcItemValue("aua", "artifact2", 99, 0));
        store.updateMaster("bestWave", "600");
        tap("btn3");
        tap("Relics");
        assertFalse(shows("MAX"));
        tap("levelBtn_au1");
        assertEquals(100, level("au1"));
    }
}
