/*
 * Builds a player-information popup with a fixed header grid (nickname, level, start date and play
 * time) and a scrolling list of stat rows defined by infoKeys. The constructor lays out every
 * label once with placeholder text. refreshInfo then fills them from GameState, matching each
 * non-title key to its label by position. A refresh icon, visible only when a nickname exists,
 * opens a cached CouponDialog with this popup as its listener. onSaved rewrites the nickname and
 * shows a success message.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

public class PlayerInfoDialog extends BasePopup {
    /**
     * Set by refreshInfo. It is handed to the CouponDialog only when that dialog is first built.
     */
    private String playerId = "";

    /**
     * Each entry is key:suffix. Entries keyed 'title' become section headers, and their second
     * part is a translation key. Any other key is a stat row whose caption is 'item.option.' plus
     * the key and whose value is followed by the suffix, such as '%' or a single space. 29 of the
     * 33 entries are stat rows. The order fixes both row order and the optionLabels index. A stat
     * entry needs text after the colon, because split drops a trailing empty part and refreshInfo
     * reads the second token.
     */
    String[] infoKeys = {
            "title:other.play.equipInfo",
            "ea:%",
            "eb:%",
            "ec:%",
            "ed:%",
            "title:other.play.hasInfo",
            "ha:%",
            "has:%",
            "ham:%",
            "had:%",
            "hae:%",
            "hap:%",
            "hwka:%",
            "title:other.play.artifactInfo",
            "aa:%",
            "ab:%",
            "ac:%",
            "ad:%",
            "aas:%",
            "aam:%",
            "aad:%",
            "aae:%",
            "aap:%",
            "ag:%",
            "af: ",
            "title:other.play.craftInfo",
            "aca:%",
            "acb:%",
            "cuc:%",
            "acd:%",
            "acg:%",
            "acf: ",
            "acf1: ",
    };

    Label nickLabel;
    Label levelLabel;
    Image refreshButton;
    Label playTimeLabel;

    /**
     * Holds one value label per non-title entry in infoKeys order; refreshInfo fills them by the
     * same walk.
     */
    Label[] optionLabels;
    Table optionTable;
    ScrollPane scrollPane;

    public PlayerInfoDialog(String str, Window.WindowStyle windowStyle) {
        super(str, windowStyle);

        Table container = new Table();
        container.setBackground(new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").findRegion("popupBg")));
        container.setBounds(10, 0, 580, 800);
        getContentTable().addActor(container);
        addActor(createCloseButton(540, 750));

        Image iTitle = new Image(UiHelper.loadAtlasByName("gui").findRegion("line4"));
        // Places a 460-wide divider centered in the 580-wide container at y 700. The title sits 30
        // above its top edge, at 700 + 15 + 30 = 745.
        iTitle.setBounds(container.getWidth() / 2 - 230, 700, 460, 15);
        container.addActor(iTitle);

        Label lblTitle = new Label(UiHelper.translate("other.playInfo"), UiHelper.getCheckStyle());
        lblTitle.setAlignment(Align.center);
        lblTitle.setFontScale(1.15f);
        lblTitle.setBounds(container.getWidth() / 2 - 50, iTitle.getY() + iTitle.getHeight() + 30, 100, 20);
        container.addActor(lblTitle);

        Label name = new Label(UiHelper.translate("other.nickName"), UiHelper.getCheckStyle());
        name.setAlignment(Align.left);

        nickLabel = new Label("", UiHelper.getCheckStyle());
        nickLabel.setAlignment(Align.right);

        Label level = new Label(UiHelper.translate("other.playLevel"), UiHelper.getCheckStyle());
        level.setAlignment(Align.left);

        levelLabel = new Label("", UiHelper.getInfoStyle());
        levelLabel.setAlignment(Align.right);

        refreshButton = new Image(UiHelper.loadAtlasByName("icon").findRegion("btn_refresh_n"));
        refreshButton.setVisible(false);

        Label start = new Label(UiHelper.translate("other.beginDate"), UiHelper.getCheckStyle());
        start.setAlignment(Align.left);

        // Parses the cached start time as a long and formats it as a date. A value that is not a
        // decimal long makes parseLong throw and stops construction.
        long date = Long.parseLong(GameDataStore.getInstance().getCachedValue("beginDate"));
        Label startVal = new Label(UiHelper.formatDate(date, "yyyy-MM-dd"), UiHelper.getInfoStyle());
        startVal.setAlignment(Align.right);

        Label playTime = new Label(UiHelper.translate("other.playTime"), UiHelper.getCheckStyle());
        playTime.setAlignment(Align.left);

        playTimeLabel = new Label("", UiHelper.getInfoStyle());
        playTimeLabel.setAlignment(Align.right);

        Table table = new Table();
        // The header grid has three columns: 210 for captions, 225 for values, and a 30 to 35 wide
        // third column that only the first row fills, with the refresh icon. Calling row() on each
        // third cell ends that row.
        table.setBounds(60, 570, 500, 118);

        Cell c = table.add(name);
        c.width(210);
        c.height(30);
        c.padBottom(5);

        c = table.add(nickLabel);
        c.width(225);
        c.height(30);
        c.padBottom(5);
        c.padTop(10);

        c = table.add(refreshButton);
        c.width(35);
        c.height(35);
        c.row();

        c = table.add(level);
        c.width(210);
        c.height(25);
        c.padBottom(5);

        c = table.add(levelLabel);
        c.width(225);
        c.height(25);
        c.padBottom(5);
        c.padTop(10);

        c = table.add();
        c.width(30);
        c.row();

        c = table.add(start);
        c.width(210);
        c.height(25);
        c.padBottom(5);

        c = table.add(startVal);
        c.width(225);
        c.height(25);
        c.padBottom(5);
        c.padTop(10);

        c = table.add();
        c.width(30);
        c.row();

        c = table.add(playTime);
        c.width(210);
        c.height(25);

        c = table.add(playTimeLabel);
        c.width(225);
        c.height(25);
        c.padTop(10);

        table.add().width(30);

        container.addActor(table);

         // Does nothing unless a user id is cached. The CouponDialog is built once, with the
         // playerId of that moment, and stored under 'languageDialog' so later clicks reuse it.
         // The listener and bounds are set on every click, and setBounds comes after show so these
         // bounds replace any placement done there.
         refreshButton.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent e, float x, float y) {
               if ( GameDataStore.getInstance().getCachedValue("userId").length()> 0) {
                   CouponDialog dlg = (CouponDialog) UiHelper.dialogCache.get("languageDialog");

                   if (dlg == null) {
                       Window.WindowStyle windowStyle = new Window.WindowStyle();
                       windowStyle.titleFont = GameAssets.assetManager.get(GameAssets.FONT_KO1, BitmapFont.class);
                       windowStyle.stageBackground = UiHelper.getDimBackground();

                       dlg = new CouponDialog("", windowStyle, playerId);
                       UiHelper.dialogCache.put("languageDialog", dlg);
                   }

                   dlg.setListener(PlayerInfoDialog.this);
                   dlg.onKeyChar('U');
                   dlg.show(getStage(), null);
                   dlg.setBounds(GameAssets.designWidth / 2 - 250, GameAssets.designHeight / 2 - 200, 500, 400);
               }
            }
        });

        // The first pass only counts stat rows so optionLabels can be sized; for the list as given
        // that is 29.
        int count = 0;

        for (int i = 0 ; i < infoKeys.length; i++) {
            String key = infoKeys[i].split(":")[0];

            if (!key.equals("title"))
                count ++;
        }

        optionLabels = new Label[count];

        optionTable = new Table();

        scrollPane = new ScrollPane(optionTable, new ScrollPane.ScrollPaneStyle());
        scrollPane.setFadeScrollBars(false);
        // Gives a fixed 500x510 viewport below the header, with scroll bars that stay visible
        // instead of fading.
        scrollPane.setBounds(40, 50, 500, 510);

        int index = 0;

        for (int i = 0 ; i < infoKeys.length; i++) {
            String key = infoKeys[i].split(":")[0];

            // Headers span both 220 columns (440) and are indented by 10. Stat rows get a caption
            // and a '-' placeholder until refreshInfo runs.
            if (key.equals("title")) {
                Label ptitle = new Label(UiHelper.translate(infoKeys[i].split(":")[1]), UiHelper.getCheckStyle());
                ptitle.setAlignment(Align.left);
                ptitle.setColor(Color.C);

                c = optionTable.add(ptitle);
                c.width(440);
                c.height(25);
                c.colspan(2);
                c.padBottom(5);
                c.padLeft(10);
                c.row();
            }
            else {
                Label itemTitle = new Label(UiHelper.translate("item.option." + key), UiHelper.getCheckStyle());
                itemTitle.setAlignment(Align.left);

                optionLabels[index] = new Label("-", UiHelper.getInfoStyle());
                optionLabels[index].setAlignment(Align.right);

                c = optionTable.add(itemTitle);
                c.width(220);
                c.height(25);
                c.padBottom(5);

                c = optionTable.add(optionLabels[index]);
                c.width(220);
                c.height(25);
                c.padBottom(5);
                c.row();

                // Advances only on stat rows, which keeps it equal to the position in
                // optionLabels.
                index ++;
            }
        }

        container.addActor(scrollPane);
    }

    /**
     * Calls the base onShow first, then rewrites every label from GameState. It can be called
     * again to refresh the values.
     */
    public void refreshInfo(String playId) {
        super.onShow();

        playerId = playId;

        // An empty nickname shows '-' and hides the refresh icon, so the coupon dialog can only be
        // opened once a nickname is set.
        if (GameState.getInstance().nickName.length() > 0) {
            nickLabel.setText(GameState.getInstance().nickName);
            refreshButton.setVisible(true);
        }
        else {
            nickLabel.setText("-");
            refreshButton.setVisible(false);
        }

        levelLabel.setText(Integer.toString(GameState.getInstance().getLevel()) + " Lv");

        // values[1] is treated as seconds. For example, 5430 gives 90.5 minutes, truncated to 90
        // and shown as '1h 30m'. With no entry the label reads '0m'.
        float[] values = GameState.getInstance().getQuest("QB98");

        if (values != null) {
            int totalMinutes = (int) (values[1] / 60.0f);
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            playTimeLabel.setText(hours + "h " + minutes + "m");
        }
        else
            playTimeLabel.setText( "0m");

        int index = 0;

        for (int i = 0 ; i < infoKeys.length; i++) {
            // Walks infoKeys in the same order as the constructor and skips titles, so index lines
            // up with the labels created there.
            String[] keyTokens = infoKeys[i].split(":");
            String key = keyTokens[0];

            if (key.equals("title"))
                continue;

            String suffix = keyTokens[1];
            double baseValue = 0;

            // Some stats are shown as a sum: the base stat plus a matching extra stat, or two
            // extras for 'aa' and 'aca'. For example, 'ab' shows getStat('ab') + getStat('aub').
            // Every other key, including 'cuc', shows its own stat alone.
            if (key.equals("aa")) {
                baseValue = GameState.getInstance().getStat(key) + GameState.getInstance().getStat("ai");
                baseValue += GameState.getInstance().getStat("aua");
            }
            else if (key.equals("ab")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("aub");
            }
            else if (key.equals("ac")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("auc");
            }
            else if (key.equals("ad")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("aud");
            }
            else if (key.equals("ag")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("aug");
            }
            else if (key.equals("af")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("auf");
            }
            else if (key.equals("aca")) {
                baseValue = GameState.getInstance().getStat(key) + GameState.getInstance().getStat("cua");
                baseValue += GameState.getInstance().getStat("cua1");
            }
            else if (key.equals("acb")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("cub");
            }
            else if (key.equals("acd")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("cud");
            }
            else if (key.equals("acg")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("cug");
            }
            else if (key.equals("acf")) {
                baseValue = GameState.getInstance().getStat(key);
                baseValue += GameState.getInstance().getStat("cuf");
            }
            else
                baseValue = GameState.getInstance().getStat(key);

            // Shortens the value with formatShort and appends the suffix, e.g. '%', or the space
            // from entries such as 'af: '.
            optionLabels[index].setText(UiHelper.formatShort(baseValue) + suffix);
            index ++;
        }
    }

    /**
     * Checks that nickLabel exists, then refreshes only the nickname from GameState and shows the
     * translated success message on this popup's stage.
     */
    public void onSaved () {
        if (nickLabel != null) {
            nickLabel.setText(GameState.getInstance().nickName);
            UiHelper.showMessage(getStage(), UiHelper.translate("other.save.success"));
        }
    }

}
