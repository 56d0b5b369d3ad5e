/*
 * Runs the main play screen: it builds the battle field, a bottom bar of six panel buttons, a
 * column of side buttons, the buff panel and the quest book, then each frame draws the field for
 * the current mode, steps the stage and polls timers that switch notification badges. Stored
 * values come from GameDataStore and shared runtime state from GameState, and most popups are
 * built on first use and kept in UiHelper.dialogCache under a string key, so later taps reuse the
 * same instance. Input has two overrides: the key handler closes one dialog or panel per press,
 * and the touch handler either drives the first-run tutorial or passes a tap through the open
 * dialogs to the fairy or the battle panel. Many taps are refused while menuButtonGroup.b() is
 * above -1, while GameState.playLocked is set, or while the field mode is not 'W'.
 */
package com.zalnerex.dh.game.atap.screen;

import c.a.a.z.a.k.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.k;
import c.a.a.z.a.k.z;

import com.zalnerex.dh.game.atap.GameMain;
import com.zalnerex.dh.game.atap.actor.Fairy;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.adventure.AdventureScreen;
import com.zalnerex.dh.game.atap.adventure.ArtifactScreen;
import com.zalnerex.dh.game.atap.adventure.BattleSelectScreen;
import com.zalnerex.dh.game.atap.adventure.HeroUpgradePanel;
import com.zalnerex.dh.game.atap.adventure.MenuBar;
import com.zalnerex.dh.game.atap.adventure.ShopScreen;
import com.zalnerex.dh.game.atap.adventure.UpgradeScreen;
import com.zalnerex.dh.game.atap.adventure.WeaponSelectPanel;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.ResultCallback;
import com.zalnerex.dh.game.atap.assets.TimeClient;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.skill.ElectricPortalEffect;
import com.zalnerex.dh.game.atap.audio.HeroState;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.AutoPlayButton;
import com.zalnerex.dh.game.atap.hud.EnergyGauge;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.LevelUpDialog;
import com.zalnerex.dh.game.atap.hud.QuestMessageWidget;
import com.zalnerex.dh.game.atap.hud.SkillCooldown;
import com.zalnerex.dh.game.atap.hud.SkillResetButton;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.popup.AttendanceDialog;
import com.zalnerex.dh.game.atap.popup.BasePopup;
import com.zalnerex.dh.game.atap.popup.BossScreen;
import com.zalnerex.dh.game.atap.popup.BoxPanel;
import com.zalnerex.dh.game.atap.popup.BuffPopup;
import com.zalnerex.dh.game.atap.popup.CouponDialog;
import com.zalnerex.dh.game.atap.popup.EventPopup;
import com.zalnerex.dh.game.atap.popup.FairyRewardPopup;
import com.zalnerex.dh.game.atap.popup.IdleDialog;
import com.zalnerex.dh.game.atap.popup.InventoryPopup;
import com.zalnerex.dh.game.atap.popup.LoadingDialog;
import com.zalnerex.dh.game.atap.popup.MainQuestDialog;
import com.zalnerex.dh.game.atap.popup.PausePopup;
import com.zalnerex.dh.game.atap.popup.PromptPopup;
import com.zalnerex.dh.game.atap.popup.QuestRewardPopup;
import com.zalnerex.dh.game.atap.popup.RankPopup;
import com.zalnerex.dh.game.atap.popup.RewardPopup;
import com.zalnerex.dh.game.atap.popup.RoulettePopup;
import com.zalnerex.dh.game.atap.popup.TimeRewardPopup;
import com.zalnerex.dh.game.atap.popup.WeaponEnhanceWindow;
import com.zalnerex.dh.game.atap.popup.WeaponMenuDialog;

import java.util.Iterator;

public class MainScreen extends MainGameScreen {

    /**
     * Built in initMenuBar and handed to WeaponSelectPanel; startGauge, stopGauge and updateGauge
     * forward to it and do nothing while it is still null.
     */
    public EnergyGauge autoBattlePanel;
    AutoPlayButton itemSlot;
    public SkillResetButton skillPanel;
    /**
     * Column of eight side buttons built by initSideMenu; the touch handler swallows any tap that
     * lands inside its bounds.
     */
    c.a.a.z.a.k.q subMenu;
    public ShopScreen shopMenu;
    QuestMessageWidget questBook;
    /**
     * Group of the six bottom menu buttons. Its b() value above -1 is the shared guard that makes
     * the side buttons, buff panel, quest book and field touches ignore taps; closePanels and the
     * key handler take its a() and call f(false) on it when m0() is true.
     */
    public c.a.a.z.a.k.b_2<g> menuButtonGroup;
    /**
     * questBadge, itemBadge, eventBadge and rouletteBadge are made in initSideMenu, and craftBadge
     * and alertBadge in initMenuBar; bossBadge is made only on an 'L' entry with a recent boss
     * reward date, and it is set back to null when the boss button is tapped.
     */
    f questBadge;
    f itemBadge;
    f bossBadge;
    f eventBadge;
    public f rouletteBadge;
    f craftBadge;
    public f alertBadge;
    g bossButton;
    /**
     * Built on the first tap of a fairy named fairyAds and then reused; while it is open, taps on
     * the field are ignored.
     */
    FairyRewardPopup fairyAdsDialog;
    c.a.a.z.a.k.q buffPanel;
    /**
     * One label per buff id, with the same index as GameState.buffIds; updateBuffTimers and the
     * shoppack2 branch of initBuffPanel write into a slot by that index.
     */
    c.a.a.z.a.k.i[] buffTimeLabels;
    public LevelUpDialog messagePanel;
    UpgradeScreen upgradeScreen;
    public HeroUpgradePanel heroUpgradePanel;
    ArtifactScreen artifactScreen;
    BattleSelectScreen weaponSelectPanel;
    AdventureScreen adventureScreen;
    WeaponSelectPanel battlePanel;
    /**
     * First field of the stored roulette info, set by checkDailyState; an 'L' entry turns on
     * rouletteBadge when this is not "0" and rouletteCnt is 0.
     */
    String rouletteState = "";
    /**
     * Set by initBuffPanel once shoppack2 is owned; while true the frame loop stops calling
     * updateBuffTimers, so stored buff times are no longer counted down by this screen.
     */
    private boolean infiniteBuff = false;
    /**
     * Each poll timer starts at its own threshold (craft 2, quest 1, buff 1, alert 5), so every
     * poll runs on the first frame rather than after a full interval.
     */
    float craftTimer = 2.0f;
    /**
     * Stored level keys checked by updateUpgradeBadges; each is paired with a config entry named
     * "max_" plus the key.
     */
    String[] levelKeys = {"atkLevel", "criAtkLevel", "mpLevel"};
    public float questTimer = 1.0F;
    float buffTimer = 1.0F;
    float alertTimer = 5.0F;

    public MainScreen(GameMain game, char entryType) {
        super(game);
        // entryType must be stored before initScreen runs, because initScreen reads it to decide
        // whether the 'L' entry checks happen.
        this.entryType = entryType;
        initScreen();
    }

    /**
     * Runs the once-a-day checks against a known time and does nothing when UiHelper.timeSource is
     * null. now is compared in milliseconds: the gap is divided by 1000 and tested against 86400
     * seconds.
     */
    public void checkDailyState(boolean firstLoad, long now) {
        if (UiHelper.timeSource != null) {
            try {
                // The roulette info holds two colon-separated fields: a state and a time that
                // toDateMillis turns into a date. A value with no colon throws on rouletteInfo[1],
                // and the catch below then skips the attendance and idle checks as well.
                String[] rouletteInfo = GameDataStore.get().getRouletteInfo().split(":");
                rouletteState = rouletteInfo[0];
                long lastDate = UiHelper.toDateMillis(Long.parseLong(rouletteInfo[1]), null);
                // Attendance opens when more than one day has passed or no date is stored. With
                // lastDate 0 it opens; with now exactly 86400000 ms past lastDate the quotient is
                // 86400, which is not above the limit, so it does not. Tutorial mode "1"
                // suppresses it.
                if (((now - lastDate) / 1000L > 86400L || lastDate <= 0L)
                        && !GameState.get().getMode().equals("1")) {
                    UiHelper.showAttendance(stage, true);
                }
                // A positive idle time means an offline reward is due and is handed to
                // showIdleReward together with firstLoad; a negative value is reset to "0" and no
                // reward follows.
                long idleTime = GameDataStore.get().getIdleTime();
                if (idleTime > 0L) {
                    showIdleReward(idleTime, now, firstLoad);
                } else if (idleTime < 0L) {
                    GameDataStore.get().setIdleTime("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts every running buff down by one per second of play. buffTimer only gathers delta while
     * UiHelper.buffPaused is false, but the one-second test still runs, so a timer already at 1
     * fires once during a pause. If no buff has time left after a pass, buffActive is cleared and
     * this method does no more work until something sets it again.
     */
    public void updateBuffTimers(float delta) {
        if (GameState.get().buffActive) {
            if (!UiHelper.buffPaused) {
                buffTimer += delta;
            }
            if (buffTimer >= 1.0F) {
                buffTimer = 0.0F;
                boolean anyRunning = false;
                // The loop ends through the length test inside the try; any exception logs and
                // ends the pass, so later buffs keep their values for this second.
                for (int index = 0; ; index++) {
                    try {
                        if (index >= GameState.get().buffIds.length) {
                            break;
                        }
                        String buffId = GameState.get().buffIds[index];
                        long remaining = GameDataStore.get().getLong(buffId);
                        // A buff at 0 or below is skipped and does not keep buffActive set.
                        if (remaining <= 0L) {
                            continue;
                        }
                        long left = remaining - 1L;
                        if (left < 0L) {
                            left = 0L;
                        }
                        // The lowered value is stored before the label changes, so the stored
                        // count drops even if the label update throws.
                        GameDataStore.get().putLong(buffId, left);
                        if (left <= 0L) {
                            buffTimeLabels[index].a((CharSequence) "");
                            continue;
                        }
                        anyRunning = true;
                        // Whole minutes come from integer division. Example: stored 75 becomes 74
                        // and shows "1m"; stored 45 becomes 44 and shows "44s"; stored 1 becomes
                        // 0, its label is emptied and it counts as stopped.
                        if (left < 60L) {
                            buffTimeLabels[index].a((CharSequence) (left + "s"));
                        } else {
                            int minutes = (int) (left / 60L);
                            buffTimeLabels[index].a((CharSequence) (minutes + "m"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                if (!anyRunning) {
                    GameState.get().buffActive = false;
                }
            }
        }
    }

    /**
     * Every 5 seconds calls updateStatus and sets the idle alert badge on btn4. While
     * UiHelper.isLoading is true the badge is left as it is; otherwise it gets b(true) when the
     * idle value for the current time has reached the idle threshold and b(false) below it.
     */
    public void updateAlerts(float delta) {
        alertTimer += delta;
        if (alertTimer >= 5.0F) {
            alertTimer = 0.0F;
            updateStatus();
            if (!UiHelper.isLoading) {
                if (GameState.get().getIdleValue(GameState.get().getCurrentTime())
                        >= GameState.get().getIdleThreshold()) {
                    if (alertBadge != null) {
                        alertBadge.b(true);
                    }
                } else {
                    if (alertBadge != null) {
                        alertBadge.b(false);
                    }
                }
            }
            // syncTimer is only looked at on the 5-second tick. Once it has reached 200 it is
            // zeroed, and a positive stored idle time is reset to "0".
            if (syncTimer >= 200.0F) {
                try {
                    syncTimer = 0.0F;
                    if (GameDataStore.get().getIdleTime() > 0L) {
                        GameDataStore.get().setIdleTime("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every 2 seconds sets craftBadge on btn1 and itemBadge on the item side button.
     */
    public void updateUpgradeBadges(float delta) {
        craftTimer += delta;
        if (craftTimer >= 2.0F) {
            craftTimer = 0.0F;
            // A non-numeric gold value throws to the frame loop's catch; craftTimer is already
            // zeroed, so the next try comes two seconds later.
            double gold = Double.parseDouble(GameDataStore.get().getGold(false));
            if (craftBadge != null) {
                int index = 0;
                boolean upgradable = false;
                // Stops at the first key whose level, read with a default of "1", is below its
                // configured max and whose UiHelper.getCost does not exceed gold. Example:
                // atkLevel 5 with max 100, cost 120 and gold 100 leaves the flag false and moves
                // on to criAtkLevel; a key already at its max is passed over without touching the
                // flag.
                while (index < levelKeys.length && !upgradable) {
                    String levelKey = levelKeys[index];
                    int level = Integer.parseInt(GameDataStore.get().getValueOr(levelKey, "1"));
                    if (level < (int) GameState.get().getConfig("max_" + levelKey)) {
                        if (UiHelper.getCost(levelKey, "play", level, 0.0F) > gold) {
                            upgradable = false;
                        } else {
                            upgradable = true;
                        }
                    }
                    index++;
                }
                // isCraftAvailable runs only when no level upgrade is affordable, because || stops
                // at the first true operand.
                if (upgradable || isCraftAvailable()) {
                    craftBadge.b(true);
                } else {
                    craftBadge.b(false);
                }
            }
            boolean hasItemBox = false;
            // Checks itemBox1 through itemBox5 and stops at the first count above 0; itemBadge
            // gets b(false) only when none of the five has any.
            for (int box = 1; box <= 5; box++) {
                if (UiHelper.parseInt(GameState.get().getItemCount("itemBox" + box)) > 0) {
                    itemBadge.b(true);
                    hasItemBox = true;
                    break;
                }
            }
            if (!hasItemBox && itemBadge != null) {
                itemBadge.b(false);
            }
        }
    }

    /**
     * Once per second of non-loading time (questTimer does not grow while UiHelper.isLoading is
     * true), sets questBadge when any counted quest has a reward ready, then refreshes the quest
     * book.
     */
    public void updateQuestBadges(float delta) {
        if (!UiHelper.isLoading) {
            questTimer += delta;
        }
        if (questTimer >= 1.0F) {
            questTimer = 0.0F;
            Iterator<String> iterator = GameState.get().getQuests().keySet().iterator();
            boolean completed = false;
            while (iterator.hasNext()) {
                String questId = iterator.next();
                // Quests starting with QA or QM, and QP0 and QD3ADS, never set the badge. Ids
                // starting with QD are checked as type "D" and all others as "B": "QD1" gives "D",
                // "QB8" gives "B". The loop stops at the first ready quest.
                if (questId.startsWith("QA") || questId.equals("QP0") || questId.equals("QD3ADS")
                        || questId.startsWith("QM")) {
                    continue;
                }
                String questType = questId.startsWith("QD") ? "D" : "B";
                if (GameState.get().isRewardReady(questId, questType)) {
                    completed = true;
                    break;
                }
            }
            if (completed) {
                if (questBadge != null) {
                    questBadge.b(true);
                }
            } else {
                if (questBadge != null) {
                    questBadge.b(false);
                }
            }
            // A quest book whose chain has ended (visibleFlag) is left alone. Element 0 of the
            // main quest state decides completion, which the book shows by its sparkle.
            if (questBook != null && !questBook.visibleFlag) {
                int[] mainQuest = GameState.get().getQuestData();
                if (GameState.get().canClaimReward(mainQuest[0])) {
                    questBook.animating = true;
                } else if (questBook.animating) {
                    questBook.animating = false;
                }
                questBook.refreshQuest();
            }
        }
    }

    /**
     * Needs a battleField and does nothing without one. The dialog is built once and reused,
     * receives duration through setLevel, and gets bounds of width/2 - 215, height/2 - 80, 430,
     * 400. It is added only when UiHelper.overlayStage exists; with no overlay it is set up but
     * not added anywhere.
     */
    public void showMessagePanel(float duration) {
        if (battleField != null) {
            if (messagePanel == null) {
                messagePanel = new LevelUpDialog();
            }
            messagePanel.setLevel(duration);
            messagePanel.b(GameAssets.width / 2 - 215, GameAssets.height / 2 - 80, 430.0F, 400.0F);
            c.a.a.z.a.e popupLayer = UiHelper.overlayStage;
            if (popupLayer != null) {
                popupLayer.b(messagePanel);
            }
        }
    }

    /**
     * Restarts the auto-battle gauge through resetEnergy; a gauge not built yet is skipped.
     */
    public void startGauge() {
        if (autoBattlePanel != null) {
            autoBattlePanel.resetEnergy();
        }
    }

    /**
     * Returns true when at least one craft below its max level has every material covered. Only
     * runs while craftBadge exists. Each craft's data holds its level source at index 1, its max
     * at 2, a comma list of materials at 6 and a matching comma list of rates at 7; each
     * material's need comes from UiHelper.getCost with the key craftId_materialId and the
     * same-index rate.
     */
    public boolean isCraftAvailable() {
        if (craftBadge != null) {
            for (int index = 0; index < GameState.get().craftIds.length; index++) {
                String craftId = GameState.get().craftIds[index];
                String[] craftData = GameState.get().getCraftData(craftId);
                if (craftData != null) {
                    int level = UiHelper.getLevel(craftData[1]);
                    if (level < Integer.parseInt(craftData[2])) {
                        String[] materials = craftData[6].split(",");
                        String[] rates = craftData[7].split(",");
                        int required = materials.length;
                        int enough = 0;
                        for (int material = 0; material < materials.length; material++) {
                            String materialId = materials[material];
                            double cost = UiHelper.getCost(craftId + "_" + materialId, "craftItem", level,
                                    Float.parseFloat(rates[material]));
                            double owned;
                            // For craft c06 the first five materials are counted from weapon data,
                            // not stored values: the key is the material's first character plus
                            // level + 1, so material "a7" at level 3 looks up "a4" and uses its
                            // element 1. A missing weapon counts as 0 owned.
                            if (craftId.equals("c06") && material < 5) {
                                String equipKey = materialId.substring(0, 1) + (level + 1);
                                String[] equip = (String[]) GameState.get().getWeaponData().get(equipKey);
                                owned = equip != null ? UiHelper.parseAmount(equip[1]) : 0.0;
                            } else {
                                owned = Double.parseDouble(GameDataStore.get().getValue(materialId));
                            }
                            if (owned >= cost) {
                                enough++;
                            }
                        }
                        // Returns at the first craft whose materials are all covered, without
                        // checking the rest.
                        if (enough >= required) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Calls f(false) on the group's current button when its m0() is true; with no current button
     * nothing happens.
     */
    public void closePanels() {
        g checked = menuButtonGroup.a();
        if (checked != null && checked.m0()) {
            checked.f(false);
        }
    }

    /**
     * Called after a skill-reset item is used: every running skill cooldown ends, so all skills
     * can be cast again.
     */
    public void refresh() {
        if (menuBar != null) {
            menuBar.stopAll();
        }
    }

    /**
     * Reads battleField without a null check; only a null batchHero is skipped.
     */
    public void refreshHero() {
        Hero hero = battleField.batchHero;
        if (hero != null) {
            hero.refreshStats();
        }
    }

    /**
     * After shoppack2 is bought (PurchaseHandler): the buffs become permanent on the buff panel.
     */
    public void showAd() {
        initBuffPanel();
    }

    /**
     * index is shared by both branches below, which each start counting from 0.
     */
    public void initBuffPanel() {
        int index = 0;
        // The panel, its slots and its tap listener are built only on the first call; later calls,
        // such as through showAd, redo only the purchase check below.
        if (buffPanel == null) {
            c.a.a.z.a.k.q panel = new c.a.a.z.a.k.q();
            panel.i0();
            buffPanel = panel;
            buffPanel.b(5.0F, 1130.0F, 170.0F, 50.0F);
            stage.a(buffPanel);
            buffTimeLabels = new c.a.a.z.a.k.i[3];
            for (int slot = 0; slot < GameState.get().buffIds.length; slot++) {
                String buffId = GameState.get().buffIds[slot];
                c.a.a.z.a.k.q buffTable = new c.a.a.z.a.k.q();
                // The names buffTbl_<id> and buffTimeLb_<id> let the shoppack2 branch find a
                // slot's table by name later.
                buffTable.a("buffTbl_" + buffId);
                buffTable.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("Frame_metal_bg2")));
                c.a.a.z.a.b_2 icon = new f(UiHelper.getAtlas("icon").b(buffId));
                icon.b(3.0F, 3.0F, 40.0F, 40.0F);
                buffTable.b(icon);
                buffTimeLabels[slot] = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                buffTimeLabels[slot].a("buffTimeLb_" + buffId);
                buffTimeLabels[slot].b(0.0F, 2.0F, 45.0F, 15.0F);
                buffTimeLabels[slot].e(1);
                buffTimeLabels[slot].h(0.83F);
                buffTable.b(buffTimeLabels[slot]);
                c.a.a.z.a.k.c_2 cell = buffPanel.d(buffTable);
                cell.h(46.0F);
                cell.a(46.0F);
                cell.e(3.0F);
            }
            // A tap opens the buff dialog, built once and cached as "buffDialog", with onShow
            // called before each display.
            buffPanel.b(new c.a.a.z.a.l.d() {
                @Override
                public void b(c.a.a.z.a.f event, float x, float y) {
                    // Taps are ignored while menuButtonGroup.b() is above -1; every side-menu tap uses the
                    // same guard.
                    if (MainScreen.this.menuButtonGroup.b() > -1) {
                        return;
                    }
                    BuffPopup buffPopup = (BuffPopup) UiHelper.dialogCache.b("buffDialog");
                    if (buffPopup == null) {
                        z.d style = new z.d();
                        style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                                com.badlogic.gdx.graphics.g2d.c_2.class);
                        style.d = UiHelper.getDimDrawable();
                        buffPopup = new BuffPopup("", style);
                        UiHelper.dialogCache.b("buffDialog", buffPopup);
                    }
                    buffPopup.onShow();
                    buffPopup.a(MainScreen.this.stage, null);
                    buffPopup.b(GameAssets.width / 2 - 270, GameAssets.height / 2 - 275, 550.0F, 550.0F);
                }
            });
        }
        // An owned "shoppack2" makes every buff permanent.
        if (GameDataStore.get().getPurchase("shoppack2").length() > 0) {
            infiniteBuff = true;
            try {
                for (; index < GameState.get().buffIds.length; index++) {
                    String buffId = GameState.get().buffIds[index];
                    if (buffTimeLabels[index] != null) {
                        buffTimeLabels[index].a((CharSequence) "");
                    }
                    // The slot table is found by name rather than by a stored reference. The
                    // infinity icon is added only when no child named buffInfinity_<id> exists
                    // yet, so repeated calls do not stack icons.
                    c.a.a.z.a.e buffTable = (c.a.a.z.a.k.q) buffPanel.b("buffTbl_" + buffId);
                    if (buffTable != null && (f) buffTable.b("buffInfinity_" + buffId) == null) {
                        c.a.a.z.a.b_2 infinityIcon = new f(UiHelper.getAtlas("icon").b("btn_icon_infinity"));
                        infinityIcon.a("buffInfinity_" + buffId);
                        infinityIcon.b(9.0F, 4.0F, 28.0F, 12.0F);
                        buffTable.b(infinityIcon);
                    }
                    // Each buff is stored as 10 and buffActive is set; since infiniteBuff keeps
                    // the frame loop from calling updateBuffTimers, this value is not counted down
                    // on this screen.
                    GameDataStore.get().putLong(buffId, 10L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            GameState.get().buffActive = true;
        } else {
            for (; index < GameState.get().buffIds.length; index++) {
                String buffId = GameState.get().buffIds[index];
                // Without the purchase, buffActive is set when any stored buff still has time, so
                // a buff saved with time left starts counting again; this branch never clears the
                // flag.
                if (GameDataStore.get().getLong(buffId) > 0.0F) {
                    GameState.get().buffActive = true;
                }
            }
        }
        // Makes updateBuffTimers update the labels on its next call instead of after a full
        // second.
        buffTimer = 1.0F;
    }

    /**
     * Builds the bottom row of six menu buttons, the gauge, the item slot, the skill reset button,
     * the battle panel and the skill bar, in the order WeaponSelectPanel needs.
     */
    public void initMenuBar() {
        c.a.a.z.a.k.q menuTable = new c.a.a.z.a.k.q();
        menuTable.b(0.0F, 0.0F, GameAssets.width, 90.0F);
        stage.a(menuTable);
        g.a_2 buttonStyle = new g.a_2();
        buttonStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("common_btn_dark"));
        buttonStyle.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("common_btn_brown"));
        buttonStyle.f = buttonStyle.b;
        menuButtonGroup = new c.a.a.z.a.k.b_2<>();
        menuButtonGroup.a(1);
        menuButtonGroup.c();
        menuButtonGroup.b(0);
        SoundManager.get().registerButtons(menuButtonGroup);
        // Shared by all six buttons. A play-locked account gets a message and nothing else
        // changes. When the tapped button's m0() is true, an open weapon menu dialog is dismissed
        // and the panel for that button is built on first use, opened and added to stage. btn4,
        // btn5 and btn6 are refused with a message, and f(false) is called on the button, when the
        // field exists and its mode is not 'W'; a null field lets them through.
        c.a.a.z.a.l.c_2 menuListener = new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                g button = (g) actor;
                String name = button.u();
                if (GameState.get().playLocked) {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.play.lock"));
                    return;
                }
                if (button.m0()) {
                    if (name != null) {
                        WeaponMenuDialog weaponMenu = (WeaponMenuDialog) UiHelper.dialogCache.b("weaponMenuDialog");
                        if (weaponMenu != null && weaponMenu.C() != null) {
                            weaponMenu.b((c.a.a.z.a.a_2) null);
                        }
                        if (name.equals("btn1")) {
                            MainScreen screen = MainScreen.this;
                            if (screen.upgradeScreen == null) {
                                screen.upgradeScreen = new UpgradeScreen(button, screen.menuBar);
                            }
                            MainScreen.this.upgradeScreen.open();
                            MainScreen.this.stage.a(MainScreen.this.upgradeScreen);
                        } else if (name.equals("btn2")) {
                            MainScreen screen = MainScreen.this;
                            if (screen.heroUpgradePanel == null) {
                                screen.heroUpgradePanel = new HeroUpgradePanel(button, screen.battleField);
                            }
                            MainScreen.this.heroUpgradePanel.open();
                            MainScreen.this.stage.a(MainScreen.this.heroUpgradePanel);
                        } else if (name.equals("btn3")) {
                            MainScreen screen = MainScreen.this;
                            if (screen.artifactScreen == null) {
                                screen.artifactScreen = new ArtifactScreen(button);
                            }
                            MainScreen.this.artifactScreen.open();
                            MainScreen.this.stage.a(MainScreen.this.artifactScreen);
                        } else if (name.equals("btn4")) {
                            HeroState field = MainScreen.this.battleField;
                            if (field != null && field.mode != 'W') {
                                UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.no.contents"));
                                button.f(false);
                            } else {
                                MainScreen screen = MainScreen.this;
                                if (screen.weaponSelectPanel == null) {
                                    screen.weaponSelectPanel = new BattleSelectScreen(button, screen.battleField);
                                }
                                BattleSelectScreen panel = MainScreen.this.weaponSelectPanel;
                                if (panel != null) {
                                    panel.open();
                                    MainScreen.this.stage.a(MainScreen.this.weaponSelectPanel);
                                }
                            }
                        } else if (name.equals("btn5")) {
                            HeroState field = MainScreen.this.battleField;
                            if (field != null && field.mode != 'W') {
                                UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.no.contents"));
                                button.f(false);
                            } else {
                                MainScreen screen = MainScreen.this;
                                if (screen.adventureScreen == null) {
                                    screen.adventureScreen = new AdventureScreen(button, screen.battleField);
                                }
                                MainScreen.this.adventureScreen.open();
                                MainScreen.this.stage.a(MainScreen.this.adventureScreen);
                            }
                        } else if (name.equals("btn6")) {
                            HeroState field = MainScreen.this.battleField;
                            if (field != null && field.mode != 'W') {
                                UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.no.contents"));
                                button.f(false);
                            } else {
                                MainScreen screen = MainScreen.this;
                                if (screen.shopMenu == null) {
                                    screen.shopMenu = new ShopScreen(button);
                                }
                                MainScreen.this.shopMenu.open();
                                MainScreen.this.stage.a(MainScreen.this.shopMenu);
                            }
                        }
                    }
                } else {
                    // When m0() is false, every panel whose C() is non-null is closed, not just
                    // this button's panel, and SoundManager is told the menu closed.
                    c.a.a.z.a.b_2 upgrade = MainScreen.this.upgradeScreen;
                    if (upgrade != null && upgrade.C() != null) {
                        MainScreen.this.upgradeScreen.close();
                    }
                    c.a.a.z.a.b_2 heroUpgrade = MainScreen.this.heroUpgradePanel;
                    if (heroUpgrade != null && heroUpgrade.C() != null) {
                        MainScreen.this.heroUpgradePanel.close();
                    }
                    c.a.a.z.a.b_2 weaponSelect = MainScreen.this.weaponSelectPanel;
                    if (weaponSelect != null && weaponSelect.C() != null) {
                        MainScreen.this.weaponSelectPanel.close();
                    }
                    c.a.a.z.a.b_2 adventure = MainScreen.this.adventureScreen;
                    if (adventure != null && adventure.C() != null) {
                        MainScreen.this.adventureScreen.close();
                    }
                    c.a.a.z.a.b_2 artifact = MainScreen.this.artifactScreen;
                    if (artifact != null && artifact.C() != null) {
                        MainScreen.this.artifactScreen.close();
                    }
                    c.a.a.z.a.b_2 shop = MainScreen.this.shopMenu;
                    if (shop != null && shop.C() != null) {
                        MainScreen.this.shopMenu.close();
                    }
                    SoundManager.get().onMenuClosed();
                }
            }
        };
        // Each name is both the button's key in the listener and the prefix for its icon
        // ("btn1Icon") and its text key ("menu.btn1").
        String[] buttonNames = {"btn1", "btn2", "btn3", "btn4", "btn5", "btn6"};
        for (int index = 0; index < buttonNames.length; index++) {
            String name = buttonNames[index];
            g button = new g(buttonStyle);
            button.a(name);
            c.a.a.z.a.b_2 icon = new f(UiHelper.getAtlas("icon").b(name + "Icon"));
            icon.b(28.0F, 20.0F);
            button.b(icon);
            c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(UiHelper.getText("menu." + name), UiHelper.getLabelStyle());
            label.e(1);
            // For any language other than "ko" the label sits at y 13 and gets h(0.92); for "ko"
            // it sits at y 12 with no h call.
            if (!GameDataStore.get().getLanguage().equals("ko")) {
                label.b(0.0F, 13.0F, 120.0F, 20.0F);
                label.h(0.92F);
            } else {
                label.b(0.0F, 12.0F, 120.0F, 20.0F);
            }
            button.b(label);
            c.a.a.z.a.k.c_2 cell = menuTable.d(button);
            cell.h(120.0F);
            cell.a(90.0F);
            button.b(menuListener);
            menuButtonGroup.a(button);
            // Only btn1 and btn4 carry badges: craftBadge, set by updateUpgradeBadges, and
            // alertBadge, set by updateAlerts. Both start with b(false).
            if (name.equals("btn1")) {
                craftBadge = new f(UiHelper.getAtlas("icon").b("Exclamation_mark"));
                craftBadge.b(false);
                craftBadge.b(90.0F, 45.0F);
                button.b(craftBadge);
            } else if (name.equals("btn4")) {
                alertBadge = new f(UiHelper.getAtlas("icon").b("Exclamation_mark"));
                alertBadge.b(false);
                alertBadge.b(90.0F, 45.0F);
                button.b(alertBadge);
            }
        }
        c.a.a.w.b_2 gaugeColor = new c.a.a.w.b_2();
        gaugeColor.a(0.0F, 0.55F, 0.8F, 1.0F);
        k.a_2 gaugeStyle = new k.a_2();
        // Both gauge drawables share one colour (0, 0.55, 0.8, 1); e is made the bar's width,
        // GameAssets.width - 44, and c zero wide, each 25 high, matching the bar's own width
        // below.
        gaugeStyle.e = UiHelper.createDrawable(GameAssets.width - 44, 25, gaugeColor);
        gaugeStyle.c = UiHelper.createDrawable(0, 25, gaugeColor);
        autoBattlePanel = new EnergyGauge(0.0F, 100.0F, 1.0F, false, gaugeStyle);
        autoBattlePanel.b(25.0F, 97.5F, GameAssets.width - 44.0F, 25.0F);
        g.a_2 itemSlotStyle = new g.a_2();
        itemSlotStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("item_frame_n"));
        itemSlotStyle.f = new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("item_frame_f"));
        itemSlot = new AutoPlayButton(itemSlotStyle);
        itemSlot.b(GameAssets.width - 65, 390.0F, 60.0F, 60.0F);
        g.a_2 slotButtonStyle = new g.a_2();
        slotButtonStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("item_frame_f"));
        slotButtonStyle.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("item_frame_n"));
        skillPanel = new SkillResetButton(slotButtonStyle);
        skillPanel.b(5.0F, 390.0F, 60.0F, 60.0F);
        // WeaponSelectPanel takes autoBattlePanel, menuButtonGroup, battleField, portalEffect and itemSlot, so all
        // of them must be built before this line.
        battlePanel = new WeaponSelectPanel(fieldContext, autoBattlePanel, menuButtonGroup, battleField, portalEffect, itemSlot);
        battlePanel.b(-10.0F, 130.0F, GameAssets.width + 20, 170.0F);
        menuBar = new MenuBar(battlePanel);
        menuBar.b(0.0F, 245.0F, GameAssets.width, 152.0F);
        stage.a(menuBar);
        stage.a(autoBattlePanel);
        stage.a(menuBar);
        stage.a(battlePanel);
        stage.a(itemSlot);
        stage.a(skillPanel);
    }

    /**
     * Order matters. battleField and portalEffect must exist before initMenuBar, because
     * WeaponSelectPanel takes both. initSideMenu attaches subMenu to battleField, and it must create
     * bossButton and the badges before the 'L' checks below use them.
     */
    @Override
    public void initScreen() {
        super.initScreen();
        setScreenType('M');
        GameState.get().setMainScreen(this);
        GameState.get().localMode = this.game.localMode;
        battleField = new BattleScreen(group, fieldContext, this);
        BattleScreen field = battleField;
        field.worldData = this.game.worldData;
        stage.a(field);
        GameState.get().setBattleField(battleField);
        portalEffect = new ElectricPortalEffect();
        initBase();
        initMenuBar();
        initSideMenu();
        initBuffPanel();
        // 'L' entry only. Everything here shares one try, so a failure at any step, such as a
        // fetched time that does not parse, skips every later step including startSession and the
        // account lock checks.
        if (entryType == 'L') {
            loadTimer = 0.0F;
            try {
                long now = Long.parseLong(TimeClient.get().fetchTime(UiHelper.timeSource));
                checkDailyState(true, now);
                // enhanceStoneTime is seeded with the fetched time only while it is still 0.
                if (GameDataStore.get().getLong("enhanceStoneTime") == 0L) {
                    GameDataStore.get().putLong("enhanceStoneTime", now);
                }
                String bossRewardDate = GameDataStore.get().getValue("bossRewardDate");
                // The boss badge appears when a reward date is stored, is not today, and lies less
                // than 259200 seconds (three days) back. A date of yesterday gives about 86400
                // seconds, so the badge is made; four days back does not. It goes on bossButton,
                // which initSideMenu has already made.
                if (!bossRewardDate.equals("") && !bossRewardDate.equals(UiHelper.formatDate(now, "yyyyMMdd"))
                        && (now - UiHelper.parseDate(bossRewardDate, "yyyyMMdd").getTimeInMillis()) / 1000L < 259200L
                        && bossBadge == null) {
                    bossBadge = new f(UiHelper.getAtlas("icon").b("notification_small_icon"));
                    bossBadge.b(40.0F, 40.0F);
                    if (bossButton != null) {
                        bossButton.b(bossBadge);
                    }
                }
                // weekReward is stored as day:time. A day of 7 or more means nothing is ready.
                // Otherwise it is ready when the stored time is 0, the day is 0, or more than a
                // day has passed by GameState.getCurrentTime(), not the fetched now: day 3 claimed
                // 30 hours ago gives 108000 seconds, above 86400, so it is ready.
                String[] weekReward = GameDataStore.get().getValue("weekReward").split(":");
                int rewardDay = Integer.parseInt(weekReward[0]);
                boolean weekRewardReady;
                if (rewardDay < 7) {
                    long lastReward = Long.parseLong(weekReward[1]);
                    if (lastReward == 0L || rewardDay == 0
                            || (GameState.get().getCurrentTime() - lastReward) / 1000L > 86400L) {
                        weekRewardReady = true;
                    } else {
                        weekRewardReady = false;
                    }
                } else {
                    weekRewardReady = false;
                }
                // eventBadge only receives b(true) here; when neither condition holds it keeps the
                // b(false) set in initSideMenu.
                if (weekRewardReady) {
                    eventBadge.b(true);
                } else if (UiHelper.hasEventReward()) {
                    eventBadge.b(true);
                }
                if (Integer.parseInt(GameDataStore.get().getValueOr("rouletteCnt", "0")) == 0 && rouletteState != null
                        && !rouletteState.equals("0")) {
                    rouletteBadge.b(true);
                }
                GameState.get().startSession();
                // First-run tutorial: tutorial state "1", guide key "first" and no batched hero.
                // Switching the key to "fNext" hands touches to handleTutorialTouch through
                // pendingRefresh.
                if (GameState.get().getMode().equals("1") && GameState.get().getGuideKey().equals("first")
                        && GameDataStore.get().getValue("batchHeroId").length() <= 0) {
                    GameState.get().setGuideKey("fNext");
                    HintPopup hint = GameState.get().getHintPopup();
                    hint.showMessage(2.0F, 380.0F, UiHelper.getText("msg.first.01"), 1);
                    UiHelper.pendingRefresh = true;
                    stage.a(hint);
                }
                // Lock accounts whose purchases or progress look tampered with.
                if (GameDataStore.get().getValue("userId").length() > 0 && !this.game.localMode) {
                    // With a stored order number and userMoney above 0, an order number not
                    // containing "GPA" locks the account. Without such an order, a player at level
                    // 250 or below is locked when gems reach 200000 or atkLevel reaches 30000.
                    // Locking sets playLocked and stores userLock as "true"; this screen never
                    // clears either.
                    String orderNo = GameDataStore.get().getValueOr("userOrderNo", "");
                    int userMoney = Integer.parseInt(GameDataStore.get().getValue("userMoney"));
                    if (orderNo != null && orderNo.length() > 0 && userMoney > 0) {
                        if (orderNo.indexOf("GPA") < 0) {
                            GameState.get().playLocked = true;
                            GameDataStore.get().putValue("userLock", "true");
                        }
                    } else if (GameState.get().getLevel() <= 250) {
                        if (Double.parseDouble(GameDataStore.get().getGem(false)) >= 200000.0) {
                            GameState.get().playLocked = true;
                            GameDataStore.get().putValue("userLock", "true");
                        }
                        if (Integer.parseInt(GameDataStore.get().getValueOr("atkLevel", "1")) >= 30000) {
                            GameState.get().playLocked = true;
                            GameDataStore.get().putValue("userLock", "true");
                        }
                    }
                }
                boolean localMode = GameState.get().localMode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables the skill bar when one exists.
     */
    public void enableMenuBar() {
        MenuBar bar = menuBar;
        if (bar != null) {
            bar.enable();
        }
    }

    /**
     * Ends the gauge drain through endDrain; a gauge not built yet is skipped.
     */
    public void stopGauge() {
        if (autoBattlePanel != null) {
            autoBattlePanel.endDrain();
        }
    }

    /**
     * Eight side buttons share one guard: a tap is ignored while menuButtonGroup.b() is above -1. Most of
     * them also refuse a locked account.
     */
    public void initSideMenu() {
        subMenu = new c.a.a.z.a.k.q();
        subMenu.b(GameAssets.width - 65, 797.0F, 65.0F, 300.0F);
        // Rank needs stage 200, then an unlocked account, then a userId unless the game runs in
        // local mode; without a userId the cached "languageDialog" opens after onKeyChar('N')
        // instead. Only after that is the ranking shown, and only while the platform is online.
        c.a.a.z.a.b_2 rankButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subRank")));
        rankButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                if (GameDataStore.get().getStage() < 200) {
                    RewardDialog toast = UiHelper.getToast();
                    toast.setMessage(UiHelper.formatText("label.stage.lock", "200"));
                    MainScreen.this.stage.a(toast);
                    return;
                }
                if (GameState.get().playLocked) {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.play.lock"));
                    return;
                }
                if (GameDataStore.get().getValue("userId").length() == 0 && !MainScreen.this.game.localMode) {
                    CouponDialog languageDialog = (CouponDialog) UiHelper.dialogCache.b("languageDialog");
                    if (languageDialog == null) {
                        z.d style = new z.d();
                        style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                                com.badlogic.gdx.graphics.g2d.c_2.class);
                        style.d = UiHelper.getDimDrawable();
                        languageDialog = new CouponDialog("", style, MainScreen.this.game.startScreenName);
                        UiHelper.dialogCache.b("languageDialog", languageDialog);
                    }
                    languageDialog.onKeyChar('N');
                    languageDialog.a(MainScreen.this.stage, null);
                    languageDialog.b(GameAssets.width / 2 - 250, GameAssets.height / 2 - 200, 500.0F, 400.0F);
                    return;
                }
                if (UiHelper.platform.isOnline()) {
                    UiHelper.showRanking(MainScreen.this.stage, 'W');
                } else {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.connection"));
                }
            }
        });
        // Quest rewards are cached as "questDialog"; onShow is called on every tap, including when
        // the cached instance is reused.
        g questButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subQuest")));
        questButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                if (GameState.get().playLocked) {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.play.lock"));
                    return;
                }
                QuestRewardPopup questDialog = (QuestRewardPopup) UiHelper.dialogCache.b("questDialog");
                if (questDialog == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                            com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    questDialog = new QuestRewardPopup("", style);
                    UiHelper.dialogCache.b("questDialog", questDialog);
                }
                questDialog.onShow();
                questDialog.a(MainScreen.this.stage, null);
                questDialog.b(GameAssets.width / 2 - 300, GameAssets.height / 2 - 400, 600.0F, 800.0F);
            }
        });
        questBadge = new f(UiHelper.getAtlas("icon").b("notification_small_icon"));
        questBadge.b(false);
        questBadge.b(40.0F, 40.0F);
        questButton.b(questBadge);
        g itemButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subItem")));
        itemButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                // Like the event and idle buttons, the item button has no playLocked check.
                // refresh is called before each display.
                InventoryPopup inventory = (InventoryPopup) UiHelper.dialogCache.b("itemDialog");
                if (inventory == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                            com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    inventory = new InventoryPopup("", style);
                    UiHelper.dialogCache.b("itemDialog", inventory);
                }
                inventory.refresh();
                inventory.a(MainScreen.this.stage, null);
                inventory.b(GameAssets.width / 2 - 280, GameAssets.height / 2 - 350, 560.0F, 700.0F);
            }
        });
        itemBadge = new f(UiHelper.getAtlas("icon").b("notification_small_icon"));
        itemBadge.b(false);
        itemBadge.b(40.0F, 40.0F);
        itemButton.b(itemBadge);
        // Boss checks run in this order: the menu guard, stage 250, field mode 'W', play lock,
        // online state, then userId. Unlike rank, a missing userId sends the player to the
        // language dialog even in local mode.
        bossButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subBoss")));
        bossButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                if (GameDataStore.get().getStage() < 250) {
                    RewardDialog toast = UiHelper.getToast();
                    toast.setMessage(UiHelper.formatText("label.stage.lock", "250"));
                    MainScreen.this.stage.a(toast);
                    return;
                }
                HeroState field = MainScreen.this.battleField;
                if (field != null && field.mode != 'W') {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.no.contents"));
                    return;
                }
                if (GameState.get().playLocked) {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.play.lock"));
                    return;
                }
                if (UiHelper.platform.isOnline()) {
                    if (GameDataStore.get().getValue("userId").length() == 0) {
                        CouponDialog languageDialog = (CouponDialog) UiHelper.dialogCache.b("languageDialog");
                        if (languageDialog == null) {
                            z.d style = new z.d();
                            style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                                    com.badlogic.gdx.graphics.g2d.c_2.class);
                            style.d = UiHelper.getDimDrawable();
                            languageDialog = new CouponDialog("", style, MainScreen.this.game.startScreenName);
                            UiHelper.dialogCache.b("languageDialog", languageDialog);
                        }
                        languageDialog.onKeyChar('N');
                        languageDialog.a(MainScreen.this.stage, null);
                        languageDialog.b(GameAssets.width / 2 - 250, GameAssets.height / 2 - 200, 500.0F, 400.0F);
                        return;
                    }
                    // Opening the boss menu removes the pending-reward badge through M() and drops
                    // the field to null, and a "boss" guide key is cleared along with M() on the
                    // hint.
                    c.a.a.z.a.b_2 badge = MainScreen.this.bossBadge;
                    if (badge != null) {
                        badge.M();
                        MainScreen.this.bossBadge = null;
                    }
                    if (GameState.get().getGuideKey().equals("boss")) {
                        GameState.get().setGuideKey("");
                        GameState.get().getHintPopup().M();
                    }
                    // bossTime marks the start of the last boss day. A nonzero value less than a
                    // day old opens the dialog at once; otherwise server time is fetched first.
                    // Example: bossTime 0 always takes the server path.
                    long bossTime = Long.parseLong(GameDataStore.get().getValueOr("bossTime", "0"));
                    if ((GameState.get().getCurrentTime() - bossTime) / 1000L < 86400L && bossTime != 0L) {
                        BossScreen bossDialog = (BossScreen) UiHelper.dialogCache.b("bossBattleDialog");
                        if (bossDialog == null) {
                            z.d style = new z.d();
                            style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                                    com.badlogic.gdx.graphics.g2d.c_2.class);
                            style.d = UiHelper.getDimDrawable();
                            bossDialog = new BossScreen("", style, MainScreen.this.battleField);
                            UiHelper.dialogCache.b("bossBattleDialog", bossDialog);
                        }
                        bossDialog.onShow();
                        bossDialog.a(MainScreen.this.stage, null);
                        bossDialog.b(GameAssets.width / 2 - 320, GameAssets.height / 2 - 500, 640.0F, 1000.0F);
                    } else {
                        // The daily boss reset needs the server time first.
                        LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
                        loadingDialog.setMessage(UiHelper.getText("other.wait"));
                        MainScreen.this.stage.a(loadingDialog);
                        ResultCallback callback = new ResultCallback() {
                            @Override
                            public void onSuccess(final String result) {
                                // The server result is handled inside a Runnable passed to
                                // c.a.a.i.a.a. The loading dialog is closed first, and a null
                                // result stops there with no dialog.
                                c.a.a.i.a.a(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiHelper.getLoadingDialog().close();
                                        String serverTime = result;
                                        if (serverTime != null) {
                                            try {
                                                UiHelper.setServerTime(serverTime);
                                                long now = Long.parseLong(serverTime);
                                                long lastBossTime = Long.parseLong(GameDataStore.get()
                                                        .getValue("bossTime"));
                                                // When a day has passed since the stored bossTime,
                                                // it is replaced by the start of the server day
                                                // (toDateMillis with "yyyy-MM-dd") and bossCnt 3,
                                                // bossScore 0 and bossAdsCnt 0 are stored; the
                                                // dialog opens in both cases.
                                                if ((GameState.get().getCurrentTime() - lastBossTime) / 1000L >= 86400L) {
                                                    GameDataStore.get()
                                                            .putValues("bossTime", Long.toString(UiHelper.toDateMillis(now, "yyyy-MM-dd")),
                                                            "bossCnt", "3", "bossScore", "0");
                                                    GameDataStore.get().putValue("bossAdsCnt", "0");
                                                }
                                                BossScreen bossDialog = (BossScreen) UiHelper.dialogCache.b("bossBattleDialog");
                                                if (bossDialog == null) {
                                                    z.d style = new z.d();
                                                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                                                            com.badlogic.gdx.graphics.g2d.c_2.class);
                                                    style.d = UiHelper.getDimDrawable();
                                                    bossDialog = new BossScreen("", style, MainScreen.this.battleField);
                                                    UiHelper.dialogCache.b("bossBattleDialog", bossDialog);
                                                }
                                                bossDialog.onShow();
                                                bossDialog.a(MainScreen.this.stage, null);
                                                bossDialog.b(GameAssets.width / 2 - 320,
                                                        GameAssets.height / 2 - 500, 640.0F, 1000.0F);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String message) {
                                // On failure the loading dialog is not closed; it shows the
                                // error.again text.
                                UiHelper.getLoadingDialog().showError(UiHelper.getText("error.again"));
                            }
                        };
                        UiHelper.platform.requestServerTime(callback);
                    }
                    return;
                }
                UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.connection"));
            }
        });
        g eventButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subEvent")));
        eventButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                EventPopup eventPopup = (EventPopup) UiHelper.dialogCache.b("eventDialog");
                if (eventPopup == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                            com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    // EventPopup and RoulettePopup are given their own badge, and TimeRewardPopup
                    // gets timeBadge, so each dialog holds the badge for its button.
                    eventPopup = new EventPopup("", style, MainScreen.this.eventBadge);
                    UiHelper.dialogCache.b("eventDialog", eventPopup);
                }
                eventPopup.onShow();
                eventPopup.a(MainScreen.this.stage, null);
                eventPopup.b(GameAssets.width / 2 - 300, GameAssets.height / 2 - 450, 600.0F, 900.0F);
            }
        });
        eventBadge = new f(UiHelper.getAtlas("icon").b("notification_small_icon"));
        eventBadge.b(false);
        eventBadge.b(40.0F, 40.0F);
        eventButton.b(eventBadge);
        g rouletteButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subRoulette")));
        rouletteButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                if (GameState.get().playLocked) {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.play.lock"));
                    return;
                }
                RoulettePopup roulette = (RoulettePopup) UiHelper.dialogCache.b("rouletteDialog");
                if (roulette == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                            com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    roulette = new RoulettePopup("", style, MainScreen.this.rouletteBadge);
                    UiHelper.dialogCache.b("rouletteDialog", roulette);
                }
                roulette.onShow();
                roulette.a(MainScreen.this.stage, null);
                roulette.b(GameAssets.width / 2 - 300, GameAssets.height / 2 - 250, 600.0F, 600.0F);
            }
        });
        rouletteBadge = new f(UiHelper.getAtlas("icon").b("notification_small_icon"));
        rouletteBadge.b(false);
        rouletteBadge.b(40.0F, 40.0F);
        rouletteButton.b(rouletteBadge);
        g timeButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subTime")));
        timeButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                if (GameState.get().playLocked) {
                    UiHelper.showMessage(MainScreen.this.stage, UiHelper.getText("error.play.lock"));
                    return;
                }
                TimeRewardPopup timeReward = (TimeRewardPopup) UiHelper.dialogCache.b("timeRewardDialog");
                if (timeReward == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                            com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    timeReward = new TimeRewardPopup("", style, MainScreen.this.timeBadge);
                    UiHelper.dialogCache.b("timeRewardDialog", timeReward);
                }
                timeReward.onShow();
                timeReward.a(MainScreen.this.stage, null);
                timeReward.b(GameAssets.width / 2 - 220, GameAssets.height / 2 - 270, 440.0F, 540.0F);
            }
        });
        timeBadge = new com.badlogic.gdx.scenes.scene2d.ui.Image(UiHelper.getAtlas("icon").b("notification_small_icon"));
        timeBadge.b(false);
        timeBadge.b(40.0F, 40.0F);
        timeButton.b(timeBadge);
        // The idle dialog's style has no dim drawable; a black drawable the size of the screen is
        // passed to its a instead, and its bounds cover the whole screen.
        c.a.a.z.a.b_2 idleButton = new g(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("subIdle")));
        idleButton.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                if (MainScreen.this.menuButtonGroup.b() > -1) {
                    return;
                }
                IdleDialog idleDialog = (IdleDialog) UiHelper.dialogCache.b("idleDialog");
                if (idleDialog == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                            com.badlogic.gdx.graphics.g2d.c_2.class);
                    idleDialog = new IdleDialog("", style);
                    idleDialog.a(UiHelper.createDrawable(GameAssets.width, GameAssets.height,
                            new c.a.a.w.b_2(0.0F, 0.0F, 0.0F, 1.0F)));
                    UiHelper.dialogCache.b("idleDialog", idleDialog);
                }
                idleDialog.onShow();
                idleDialog.a(MainScreen.this.stage, null);
                idleDialog.b(0.0F, 0.0F, GameAssets.width, GameAssets.height);
            }
        });
        // Every side cell gets 55 through h and a; all but the last (idle) cell also get c(3.0F)
        // and i(), and cells are added in button order from rank to idle.
        c.a.a.z.a.k.c_2 rankCell = subMenu.d(rankButton);
        rankCell.h(55.0F);
        rankCell.a(55.0F);
        rankCell.c(3.0F);
        rankCell.i();
        c.a.a.z.a.k.c_2 questCell = subMenu.d(questButton);
        questCell.h(55.0F);
        questCell.a(55.0F);
        questCell.c(3.0F);
        questCell.i();
        c.a.a.z.a.k.c_2 itemCell = subMenu.d(itemButton);
        itemCell.h(55.0F);
        itemCell.a(55.0F);
        itemCell.c(3.0F);
        itemCell.i();
        c.a.a.z.a.k.c_2 bossCell = subMenu.d(bossButton);
        bossCell.h(55.0F);
        bossCell.a(55.0F);
        bossCell.c(3.0F);
        bossCell.i();
        c.a.a.z.a.k.c_2 eventCell = subMenu.d(eventButton);
        eventCell.h(55.0F);
        eventCell.a(55.0F);
        eventCell.c(3.0F);
        eventCell.i();
        c.a.a.z.a.k.c_2 rouletteCell = subMenu.d(rouletteButton);
        rouletteCell.h(55.0F);
        rouletteCell.a(55.0F);
        rouletteCell.c(3.0F);
        rouletteCell.i();
        c.a.a.z.a.k.c_2 timeCell = subMenu.d(timeButton);
        timeCell.h(55.0F);
        timeCell.a(55.0F);
        timeCell.c(3.0F);
        timeCell.i();
        c.a.a.z.a.k.c_2 idleCell = subMenu.d(idleButton);
        idleCell.h(55.0F);
        idleCell.a(55.0F);
        battleField.b(subMenu);
        // The quest book exists only when a main quest id is set; updateQuestBadges and the tap
        // code depend on this by checking it for null first.
        if (GameState.get().getMainQuestId().length() > 0) {
            questBook = new QuestMessageWidget(220, 70);
            questBook.b(0.0F, 1062.0F, 220.0F, 70.0F);
            questBook.refreshQuest();
            stage.a(questBook);
            questBook.b(new c.a.a.z.a.l.d() {
                @Override
                public void b(c.a.a.z.a.f event, float x, float y) {
                    if (MainScreen.this.menuButtonGroup.b() > -1) {
                        return;
                    }
                    try {
                        // A tap does nothing once the book's chain has ended; the cached
                        // "mainQuestDialog" is given the book itself.
                        if (!MainScreen.this.questBook.visibleFlag) {
                            MainQuestDialog mainQuestDialog = (MainQuestDialog) UiHelper.dialogCache.b("mainQuestDialog");
                            if (mainQuestDialog == null) {
                                z.d style = new z.d();
                                style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                                        com.badlogic.gdx.graphics.g2d.c_2.class);
                                style.d = UiHelper.getDimDrawable();
                                mainQuestDialog = new MainQuestDialog("", style, MainScreen.this.questBook);
                                UiHelper.dialogCache.b("mainQuestDialog", mainQuestDialog);
                            }
                            mainQuestDialog.onShow();
                            mainQuestDialog.a(MainScreen.this.stage, null);
                            // The dialog starts at x -200 with y taken from questBook.H() minus
                            // 445, and the move below keeps the same H() while x goes to 0 over
                            // 0.3.
                            mainQuestDialog.b(-200.0F, MainScreen.this.questBook.H() - 445.0F, 400.0F, 450.0F);
                            // Slide the dialog in from the left edge.
                            c.a.a.z.a.j.f slideIn = c.a.a.z.a.j.a_2.a(c.a.a.z.a.j.f.class);
                            if (slideIn != null) {
                                slideIn.a(0.0F, mainQuestDialog.H());
                                slideIn.b(0.3F);
                                slideIn.a(com.badlogic.gdx.math.f.a);
                                mainQuestDialog.a(slideIn);
                            }
                            // In tutorial mode "1" the hint gets M() once the dialog is shown.
                            if (GameState.get().getMode().equals("1")) {
                                GameState.get().getHintPopup().M();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Forwards to the skill reset button's refresh; a null button is skipped.
     */
    public void refreshHud() {
        SkillResetButton button = skillPanel;
        if (button != null) {
            button.refresh();
        }
    }

    /**
     * Sets the auto-play button's time to 0; a null slot is skipped.
     */
    public void resetItemSlot() {
        AutoPlayButton slot = itemSlot;
        if (slot != null) {
            slot.setAutoTime(0.0F);
        }
    }

    /**
     * Returns false, and so stops the touch, while the exit, idle reward or attendance dialog is
     * open. Otherwise, in tutorial mode "1" with guide key "fNext", hint.messageStyle is the step
     * number and each touch moves it on; in any other state this returns true.
     */
    public boolean handleTutorialTouch() {
        BasePopup exitDialog = UiHelper.dialogCache.b("exitDialog");
        if (exitDialog != null && exitDialog.C() != null) {
            return false;
        }
        c.a.a.z.a.b_2 idleReward = (RewardPopup) UiHelper.dialogCache.b("idleRewardDialog");
        if (idleReward != null && idleReward.C() != null) {
            return false;
        }
        c.a.a.z.a.b_2 attendance = (AttendanceDialog) UiHelper.dialogCache.b("attendanceDialog");
        if (attendance != null && attendance.C() != null) {
            return false;
        }
        String tutorialState = GameState.get().getMode();
        String guideKey = GameState.get().getGuideKey();
        HintPopup hint = GameState.get().getHintPopup();
        if (tutorialState.equals("1") && guideKey.equals("fNext")) {
            int step = hint.messageStyle;
            // Step 1 moves the hint near the centre and shows the second message with step value
            // 2.
            if (step == 1) {
                hint.showAt(GameAssets.width / 2 - 25, GameAssets.height / 2 + 50);
                hint.showMessage(2.0F, 380.0F, UiHelper.getText("msg.first.02"), 2);
                stage.a(hint);
            } else if (step <= 7) {
                if (step == 2) {
                    hint.showMessage(2.0F, 380.0F, UiHelper.getText("msg.first.03"), hint.messageStyle);
                } else {
                    hint.showArrow = false;
                }
                hint.messageStyle++;
                battlePanel.handleTouch(touchPoint, true);
            } else if (step == 8) {
                hint.showAt(GameAssets.width - 70, 370.0F);
                hint.showMessage(2.0F, 380.0F, UiHelper.getText("msg.first.04"), ++hint.messageStyle);
            } else if (step == 9) {
                // Steps 9, 10, 12 and 14 only move on when the touch lands inside the hint. Step 9
                // calls f(true) on the item slot; steps 10, 12 and 14 call M() on the hint and
                // return false. Other steps, such as 11 and 13, fall through and return true.
                if (isTouchInside(hint)) {
                    if (itemSlot != null) {
                        itemSlot.f(true);
                    }
                    hint.showAt(150.0F, 5.0F);
                    hint.showMessage(2.0F, 380.0F, UiHelper.getText("msg.first.05"), ++hint.messageStyle);
                }
            } else if (step == 10) {
                if (isTouchInside(hint)) {
                    hint.M();
                    hint.messageStyle++;
                    return false;
                }
            } else if (step == 12) {
                if (isTouchInside(hint)) {
                    hint.M();
                    hint.messageStyle++;
                    return false;
                }
            } else if (step == 14 && isTouchInside(hint)) {
                hint.M();
                hint.messageStyle++;
                return false;
            }
        }
        return true;
    }

    /**
     * Updates weapon levels on the battle panel and, when built, the shop, then shows a hint
     * naming the weapon for the stage band the level falls into.
     */
    public void onMilestoneReached(long level) {
        WeaponSelectPanel panel = battlePanel;
        if (panel != null) {
            panel.updateWeaponLevel(level);
        }
        if (shopMenu != null) {
            GameState.get().refreshShop();
            shopMenu.updateWeaponLevel(level);
        }
        String weaponName;
        // The first of unlockStages[1] to [4] that level does not exceed picks the guide key and
        // weapon text. Example: with unlockStages[1] at 50 and [2] at 150, level 120 picks
        // weapon2. Above unlockStages[4] the guide key is unchanged and the name is empty, yet the
        // hint still shows.
        if (level <= GameState.get().unlockStages[1]) {
            GameState.get().setGuideKey("weapon1");
            weaponName = UiHelper.getText("weapon.m");
        } else if (level <= GameState.get().unlockStages[2]) {
            GameState.get().setGuideKey("weapon2");
            weaponName = UiHelper.getText("weapon.d");
        } else if (level <= GameState.get().unlockStages[3]) {
            GameState.get().setGuideKey("weapon3");
            weaponName = UiHelper.getText("weapon.e");
        } else if (level <= GameState.get().unlockStages[4]) {
            GameState.get().setGuideKey("weapon4");
            weaponName = UiHelper.getText("weapon.p");
        } else {
            weaponName = "";
        }
        HintPopup hint = GameState.get().getHintPopup();
        hint.show(GameAssets.width - 95, 5.0F, false);
        hint.showMessage(2.0F, 380.0F, UiHelper.formatText("msg.weapon.01", weaponName), 0);
        stage.a(hint);
    }

    /**
     * Passes visible to portalEffect.b; a null effect is skipped.
     */
    public void showHeroPanel(boolean visible) {
        c.a.a.z.a.b_2 effect = portalEffect;
        if (effect != null) {
            effect.b(visible);
        }
    }

    /**
     * Passes visible to the skill reset button's b; a null button is skipped.
     */
    public void showStageMenu(boolean visible) {
        c.a.a.z.a.b_2 button = skillPanel;
        if (button != null) {
            button.b(visible);
        }
    }

    // Back (4) or Delete (67): close the top-most dialog or panel, else open the exit dialog.
    @Override
    public boolean b(int keycode) {
        // backPressed is set before any early return and this method never clears it, so while it
        // stays true further key events do nothing.
        if ((keycode == 4 || keycode == 67) && !backPressed) {
            boolean weaponMenuOpen = true;
            backPressed = true;
            // While loading, or while the loading dialog is open, the press is used up with
            // nothing closed.
            if (UiHelper.isLoading) {
                return false;
            }
            c.a.a.z.a.b_2 loadingOverlay = UiHelper.loadingDialog;
            if (loadingOverlay != null && loadingOverlay.C() != null) {
                return false;
            }
            // A box reward dialog that is still opening takes the press with nothing closed, as
            // does an open idle reward dialog further down.
            if (UiHelper.dialogCache.b("boxRewardDialog") != null && UiHelper.dialogCache.b("boxRewardDialog").C() != null
                    && ((BoxPanel) UiHelper.dialogCache.b("boxRewardDialog")).opening) {
                return false;
            }
            if (UiHelper.dialogCache.b("itemDialog") != null && UiHelper.dialogCache.b("itemDialog").C() != null) {
                InventoryPopup inventory = (InventoryPopup) UiHelper.dialogCache.b("itemDialog");
                c.a.a.z.a.b_2 subDialog = inventory.itemDetail;
                if (subDialog != null && subDialog.C() != null) {
                    inventory.itemDetail.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            // fairyAdsDialog is never stored in UiHelper.dialogCache, so the registry scan below
            // cannot find it; it needs this separate check.
            c.a.a.z.a.b_2 fairyDialog = fairyAdsDialog;
            if (fairyDialog != null && fairyDialog.C() != null) {
                fairyAdsDialog.b((c.a.a.z.a.a_2) null);
                return false;
            }
            if (UiHelper.dialogCache.b("weaponInfoDialog") != null && UiHelper.dialogCache.b("weaponInfoDialog").C() != null) {
                WeaponEnhanceWindow weaponInfo = (WeaponEnhanceWindow) UiHelper.dialogCache.b("weaponInfoDialog");
                c.a.a.z.a.b_2 subDialog = weaponInfo.resultPopup;
                // A result popup with closeLocked set keeps the press from doing anything;
                // otherwise only the popup closes and the weapon info dialog stays open.
                if (subDialog != null && subDialog.C() != null) {
                    BasePopup infoSubDialog = weaponInfo.resultPopup;
                    if (infoSubDialog.closeLocked) {
                        return false;
                    }
                    infoSubDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            if (UiHelper.dialogCache.b("idleRewardDialog") != null && UiHelper.dialogCache.b("idleRewardDialog").C() != null) {
                return false;
            }
            // Inside the boss dialog the rank dialog closes first, then the confirm dialog; if
            // neither is open the scan below closes whatever open dialog it meets first.
            if (UiHelper.dialogCache.b("bossBattleDialog") != null && UiHelper.dialogCache.b("bossBattleDialog").C() != null) {
                RankPopup rankDialog = (RankPopup) UiHelper.dialogCache.b("rankDialog");
                if (rankDialog != null && rankDialog.C() != null) {
                    rankDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
                PromptPopup confirmDialog = (PromptPopup) UiHelper.dialogCache.b("confirmDialog");
                if (confirmDialog != null && confirmDialog.C() != null) {
                    confirmDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            // A spinning roulette takes the press with nothing closed.
            if (UiHelper.dialogCache.b("rouletteDialog") != null && UiHelper.dialogCache.b("rouletteDialog").C() != null
                    && ((RoulettePopup) UiHelper.dialogCache.b("rouletteDialog")).spinning) {
                return false;
            }
            // An open weapon menu is skipped in the scan, so every other open cached dialog closes
            // before it.
            if (UiHelper.dialogCache.b("weaponMenuDialog") == null || UiHelper.dialogCache.b("weaponMenuDialog").C() == null) {
                weaponMenuOpen = false;
            }
            // Closes at most one dialog per press: the first open one in the key order of
            // dialogCache.j(), or its parentPopup first when that is open. Example: an open quest
            // dialog whose parentPopup is open closes that one on the first press and the quest
            // dialog on the next.
            com.badlogic.gdx.utils.a0.c_2<String> keys = UiHelper.dialogCache.j();
            keys.iterator_2();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("weaponMenuDialog") && weaponMenuOpen) {
                    continue;
                }
                BasePopup dialog = UiHelper.dialogCache.b(key);
                if (dialog != null && dialog.C() != null) {
                    c.a.a.z.a.b_2 childDialog = dialog.parentPopup;
                    if (childDialog != null && childDialog.C() != null) {
                        dialog.parentPopup.b((c.a.a.z.a.a_2) null);
                        return false;
                    }
                    dialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            if (weaponMenuOpen && UiHelper.dialogCache.b("weaponMenuDialog") != null
                    && UiHelper.dialogCache.b("weaponMenuDialog").C() != null) {
                if (UiHelper.dialogCache.b("weaponMenuDialog").parentPopup != null
                        && UiHelper.dialogCache.b("weaponMenuDialog").parentPopup.C() != null) {
                    UiHelper.dialogCache.b("weaponMenuDialog").parentPopup.b((c.a.a.z.a.a_2) null);
                    return false;
                }
                UiHelper.dialogCache.b("weaponMenuDialog").b((c.a.a.z.a.a_2) null);
                return false;
            }
            // Panel sub-dialogs are checked only for panels whose K() is true, in the order
            // upgrade, weapon select, adventure, hero upgrade and shop, and only one sub-dialog
            // closes per press.
            c.a.a.z.a.b_2 upgrade = upgradeScreen;
            if (upgrade != null && upgrade.K()) {
                c.a.a.z.a.b_2 subDialog = upgradeScreen.subDialog;
                if (subDialog != null && subDialog.C() != null) {
                    upgradeScreen.subDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            c.a.a.z.a.b_2 weaponSelect = weaponSelectPanel;
            if (weaponSelect != null && weaponSelect.K()) {
                c.a.a.z.a.b_2 infoDialog = weaponSelectPanel.minerUpgradePopup;
                if (infoDialog != null && infoDialog.C() != null) {
                    weaponSelectPanel.minerUpgradePopup.b((c.a.a.z.a.a_2) null);
                    return false;
                }
                c.a.a.z.a.b_2 confirmDialog = weaponSelectPanel.popupDialog;
                if (confirmDialog != null && confirmDialog.C() != null) {
                    weaponSelectPanel.popupDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            c.a.a.z.a.b_2 adventure = this.adventureScreen;
            if (adventure != null && adventure.K()) {
                c.a.a.z.a.b_2 infoDialog = this.adventureScreen.jungleDialog;
                if (infoDialog != null && infoDialog.C() != null) {
                    this.adventureScreen.jungleDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
                c.a.a.z.a.b_2 confirmDialog = this.adventureScreen.bonusDialog;
                if (confirmDialog != null && confirmDialog.C() != null) {
                    this.adventureScreen.bonusDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
                c.a.a.z.a.b_2 rewardDialog = this.adventureScreen.rewardDialog;
                if (rewardDialog != null && rewardDialog.C() != null) {
                    this.adventureScreen.rewardDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            c.a.a.z.a.b_2 heroUpgrade = heroUpgradePanel;
            if (heroUpgrade != null && heroUpgrade.K()) {
                c.a.a.z.a.b_2 infoDialog = heroUpgradePanel.heroInfoDialog;
                if (infoDialog != null && infoDialog.C() != null) {
                    heroUpgradePanel.heroInfoDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
                c.a.a.z.a.b_2 confirmDialog = heroUpgradePanel.evolveDialog;
                if (confirmDialog != null && confirmDialog.C() != null) {
                    heroUpgradePanel.evolveDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
                c.a.a.z.a.b_2 rewardDialog = heroUpgradePanel.detailDialog;
                if (rewardDialog != null && rewardDialog.C() != null) {
                    heroUpgradePanel.detailDialog.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            c.a.a.z.a.b_2 shop = shopMenu;
            if (shop != null && shop.K()) {
                c.a.a.z.a.b_2 subDialog = shopMenu.infoWindow;
                if (subDialog != null && subDialog.C() != null) {
                    shopMenu.infoWindow.b((c.a.a.z.a.a_2) null);
                    return false;
                }
            }
            // With no dialog left, the group's current button gets f(false) when its m0() is true.
            g checked = menuButtonGroup.a();
            if (checked != null && checked.m0()) {
                checked.f(false);
                return false;
            }
            // Last, the exit dialog toggles: an open one is closed, otherwise it is built once as
            // a PausePopup cached under "exitDialog", given onShow, and added with bounds of 440
            // by 300 around the centre.
            BasePopup exitDialog = UiHelper.dialogCache.b("exitDialog");
            if (exitDialog != null && exitDialog.C() != null) {
                exitDialog.b((c.a.a.z.a.a_2) null);
            } else {
                if (exitDialog == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                            com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    PausePopup newExitDialog = new PausePopup("", style);
                    UiHelper.dialogCache.b("exitDialog", newExitDialog);
                    exitDialog = newExitDialog;
                }
                exitDialog.onShow();
                exitDialog.a(stage, null);
                exitDialog.b(GameAssets.width / 2 - 220, GameAssets.height / 2 - 150, 440.0F, 300.0F);
            }
        }
        // Always returns false, whether or not the key was handled.
        return false;
    }

    /**
     * Only the "shopMenu" key has any effect, and only after the shop panel has been built.
     */
    public void refreshMenu(String key, String value) {
        if (key.equals("shopMenu")) {
            ShopScreen shop = shopMenu;
            if (shop != null) {
                shop.refreshShopButtons();
            }
        }
    }

    /**
     * Renders the field by mode: 'L' (lava) with its scrolling map set up draws the lava map, 'P'
     * the phoenix map, and anything else the background only. The poll updates share one try, so
     * one failing poll skips the rest for this frame but not the rendering.
     */
    @Override
    public void a(float delta) {
        super.a(delta);
        // The field picture is drawn with game.batch between o() and l(), before renderOverlay and
        // the stage update.
        game.batch.o();
        BattleScreen field = battleField;
        if (field.mode == 'L' && field.scrollingMap) {
            field.drawLavaMap(game.batch, delta);
        } else {
            BattleScreen currentField = battleField;
            if (currentField.mode == 'P') {
                currentField.drawPhoenixMap(game.batch, delta);
            } else {
                com.badlogic.gdx.graphics.g2d.o background = currentField.backgroundSprite;
                if (background != null) {
                    game.batch.a(background, -5.0F, 280.0F, 730.0F, 910.0F);
                }
            }
        }
        game.batch.l();
        renderOverlay();
        stage.d(delta);
        stage.u();
        try {
            // Buff countdown is left out once shoppack2 has made the buffs permanent.
            if (!infiniteBuff) {
                updateBuffTimers(delta);
            }
            updateAlerts(delta);
            updateQuestBadges(delta);
            updateUpgradeBadges(delta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the skill bar. Hiding it in field mode 'L' or 'P' moves three skill slots
     * onto the stage so they stay on screen; showing it again moves them back into the bar. With
     * refresh, the bar is also enabled or disabled for the mode.
     */
    public void setHudMode(boolean visible, boolean refresh) {
        MenuBar bar = menuBar;
        if (bar != null) {
            if (visible) {
                // Slots moved out by an earlier hide go back into menuBar at y 56: slot 2 at x
                // 165, slot 5 at x 640, slot 1 at x 90. A null skills array or a null slots[5]
                // leaves them where they are.
                if (bar.slotsDetached) {
                    SkillCooldown[] slots = bar.skills;
                    if (slots != null && slots[5] != null) {
                        c.a.a.z.a.b_2 thirdSlot = slots[2];
                        c.a.a.z.a.b_2 sixthSlot = slots[5];
                        c.a.a.z.a.b_2 secondSlot = slots[1];
                        thirdSlot.b(165.0F, 56.0F);
                        sixthSlot.b(640.0F, 56.0F);
                        secondSlot.b(90.0F, 56.0F);
                        menuBar.b(thirdSlot);
                        menuBar.b(sixthSlot);
                        menuBar.b(secondSlot);
                    }
                }
                if (!menuBar.K()) {
                    menuBar.b(true);
                }
            } else {
                bar.b(false);
                // In modes 'L' and 'P' slots 2, 5 and 1 are added to stage in a row at y 455 (x
                // 15, 90 and 165) and slotsDetached is set, so the next show restores them.
                char state = battleField.mode;
                if (state == 'L' || state == 'P') {
                    MenuBar hiddenBar = menuBar;
                    SkillCooldown[] slots = hiddenBar.skills;
                    if (slots != null && slots[5] != null) {
                        hiddenBar.slotsDetached = true;
                        c.a.a.z.a.b_2 thirdSlot = slots[2];
                        c.a.a.z.a.b_2 sixthSlot = slots[5];
                        c.a.a.z.a.b_2 secondSlot = slots[1];
                        thirdSlot.b(15.0F, 455.0F);
                        sixthSlot.b(90.0F, 455.0F);
                        secondSlot.b(165.0F, 455.0F);
                        stage.a(thirdSlot);
                        stage.a(sixthSlot);
                        stage.a(secondSlot);
                    }
                }
            }
            // With refresh, the bar is enabled in every mode except 'L' and 'P' and disabled in
            // those two.
            if (refresh) {
                char state = battleField.mode;
                if (state != 'L' && state != 'P') {
                    menuBar.enable();
                } else {
                    menuBar.disable();
                }
            }
        }
    }

    /**
     * Forwards active and value to the gauge's add; a null gauge is skipped.
     */
    public void updateGauge(boolean active, int value) {
        EnergyGauge gauge = autoBattlePanel;
        if (gauge != null) {
            gauge.add(active, value);
        }
    }

    /**
     * Passes visible to the auto-play button's b; a null slot is skipped.
     */
    public void showSkillBar(boolean visible) {
        c.a.a.z.a.b_2 slot = itemSlot;
        if (slot != null) {
            slot.b(visible);
        }
    }

    /**
     * Every touch fills touchPoint from c.a.a.i.d.d() and e() and passes it to stage.a before any
     * test; every isTouchInside check below reads that point. Always returns false except for
     * whatever handleTutorialTouch returns while UiHelper.pendingRefresh is set.
     */
    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        touchPoint.a(c.a.a.i.d.d(), c.a.a.i.d.e());
        stage.a(touchPoint);
        if (UiHelper.pendingRefresh) {
            return handleTutorialTouch();
        }
        isTouchInside(battlePanel);
        // The menu guard, then a touch on the side menu, the field's result banner or the item
        // slot, each end the touch here.
        if (menuButtonGroup.b() > -1) {
            return false;
        }
        if (isTouchInside(subMenu)) {
            return false;
        }
        if (isTouchInside(battleField.resultBanner)) {
            return false;
        }
        if (isTouchInside(itemSlot)) {
            return false;
        }
        // Any open cached dialog except itemHelpDialog blocks taps on the field.
        com.badlogic.gdx.utils.a0.c_2<String> keys = UiHelper.dialogCache.j();
        keys.iterator_2();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equals("itemHelpDialog")) {
                continue;
            }
            BasePopup dialog = UiHelper.dialogCache.b(key);
            if (dialog != null && dialog.C() != null) {
                return false;
            }
        }
        // An open message panel takes the touch; once its elapsed time is above 0.25 it also gets
        // M(). Example: elapsed 0.2 ignores the tap, 0.3 calls M().
        c.a.a.z.a.b_2 panel = messagePanel;
        if (panel != null && panel.C() != null) {
            LevelUpDialog levelUp = messagePanel;
            if (levelUp.elapsed <= 0.25F) {
                return false;
            }
            levelUp.M();
            return false;
        }
        c.a.a.z.a.b_2 fairyDialog = fairyAdsDialog;
        if (fairyDialog != null && fairyDialog.C() != null) {
            return false;
        }
        c.a.a.z.a.b_2 fairyActor = battleField.fairy;
        if (fairyActor != null && fairyActor.C() != null && isTouchInside(battleField.fairy)) {
            Fairy fairy = battleField.fairy;
            if (!fairy.touched) {
                fairy.touched = true;
                // A fairy counts only once thanks to its touched flag; that first tap adds 1 to
                // quests QB8 and QD8 and plays the touchSkill sound.
                GameState.get().addQuestProgress("QB8", 1.0F, "QD8", 1.0F);
                SoundManager.get().play("touchSkill");
                // A fairy named fairyAds opens the reward popup with its name and the stage id and
                // then gets M(); any other fairy calls startTaunt.
                if (battleField.fairy.u().equals("fairyAds")) {
                    if (fairyAdsDialog == null) {
                        z.d style = new z.d();
                        style.b = GameAssets.assetManager.a(GameAssets.fontPath,
                                com.badlogic.gdx.graphics.g2d.c_2.class);
                        style.d = UiHelper.getDimDrawable();
                        fairyAdsDialog = new FairyRewardPopup("", style);
                    }
                    fairyAdsDialog.setReward(battleField.fairy.u(), battleField.getStageId());
                    fairyAdsDialog.a(this.stage, null);
                    fairyAdsDialog.b(GameAssets.width / 2 - 200, GameAssets.height / 2 - 250, 400.0F, 500.0F);
                    battleField.fairy.M();
                } else {
                    battleField.fairy.startTaunt();
                }
                return false;
            }
        }
        // Field taps count only for x from 0 up to but not including width and y from 360 up to
        // but not including 1100. Example: y 359.9 or y 1100 is ignored. In modes 'L' and 'P'
        // field taps are never passed to battlePanel.
        boolean onField = !(touchPoint.c < 0.0F) && !(touchPoint.c >= GameAssets.width)
                && !(touchPoint.d < 360.0F) && !(touchPoint.d >= 1100.0F);
        if (onField) {
            char state = battleField.mode;
            if (state != 'L' && state != 'P') {
                battlePanel.handleTouch(touchPoint, true);
            }
        }
        return false;
    }

    /**
     * Calls the parent's b() first, then stopEffects on the upgrade screen if it was ever built.
     */
    @Override
    public void b() {
        super.b();
        UpgradeScreen upgrade = upgradeScreen;
        if (upgrade != null) {
            upgrade.stopEffects();
        }
    }

    // A missing actor counts as touched.
    public boolean isTouchInside(c.a.a.z.a.b_2 actor) {
        // Bounds are half-open: x from G() up to but not including G() + F(), y from H() up to H()
        // + s(). Example: G() 10 and F() 50 accept x 10 through 59.9 but not 60.
        return actor == null
                || !(touchPoint.c < actor.G()) && !(touchPoint.c >= actor.G() + actor.F())
                && !(touchPoint.d < actor.H()) && !(touchPoint.d >= actor.H() + actor.s());
    }
}
