package com.zalnerex.dh.game.atap;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.popup.BasePopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events, roulette, play-time rewards, idle screen, buffs, main quest, tutorial, attendance, offline reward, item info. */
public class EventJobsTest extends GameTest {
    private GameDataStore store;
    private ActivityController<AndroidLauncher> controller;

    /** Starts the game through an activity controller (to pause and resume it), past the tutorial unless first is set. */
    private void start(boolean first) throws Exception {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        if (!first) GameState.get().setMode("");
        run(8);
        store = GameDataStore.getInstance();
    }

    @Rule
    public TestName name = new TestName();

    @Override
    public void startGame() throws Exception {
        start(name.getMethodName().startsWith("firstRun"));
    }

    private BasePopup dialog(String name) {
        return (BasePopup) UiHelper.dialogCache.b(name);
    }

    /** Closes the attendance window that opens by itself on a new day. */
    private void closeAttendance() {
        dialog("attendanceDialog").b((c.a.a.z.a.a_2) null);
        run(1);
    }

    /** The side-menu button at the index (4 event, 5 roulette, 6 time, 7 idle). */
    private Actor side(int i) throws Exception {
        return (Actor) ((c.a.a.z.a.e) Start.field(main(), "subMenu")).V().get(i);
    }

    private c.a.a.z.a.k.a_2 button(String dialog, String field) throws Exception {
        return (c.a.a.z.a.k.a_2) Start.field(dialog(dialog), field);
    }

    private void touch(int action, float x, float y) {
        View view = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        run(0.2f);
    }

    /** A paid event pack 1 grants 400 gems and 50 box keys, and its button shows it bought. */
    @Test
    public void paidEventPackGrantsItsRewards() throws Exception {
        BillingClient.testPaid = true;
        closeAttendance();
        tap(side(4));
        tap("Event shop");
        tap("buyBtn_shopevent1"); // signs in
        tap("buyBtn_shopevent1");
        assertEquals("400", store.getGem(false));
        assertEquals("50", store.getShopBoxKey());
        assertTrue(store.getPurchase("shopevent1").length() > 0);
        assertTrue(((c.a.a.z.a.k.a_2) find("buyBtn_shopevent1")).n0());
        assertTrue(shows(UiHelper.getText("other.buy.finish")));
    }

    /** The store answers unpaid: error.fail and nothing granted. */
    @Test
    public void unpaidEventPackGrantsNothing() throws Exception {
        closeAttendance();
        tap(side(4));
        tap("Event shop");
        tap("buyBtn_shopevent1"); // signs in
        tap("buyBtn_shopevent1");
        assertEquals(UiHelper.getText("error.fail"), message());
        assertEquals("0", store.getGem(false));
        assertEquals("", store.getPurchase("shopevent1"));
    }

    /** The free spin of the day grants its prize and counts the spin; the next one needs an ad. */
    @Test
    public void rouletteSpinGrantsAPrize() throws Exception {
        closeAttendance();
        tap(side(5));
        tap("START");
        for (int i = 0; i < 40 && (Boolean) Start.field(dialog("rouletteDialog"), "spinning"); i++) run(0.1f);
        assertEquals("1", store.getDecryptedOr("rouletteCnt", "0"));
        assertEquals(UiHelper.getText("other." + Start.field(dialog("rouletteDialog"), "resultType")), message());
        assertTrue(shows("ADS"));
    }

    /** The second spin of the day plays a rewarded ad first, then spins and grants once. */
    @Test
    public void rouletteSecondSpinWatchesAnAd() throws Exception {
        closeAttendance();
        store.setIntValue("rouletteCnt", 1);
        tap(side(5));
        tap("ADS");
        for (int i = 0; i < 40 && (Boolean) Start.field(dialog("rouletteDialog"), "spinning"); i++) run(0.1f);
        assertEquals("2", store.getDecryptedOr("rouletteCnt", "0"));
        assertEquals(UiHelper.getText("other." + Start.field(dialog("rouletteDialog"), "resultType")), message());
    }

    /** While no rewarded ad can be shown, the second spin waits for it and nothing spins. */
    @Test
    public void rouletteSecondSpinWaitsForTheAd() throws Exception {
        closeAttendance();
        store.setIntValue("rouletteCnt", 1);
        com.unity3d.ads.UnityAds.initialize(launcher, "", null);
        tap(side(5));
        tap("ADS");
        run(3);
        assertFalse((Boolean) Start.field(dialog("rouletteDialog"), "spinning"));
        assertEquals("1", store.getDecryptedOr("rouletteCnt", "0"));
    }

    /** After two spins the start button is locked and nothing spins. */
    @Test
    public void rouletteAfterTwoSpinsIsLocked() throws Exception {
        closeAttendance();
        store.setIntValue("rouletteCnt", 2);
        tap(side(5));
        tap("START");
        run(4);
        assertTrue(button("rouletteDialog", "startButton").n0());
        assertFalse((Boolean) Start.field(dialog("rouletteDialog"), "spinning"));
        assertEquals("2", store.getDecryptedOr("rouletteCnt", "0"));
        assertEquals("", message());
    }

    /** Ten minutes of play give the first play-time reward, 100 gems. */
    @Test
    public void playTimeRewardGivesGems() throws Exception {
        closeAttendance();
        store.setIntValue("timeRewardTime", 600);
        tap(side(6));
        tap("Reward");
        assertEquals("100", store.getGem(false));
        assertEquals("1", store.getValue("timeRewardCnt"));
        assertTrue(button("timeRewardDialog", "claimButton").n0());
    }

    /** Before ten minutes the claim button is disabled and gives nothing. */
    @Test
    public void playTimeRewardBeforeTenMinutesGivesNothing() throws Exception {
        closeAttendance();
        tap(side(6));
        tap("Reward");
        assertTrue(button("timeRewardDialog", "claimButton").n0());
        assertEquals("0", store.getGem(false));
        assertEquals("0", store.getValue("timeRewardCnt"));
    }

    /** Twelve minutes paused add no play time. */
    @Test
    public void pausedTimeIsNoPlayTime() throws Exception {
        closeAttendance();
        away(12);
        run(6);
        assertTrue(store.getValue("timeRewardTime"), Integer.parseInt(store.getValue("timeRewardTime")) < 60);
    }

    /** The idle screen covers the game as auto play fights on; with auto-hide on its panel hides after 10 s and a tap brings it back; sliding to the end closes it. */
    @Test
    public void idleScreenClosesWhenSlidToTheEnd() throws Exception {
        closeAttendance();
        tap((Actor) Start.field(main(), "itemSlot"));
        tap(side(7));
        assertTrue(UiHelper.debugMode);
        assertTrue(shows(UiHelper.getText("label.idle.help")));
        tap((Actor) Start.field(dialog("idleDialog"), "hideCheckBox"));
        assertTrue(store.getBoolean("idleHide"));
        run(11);
        assertFalse(shows(UiHelper.getText("label.idle.help")));
        Start.tap(launcher, 360, 640);
        run(0.5f);
        assertTrue(shows(UiHelper.getText("label.idle.help")));
        for (String gain : new String[]{"skullLabel", "goldLabel"}) assertFalse(gain, text(dialog("idleDialog"), gain).equals("X 0"));
        touch(MotionEvent.ACTION_DOWN, 205, 1155);
        touch(MotionEvent.ACTION_MOVE, 360, 1155);
        touch(MotionEvent.ACTION_MOVE, 520, 1155);
        touch(MotionEvent.ACTION_UP, 520, 1155);
        assertNull(dialog("idleDialog").C());
        assertFalse(UiHelper.debugMode);
    }

    /** A watched ad adds 30 minutes of gold x2, shown on the buff panel. */
    @Test
    public void adBuffAddsHalfAnHour() throws Exception {
        closeAttendance();
        tap(find("buffTbl_adsCoin"));
        tap("buffBtn_0");
        assertTrue(store.getBuffTime("adsCoin") > 1790);
        assertTrue(shows("29m"));
        assertTrue(shows("( 1 / 2 )"));
    }

    /** At the one-hour cap the button is disabled and adds nothing. */
    @Test
    public void adBuffAtTheCapAddsNothing() throws Exception {
        closeAttendance();
        store.setBuffTime("adsCoin", 3600L);
        tap(find("buffTbl_adsCoin"));
        tap("buffBtn_0");
        assertTrue(((c.a.a.z.a.k.a_2) find("buffBtn_0")).n0());
        assertTrue(store.getBuffTime("adsCoin") <= 3600);
    }

    /** A finished main quest pays its gems, moves to the next quest and starts that quest's guide hint. */
    @Test
    public void mainQuestRewardAdvancesTheChain() throws Exception {
        closeAttendance();
        GameState.get().addQuestProgress("QM3", 10);
        run(1);
        tap("Defeat 10 monsters");
        tap("Reward");
        assertEquals("50", store.getGem(false));
        assertEquals("2", store.getValue("mainQuestId"));
        assertTrue(shows(UiHelper.getText("quest.QM5")));
        assertEquals(UiHelper.getText("msg.weaponEh.01"), text(GameState.get().getHintPopup(), "messageLabel"));
        assertTrue(GameState.get().getHintPopup().C() != null);
    }

    /** Stands the main quest on row id, as the claim of the row before it does. */
    private void standOnQuest(String id) throws Exception {
        store.setValues("mainQuestId", id, "mainQuestData", "0");
        GameState.get().setMainQuestId(id);
    }

    /** Stands the main quest on the row before id with its count done, then claims it from the quest book. */
    private void claimQuestBefore(int id) throws Exception {
        standOnQuest(Integer.toString(id - 1));
        GameState.get().addQuestProgress(GameState.get().getQuestType(), GameState.get().getQuestData()[1]);
        tap((Actor) Start.field(main(), "questBook"));
        tap("Reward");
        dialog("mainQuestDialog").b((c.a.a.z.a.a_2) null);
        run(1);
    }

    /** The hero quest's hint points at btn2; the hero menu takes it to knight1's upgrade button, whose first press ends it. */
    @Test
    public void heroQuestHintEndsOnTheFirstUpgrade() throws Exception {
        closeAttendance();
        claimQuestBefore(6);
        HintPopup hint = GameState.get().getHintPopup();
        assertEquals(UiHelper.getText("msg.heroAtk.01"), text(hint, "messageLabel"));
        store.changeResource("fireStone", true, 100000);
        tap("btn2");
        assertEquals("heroBtn_knight1", hint.getParent().u());
        tap("heroBtn_knight1");
        assertTrue("the hero upgrade finishes the quest", GameState.get().isMainQuestClear());
        assertNull(hint.C());
        assertEquals("", GameState.get().getPendingAction());
    }

    /** The treasure quest's hint is taken by the battle menu to the treasure row, and choosing treasure ends it. */
    @Test
    public void treasureQuestHintIsTakenByTheBattleMenu() throws Exception {
        closeAttendance();
        claimQuestBefore(12);
        HintPopup hint = GameState.get().getHintPopup();
        assertEquals(UiHelper.getText("msg.treasure.01"), text(hint, "messageLabel"));
        store.updateMaster("bestWave", "65");
        tap("btn4");
        assertEquals("tblInfo_T", hint.getParent().u());
        tap("Treasure");
        assertNull(hint.C());
        assertEquals("", GameState.get().getGuideKey());
    }

    /** The adventure quest is done only when its round is cleared; its claim starts the jungle hint, which btn5 ends. */
    @Test
    public void roundQuestWaitsForItsRound() throws Exception {
        closeAttendance();
        standOnQuest("15");
        GameState.get().addQuestProgress("QM10", 5);
        assertFalse("no round cleared yet", GameState.get().isMainQuestClear());
        store.updateMaster("adventureRound", "1");
        claimQuestBefore(16);
        HintPopup hint = GameState.get().getHintPopup();
        assertEquals(UiHelper.getText("msg.jungle.01"), text(hint, "messageLabel"));
        tap("btn5");
        assertTrue(((c.a.a.z.a.k.a_2) Start.field(Start.field(main(), "adventureScreen"), "jungleTab")).m0());
        assertNull(hint.C());
    }

    /** An unfinished quest's reward button is disabled and gives nothing. */
    @Test
    public void unfinishedMainQuestGivesNothing() throws Exception {
        closeAttendance();
        tap("Defeat 10 monsters");
        tap("Reward");
        assertEquals("0", store.getGem(false));
        assertEquals("1", store.getValue("mainQuestId"));
    }

    /** Reaching the review quest asks whether the player likes the game; yes, then review, opens the store page. */
    @Test
    public void reviewOpensTheStorePage() throws Exception {
        closeAttendance();
        GameState.get().addQuestProgress("QM3", 10);
        run(1);
        tap("Defeat 10 monsters");
        tap("Reward");
        GameState.get().addQuestProgress("QM5", 1);
        dialog("mainQuestDialog").b((c.a.a.z.a.a_2) null);
        run(1);
        tap(UiHelper.getText("quest.QM5"));
        tap("Reward");
        assertTrue(shows(UiHelper.getText("confirm.review1")));
        tap(UiHelper.getText("other.yes"));
        assertTrue(shows(UiHelper.getText("confirm.review2")));
        tap(UiHelper.getText("other.review"));
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://details?id=" + launcher.getPackageName(), page.getDataString());
        assertEquals("3", store.getValue("mainQuestId"));
    }

    /**
     * A first run greets the player; taps on the field, then on the hint, lead to auto play and the hero menu,
     * which then takes the touches; equipping knight1, closing the menu and opening the quest book the hint points at
     * end the tutorial for good.
     */
    @Test
    public void firstRunTutorialLeadsToTheHeroMenu() throws Exception {
        assertEquals("1", GameState.get().getMode());
        HintPopup hint = GameState.get().getHintPopup();
        assertEquals(UiHelper.getText("msg.first.01"), text(hint, "messageLabel"));
        Start.tap(launcher, 360, 640);
        run(1);
        assertEquals(UiHelper.getText("msg.first.02"), text(hint, "messageLabel"));
        for (int i = 0; i < 7; i++) {
            Start.tap(launcher, 360, 640);
            run(1);
        }
        assertEquals(UiHelper.getText("msg.first.04"), text(hint, "messageLabel"));
        tap(hint);
        assertTrue(((c.a.a.z.a.k.a_2) Start.field(main(), "itemSlot")).m0());
        assertEquals(UiHelper.getText("msg.first.05"), text(hint, "messageLabel"));
        tap(hint);
        assertTrue(((c.a.a.z.a.k.a_2) find("btn2")).m0());
        assertEquals("the hero menu takes the hint to knight1's row", "tbl_knight1", hint.getParent().u());
        assertEquals(12, hint.messageStyle);
        assertFalse(UiHelper.pendingRefresh);
        tap("checkbox_knight1");
        assertEquals("knight1", store.getValue("batchHeroId"));
        assertEquals(UiHelper.getText("msg.first.06"), text(hint, "messageLabel"));
        tap("btn2");
        assertEquals(UiHelper.getText("msg.first.07"), text(hint, "messageLabel"));
        run(20); // auto play starts a new round: the hint stays
        tap(hint);
        assertTrue("the tap goes on to the quest book", dialog("mainQuestDialog").C() != null);
        assertNull("the quest book takes the hint down", hint.C());
        dialog("mainQuestDialog").b((c.a.a.z.a.a_2) null);
        run(1);
        tap("btn1");
        assertTrue(((Actor) Start.field(main(), "upgradeScreen")).C() != null);
        controller.pause().stop().destroy();
        launcher = Start.launch();
        run(8);
        assertEquals("a later start is no tutorial", "", GameState.get().getMode());
        assertFalse(UiHelper.pendingRefresh);
    }

    /** Check-in gives the day-1 reward (200 gems), runs the daily resets and locks the button until the next day. */
    @Test
    public void checkInGivesTheDayReward() throws Exception {
        store.setValues("userId", "u1", "userNm", "Tester");
        store.setIntValue("rouletteCnt", 2);
        store.setIntValue("timeRewardCnt", 3);
        int treasure = Integer.parseInt(store.getValue("treasureBattleCnt"));
        tap(UiHelper.getText("other.attendance"));
        run(1);
        assertTrue(store.getAttendance().startsWith("1:"));
        assertEquals("200", store.getGem(false));
        assertEquals("0", store.getValue("rouletteCnt"));
        assertEquals("0", store.getValue("timeRewardCnt"));
        assertEquals(treasure + 3, Integer.parseInt(store.getValue("treasureBattleCnt")));
        assertEquals(UiHelper.getText("other.attendance.reward"), message());
        assertTrue(button("attendanceDialog", "claimButton").n0());
    }

    /** A second check-in the same day gives nothing more. */
    @Test
    public void secondCheckInTheSameDayGivesNothing() throws Exception {
        store.setValues("userId", "u1", "userNm", "Tester");
        tap(UiHelper.getText("other.attendance"));
        run(1);
        tap(button("attendanceDialog", "claimButton"));
        run(1);
        assertTrue(store.getAttendance().startsWith("1:"));
        assertEquals("200", store.getGem(false));
    }

    /** A paid attendance-double pack is recorded, the day rewards show doubled and the check-in pays double. */
    @Test
    public void paidDoublePackDoublesTheCheckIn() throws Exception {
        BillingClient.testPaid = true;
        store.setValues("userId", "u1", "userNm", "Tester");
        tap(UiHelper.getText("other.shop.buy3")); // signs in
        tap(UiHelper.getText("other.shop.buy3"));
        assertEquals("Y", store.getShopValue("shoppack0"));
        assertTrue(shows("X 400"));
        tap(UiHelper.getText("other.attendance"));
        run(1);
        assertEquals("400", store.getGem(false));
    }

    /** The store answers unpaid: error.fail and the pack stays unbought. */
    @Test
    public void unpaidDoublePackGrantsNothing() throws Exception {
        tap(UiHelper.getText("other.shop.buy3")); // signs in
        tap(UiHelper.getText("other.shop.buy3"));
        assertEquals(UiHelper.getText("error.fail"), message());
        assertEquals("", store.getShopValue("shoppack0"));
        assertFalse(shows("X 400"));
    }

    /** Pauses the game, moves the host's clock on by the given minutes, and resumes it. */
    private void away(int minutes) throws Exception {
        controller.pause();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        controller.resume();
        Thread.sleep(300);
        run(1);
    }

    /** Back after 20 minutes away, the idle reward pays the gold it shows. */
    @Test
    public void offlineRewardIsCollectedOnReturn() throws Exception {
        closeAttendance();
        away(20);
        assertTrue(shows("00:20:00"));
        assertTrue(shows("8,418"));
        tap(UiHelper.getText("other.reward"));
        assertEquals("8,418", GameState.get().getGoldLabel().V().toString());
        assertNull(dialog("idleRewardDialog").C());
    }

    /** The ad button pays the idle reward twice over. */
    @Test
    public void offlineRewardByAdIsDoubled() throws Exception {
        closeAttendance();
        away(20);
        tap(UiHelper.getText("other.reward") + " X 2");
        assertEquals("16,836", GameState.get().getGoldLabel().V().toString());
    }

    /** The gold chip of the top bar explains gold. */
    @Test
    public void goldChipExplainsGold() throws Exception {
        closeAttendance();
        Start.tap(launcher, 300, 40);
        run(1);
        assertTrue(shows(UiHelper.getText("other.gold")));
        assertTrue(screen().toString(), shows("Earned from monsters."));
    }
}
