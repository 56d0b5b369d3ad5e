/*
 * A popup that lists a hero's six skill tiers in a vertical scroll list, where each slot shows its
 * required level and the translated skill text. The constructor builds every slot once through
 * createSkillSlot, which also fills skillLabels. setHero then writes the texts, highlights the
 * slot for the hero's tier by moving the shared frameIcon and activeLabel into it, and scrolls the
 * list according to that tier.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;

public class HeroSkillPopup extends BasePopup {
    /**
     * Sets the sizes of the arrays, the number of slots and how many skill values setHero reads,
     * so the skill data must hold at least this many entries.
     */
    int skillCount = 6;

    String heroId = "";

    Label nameLabel;
    Label[] skillLabels;
    Table listTable;
    ScrollPane scrollPane;
    Image frameIcon;
    Label activeLabel;

    public HeroSkillPopup(String title, Window.WindowStyle style) {
        super(title, style);

        // The array must exist before the loop below, because createSkillSlot stores each label
        // into it.
        skillLabels = new Label[skillCount];
        Image[] skillSlots = new Image[skillCount];

        Table table = new Table();
        table.setBounds(0, 60, 550, 470);
        table.setBackground(new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b("popupBg")));

        Image titleDeco = new Image(UiHelper.loadAtlasByName("gui").b("line5"));
        titleDeco.setBounds((table.getWidth() / 2) - 120, 450, 240, 20);
        table.addActor(titleDeco);

        nameLabel = new Label("", UiHelper.getCheckStyle());
        nameLabel.setBounds(titleDeco.getX(), titleDeco.getY() + 25, titleDeco.getWidth(), 20);
        nameLabel.setAlignment(Align.center);
        nameLabel.setFontScale(1.05f);
        table.addActor(nameLabel);

        Table gapTable = new Table();
        // A y of -45 puts the guide row below the bottom edge of the background table, under the
        // list.
        gapTable.setBounds(0, -45, table.getWidth(), 30);

        Image guideImage = new Image(UiHelper.loadAtlasByName("icon").b("notice_icon"));
        Label guideLabel = new Label(UiHelper.translate("label.heroSkill.help"), UiHelper.getCheckStyle());
        guideLabel.setAlignment(Align.left);
        guideLabel.setFontScale(0.9f);
        guideLabel.setColor(Color.C);

        Cell imageCell = gapTable.add(guideImage);
        imageCell.h(30);
        imageCell.a(30f);
        imageCell.e(10);

        Cell labelCell = gapTable.add(guideLabel);
        labelCell.h(270);
        labelCell.a(30f);

        table.addActor(gapTable);

        listTable = new Table();
        listTable.k0();

        scrollPane = new ScrollPane(listTable, new ScrollPane.ScrollPaneStyle());
        scrollPane.e(false);
        scrollPane.h(false);
        scrollPane.setBounds(10, 30, 530, 400);

        // The frame and the "active" label are created once and not added to any slot here;
        // setHero reparents them, and because scene2d's addActor takes an actor away from its old
        // parent, at most one slot shows them.
        frameIcon = new Image(UiHelper.loadAtlasByName("icon").b("role_icon_frame_focus"));
        frameIcon.setBounds(15, 13, 70, 74);

        activeLabel = new Label(UiHelper.translate("other.active"), UiHelper.getCheckStyle());
        activeLabel.setBounds(425, 40, 60, 20);
        activeLabel.setAlignment(Align.center);
        activeLabel.setColor(Color.y);

        for (int i = 0; i < skillCount; i++) {
            Table slotTable = createSkillSlot(i);

            // Each slot can be found again later by the name "tblInfo_" plus its index, which
            // setHero uses to locate the active tier.
            Cell cell = listTable.add(slotTable);
            cell.h(500);
            cell.a(100f);
            cell.c(5);
            cell.i();
        }
        table.addActor(scrollPane);

        getContentTable().addActor(table);
        getContentTable().addActor(createCloseButton(500, 505));
    }

    /**
     * A missing row returns right after heroId is stored, leaving the previous hero's texts and
     * scroll position.
     */
    public void setHero(String heroId) {
        this.heroId = heroId;

        String[] roleData = GameState.getInstance().getRow(this.heroId);
        if (roleData == null) { return; }
        int level = UiHelper.parseInt(roleData[1]);
        // Column 7 is a 1-based tier, so slot index tier - 1 is the active one.
        int tier = UiHelper.parseInt(roleData[7]);

        nameLabel.setText(UiHelper.translate("hero."+heroId));

        String[] skillData = GameState.getInstance().getSkillValues(heroId + "skill");
        if (skillData != null) {
            for (int i = 0; i < skillCount; i++) {
                String value = skillData[i];
                skillLabels[i].setText(UiHelper.translate("hero."+heroId+".skill", value));
                skillLabels[i].setColor(Color.f);
            }
            // A hero at level 0 gets no highlight: the shared frame and label are hidden, although
            // they stay in whichever slot last held them.
            if (level > 0) {
                skillLabels[tier-1].setColor(Color.e);

                Table slotTable = (Table)listTable.findActor("tblInfo_" + (tier-1));
                if (slotTable != null) {
                    slotTable.addActor(frameIcon);
                    slotTable.addActor(activeLabel);

                    frameIcon.setVisible(true);
                    activeLabel.setVisible(true);
                }
            } else {
                frameIcon.setVisible(false);
                activeLabel.setVisible(false);
            }
        }

        // scroll position depends on the hero's current tier
        float scroll = 105 * (skillCount - tier) - 290;
        // Tier 1 gives 105 * 5 - 290 = 235, tier 3 gives 25 and tier 6 gives -290, so higher tiers
        // produce smaller y targets. The tier is used here even when the skill data was missing.
        scrollPane.scrollTo(0, scroll, scrollPane.getWidth(), scrollPane.getHeight());
    }

    /**
     * As a side effect it stores the slot's skill label in skillLabels[idx], so idx must be below
     * skillCount.
     */
    public Table createSkillSlot(int idx) {
        Table slotTable = new Table();
        slotTable.setBackground(new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b("detailBg")));
        slotTable.setName("tblInfo_"+idx);

        Image circle = new Image(UiHelper.loadAtlasByName("icon").b("common_circle_blue"));
        circle.setBounds(15, 13, 70, 74);
        slotTable.addActor(circle);

        // Slot 0 requires level 1 and every later slot requires idx * 100, so index 1 gives 100
        // and index 5 gives 500.
        int reqLevel = (idx == 0) ? 1 : idx * 100;
        Label levelLabel = new Label("Lv\n" + reqLevel, UiHelper.getInfoStyle());
        // The level text takes the circle's bounds, so it is centred on top of the circle.
        levelLabel.setBounds(circle.getX(), circle.getY(), circle.getWidth(), circle.getHeight());
        levelLabel.setAlignment(Align.center);
        levelLabel.setFontScale(0.94f);
        slotTable.addActor(levelLabel);

        skillLabels[idx] = new Label("", UiHelper.getCheckStyle());
        skillLabels[idx].setBounds(100, 30, 300, 40);
        skillLabels[idx].setFontScale(0.95f);
        skillLabels[idx].setAlignment(Align.center);
        slotTable.addActor(skillLabels[idx]);

        return slotTable;
    }
}
