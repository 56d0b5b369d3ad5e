package com.zalnerex.dh.game.atap;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop (btn6), from the main screen with the tutorial left out. */
public class ShopJobsTest extends GameTest {
    private GameDataStore store;

    /** Starts past the tutorial, closes the daily attendance window and opens the shop. */
    @Override
    public void startGame() throws Exception {
        startPastTutorial();
        store = GameDataStore.getInstance();
        tap("btn6");
    }

    /** Puts a finger down, moves or lifts it at the screen point, then runs 0.2 s. */
    private void touch(int action, float x, float y) {
        View view = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        run(0.2f);
    }

    /** Drags a finger up the screen from y to toY at x (scrolls a list down). */
    private void drag(float x, float y, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, toY);
        touch(MotionEvent.ACTION_UP, x, toY);
    }

    /** Weapon copies owned: a summon adds a new weapon at 1 or one to an owned weapon's count. */
    private int copies() {
        int n = 0;
        for (String[] w : GameState.get().getWeaponData().values()) n += Integer.parseInt(UiHelper.decodeOrEmpty(w[1]));
        return n;
    }

    private String gems() {
        return store.getGem(false);
    }

    /** A gem box summons a weapon, charges 20 gems and counts towards the summon quest. */
    @Test
    public void gemBoxSummonsAWeapon() throws Exception {
        store.changeGem(true, 25);
        int owned = copies();
        tap("buyBtn_box3");
        run(2);
        assertEquals("5", gems());
        assertEquals(owned + 1, copies());
        assertEquals(1f, GameState.get().getQuest("QA0")[1], 0);
    }

    /** The ad box, after the server time and a watched ad, summons ten and starts its 3-hour cooldown. */
    @Test
    public void adBoxSummonsTen() throws Exception {
        tap("buyBtn_box1");
        run(2);
        assertEquals(10f, GameState.get().getQuest("QA0")[1], 0);
        assertTrue(store.getActiveTime("adsWeapon") > 0);
    }

    /** Too few gems shows error.buy.gem and summons nothing. */
    @Test
    public void gemBoxWithoutGemsIsRefused() throws Exception {
        int owned = copies();
        tap("buyBtn_box3");
        assertEquals(UiHelper.getText("error.buy.gem"), message());
        assertEquals("0", gems());
        assertEquals(owned, copies());
    }

    /** Each reached summon-count goal (30 and 100) gives its item box: a weapon, and the quest moves to the next goal. */
    @Test
    public void summonQuestRewardGivesABox() throws Exception {
        float level = GameState.get().getQuest("QA0")[0];
        GameState.get().addQuestProgress("QA0", 100f);
        int owned = copies();
        for (int n = 1; n <= 2; n++) {
            tap("Reward");
            run(2);
            assertEquals(level + n, GameState.get().getQuest("QA0")[0], 0);
            assertEquals(owned + n, copies());
            Start.tap(launcher, 360, 640); // closes the box
            run(0.5f);
        }
    }

    /** Before the goal, error.buy.boxReward and no box. */
    @Test
    public void summonQuestRewardBeforeTheGoalIsRefused() throws Exception {
        float level = GameState.get().getQuest("QA0")[0];
        tap("Reward");
        assertEquals(UiHelper.getText("error.buy.boxReward"), message());
        assertEquals(level, GameState.get().getQuest("QA0")[0], 0);
    }

    /** A paid gem1 grants 1050 gems, 6 mileage, its price as userMoney and the order number. */
    @Test
    public void paidGemPackGrantsGems() throws Exception {
        BillingClient.testPaid = true;
        tap("buyBtn_gem1");
        assertEquals("1050", gems());
        assertEquals("6", store.getValue("mileage"));
        assertEquals("3300", store.getValue("userMoney"));
        assertTrue(store.getValue("userOrderNo").startsWith("GPA."));
        assertTrue(message(), message().contains(UiHelper.getText("other.gem")));
    }

    /** The store answers unpaid: error.fail and nothing granted. */
    @Test
    public void unpaidGemPackGrantsNothing() throws Exception {
        tap("buyBtn_gem1");
        assertEquals(UiHelper.getText("error.fail"), message());
        assertEquals("0", gems());
        assertEquals("0", store.getValue("mileage"));
    }

    /** A paid shoppack1 grants 2000 gems, saves its shop row, turns ads off and closes its button. */
    @Test
    public void paidPackageIsKept() throws Exception {
        BillingClient.testPaid = true;
        tap("Package");
        tap("buyBtn_shoppack1");
        assertEquals("2000", gems());
        assertEquals("Y", store.selectById("shop", "buyData", store.quote("shoppack1")));
        assertTrue(store.isAdFree());
        assertTrue(((c.a.a.z.a.k.a_2) find("buyBtn_shoppack1")).n0());
        assertTrue(shows(UiHelper.getText("other.buy.finish")));
    }

    /** An owned one-off pack cannot be bought again. */
    @Test
    public void ownedPackageIsNotSoldAgain() throws Exception {
        BillingClient.testPaid = true;
        store.setPurchaseData("shoppack2", "Y");
        tap("Package");
        tap("buyBtn_shoppack2");
        assertEquals("0", gems());
        assertTrue(((c.a.a.z.a.k.a_2) find("buyBtn_shoppack2")).n0());
    }

    /** A paid growpack1 opens its level-1 claim, which grants 1500 gems and 20 keys and moves to the next level. */
    @Test
    public void paidGrowPackClaimsLevelOne() throws Exception {
        BillingClient.testPaid = true;
        tap("Package");
        tap("packBtn_2");
        tap("buyBtn_growpack1");
        assertEquals("0", store.getPurchaseData("growpack1"));
        tap("buyBtn_growpack1_0");
        assertEquals("1500", gems());
        assertEquals("20", store.getBoxKeyCount());
        assertEquals("1", store.selectById("shop", "buyData", store.quote("growpack1")));
        assertTrue(((c.a.a.z.a.k.a_2) find("buyBtn_growpack1_0")).n0());
    }

    /** Claiming level 10 before level 1 shows error.before.reward and grants nothing. */
    @Test
    public void growPackClaimOutOfOrderIsRefused() throws Exception {
        store.insertShop("growpack1", "0");
        store.setPurchaseData("growpack1", "0");
        store.updateMaster("bestWave", "10");
        tap("Package");
        tap("packBtn_2");
        tap("buyBtn_growpack1_1");
        assertEquals(UiHelper.getText("error.before.reward"), message());
        assertEquals("0", gems());
        assertEquals("0", store.getPurchaseData("growpack1"));
    }

    /** A treasure key for 100 gems; one of the day's three is used. */
    @Test
    public void itemBoughtWithGems() throws Exception {
        store.changeGem(true, 100);
        String keys = store.getValue("treasureBattleCnt");
        tap("Item");
        tap("buyBtn_shopItem2");
        assertEquals("0", gems());
        assertEquals(Integer.parseInt(keys) + 1, Integer.parseInt(store.getValue("treasureBattleCnt")));
        assertEquals(1, UiHelper.decodeInt(GameState.get().getRow("shopItem2")[1]));
        assertTrue(shows("( 2 / 3 )"));
        assertEquals(UiHelper.getText("shop.shopItem2"), message());
    }

    /** A crystal without 20000 enhance stones shows error.buy.enhanceStone and changes nothing. */
    @Test
    public void crystalWithoutStonesIsRefused() throws Exception {
        String crystals = store.getValue("crystal4");
        tap("Item");
        drag(100, 900, 600);
        tap("buyBtn_shopItem8");
        assertEquals(UiHelper.getText("error.buy.enhanceStone"), message());
        assertEquals(crystals, store.getValue("crystal4"));
    }

    /** A watched ad gives 50 gems, starts the 10-minute cooldown and uses one of the day's five. */
    @Test
    public void adGivesFreeGems() throws Exception {
        tap("Item");
        tap("buyBtn_shopItem1");
        run(1);
        assertEquals("50", gems());
        assertTrue(store.getActiveTime("adsGem") > 0);
        assertEquals(1, UiHelper.decodeInt(GameState.get().getRow("shopItem1")[1]));
        assertTrue(((c.a.a.z.a.k.a_2) find("buyBtn_shopItem1")).n0());
        assertTrue(shows("( 4 / 5 )"));
    }

    /** During the cooldown the ad button counts down, is disabled, and a tap gives nothing. */
    @Test
    public void adDuringCooldownGivesNothing() throws Exception {
        store.setActiveTime("adsGem", UiHelper.currentTimeMillis() - 30000);
        tap("Item");
        run(1);
        assertTrue(screen().toString(), shows("09:"));
        tap("buyBtn_shopItem1");
        run(1);
        assertEquals("0", gems());
        assertEquals(0, UiHelper.decodeInt(GameState.get().getRow("shopItem1")[1]));
    }

    /** 10 mileage buy a treasure key; the rest stays in the master row and on the mileage label. */
    @Test
    public void mileageBuysAKey() throws Exception {
        store.setIntValue("mileage", 15);
        String keys = store.getValue("treasureBattleCnt");
        tap("Mileage");
        tap("buyBtn_1");
        assertEquals("5", store.getValue("mileage"));
        assertEquals(Integer.parseInt(keys) + 1, Integer.parseInt(store.getValue("treasureBattleCnt")));
        assertEquals("5", GameState.get().getMileageLabel().V().toString());
    }

    /** Too little mileage shows error.buy.mileage and keeps the balance. */
    @Test
    public void tooLittleMileageIsRefused() throws Exception {
        store.setIntValue("mileage", 5);
        tap("Mileage");
        tap("buyBtn_1");
        assertEquals(UiHelper.getText("error.buy.mileage"), message());
        assertEquals("5", store.getValue("mileage"));
    }

    /** Holding the notice icon shows the chance table; the info icon shows the summon record; the key chip its item info. */
    @Test
    public void summonInfoIsShown() throws Exception {
        Actor top = find(UiHelper.getText("shop.weapon")).getParent().getParent();
        int[] r = Start.rect((Actor) ((c.a.a.z.a.e) top).V().get(1));
        touch(MotionEvent.ACTION_DOWN, r[0] + r[2] / 2f, r[1] + r[3] / 2f);
        assertTrue(shows(UiHelper.getText("other.weaponChanceInfo")));
        touch(MotionEvent.ACTION_UP, r[0] + r[2] / 2f, r[1] + r[3] / 2f);
        assertFalse(shows(UiHelper.getText("other.weaponChanceInfo")));
        tap((Actor) ((c.a.a.z.a.e) top).V().get(2));
        assertTrue(shows(UiHelper.getText("other.shopBoxKey.des")));
        Actor name = (Actor) Start.field(main().shopMenu, "weaponNameLabel");
        tap((Actor) ((c.a.a.z.a.e) name.getParent()).V().get(2));
        assertTrue(shows(UiHelper.getText("other.summon.cnt")));
    }
}
