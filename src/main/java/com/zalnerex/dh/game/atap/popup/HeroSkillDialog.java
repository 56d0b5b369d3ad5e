/*
 * Builds a popup that lists an orb's skills, one scroll-table row per unlock level, and lets the
 * player summon or transcend the orb with hero items. The constructor lays out the panel, rows and
 * buttons once. setOrbInfo must then be called for each orb to fill in texts, mark the active
 * skill, set the cost and load the 18-frame orb animation. The confirm handler rereads the orb row
 * from GameState and the item count from GameDataStore, and passes the id and mode back to the
 * HeroUpgradePanel only when enough items are held.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.adventure.HeroUpgradePanel;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class HeroSkillDialog extends BasePopup {
    c.a.a.z.a.k.q panel;
    c.a.a.z.a.k.l scrollPane;
    c.a.a.z.a.k.q contentTable;
    c.a.a.z.a.k.i titleLabel;
    c.a.a.z.a.k.i skillLabel;
    c.a.a.z.a.k.i[] skillLabels;
    c.a.a.z.a.k.f iconFrame;
    c.a.a.z.a.k.i activeLabel;
    c.a.a.z.a.k.h confirmButton;
    c.a.a.z.a.k.h cancelButton;
    c.a.a.z.a.k.i costLabel;
    HeroUpgradePanel listener;

    /**
     * mode decides the confirm cost and the button layout. Only "summon" and "show" are matched
     * exactly; any other value, including the initial empty string, takes the transcendence path.
     */
    String mode = "";

    /**
     * Index 0 of skillUnlockLevels gets no row. With five unlock levels, for example, four rows
     * are built, and row i shows the level stored at index i + 1. The count is computed once at
     * field initialisation, so later changes to the array do not resize the dialog.
     */
    int skillCount = GameState.getInstance().skillUnlockLevels.length-1;
    Animation<TextureRegion> orbFrames;
    /**
     * Accumulated animation time, which is not reset when a different orb is loaded.
     */
    float stateTime = 0f;

    public HeroSkillDialog(String title, c.a.a.z.a.k.z.d skin, HeroUpgradePanel listener) {
        super(title, skin);
        this.listener = listener;
        panel = new c.a.a.z.a.k.q();
        panel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg")));
        panel.b(50, 110, 600, 680);

        c.a.a.z.a.b_2 lineUp = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line2"));
        lineUp.b(panel.F()/2-170,panel.s() - 60-30,340,10);
        panel.b(lineUp);

        titleLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.jungle.boss"), UiHelper.getCheckStyle());
        titleLabel.h(1f);
        titleLabel.b(lineUp.G(),lineUp.H()+25,lineUp.F(),20);
        titleLabel.e(1);
        panel.b(titleLabel);
        //image
        iconFrame = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("role_icon_frame_focus"));
        iconFrame.b(15,13,70,74);
        activeLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.active"), UiHelper.getCheckStyle());
        activeLabel.b(425,40,60,20);
        activeLabel.e(1);
        activeLabel.a(c.a.a.w.b_2.y);
        //desc
        c.a.a.z.a.k.i descLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.equipInfo"), UiHelper.getCheckStyle());
        descLabel.b(panel.F()/2-150,420,300,20);
        descLabel.e(1);
        descLabel.a(c.a.a.w.b_2.C);
        panel.b(descLabel);

        skillLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
        skillLabel.b(panel.F()/2-150,380,300,20);
        skillLabel.e(1);
        skillLabel.a(c.a.a.w.b_2.f);
        skillLabel.h(0.9f);
        panel.b(skillLabel);
        contentTable = new c.a.a.z.a.k.q();
        contentTable.k0();
        scrollPane = new c.a.a.z.a.k.l(contentTable, new c.a.a.z.a.k.l.d());
        scrollPane.e(false);
        scrollPane.h(false);
        scrollPane.b(15,40,570,320);
        iconFrame = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("role_icon_frame_focus"));
        iconFrame.b(15,13,70,74);
        activeLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.active"), UiHelper.getCheckStyle());
        activeLabel.b(425,40,60,20);
        activeLabel.e(1);
        activeLabel.a(c.a.a.w.b_2.y);
        // Allocated before the loop because createSkillSlot stores each row's label into this
        // array.
        skillLabels = new c.a.a.z.a.k.i[skillCount];
        c.a.a.z.a.k.f[] materialImages = new c.a.a.z.a.k.f[skillCount];

        // One slot per skill level
        for (int i = 0; i < skillCount; i++) {
            // Each row is given the name "tblInfo_" plus its index, which setOrbInfo later uses to
            // find the active row.
            c.a.a.z.a.k.q skillSlot = createSkillSlot(i);

            c.a.a.z.a.k.c_2 cell = contentTable.d(skillSlot);

            cell.h(520); // Fixed width
            cell.a(100f); // Fixed height
            cell.c(5);
            cell.i(); // Move to next row
        }

        panel.b(scrollPane);

        m0().b(panel);

        c.a.a.z.a.k.h.a_2 style = new c.a.a.z.a.k.h.a_2();
        style.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, BitmapFont.class);
        style.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("common_btn_dark"));
        style.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_BROWN_SKIN));
        style.e = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
        cancelButton = new c.a.a.z.a.k.h(UiHelper.translate("other.cancel"), style);
        cancelButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                HeroSkillDialog.this.b((c.a.a.z.a.a_2) null);
            }
        });

        confirmButton = new c.a.a.z.a.k.h("", UiHelper.getButtonStyle());
        c.a.a.z.a.k.c_2 labelCell = confirmButton.t0();
        labelCell.h(60);
        labelCell.d(26);
        labelCell.f(22);

        c.a.a.z.a.b_2 item1 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("heroItem"));
        item1.b(5, 15);
        confirmButton.b(item1);

        costLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
        costLabel.b(0,53,140,20);
        costLabel.e(1);
        confirmButton.b(costLabel);

        cancelButton.b(panel.F()/2 - 145, -105,140,90);
        confirmButton.b(panel.F()/2 + 5, cancelButton.H(),140,90);
        panel.b(cancelButton);
        panel.b(confirmButton);
        confirmButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // Nothing happens until setOrbInfo has set a non-empty id, or when GameState has
                // no row for that id.
                if (heroId != null && heroId.length() > 0) {
                    String[] hero = GameState.getInstance().getRow(heroId);
                    if (hero != null) {
                        int lvl = UiHelper.toInt(hero[1]);
                        int rank = Integer.parseInt(hero[2]);
                        int rarity = UiHelper.toInt(hero[3]);
                        int numberPos = 0;
                        // The stored count goes through Integer.parseInt, so a missing or
                        // non-numeric value throws NumberFormatException here instead of showing a
                        // message.
                        int itemNumbers = Integer.parseInt(GameDataStore.getInstance().getValue("heroItem"));
                        // Summon costs a fixed 1000 items, matching the 1000 shown on the button
                        // in setOrbInfo. Every other mode uses the same calculateCost call as
                        // setOrbInfo, with position 0, so the shown and checked costs agree only
                        // while both places stay alike.
                        if (mode.equals("summon")) {
                            if (itemNumbers < 1000) {
                                UiHelper.showMessage(HeroSkillDialog.this.C(), UiHelper.translate("error.no.item1"));
                                return;
                            }
                        } else {
                            double numberBase = UiHelper.calculateCost(heroId, "orbTranscendence", rarity, numberPos);
                            if (numberBase > itemNumbers) {
                                // On a shortfall the message is shown and the listener is not
                                // called.
                                UiHelper.showMessage(HeroSkillDialog.this.C(), UiHelper.translate("error.no.item1"));
                                return;
                            }
                        }

                        // With a null listener, a passed check does nothing further.
                        if (listener != null) listener.onOrbDialogResult(heroId, mode);
                    }
                }
            }
        });

    }

    /**
     * Starts empty, so the first setOrbInfo call with a real id always builds the animation.
     */
    String heroId = "";
    public void setOrbInfo(String heroId, String mode) {
        super.onShow();
        this.mode = mode;
        // add image
        if (!this.heroId.equals(heroId)) {
            TextureAtlas atlas = UiHelper.loadAtlasByName("object");
            // orb1 and any id not listed fall back to Water; orb2 maps to Full, orb3 to Lightning
            // and orb4 to Earth.
            String orbType = "Water";
            if (heroId.equals("orb1")) {
                orbType = "Water";
            } else if (heroId.equals("orb2")) {
                orbType = "Full";
            } else if (heroId.equals("orb3")) {
                orbType = "Lightning";
            } else if (heroId.equals("orb4")) {
                orbType = "Earth";
            }
            // Frames are looked up as indices 1 to 18 under the region name. At 0.05 s each, one
            // loop lasts 0.9 s.
            TextureRegion[] fullFrames = new TextureRegion[18];
            for (int i = 0; i < fullFrames.length; i++) {
                fullFrames[i] = (atlas.a(orbType, i + 1));
            }
            orbFrames = new Animation<TextureRegion>(0.05f, fullFrames);
        }

        this.heroId = heroId;
        titleLabel.a((CharSequence) UiHelper.translate("hero." + this.heroId));
        skillLabel.a((CharSequence) UiHelper.translate("hero." + this.heroId + ".skill"));
        String[] hero = GameState.getInstance().getRow(this.heroId);
        // If GameState has no row for this id, only the title and skill text change. The row
        // labels, the active marker and the mode-specific buttons keep the state from the previous
        // call.
        if (hero != null) {
            int lvl = UiHelper.toInt(hero[1]);
            int rarity = UiHelper.toInt(hero[3]);
            int currentActiveSkill = GameState.getInstance().getActiveSkill(lvl,rarity);
            int numberPos = 0;
            // Every row first gets its translated text and b_2.f, so only the active row set below
            // ends up with b_2.e, even after a different orb was shown.
            for (int i = 0; i < skillCount; i++) {
                skillLabels[i].a((CharSequence) UiHelper.translate("hero." + this.heroId + ".skill" + (i + 1)));
                skillLabels[i].a(c.a.a.w.b_2.f);
            }
            // For example, an active skill of 2 maps to row 1, found through the name tblInfo_1
            // given in createSkillSlot. getActiveSkill must return at most skillCount, or the
            // array access throws.
            if (lvl > 0 && currentActiveSkill >= 1) {
                int location = currentActiveSkill - 1;
                skillLabels[location].a(c.a.a.w.b_2.e);

                c.a.a.z.a.e q = (c.a.a.z.a.k.q)contentTable.b("tblInfo_" + location);
                // If no table carries that name, the frame and label keep whatever visibility they
                // had before.
                if (q != null) {
                    q.b(iconFrame);
                    q.b(activeLabel);
                    iconFrame.b(true);
                    activeLabel.b(true);
                }
            } else {
                iconFrame.b(false);
                activeLabel.b(false);
            }

        // The cancel position argument is panel.F()/2 - 145 when confirm is passed true, and
        // panel.F()/2 - 70 in show mode, where confirm is passed false.
        if (mode.equals("summon")) {
            costLabel.a((CharSequence) UiHelper.translate("other.summon"));
            confirmButton.a((CharSequence) UiHelper.formatCompact(1000.0, 5));
            confirmButton.b(true);
            cancelButton.f(panel.F()/2 - 145);
        } else if (mode.equals("show")) {
            confirmButton.b(false);
            cancelButton.f(panel.F()/2 - 70);
        } else {
            costLabel.a((CharSequence) UiHelper.translate("other.transcendence"));
            // Uses the same cost formula and position 0 as the confirm check, so the number shown
            // is the number required.
            double numberBase = UiHelper.calculateCost(heroId, "orbTranscendence", rarity, numberPos);

            confirmButton.a((CharSequence) UiHelper.formatCompact(numberBase, 5));
            confirmButton.b(true);
            cancelButton.f(panel.F()/2 - 145);
        }
        }


    }

    /**
     * Builds one row and registers its label in skillLabels[location], so location must be below
     * skillCount. The level text reads skillUnlockLevels[location + 1], which means row 0 shows
     * the second entry.
     */
    public c.a.a.z.a.k.q createSkillSlot(final int location) {
        c.a.a.z.a.k.q skillSlot = new c.a.a.z.a.k.q();
        skillSlot.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("detailBg")));
        skillSlot.a("tblInfo_" + location);

        // Background image for the skill slot
        c.a.a.z.a.b_2 bg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_circle_blue"));
        bg.b(15,13,70,74);
        skillSlot.b(bg);
        int pos = location + 1;
        int requiredLevel = GameState.getInstance().skillUnlockLevels[pos];
        c.a.a.z.a.k.i skillText = new c.a.a.z.a.k.i("Lv\n" + requiredLevel, UiHelper.getLevelLabelStyle());
        skillText.b(bg.G(),bg.H(),bg.F(),bg.s());
        skillText.e(1);
        skillText.h(0.94f);
        skillSlot.b(skillText);

        skillLabels[location] = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
        skillLabels[location].b(100,30,300,40);
        // Korean uses the scale argument 0.95 and every other language uses 0.9.
        if (GameDataStore.getInstance().getLanguage().equals("ko")) {
            skillLabels[location].h(0.95f);
        } else {
            skillLabels[location].h(0.9f);
        }
        skillLabels[location].e(1);

        skillSlot.b(skillLabels[location]);
        return skillSlot;
    }
    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch,parentAlpha);
        if (orbFrames != null) {
            // orbFrames stays null until setOrbInfo first runs, so nothing extra is drawn before
            // then. After that, stateTime grows by c.a.a.i.b.a() on each draw, and getKeyFrame
            // with looping true wraps it onto the 18 frames.
            stateTime += c.a.a.i.b.a();
            TextureRegion nextFrame = orbFrames.getKeyFrame(stateTime, true);
            // Drawn after super, so it lands on top of the popup, 180 by 180 at an offset of 260
            // and 545 from G() and H().
            batch.draw(nextFrame, G() + 260, H() + 545, 180, 180);
        }
    }
}
