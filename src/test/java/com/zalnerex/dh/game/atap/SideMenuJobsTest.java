package com.zalnerex.dh.game.atap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ranking, quests, inventory, boss raid, mail and weekly attendance, from the side menu. */
public class SideMenuJobsTest extends GameTest {
    private static final int RANK = 0, QUEST = 1, ITEM = 2, BOSS = 3, EVENT = 4;

    @Override
    public void startGame() throws Exception {
        startPastTutorial();
    }

    /** Taps the side-menu button at that place (rank, quest, item, boss, event, ...). */
    private void side(int index) throws Exception {
        tap((Actor) ((c.a.a.z.a.e) Start.field(main(), "subMenu")).V().get(index));
    }

    /** Runs the game until a worker thread's answer has arrived (or 5 s pass). */
    private void await(Callable<Boolean> arrived) throws Exception {
        for (int i = 0; i < 50 && !arrived.call(); i++) {
            Thread.sleep(100);
            run(0.1f);
        }
    }

    /** Holds the named widget pressed for the given time. */
    private void hold(String name, float seconds) throws Exception {
        int[] r = Start.rect(find(name));
        Start.press(launcher, r[0] + r[2] / 2f, r[1] + r[3] / 2f, seconds);
        run(0.5f);
    }

    private boolean disabled(String name) throws Exception {
        return ((c.a.a.z.a.k.a_2) find(name)).n0();
    }

    private static long gems() {
        return Long.parseLong(GameDataStore.getInstance().getGem(false));
    }

    /**
     * Opens the boss raid on the last such weekday (the server clock set to noon, the day's boss counters as its
     * daily reset leaves them) for a registered player at stage 300.
     */
    private GameDataStore openBoss(int weekday, String rewardDate) throws Exception {
        GameDataStore gds = player(300);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        while (day.get(Calendar.DAY_OF_WEEK) != weekday) day.add(Calendar.DATE, -1);
        UiHelper.saveSession(Long.toString(day.getTimeInMillis()));
        gds.putValues("bossTime", Long.toString(UiHelper.toDateMillis(day.getTimeInMillis(), "yyyy-MM-dd")), "bossCnt", "3", "bossScore", "0");
        gds.putValue("bossAdsCnt", "0");
        if (rewardDate != null) {
            day.add(Calendar.DATE, -1);
            gds.putValue("bossRewardDate", UiHelper.formatDate(day.getTimeInMillis(), "yyyyMMdd"));
        }
        side(BOSS);
        return gds;
    }

    /** Sends the server a mail of 300 gems, open from today to tomorrow, and opens the event popup's mail tab after a refresh. */
    private void openMail() throws Exception {
        long now = GameState.get().getCurrentTime();
        launcher.server.addMail("m1", "{\"begin\":\"" + UiHelper.formatDate(now, "yyyyMMdd") + "\",\"end\":\""
                + UiHelper.formatDate(now + 86400000L, "yyyyMMdd") + "\",\"rewardId\":\"gem\",\"rewardData\":300}");
        side(EVENT);
        tap("Mail");
        tap((Actor) Start.field(UiHelper.dialogCache.b("eventDialog"), "refreshBtn"));
        await(() -> find("rewardBtn_m1") != null);
    }

    /** A registered player (user id and nickname, sent to the server) who reached the stage. */
    private GameDataStore player(int stage) throws Exception {
        GameDataStore gds = GameDataStore.getInstance();
        gds.putValue("bestWave", Integer.toString(stage));
        gds.putValue("userId", "me");
        gds.putValue("userNm", "Zed");
        launcher.server.setNickName('N', "me", "Zed");
        return gds;
    }

    /** The stage ranking lists the players the server was sent, best first, and the player's own place. */
    @Test
    public void stageRankingListsServerScores() throws Exception {
        launcher.server.setNickName('N', "a1", "Alice");
        launcher.server.submitStage("a1", 900, "2");
        launcher.server.setNickName('N', "b2", "Bob");
        launcher.server.submitStage("b2", 250, "1");
        GameDataStore gds = player(400);
        side(RANK);
        await(() -> shows("Bob"));
        String shown = screen().toString();
        assertTrue(shown, shown.indexOf("\"Alice\"") < shown.indexOf("\"400\"") && shown.indexOf("\"400\"") < shown.indexOf("\"Bob\""));
        assertTrue(shown, shows("Updates every 60 min"));
        assertEquals("2", launcher.server.stageRank("me"));
        assertTrue(gds.getStringOrDefault("rankStageData", "").contains("Alice"));
    }

    /** Below stage 200 the ranking stays locked with a message. */
    @Test
    public void stageRankingLockedBelowStage200() throws Exception {
        player(150);
        side(RANK);
        assertEquals("Reach wave 200 first.", message());
        assertEquals(null, UiHelper.dialogCache.b("rankDialog"));
        assertEquals("", launcher.server.stageRank("me"));
    }

    /** A finished daily quest gives its gems and a step of QD0; kills raise the kill achievement, and holding its button claims it level after level. */
    @Test
    public void questRewardsClaimedAndRepeatedWhileHeld() throws Exception {
        GameState gs = GameState.get();
        gs.addQuestProgress("QD1", 5f);
        gs.addQuestProgress("QD3", 500f);
        side(QUEST);
        hold("rewardBtn_QD1", 0.5f);
        assertEquals(10, gems());
        assertEquals(1f, gs.getQuest("QD1")[0], 0);
        assertEquals(1f, gs.getQuest("QD0")[1], 0);
        assertTrue(disabled("rewardBtn_QD1"));
        tap("Repeat");
        hold("rewardBtn_QB2", 1);
        assertTrue(gs.getQuest("QB2")[0] + "", gs.getQuest("QB2")[0] > 3);
        assertTrue(gems() > 25);
    }

    /** A quest with nothing to claim has its button disabled; holding it grants nothing. */
    @Test
    public void unfinishedQuestGivesNothing() throws Exception {
        side(QUEST);
        hold("rewardBtn_QD4", 0.5f);
        assertTrue(disabled("rewardBtn_QD4"));
        assertEquals(0, gems());
        assertEquals(0f, GameState.get().getQuest("QD4")[0], 0);
    }

    /** At a kill milestone the free row gives 20 gems and the ad row, after its ad, 50 more. */
    @Test
    public void killPassRewardsClaimed() throws Exception {
        GameState.get().addQuestProgress("QD3", 500f);
        side(QUEST);
        tap("Pass");
        tap("pass1Btn_1");
        assertEquals(20, gems());
        assertEquals(500f, GameState.get().getQuest("QD3")[3], 0);
        tap("pass2Btn_1");
        assertEquals(70, gems());
        assertTrue(GameDataStore.getInstance().getValue("questMonsterReward").startsWith("Y,N"));
        assertEquals(null, find("pass1Btn_1"));
    }

    /** A later milestone before the earlier one is claimed shows its message and gives nothing. */
    @Test
    public void killPassOutOfOrderGivesNothing() throws Exception {
        GameState.get().addQuestProgress("QD3", 1500f);
        side(QUEST);
        tap("Pass");
        tap("pass1Btn_2");
        assertEquals("Claim the previous reward first.", message());
        assertEquals(0, gems());
        assertEquals(0f, GameState.get().getQuest("QD3")[3], 0);
    }

    /** Opening an item box from the inventory turns all its boxes into weapons and saves the count 0. */
    @Test
    public void itemBoxesOpenedFromInventory() throws Exception {
        UiHelper.addReward("itemBox2", 3);
        int kinds = GameState.get().getWeaponData().size();
        side(ITEM);
        tap("itemImg_itemBox2");
        assertTrue(shows("Item box 2"));
        tap("Open");
        run(2);
        assertTrue(shows("Weapon box"));
        assertEquals(null, find("itemImg_itemBox2"));
        assertEquals(0, UiHelper.decodeInt(GameState.get().getItemCount("itemBox2")));
        GameDataStore gds = GameDataStore.getInstance();
        assertEquals(gds.encodedZero, gds.selectById("item", "cnt", CipherUtil.getInstance().encrypt("itemBox2")));
        assertTrue(GameState.get().getWeaponData().size() > kinds);
        // Before stage 10 only swords have opened, so the boxes hold only swords.
        for (String id : GameState.get().getWeaponData().keySet()) assertTrue(id, id.startsWith("s"));
    }

    /** A boss play spends a ticket and runs the day's boss fight (Wednesday: the phoenix, which the hero reaches) to its end; the new best score is kept and sent to the ranking. */
    @Test
    public void bossRaidPlayedAndScoreSubmitted() throws Exception {
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, null);
        gds.putValue("batchHeroId", "knight1");
        ((BattleScreen) Start.field(main(), "battleField")).initBatchHero();
        tap("bossPhoenix");
        assertEquals("2", gds.getValue("bossCnt"));
        run(3);
        assertEquals('P', ((BattleScreen) Start.field(main(), "battleField")).mode);
        run(55);
        assertTrue(UiHelper.dialogCache.b("battleResultDialog").C() != null);
        double best = Double.parseDouble(gds.getValue("bossScore"));
        assertTrue(best > 0);
        assertEquals("1", launcher.server.raidRank("me"));
        assertTrue(launcher.server.raidRanking().contains("\"" + UiHelper.formatShort(best) + "\""));
        assertEquals(UiHelper.formatDate(Long.parseLong(gds.getValue("bossTime")), "yyyyMMdd"), gds.getValue("bossRewardDate"));
    }

    /** The phoenix without a hero shows its message and spends no ticket. */
    @Test
    public void phoenixNeedsAHero() throws Exception {
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, null);
        tap("bossPhoenix");
        assertEquals("Equip a hero first.", message());
        assertEquals("3", gds.getValue("bossCnt"));
        assertEquals('W', ((BattleScreen) Start.field(main(), "battleField")).mode);
    }

    /** An extra ticket for a rewarded ad, and one for 100 gems. */
    @Test
    public void extraBossTickets() throws Exception {
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, null);
        tap("3 / 3");
        tap("Watch an ad");
        assertEquals("4", gds.getValue("bossCnt"));
        assertEquals("1", gds.getValue("bossAdsCnt"));
        assertEquals(1f, GameState.get().getQuest("QD99")[1], 0);
        UiHelper.addReward("gem", 150);
        tap("4 / 3");
        tap("100");
        assertEquals("5", gds.getValue("bossCnt"));
        assertEquals(50, gems());
        assertTrue(shows("5 / 3"));
    }

    /** A gem ticket with fewer than 100 gems shows its message and changes nothing. */
    @Test
    public void gemTicketNeeds100Gems() throws Exception {
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, null);
        UiHelper.addReward("gem", 99);
        tap("3 / 3");
        tap("100");
        assertEquals("Not enough gems.", message());
        assertEquals("3", gds.getValue("bossCnt"));
        assertEquals(99, gems());
    }

    /** The phoenix play pass spends a ticket and gives phoenix items by the best score. */
    @Test
    public void phoenixSweptWithPlayPass() throws Exception {
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, null);
        gds.putValue("bossScore", "400000");
        tap("Pass");
        assertEquals("2", gds.getValue("bossCnt"));
        assertEquals("2", gds.getValue("phoenixItem"));
        assertTrue(shows("2 / 3"));
    }

    /** Without a best score the pass shows its message and spends no ticket. */
    @Test
    public void playPassNeedsABestScore() throws Exception {
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, null);
        tap("Pass");
        assertEquals("Buy the play pass first.", message());
        assertEquals("3", gds.getValue("bossCnt"));
    }

    /** After a raid day, the rank button claims the gems of the player's rank among the scores the server was sent. */
    @Test
    public void bossRankingRewardClaimed() throws Exception {
        launcher.server.submitRaid("a1", 'P', 9000, "9,000", "1", "");
        launcher.server.submitRaid("me", 'P', 5000, "5,000", "1", "");
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, "yesterday");
        tap("Rank");
        await(() -> gems() > 0);
        assertEquals(900, gems());
        assertEquals("", gds.getValue("bossRewardDate"));
    }

    /** A second claim the same day shows that it was claimed and gives nothing. */
    @Test
    public void bossRankingRewardOncePerDay() throws Exception {
        launcher.server.submitRaid("me", 'P', 5000, "5,000", "1", "");
        launcher.server.rankReward("me");
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, "yesterday");
        tap("Rank");
        await(() -> !message().isEmpty());
        assertEquals("Reward already claimed.", message());
        assertEquals(0, gems());
        assertEquals("", gds.getValue("bossRewardDate"));
    }

    /** The raid ranking lists the scores the server was sent, best first. */
    @Test
    public void raidRankingListsServerScores() throws Exception {
        launcher.server.setNickName('N', "a1", "Alice");
        launcher.server.submitRaid("a1", 'P', 9000, "9,000", "2", "");
        launcher.server.submitRaid("me", 'P', 5000, "5,000", "1", "");
        GameDataStore gds = openBoss(Calendar.WEDNESDAY, null);
        gds.putValue("bossScore", "5000");
        tap("Rank");
        await(() -> shows("5,000"));
        String shown = screen().toString();
        assertTrue(shown, shown.indexOf("\"Alice\"") < shown.indexOf("\"9,000\"") && shown.indexOf("\"9,000\"") < shown.indexOf("\"Zed\""));
        assertTrue(shown, shows("5,000"));
        assertTrue(gds.getStringOrDefault("rankRaidData", "").contains("Alice"));
    }

    /** A mail the server holds is listed after a refresh; its reward is granted once and the claim is saved. */
    @Test
    public void mailRewardClaimed() throws Exception {
        player(300);
        openMail();
        tap("rewardBtn_m1");
        assertEquals(300, gems());
        assertEquals("Y", GameState.get().getData("post_m1")[0]);
        GameDataStore gds = GameDataStore.getInstance();
        assertEquals("m1", CipherUtil.getInstance().decrypt(gds.selectById("coupon", "id", gds.quote("m1"))));
        assertEquals(null, find("rewardBtn_m1"));
    }

    /** Below level 50 the mail shows its message and stays unclaimed. */
    @Test
    public void mailNeedsLevel50() throws Exception {
        openMail();
        tap("rewardBtn_m1");
        assertEquals("Needs level 50.", message());
        assertEquals(0, gems());
        assertEquals(null, GameState.get().getData("post_m1"));
    }

    /** The first weekly attendance claim gives day 1's reward and saves the day and its date; the button then stays disabled. */
    @Test
    public void weeklyAttendanceClaimed() throws Exception {
        side(EVENT);
        tap("weekBtn");
        String[] week = GameDataStore.getInstance().getValue("weekReward").split(":");
        assertEquals("1", week[0]);
        assertEquals(UiHelper.normalizeDate(GameState.get().getCurrentTime(), "yyyy-MM-dd"), Long.parseLong(week[1]));
        assertEquals(200, gems());
        assertTrue(disabled("weekBtn"));
        tap("weekBtn");
        assertEquals(200, gems());
        assertEquals("1", GameDataStore.getInstance().getValue("weekReward").split(":")[0]);
    }
}
