package com.zalnerex.dh.game.atap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The weapon bar, WeaponMenuDialog, WeaponEnhanceWindow and WeaponResultPopup. */
public class WeaponJobsTest extends GameTest {
    GameDataStore store;

    @Override
    public void startGame() throws Exception {
        startPastTutorial();
        store = GameDataStore.getInstance();
    }

    /** The top-most visible actor with that name. */
    Actor named(String name) throws Exception {
        Actor found = null;
        for (Actor a : Start.visible(launcher)) if (name.equals(a.u())) found = a;
        assertNotNull(name + " on " + screen(), found);
        return found;
    }

    /** A weapon at a level and exp, written through the store (as boxes and play would) and read back by GameState. */
    void own(String id, int level, int exp) throws Exception {
        String key = UiHelper.encryptCached(id);
        if (store.selectById("weapon", "id", key).isEmpty()) {
            store.insertFourColumns("weapon", "id", key, "level", store.encode(level), "levelLimit", store.encodedOne, "exp", store.encode(exp));
        } else {
            store.updateFields("weapon", "level", store.encode(level), "exp", store.encode(exp), key);
        }
        GameState.get().load();
    }

    /** Opens the enhance window of a sword from the first weapon slot. */
    void openWeapon(String id) throws Exception {
        tap(named("0"));
        tap(named("weaponBtn_" + id));
    }

    int weapon(String id, int field) {
        return UiHelper.parseInt(GameState.get().getWeaponData().get(id)[field]);
    }

    String stored(String column, String id) throws Exception {
        return store.selectById("weapon", column, UiHelper.encryptCached(id));
    }

    static void hold(AndroidLauncher launcher, Actor actor, float seconds) throws Exception {
        int[] r = Start.rect(actor);
        Start.press(launcher, r[0] + r[2] / 2f, r[1] + r[3] / 2f, seconds);
        Start.run(0.5f);
    }

    /** A field of the open enhance window or its result popup. */
    Actor part(String field) throws Exception {
        Object window = UiHelper.dialogCache.b("weaponInfoDialog");
        try {
            return (Actor) Start.field(window, field);
        } catch (NoSuchFieldException e) {
            return (Actor) Start.field(Start.field(window, "resultPopup"), field);
        }
    }

    /** The first child of a group that is of the given class. */
    static Actor child(Actor group, Class<?> type) {
        for (Object a : ((c.a.a.z.a.e) group).V()) if (type.isInstance(a)) return (Actor) a;
        return null;
    }

    /** Equipping a second sword puts it in slot 1 of batch 1; batch 2 starts empty and batch 1 comes back. */
    @Test
    public void equipAndSwitchBatch() throws Exception {
        own("s2", 1, 0);
        openWeapon("s2");
        tap("Equip");
        assertEquals("s2", GameState.get().getEquippedWeapons()[0]);
        assertEquals("0", stored("batch1", "s2"));
        assertEquals("", stored("batch1", "s1"));
        tap(named("batch2Btn"));
        assertEquals("batch2", store.getBatch());
        assertEquals("", GameState.get().getEquippedWeapons()[0]);
        assertNotNull(named("equipImg"));
        tap(named("batch1Btn"));
        assertEquals("s2", GameState.get().getEquippedWeapons()[0]);
    }

    /** Holding merge turns every 4 exp of the sword into one exp of the next grade, which is created. */
    @Test
    public void holdMergeMakesNextGrade() throws Exception {
        own("s1", 1, 9);
        openWeapon("s1");
        hold(launcher, find("Merge"), 0.4f);
        assertEquals(1, weapon("s1", 1));
        assertEquals(2, weapon("s2", 1));
        assertEquals(store.encode(2), stored("exp", "s2"));
        assertTrue(((c.a.a.z.a.k.a_2) part("mergeButton")).n0());
    }

    /** From the weapon menu, merge all moves the full exp steps of every ticked grade up one grade. */
    @Test
    public void mergeAllFromTheMenu() throws Exception {
        own("s1", 1, 9);
        tap(named("0"));
        tap("Merge all");
        assertEquals(1, weapon("s1", 1));
        assertEquals(2, weapon("s2", 1));
        assertEquals(store.encode(2), stored("exp", "s2"));
    }

    /** Holding upgrade buys levels with enhance stones until the next one costs more than is left. */
    @Test
    public void holdUpgradeSpendsEnhanceStones() throws Exception {
        store.adjustEnhanceStone(true, 100);
        openWeapon("s1");
        hold(launcher, find("Upgrade"), 0.6f);
        assertEquals(4, weapon("s1", 0));
        assertEquals(store.encode(4), stored("level", "s1"));
        assertEquals("10", store.getEnhanceStoneText(false));
        assertTrue(screen().toString(), shows("Lv 4"));
        assertTrue(((c.a.a.z.a.k.a_2) part("upgradeButton")).n0());
        hold(launcher, find("Upgrade"), 0.3f);
        assertEquals(4, weapon("s1", 0));
    }

    /** At the level cap the upgrade button transcends with crystals and gems, raising the cap. */
    @Test
    public void transcendRaisesTheCap() throws Exception {
        own("s1", 50, 0);
        store.updateMaster("crystal1", "1000");
        store.changeGem(true, 1000);
        openWeapon("s1");
        tap(find("Transcend"));
        tap(find("Transcend"));
        run(1);
        assertEquals(2, weapon("s1", 2));
        assertEquals(store.encode(2), stored("levelLimit", "s1"));
        assertEquals("Sword D1 Transcend", message());
        assertTrue(Integer.parseInt(store.getItemCount("crystal1")) < 1000);
        assertEquals(1000 - Integer.parseInt(store.getItemCount("crystal1")), 1000 - Integer.parseInt(store.getGemText(false)));
    }

    /** Transcending without crystals: the transcend button stays disabled and the cap stays. */
    @Test
    public void transcendWithoutCrystalsDoesNothing() throws Exception {
        own("s1", 50, 0);
        store.changeGem(true, 1000);
        openWeapon("s1");
        tap(find("Transcend"));
        tap(find("Transcend"));
        run(1);
        assertTrue(((c.a.a.z.a.k.a_2) part("transcendButton")).n0());
        assertEquals(1, weapon("s1", 2));
        assertEquals("1000", store.getGemText(false));
    }

    /** Dismantling the preselected surplus turns its exp into crystals. */
    @Test
    public void dismantleIntoCrystals() throws Exception {
        own("s1", 1, 3);
        openWeapon("s1");
        tap(part("dismantleButton"));
        tap(child(part("dismantlePanel"), c.a.a.z.a.k.h.class));
        assertEquals(0, weapon("s1", 1));
        assertEquals(store.encode(0), stored("exp", "s1"));
        assertEquals("15", store.getItemCount("crystal1"));
        assertEquals("Dismantle", message());
    }

    /** Dismantling with nothing chosen: the message shows and nothing is dismantled. */
    @Test
    public void dismantleNothingShowsMessage() throws Exception {
        own("s1", 1, 1);
        openWeapon("s1");
        tap(part("dismantleButton"));
        tap(named("left"));
        tap(child(part("dismantlePanel"), c.a.a.z.a.k.h.class));
        assertEquals("Select a weapon.", message());
        assertEquals(1, weapon("s1", 1));
        assertEquals("0", store.getItemCount("crystal1"));
    }

    /** The magic option is unlocked with weapon exp, then rerolled for 100 crystals. */
    @Test
    public void unlockAndRerollMagicOption() throws Exception {
        own("s1", 1, 5);
        store.updateMaster("crystal1", "150");
        openWeapon("s1");
        tap(part("enhanceButton"));
        tap("Unlock and go");
        tap("Unlock");
        assertEquals(1, weapon("s1", 1));
        assertEquals(store.encode("0"), stored("magicOpdata1", "s1"));
        tap(part("enhanceButton"));
        double attack = GameState.get().getStat("has"); // sword attack
        tap(part("magicButton"));
        run(1);
        assertTrue(UiHelper.parseInt(GameState.get().getWeaponData().get("s1")[3]) > 0);
        assertEquals(store.encode(weapon("s1", 3)), stored("magicOpdata1", "s1"));
        assertEquals(attack + weapon("s1", 3), GameState.get().getStat("has"), 1e-6);
        assertEquals("50", store.getItemCount("crystal1"));
    }

    /** A magic option reroll with fewer than 100 crystals: the message shows and the option stays. */
    @Test
    public void rerollWithoutCrystalsShowsMessage() throws Exception {
        own("s1", 1, 5);
        openWeapon("s1");
        tap(part("enhanceButton"));
        tap("Unlock and go");
        tap("Unlock");
        tap(part("enhanceButton"));
        tap(part("magicButton"));
        assertEquals("No items.", message());
        assertEquals(store.encode("0"), stored("magicOpdata1", "s1"));
    }
}
