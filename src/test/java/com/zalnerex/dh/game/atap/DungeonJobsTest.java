package com.zalnerex.dh.game.atap;

import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mine, the dungeons and the class battles (btn4). */
public class DungeonJobsTest extends GameTest {
    @Override
    public void startGame() throws Exception {
        startPastTutorial();
    }

    private GameDataStore store() {
        return GameDataStore.get();
    }

    /** Opens the battle menu as a player whose best stage is the given one. */
    private void openBattleMenu(int bestWave) throws Exception {
        store().updateMaster("bestWave", Integer.toString(bestWave));
        tap("btn4");
        run(1);
    }

    /** Ten minutes of mining fill the mine (100 stones), Collect moves them to the player, and a minute of play mines again. */
    @Test
    public void collectMinedStones() throws Exception {
        store().setActiveTime("enhanceStoneTime", System.currentTimeMillis() - 600000);
        openBattleMenu(1);
        run(5);
        Actor badge = main().alertBadge;
        assertTrue("btn4 shows the full mine", badge.K());
        tap("Collect");
        assertFalse(badge.K());
        assertEquals("100", store().getEnhanceStoneText(false));
        assertTrue(store().getLongValue("enhanceStoneTime") > System.currentTimeMillis() - 60000);
        run(1);
        assertTrue("nothing left to collect", ((c.a.a.z.a.k.a_2) find("Collect").getParent()).n0());
        run(65);
        String bar = text(Start.field(Start.field(main(), "weaponSelectPanel"), "enhanceStoneBar"), "valueLabel");
        assertTrue("a minute of play mines 10 stones or more: " + bar, Integer.parseInt(bar.split(" ")[0]) >= 10);
        assertFalse(((c.a.a.z.a.k.a_2) find("Collect").getParent()).n0());
    }

    /** Miner1 is bought with enhance stones; miner2 without gems shows its message and changes nothing. */
    @Test
    public void upgradeMiners() throws Exception {
        store().adjustEnhanceStone(true, 100);
        openBattleMenu(1);
        Start.tap(launcher, 100, 300);
        run(0.5f);
        tap("btn_miner1");
        assertEquals("85", store().getEnhanceStoneText(false));
        assertEquals(1, UiHelper.parseInt(GameState.get().getRow("miner1")[1]));
        assertTrue(shows("Lv 1"));
        tap("btn_miner2");
        assertEquals(UiHelper.translate("error.buy.gem"), message());
        assertEquals("0", store().getGemText(false));
        assertEquals(0, UiHelper.parseInt(GameState.get().getRow("miner2")[1]));
    }

    /** Taps the battle field, then lets the dungeon's timer run out. */
    private void fight(float seconds) throws Exception {
        for (int i = 0; i < 8; i++) {
            tapLowestEnemy();
        }
        run(seconds - 1.6f);
    }

    /** The dungeon's rows in the raid table. */
    private int raidRows(String type) throws Exception {
        com.zalnerex.dh.game.atap.db.api.SqlCursor c = store().selectWhere("raid", "id", " where type='" + type + "'");
        int n = 0;
        while (c.next()) n++;
        return n;
    }

    /** A treasure run spends a key, its result dialog pays the mimics beaten, and the round is recorded. */
    @Test
    public void playTreasureDungeon() throws Exception {
        store().updateMaster("treasureBattleCnt", "1");
        openBattleMenu(65);
        tap("Treasure");
        tap("Play");
        assertEquals("0", store().getCachedValue("treasureBattleCnt"));
        fight(51);
        int mimics = (int) (GameState.get().getStat("M_mimic2") + GameState.get().getStat("M_mimic3"));
        assertTrue("mimics beaten", mimics > 0);
        assertNotNull("the result dialog", find("OK"));
        assertEquals(Integer.toString((int) (GameState.get().getStat("M_mimic2") * UiHelper.getRewardAmount("emerald", "treasure", 0, 0f))),
                store().getEmeralds(false));
        assertEquals(Integer.toString((int) (GameState.get().getStat("M_mimic3") * UiHelper.getRewardAmount("fireStone", "treasure", 0, 0f))),
                store().getFireStoneText(false));
        assertEquals(1, raidRows("T"));
        tap("OK");
        assertEquals('W', field().mode);
    }

    /** Treasure without a key: the play button shows error.no.key and no run starts. */
    @Test
    public void treasureWithoutKey() throws Exception {
        store().updateMaster("treasureBattleCnt", "0");
        openBattleMenu(65);
        tap("Treasure");
        tap("Play");
        assertEquals(UiHelper.translate("error.no.key"), message());
        assertEquals('W', field().mode);
    }

    /** With a hero equipped, a lava run spends a key; its result dialog pays the monsters beaten and records the round. */
    @Test
    public void playLavaDungeon() throws Exception {
        tap("btn2");
        tap("checkbox_knight1");
        tap("btn2");
        store().updateMaster("lavaBattleCnt", "1");
        store().updateMaster("atkLevel", "10000");
        openBattleMenu(85);
        tap("Lava cave");
        tap("Play");
        run(1);
        assertEquals("0", store().getCachedValue("lavaBattleCnt"));
        assertEquals('L', field().mode);
        fight(61);
        int kills = (int) GameState.get().getStat("M_lava");
        assertTrue("the hero beat lava monsters", kills > 0);
        assertNotNull("the result dialog", find("OK"));
        assertEquals(Integer.toString(kills * GameState.get().getLavaFireStoneRewards()[0]), store().getFireStoneText(false));
        assertEquals(Integer.toString(kills * GameState.get().getLavaEnhanceStoneRewards()[0]), store().getEnhanceStoneText(false));
        assertEquals(1, raidRows("L"));
        tap("OK");
        assertEquals('W', field().mode);
    }

    /** After a first lava run that beat nothing: the saved round has no record yet, so the cave opens at round 1. */
    @Test
    public void lavaOpensBeforeAnyRecord() throws Exception {
        store().putPreference("lavaRound", "1");
        openBattleMenu(85);
        tap("Lava cave");
        assertTrue(shows("X " + GameState.get().getLavaFireStoneRewards()[0]));
    }

    /** Lava without a hero: the play button shows error.hero.equip and spends no key. */
    @Test
    public void lavaWithoutHero() throws Exception {
        store().updateMaster("lavaBattleCnt", "1");
        openBattleMenu(85);
        tap("Lava cave");
        tap("Play");
        assertEquals(UiHelper.translate("error.hero.equip"), message());
        assertEquals("1", store().getCachedValue("lavaBattleCnt"));
    }

    /**
     * A player who beat 20 monsters in lava round 1 (a record from an earlier start) sweeps
     * the round with a key: the result dialog pays the recorded kills without a battle, and a
     * second sweep's result shows only its own rewards.
     */
    @Test
    public void sweepLavaRound() throws Exception {
        store().insertFourColumns("raid", "id", com.zalnerex.dh.game.atap.assets.CipherUtil.getInstance().encrypt("L_1"), "type", "L",
                "clear", "true", "etc1", UiHelper.encodeInt(20));
        launcher.finish();
        run(1);
        startGame();
        store().updateMaster("lavaBattleCnt", "2");
        openBattleMenu(85);
        tap("Lava cave");
        tap("Pass");
        assertEquals('W', field().mode);
        assertEquals("1", store().getCachedValue("lavaBattleCnt"));
        assertNotNull("the result dialog", find("OK"));
        assertEquals(Integer.toString(20 * GameState.get().getLavaFireStoneRewards()[0]), store().getFireStoneText(false));
        int boxes = rewardBoxes();
        tap("OK");
        tap("Pass");
        assertEquals("a second result shows only its own rewards", boxes, rewardBoxes());
    }

    /** The cells of the result dialog's reward table, one per reward box. */
    private int rewardBoxes() throws Exception {
        return ((java.util.List<?>) Start.field(Start.field(UiHelper.dialogCache.b("battleResultDialog"), "rewardTable"), "cells")).size();
    }

    /** A sweep without a record: the pass button shows error.no.playPass and spends no key. */
    @Test
    public void sweepWithoutRecord() throws Exception {
        store().updateMaster("treasureBattleCnt", "1");
        openBattleMenu(65);
        tap("Treasure");
        tap("Pass");
        assertEquals(UiHelper.translate("error.no.playPass"), message());
        assertEquals("1", store().getCachedValue("treasureBattleCnt"));
    }

    /**
     * The next class battle is won by tapping the skulls; the result raises the medal, pays 100 gems and 10 box
     * keys, and adds class 2's attack (its row's 1000%) to the attack bonus, which a new start keeps.
     */
    @Test
    public void winClassBattle() throws Exception {
        store().updateMaster("atkLevel", "10000");
        double bonus = GameState.getInstance().getAttackBonus();
        openBattleMenu(300);
        tap("Class");
        tap("btn_medal2");
        for (int i = 0; i < 200 && field().mode != 'W'; i++) {
            tapLowestEnemy();
        }
        assertEquals("2", store().getCachedValue("medalId"));
        assertEquals("class 2 adds its 1000%", bonus + 1000, GameState.getInstance().getAttackBonus(), 0.001);
        assertNotNull("the result dialog", find("OK"));
        assertTrue("100 gems and more from the skulls", Long.parseLong(store().getGemText(false)) >= 100);
        assertTrue("10 box keys and any the skulls dropped", Integer.parseInt(store().getShopBoxKey()) >= 10);
        tap("OK");
        tap("btn4");
        tap("Class");
        assertTrue(screen().toString(), shows(UiHelper.translate("other.class.finish")));
        launcher = Start.launch();
        run(8);
        assertEquals("a new start keeps the class's attack", bonus + 1000, GameState.getInstance().getAttackBonus(), 0.001);
    }

    /** A class battle below wave 300: the class button shows label.stage.lock and no battle starts. */
    @Test
    public void classBattleLocked() throws Exception {
        openBattleMenu(299);
        tap("Class");
        tap("btn_medal2");
        assertEquals(UiHelper.translate("label.stage.lock", "300"), message());
        assertEquals('W', field().mode);
    }

    private void tapLowestEnemy() throws Exception {
        tapLowestEnemy(launcher);
    }

    /** Taps the living enemy nearest the bottom of the field (the defence wall), then runs 0.2 s. */
    static void tapLowestEnemy(AndroidLauncher launcher) throws Exception {
        Actor lowest = null;
        for (Object o : (com.badlogic.gdx.utils.a_2<?>) Start.field(Start.field(Start.field(Start.game(launcher), "screen"), "battleField"), "units")) {
            com.zalnerex.dh.game.atap.enemy.monster.Enemy e = (com.zalnerex.dh.game.atap.enemy.monster.Enemy) o;
            if (!e.isDead && (lowest == null || e.H() < lowest.H())) lowest = e;
        }
        if (lowest != null) {
            int[] r = Start.rect(lowest);
            Start.clearFairy();
            Start.tap(launcher, r[0] + r[2] / 2f, r[1] + r[3] / 2f);
        }
        Start.run(0.2f);
    }

    /** Drags a finger up the screen from y1 to y2 at x (screen pixels), scrolling what lies there. */
    private void drag(float x, float y1, float y2) {
        android.view.View view = ((android.view.ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y1, 0));
        for (int i = 1; i <= 10; i++) {
            run(0.02f);
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y2, 0));
        run(0.5f);
    }

    /** Opens the defence dialog: the defence tab lies below the screen until the list is dragged up. */
    private void openDefence() throws Exception {
        openBattleMenu(105);
        drag(360, 900, 400);
        tap("Defence");
    }

    /**
     * The first defence play takes the server time and spends an entry; tapping the skeletons
     * beats them all, and the result dialog pays the round's reward and moves on to round 2.
     */
    @Test
    public void playDefenceDungeon() throws Exception {
        store().updateMaster("atkLevel", "20000");
        openDefence();
        tap("Play");
        run(1);
        assertEquals("7", store().getCachedValue("defenceBattleCnt"));
        assertTrue(Long.parseLong(store().getCachedValue("defenceBattleTime")) > 0);
        for (int i = 0; i < 200 && field().mode == 'D'; i++) {
            tapLowestEnemy();
        }
        assertNotNull("the result dialog", find("OK"));
        assertEquals("2", store().getCachedValue("defenceBattleRound"));
        assertEquals("0", store().getCachedValue("defenceBattleRoundMonsterCnt"));
        assertEquals("100", store().getEnhanceStoneText(false));
        assertTrue(shows("7 / 8"));
    }

    /** Defence after round 90: the defence tab shows error.finish.dungeon and opens nothing. */
    @Test
    public void defenceFinished() throws Exception {
        store().updateMaster("defenceBattleRound", "90");
        openDefence();
        assertEquals(UiHelper.translate("error.finish.dungeon"), message());
        assertEquals(null, find("Play"));
    }

    private com.zalnerex.dh.game.atap.audio.HeroState field() throws Exception {
        return (com.zalnerex.dh.game.atap.audio.HeroState) Start.field(main(), "battleField");
    }
}
