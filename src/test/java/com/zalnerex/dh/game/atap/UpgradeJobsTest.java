package com.zalnerex.dh.game.atap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.hud.SkillCooldown;

import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The btn1 panel (UpgradeScreen) with its stat upgrades, crafts (BoxPanel, CraftPopup) and skill draws. */
public class UpgradeJobsTest extends GameTest {
    GameDataStore store;

    /** A player past the first-run tutorial opens btn1. */
    @Override
    public void startGame() throws Exception {
        startPastTutorial();
        store = GameDataStore.getInstance();
        tap("btn1");
    }

    void hold(Actor actor, float seconds) throws Exception {
        WeaponJobsTest.hold(launcher, actor, seconds);
    }

    String atk() {
        return store.getDecryptedOr("atkLevel", "1");
    }

    /** Holding the attack button buys levels with gold until released. */
    @Test
    public void upgradeAttackWithGold() throws Exception {
        store.changeGold(true, 1000);
        hold(find("levelBtn_atkLevel"), 0.35f);
        int level = Integer.parseInt(atk());
        assertTrue("levels bought: " + level, level >= 3);
        assertTrue(Double.parseDouble(store.getGoldText(false)) < 1000);
        assertTrue(screen().toString(), shows("Lv " + level));
    }

    /** An upgrade without gold: the message shows and the level stays. */
    @Test
    public void upgradeWithoutGoldShowsMessage() throws Exception {
        hold(find("levelBtn_atkLevel"), 0.2f);
        assertEquals("1", atk());
        assertEquals("Not enough gold.", message());
    }

    /** The btn1 badge shows once a craft draw of 11 for 1000 gems is affordable; then a held confirm in CraftPopup applies the copies of one item. */
    @Test
    public void craftAndApplyCopies() throws Exception {
        Actor badge = (Actor) Start.field(main(), "craftBadge");
        assertFalse(badge.K());
        store.changeGem(true, 1000);
        run(2);
        assertTrue("a craft is available", badge.K());
        tap("Craft");
        tap("Craft box X 11");
        run(2);
        assertEquals("0", store.getGemText(false));
        Map<String, String[]> crafts = new TreeMap<>(GameState.get().getCraftData());
        int copies = 0;
        for (String[] c : crafts.values()) copies += UiHelper.parseInt(c[1]);
        assertEquals(11, copies);
        tap("Craft box");
        String key = crafts.keySet().iterator().next();
        int count = UiHelper.parseInt(crafts.get(key)[1]);
        tap("craftTbl_" + key);
        assertTrue(screen().toString(), shows("X " + count));
        hold(find("Craft"), 0.2f + 0.12f * count);
        String[] craft = GameState.get().getCraftData().get(key);
        assertEquals(count, UiHelper.parseInt(craft[0]));
        assertEquals(0, UiHelper.parseInt(craft[1]));
        assertEquals(store.encryptValue(count), store.selectById("craft", "level", UiHelper.encryptCached(key)));
        assertTrue(screen().toString(), shows("Lv " + count));
    }

    /** A craft without gems: the message shows and nothing is crafted. */
    @Test
    public void craftWithoutGemsShowsMessage() throws Exception {
        tap("Craft");
        tap("Craft box X 11");
        assertTrue(GameState.get().getCraftData().isEmpty());
        assertEquals("Not enough gems.", message());
    }

    /** Eleven skill cards cost 1000 gems; the draws level the drawn skill up, unlocking its skill-bar button. */
    @Test
    public void drawSkills() throws Exception {
        store.changeGem(true, 1500);
        for (int i = 1; i <= 9; i++) if (i != 2) GameState.get().excludeSkill("skill" + i);
        tap("Skill");
        tap("Skill card X 11");
        run(2);
        assertEquals("500", store.getGemText(false));
        // expForLevel: 5 cards reach level 1 and 5 more level 2; 1 counts towards level 3.
        String[] row = GameState.get().getRow("skill2");
        assertEquals(2, UiHelper.decodeInt(row[0]));
        assertEquals(1, UiHelper.decodeInt(row[2]));
        assertEquals("2", store.getDecryptedOr("skill2", "0"));
        assertTrue(screen().toString(), shows("Lv 2  (1)"));
        SkillCooldown unlocked = (SkillCooldown) find("skillBtnskill2"), locked = (SkillCooldown) find("skillBtnskill3");
        assertTrue(!unlocked.isLocked() && !unlocked.n0());
        assertTrue(locked.isLocked() && locked.n0());
    }
}
