package com.zalnerex.dh.game.atap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.HeroState;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The adventure and jungle maps (btn5). */
public class AdventureJobsTest extends GameTest {
    @Override
    public void startGame() throws Exception {
        startPastTutorial();
    }

    private GameDataStore store() {
        return GameDataStore.get();
    }

    private HeroState field() throws Exception {
        return (HeroState) Start.field(main(), "battleField");
    }


    private long gems() {
        return Long.parseLong(store().getGemText(false));
    }

    /** Fights until the run ends (the field is back in state 'W'), tapping the nearest enemy. */
    private void fight() throws Exception {
        for (int i = 0; i < 250 && field().mode != 'W'; i++) {
            DungeonJobsTest.tapLowestEnemy(launcher);
        }
    }

    /** Opens the adventure map as a player whose best stage is the given one. */
    private void openAdventure(int bestWave) throws Exception {
        store().updateMaster("bestWave", Integer.toString(bestWave));
        store().updateMaster("atkLevel", "20000");
        tap("btn5");
    }

    /** Round 1 is won for the 3 stars it shows and its gem; the result dialog's Next plays round 2. */
    @Test
    public void playAdventureRound() throws Exception {
        openAdventure(65);
        tap("roundImg_1");
        Object dialog = Start.field(Start.field(main(), "adventureScreen"), "jungleDialog");
        String shown = ((Actor) Start.field(dialog, "adventureIcon")).u() + ":" + text(dialog, "adventureCountLabel");
        tap("Play");
        assertEquals('A', field().mode);
        fight();
        assertEquals("1", store().getCachedValue("adventureRound"));
        assertEquals(shown, "adventureStar:" + store().getCachedValue("adventureStar"));
        assertTrue("the round's gem (and any the monsters dropped)", gems() >= 1);
        tap("Next");
        assertEquals('A', field().mode);
    }

    /** An adventure below level 65: the round shows label.stage.lock and no round starts. */
    @Test
    public void adventureLocked() throws Exception {
        openAdventure(64);
        tap("roundImg_1");
        assertEquals(UiHelper.getFormattedText("label.stage.lock", "65"), message());
        assertEquals(null, find("Play"));
    }

    /** Jungle round 1 is won, and its result dialog offers the next round. */
    @Test
    public void playJungleRound() throws Exception {
        openAdventure(300);
        tap("Jungle");
        tap("roundImg_1");
        tap("Play");
        run(0.5f);
        assertEquals('J', field().mode);
        fight();
        assertEquals("1", store().getCachedValue("jungleRound"));
        assertTrue("the round's gem (and any the monsters dropped)", gems() >= 1);
        assertNotNull("the result dialog", find("Next"));
    }

    /** The last jungle round, 24, is won and moves the jungle on to its next type. */
    @Test
    public void playLastJungleRound() throws Exception {
        store().updateMaster("jungleRound", "23");
        String type = store().getCachedValue("jungleType");
        openAdventure(300);
        tap("Jungle");
        tap("roundImg_24");
        tap("Play");
        run(0.5f);
        assertEquals('J', field().mode);
        fight();
        assertEquals("0", store().getCachedValue("jungleRound"));
        assertEquals(Integer.toString(Integer.parseInt(type) + 1), store().getCachedValue("jungleType"));
    }

    /** The jungle below level 300: the jungle round shows label.stage.lock and no round starts. */
    @Test
    public void jungleLocked() throws Exception {
        openAdventure(299);
        tap("Jungle");
        tap("roundImg_1");
        assertEquals(UiHelper.getFormattedText("label.stage.lock", "300"), message());
        assertEquals(null, find("Play"));
    }

    /** A player who finished jungle type 1 fights its boss from the flame ring; a win moves the boss type on. */
    @Test
    public void fightJungleBoss() throws Exception {
        store().updateMaster("jungleType", "1");
        openAdventure(300);
        tap("Jungle");
        tap((Actor) Start.field(Start.field(main(), "adventureScreen"), "bonusButton"));
        tap("Play");
        run(0.5f);
        assertEquals('J', field().mode);
        fight();
        assertEquals("3", store().getCachedValue("jungleBossType"));
        assertNotNull("the result dialog", find("OK"));
        assertTrue("the boss's 200 gems (and any the monsters dropped)", gems() >= 200);
    }

    /** 20 stars claim the next star reward (the threshold is 10 stars per claim made): 500 gems. */
    @Test
    public void claimStarReward() throws Exception {
        store().updateMaster("adventureStar", "20");
        String claims = store().getCachedValue("adventureReward");
        openAdventure(65);
        tap("500");
        assertEquals("500", store().getGemText(false));
        assertEquals(Integer.toString(Integer.parseInt(claims) + 1), store().getCachedValue("adventureReward"));
    }

    /** A star reward without enough stars: the claim is ignored and nothing changes. */
    @Test
    public void starRewardNeedsStars() throws Exception {
        store().updateMaster("adventureReward", "2");
        store().updateMaster("adventureStar", "19");
        openAdventure(65);
        tap("500");
        assertEquals("0", store().getGemText(false));
        assertEquals("2", store().getCachedValue("adventureReward"));
    }

    /** A player who conquered adventure type 1 claims its row: 20 box keys and 200 crystals. */
    @Test
    public void claimAdventureClearReward() throws Exception {
        store().updateMaster("adventureType", "1");
        openAdventure(65);
        tap(UiHelper.getText("other.adventure.clear"));
        tap(UiHelper.getText("other.reward"));
        assertEquals("1", store().getCachedValue("adventureTypeReward"));
        assertEquals("20", store().getShopBoxKey());
        assertEquals("200", store().getCachedValue("crystal4"));
    }

    /** A clear reward with no conquered type left to claim: error.adventure.reward, and nothing is given. */
    @Test
    public void noAdventureClearReward() throws Exception {
        openAdventure(65);
        tap(UiHelper.getText("other.adventure.clear"));
        tap(UiHelper.getText("other.reward"));
        assertEquals(UiHelper.translateFormat("error.adventure.reward", "1"), message());
        assertEquals("0", store().getCachedValue("adventureTypeReward"));
        assertEquals("0", store().getShopBoxKey());
    }
}
