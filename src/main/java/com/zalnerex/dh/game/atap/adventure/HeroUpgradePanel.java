/*
 * Builds a hero management panel with three tabbed lists (hero upgrades, skills and orbs), a
 * preview of the equipped hero with its stat rows, and the heroItem balance; it spends fireStone
 * or heroItem to raise levels kept in GameState rows. Touch-down on a row button stores the target
 * in shared fields (activeKind, activeButton, pendingOrbId) and arms a hold timer, and the
 * per-frame a(float) then calls tryUpgradeActive or tryOrbUpgrade every 0.1s until release.
 * Promotions, summons and transcendences first show a dialog; onEvolveResult and onOrbDialogResult
 * set the evolving or summoning flag and re-enter the upgrade method for a second pass that pays.
 * After each change refreshStats recomputes the visible buttons' prices and states from the same
 * rows.
 */
package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.k.k;
import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.actor.OrbActor;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.TextPopup;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.popup.HeroDetailPopup;
import com.zalnerex.dh.game.atap.popup.HeroSkillDialog;
import com.zalnerex.dh.game.atap.popup.HeroSkillPopup;

import java.util.Locale;

public class HeroUpgradePanel extends BaseScreen {
    q heroListTable;
    l heroListScroll;
    q skillListTable;
    l skillListScroll;
    q orbListTable;
    l orbListScroll;

    /**
     * touchHeld and holdTimer drive the repeat for hero and skill buttons. holdTimer is also used
     * by the orb repeat, and a(float) advances it for at most one of the two flags per frame, hero
     * and skill first.
     */
    boolean touchHeld = false;
    float holdTimer = 0;

    /**
     * activeKind is "", "skillBtn" or "heroBtn" and must equal the prefix of the pressed button's
     * name, because tryUpgradeActive strips activeKind+"_" from u() to get the row id and gives up
     * when u() does not start with it. Unlike activeButton, pendingOrbId is not cleared on
     * touch-up, so a dialog answered after release can still act on that orb.
     */
    String activeKind = "";
    boolean orbHeld = false;
    String pendingOrbId = "";

    /**
     * Six stat keys, one per statLabels entry (array of length 6). Each value label is named
     * "heroDataLb_"+key so skill-type stat changes can find it through heroStatTable.
     * tryUpgradeActive writes skill slots into indices 1 to 4 and the first key into index 0, so
     * reordering these keys changes which label each upgrade refreshes.
     */
    String[] heroStatKeys = {"hka","hkb","hkc","hkas","hkms","hkd"};
    /**
     * Sized from GameState.skillIds when the panel is created; createSkillRow fills the slot
     * matching the row's position in skillIds and refreshStats pairs skillIds[i] with
     * skillButtons[i], so the two must stay the same length and order.
     */
    c.a.a.z.a.k.h[] skillButtons = new c.a.a.z.a.k.h[GameState.getInstance().skillIds.length];
    c.a.a.z.a.k.i[] statLabels = new c.a.a.z.a.k.i[6];

    /**
     * heroModel is read for its mode (only 'W' lets the checkboxes change the equipped hero or
     * orb) and its batchHero, and is told to initBatchHero or applyBatchOrb after each equip
     * change.
     */
    BattleScreen heroModel;
    c.a.a.z.a.k.d.a_2 checkboxStyle;
    c.a.a.z.a.k.g.a_2 buttonStyle;
    k.a_2 labelStyle;
    c.a.a.z.a.k.h heroButton;
    c.a.a.z.a.k.i fireStoneLabel;
    c.a.a.z.a.k.f bottomBg;
    Hero heroPreview;
    c.a.a.z.a.k.i levelLabel;
    c.a.a.z.a.k.i nameLabel;
    q heroStatTable;
    q contentTable;
    c.a.a.z.a.k.h upgradeTab;
    c.a.a.z.a.k.h skillTab;
    c.a.a.z.a.k.h orbTab;
    c.a.a.z.a.k.h activeButton;
    c.a.a.z.a.k.h[] heroButtons;

    c.a.a.z.a.k.b_2<c.a.a.z.a.k.d> heroCheckGroup;
    c.a.a.z.a.l.c_2 heroCheckListener;
    c.a.a.z.a.k.b_2<c.a.a.z.a.k.d> orbCheckGroup;
    c.a.a.z.a.l.c_2 orbCheckListener;
    /**
     * The three dialogs are created lazily on first use and then reused for every later call.
     */
    public HeroSkillDialog heroInfoDialog;
    public HeroSkillPopup detailDialog;
    public HeroDetailPopup evolveDialog;
    /**
     * Index into heroButtons of the last hero button pressed, set on touch-down. onEvolveResult
     * uses it to rebuild activeButton, because touch-up has set activeButton to null before the
     * dialog answers.
     */
    int activeHeroIndex = 0;

    /**
     * evolving and summoning mark the second pass of a promotion or summon: the first pass shows a
     * dialog and returns, the dialog result sets the flag, and the next call pays and resets it to
     * false.
     */
    public boolean evolving = false;
    public boolean summoning = false;

    /**
     * Stores the stage as menuButton and the battle screen as heroModel first, since listeners and
     * callbacks below read heroModel. The checkbox, info-button and label styles are built once
     * here and shared by every row that createHeroRow and createOrbRow make, so they must be set
     * before buildHeroList runs at the end.
     */
    public HeroUpgradePanel(c.a.a.z.a.k.g stage, BattleScreen battleScreen) {
        menuButton = stage;
        heroModel = battleScreen;
        initBackground();
        initTitle();
        initCloseButton();
        checkboxStyle = new c.a.a.z.a.k.d.a_2();
        checkboxStyle.a = new m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("checkbox_off")));
        checkboxStyle.b = new m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("checkbox_on")));
        checkboxStyle.f = checkboxStyle.b;
        checkboxStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
        buttonStyle = new c.a.a.z.a.k.g.a_2();
        buttonStyle.a = new m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("btn_sword_n")));
        buttonStyle.b = new m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("btn_sword_f")));
        labelStyle = new k.a_2();
        labelStyle.e = UiHelper.createBackgroundImage(106, 16, c.a.a.w.b_2.A);
        labelStyle.c = UiHelper.createBackgroundImage(0, 16, c.a.a.w.b_2.A);
        // heroButton is the top-level tab: refreshStats does nothing unless heroButton.m0() is
        // true. Its listener returns early when m0() is false, so in effect it only ever passes
        // true to contentTable.b.
        heroButton = new c.a.a.z.a.k.h(UiHelper.translate("other.hero"),tabButtonStyle);
        heroButton.b(20,1029,160,60);
        b(heroButton);
        c.a.a.z.a.l.c_2 heroButtonListener = new c.a.a.z.a.l.c_2() {
            @Override public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if(!((c.a.a.z.a.k.h)actor).m0()) return;
                if(contentTable!=null) contentTable.b(heroButton.m0());
            }
        };
        heroButton.b(heroButtonListener);
        c.a.a.z.a.k.b_2<c.a.a.z.a.k.h> heroGroup = new c.a.a.z.a.k.b_2<>();
        heroGroup.b(1);
        heroGroup.a(1);
        heroGroup.a(heroButton);
        // heroBg shows the heroItem icon and count in the header. fireStoneLabel starts empty and
        // is filled by refreshFireStoneLabel, which runs on onEnter and after each heroItem
        // purchase. A click anywhere on heroBg opens the item help for "heroItem".
        q heroBg = new q();
        heroBg.a(new m(UiHelper.loadAtlasByName("gui").b("titleBg2")));
        heroBg.b(GameAssets.designWidth/2+150,1040,140,40);
        heroBg.a(c.a.a.z.a.i.enabled);
        c.a.a.z.a.b_2 heroIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("heroItem"));
        heroIcon.b(5,1,38,38);
        heroBg.b(heroIcon);
        fireStoneLabel = new c.a.a.z.a.k.i("",UiHelper.getInfoStyle());
        fireStoneLabel.e(16);
        fireStoneLabel.b(50,5,80,30);
        heroBg.b(fireStoneLabel);
        b(heroBg);
        heroBg.b(new c.a.a.z.a.l.d() {
            @Override public void b(c.a.a.z.a.f event, float x, float y) {
                UiHelper.showItemHelpDialog(HeroUpgradePanel.this.C(),"heroItem",480,1045);
            }
        });
        // contentTable holds everything under the header: the preview block, the three sub-tabs
        // and the list scroll panes. The list builders add their scroll panes to it, so it must
        // exist before buildHeroList, buildSkillList or buildOrbList is called.
        contentTable = new q();
        contentTable.b(0,0,GameAssets.designWidth,1005);
        b(contentTable);
        c.a.a.z.a.b_2 bg2 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("message_list_d"));
        bg2.b(10,780,700,235);
        contentTable.b(bg2);
        bottomBg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("character_bottom_bg_small"));
        bottomBg.b(50,785,180,54);
        contentTable.b(bottomBg);
        // The equipped hero id is read before the list is built and handed to setHeroPreview at
        // the end of the constructor; an empty value leaves the preview hidden.
        String id = GameDataStore.getInstance().getCachedValue("batchHeroId");
        heroPreview = new Hero();
        heroPreview.a(c.a.a.z.a.i.disabled);
        contentTable.b(heroPreview);
        levelLabel = new c.a.a.z.a.k.i("",UiHelper.getInfoStyle());
        // Level and name labels take bottomBg.G() and bottomBg.F(), so they follow bottomBg if it
        // is moved.
        levelLabel.b(bottomBg.G(),790,bottomBg.F(),20);
        levelLabel.e(1);
        contentTable.b(levelLabel);
        c.a.a.z.a.b_2 bg3 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line3"));
        bg3.b(bottomBg.G()-35,950,bottomBg.F()+70,20);
        contentTable.b(bg3);
        nameLabel = new c.a.a.z.a.k.i("",UiHelper.getCheckStyle());
        nameLabel.b(bottomBg.G(),972,bottomBg.F(),20);
        nameLabel.e(1);
        nameLabel.a(c.a.a.w.b_2.C);
        contentTable.b(nameLabel);
        // The stat table gets its own scroll pane; heroStatTable keeps the reference so
        // onEvolveResult and tryUpgradeActive can look up value labels by name.
        q infoTable = new q();
        infoTable.k0();
        heroStatTable=infoTable;
        l scroll = new l(heroStatTable,new l.d());
        scroll.e(false);
        scroll.h(false);
        scroll.b(265,790,420,210);
        contentTable.b(scroll);
        m barImage = new m(UiHelper.loadAtlasByName("gui").b("Bar_Mana_Back"));
        String key;
        c.a.a.z.a.k.i label;

        // One row per stat key: a caption translated from "item.option."+key and a value label
        // stored in statLabels[i]. Values start empty and are filled by refreshStatLabels on each
        // onEnter. All rows share the single barImage instance as their background.
        for(int i = 0; i < heroStatKeys.length; i++){
            key = heroStatKeys[i];
            label = new c.a.a.z.a.k.i(UiHelper.translate("item.option."+key),UiHelper.getCheckStyle());
            statLabels[i] = new c.a.a.z.a.k.i("",UiHelper.getInfoStyle());
            statLabels[i].a("heroDataLb_"+key);
            statLabels[i].e(16);
            q lineTable = new q();
            lineTable.a(barImage);
            c.a.a.z.a.k.c_2 cell = lineTable.d(label);
            cell.h(220);
            cell.d(30);
            cell.h();
            cell = lineTable.d(statLabels[i]);
            cell.h(80);
            cell.e(30);
            cell = infoTable.d(lineTable);
            cell.h(360);
            cell.a(30f);
            cell.c(5);
            cell.i();
        }
        c.a.a.z.a.k.h.a_2 style2 = new c.a.a.z.a.k.h.a_2();
        style2.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
        style2.a = new m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DARK_SKIN));
        style2.f = new m(UiHelper.loadAtlasByName("gui").b("common_btn_purple"));
        upgradeTab = new c.a.a.z.a.k.h(UiHelper.translate("other.upgrade"),tabButtonStyle);
        upgradeTab.b(10,710,132,60);
        contentTable.b(upgradeTab);
        skillTab = new c.a.a.z.a.k.h(UiHelper.translate("other.skill"),tabButtonStyle);
        skillTab.b(148,upgradeTab.H(),132,60);
        contentTable.b(skillTab);
        orbTab = new c.a.a.z.a.k.h(UiHelper.translate("other.orb"),tabButtonStyle);
        orbTab.b(286,upgradeTab.H(),132,60);
        contentTable.b(orbTab);
        // Shared sub-tab listener. Events from a tab whose m0() is false are ignored, so only the
        // newly selected tab acts. Each existing scroll pane receives its own tab's m0() state,
        // the skill or orb list is built on first selection (the builders return at once when
        // their pane already exists), and refreshStats then sets every button, including freshly
        // built orb buttons.
        c.a.a.z.a.l.c_2 lis3 = new c.a.a.z.a.l.c_2() {
            @Override public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if(!((c.a.a.z.a.k.h)actor).m0()) return;
                SoundManager.getInstance().playSound("uiClick1");
                if(heroListScroll!=null) heroListScroll.b(upgradeTab.m0());
                if(skillListScroll!=null) skillListScroll.b(skillTab.m0());
                if(orbListScroll!=null) orbListScroll.b(orbTab.m0());
                if(skillTab.m0()) buildSkillList();
                else if(orbTab!=null&&orbTab.m0()) buildOrbList();
                refreshStats();
            }
        };
        // All three sub-tabs join one group, and the same listener is attached to each.
        c.a.a.z.a.k.b_2<c.a.a.z.a.k.h> group = new c.a.a.z.a.k.b_2<>();
        group.b(1);
        group.a(1);
        group.a(upgradeTab);
        group.a(skillTab);
        upgradeTab.b(lis3);
        skillTab.b(lis3);
        group.a(orbTab);
        orbTab.b(lis3);
        c.a.a.z.a.b_2 bg4 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line"));
        bg4.b(0,705,720,4);
        contentTable.b(bg4);
        // The hero list is built here, while the skill and orb lists wait for their tabs; onEnter
        // relies on heroListScroll, heroListTable and heroButtons already existing. setHeroPreview
        // runs last because it needs heroPreview, bottomBg and both labels.
        buildHeroList();
        setHeroPreview(id);
    }
    /**
     * Builds the row for skill heroId and stores its button in skillButtons[tableIndex]. Level
     * (index 1, decoded by UiHelper.parseInt) and max level (index 2, plain text) come from the
     * GameState row. A row at max level starts with g(true) and "MAX"; other rows start with an
     * empty caption that refreshStats fills with the price. Labels named "levelLb_" and "desLb_"
     * plus the id let tryUpgradeActive rewrite them after each level.
     */
    public q createSkillRow(String heroId, int tableIndex) {
        q ret = new q();
        ret.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
        c.a.a.z.a.b_2 photo = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(heroId));
        photo.b(20,25,90,90);
        ret.b(photo);
        c.a.a.z.a.b_2 bg2 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("play_character_frame"));
        bg2.b(15,20,100,100);
        ret.b(bg2);
        c.a.a.z.a.b_2 bg3 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
        bg3.b(150,85,340,40);
        ret.b(bg3);
        c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(UiHelper.translate("hero."+heroId),UiHelper.getCheckStyle());
        label.a(c.a.a.w.b_2.C);
        label.b(150,85,340,40);
        label.e(1);
        ret.b(label);
        String[] strs = GameState.getInstance().getRow(heroId);
        int level = UiHelper.parseInt(strs[1]);
        int maxLevel = Integer.parseInt(strs[2]);
        label = new c.a.a.z.a.k.i("Lv "+level,UiHelper.getInfoStyle());
        label.a("levelLb_"+heroId);
        label.b(20,18,90,20);
        label.e(1);
        ret.b(label);
        String desc = UiHelper.translate("hero."+heroId+".des",GameState.getInstance().getDescValue(heroId));
        label = new c.a.a.z.a.k.i(desc,UiHelper.getCheckStyle());
        label.a("desLb_"+heroId);
        label.b(130,20,370,40);
        label.e(1);
        ret.b(label);
        // The name "skillBtn_"+heroId must match the "skillBtn" value stored in activeKind on
        // touch-down; tryUpgradeActive and the touch-up handler both recover the id by stripping
        // that prefix.
        skillButtons[tableIndex] = new c.a.a.z.a.k.h("",UiHelper.getBlueButtonStyle());
        skillButtons[tableIndex].a("skillBtn_"+heroId);
        skillButtons[tableIndex].b(530,8,160,90);
        c.a.a.z.a.k.c_2 cell = skillButtons[tableIndex].t0();
        cell.h(80);
        cell.d(36);
        cell.f(20);
        if(level>=maxLevel) {
            skillButtons[tableIndex].g(true);
            skillButtons[tableIndex].a((CharSequence) "MAX");
        }
        bg2 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("fireStone"));
        bg2.b(15,16);
        skillButtons[tableIndex].b(bg2);
        label = new c.a.a.z.a.k.i(UiHelper.translate("other.upgrade"),UiHelper.getCheckStyle());
        label.b(0,55,160,15);
        label.e(1);
        skillButtons[tableIndex].b(label);
        // Locale.KOREA with %,d adds digit grouping, so a max level of 1500 reads "Max Lv.1,500".
        label = new c.a.a.z.a.k.i("Max Lv."+String.format(Locale.KOREA, "%,d", maxLevel),UiHelper.getInfoStyle());
        label.b(skillButtons[tableIndex].G()+14,skillButtons[tableIndex].H()+skillButtons[tableIndex].s()+6,skillButtons[tableIndex].F(),15);
        label.e(8);
        label.h(0.85f);
        label.a(c.a.a.w.b_2.f);
        ret.b(label);
        ret.b(skillButtons[tableIndex]);
        // Touch-down only records the target and arms the hold. holdTimer starts at 0.1, so the
        // first a(float) frame reaches the threshold and upgrades at once, then again every 0.1s.
        skillButtons[tableIndex].b(new c.a.a.z.a.g() {
            @Override public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                activeKind = "skillBtn";
                activeButton = skillButtons[tableIndex];
                holdTimer = 0.1f;
                touchHeld = true;
                return true;
            }
            // Touch-up ends the repeat. For heroSkill7 and heroSkill8 the equipped batch hero is
            // refreshed once here, after all repeated levels are in, and not on each step; nothing
            // is refreshed when heroModel.batchHero is null. activeKind and activeButton are
            // cleared so tryUpgradeActive has no target on later frames.
            @Override public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                touchHeld = false;
                if(activeKind.equals("skillBtn")) {
                    if(heroModel.batchHero!=null) {
                        String skillId = activeButton.u().replace(activeKind+"_","");
                        if(skillId.equals("heroSkill7")) heroModel.batchHero.updateStats();
                        else if(skillId.equals("heroSkill8")) heroModel.batchHero.updateAttackSpeed();
                    }
                }
                activeKind = "";
                activeButton = null;
                SoundManager.getInstance().stopSound();
            }
        });
        return ret;
    }
    /**
     * Answer from the orb dialog opened by showInfoDialog. The dialog is first closed with
     * b(null). "summon" sets summoning and re-enters tryOrbUpgrade on pendingOrbId, which then
     * pays the 1000 heroItem; any other mode is treated as transcendence of id.
     */
    public void onOrbDialogResult(String id, String mode) {
        if(heroInfoDialog!=null) heroInfoDialog.b((c.a.a.z.a.a_2)null);
        if(mode.equals("summon")) {
            summoning = true;
            tryOrbUpgrade();
        } else {
            String[] data = GameState.getInstance().getRow(id);
            if(data!=null) {
                int level = UiHelper.parseInt(data[1]);
                int maxLevel = Integer.parseInt(data[2]);
                int value2 = UiHelper.parseInt(data[3]);
                // Transcendence only applies at the tier limit: with tier (index 3) of 2 the level
                // must be at least 200. The price is calcItemValue(id, "orbTranscendence", tier,
                // 0) in heroItem; when it exceeds the held amount nothing happens and no message
                // is shown.
                if(level>=value2*100) {
                    try {
                        int fireStone = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                        double value3 = UiHelper.calcItemValue(id,"orbTranscendence",value2,0);
                        if(!(value3 > fireStone)) {
                            // The tier goes up by one, the heroItem is spent, the new tier is
                            // saved encrypted in the "etc1" column for this id, and the cached
                            // row's index 3 is re-encoded with encodeInt so later parseInt reads
                            // see the new tier.
                            value2++;
                            GameDataStore.getInstance().changeResource("heroItem", false, (long) value3);
                            GameDataStore.getInstance().updateById("dataInfos", "etc1",
                                GameDataStore.getInstance().encryptValue(value2), GameDataStore.getInstance().encryptValue(id));
                            data[3] = UiHelper.encodeInt(value2);
                            refreshFireStoneLabel();
                            // The orb button returns to fireStone pricing. Its caption is cleared
                            // when the level is already at or above max level and reset to the
                            // upgrade text otherwise; refreshStats below then sets the MAX text or
                            // the price.
                            c.a.a.z.a.e actor = (c.a.a.z.a.k.h)orbListTable.b("orbBtn_"+id);
                            if(actor!=null) {
                                c.a.a.z.a.k.f bg2 = (c.a.a.z.a.k.f)((c.a.a.z.a.k.h)actor).b("buyImg");
                                if(bg2!=null) bg2.a(new m(UiHelper.loadAtlasByName("icon").b("fireStone")));
                                c.a.a.z.a.k.i label = (c.a.a.z.a.k.i)((c.a.a.z.a.k.h)actor).b("buyDesLb");
                                if(level>=maxLevel) {
                                    if(label!=null) label.a((CharSequence) "");
                                } else if(label!=null) label.a((CharSequence) UiHelper.translate("other.upgrade"));
                            }
                            // The preview's orb reloads its skill level after the tier change.
                            if(GameState.getInstance().getUpgradePanel()!=null) {
                                Hero temp = GameState.getInstance().getUpgradePanel().heroPreview;
                                if(temp!=null && temp.orb != null) temp.orb.loadSkillLevel();
                            }
                            refreshStats();
                            SoundManager.getInstance().playEffect("btnClick2");
                            String messageString = UiHelper.translate("hero."+id)+" "+UiHelper.translate("other.transcendence");
                            UiHelper.showMessage(C(),messageString);
                        }
                    } catch(Exception e) {e.printStackTrace();}
                }
            }
        }
    }
    /**
     * Shows hero id on the preview or hides the preview when id is empty. An upgraded skin gets
     * bottomBg.G()-30 and H()+20, others G()-5 and H()+30. The level label is only rewritten when
     * a GameState row exists, the name label always. The equipped orb from batchOrbId is then
     * drawn again.
     */
    public void setHeroPreview(String id) {
        if(!id.equals("")) {
            heroPreview.loadSkin(id);
            heroPreview.startSkillCharge();
            if(heroPreview.upgraded) heroPreview.b(bottomBg.G()-30,bottomBg.H()+20);
            else heroPreview.b(bottomBg.G()-5,bottomBg.H()+30);
            heroPreview.b(true);
            String[] info = GameState.getInstance().getRow(id);
            if(info!=null) levelLabel.a((CharSequence) ("Lv "+UiHelper.parseInt(info[1])));
            nameLabel.a((CharSequence) UiHelper.translate("hero."+id));
            refreshOrbPreview(GameDataStore.getInstance().getCachedValue("batchOrbId"));
        } else {
            heroPreview.b(false);
            levelLabel.a((CharSequence) "");
            nameLabel.a((CharSequence) "");
        }
    }
    /**
     * contentTable is passed along with the orb id; the orb checkbox listener passes an empty id
     * when its box is cleared.
     */
    public void refreshOrbPreview(String orbId) {
        if(heroPreview!=null) heroPreview.showOrb(contentTable,orbId);
    }
    /**
     * The dialog is created once and reused, with this panel passed to it. tag selects the action:
     * "show" from an orb's info button, "transcend" and "summon" from the orb buttons.
     */
    public void showInfoDialog(String heroId, String tag) {
        if(heroInfoDialog==null) {
            z.d popupStyle = new z.d();
            popupStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
            popupStyle.d = UiHelper.getDimBackground();
            heroInfoDialog = new HeroSkillDialog("",popupStyle,this);
        }
        heroInfoDialog.setOrbInfo(heroId, tag);
        heroInfoDialog.a(C(),null);
        heroInfoDialog.b(GameAssets.designWidth/2-350,GameAssets.designHeight/2-400,700,800);
    }
    /**
     * In tutorial mode "1", leaving at step 13 moves the hint onto the battle screen's C() with
     * msg.first.07; the step only advances when a battle screen exists, otherwise it stays at 13.
     */
    @Override public void onExit() {
        super.onExit();
        if(GameState.getInstance().getMode().equals("1")) {
            HintPopup popup = GameState.getInstance().getHintPopup();
            if(popup.messageStyle == 13 && GameState.getInstance().getBattleScreen()!=null) {
                popup.show(70,1040,false);
                popup.showMessage(2,870,UiHelper.translate("msg.first.07"),++popup.messageStyle);
                GameState.getInstance().getBattleScreen().C().a(popup);
            }
        }
    }
    /**
     * The hold, orb and dialog flags are cleared so that no repeat or pending two-pass action
     * survives into the next visit.
     */
    @Override public void onEnter() {
        super.onEnter();
        touchHeld = false;
        orbHeld = false;
        activeKind = "";
        pendingOrbId = "";
        evolving = false;
        summoning = false;
        // Stat labels, the heroItem count and the button prices are recomputed on every entry, in
        // that order; refreshStats only touches the selected sub-tab.
        refreshStatLabels();
        refreshFireStoneLabel();
        refreshStats();
        if(GameState.getInstance().getMode().equals("1")) {
            c.a.a.z.a.e actor = null;
            HintPopup popup = GameState.getInstance().getHintPopup();
            // Step 11 anchors the hint to the knight1 row. Only when that row exists does the step
            // advance to 12, where the checkbox listener continues; MainScreen then stops taking
            // every touch, so the menu gets them.
            if(popup.messageStyle == 11) {
                // Step 11 needs the hero list: upgradeTab is forced with f(true) and
                // heroListScroll.d is given 2015 before the hint is attached to the row table
                // named "tbl_knight1" by createHeroRow. UiHelper.pendingRefresh is set to false
                // once the hint is shown.
                if(heroListScroll!=null) {
                    upgradeTab.f(true);
                    heroListScroll.d(0,2015,heroListScroll.F(),heroListScroll.s());
                    actor = (q)heroListTable.b("tbl_knight1");
                    if(actor!=null) {
                        popup.show(140, 80, false);
                        actor.b(popup);
                        popup.messageStyle++;
                        popup.a(c.a.a.z.a.i.disabled);
                        UiHelper.pendingRefresh = false;
                    }
                }
            }
        } else if(GameState.getInstance().getMode().equals("6")) {
            // In mode "6" with pending action "heroAtk", the hint goes onto the first hero button;
            // that button's touch-down clears the pending action and dismisses the hint when it
            // takes a normal upgrade.
            if(GameState.getInstance().getPendingAction().equals("heroAtk")) {
                if(heroListScroll!=null) {
                    upgradeTab.f(true);
                    heroListScroll.d(0,2015,heroListScroll.F(),heroListScroll.s());
                    if(heroButtons[0]!=null) {
                        HintPopup popup = GameState.getInstance().getHintPopup();
                        popup.show(50, 2, false);
                        popup.a(c.a.a.z.a.i.disabled);
                        UiHelper.pendingRefresh = false;
                        heroButtons[0].b(popup);
                    }
                }
            }
        }
    }
    /**
     * Recomputes each button's caption and g(...) state for the visible sub-tab only, and only
     * while heroButton.m0() is true. fireStone, from getFireStoneText(false) parsed as long, pays
     * normal levels; heroItem from the cache pays promotions, summons and transcendences. A price
     * strictly greater than the balance gives g(true), an equal price g(false).
     */
    public void refreshStats() {
        if(heroButton.m0()) {
            long fireStone = Long.parseLong(GameDataStore.getInstance().getFireStoneText(false));
            // Skill rows: at or above max level the button shows MAX; otherwise the price of the
            // current level, calcItemValue(id, row type, level, 0), shown with
            // formatCompact(value, 5). Missing rows and null buttons are skipped.
            if(skillListScroll!=null&&skillTab.m0()) {
                for(int i = 0; i < GameState.getInstance().skillIds.length; i++) {
                    String id = GameState.getInstance().skillIds[i];
                    String[] info = GameState.getInstance().getRow(id);
                    if(info!=null) {
                        int level = UiHelper.parseInt(info[1]);
                        int maxLevel = Integer.parseInt(info[2]);
                        c.a.a.z.a.k.h btn2 = skillButtons[i];
                        if(btn2!=null) {
                            if(level>=maxLevel) {
                                btn2.g(true);
                                btn2.a((CharSequence) "MAX");
                            } else {
                                double value3 = UiHelper.calcItemValue(id,info[0],level,0);
                                btn2.a((CharSequence) UiHelper.formatCompact(value3,5));
                                if(value3 > fireStone) btn2.g(true);
                                else btn2.g(false);
                            }
                        }
                    }
                }
            } else if(heroListScroll!=null&&upgradeTab.m0()) {
                // Hero rows have three states. Level 0 or below is a promotion: allowed once
                // heroItem reaches index 5 and the grow point reaches index 6, keeping the caption
                // set at build time. At or above max level the row shows MAX. Otherwise, with tier
                // at index 7, a level of at least tier*100 (for example 300 at tier 3) shows the
                // heroTranscendence price in heroItem, and lower levels show the normal fireStone
                // price.
                int heroItemCount = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                for(int i = 0; i < GameState.getInstance().heroIds.length; i++) {
                    String id = GameState.getInstance().heroIds[i];
                    int growthPoint = GameState.getInstance().getGrowPoint();
                    String[] info = GameState.getInstance().getRow(id);
                    if(info!=null) {
                        int level = UiHelper.parseInt(info[1]);
                        int maxLevel = Integer.parseInt(info[2]);
                        if(level<=0) {
                            int value3 = UiHelper.parseInt(info[5]);
                            int level2 = UiHelper.parseInt(info[6]);
                            if(heroItemCount >=value3 && growthPoint >=level2) heroButtons[i].g(false);
                            else heroButtons[i].g(true);
                        } else {
                            if(level>=maxLevel) {
                                heroButtons[i].g(true);
                                heroButtons[i].a((CharSequence) "MAX");
                            } else {
                                int value2 = UiHelper.parseInt(info[7]);
                                if(level>=value2*100) {
                                    double value3 = UiHelper.calcItemValue(id, "heroTranscendence", value2, 0);
                                    heroButtons[i].a((CharSequence) UiHelper.formatCompact(value3, 5));
                                    if(value3 > heroItemCount) heroButtons[i].g(true);
                                    else heroButtons[i].g(false);
                                } else {
                                    double value3 = UiHelper.calcItemValue(id,info[0],level,0);
                                    heroButtons[i].a((CharSequence) UiHelper.formatCompact(value3,5));
                                    if(value3 > fireStone) heroButtons[i].g(true);
                                    else heroButtons[i].g(false);
                                }
                            }
                        }
                    }
                }
            } else if(orbListScroll!=null&&orbTab.m0()) {
                // Orb rows: a level 0 orb can be summoned once heroItem is 1000 or more. For
                // summoned orbs the MAX test comes first and only holds below tier*100: with max
                // level 500, tier 6 gives MAX at 500, while tier 5 makes 500 >= 500 a
                // transcendence priced from orbTranscendence in heroItem. Below both limits the
                // fireStone price is shown. Buttons are found by the name "orbBtn_"+id; rows
                // without one are skipped.
                int heroItemCount = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                for(int i = 0; i < GameState.getInstance().orbIds.length; i++) {
                    String id = GameState.getInstance().orbIds[i];
                    String[] info = GameState.getInstance().getRow(id);
                    c.a.a.z.a.k.h btn = (c.a.a.z.a.k.h)orbListTable.b("orbBtn_"+id);
                    if(info!=null&&btn!=null) {
                        int level = UiHelper.parseInt(info[1]);
                        int maxLevel = Integer.parseInt(info[2]);
                        if(level<=0) {
                            if(heroItemCount>=1000) btn.g(false);
                            else btn.g(true);
                        } else {
                            int value2 = UiHelper.parseInt(info[3]);
                            int value3 = value2*100;
                            if(level>=maxLevel&&level<value3) {
                                btn.g(true);
                                btn.a((CharSequence) "MAX");
                            } else if(level>=value3) {
                                double cost = UiHelper.calcItemValue(id, "orbTranscendence", value2, 0);
                                btn.a((CharSequence) UiHelper.formatCompact(cost, 5));
                                if(cost > heroItemCount) btn.g(true);
                                else btn.g(false);
                            } else {
                                double cost = UiHelper.calcItemValue(id,info[0],level,0);
                                btn.a((CharSequence) UiHelper.formatCompact(cost,5));
                                if(cost > fireStone) btn.g(true);
                                else btn.g(false);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Writes getStatText for each key into its label; labels not yet created are skipped. Single
     * labels are also rewritten directly after individual upgrades.
     */
    public void refreshStatLabels() {
        if(statLabels!=null) {
            for(int i = 0; i < heroStatKeys.length; i++) {
                if(statLabels[i]!=null) statLabels[i].a((CharSequence) GameState.getInstance().getStatText(heroStatKeys[i]));
            }
        }
    }
    /**
     * Shows the cached heroItem amount through formatCompact(value, 6); a value that does not
     * parse as a long is caught and printed, leaving the previous text.
     */
    public void refreshFireStoneLabel() {
        try {
            if(fireStoneLabel!=null) fireStoneLabel.a((CharSequence) UiHelper.formatCompact((double)Long.parseLong(GameDataStore.getInstance().getCachedValue("heroItem")),6));
        } catch(Exception e) {e.printStackTrace();}
    }
    /**
     * Builds the hero list only once; when heroListScroll exists the call does nothing.
     * heroButtons is sized from heroIds and filled by createHeroRow by index, and heroCheckGroup
     * and heroCheckListener are made before the rows because each row's checkbox joins the group
     * and gets the listener.
     */
    public void buildHeroList() {
        if(heroListScroll==null) {
            heroButtons = new c.a.a.z.a.k.h[GameState.getInstance().heroIds.length];
            heroCheckGroup = new c.a.a.z.a.k.b_2<>();
            heroCheckGroup.b(0);
            heroCheckGroup.a(1);
            // Equip handler for hero checkboxes, reading the id from the "checkbox_"+id name. When
            // heroModel.mode is not 'W' the store is left alone: the tapped box is put back, the
            // stored batchHeroId box is given f(true) if needed, and an error panel and error
            // sound follow.
            heroCheckListener = new c.a.a.z.a.l.c_2() {
                @Override public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                    c.a.a.z.a.k.a_2 checkbox = ((c.a.a.z.a.k.d)actor);
                    String id;
                    if(((c.a.a.z.a.k.a_2)actor).u()!=null) {
                        id = (((c.a.a.z.a.k.a_2)actor).u()).replace("checkbox_","");
                        if(heroModel.mode != 'W') {
                            String id2 = GameDataStore.getInstance().getCachedValue("batchHeroId");
                            if(id2.equals(id)) {
                                if(!checkbox.m0()) checkbox.f(true);
                            } else {
                                if(checkbox.m0()) checkbox.f(false);
                                c.a.a.z.a.k.a_2 item = (c.a.a.z.a.k.d)heroListTable.b("checkbox_"+id2);
                                if(item!=null&&!item.m0()) item.f(true);
                            }
                            RewardDialog dialog = UiHelper.getMessagePanel();
                            dialog.setMessage(UiHelper.translate("error.no.contents"));
                            HeroUpgradePanel.this.C().a(dialog);
                            SoundManager.getInstance().playEffect("btnError");
                        } else {
                            // In mode 'W', m0() true means equip: the previous hero's box gets
                            // f(false) before batchHeroId is saved and the preview is switched;
                            // m0() false empties batchHeroId and hides the preview.
                            // heroModel.initBatchHero is called after the store is updated in both
                            // cases.
                            try {
                                if(checkbox.m0()) {
                                    String id2 = GameDataStore.getInstance().getCachedValue("batchHeroId");
                                    if(!id2.equals("")) {
                                        c.a.a.z.a.k.a_2 item = (c.a.a.z.a.k.d)heroListTable.b("checkbox_"+id2);
                                        if(item!=null&&item.m0()) item.f(false);
                                    }
                                    GameDataStore.getInstance().updateMaster("batchHeroId",id);
                                    setHeroPreview(id);
                                } else {
                                    GameDataStore.getInstance().updateMaster("batchHeroId","");
                                    setHeroPreview("");
                                }
                                heroModel.initBatchHero();
                                if(GameState.getInstance().getMode().equals("1")) {
                                    HintPopup popup = GameState.getInstance().getHintPopup();
                                    // Tutorial step 12 is reached from onEnter (step 11) and
                                    // advances to 13 here. onExit then picks it up at 13 and
                                    // moves it to 14.
                                    if(popup.messageStyle == 12) {
                                        popup.show(150,-80,false);
                                        popup.showMessage(2,100,UiHelper.translate("msg.first.06"),++popup.messageStyle);
                                        HeroUpgradePanel.this.b(popup);
                                        GameState.getInstance().setPendingAction("");
                                    }
                                }
                            } catch(Exception e) {e.printStackTrace();}
                        }
                    }
                }
            };
            q temp = new q();
            temp.k0();
            temp.i0();
            heroListTable = temp;
            heroListScroll = new l(heroListTable,new l.d());
            heroListScroll.e(false);
            heroListScroll.h(false);
            heroListScroll.b(GameAssets.designWidth/2 - 350,10,700,685);
            contentTable.b(heroListScroll);
            String id = GameDataStore.getInstance().getCachedValue("batchHeroId");
            String[] ids = GameState.getInstance().heroIds;
            c.a.a.z.a.k.c_2 cell;
            String id2;
            for(int i = 0; i < ids.length; i++) {
                id2 = ids[i];
                cell = heroListTable.d(this.createHeroRow(id2,id,i));
                cell.h(700);
                cell.a(170f);
                cell.c(5);
                cell.i();
            }
            // scroll the list so the equipped hero is in view
            if(!id.equals("")) {
                // The offset takes the number after the first six characters of the id: for
                // "knight3" substring(6) is "3", giving (14-3)*155 = 1705 for heroListScroll.d. An
                // id with no number there throws NumberFormatException, which is not caught here.
                float amount = (14-Integer.parseInt(id.substring(6,id.length())))*155;
                heroListScroll.d(0,amount,heroListScroll.F(),heroListScroll.s());
            }
        }
    }
    /**
     * Built on the first orb tab selection and only once. orbCheckGroup and orbCheckListener exist
     * before the rows because createOrbRow adds each checkbox to them; every orb button starts
     * with g(true) and gets its real state from the refreshStats call the tab listener makes right
     * after this.
     */
    public void buildOrbList() {
        if(orbListScroll==null) {
            orbCheckGroup = new c.a.a.z.a.k.b_2<>();
            orbCheckGroup.b(0);
            orbCheckGroup.a(1);
            // Same put-back rule as the hero checkboxes when heroModel.mode is not 'W', using
            // batchOrbId. In mode 'W' equipping needs an equipped hero: with an empty batchHeroId
            // the box is reset, a message shows for 1.0s and the handler returns before the store
            // or applyBatchOrb is touched.
            orbCheckListener = new c.a.a.z.a.l.c_2() {
                @Override public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                    c.a.a.z.a.k.a_2 checkbox = ((c.a.a.z.a.k.d)actor);
                    String id;
                    if(((c.a.a.z.a.k.a_2)actor).u()!=null) {
                        id = ((c.a.a.z.a.k.a_2)actor).u().replace("checkbox_","");
                        if(heroModel.mode != 'W') {
                            String id2 = GameDataStore.getInstance().getCachedValue("batchOrbId");
                            if(id2.equals(id)) {
                                if(!checkbox.m0()) checkbox.f(true);
                            } else {
                                if(checkbox.m0()) checkbox.f(false);
                                c.a.a.z.a.k.a_2 item = (c.a.a.z.a.k.d)orbListTable.b("checkbox_"+id2);
                                if(item!=null&&!item.m0()) item.f(true);
                            }
                            RewardDialog dialog = UiHelper.getMessagePanel();
                            dialog.setMessage(UiHelper.translate("error.no.contents"));
                            HeroUpgradePanel.this.C().a(dialog);
                            SoundManager.getInstance().playEffect("btnError");
                        } else {
                            try {
                                if(checkbox.m0()) {
                                    String id2 = GameDataStore.getInstance().getCachedValue("batchHeroId");
                                    if(id2.equals("")) {
                                        if(checkbox.m0()) checkbox.f(false);
                                        UiHelper.showMessage(HeroUpgradePanel.this.C(),UiHelper.translate("error.hero.equip"),1.0f);
                                        return;
                                    }
                                    // The previous orb's box gets f(false), batchOrbId is saved
                                    // and the preview orb redrawn; clearing the box empties
                                    // batchOrbId instead. applyBatchOrb runs after either change.
                                    id2 = GameDataStore.getInstance().getCachedValue("batchOrbId");
                                    if(!id2.equals("")) {
                                        c.a.a.z.a.k.a_2 item = (c.a.a.z.a.k.d)orbListTable.b("checkbox_"+id2);
                                        if(item!=null&&item.m0()) item.f(false);
                                    }
                                    GameDataStore.getInstance().updateMaster("batchOrbId",id);
                                    refreshOrbPreview(id);
                                } else {
                                    GameDataStore.getInstance().updateMaster("batchOrbId","");
                                    refreshOrbPreview("");
                                }
                                heroModel.applyBatchOrb();
                            } catch(Exception e) {e.printStackTrace();}
                        }
                    }
                }
            };
            q temp = new q();
            temp.k0();
            temp.i0();
            orbListTable = temp;
            orbListScroll = new l(orbListTable,new l.d());
            orbListScroll.e(false);
            orbListScroll.b(GameAssets.designWidth/2 - 350,10,700,685);
            contentTable.b(orbListScroll);
            String id = GameDataStore.getInstance().getCachedValue("batchOrbId");
            String[] ids = GameState.getInstance().orbIds;
            c.a.a.z.a.k.c_2 cell;
            String id2;
            for(int i = 0; i < ids.length; i++) {
                id2 = ids[i];
                cell = orbListTable.d(this.createOrbRow(id2,id));
                cell.h(700);
                cell.a(160f);
                cell.c(5);
                cell.i();
            }
        }
    }
    /**
     * Built once on the first skill tab selection. Row i takes skillButtons slot i and position i
     * in skillIds, which refreshStats relies on when it pairs the two.
     */
    public void buildSkillList() {
        if(skillListScroll==null) {
            q temp = new q();
            temp.k0();
            temp.i0();
            skillListTable = temp;
            skillListScroll = new l(skillListTable,new l.d());
            skillListScroll.e(false);
            skillListScroll.b(GameAssets.designWidth/2 - 350,10,700,685);
            contentTable.b(skillListScroll);
            String id;
            c.a.a.z.a.k.c_2 cell;
            for(int i = 0; i < GameState.getInstance().skillIds.length; i++) {
                id = GameState.getInstance().skillIds[i];
                cell = skillListTable.d(this.createSkillRow(id,i));
                cell.h(700);
                cell.a(140f);
                cell.c(5);
                cell.i();
            }
        }
    }
    /**
     * Builds one orb row named "tblInfo_"+id, the name tryOrbUpgrade uses to find it. It reads
     * level (index 1), max level (2), tier (3) and the description value (5, truncated to int).
     * id2 is the equipped orb, whose box starts with f(true). For orbs the calcBonus base sits in
     * index 4 and the result in index 5, one place later than for skills and heroes.
     */
    public q createOrbRow(String id, String id2) {
        String[] info = GameState.getInstance().getRow(id);
        int value1 = UiHelper.parseInt(info[1]);
        int value2 = Integer.parseInt(info[2]);
        int value3 = UiHelper.parseInt(info[3]);
        int value4 = (int)UiHelper.parseDouble(info[5]);
        q checkTable = new q();
        checkTable.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
        checkTable.a("tblInfo_"+id);
        OrbActor orb = new OrbActor();
        orb.init(0,10,id);
        checkTable.b(orb);
        c.a.a.z.a.k.i nameLabel = new c.a.a.z.a.k.i("Lv "+value1,UiHelper.getInfoStyle());
        nameLabel.a("levelLb_"+id);
        nameLabel.b(0,15,160,20);
        nameLabel.e(1);
        checkTable.b(nameLabel);
        c.a.a.z.a.b_2 bg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
        bg.b(200,100,280,40);
        checkTable.b(bg);
        c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(UiHelper.translate("hero."+id),UiHelper.getCheckStyle());
        label.b(bg.G(),bg.H(),bg.F(),40);
        label.e(1);
        label.a(c.a.a.w.b_2.C);
        checkTable.b(label);
        c.a.a.z.a.k.d check = new c.a.a.z.a.k.d("",checkboxStyle);
        check.a("checkbox_"+id);
        check.b(150,93);
        checkTable.b(check);
        if(id.equals(id2)) check.f(true);
        orbCheckGroup.a(check);
        check.b(orbCheckListener);
        c.a.a.z.a.b_2 touch = new c.a.a.z.a.k.g(buttonStyle);
        touch.b(485,96,40,40);
        touch.a("touch"+id);
        checkTable.b(touch);
        touch.b(new c.a.a.z.a.l.c_2() {
            @Override public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                showInfoDialog(id,"show");
            }
        });
        String info2 = UiHelper.translate("hero."+id+".des",UiHelper.formatCompact(value4,5));
        label = new c.a.a.z.a.k.i(info2,UiHelper.getCheckStyle());
        label.a("desLb_"+id);
        label.b(150,30,370,40);
        label.e(1);
        checkTable.b(label);
        c.a.a.z.a.k.h button = new c.a.a.z.a.k.h("",UiHelper.getBlueButtonStyle());
        button.a("orbBtn_"+id);
        c.a.a.z.a.k.c_2 cell = button.t0();
        cell.h(80);
        cell.d(36);
        cell.f(22);
        button.b(530,10,160,100);
        button.g(true);
        label = new c.a.a.z.a.k.i("",UiHelper.getCheckStyle());
        label.a("buyDesLb");
        label.b(0,60,160,20);
        label.e(1);
        button.b(label);
        String buyIcon = "fireStone";
        // A summoned orb at or above max level but below tier*100 shows MAX; at tier*100 or more
        // it shows the transcendence caption with the heroItem icon; otherwise the upgrade caption
        // with fireStone and an empty price for refreshStats to fill.
        if(value1>0) {
            if(value1>=value2&&value1<value3*100) {
                button.g(true);
                button.a((CharSequence) "MAX");
            } else {
                if(value1>=value3*100) {
                    label.a((CharSequence) UiHelper.translate("other.transcendence"));
                    buyIcon = "heroItem";
                } else label.a((CharSequence) UiHelper.translate("other.upgrade"));
                button.a((CharSequence) "");
            }
        } else {
            // A level 0 orb gets b(false) and g(true) on its checkbox, no level text, and a summon
            // caption priced at a fixed 1000 heroItem, the same amount tryOrbUpgrade charges.
            check.b(false);
            check.g(true);
            nameLabel.a((CharSequence) "");
            button.g(true);
            label.a((CharSequence) UiHelper.translate("other.summon"));
            button.a((CharSequence) UiHelper.formatCompact(1000.0,5));
            buyIcon = "heroItem";
        }
        c.a.a.z.a.b_2 image = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(buyIcon));
        image.a("buyImg");
        image.b(15,20);
        button.b(image);
        checkTable.b(button);
        // Touch-down always stores id in pendingOrbId. At tier*100 or more it opens the transcend
        // dialog when heroItem covers the orbTranscendence price and sets g(true) otherwise; below
        // that it arms the repeat with holdTimer 0.1 and orbHeld. A summon also goes through the
        // repeat: tryOrbUpgrade sees the first level and opens the summon dialog.
        button.b(new c.a.a.z.a.g() {
            @Override public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int buttonCode) {
                pendingOrbId = id;
                if(pendingOrbId != null && !pendingOrbId.equals("")) {
                    String[] it = GameState.getInstance().getRow(pendingOrbId);
                    if(it!=null) {
                        int value1 = UiHelper.parseInt(it[1]);
                        int value2 = UiHelper.parseInt(it[3]);
                        if(value1 >= 100 * value2) {
                            try {
                                int fireStone = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                                double charge = UiHelper.calcItemValue(pendingOrbId, "orbTranscendence", value2, 0);
                                if(charge > fireStone) button.g(true);
                                else showInfoDialog(pendingOrbId, "transcend");
                            } catch(Exception e) {e.printStackTrace();}
                        } else {
                            holdTimer = 0.1f;
                            orbHeld = true;
                        }
                    }
                }
                return true;
            }
            // Touch-up only stops the repeat; pendingOrbId is kept for a dialog answered after
            // release.
            @Override public void b(c.a.a.z.a.f event, float x, float y, int pointer, int buttonCode) {
                orbHeld = false;
                SoundManager.getInstance().stopSound();
            }
        });
        return checkTable;
    }
    /**
     * Builds the row for hero id in heroButtons[buttonIndex]; id2 is the equipped hero. Row values
     * used: level (1), max level (2), the bonus percentage shown in the first description (4),
     * promotion heroItem cost (5), required grow point (6) and tier (7). The table is named
     * "tbl_"+id, which onEnter looks up for the tutorial hint.
     */
    public q createHeroRow(String id, String id2, int buttonIndex) {
        String[] info = GameState.getInstance().getRow(id);
        int value1 = UiHelper.parseInt(info[1]);
        int value2 = Integer.parseInt(info[2]);
        int value3 = (int)UiHelper.parseDouble(info[4]);
        int value4 = UiHelper.parseInt(info[5]);
        int value5 = UiHelper.parseInt(info[6]);
        int value6 = UiHelper.parseInt(info[7]);
        q heroTable = new q();
        heroTable.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
        heroTable.a("tbl_"+id);
        c.a.a.z.a.b_2 bg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("character_bottom_bg_small"));
        bg.b(15,5,120,36);
        heroTable.b(bg);
        Hero hero2 = new Hero();
        hero2.loadSkin(id);
        hero2.startSkillCharge();
        if(hero2.upgraded) hero2.b(-50,11);
        else hero2.b(-22,20);
        heroTable.b(hero2);
        c.a.a.z.a.b_2 touch = new c.a.a.z.a.k.g(buttonStyle);
        touch.b(485,112,40,40);
        touch.a("touch"+id);
        heroTable.b(touch);
        // The info button opens one shared HeroSkillPopup, created on first use; the hero id is
        // recovered by removing "touch" from the button's u() name set just above.
        touch.b(new c.a.a.z.a.l.c_2() {
            @Override public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if(detailDialog==null) {
                    com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle popupStyle = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
                    popupStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                    popupStyle.d = UiHelper.getDimBackground();
                    detailDialog = new HeroSkillPopup("",popupStyle);
                }
                String id = ((c.a.a.z.a.b_2)actor).u().replaceAll("touch","");
                detailDialog.setHero(id);
                detailDialog.a(HeroUpgradePanel.this.C(),null);
                detailDialog.b(GameAssets.designWidth/2-275,GameAssets.designHeight/2-295,550,590);
            }
        });
        bg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
        bg.b(200,115,280,40);
        heroTable.b(bg);
        c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(UiHelper.translate("hero."+id),UiHelper.getCheckStyle());
        label.b(bg.G(),bg.H(),bg.F(),40);
        label.e(1);
        label.a(c.a.a.w.b_2.C);
        heroTable.b(label);
        c.a.a.z.a.k.i levelLabel = new c.a.a.z.a.k.i("Lv " + value1, UiHelper.getInfoStyle());
        levelLabel.a("levelLb_" + id);
        levelLabel.b(15, 10, 120, 20);
        levelLabel.e(1);
        heroTable.b(levelLabel);
        c.a.a.z.a.k.d checkBox = new c.a.a.z.a.k.d("", checkboxStyle);
        checkBox.a("checkbox_" + id);
        checkBox.b(150, 107);
        heroTable.b(checkBox);
        if(id.equals(id2)) checkBox.f(true);
        heroCheckGroup.a(checkBox);
        checkBox.b(heroCheckListener);
        label = new c.a.a.z.a.k.i(UiHelper.translate("other.hasInfo"),UiHelper.getCheckStyle());
        label.b(bg.G(),80,bg.F(),20);
        label.a(c.a.a.w.b_2.z);
        label.e(1);
        heroTable.b(label);
        label = new c.a.a.z.a.k.i(UiHelper.translate("item.option.hka")+" "+UiHelper.formatCompact(value3,5)+"%",UiHelper.getCancelStyle());
        label.a("desLb_"+id);
        label.e(1);
        label.b(bg.G(),45,bg.F(),20);
        heroTable.b(label);
        // The skill line shows the value for the current tier from getSkillValues(id+"skill"),
        // counted from 1: tier 1 reads element 0, tier 2 element 1. Without skill data the line
        // gets an empty value.
        String[] skillInfo = GameState.getInstance().getSkillValues(id+"skill");
        String skillLevel2 = "";
        if(skillInfo!=null) skillLevel2 = UiHelper.formatShort(Double.parseDouble(skillInfo[value6-1]));
        label = new c.a.a.z.a.k.i(UiHelper.translate("hero."+id+".skill",skillLevel2),UiHelper.getCancelStyle());
        label.a("des2Lb"+id);
        label.e(1);
        label.a(c.a.a.w.b_2.p);
        label.b(bg.G(),15,bg.F(),20);
        heroTable.b(label);
        heroButtons[buttonIndex] = new c.a.a.z.a.k.h("",UiHelper.getBlueButtonStyle());
        heroButtons[buttonIndex].a("heroBtn_"+id);
        heroButtons[buttonIndex].b(530,10,160,100);
        c.a.a.z.a.k.c_2 cell = heroButtons[buttonIndex].t0();
        cell.h(80);
        cell.d(36);
        cell.f(22);
        label = new c.a.a.z.a.k.i("",UiHelper.getCheckStyle());
        label.a("buyDesLb");
        label.b(0,60,160,20);
        label.e(1);
        heroButtons[buttonIndex].b(label);
        String buyIcon = "fireStone";
        // A promoted hero at max level shows MAX. Below max, a level of at least tier*100 shows
        // the transcendence caption with the heroItem icon, otherwise the upgrade caption with
        // fireStone. Unlike orb rows, the MAX test here does not look at the tier.
        if(value1>0) {
            if(value1>=value2) {
                heroButtons[buttonIndex].g(true);
                heroButtons[buttonIndex].a((CharSequence) "MAX");
            } else {
                if(value1>=value6*100) {
                    label.a((CharSequence) UiHelper.translate("other.transcendence"));
                    buyIcon = "heroItem";
                } else label.a((CharSequence) UiHelper.translate("other.upgrade"));
                heroButtons[buttonIndex].a((CharSequence) "");
            }
        } else {
            // An unpromoted hero (level 0 or below) gets b(false) and g(true) on its checkbox, no
            // level text, the promotion caption with the index-5 cost in heroItem, and an extra
            // "lockLb" label above the button with the index-6 grow point.
            checkBox.b(false);
            checkBox.g(true);
            levelLabel.a((CharSequence) "");
            heroButtons[buttonIndex].g(true);
            label.a((CharSequence) UiHelper.translate("other.promotion"));
            heroButtons[buttonIndex].a((CharSequence) UiHelper.formatCompact(value4,5));
            label = new c.a.a.z.a.k.i(UiHelper.translate("label.playLevel.lock",Integer.toString(value5)),UiHelper.getCheckStyle());
            label.h(0.9f);
            label.a("lockLb");
            label.b(heroButtons[buttonIndex].G(),heroButtons[buttonIndex].H()+heroButtons[buttonIndex].s()+10,heroButtons[buttonIndex].F(),20);
            label.e(1);
            label.a(c.a.a.w.b_2.C);
            heroTable.b(label);
            buyIcon = "heroItem";
        }
        c.a.a.z.a.b_2 image = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(buyIcon));
        image.a("buyImg");
        image.b(15,20);
        heroButtons[buttonIndex].b(image);
        heroTable.b(heroButtons[buttonIndex]);
        // Touch-down records the button in activeKind and activeButton, then returns false when
        // n0() is true. Otherwise the index is saved; at tier*100 or more it opens
        // showEvolveDialog with "transcend" when heroItem covers the heroTranscendence price. All
        // other cases, promotions included, arm the repeat; a promotion reaches showEvolveDialog
        // from tryUpgradeActive on the first tick.
        heroButtons[buttonIndex].b(new c.a.a.z.a.g() {
            @Override public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                activeKind = "heroBtn";
                activeButton = heroButtons[buttonIndex];
                if(activeButton.n0()) return false;
                activeHeroIndex = buttonIndex;
                String id = activeButton.u().replace(activeKind+"_","");
                String[] it = GameState.getInstance().getRow(id);
                if(it!=null) {
                    int value1 = UiHelper.parseInt(it[1]);
                    int value2 = UiHelper.parseInt(it[7]);
                    if(value1 >= 100 * value2) {
                        try {
                            int fireStone = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                            double charge = UiHelper.calcItemValue(id, "heroTranscendence", value2, 0);
                            if(charge > fireStone) activeButton.g(true);
                            else showEvolveDialog(id, "transcend");
                        } catch(Exception e) {e.printStackTrace();}
                    } else {
                        holdTimer = 0.1f;
                        touchHeld = true;
                        if(GameState.getInstance().getPendingAction().equals("heroAtk")) {
                            GameState.getInstance().setPendingAction("");
                            GameState.getInstance().getHintPopup().dismiss();
                        }
                    }
                } else {
                    holdTimer = 0.1f;
                    touchHeld = true;
                }
                return true;
            }
            // Touch-up also clears activeKind and activeButton, which is why onEvolveResult
            // rebuilds activeButton from activeHeroIndex.
            @Override public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                touchHeld = false;
                activeKind = "";
                activeButton = null;
                SoundManager.getInstance().stopSound();
            }
        });
        return heroTable;
    }
    /**
     * One HeroDetailPopup is created on first use and reused, with this panel passed to it; tag is
     * "evolution" from a promotion and "transcend" from a hero at its tier limit.
     */
    public void showEvolveDialog(String id, String tag) {
        if(evolveDialog==null) {
            com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle popupStyle = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
            popupStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
            popupStyle.d = UiHelper.getDimBackground();
            evolveDialog = new HeroDetailPopup("",popupStyle,this);
        }
        evolveDialog.setHeroInfo(id, tag);
        evolveDialog.a(C(),null);
        evolveDialog.b(GameAssets.designWidth/2-300,GameAssets.designHeight/2-300,600,600);
    }
    /**
     * Answer from the evolve dialog, which is first closed with b(null). For "evolution" it sets
     * evolving, restores activeKind and activeButton and calls tryUpgradeActive for the paying
     * pass, which resets evolving; any other mode transcends id.
     */
    public void onEvolveResult(String id, String mode) {
        if(evolveDialog!=null) evolveDialog.b((c.a.a.z.a.a_2)null);
        if(mode.equals("evolution")) {
            evolving = true;
            activeKind = "heroBtn";
            activeButton = heroButtons[activeHeroIndex];
            tryUpgradeActive();
        } else {
            String[] data = GameState.getInstance().getRow(id);
            if(data!=null) {
                int level = UiHelper.parseInt(data[1]);
                int value2 = UiHelper.parseInt(data[7]);
                // Transcendence needs level >= tier*100. When heroItem is short the button gets
                // g(true) and nothing is spent. Otherwise the tier rises by one, heroItem is
                // spent, the tier is saved encrypted under "etc1", index 7 of the cached row is
                // re-encoded, and the button goes back to fireStone with the upgrade caption.
                if(level>=value2*100) {
                    try {
                        int fireStone = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                        double value3 = UiHelper.calcItemValue(id,"heroTranscendence",value2,0);
                        if(value3 > fireStone) {
                            activeButton = heroButtons[activeHeroIndex];
                            activeButton.g(true);
                        } else {
                            value2++;
                            GameDataStore.getInstance().changeResource("heroItem", false, (long) value3);
                            GameDataStore.getInstance().updateById("dataInfos", "etc1", GameDataStore.getInstance().encryptValue(value2), GameDataStore.getInstance().encryptValue(id));
                            data[7] = UiHelper.encodeInt(value2);
                            refreshFireStoneLabel();
                            activeButton = heroButtons[activeHeroIndex];
                            c.a.a.z.a.k.f image = (c.a.a.z.a.k.f)activeButton.b("buyImg");
                            if(image!=null) image.a(new m(UiHelper.loadAtlasByName("icon").b("fireStone")));
                            c.a.a.z.a.k.i label = (c.a.a.z.a.k.i)activeButton.b("buyDesLb");
                            if(label!=null) label.a((CharSequence) UiHelper.translate("other.upgrade"));
                            // The skill stat grows by the gap between the new and previous tier
                            // values: going from tier 1 to 2 with values "5" and "8" passes 3 to
                            // setStat for the hero's skill type, and the row's skill line shows
                            // "8". The matching "heroDataLb_" label is then rewritten.
                            String[] skillInfo = GameState.getInstance().getSkillValues(id+"skill");
                            if(skillInfo!=null) {
                                String skillLv2 = skillInfo[value2-1];
                                float skillLv1 = Float.parseFloat(skillInfo[value2-1-1]);
                                float skillLv3 = Float.parseFloat(skillLv2) - skillLv1;
                                String skillType = GameState.getInstance().getSkillValues(id+"skillType")[0];
                                GameState.getInstance().setStat(skillType,skillLv3);
                                label = (c.a.a.z.a.k.i)heroListTable.b("des2Lb"+id);
                                if(label!=null) label.a((CharSequence) UiHelper.translate("hero."+id+".skill",skillLv2));
                                label = (c.a.a.z.a.k.i)heroStatTable.b("heroDataLb_"+skillType);
                                if(label!=null) label.a((CharSequence) GameState.getInstance().getStatText(skillType));
                            }
                            refreshStats();
                            // The Hero actor is looked up in heroListTable by the bare id and, if
                            // found, starts its aura.
                            Hero hero = (Hero)heroListTable.b(id);
                            if(hero!=null) hero.startAura();
                            SoundManager.getInstance().playEffect("btnClick2");
                            String messageString = UiHelper.translate("hero."+id)+" "+UiHelper.translate("other.transcendence");
                            UiHelper.showMessage(C(),messageString);
                        }
                    } catch(Exception e) {e.printStackTrace();}
                }
            }
        }
    }
    /**
     * Performs one step for activeButton, called per tick from a(float) and once from
     * onEvolveResult. It clears touchHeld and returns when the button name does not start with
     * activeKind or there is no GameState row, and at max level it sets MAX and stops the repeat.
     * Level 0 heroes take the promotion path, other heroes and skills pay fireStone; both then
     * share the level increment, saving and label updates.
     */
    public void tryUpgradeActive() {
        if(activeButton!=null&&!activeKind.equals("")) {
            if(!activeButton.u().startsWith(activeKind)) {
                touchHeld = false;
                return;
            }
            String id = activeButton.u().replace(activeKind+"_","");
            String[] it = GameState.getInstance().getRow(id);
            if(it==null) {
                touchHeld = false;
                return;
            }
            try {
                int value1 = UiHelper.parseInt(it[1]);
                int value2 = Integer.parseInt(it[2]);
                if(value1 >= value2) {
                    touchHeld = false;
                    activeButton.g(true);
                    activeButton.a((CharSequence) "MAX");
                    return;
                }
                if(activeKind.equals("heroBtn")&&value1 == 0) {
                    int cost = UiHelper.parseInt(it[5]);
                    int level = UiHelper.parseInt(it[6]);
                    int growthPoint = GameState.getInstance().getGrowPoint();
                    String id2;
                    // heroes must be promoted in list order
                    if(!id.equals("knight2")) {
                        String[] ids = GameState.getInstance().heroIds;
                        for(int i = 0; i < ids.length; i++) {
                            id2 = ids[i];
                            String[] row2 = GameState.getInstance().getRow(id2);
                            if(row2 != null) {
                                if(UiHelper.parseInt(row2[1]) <= 0) {
                                    if(!id2.equals(id)) {
                                        UiHelper.showMessage(C(), UiHelper.translate("error.no.promotion", UiHelper.translate("hero." + id2)), 1.5f);
                                        SoundManager.getInstance().playEffect("btnError");
                                        return;
                                    }
                                }
                                if(id2.equals(id)) break;
                            }
                        }
                    }
                    // Promotion needs both the index-5 heroItem cost and the index-6 grow point;
                    // if either is short the button gets g(true) and the step ends. The first pass
                    // stops at the dialog, and only after onEvolveResult sets evolving is the cost
                    // spent and the flag reset.
                    int fireStone = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                    if(fireStone < cost || growthPoint < level) {
                        activeButton.g(true);
                        return;
                    }
                    if(!evolving) {
                        showEvolveDialog(id,"evolution");
                        return;
                    }
                    evolving = false;
                    GameDataStore.getInstance().changeResource("heroItem", false, (long) cost);
                    refreshFireStoneLabel();
                } else {
                    // A hero at its tier limit (level >= tier*100) is not levelled here; that case
                    // is a transcendence, reached from the touch-down handler. A price of zero or
                    // less also ends the step without paying.
                    if(activeKind.equals("heroBtn")) {
                        int value3 = UiHelper.parseInt(it[7]);
                        if(value1 >= 100 * value3) return;
                    }
                    double value3 = UiHelper.calcItemValue(id,it[0],value1,0);
                    if(value3 <= 0) return;
                    // Short of fireStone: g(true), an error panel and an error sound, then return
                    // with the level unchanged.
                    if(value3 > Long.parseLong(GameDataStore.getInstance().getFireStoneText(false))) {
                        activeButton.g(true);
                        RewardDialog dialog = UiHelper.getMessagePanel();
                        dialog.setMessage(UiHelper.translate("error.buy.fireStone"));
                        C().a(dialog);
                        SoundManager.getInstance().playEffect("btnError");
                        return;
                    }
                    GameDataStore.getInstance().adjustFireStone(false,(long)value3);
                    GameState.getInstance().refreshHud();
                }
                // The new bonus is calcBonus at the new level with index 3 as base; it is stored
                // as text in index 4, the new level is re-encoded into index 1, and
                // applyEffectValue receives the bonus.
                value1++;
                float value3 = (float)UiHelper.calcBonus(id,it[0],value1,UiHelper.parseFloat(it[3]));
                it[1] = UiHelper.encodeInt(value1);
                it[4] = UiHelper.formatFloat(value3);
                GameState.getInstance().applyEffectValue(id, (double)value3);
                c.a.a.z.a.k.i label;
                // Skill and hero levels are both saved encrypted in the "level" column of
                // dataInfos for this id, and each kind advances its own three quest counters by
                // one.
                if(activeKind.equals("skillBtn")) {
                    GameDataStore.getInstance().updateById("dataInfos", "level",
                        GameDataStore.getInstance().encryptValue(value1), GameDataStore.getInstance().encryptValue(id));
                    GameState.getInstance().addQuestProgress("QB12",1,"QD12",1);
                    GameState.getInstance().addQuestProgress("QM12",1);
                } else if(activeKind.equals("heroBtn")) {
                    GameDataStore.getInstance().updateById("dataInfos", "level",
                        GameDataStore.getInstance().encryptValue(value1), GameDataStore.getInstance().encryptValue(id));
                    GameState.getInstance().addQuestProgress("QB13",1,"QD13",1);
                    GameState.getInstance().addQuestProgress("QM13",1);
                    // hka receives a per-level amount: with a bonus of 10 at the old level and 12
                    // at the new one, 2 is passed. On promotion to level 1 the level-0 bonus is
                    // passed instead, and the hero's first skill value (element 0) is set for its
                    // skill type.
                    float previous = (float)UiHelper.calcBonus(id,it[0],value1-1,UiHelper.parseFloat(it[3]));
                    float gain = value3 - previous;
                    if(value1 == 1) {
                        String[] skillInfo = GameState.getInstance().getSkillValues(id+"skill");
                        if(skillInfo!=null) {
                            String skillLv2 = skillInfo[0];
                            String skillType = GameState.getInstance().getSkillValues(id+"skillType")[0];
                            GameState.getInstance().setStat(skillType,Double.parseDouble(skillLv2));
                            label = (c.a.a.z.a.k.i)heroStatTable.b("heroDataLb_"+skillType);
                            if(label!=null) label.a((CharSequence) GameState.getInstance().getStatText(skillType));
                        }
                    } else {
                        previous = gain;
                    }
                    GameState.getInstance().setStat("hka",(double)previous);
                }
                if(activeKind.equals("skillBtn")) {
                    label = (c.a.a.z.a.k.i)skillListTable.b("desLb_"+id);
                    c.a.a.z.a.k.i label2 = (c.a.a.z.a.k.i)skillListTable.b("levelLb_"+id);
                    if(label2!=null) label2.a((CharSequence) ("Lv "+value1));
                    if(label!=null) label.a((CharSequence) UiHelper.translate("hero."+id+".des",GameState.getInstance().getDescValue(id)));
                    // Only heroSkill5 to heroSkill8 have labels in the stat panel: they map to
                    // statLabels 1 to 4, the hkb, hkc, hkas and hkms rows, and show getStatText
                    // for the skill id itself.
                    if(id.equals("heroSkill5")||id.equals("heroSkill6")||id.equals("heroSkill7")||id.equals("heroSkill8")) {
                        int slot = 1;
                        if((id.equals("heroSkill5"))) slot = 1;
                        else if((id.equals("heroSkill6"))) slot = 2;
                        else if((id.equals("heroSkill7"))) slot = 3;
                        else if((id.equals("heroSkill8"))) slot = 4;
                        statLabels[slot].a((CharSequence) GameState.getInstance().getStatText(id));
                    }
                } else {
                    // On promotion the row switches to fireStone pricing, its checkbox gets
                    // b(true) and g(false), the caption becomes the upgrade text, the row's Hero
                    // starts its aura and a promotion message appears.
                    if(value1 == 1) {
                        c.a.a.z.a.k.f image = (c.a.a.z.a.k.f)activeButton.b("buyImg");
                        if(image!=null) image.a(new m(UiHelper.loadAtlasByName("icon").b("fireStone")));
                        c.a.a.z.a.k.d check = (c.a.a.z.a.k.d)heroListTable.b("checkbox_"+id);
                        if(check!=null) {
                            check.b(true);
                            check.g(false);
                        }
                        label = (c.a.a.z.a.k.i)activeButton.b("buyDesLb");
                        if(label!=null) label.a((CharSequence) UiHelper.translate("other.upgrade"));
                        Hero hero = (Hero)heroListTable.b(id);
                        if(hero!=null) hero.startAura();
                        String messageString = UiHelper.translate("hero."+id)+" "+UiHelper.translate("other.promotion");
                        UiHelper.showMessage(C(),messageString);
                    } else {
                        // After a normal level, reaching max level shows MAX and ends the repeat;
                        // reaching tier*100 switches to the heroItem icon and transcendence
                        // caption and also ends the repeat, so the next press goes to the
                        // transcend dialog.
                        if(value1 >= value2) {
                            touchHeld = false;
                            activeButton.g(true);
                            activeButton.a((CharSequence) "MAX");
                        } else {
                            int transcendLevel = UiHelper.parseInt(it[7]);
                            if(value1 >= transcendLevel * 100) {
                                c.a.a.z.a.k.f image = (c.a.a.z.a.k.f)activeButton.b("buyImg");
                                if (image != null)
                                    image.a(new m(UiHelper.loadAtlasByName("icon").b("heroItem")));
                                label = (c.a.a.z.a.k.i) activeButton.b("buyDesLb");
                                if (label != null)
                                    label.a((CharSequence) UiHelper.translate("other.transcendence"));
                                touchHeld = false;
                            }
                        }
                    }
                    // The hka total, the row's bonus text (index 4 as a percentage) and its level
                    // text are rewritten, plus the preview level label when heroPreview.u() equals
                    // this id.
                    statLabels[0].a((CharSequence) GameState.getInstance().getStatText("hka"));
                    label = (c.a.a.z.a.k.i)heroListTable.b("desLb_"+id);
                    c.a.a.z.a.k.i label2 = (c.a.a.z.a.k.i)heroListTable.b("levelLb_"+id);
                    if(label!=null) label.a((CharSequence) (UiHelper.translate("item.option.hka")+" "+UiHelper.formatCompact((double)UiHelper.parseFloat(it[4]),5)+"%"));
                    if(label2!=null) label2.a((CharSequence) ("Lv "+value1));
                    if(heroPreview!=null) if(id.equals(heroPreview.u())) {
                        levelLabel.a((CharSequence) ("Lv "+value1));
                    }
                }
                // Every completed step refreshes prices, plays btnClick3 with 0.4, and attaches a
                // "+1" TextPopup taken from e0.b to the button, also adding it to
                // UiHelper.overlayActors when that list exists.
                refreshStats();
                SoundManager.getInstance().playSound("btnClick3",0.4f);
                TextPopup popup = e0.b(TextPopup.class);
                if(popup!=null) {
                    popup.setup(0,70,"+1", c.a.a.w.b_2.y);
                    activeButton.b(popup);
                    if(UiHelper.overlayActors!=null) UiHelper.overlayActors.add(popup);
                }
            } catch(Exception e) {e.printStackTrace();}
        } else touchHeld = false;
    }
    /**
     * One step for the orb in pendingOrbId, per tick or once from onOrbDialogResult; with no
     * pending orb it only stops the repeat. The "tblInfo_" row and its "orbBtn_" button must both
     * exist, and nothing happens while the button's n0() is true. value1 is the level after this
     * step, so value1 == 1 means a summon.
     */
    public void tryOrbUpgrade() {
        if(pendingOrbId.equals("")) orbHeld = false;
        else {
            q table = (q)orbListTable.b("tblInfo_"+pendingOrbId);
            if(table != null) {
                c.a.a.z.a.k.h button = (c.a.a.z.a.k.h)table.b("orbBtn_"+pendingOrbId);
                if(button != null) {
                    try {
                        if(button.n0()) return;
                        String[] it = GameState.getInstance().getRow(pendingOrbId);
                        if(it!=null) {
                            int value1 = UiHelper.parseInt(it[1]);
                            int value2 = Integer.parseInt(it[2]);
                            value1++;
                            int level = UiHelper.parseInt(it[3]);
                            // A summon costs a fixed 1000 heroItem. The first pass opens the
                            // summon dialog and returns; the paying pass comes from
                            // onOrbDialogResult with summoning set and resets it.
                            if(value1 == 1) {
                                int fireStone = Integer.parseInt(GameDataStore.getInstance().getCachedValue("heroItem"));
                                if(fireStone < 1000) {
                                    button.g(true);
                                    return;
                                }
                                if(!summoning) {
                                    showInfoDialog(pendingOrbId,"summon");
                                    return;
                                }
                                summoning = false;
                                GameDataStore.getInstance().changeResource("heroItem", false, 1000L);
                                refreshFireStoneLabel();
                            } else {
                                // A normal level pays the calcItemValue price of the current level
                                // (value1-1) in fireStone; a price of zero or less skips the step.
                                double value3 = UiHelper.calcItemValue(pendingOrbId, it[0], value1-1, 0);
                                if(value3 <= 0) return;
                                if (value3 > Long.parseLong(GameDataStore.getInstance().getFireStoneText(false))) {
                                    button.g(true);
                                    RewardDialog dialog = UiHelper.getMessagePanel();
                                    dialog.setMessage(UiHelper.translate("error.buy.fireStone"));
                                    C().a(dialog);
                                    SoundManager.getInstance().playEffect("btnError");
                                    return;
                                }
                                GameDataStore.getInstance().adjustFireStone(false,(long)value3);
                                GameState.getInstance().refreshHud();
                            }
                            // Orbs take index 4 as the calcBonus base and store the result in
                            // index 5, which createOrbRow shows in the description; the level is
                            // re-encoded into index 1 and saved encrypted under "level".
                            float value3 = (float)UiHelper.calcBonus(pendingOrbId,it[0],value1,UiHelper.parseFloat(it[4]));
                            it[1] = UiHelper.encodeInt(value1);
                            it[5] = UiHelper.formatFloat(value3);
                            GameDataStore.getInstance().updateById("dataInfos", "level",
                                    GameDataStore.getInstance().encryptValue(value1), GameDataStore.getInstance().encryptValue(pendingOrbId));
                            // After a summon the button switches to fireStone, the orb's checkbox
                            // gets b(true) and g(false), and a summon message appears.
                            if(value1 == 1) {
                                c.a.a.z.a.k.f image = (c.a.a.z.a.k.f)button.b("buyImg");
                                if(image!=null) image.a(new m(UiHelper.loadAtlasByName("icon").b("fireStone")));
                                c.a.a.z.a.k.d check = (c.a.a.z.a.k.d)orbListTable.b("checkbox_"+pendingOrbId);
                                if(check!=null) {
                                    check.b(true);
                                    check.g(false);
                                }
                                c.a.a.z.a.k.i label = (c.a.a.z.a.k.i)button.b("buyDesLb");
                                if(label!=null) label.a((CharSequence) UiHelper.translate("other.upgrade"));
                                String messageString = UiHelper.translate("hero."+pendingOrbId)+" "+UiHelper.translate("other.summon");
                                UiHelper.showMessage(C(),messageString);
                            } else {
                                // After a normal level the limits match refreshStats: max level
                                // below tier*100 gives MAX, and tier*100 or more switches to
                                // heroItem with the transcendence caption; both stop the repeat.
                                int value4 = level*100;
                                if(value1>=value2&&value1<value4) {
                                    orbHeld = false;
                                    button.g(true);
                                    button.a((CharSequence) "MAX");
                                } else if(value1>=value4) {
                                    c.a.a.z.a.k.f image = (c.a.a.z.a.k.f)button.b("buyImg");
                                    if(image!=null) image.a(new m(UiHelper.loadAtlasByName("icon").b("heroItem")));
                                    c.a.a.z.a.k.i label = (c.a.a.z.a.k.i)button.b("buyDesLb");
                                    if(label!=null) label.a((CharSequence) UiHelper.translate("other.transcendence"));
                                    orbHeld = false;
                                }
                            }
                            // The description shows the new bonus and the level text the new
                            // level, then prices are refreshed and the same "+1" popup as for
                            // heroes is attached to the button.
                            c.a.a.z.a.k.i label = (c.a.a.z.a.k.i)table.b("desLb_"+pendingOrbId);
                            c.a.a.z.a.k.i label2 = (c.a.a.z.a.k.i)table.b("levelLb_"+pendingOrbId);
                            if(label!=null) label.a((CharSequence) UiHelper.translate("hero."+pendingOrbId+".des",UiHelper.formatCompact((double)value3,5)));
                            if(label2!=null) label2.a((CharSequence) ("Lv "+value1));
                            refreshStats();
                            SoundManager.getInstance().playSound("btnClick3",0.4f);
                            TextPopup popup = e0.b(TextPopup.class);
                            if(popup!=null) {
                                popup.setup(0,70,"+1", c.a.a.w.b_2.y);
                                button.b(popup);
                                if(UiHelper.overlayActors!=null) UiHelper.overlayActors.add(popup);
                            }
                        }
                    } catch(Exception e) {e.printStackTrace();}
                }
            }
        }
    }
    // repeats the upgrade every 0.1s while a button is held down
    @Override public void a(float deltaTime) {
        // Hero and skill repeats are checked first, so orbHeld only advances while touchHeld is
        // false; the hero repeat also ends when activeButton.n0() turns true. holdTimer is reset
        // to 0 after each step, so with 16 ms frames later steps come every 7 frames (6 frames
        // reach only 0.096).
        super.a(deltaTime);
        if(touchHeld) {
            if(activeKind.equals("")) return;
            if(activeButton!=null&&activeButton.n0()) {
                touchHeld = false;
                return;
            }
            holdTimer += deltaTime;
            if(holdTimer >= 0.1f) {
                holdTimer = 0;
                tryUpgradeActive();
            }
        } else if(orbHeld) {
            holdTimer += deltaTime;
            if(holdTimer >= 0.1f) {
                holdTimer = 0;
                tryOrbUpgrade();
            }
        }
    }
}
