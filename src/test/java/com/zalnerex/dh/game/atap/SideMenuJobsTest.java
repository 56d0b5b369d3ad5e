package com.zalnerex.dh.game.atap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J65 to J75: ranking, quests, inventory, boss raid, mail and weekly attendance, from the side menu. */
public class SideMenuJobsTest extends GameTest {
    private static final int RANK = 0, QUEST = 1, ITEM = 2, BOSS = 3, EVENT = 4;

    /** Starts the game as a player who has done the first-run tutorial. */
    @Override
    public void startGame() throws Exception {
        launcher = Start.launch();
        GameState.get().setMode("");
        run(8);
        UiHelper.dialogCache.b("attendanceDialog").b((c.a.a.z.a.a_2) null);
        run(1);
    }

    /** Taps the side-menu button at that place (rank, quest, item, boss, event, ...). */
    private void side(int index) throws Exception {
        tap((Actor) ((c.a.a.z.a.e) Start.field(main(), "subMenu")).V().get(index));
    }

    /** Runs the game until the worker threads' answer shows the text (or 5 s pass). */
    private void await(String text) throws Exception {
        for (int i = 0; i < 50 && !shows(text); i++) {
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

    /** The text of the game's message panel while it shows, else "". */
    private String message() throws Exception {
        Actor panel = UiHelper.messagePanel;
        return panel == null || panel.C() == null ? "" : ((c.a.a.z.a.k.i) Start.field(panel, "messageLabel")).V().toString();
    }

    /** A registered player (user id and nickname, sent to the server) who reached the stage. */
    private GameDataStore player(int stage) throws Exception {
        GameDataStore gds = GameDataStore.getInstance();
        gds.putValue("bestWave", Integer.toString(stage));
        gds.putValue("userId", "me");
        gds.putValue("userNm", "Hero");
        launcher.server.setNickName('N', "me", "Hero");
        return gds;
    }

    /** J65: the stage ranking lists the players the server was sent, best first, and the player's own place. */
    @Test
    public void stageRankingListsServerScores() throws Exception {
        launcher.server.setNickName('N', "a1", "Alice");
        launcher.server.submitStage("a1", 900, "2");
        launcher.server.setNickName('N', "b2", "Bob");
        launcher.server.submitStage("b2", 250, "1");
        GameDataStore gds = player(400);
        side(RANK);
        await("Bob");
        String shown = screen().toString();
        assertTrue(shown, shown.indexOf("\"Alice\"") < shown.indexOf("\"400\"") && shown.indexOf("\"400\"") < shown.indexOf("\"Bob\""));
        assertTrue(shown, shows("Updates every 60 min"));
        assertEquals("2", launcher.server.stageRank("me"));
        assertTrue(gds.getStringOrDefault("rankStageData", "").contains("Alice"));
    }

    /** J65: below stage 200 the ranking stays locked with a message. */
    @Test
    public void stageRankingLockedBelowStage200() throws Exception {
        player(150);
        side(RANK);
        assertEquals("Reach wave 200 first.", message());
        assertEquals(null, UiHelper.dialogCache.b("rankDialog"));
        assertEquals("", launcher.server.stageRank("me"));
    }

    /** J66: a finished daily quest gives its gems and a step of QD0; holding an achievement's button claims it level after level. */
    @Test
    public void questRewardsClaimedAndRepeatedWhileHeld() throws Exception {
        GameState gs = GameState.get();
        gs.addQuestProgress("QD1", 5f);
        gs.addQuestProgress("QB1", 500f);
        side(QUEST);
        hold("rewardBtn_QD1", 0.5f);
        assertEquals(10, gems());
        assertEquals(1f, gs.getQuest("QD1")[0], 0);
        assertEquals(1f, gs.getQuest("QD0")[1], 0);
        assertTrue(disabled("rewardBtn_QD1"));
        tap("Repeat");
        hold("rewardBtn_QB1", 1);
        assertTrue(gs.getQuest("QB1")[0] + "", gs.getQuest("QB1")[0] > 3);
        assertTrue(gems() > 25);
    }

    /** J66: a quest with nothing to claim has its button disabled; holding it grants nothing. */
    @Test
    public void unfinishedQuestGivesNothing() throws Exception {
        side(QUEST);
        hold("rewardBtn_QD4", 0.5f);
        assertTrue(disabled("rewardBtn_QD4"));
        assertEquals(0, gems());
        assertEquals(0f, GameState.get().getQuest("QD4")[0], 0);
    }

    /** J67: at a kill milestone the free row gives 20 gems and the ad row, after its ad, 50 more. */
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

    /** J67: a later milestone before the earlier one is claimed shows its message and gives nothing. */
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

    /** J68: opening an item box from the inventory turns all its boxes into weapons and saves the count 0. */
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
    }
}
