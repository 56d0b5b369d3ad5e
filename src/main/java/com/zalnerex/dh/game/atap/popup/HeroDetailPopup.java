/*
 * A confirmation popup that shows one hero's portrait, name and unique-skill value, and lets the
 * player confirm either an "evolution" or a "transcend" step. setHeroInfo must run before the
 * popup is used: it stores heroId and mode, reloads the portrait through updatePortrait, fills the
 * labels from the hero's GameState row and moves widgets into the layout for that mode. The
 * confirm listener later reads those two fields, rereads the row and the cached "heroItem" count,
 * and forwards heroId and mode to the HeroUpgradePanel given to the constructor only when the
 * count covers the cost. Cancel just hides the popup.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.adventure.HeroUpgradePanel;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

public class HeroDetailPopup extends BasePopup {
    /**
     * Set by setHeroInfo. Only "evolution" and "transcend" change the layout, but the confirm
     * listener prices every mode other than "evolution" as a transcendence.
     */
    String mode = "";
    /**
     * Stays empty until setHeroInfo runs; the confirm listener does nothing while it is null or
     * empty.
     */
    String heroId = "";

    Hero portrait;
    Image portraitFrame;

    Label nameLabel;
    Label skillLabel;
    Label transcendLabel;
    Image arrowIcon;
    TextButton cancelButton;
    TextButton confirmButton;
    Label titleLabel;

    /**
     * May be null, in which case confirm runs its cost checks and then does nothing.
     */
    HeroUpgradePanel listener;

    public HeroDetailPopup(String title, Window.WindowStyle style, HeroUpgradePanel handler) {
        super(title, style);
        this.listener = handler;

        Table tblDetail = new Table();
        // Children are placed with absolute coordinates through addActor, so x values are computed
        // from this width of 500; for example, the name label starts at 250 - 100 = 150.
        tblDetail.setBounds(50, 20, 500, 560);

        nameLabel = new Label("", UiHelper.getCheckStyle());
        nameLabel.setBounds(tblDetail.getWidth() / 2 - 100, 520, 200, 20);
        nameLabel.setAlignment(Align.center);
        nameLabel.setColor(Color.C);
        tblDetail.addActor(nameLabel);

        portraitFrame = new Image(UiHelper.loadAtlasByName("gui").b("character_bottom_bg_small"));
        portraitFrame.setBounds(tblDetail.getWidth() / 2 - 90, 330, 180, 54);
        portraitFrame.e(1);
        tblDetail.addActor(portraitFrame);

        portrait = new Hero();
        portrait.setTouchable(Touchable.disabled);
        portrait.setName("");
        tblDetail.addActor(portrait);

        Label skillTitle = new Label(UiHelper.translate("other.heroUniqueSkill"), UiHelper.getCheckStyle());
        skillTitle.setBounds(tblDetail.getWidth() / 2 - 100, 290, 200, 20);
        skillTitle.setAlignment(Align.center);
        tblDetail.addActor(skillTitle);

        Image line = new Image(UiHelper.loadAtlasByName("gui").b("line4"));
        line.setBounds(tblDetail.getWidth() / 2 - 200, skillTitle.getY() - 30, 400, 15);
        tblDetail.addActor(line);

        skillLabel = new Label("", UiHelper.getCheckStyle());
        skillLabel.setBounds(tblDetail.getWidth() / 2 - 150, 100, 300, 20);
        skillLabel.setAlignment(Align.center);
        skillLabel.setColor(Color.p);
        tblDetail.addActor(skillLabel);

        arrowIcon = new Image(UiHelper.loadAtlasByName("icon").b("arrow"));
        // This is only the starting spot, just under the skill label; setHeroInfo moves the arrow
        // again in transcend mode.
        arrowIcon.setPosition(tblDetail.getWidth() / 2 - 14, skillLabel.getY() - 10);
        arrowIcon.setRotation(-90);

        transcendLabel = new Label("", UiHelper.getCheckStyle());
        transcendLabel.setBounds(tblDetail.getWidth()/ 2 - 150, skillLabel.getY() - 30, 300, 20);
        transcendLabel.setAlignment(Align.center);
        transcendLabel.setColor(Color.p);
        tblDetail.addActor(transcendLabel);

        tblDetail.addActor(arrowIcon);
        tblDetail.addActor(transcendLabel);

        TextButton.TextButtonStyle btnOkStyle = new TextButton.TextButtonStyle();
        btnOkStyle.font = GameAssets.manager.get(GameAssets.FONT_KO1, BitmapFont.class);
        btnOkStyle.a = new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b("common_btn_dark"));
        btnOkStyle.b = new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_BROWN_SKIN));
        btnOkStyle.e = new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));

        cancelButton = new TextButton(UiHelper.translate("other.cancel"), btnOkStyle);
        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Cancel closes the popup without telling the listener anything.
                hide((Action) null);
            }
        });

        // The label is left empty here; setHeroInfo writes the item cost into it, while the
        // heroItem icon and the mode title are added as child actors on top.
        confirmButton = new TextButton("", UiHelper.getBlueButtonStyle());
        Cell btnOkCell = confirmButton.getLabelCell();
        btnOkCell.h(60);
        btnOkCell.d(26);
        btnOkCell.f(22);

        Image btnIcon = new Image(UiHelper.loadAtlasByName("icon").b("heroItem"));
        btnIcon.setPosition(5, 15);

        confirmButton.addActor(btnIcon);

        titleLabel = new Label("", UiHelper.getCheckStyle());
        titleLabel.setBounds(0, 53, 140, 20);
        titleLabel.setAlignment(Align.center);
        confirmButton.addActor(titleLabel);

        cancelButton.setBounds(tblDetail.getWidth() / 2 - 145, 40, 140, 90);
        // Both 140-wide buttons sit side by side around the centre at 250: cancel spans 105 to 245
        // and confirm spans 255 to 395, leaving a 10-pixel gap.
        confirmButton.setBounds(tblDetail.getWidth() / 2 + 5, cancelButton.getY(), 140, 90);
        tblDetail.addActor(cancelButton);
        tblDetail.addActor(confirmButton);

        getContentTable().addActor(tblDetail);

        confirmButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (heroId == null || heroId.length() <= 0) { return; }

                // The row is read again on every click, so the cost check uses current data rather
                // than what setHeroInfo saw; column 5 is the evolution cost and column 7 feeds the
                // transcendence cost.
                String[] roleData = GameState.getInstance().getRow(heroId);
                if (roleData == null) { return; }

                int level = UiHelper.parseInt(roleData[1]);
                int maxLevel = Integer.parseInt(roleData[2]);
                float basePower = (float)UiHelper.parseDouble(roleData[4]);
                int skillCast = UiHelper.parseInt(roleData[5]);
                int skillUpLevel = UiHelper.parseInt(roleData[6]);
                int skillEvoLevel = UiHelper.parseInt(roleData[7]);

                GameDataStore shared = GameDataStore.getInstance();
                // Integer.parseInt throws NumberFormatException if the cached value is missing or
                // not numeric.
                int itemCount = Integer.parseInt(shared.getCachedValue("heroItem"));
                // Evolution compares the item count with column 5 directly, while any other mode
                // computes the cost from the tier; with 30 items and a cost of 40 the click
                // returns silently and the popup stays open.
                if (mode.equals("evolution")) {
                    if (itemCount < skillCast) { return; }
                } else {
                    double itemThreshold = UiHelper.calcItemValue(heroId, "heroTranscendence", skillEvoLevel, 0.0f);
                    if (itemThreshold > itemCount) { return; }
                }
                // The popup neither spends items nor hides itself; both are left to the listener.
                if (listener != null) { listener.onEvolveResult(heroId, mode); }
            }
        });
    }

    /**
     * If the skill values are missing, the method returns once the portrait and name are updated,
     * so the layout from the previous call stays in place.
     */
    public void setHeroInfo(String heroId, String mode) {
        this.heroId = heroId;
        this.mode = mode;

        updatePortrait(this.heroId);

        nameLabel.setText(UiHelper.translate("hero."+heroId));

        String[] skillData = GameState.getInstance().getSkillValues(this.heroId + "skill");
        if (skillData == null) { return; }

        String[] roleData = GameState.getInstance().getRow(heroId);
        int level = UiHelper.parseInt(roleData[1]);
        int maxLevel = Integer.parseInt(roleData[2]);
        float basePower = (float)UiHelper.parseDouble(roleData[4]);
        int skillCast = UiHelper.parseInt(roleData[5]);
        int skillUpLevel = UiHelper.parseInt(roleData[6]);
        int skillEvoLevel = UiHelper.parseInt(roleData[7]);

        // Column 7 is used as a 1-based tier, so tier 2 shows skillData[1]; it must be at least 1,
        // and in transcend mode it must also be less than the number of skill values, because the
        // next tier is read too.
        String skillLevelStr = UiHelper.formatShort(Double.parseDouble(skillData[skillEvoLevel-1]));
        skillLabel.setText(UiHelper.translate("hero."+heroId+".skill", skillLevelStr));

        // Only these two modes move widgets; any other mode keeps the positions and texts from the
        // previous call.
        if (mode.equals("evolution")) {
            titleLabel.setText(UiHelper.translate("other.promotion"));

            confirmButton.setText(UiHelper.formatCompact(skillCast, 5));
            // Without the transcend row, the skill label moves up to 200 and the buttons sit at
            // 60.
            skillLabel.setY(200);

            cancelButton.setY(60);
            confirmButton.setY(60);

            if (arrowIcon != null) { arrowIcon.setVisible(false); }
            if (transcendLabel != null) { transcendLabel.setVisible(false); }
        } else if (mode.equals("transcend")) {
            titleLabel.setText(UiHelper.translate("other.transcendence"));

            // The next tier's value, skillData[tier], is shown below the arrow as the result of
            // transcending.
            String skillLevelStr2 = UiHelper.formatShort(Double.parseDouble(skillData[skillEvoLevel]));
            transcendLabel.setText(UiHelper.translate("hero."+heroId+".skill", skillLevelStr2));
            double transcend = UiHelper.calcItemValue(heroId, "heroTranscendence", skillEvoLevel, 0.0f);
            confirmButton.setText(UiHelper.formatCompact(transcend, 5));

            skillLabel.setY(210);

            // Relative to the skill label at 210, the arrow goes to 190 and the transcend label to
            // 125, and the buttons drop to 0 to make room.
            arrowIcon.setY(skillLabel.getY() - 20);
            transcendLabel.setY(skillLabel.getY() - 85);

            cancelButton.setY(0);
            confirmButton.setY(0);

            arrowIcon.setVisible(true);
            transcendLabel.setVisible(true);
        }

        // Whatever the mode, g receives true exactly when level has reached maxLevel (level 50
        // with a max of 50 gives true) and false otherwise.
        if (level >= maxLevel) {
            confirmButton.g(true);
        } else {
            confirmButton.g(false);
        }
    }

    /**
     * An empty id leaves the previous portrait unchanged, and a null id throws
     * NullPointerException at equals.
     */
    public void updatePortrait(String heroId) {
        if (heroId.equals("")) { return; }

        portrait.loadHero(heroId);
        portrait.startSkillCharge();
        // The offset depends on the hero's upgraded flag; with the frame at (160, 330), an
        // upgraded hero is placed at (130, 350) and any other at (155, 360).
        if (portrait.upgraded) {
            portrait.setPosition(portraitFrame.getX() - 30, portraitFrame.getY() + 20);
        } else {
            portrait.setPosition(portraitFrame.getX() - 5, portraitFrame.getY() + 30);
        }
        portrait.setVisible(true);
    }
}
