/*
 * Builds a two-tab artifact screen: the first tab lists owned artifacts with emerald-priced level
 * buttons under a slot-purchase panel, and the second lists the eight autoKeys rows with
 * gem-priced levels gated by player level. Rows are built once from GameState data, and every
 * later update finds labels and buttons again by the names given at build time, such as
 * "levelBtn_"+key, so these name prefixes must match across the builders, refreshButtons,
 * upgradeHeld and the click handlers. First-tab upgrades repeat from a(float) while a button is
 * held, through the heldKey, holding and holdTime fields; second-tab upgrades run once per click.
 * Buying a slot spends emeralds at slotPrices[count owned] and appends a new row, either at once
 * or a second later through the pending fields that a(float) also polls. onShow resets the hold
 * and pending state and re-evaluates the buttons.
 */
package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.k.k;
import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.TextPopup;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.popup.BoxPanel;

import java.util.Iterator;
import java.util.Locale;

/**
 * All screen state lives in fields, because the anonymous listeners and the per-frame a(float)
 * read and write it.
 */
public class ArtifactScreen extends BaseScreen {
    c.a.a.z.a.k.h firstArtifactButton;
    c.a.a.z.a.k.h secondArtifactButton;
    q slotRowGroup;
    l rootTable;
    l upgradeTable;
    ProgressDialog slotList;
    c.a.a.z.a.k.h slotBuyButton;
    /**
     * Slot cap, read from GameState's artifact config in buildSlotBuyPanel; it stays 0 until that
     * runs, and the constructor runs it before any artifact row is added.
     */
    int maxSlots = 0;
    /**
     * Emerald price of the next slot, indexed by how many artifacts are owned: with 3 owned the
     * next slot costs slotPrices[3] = 4000. It holds 29 prices, for indexes 0 to 28.
     */
    int[] slotPrices = new int[]{1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 14000, 18000, 22000, 26000, 30000, 35000, 40000, 50000, 60000, 80000, 100000, 150000, 200000, 250000, 300000, 350000, 400000, 560000, 600000};
    /**
     * Key of a bought artifact whose row is still to be added; a(float) reads it once
     * pendingReveal is set and pendingTime reaches 1.
     */
    private String pendingKey = "";
    private boolean pendingReveal = false;
    private float pendingTime = 0;
    /**
     * Key of the first-tab row whose level button is pressed. Touch down sets it, upgradeHeld
     * reads it, and onShow clears it to "" so no upgrade runs for a row from an earlier visit.
     */
    String heldKey = "";
    /**
     * True from touch down to touch up on a first-tab level button; holdTime counts seconds since
     * the last repeat.
     */
    boolean holding = false;
    float holdTime = 0;
    /**
     * Keys of the second-tab rows, built in this order and walked in this order by refreshButtons;
     * each key is read through GameState.getRow.
     */
    String[] autoKeys = new String[]{"au1", "au2", "au3", "au4", "au5", "au6", "au7", "au8"};
    /**
     * Filled by buildUpgradeRow only, so refreshButtons' first-tab pass covers owned artifacts and
     * never the autoKeys rows; buttons are added and never removed.
     */
    private Array<c.a.a.z.a.k.h> levelButtons = new Array<>();

    /**
     * Stores the passed stage in menuButton before the base set-up calls, then builds both tabs
     * and the first tab's list; the second tab's list waits until that tab is first opened.
     */
    public ArtifactScreen(c.a.a.z.a.k.g stage) {
        super();
        this.menuButton = stage;
        this.initBackground();
        this.initTitle();
        initCloseButton();

        firstArtifactButton = new c.a.a.z.a.k.h(UiHelper.translate("other.artifact1"), tabButtonStyle);
        firstArtifactButton.b(20, 1029, 160, 60);
        b(firstArtifactButton);
        secondArtifactButton = new c.a.a.z.a.k.h(UiHelper.translate("other.artifact2"), tabButtonStyle);
        secondArtifactButton.b(185, 1029, 160, 60);
        b(secondArtifactButton);
        c.a.a.z.a.l.c_2 clickListener = new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // Both tabs share this listener, and it also fires for the tab being switched off,
                // so it returns unless the actor's m0() is true; each table's visibility then
                // follows its own tab's m0().
                if (!((c.a.a.z.a.k.h) actor).m0()) return;
                SoundManager.getInstance().playSound("uiClick1");
                // upgradeTable is null until the second tab is first opened, hence the null
                // checks.
                if (rootTable != null) rootTable.b(firstArtifactButton.m0());
                if (upgradeTable != null) upgradeTable.b(secondArtifactButton.m0());
                if (firstArtifactButton.m0()) refreshButtons();
                // The second tab's list is built the first time it is opened
                if (secondArtifactButton.m0() && upgradeTable == null) {
                    q rowGroup = new q();
                    rowGroup.k0();
                    upgradeTable = new l(rowGroup, new l.d());
                    upgradeTable.e(false);
                    upgradeTable.b(0, 10, GameAssets.designWidth, 1005);
                    // Each row cell gets the same calls as the first tab's rows, except a(160f)
                    // instead of 140f, to match buildLevelRow's content, which sits 10 to 20
                    // higher.
                    for (int i = 0; i < autoKeys.length; i++) {
                        c.a.a.z.a.k.c_2 rowCell = rowGroup.d(buildLevelRow(autoKeys[i]));
                        rowCell.h(700);
                        rowCell.a(160f);
                        rowCell.c(5);
                        rowCell.i();
                    }
                    ArtifactScreen.this.b(upgradeTable);
                    // Runs only after the rows exist, because refreshButtons finds each autoKeys
                    // button in upgradeTable by name.
                    refreshButtons();
                }
            }
        };
        c.a.a.z.a.k.b_2<c.a.a.z.a.k.h> buttonGroup = new c.a.a.z.a.k.b_2<>();
        buttonGroup.b(1);
        buttonGroup.a(1);
        buttonGroup.a(firstArtifactButton);
        buttonGroup.a(secondArtifactButton);
        firstArtifactButton.b(clickListener);
        secondArtifactButton.b(clickListener);
        slotRowGroup = new q();
        slotRowGroup.k0();
        rootTable = new l(slotRowGroup, new l.d());
        rootTable.e(false);
        rootTable.b(0, 10, GameAssets.designWidth, 1005);
        // The purchase panel goes first; building it also sets maxSlots and slotList, which its
        // purchase listener needs.
        c.a.a.z.a.k.c_2 slotCell = slotRowGroup.d(buildSlotBuyPanel());
        slotCell.h(700);
        slotCell.a(140f);
        slotCell.c(5);
        slotCell.i();
        Iterator it;
        String artifactKey;
        // Adds one row per owned artifact in the map's key order. The loop's update step calls i()
        // on each row cell after the cell is configured, just as the buy panel's cell gets i()
        // before the loop.
        for (it = GameState.getInstance().getArtifacts().keySet().iterator(); it.hasNext(); slotCell.i()) {
            artifactKey = (String) it.next();
            slotCell = slotRowGroup.d(buildUpgradeRow(artifactKey));
            slotCell.h(700);
            slotCell.a(140f);
            slotCell.c(5);
        }
        b(rootTable);
    }

    /**
     * Builds one first-tab row for an owned artifact from its GameState.getArtifacts() entry, laid
     * out as [0] level, [1] base value, [2] max level, [3] effect key and [4] unit. The row and
     * its parts are named with the key as suffix so upgradeHeld and refreshButtons can find them,
     * and the button's press-and-hold listener drives upgradeHeld.
     */
    public q buildUpgradeRow(final String key) {
        q panel = new q();
        panel.a("tblInfo_" + key);
        m bg = new m(UiHelper.loadAtlasByName("gui").b("message_list_n"));
        panel.a(bg);
        c.a.a.z.a.b_2 iconFrame = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("itemshop_frame_n"));
        iconFrame.b(10, 15, 110, 110);
        panel.b(iconFrame);
        c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("artifact").b(key));
        icon.b(20, 25, 90, 90);
        panel.b(icon);
        c.a.a.z.a.b_2 nameBox = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
        nameBox.b(150, 85, 330, 40);
        panel.b(nameBox);
        c.a.a.z.a.k.i titleLabel = new c.a.a.z.a.k.i(UiHelper.translate("artifact." + key), UiHelper.getCheckStyle());
        titleLabel.a(c.a.a.w.b_2.C);
        titleLabel.b(150, 85, 330, 40);
        titleLabel.e(1);
        panel.b(titleLabel);
        String[] saveData = (String[]) GameState.getInstance().getArtifacts().get(key);
        int level = Integer.parseInt(saveData[0]);
        float baseValue = Float.parseFloat(saveData[1]);
        int maxLevel = Integer.parseInt(saveData[2]);
        String effectInt = saveData[3];
        String unit = saveData[4];
        // Preview level clamped to the cap: level 9 of 10 previews 10, and level 10 of 10 also
        // previews 10, so a maxed row shows the same value on both sides of the arrow.
        int afterLevel = level + 1;
        if (afterLevel >= maxLevel) afterLevel = maxLevel;
        // Emerald cost of going from the current level to the next, taken from the "artifact"
        // table and cast to long, which drops any fraction.
        long cost = (long) UiHelper.calcItemValue(effectInt, "artifact", level, 0);
        c.a.a.z.a.k.i levelText = new c.a.a.z.a.k.i("Lv " + level, UiHelper.getInfoStyle());
        levelText.a("levelLb_" + key);
        levelText.b(20, 15, 90, 20);
        levelText.e(1);
        panel.b(levelText);
        c.a.a.z.a.k.i descLabel = new c.a.a.z.a.k.i(UiHelper.translate("item.option." + effectInt), UiHelper.getCancelStyle());
        descLabel.e(1);
        descLabel.b(140, 50, 350, 20);
        panel.b(descLabel);
        // Current effect at this level, shortened by formatShort and followed by the unit;
        // afterLabel shows the same for afterLevel.
        c.a.a.z.a.k.i curLabel = new c.a.a.z.a.k.i(UiHelper.formatShort(UiHelper.calcUpgradeValue(effectInt, "artifact", level, 0, baseValue, 0)) + unit, UiHelper.getInfoStyle());
        curLabel.a("currentDataLb_" + key);
        curLabel.e(16);
        curLabel.b(240, 15, 50, 20);
        c.a.a.z.a.k.i afterLabel = new c.a.a.z.a.k.i(UiHelper.formatShort(UiHelper.calcUpgradeValue(effectInt, "artifact", afterLevel, 0, baseValue, 0)) + unit, UiHelper.getInfoStyle());
        afterLabel.a("afterDataLb_" + key);
        afterLabel.e(8);
        afterLabel.b(340, 15, 50, 20);
        c.a.a.z.a.b_2 arrowIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("arrowS"));
        arrowIcon.b(310, 20);
        panel.b(curLabel);
        panel.b(arrowIcon);
        panel.b(afterLabel);
        c.a.a.z.a.k.h upgradeBtn = new c.a.a.z.a.k.h(UiHelper.formatCompact((double) cost, 5), UiHelper.getBlueButtonStyle());
        upgradeBtn.a("levelBtn_" + key);
        upgradeBtn.b(530, 8, 160, 90);
        c.a.a.z.a.k.c_2 buttonCell = upgradeBtn.t0();
        buttonCell.h(80);
        buttonCell.d(36);
        buttonCell.f(20);
        // A maxed row gets g(true) and the text "MAX" in place of the price.
        if (level >= maxLevel) {
            upgradeBtn.g(true);
            upgradeBtn.a((CharSequence) "MAX");
        }
        c.a.a.z.a.b_2 gemIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("emerald"));
        gemIcon.b(15, 15);
        upgradeBtn.b(gemIcon);
        c.a.a.z.a.k.i upgradeText = new c.a.a.z.a.k.i(UiHelper.translate("other.upgrade"), UiHelper.getCheckStyle());
        upgradeText.b(0, 55, 160, 15);
        upgradeText.e(1);
        upgradeBtn.b(upgradeText);
        // The cap is printed with comma grouping in the KOREA locale, so 1000 shows as 1,000, and
        // the label sits just above the button, placed from the button's position and size.
        c.a.a.z.a.k.i maxLabel = new c.a.a.z.a.k.i("Max Lv." + String.format(Locale.KOREA, "%,d", maxLevel), UiHelper.getInfoStyle());
        maxLabel.b(upgradeBtn.G() + 14, upgradeBtn.H() + upgradeBtn.s() + 6, upgradeBtn.F(), 15);
        maxLabel.e(8);
        maxLabel.h(0.85f);
        maxLabel.a(c.a.a.w.b_2.f);
        panel.b(maxLabel);
        panel.b(upgradeBtn);
        // Holding the button keeps upgrading; see a(float)
        upgradeBtn.b(new c.a.a.z.a.g() {
            @Override
            public boolean a(c.a.a.z.a.f ev, float x, float y, int ptr, int btn) {
                heldKey = key;
                if (heldKey != null && !heldKey.equals("")) {
                    holdTime = 0.1f;
                    holding = true;
                }
                return true;
            }

            @Override
            public void b(c.a.a.z.a.f ev, float x, float y, int ptr, int btn) {
                // Touch up ends the repeat and stops the sound, since each repeat plays a click.
                holding = false;
                SoundManager.getInstance().stopSound();
            }
        });
        // Registered so refreshButtons can re-check affordability for every first-tab row.
        levelButtons.add(upgradeBtn);
        return panel;
    }

    /**
     * Builds one second-tab row from GameState.getRow(key), laid out as [1] level, [2] max level,
     * [3] base value, [4] effect key and [5] unit, with level and base read through UiHelper's
     * parsers. Its button is priced in gems from the "artifact2" table and upgrades once per
     * click. The activeLb_ label starts empty and is later filled with the required player level.
     */
    public q buildLevelRow(final String key) {
        q panel = new q();
        panel.a("tblInfo_" + key);
        m bg = new m(UiHelper.loadAtlasByName("gui").b("message_list_n"));
        panel.a(bg);
        c.a.a.z.a.b_2 iconFrame = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("Frame_metal_bg2"));
        iconFrame.b(10, 25, 110, 110);
        panel.b(iconFrame);
        c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("artifact").b(key));
        icon.b(20, 35, 90, 90);
        panel.b(icon);
        c.a.a.z.a.b_2 nameBox = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
        nameBox.b(150, 105, 330, 40);
        panel.b(nameBox);
        c.a.a.z.a.k.i titleLabel = new c.a.a.z.a.k.i(UiHelper.translate("artifact." + key), UiHelper.getCheckStyle());
        titleLabel.a(c.a.a.w.b_2.C);
        titleLabel.b(150, 105, 330, 40);
        titleLabel.e(1);
        panel.b(titleLabel);
        String[] levelData = GameState.getInstance().getRow(key);
        int level = UiHelper.parseInt(levelData[1]);
        int maxLevel = Integer.parseInt(levelData[2]);
        float baseValue = UiHelper.parseFloat(levelData[3]);
        String effectInt = levelData[4];
        String unit = levelData[5];
        int afterLevel = level + 1;
        if (afterLevel >= maxLevel) afterLevel = maxLevel;
        long cost = (long) UiHelper.calcItemValue(effectInt, "artifact2", level, 0);
        c.a.a.z.a.k.i levelText = new c.a.a.z.a.k.i("Lv " + level, UiHelper.getInfoStyle());
        levelText.a("levelLb_" + key);
        levelText.b(20, 20, 90, 20);
        levelText.e(1);
        panel.b(levelText);
        c.a.a.z.a.k.i descLabel = new c.a.a.z.a.k.i(UiHelper.translate("item.option." + effectInt), UiHelper.getCancelStyle());
        descLabel.e(1);
        descLabel.b(140, 60, 350, 20);
        panel.b(descLabel);
        // Effect "auc" is shown with 0 as formatCompact's second argument and every other effect
        // with 6; the click handler makes the same choice when it rewrites the labels.
        int digits = 0;
        if (!effectInt.equals("auc")) {
            digits = 6;
        }
        c.a.a.z.a.k.i curLabel = new c.a.a.z.a.k.i(UiHelper.formatCompact(UiHelper.calcUpgradeValue(effectInt, "artifact2", level, 0, baseValue, 0), digits) + unit, UiHelper.getInfoStyle());
        curLabel.a("currentDataLb_" + key);
        curLabel.e(16);
        curLabel.b(240, 22, 50, 20);
        c.a.a.z.a.k.i afterLabel = new c.a.a.z.a.k.i(UiHelper.formatCompact(UiHelper.calcUpgradeValue(effectInt, "artifact2", afterLevel, 0, baseValue, 0), digits) + unit, UiHelper.getInfoStyle());
        afterLabel.a("afterDataLb_" + key);
        afterLabel.e(8);
        afterLabel.b(340, 22, 50, 20);
        c.a.a.z.a.b_2 arrowIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("arrowS"));
        arrowIcon.b(310, 27);
        panel.b(curLabel);
        panel.b(arrowIcon);
        panel.b(afterLabel);
        c.a.a.z.a.k.h upgradeBtn = new c.a.a.z.a.k.h(UiHelper.formatCompact((double) cost, 5), UiHelper.getBlueButtonStyle());
        upgradeBtn.a("levelBtn_" + key);
        upgradeBtn.b(530, 8, 160, 90);
        c.a.a.z.a.k.c_2 buttonCell = upgradeBtn.t0();
        buttonCell.h(80);
        buttonCell.d(36);
        buttonCell.f(20);
        if (level >= maxLevel) {
            upgradeBtn.g(true);
            upgradeBtn.a((CharSequence) "MAX");
        }
        c.a.a.z.a.b_2 gemIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("gem"));
        gemIcon.b(15, 15);
        upgradeBtn.b(gemIcon);
        c.a.a.z.a.k.i upgradeText = new c.a.a.z.a.k.i(UiHelper.translate("other.upgrade"), UiHelper.getCheckStyle());
        upgradeText.b(0, 55, 160, 15);
        upgradeText.e(1);
        upgradeBtn.b(upgradeText);
        // Starts empty; refreshButtons and the click handler write the player-level requirement
        // here, or clear it once the row is maxed.
        c.a.a.z.a.k.i activeLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
        activeLabel.a("activeLb_" + key);
        activeLabel.h(0.9f);
        activeLabel.a(c.a.a.w.b_2.C);
        activeLabel.b(upgradeBtn.G(), upgradeBtn.H() + upgradeBtn.s() + 10, upgradeBtn.F(), 15);
        activeLabel.e(1);
        panel.b(activeLabel);
        panel.b(upgradeBtn);
        // Each click buys exactly one level. The row key is recovered from the button's name by
        // stripping "levelBtn_", so the handler does not capture key.
        upgradeBtn.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                c.a.a.z.a.k.h btn = (c.a.a.z.a.k.h) actor;
                String rowKey = btn.u().replace("levelBtn_", "");
                String[] data = GameState.getInstance().getRow(rowKey);
                if (data != null) {
                    try {
                        int lv = UiHelper.parseInt(data[1]);
                        int maxLv = Integer.parseInt(data[2]);
                        float base = UiHelper.parseFloat(data[3]);
                        String effect = data[4];
                        String rowUnit = data[5];
                        // With lv 4 of max 50: nextLv is 5, afterLv is 6, and the price is taken
                        // at level 4, the level being left. Near the cap both values clamp, so lv
                        // 49 gives nextLv 50 and afterLv 50.
                        int nextLv = lv + 1;
                        if (nextLv >= maxLv) nextLv = maxLv;
                        int afterLv = nextLv + 1;
                        if (afterLv >= maxLv) afterLv = maxLv;
                        int gemCost = (int) UiHelper.calcItemValue(effect, "artifact2", lv, 0);
                        // The gem balance is compared before anything changes; with too few gems
                        // an error popup is shown and the level and balance stay as they were.
                        if (gemCost > Long.parseLong(GameDataStore.getInstance().getGems(false))) {
                            RewardDialog popup = UiHelper.getMessagePanel();
                            popup.setMessage(UiHelper.translate("error.buy.gem"));
                            ArtifactScreen.this.C().a(popup);
                            SoundManager.getInstance().playErrorSound("btnError");
                            return;
                        }
                        // Gems are spent and the stored level is written before the in-memory
                        // data[1] is overwritten; data[1] is stored through UiHelper.encodeInt,
                        // matching how it is parsed above.
                        GameDataStore.getInstance().spendGems(false, gemCost);
                        GameState.getInstance().refreshHud();
                        String newLv = GameDataStore.getInstance().encode(Integer.valueOf(nextLv));
                        GameDataStore.getInstance().updateField("dataInfos", "level", newLv, GameDataStore.getInstance().encode((Object) rowKey));
                        // Counts one step toward quests QB14 and QD14 and mission QM14, just as
                        // upgradeHeld does for the first tab.
                        GameState.getInstance().addQuestProgress("QB14", 1.0F, "QD14", 1.0F);
                        GameState.getInstance().addMissionProgress("QM14", 1);
                        data[1] = UiHelper.encodeInt(nextLv);
                        long nextCost = (long) UiHelper.calcItemValue(effect, "artifact2", nextLv, 0);
                        double curVal = UiHelper.calcUpgradeValue(effect, "artifact2", nextLv, 0, base, 0);
                        double afterVal = UiHelper.calcUpgradeValue(effect, "artifact2", afterLv, 0, base, 0);
                        // Pushes the effect value at the new level into GameState; effect "auf"
                        // also refreshes the energy gauge when one exists.
                        GameState.getInstance().applyEffectValue(effect, curVal);
                        if (effect.equals("auf") && GameState.getInstance().getEnergyGauge() != null) {
                            GameState.getInstance().getEnergyGauge().refresh();
                        }
                        // Player level needed for the next purchase: getUpgradeCost(5) = 5*5+100 =
                        // 125, so a row now at level 5 gets g(true) while the player level is
                        // below 125.
                        int requiredLevel = getUpgradeCost(nextLv);
                        if (nextLv >= maxLv) {
                            btn.g(true);
                            btn.a((CharSequence) "MAX");
                        } else {
                            int playLevel = GameState.getInstance().getLevel();
                            btn.a((CharSequence) UiHelper.formatCompact((double) nextCost, 5));
                            // g(true) is set here but never cleared; refreshButtons calls g(false)
                            // later once the player level is high enough.
                            if (requiredLevel > playLevel) {
                                btn.g(true);
                            }
                        }
                        // Labels are found again by name inside the row, and each one is
                        // null-checked, so a missing name skips only that update.
                        q row = (q) upgradeTable.b("tblInfo_" + rowKey);
                        if (row != null) {
                            c.a.a.z.a.k.i lockText = (c.a.a.z.a.k.i) row.b("activeLb_" + rowKey);
                            if (nextLv >= maxLv) {
                                if (lockText != null) {
                                    lockText.a((CharSequence) "");
                                }
                            } else if (lockText != null) {
                                lockText.a((CharSequence) UiHelper.translateWithArg("label.playLevel.lock", Integer.toString(requiredLevel)));
                            }
                            c.a.a.z.a.k.i lvText = (c.a.a.z.a.k.i) row.b("levelLb_" + rowKey);
                            if (lvText != null) {
                                lvText.a((CharSequence) ("Lv " + nextLv));
                            }
                            c.a.a.z.a.k.i curText = (c.a.a.z.a.k.i) row.b("currentDataLb_" + rowKey);
                            c.a.a.z.a.k.i afterText = (c.a.a.z.a.k.i) row.b("afterDataLb_" + rowKey);
                            if (curText != null && afterText != null) {
                                int rowDigits;
                                if (!effect.equals("auc")) {
                                    rowDigits = 6;
                                } else {
                                    rowDigits = 0;
                                }
                                curText.a((CharSequence) (UiHelper.formatCompact(curVal, rowDigits) + rowUnit));
                                afterText.a((CharSequence) (UiHelper.formatCompact(afterVal, rowDigits) + rowUnit));
                            }
                            SoundManager.getInstance().playSoundOnce("btnClick3", 0.4F);
                            // A pooled "+1" popup is added to the row and also to
                            // UiHelper.overlayActors when that list exists.
                            TextPopup flyText = Pools.obtain(TextPopup.class);
                            if (flyText != null) {
                                flyText.setup(55, 55, "+1", c.a.a.w.b_2.y);
                                row.b(flyText);
                                if (UiHelper.overlayActors != null) UiHelper.overlayActors.add(flyText);
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception, such as a malformed number in the row data, is printed,
                        // and the rest of the update is skipped.
                        ex.printStackTrace();
                    }
                }
            }
        });
        return panel;
    }

    /**
     * Re-checks the level buttons of whichever tab's m0() is true: the first tab compares emerald
     * cost with the current balance, the second compares player level with getUpgradeCost. Rows
     * whose data is null are skipped.
     */
    public void refreshButtons() {
        c.a.a.z.a.k.h btn;
        if (firstArtifactButton.m0()) {
            // The balance is read once and compared with every row's next price: a row costing
            // 5000 gets g(true) with 4999 emeralds and g(false) with 5000.
            long emerald = Long.parseLong(GameDataStore.getInstance().getEmeralds(false));
            for (int i = 0; i < levelButtons.size; i++) {
                btn = (c.a.a.z.a.k.h) levelButtons.get(i);
                String lvKey = btn.u().replace("levelBtn_", "");
                String[] data = (String[]) GameState.getInstance().getArtifacts().get(lvKey);
                if (data != null) {
                    int lv = Integer.parseInt(data[0]);
                    int maxLv = Integer.parseInt(data[2]);
                    String key = data[3];
                    // A maxed row gets g(true) and "MAX" again on every refresh.
                    if (lv >= maxLv) {
                        btn.g(true);
                        btn.a((CharSequence) "MAX");
                    } else {
                        long nextCost = (long) UiHelper.calcItemValue(key, "artifact", lv, 0);
                        if (nextCost > emerald) btn.g(true);
                        else btn.g(false);
                    }
                }
            }
            // Returns so that only one tab is handled per call.
            return;
        }
        int power;
        // Skipped until the second tab has been opened, because its buttons do not exist before
        // then.
        if (secondArtifactButton.m0() && upgradeTable != null) {
            power = GameState.getInstance().getLevel();
            for (int i = 0; i < autoKeys.length; ++i) {
                String key = autoKeys[i];
                btn = (c.a.a.z.a.k.h) upgradeTable.b("levelBtn_" + key);
                if (btn != null) {
                    String[] auto = GameState.getInstance().getRow(key);
                    if (auto == null) continue;
                    int lv = UiHelper.parseInt(auto[1]);
                    int maxLv = Integer.parseInt(auto[2]);
                    // Required player level for the next level: lv 10 needs 10*5+100 = 150.
                    int newPower = this.getUpgradeCost(lv);
                    c.a.a.z.a.k.i activeLabel = (c.a.a.z.a.k.i) upgradeTable.b("activeLb_" + key);
                    if (lv >= maxLv) {
                        btn.g(true);
                        if (activeLabel != null) activeLabel.a((CharSequence) "");
                    } else {
                        if (power >= newPower) btn.g(false);
                        else {
                            btn.g(true);
                        }
                        if (activeLabel != null) {
                            activeLabel.a((CharSequence) UiHelper.translateWithArg("label.playLevel.lock", Integer.toString(newPower)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the slot purchase panel at the top of the first tab: a progress bar of the owned
     * count out of maxSlots and a green buy button priced at slotPrices[owned]. It sets maxSlots,
     * slotList and slotBuyButton, which the purchase listener and onShow rely on.
     */
    public q buildSlotBuyPanel() {
        q panel = new q();
        m bg = new m(UiHelper.loadAtlasByName("gui").b("message_list_d"));
        panel.a(bg);
        c.a.a.z.a.b_2 relicIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("artifactIcon"));
        relicIcon.b(20, 25, 90, 90);
        panel.b(relicIcon);
        c.a.a.z.a.k.i titleText = new c.a.a.z.a.k.i(UiHelper.translate("other.artifact.buy.title"), UiHelper.getCheckStyle());
        titleText.a(c.a.a.w.b_2.y);
        titleText.b(140, 80, 340, 40);
        titleText.e(1);
        panel.b(titleText);
        k.a_2 barStyle = new k.a_2();
        barStyle.e = UiHelper.createColorDrawable(240, 22, c.a.a.w.b_2.z);
        barStyle.c = UiHelper.createColorDrawable(0, 22, c.a.a.w.b_2.z);
        maxSlots = GameState.getInstance().getArtifactConfig().maxSlots;
        int current = GameState.getInstance().getArtifacts().size();
        // Range 0 to maxSlots in steps of 1, filled to the current owned count.
        slotList = new ProgressDialog(0, maxSlots, 1, false, 240, 30, barStyle);
        slotList.b(190, 25, 240, 30);
        slotList.l(current);
        panel.b(slotList);
        slotBuyButton = new c.a.a.z.a.k.h("", UiHelper.getGreenButtonStyle());
        c.a.a.z.a.k.c_2 buyCell = slotBuyButton.t0();
        buyCell.h(80);
        buyCell.d(36);
        buyCell.f(25);
        slotBuyButton.b(530, 20, 160, 100);
        // At or above the cap the button shows "MAX"; otherwise the price is indexed by the owned
        // count, so with 2 owned it shows the formatted 3000.
        if (current >= maxSlots) {
            slotBuyButton.g(true);
            slotBuyButton.a((CharSequence) "MAX");
        } else {
            long price = (long) slotPrices[GameState.getInstance().getArtifacts().size()];
            slotBuyButton.a((CharSequence) UiHelper.formatCompact((double) price, 5));
        }
        c.a.a.z.a.b_2 gemIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("emerald"));
        gemIcon.b(15, 20);
        slotBuyButton.b(gemIcon);
        c.a.a.z.a.k.i buyText = new c.a.a.z.a.k.i(UiHelper.translate("other.artifact.buy"), UiHelper.getCheckStyle());
        buyText.b(0, 60, 160, 20);
        buyText.e(1);
        slotBuyButton.b(buyText);
        panel.b(slotBuyButton);
        // On click it checks the price, opens a box for a new artifact, and only after the box
        // opens spends the emeralds and updates the panel and the list.
        slotBuyButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                long emerald;
                purchase:
                {
                    c.a.a.z.a.k.h btn = (c.a.a.z.a.k.h) actor;
                    // The owned count doubles as the price index: with 5 owned the next slot costs
                    // slotPrices[5] = 6000.
                    int idx = GameState.getInstance().getArtifacts().size();
                    emerald = Long.parseLong(GameDataStore.getInstance().getEmeralds(false));
                    // The price check runs before the cap check.
                    if (slotPrices[idx] > emerald) {
                        RewardDialog popup = UiHelper.getMessagePanel();
                        popup.setMessage(UiHelper.translate("error.buy.emerald"));
                        ArtifactScreen.this.C().a(popup);
                        SoundManager.getInstance().playErrorSound("btnError");
                        return;
                    } else if (idx < maxSlots) {
                        try {
                            emerald = (long) slotPrices[idx];
                            // A new key is used only if it is not already owned; otherwise the
                            // click ends with nothing spent.
                            String newKey = GameState.getInstance().pickNewArtifactKey();
                            if (GameState.getInstance().getArtifacts().get(newKey) == null) {
                                BoxPanel openDialog = UiHelper.showBoxRewardDialog(ArtifactScreen.this.C());
                                openDialog.autoActive = false;
                                // If openArtifact returns false, the labelled block is left before
                                // any emeralds are spent.
                                if (!openDialog.openArtifact("box5", newKey, 'E')) break purchase;
                                GameDataStore.getInstance().spendEmeralds(false, emerald);
                                GameState.getInstance().refreshHud();
                                // The count is read again after openArtifact, so the price label
                                // and progress bar follow the map's current size.
                                idx = GameState.getInstance().getArtifacts().size();
                                if (idx >= maxSlots) {
                                    btn.g(true);
                                    btn.a((CharSequence) "MAX");
                                } else {
                                    long price = (long) slotPrices[idx];
                                    btn.a((CharSequence) UiHelper.formatCompact((double) price, 5));
                                }
                                if (slotList != null) {
                                    slotList.l(idx);
                                }
                                c.a.a.z.a.k.c_2 rowCell;
                                // Counts of 7 and up append the row here at once; smaller counts
                                // take the delayed path below.
                                if (idx >= 7) {
                                    rowCell = slotRowGroup.d(buildUpgradeRow(newKey));
                                    rowCell.h(700);
                                    rowCell.a(140f);
                                    rowCell.c(5);
                                    rowCell.i();
                                } else {
                                    // The row is added a second later, once the box animation has played
                                    pendingReveal = true;
                                    pendingTime = 0;
                                    pendingKey = newKey;
                                }
                                String[] newData = (String[]) GameState.getInstance().getArtifacts().get(newKey);
                                // A new artifact whose effect is "af" refreshes the energy gauge
                                // when one exists.
                                if (newData[3].equals("af") && GameState.getInstance().getEnergyGauge() != null) {
                                    GameState.getInstance().getEnergyGauge().refresh();
                                }
                                // In "artifact" mode, the first purchase clears the mode and calls
                                // M() on the hint popup, as onShow does when artifacts are already
                                // owned.
                                if (GameState.getInstance().getMode().equals("artifact")) {
                                    GameState.getInstance().setMode("");
                                    GameState.getInstance().getHintPopup().M();
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        });
        return panel;
    }

    /**
     * Buys one level for the row named by heldKey; a(float) calls it every 0.1 s while holding is
     * set. It returns early on an empty key, a missing row or button, btn.n0() being true, missing
     * data, a non-positive cost or too few emeralds; the last case also sets g(true) and shows an
     * error popup.
     */
    public void upgradeHeld() {
        if (heldKey.equals("")) {
            // An empty key also clears holding, so the timer stops calling here.
            holding = false;
        } else {
            q row = (q) rootTable.b("tblInfo_" + heldKey);
            if (row != null) {
                c.a.a.z.a.k.h btn = (c.a.a.z.a.k.h) row.b("levelBtn_" + heldKey);
                if (btn != null) {
                    try {
                        // Returns while btn.n0() is true, before any data is read.
                        if (btn.n0()) return;
                        String[] artData = (String[]) GameState.getInstance().getArtifacts().get(heldKey);
                        if (artData == null) return;
                        int lv = Integer.parseInt(artData[0]);
                        float baseValue = Float.parseFloat(artData[1]);
                        int maxLv = Integer.parseInt(artData[2]);
                        String key = artData[3];
                        String unit = artData[4];
                        int nextLv = lv + 1;
                        if (nextLv >= maxLv) nextLv = maxLv;
                        int afterLv = nextLv + 1;
                        if (afterLv >= maxLv) afterLv = maxLv;
                        long cost = (long) UiHelper.calcItemValue(key, "artifact", lv, 0);
                        // A cost of 0 or less returns before anything is spent.
                        if (cost <= 0) return;
                        long emerald = Long.parseLong(GameDataStore.getInstance().getEmeralds(false));
                        if (cost > emerald) {
                            btn.g(true);
                            RewardDialog popup = UiHelper.getMessagePanel();
                            popup.setMessage(UiHelper.translate("error.buy.emerald"));
                            C().a(popup);
                            SoundManager.getInstance().playErrorSound("btnError");
                            return;
                        }
                        GameDataStore.getInstance().spendEmeralds(false, cost);
                        GameState.getInstance().refreshHud();
                        String newLv = GameDataStore.getInstance().encode(Integer.valueOf(nextLv));
                        // Writes the encoded level together with a plain "sort" value of nextLv,
                        // keyed by the encrypted artifact key.
                        GameDataStore.getInstance().updateFieldWithSort("artifact", "level", newLv, "sort", Integer.toString(nextLv), UiHelper.encryptCached(heldKey));
                        GameState.getInstance().addQuestProgress("QB14", 1, "QD14", 1);
                        GameState.getInstance().addMissionProgress("QM14", 1);
                        // The in-memory entry is updated as a plain integer string, which is how
                        // buildUpgradeRow and refreshButtons parse it.
                        artData[0] = Integer.toString(nextLv);
                        double curVal = UiHelper.calcUpgradeValue(key, "artifact", nextLv, 0, baseValue, 0);
                        double nextVal = UiHelper.calcUpgradeValue(key, "artifact", afterLv, 0, baseValue, 0);
                        long nextCost = (long) UiHelper.calcItemValue(key, "artifact", nextLv, 0);
                        GameState.getInstance().applyEffectValue(key, curVal);
                        if (nextLv >= maxLv) {
                            btn.g(true);
                            btn.a((CharSequence) "MAX");
                        } else {
                            btn.a((CharSequence) UiHelper.formatCompact((double) nextCost, 5));
                        }
                        c.a.a.z.a.k.i lvText = (c.a.a.z.a.k.i) row.b("levelLb_" + heldKey);
                        if (lvText != null) lvText.a((CharSequence) ("Lv " + nextLv));
                        c.a.a.z.a.k.i curText = (c.a.a.z.a.k.i) row.b("currentDataLb_" + heldKey);
                        c.a.a.z.a.k.i afterText = (c.a.a.z.a.k.i) row.b("afterDataLb_" + heldKey);
                        if (curText != null && afterText != null) {
                            // Uses formatShort, as buildUpgradeRow does, while the second tab's
                            // rows use formatCompact.
                            curText.a((CharSequence) (UiHelper.formatShort(curVal) + unit));
                            afterText.a((CharSequence) (UiHelper.formatShort(nextVal) + unit));
                        }
                        // When the first tab's m0() is true, this re-checks every first-tab button
                        // against the reduced balance, so rows that are no longer affordable get
                        // g(true).
                        this.refreshButtons();
                        if (key.equals("af") && GameState.getInstance().getEnergyGauge() != null) {
                            GameState.getInstance().getEnergyGauge().refresh();
                        }
                        SoundManager.getInstance().playSoundAtVolume("btnClick3", 0.4F);
                        TextPopup flyText = Pools.obtain(TextPopup.class);
                        if (flyText != null) {
                            flyText.setup(55, 55, "+1", c.a.a.w.b_2.y);
                            row.b(flyText);
                            if (UiHelper.overlayActors != null) UiHelper.overlayActors.add(flyText);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void a(float delta) {
        // The base update runs first, then two timers: the hold repeat and the delayed row reveal.
        super.a(delta);
        // Repeats the upgrade every 0.1 s while a level button is held
        if (holding) {
            // At 0.016 s per frame, holdTime passes 0.1 on the seventh frame, so holding gives
            // about one upgrade per 0.11 s; any time past 0.1 is dropped when it resets to 0.
            holdTime += delta;
            if (holdTime >= 0.1f) {
                holdTime = 0;
                upgradeHeld();
            }
        }

        if (pendingReveal) {
            pendingTime += delta;
            // Fires once, because pendingReveal is cleared first; an empty pendingKey adds no row.
            if (pendingTime >= 1) {
                pendingReveal = false;
                if (slotRowGroup != null && pendingKey.length() > 0) {
                    c.a.a.z.a.k.c_2 rowCell = slotRowGroup.d(buildUpgradeRow(pendingKey));
                    rowCell.h(700);
                    rowCell.a(140f);
                    rowCell.c(5);
                    rowCell.i();
                }
            }
        }

    }

    @Override
    public void onShow() {
        // Clears the hold and pending-row state on every show, so a held button or an unfinished
        // reveal from the last visit does not carry over, then refreshes the buttons.
        super.onShow();
        holding = false;
        holdTime = 0;
        heldKey = "";
        pendingReveal = false;
        this.refreshButtons();
        // In "artifact" mode the first tab gets f(true) and rootTable gets d(0, 5000, ...) with
        // its own F() and s(). If artifacts are owned the mode ends at once; if none are, the hint
        // is shown and attached to the buy button.
        if (GameState.getInstance().getMode().equals("artifact")) {
            this.firstArtifactButton.f(true);
            this.rootTable.d(0, 5000, this.rootTable.F(), this.rootTable.s());
            if (GameState.getInstance().getArtifacts().size() > 0) {
                GameState.getInstance().setMode("");
                GameState.getInstance().getHintPopup().M();
            } else if (slotBuyButton != null) {
                HintPopup hint = GameState.getInstance().getHintPopup();
                hint.show(50, 2, false);
                slotBuyButton.b(hint);
            }
        }
    }

    /**
     * Returns 100 plus 5 per level, which refreshButtons and the click handler compare with
     * GameState's player level: level 0 needs 100 and level 20 needs 200.
     */
    public int getUpgradeCost(int level) {
        return level * 5 + 100;
    }
}
