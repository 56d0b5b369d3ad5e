package com.zalnerex.dh.game.atap;

import com.zalnerex.dh.game.atap.actor.Fairy;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.effect.AppearEffect;
import com.zalnerex.dh.game.atap.effect.LaserEffect;
import com.zalnerex.dh.game.atap.effect.MineEffect;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.hud.AutoPlayButton;
import com.zalnerex.dh.game.atap.hud.EnergyGauge;
import com.zalnerex.dh.game.atap.hud.SkillCooldown;
import com.zalnerex.dh.game.atap.hud.SkillResetButton;
import com.zalnerex.dh.game.atap.popup.FairyRewardPopup;
import com.zalnerex.dh.game.atap.screen.MainScreen;
import com.zalnerex.dh.game.atap.skill.ChainSkill;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The battle and stage progression on the main screen. */
public class BattleJobsTest extends GameTest {
    @Override
    public void startGame() {
        // each test starts the game itself, from the state it needs
    }

    /**
     * Starts the game as a player past the first-run tutorial and today's check-in, at the given
     * stage (also the best stage), with auto-play on or off, and runs it to the main screen.
     */
    private void start(int stage, boolean auto) throws Exception {
        start(stage, auto, "");
    }

    /** The same, with the given hero (one of the player's) fighting on the field. */
    private void start(int stage, boolean auto, String hero) throws Exception {
        launcher = Start.launch();
        GameDataStore store = GameDataStore.getInstance();
        store.setTutorialId("");
        GameState.getInstance().setMode("");
        UiHelper.pendingRefresh = false; // as in a new process: an earlier test's first run may have set it
        store.putBoolean("playAuto", auto);
        store.setCurrentStage(UiHelper.encodeInt(stage));
        store.addAttendance(System.currentTimeMillis());
        store.updateMaster("batchHeroId", hero);
        run(8);
        assertTrue(Start.field(Start.game(launcher), "screen") instanceof MainScreen);
    }

    private BattleScreen field() {
        return GameState.getInstance().getBattleScreen();
    }

    /** The hero fights by itself; kills give gold and each cleared wave raises the stage, saved as current and best. */
    @Test
    public void idleBattleEarnsGoldAndAdvancesTheStage() throws Exception {
        start(1, false, "knight1");
        run(20);
        GameDataStore store = GameDataStore.getInstance();
        int stage = field().getStageNumber();
        assertTrue("stage " + stage, stage > 1);
        assertEquals(stage, store.getWave());
        assertEquals(stage, store.getBestWave());
        assertTrue(Double.parseDouble(store.getGoldText(false)) > 0);
        assertEquals(Integer.toString(stage), text(field(), "roundLabel"));
    }

    /** At a stage ending in 0 the banner starts the timed boss wave; tapping it again retreats to the same stage. */
    @Test
    public void bossBannerChallengesAndRetreats() throws Exception {
        start(10, false);
        c.a.a.z.a.k.g banner = field().resultBanner;
        assertTrue("the challenge banner shows", banner.K());
        assertEquals("Boss", text(field(), "bannerLabel"));
        tap(banner);
        assertTrue("the boss wave is timed", field().isRoundOver());
        assertTrue(screen().toString(), shows("BOSS"));
        assertEquals("Give up", text(field(), "bannerLabel"));
        run(1);
        tap(banner);
        assertFalse(field().isRoundOver());
        assertEquals(10, field().getStageNumber());
        assertEquals(10, GameDataStore.getInstance().getWave());
        assertTrue(shows("STAGE"));
    }

    /** The weapons and skill effects flying on the battlefield. */
    private boolean flying(Class<?> kind) {
        for (Object actor : UiHelper.mainStage.V()) if (kind.isInstance(actor)) return true;
        return false;
    }

    private EnergyGauge gauge() throws Exception {
        return (EnergyGauge) Start.field(main(), "autoBattlePanel");
    }

    /** A tap at a monster throws the equipped weapon that way; it kills for gold. */
    @Test
    public void tappingTheFieldThrowsAWeapon() throws Exception {
        start(1, false);
        int monsters = field().getUnits().size;
        Enemy monster = (Enemy) field().getUnits().get(0);
        com.badlogic.gdx.math.o body = monster.getBounds(); // the field is drawn 1:1 on the 720x1280 screen
        Start.clearFairy();
        Start.tap(launcher, body.c + body.e / 2, 1280 - body.d - body.f / 2);
        assertTrue(flying(ChainSkill.class));
        run(2);
        assertTrue(field().getUnits().size < monsters);
        assertTrue(Double.parseDouble(GameDataStore.getInstance().getGoldText(false)) > 0);
    }

    /**
     * A thrown weapon and the hero's attacks: a thrown weapon takes its own boss bleed and critical chance and
     * damage, without the hero's skills 3, 4 and 6, and the hero's blood, mine and wind take their
     * own rates (skills 5 and 8 raise the last two).
     */
    @Test
    public void attacksTakeTheirOwnStats() throws Exception {
        start(1, false, "knight1");
        GameState state = GameState.getInstance();
        String[] skills = {"heroSkill3", "heroSkill4", "heroSkill6", "heroSkill5", "heroSkill8"};
        for (int i = 0; i < skills.length; i++) state.applyEffectValue(skills[i], 10 * (i + 1));
        Start.press(launcher, 360, 1280 - 1000, 1 / 60f); // one frame: the weapon has not struck yet
        Object thrown = null;
        for (Object actor : UiHelper.mainStage.V()) if (actor instanceof ChainSkill) thrown = actor;
        MineEffect blood = new MineEffect(), mine = new MineEffect();
        AppearEffect wind = new AppearEffect();
        blood.castBlood(state.getCurrentHero(), field().getUnits(), null);
        mine.castMine(state.getCurrentHero(), field().getUnits(), null);
        wind.cast(state.getCurrentHero(), field().getUnits(), null);
        assertEquals((float) Start.field(thrown, "critChance") + 200, (float) Start.field(blood, "critChance"), 0.01);
        assertEquals((double) Start.field(thrown, "bleedRate") + 10, (double) Start.field(blood, "bleedRate"), 1e-9);
        assertEquals((double) Start.field(thrown, "critMultiplier") + 30, (double) Start.field(blood, "critMultiplier"), 1e-9);
        double b = (double) Start.field(blood, "damage"), m = (double) Start.field(mine, "damage"), t = (double) Start.field(wind, "damage");
        assertTrue(b + " " + m + " " + t, m > b && t > m);
    }

    /** Without energy a tap throws nothing and the gauge blinks. */
    @Test
    public void noEnergyThrowsNothing() throws Exception {
        start(1, false);
        gauge().add(false, gauge().getEnergy());
        Start.clearFairy();
        Start.tap(launcher, 360, 640);
        assertFalse(flying(ChainSkill.class));
        assertEquals(0, gauge().getEnergy());
        assertTrue((Boolean) Start.field(gauge(), "blinking"));
    }

    /** The auto button fires weapons at the monsters by itself, and its state is saved. */
    @Test
    public void autoPlayFiresByItself() throws Exception {
        start(1, false);
        AutoPlayButton auto = (AutoPlayButton) Start.field(main(), "itemSlot");
        tap(auto);
        assertTrue(auto.m0());
        assertTrue(GameDataStore.getInstance().getBoolean("playAuto"));
        run(3);
        assertTrue(Double.parseDouble(GameDataStore.getInstance().getGoldText(false)) > 0);
        tap(auto);
        assertFalse(GameDataStore.getInstance().getBoolean("playAuto"));
    }

    /** A skill button casts its skill and starts the cooldown, which is saved; a locked skill takes no tap. */
    @Test
    public void skillButtonCastsTheSkill() throws Exception {
        start(1, false);
        SkillCooldown laser = (SkillCooldown) find("skillBtnskill1");
        tap(laser);
        assertTrue(laser.isRunning());
        assertTrue(flying(LaserEffect.class));
        assertTrue(GameDataStore.getInstance().getLongValue("skill1t") > 0);
        SkillCooldown locked = (SkillCooldown) find("skillBtnskill2");
        tap(locked);
        assertFalse(locked.isRunning());
        assertEquals(0, GameDataStore.getInstance().getLongValue("skill2t"));
    }

    /** A skill-reset item (a new player has 5) ends the running cooldowns and is used up. */
    @Test
    public void skillResetItemEndsCooldowns() throws Exception {
        start(1, false);
        SkillCooldown laser = (SkillCooldown) find("skillBtnskill1");
        tap(laser);
        tap((SkillResetButton) Start.field(main(), "skillPanel"));
        assertFalse(laser.isRunning());
        assertEquals(0, GameDataStore.getInstance().getLongValue("skill1t"));
        assertEquals("4", GameDataStore.getInstance().getDecryptedOr("skillReset", "0"));
        assertEquals("Skill reset", message());
    }

    /** Without a skill-reset item the button says so and the cooldown goes on. */
    @Test
    public void noSkillResetItemKeepsCooldowns() throws Exception {
        start(1, false);
        GameDataStore.getInstance().saveValue("skillReset", 0);
        SkillCooldown laser = (SkillCooldown) find("skillBtnskill1");
        tap(laser);
        tap((SkillResetButton) Start.field(main(), "skillPanel"));
        assertTrue(laser.isRunning());
        assertEquals("Not enough skill resets.", message());
    }

    /** The stage window moves the battle to a lower reached stage; the best stage stays. */
    @Test
    public void stageWindowMovesToAReachedStage() throws Exception {
        start(30, false);
        tap("STAGE");
        assertTrue(shows("STAGE 30"));
        tap("left2");
        assertTrue(screen().toString(), shows("STAGE 20"));
        tap("Go");
        GameDataStore store = GameDataStore.getInstance();
        assertEquals(20, field().getStageNumber());
        assertEquals(20, store.getWave());
        assertEquals(30, store.getBestWave());
        assertFalse(shows("STAGE 20"));
    }

    /** A skill switched to auto in the stage window is cast by itself and the choice is saved. */
    @Test
    public void autoCastSkillIsCastByItself() throws Exception {
        start(1, false);
        tap("STAGE");
        tap("skill1");
        assertTrue(GameDataStore.getInstance().getBoolean("skill1"));
        tap("Close");
        run(2.5f);
        assertTrue(((SkillCooldown) find("skillBtnskill1")).isRunning());
    }

    /** At stage 50 the stage reward is claimed once: 100 gems, and the button turns off. */
    @Test
    public void stageRewardIsClaimedOnce() throws Exception {
        start(60, false);
        GameDataStore store = GameDataStore.getInstance();
        long gems = Long.parseLong(store.getGemText(false));
        tap("STAGE");
        assertTrue(shows("Wave 50 clear"));
        tap("Reward");
        assertEquals(gems + 100, Long.parseLong(store.getGemText(false)));
        assertEquals("50", store.getCachedValue("rewardWave"));
        assertTrue(((c.a.a.z.a.k.a_2) Start.field(UiHelper.dialogCache.b("waveMoveDialog"), "rewardButton")).n0());
        tap("Reward");
        assertEquals(gems + 100, Long.parseLong(store.getGemText(false)));
    }

    /** Reaching stage 10 for the first time unlocks the wand slot and grants 2 box keys. */
    @Test
    public void reachingStage10UnlocksTheWandSlot() throws Exception {
        start(9, false);
        GameDataStore store = GameDataStore.getInstance();
        int keys = Integer.parseInt(store.getShopBoxKey());
        assertNotNull(find("STAGE\n10"));
        tap((AutoPlayButton) Start.field(main(), "itemSlot"));
        for (int i = 0; i < 40 && field().getStageNumber() < 10; i++) run(0.5f);
        assertEquals(10, store.getBestWave());
        assertEquals(keys + 2, Integer.parseInt(store.getShopBoxKey()));
        assertEquals("Wand Unlock", message());
        assertNull(find("STAGE\n10"));
    }

    private double amountOf(String type) {
        GameDataStore store = GameDataStore.getInstance();
        return Double.parseDouble(type.equals("gold") ? store.getGoldText(false) : type.equals("gem") ? store.getGemText(false) : store.getShopBoxKey());
    }

    /** A new fairy that the next waves bring: one already flying may have given its gift by itself. */
    private Fairy fairy() throws Exception {
        Start.clearFairy();
        java.lang.reflect.Field stamp = BattleScreen.class.getDeclaredField("fairyTimestamp");
        stamp.setAccessible(true);
        stamp.setLong(field(), 0); // no wait since the last fairy
        GameState.getInstance().setStat("cuj", 70); // a fairy comes with the next wave
        Fairy fairy = null;
        for (int i = 0; i < 400 && (fairy == null || fairy.C() == null); i++) {
            run(0.05f);
            fairy = field().fairy;
        }
        return fairy;
    }

    /** A tapped fairy gives its gift: a plain one after its taunt, an ad fairy five times over after an ad. */
    @Test
    public void tappedFairyGivesItsGift() throws Exception {
        start(1, true);
        Fairy fairy = fairy();
        tap((AutoPlayButton) Start.field(main(), "itemSlot"));
        java.util.Map<String, Double> before = new java.util.HashMap<>();
        for (String type : UiHelper.currencyItems) before.put(type, amountOf(type));
        tap(fairy);
        if (fairy.u().equals("fairyAds")) {
            tap("Reward X 5"); // the rewarded ad stand-in is watched at once
        } else {
            run(1);
        }
        assertEquals("Fairy gift", message());
        String type = (String) Start.field(UiHelper.messagePanel, "currentIconName");
        double gained = amountOf(type) - before.get(type);
        int times = fairy.u().equals("fairyAds") ? 5 : 1;
        assertTrue(type + " +" + gained, gained >= (type.equals("gold") ? 1000 : type.equals("gem") ? 10 : 1) * times);
    }

    /** The ad fairy's gift window pays its "Reward" once and closes. */
    @Test
    public void adFairyWindowClosesAfterOnePayout() throws Exception {
        start(1, true);
        java.lang.reflect.Field interval = BattleScreen.class.getDeclaredField("fairyInterval");
        interval.setAccessible(true);
        interval.setInt(field(), 0); // the next fairy is the ad fairy
        Fairy fairy = fairy();
        assertEquals("fairyAds", fairy.u());
        tap((AutoPlayButton) Start.field(main(), "itemSlot"));
        tap(fairy);
        tap("Reward");
        assertEquals("Fairy gift", message());
        assertNull(((FairyRewardPopup) Start.field(main(), "fairyAdsDialog")).C());
    }
}
