package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.k.h;
import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;

import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.popup.CraftPopup;

import java.util.TreeSet;

/**
 * The btn1 panel. Its first tab buys attack, critical attack and MP levels with gold (hold to
 * repeat), the second lists the crafted items (tap one for CraftPopup) and crafts 11 or 33 new
 * copies for gems, the third draws skills for gems. Draws and crafts run in BoxPanel.
 */
public class UpgradeScreen extends BaseScreen {
    /**
     * The craft popup, built on first use; the Back key closes it before the panel.
     */
    public CraftPopup subDialog;
    MenuBar menuBar;
    h statTab;
    h craftTab;
    h skillTab;
    q statTable;
    q craftPage;
    q craftRows;
    l craftScroll;
    q skillTable;
    /**
     * The same stat keys MainScreen checks for its btn1 badge.
     */
    String[] levelKeys = new String[]{"atkLevel", "criAtkLevel", "mpLevel"};
    String[] skillIds = new String[]{"skill1", "skill2", "skill3", "skill4", "skill5", "skill6", "skill7", "skill8", "skill9"};
    String heldKey = "";
    boolean holding = false;
    float holdTime = 0;

    public UpgradeScreen(c.a.a.z.a.k.g stage, MenuBar menuBar) {
        menuButton = stage;
        this.menuBar = menuBar;
        initBackground();
        initTitle();
        initCloseButton();

        statTab = new h(UiHelper.translate("other.upgrade"), tabButtonStyle);
        statTab.b(20, 1029, 160, 60);
        statTab.f(true);
        b(statTab);
        craftTab = new h(UiHelper.translate("other.craft"), tabButtonStyle);
        craftTab.b(185, 1029, 160, 60);
        b(craftTab);
        skillTab = new h(UiHelper.translate("other.skill"), tabButtonStyle);
        skillTab.b(350, 1029, 160, 60);
        b(skillTab);
        c.a.a.z.a.k.b_2<h> tabGroup = new c.a.a.z.a.k.b_2<>();
        tabGroup.b(1);
        tabGroup.a(1);
        tabGroup.a(statTab);
        tabGroup.a(craftTab);
        tabGroup.a(skillTab);
        c.a.a.z.a.l.c_2 tabListener = new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // Both the checked and the unchecked tab fire; only the checked one acts.
                if (!((h) actor).m0()) return;
                playClick();
                if (actor == skillTab) endGuide("skill");
                holding = false;
                statTable.b(statTab.m0());
                // The craft list and the skill page are built the first time they are opened.
                if (craftTab.m0() && craftScroll == null) buildCraftPage();
                if (skillTab.m0() && skillTable == null) buildSkillPage();
                if (craftPage != null) craftPage.b(craftTab.m0());
                if (skillTable != null) skillTable.b(skillTab.m0());
                refresh();
            }
        };
        statTab.b(tabListener);
        craftTab.b(tabListener);
        skillTab.b(tabListener);

        statTable = new q();
        statTable.k0();
        statTable.b(0, 10, GameAssets.designWidth, 1005);
        for (int i = 0; i < levelKeys.length; i++) {
            c.a.a.z.a.k.c_2 cell = statTable.d(buildStatRow(levelKeys[i]));
            cell.h(700);
            cell.a(140);
            cell.c(5);
            cell.i();
        }
        b(statTable);
    }

    public q buildStatRow(final String key) {
        q row = new q();
        row.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
        c.a.a.z.a.b_2 frame = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("itemshop_frame_n"));
        frame.b(10, 15, 110, 110);
        row.b(frame);
        c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(key));
        icon.b(20, 25, 90, 90);
        row.b(icon);
        c.a.a.z.a.k.i title = new c.a.a.z.a.k.i(UiHelper.translate("other." + key), UiHelper.getCheckStyle());
        title.b(150, 85, 330, 40);
        title.e(1);
        row.b(title);
        c.a.a.z.a.k.i level = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
        level.a("levelLb_" + key);
        level.b(150, 30, 330, 30);
        level.e(1);
        row.b(level);
        h button = new h("", UiHelper.getBlueButtonStyle());
        button.a("levelBtn_" + key);
        button.b(530, 8, 160, 90);
        c.a.a.z.a.b_2 gold = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("gold"));
        gold.b(15, 15);
        button.b(gold);
        row.b(button);
        // Pressing arms the hold; the purchases run from a(float) every 0.1 s until release.
        button.b(new c.a.a.z.a.g() {
            @Override
            public boolean a(c.a.a.z.a.f ev, float x, float y, int ptr, int btn) {
                if (key.equals("atkLevel")) endGuide("atk");
                heldKey = key;
                holdTime = 0.1f;
                holding = true;
                return true;
            }

            @Override
            public void b(c.a.a.z.a.f ev, float x, float y, int ptr, int btn) {
                holding = false;
            }
        });
        return row;
    }

    /**
     * A main-quest guide that points at btn1 is taken to its button: "atk" to the attack level,
     * "skill" to the skill tab. Pressing that button ends the guide.
     */
    @Override
    public void onShow() {
        String guide = GameState.getInstance().getGuideKey();
        if (guide.equals("atk")) statTab.f(true);
        c.a.a.z.a.e target = guide.equals("atk") ? (h) statTable.b("levelBtn_atkLevel") : guide.equals("skill") ? skillTab : null;
        if (target != null) {
            HintPopup hint = GameState.getInstance().getHintPopup();
            hint.show(50, 2, false);
            target.b(hint);
        }
    }

    /** Ends the guide id, if it runs, and takes its hint down. */
    void endGuide(String id) {
        if (GameState.getInstance().getGuideKey().equals(id)) {
            GameState.getInstance().setGuideKey("");
            GameState.getInstance().getHintPopup().dismiss();
        }
    }

    /**
     * Shows the stored level and the gold price of the next one, or MAX at the config cap.
     */
    public void refreshStat(String key) {
        int level = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr(key, "1"));
        c.a.a.z.a.k.i levelLabel = (c.a.a.z.a.k.i) statTable.b("levelLb_" + key);
        h button = (h) statTable.b("levelBtn_" + key);
        if (levelLabel == null || button == null) return;
        levelLabel.a((CharSequence) ("Lv " + level));
        if (level >= (int) GameState.getInstance().getConfig("max_" + key)) {
            button.a((CharSequence) "MAX");
            button.g(true);
        } else {
            button.a((CharSequence) UiHelper.formatNumber(UiHelper.getCost(key, "play", level, 0.0F)));
            button.g(false);
        }
    }

    /**
     * Buys one level of heldKey. Running out of gold or reaching the cap ends the hold.
     */
    public void upgradeHeld() {
        try {
            int level = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr(heldKey, "1"));
            if (level >= (int) GameState.getInstance().getConfig("max_" + heldKey)) {
                holding = false;
                return;
            }
            double cost = UiHelper.getCost(heldKey, "play", level, 0.0F);
            if (cost > Double.parseDouble(GameDataStore.getInstance().getGoldText(false))) {
                holding = false;
                UiHelper.showMessage(C(), UiHelper.translate("error.buy.gold"));
                return;
            }
            GameDataStore.getInstance().changeGold(false, cost);
            GameDataStore.getInstance().updateMaster(heldKey, Integer.toString(level + 1));
            GameState.getInstance().onGoldChanged();
            if (GameState.getInstance().getEnergyGauge() != null) {
                GameState.getInstance().getEnergyGauge().refresh();
            }
            SoundManager.getInstance().playSoundNow("uiClick1");
            refreshStat(heldKey);
        } catch (Exception e) {
            holding = false;
            e.printStackTrace();
        }
    }

    /**
     * Two craft buttons over the list of crafted items, in key order, on a page below the tabs.
     */
    public void buildCraftPage() {
        craftPage = new q();
        craftPage.b(0, 0, GameAssets.designWidth, 1020);
        b(craftPage);
        craftPage.b(buildBuyButton("other.craft2.title", "gem", 20, 11, 1000, 'C'));
        craftPage.b(buildBuyButton("other.craft2.title", "gem", 370, 33, 3000, 'C'));
        craftRows = new q();
        craftRows.k0();
        craftScroll = new l(craftRows, new l.d());
        craftScroll.e(false);
        craftScroll.b(0, 10, GameAssets.designWidth, 880);
        craftPage.b(craftScroll);
        refreshCraftItems("", true);
    }

    /**
     * A 330-wide buy button at (x, 900) with its count and gem price; kind 'C' crafts, 'S' draws
     * skills.
     */
    public h buildBuyButton(String textKey, String iconName, float x, final int count, final int cost, final char kind) {
        h button = new h(UiHelper.translate(textKey) + " X " + count, UiHelper.getGreenButtonStyle());
        button.b(x, 900, 330, 110);
        c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(iconName));
        icon.b(15, 15);
        button.b(icon);
        c.a.a.z.a.k.i price = new c.a.a.z.a.k.i(UiHelper.formatNumber(cost), UiHelper.getInfoStyle());
        price.b(60, 15, 100, 30);
        button.b(price);
        button.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                playClick();
                if (Long.parseLong(GameDataStore.getInstance().getGemText(false)) < cost) {
                    UiHelper.showMessage(C(), UiHelper.translate("error.gem"));
                    return;
                }
                try {
                    if (kind == 'C') {
                        UiHelper.showBoxRewardDialog(C()).openCraft("", count, cost, 'T', UpgradeScreen.this);
                    } else if (UiHelper.showBoxRewardDialog(C()).openSkill("box4", count, 'S')) {
                        refreshSkills();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return button;
    }

    /**
     * Called by BoxPanel after a craft draw with the comma-joined keys it changed. Rows of those
     * keys are updated; a new key, or rebuild, lays the whole list out again in key order.
     */
    public void refreshCraftItems(String keys, boolean rebuild) {
        if (craftRows == null) return;
        String[] changed = keys.split(",");
        for (int i = 0; i < changed.length && !rebuild; i++) {
            if (changed[i].length() > 0 && craftRows.b("craftTbl_" + changed[i]) == null) rebuild = true;
        }
        if (rebuild) {
            craftRows.k();
            TreeSet<String> sorted = new TreeSet<String>(GameState.getInstance().getCraftData().keySet());
            for (String key : sorted) {
                c.a.a.z.a.k.c_2 cell = craftRows.d(buildCraftRow(key));
                cell.h(700);
                cell.a(120);
                cell.c(5);
                cell.i();
            }
            return;
        }
        for (int i = 0; i < changed.length; i++) {
            if (changed[i].length() > 0) refreshCraftRow(changed[i]);
        }
    }

    /**
     * Called by CraftPopup after each copy applied; crafted is set when it made the item.
     */
    public void onCraftUpgraded(String key, boolean crafted) {
        refreshCraftItems(key, crafted);
    }

    public q buildCraftRow(final String key) {
        q row = new q();
        row.a("craftTbl_" + key);
        row.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
        // The fourth key character is the craft rank, as in BoxPanel.
        int rank = Integer.parseInt(key.substring(3, 4));
        c.a.a.z.a.b_2 frame = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(GameState.getInstance().craftIcons[rank]));
        frame.b(10, 10, 100, 100);
        row.b(frame);
        c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("artifact").b(key));
        icon.b(25, 25, 70, 70);
        row.b(icon);
        c.a.a.z.a.k.i name = new c.a.a.z.a.k.i(GameState.getInstance().craftNames[rank], UiHelper.getCheckStyle());
        name.b(130, 65, 330, 40);
        row.b(name);
        c.a.a.z.a.k.i info = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
        info.a("craftLb_" + key);
        info.b(130, 20, 330, 30);
        row.b(info);
        row.a(c.a.a.z.a.i.enabled);
        row.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                playClick();
                if (subDialog == null) {
                    c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimBackground();
                    subDialog = new CraftPopup("", style, UpgradeScreen.this);
                }
                subDialog.setCraft(key);
                subDialog.a(C(), null);
                subDialog.b(GameAssets.designWidth / 2 - 300, GameAssets.designHeight / 2 - 350, 600, 700);
            }
        });
        refreshCraftLabel(row, key);
        return row;
    }

    public void refreshCraftRow(String key) {
        q row = (q) craftRows.b("craftTbl_" + key);
        if (row != null) refreshCraftLabel(row, key);
    }

    /**
     * The craft map holds level and unapplied copies at [0] and [1].
     */
    public void refreshCraftLabel(q row, String key) {
        String[] datas = (String[]) GameState.getInstance().getCraftData().get(key);
        c.a.a.z.a.k.i info = (c.a.a.z.a.k.i) row.b("craftLb_" + key);
        if (datas != null && info != null) {
            info.a((CharSequence) ("Lv " + UiHelper.parseInt(datas[0]) + "   X " + UiHelper.parseInt(datas[1])));
        }
    }

    /**
     * Two draw buttons over one row per skill with its level and draw count.
     */
    public void buildSkillPage() {
        skillTable = new q();
        skillTable.b(0, 10, GameAssets.designWidth, 1005);
        skillTable.b(buildBuyButton("other.skill.title", "gem", 20, 1, 100, 'S'));
        skillTable.b(buildBuyButton("other.skill.title", "gem", 370, 11, 1000, 'S'));
        for (int i = 0; i < skillIds.length; i++) {
            c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(skillIds[i] + "m"));
            icon.b(20 + (i % 3) * 230, 620 - (i / 3) * 220, 100, 100);
            skillTable.b(icon);
            c.a.a.z.a.k.i label = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
            label.a("skillLb_" + skillIds[i]);
            label.b(icon.G(), icon.H() - 60, 200, 50);
            skillTable.b(label);
        }
        b(skillTable);
    }

    /**
     * Re-reads each skill's level and draw count, and lets the skill bar adopt new levels.
     */
    public void refreshSkills() {
        for (int i = 0; i < skillIds.length; i++) {
            String[] info = GameState.getInstance().getRow(skillIds[i]);
            c.a.a.z.a.k.i label = (c.a.a.z.a.k.i) skillTable.b("skillLb_" + skillIds[i]);
            if (info != null && label != null) {
                label.a((CharSequence) (UiHelper.translate("skill." + skillIds[i]) + "\nLv " + UiHelper.decodeInt(info[0])
                        + "  (" + UiHelper.decodeInt(info[2]) + ")"));
            }
            // A bar button adopts a level only once it is unlocked (its refresh enables it).
            if (menuBar != null && info != null && UiHelper.decodeInt(info[0]) > 0) menuBar.refreshSkill(skillIds[i]);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        for (int i = 0; i < levelKeys.length; i++) refreshStat(levelKeys[i]);
        if (skillTable != null) refreshSkills();
        // Crafts drawn elsewhere (box rewards) show up when the panel opens.
        refreshCraftItems("", true);
    }

    @Override
    public void onClose() {
        super.onClose();
        stopEffects();
    }

    /**
     * Ends a held purchase; MainScreen calls it on resume so a hold cut by a pause does not run on.
     */
    public void stopEffects() {
        holding = false;
        holdTime = 0;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        // Repeats the purchase every 0.1 s while a level button is held.
        if (holding) {
            holdTime += delta;
            if (holdTime >= 0.1f) {
                holdTime = 0;
                upgradeHeld();
            }
        }
    }
}
