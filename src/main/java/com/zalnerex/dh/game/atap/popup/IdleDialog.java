/*
 * Shows an idle-mode overlay that reports what an idle session has gathered and lets the player
 * leave by dragging a slider to its end. The constructor builds the panel. The per-frame a(delta)
 * counts elapsed time, an optional auto-hide countdown and a one-second refresh timer. refresh()
 * copies the idle counters from GameState into the labels. onShow resets the labels, starts the
 * idle session, pauses music and sets up the buff badges, and b(event) resumes music, sets the
 * battle timeScale to 1 and clears UiHelper.debugMode.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.a_2;
import c.a.a.z.a.b_2;
import c.a.a.z.a.k.c_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.o;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class IdleDialog extends BasePopup {
    q idlePanel;
    i stageLabel;
    i distanceLabel;
    i skullLabel;
    i goldLabel;
    i mimicLabel;
    i itemBox1Label;
    i itemBox2Label;
    i itemBox3Label;

    o idleSlider;
    i hideCountLabel;
    g hideCheckBox;

    /**
     * Seconds since the last onShow, added every frame whether or not the panel is visible;
     * refresh divides it by 60 to show whole minutes.
     */
    float elapsedTime = 0.0f;
    /**
     * Seconds of the auto-hide countdown; it only grows while the panel is visible and the hide
     * box is checked, and a click or onShow sets it back to 0.
     */
    float idleTime = 0.0f;
    /**
     * Grows while the panel is visible and triggers refresh at 1 or more; other code sets it to 1
     * to force a refresh on the next visible frame.
     */
    float refreshTimer = 0.0f;

    public IdleDialog(String title, c.a.a.z.a.k.z.d skin) {
        super(title, skin);

        // Full-screen panel for the idle view
        q panel = new q();
        panel.k0();
        panel.i0();
        panel.h(100);
        idlePanel = panel;

        // Cover the whole design area
        idlePanel.b(0, 0, GameAssets.designWidth, GameAssets.designHeight);
        m0().b(idlePanel);

        stageLabel = new i("", UiHelper.getValueLabelStyle());
        stageLabel.b(20, GameAssets.designHeight-95, 200, 20);
        idlePanel.b(stageLabel);

        f timeIcon = new f(UiHelper.getAtlas("icon").b("timeItem"));
        f skullIcon = new f(UiHelper.getAtlas("icon").b("common_item_skull"));
        f goldIcon = new f(UiHelper.getAtlas("icon").b("gold"));
        f  mimicIcon = new f(UiHelper.getAtlas("icon").b("mimic4"));
        f itemBox1Icon = new f(UiHelper.getAtlas("icon").b("itemBox1"));
        f itemBox2Icon = new f(UiHelper.getAtlas("icon").b("itemBox2"));
        f itemBox3Icon = new f(UiHelper.getAtlas("icon").b("itemBox3"));

        distanceLabel = new i("", UiHelper.getValueLabelStyle());
        skullLabel = new i("", UiHelper.getValueLabelStyle());
        goldLabel = new i("", UiHelper.getValueLabelStyle());
        mimicLabel = new i("", UiHelper.getValueLabelStyle());
        itemBox1Label = new i("", UiHelper.getValueLabelStyle());
        itemBox2Label = new i("", UiHelper.getValueLabelStyle());
        itemBox3Label = new i("", UiHelper.getValueLabelStyle());

        c_2 cellTimeIcon = idlePanel.d(timeIcon);
        cellTimeIcon.h(38);
        cellTimeIcon.a(38f);
        cellTimeIcon.d(15);
        cellTimeIcon.e(10);
        cellTimeIcon.c(10);
        c_2 cellDistanceLabel = idlePanel.d(distanceLabel);
        cellDistanceLabel.h(150);
        cellDistanceLabel.a(30f);
        cellDistanceLabel.f(10);
        cellDistanceLabel.c(10);
        cellDistanceLabel.i();

        c_2 cellSkullIcon = idlePanel.d(skullIcon);
        cellSkullIcon.h(30);
        cellSkullIcon.a(30f);
        cellSkullIcon.d(15);
        cellSkullIcon.e(10);
        cellSkullIcon.c(10);
        c_2 cellLabel = idlePanel.d(skullLabel);
        cellLabel.h(150);
        cellLabel.a(30f);
        cellLabel.c(10);
        cellLabel.i();

        c_2 cellGoldIcon = idlePanel.d(goldIcon);
        cellGoldIcon.h(30);
        cellGoldIcon.a(30f);
        cellGoldIcon.d(15);
        cellGoldIcon.e(10);
        cellGoldIcon.c(10);
        c_2 cellLabelGold = idlePanel.d(goldLabel);
        cellLabelGold.h(150);
        cellLabelGold.a(30f);
        cellLabelGold.c(5);
        cellLabelGold.i();

        c_2 cellMimicIcon = idlePanel.d(mimicIcon);
        cellMimicIcon.h(30);
        cellMimicIcon.a(30f);
        cellMimicIcon.d(15);
        cellMimicIcon.e(10);
        cellMimicIcon.c(10);
        c_2 cellLabelMimic = idlePanel.d(mimicLabel);
        cellLabelMimic.h(150);
        cellLabelMimic.a(30f);
        cellLabelMimic.c(5);
        cellLabelMimic.i();

        c_2 cellItemBox1Icon = idlePanel.d(itemBox1Icon);
        cellItemBox1Icon.h(30);
        cellItemBox1Icon.a(30f);
        cellItemBox1Icon.d(15);
        cellItemBox1Icon.e(10);
        cellItemBox1Icon.c(10);
        c_2 cellLabelBox1 = idlePanel.d(itemBox1Label);
        cellLabelBox1.h(150);
        cellLabelBox1.a(30f);
        cellLabelBox1.c(5);
        cellLabelBox1.i();

        c_2 cellItemBox2Icon = idlePanel.d(itemBox2Icon);
        cellItemBox2Icon.h(30);
        cellItemBox2Icon.a(30f);
        cellItemBox2Icon.d(15);
        cellItemBox2Icon.e(10);
        cellItemBox2Icon.c(10);
        c_2 cellLabelBox2 = idlePanel.d(itemBox2Label);
        cellLabelBox2.h(150);
        cellLabelBox2.a(30f);
        cellLabelBox2.c(5);
        cellLabelBox2.i();

        c_2 cellItemBox3Icon = idlePanel.d(itemBox3Icon);
        cellItemBox3Icon.h(30);
        cellItemBox3Icon.a(30f);
        cellItemBox3Icon.d(15);
        cellItemBox3Icon.e(10);
        cellItemBox3Icon.c(10);
        c_2 cellLabelBox3 = idlePanel.d(itemBox3Label);
        cellLabelBox3.h(150);
        cellLabelBox3.a(30f);
        cellLabelBox3.c(5);
        cellLabelBox3.i();
        // Idle mode label in the middle of the panel
        i idleLabel = new i(UiHelper.getText("label.idle.mode"), UiHelper.getTextLabelStyle());
        idleLabel.b(idlePanel.F() / 2 -100, idlePanel.s() / 2+20, 200, 20);
        idleLabel.e(1);
        idleLabel.a(c.a.a.w.b_2.f);
        idleLabel.h(1.08f);
        idlePanel.b(idleLabel);

        o.b_2 uiStyle = new o.b_2();
        uiStyle.a = UiHelper.createColorDrawable(300, 20, c.a.a.w.b_2.h);
        uiStyle.e = UiHelper.createColorDrawable(300, 20, c.a.a.w.b_2.z);

        m drawable = new m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("icon").b( "slider_pointer")));
        uiStyle.c = drawable;
        // The slider runs from 1 to 100 in steps of 1, and the change listener below treats 100 as
        // the exit point.
        idleSlider = new o(1, 100, 1, false, uiStyle);
        idleSlider.b(idlePanel.F() / 2 - 160, 100, 320, 50);
        idleSlider.k(1);
        // Sliding to the end closes the dialog
        idleSlider.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, b_2 actor) {
                o slider = idleSlider;

                // The int cast truncates, so only a value that reaches 100 calls b(null), which
                // runs the cleanup in the overridden b further down.
                if((int)(slider.a0()) >= 100)
                    IdleDialog.this.b((c.a.a.z.a.a_2) null);
            }
        });
        idlePanel.b(idleSlider);

        i helpLabel = new i(UiHelper.getText("label.idle.help"), UiHelper.getTextLabelStyle());
        helpLabel.b(idleSlider.G(), idleSlider.H() + idleSlider.s()+20, idleSlider.F(), 20);
        helpLabel.e(1);
        helpLabel.a(c.a.a.z.a.i.disabled);
        idlePanel.b(helpLabel);


        // A click shows the panel again and restarts the hide countdown
        b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                idleTime = 0;
                // The refresh is forced only when the panel was hidden, because a(delta) does
                // nothing while it is hidden and its numbers may be stale.
                if(!idlePanel.K())
                    refreshTimer = 1;
                idlePanel.b(true);
                idleSlider.k(0);
            }
        });

        hideCountLabel = new i("", UiHelper.getValueLabelStyle());
        hideCountLabel.b(idleSlider.G(), idleSlider.H() - 25, idleSlider.F(), 20);
        hideCountLabel.e(1);
        idlePanel.b(hideCountLabel);


        g.a_2 checkBoxStyle = new g.a_2();
        checkBoxStyle.a = new m(UiHelper.getAtlas("gui").b("radioOff"));
        checkBoxStyle.f = new m(UiHelper.getAtlas("gui").b("radioOn"));
        hideCheckBox = new g(checkBoxStyle);
        hideCheckBox.b(idlePanel.F() - 150, 105, 120, 54);
        // The checkbox starts from the stored "idleHide" flag, so the choice carries over between
        // dialogs.
        hideCheckBox.f(GameDataStore.getInstance().getBoolean("idleHide"));
        hideCheckBox.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, b_2 actor) {
                final g thisCheckBox = (g) actor;

                // Unchecking only clears the countdown text; idleTime keeps its value and resumes
                // counting if the box is checked again.
                if(!thisCheckBox.m0())
                    hideCountLabel.a((CharSequence) "");

                // Stores the new checked state, which the constructor reads the next time the
                // dialog is built.
                GameDataStore.getInstance().putBoolean("idleHide", thisCheckBox.m0());
            }
        });

        idlePanel.b(hideCheckBox);
        // The "10" in the text matches the 10-second threshold checked in a(delta).
        i hideLabel = new i(UiHelper.getFormattedText("other.hide.after", "10"), UiHelper.getTextLabelStyle());
        // Every language except "ko" shifts the caption 10 units left of the checkbox; "ko" aligns
        // it with the checkbox's x.
        if(!GameDataStore.getInstance().getLanguage().equals("ko"))
            hideLabel.b(hideCheckBox.G() - 10, hideCheckBox.H() + 60, hideCheckBox.F(), 20);
        else
            hideLabel.b(hideCheckBox.G(), hideCheckBox.H() + 60, hideCheckBox.F(), 20);
        hideLabel.e(1);
        hideLabel.h(0.95f);
        hideLabel.a(c.a.a.w.b_2.f);
        idlePanel.b(hideLabel);

        buildBuffTable();
    }

    /**
     * True when "shoppack2" is non-empty in onShow; buffs then get an infinity badge and refresh
     * skips their countdown text.
     */
    boolean hasBuffs = false;

    // Counts the auto-hide time and refreshes the stats once per second while the panel is visible
    @Override
    public void a(float delta) {
        super.a(delta);
        elapsedTime += delta;
        // Everything below runs only while the panel is visible, so once it auto-hides, idleTime
        // and refreshTimer stay frozen until a click shows it again.
        if (idlePanel.K()){
            if(hideCheckBox != null && hideCheckBox.m0()) {
                idleTime += delta;
                hideCountLabel.a((CharSequence) ((int)(idleTime) + "s"));
            }

            refreshTimer += delta;

            // With the box unchecked idleTime never grows, so the panel never auto-hides; with it
            // checked, at 60 frames per second it hides after about 600 frames.
            if(idleTime >= 10)
                idlePanel.b(false);

            // refresh updates the stats, run roughly once a second while the panel is
            // visible. Setting refreshTimer to 1 elsewhere forces a refresh on the next frame.
            if(refreshTimer >= 1){
                // Resetting to 0 rather than subtracting 1 drops any overshoot, so a timer of 1.02
                // starts the next second from 0.
                refreshTimer = 0;
                refresh();
            }
        }
    }

    /**
     * Holds what pauseMusic returned in onShow, so b(event) resumes only music that was playing
     * before the dialog opened.
     */
    boolean musicWasPlaying = false;
    @Override
    public void b(a_2 event) {
        if(musicWasPlaying)
            SoundManager.getInstance().resumeMusic();

        // The battle screen may be null here, and the timeScale change is skipped in that case.
        if(GameState.getInstance().getBattleScreen() != null)
            GameState.getInstance().getBattleScreen().timeScale = 1;

        super.b(event);
        // This undoes the debugMode flag that onShow sets to true.
        UiHelper.debugMode = false;
    }

    @Override
    public void onShow(){
        super.onShow();
        // The idle session starts before the labels are reset, so the counters refresh later reads
        // belong to this session.
        GameState.getInstance().startIdleSession();
        UiHelper.debugMode = true;

        idleTime = 0;
        elapsedTime = 0;
        hideCountLabel.a((CharSequence) "");
        // The stage is filled in at once, while the other labels show zero until the first
        // refresh.
        stageLabel.a((CharSequence) ("STAGE " + UiHelper.formatNumber(GameState.getInstance().getBattleScreen().getStageNumber())));
        distanceLabel.a((CharSequence) "0m");
        skullLabel.a((CharSequence) "X 0");
        goldLabel.a((CharSequence) "X 0");
        mimicLabel.a((CharSequence) "X 0");
        itemBox1Label.a((CharSequence) "X 0");
        itemBox2Label.a((CharSequence) "X 0");
        itemBox3Label.a((CharSequence) "X 0");


        idlePanel.b(true);
        idleSlider.k(0);
        // The returned flag decides whether b(event) resumes the music.
        musicWasPlaying = SoundManager.getInstance().pauseMusic();
        String shopPack2 = GameDataStore.getInstance().getString("shoppack2");
        // Any non-empty "shoppack2" string counts as owning the pack.
        if(shopPack2.length() > 0){
            // Buffs never run out, so each buff gets an infinity badge instead of a timer
            hasBuffs = true;
            for (int i = 0; i < GameState.getInstance().buffIds.length; i++) {
                String buffId = GameState.getInstance().buffIds[i];

                // The timer text is cleared because the infinity badge takes its place.
                if(buffLabels[i] != null)
                    buffLabels[i].a((CharSequence) "");

                // Looks up the per-buff child by the "buffTbl_" + id name given to it in
                // buildBuffTable.
                q table = (q) buffTable.b("buffTbl_" + buffId);

                if(table != null) {
                    f buffInfinity = (f)table.b("buffInfinity_" + buffId);

                    // The badge is added only if one with this name is absent, so repeated onShow
                    // calls do not stack duplicates.
                    if (buffInfinity == null) {
                        f idlePremiumTimeIcon = new f(UiHelper.getAtlas("icon").b("btn_icon_infinity"));
                        idlePremiumTimeIcon.a("buffInfinity_" + buffId);
                        idlePremiumTimeIcon.b(9, 4, 28, 12);
                        table.b(idlePremiumTimeIcon);
                    }
                }
            }
        } else {
            hasBuffs = false;

            // Without the pack, the buff labels are cleared and refresh takes over their countdown
            // text.
            if(buffTable != null) {
                for (int i = 0; i < GameState.getInstance().buffIds.length; i++) {
                    if (buffLabels[i] != null) buffLabels[i].a((CharSequence) "");
                }
            }
        }
        // Forces a refresh on the first visible frame instead of waiting a full second.
        refreshTimer = 1;
    }

    @Override
    public void refresh(){
        stageLabel.a((CharSequence) ("STAGE " + UiHelper.formatNumber(GameState.getInstance().getBattleScreen().getStageNumber())));

        // The cast binds to elapsedTime before the integer division, so 125.7 seconds becomes 125
        // / 60 = 2 and shows "2m".
        int t = (int) elapsedTime / 60;
        distanceLabel.a((CharSequence) (t+"m"));
        skullLabel.a((CharSequence) ("X "+ UiHelper.formatAmount(GameState.getInstance().idleKills, 6)));
        goldLabel.a((CharSequence) ("X "+ UiHelper.formatAmount(GameState.getInstance().idleGold, 5)));
        mimicLabel.a((CharSequence) ("X "+ GameState.getInstance().idleMimicKills));
        itemBox1Label.a((CharSequence) ("X "+ GameState.getInstance().idleItemBox1));
        itemBox2Label.a((CharSequence) ("X "+ GameState.getInstance().idleItemBox2));
        itemBox3Label.a((CharSequence) ("X "+ GameState.getInstance().idleItemBox3));

        // Countdown text is written only when the pack badges are not in use.
        if(!hasBuffs) {
            if (GameState.getInstance().buffActive) {
                try {
                    for (int i = 0; i < GameState.getInstance().buffIds.length; i++) {
                        String id = GameState.getInstance().buffIds[i];
                        // The stored seconds are read, and a copy is decremented only for display;
                        // nothing is written back to the store. For example, 61 shows "1m", 60
                        // shows "59s" and 1 clears the label.
                        long buffValue = GameDataStore.getInstance().getLong(id);
                        // A stored value of 0 or less skips the buff, so its label keeps whatever
                        // text it already had.
                        if (buffValue > 0) {
                            buffValue--;
                            if (buffValue < 0)
                                buffValue = 0;

                            if (buffValue <= 0) {
                                buffLabels[i].a((CharSequence) "");
                            } else {
                                if (buffValue < 60) {
                                    buffLabels[i].a((CharSequence) (buffValue + "s"));
                                } else {
                                    int min = (int) (buffValue / 60);
                                    buffLabels[i].a((CharSequence) (min + "m"));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When no buff is active, every label is cleared.
                for (int i = 0; i < GameState.getInstance().buffIds.length; i++)
                    buffLabels[i].a((CharSequence) "");
            }
        }
    }

    q buffTable;
    i[] buffLabels;

    /**
     * Builds the buff row once, guarded by the null check, so later calls reuse the same table and
     * labels.
     */
    public void buildBuffTable(){
        if(buffTable == null){
            q buffs = new q();
            buffs.i0();

            buffTable = buffs;
            buffTable.b(15, idlePanel.s() - 62, 170, 50);
            idlePanel.b(buffTable);

            // Sized for three buffs, so buffIds must hold at most three entries or the indexing
            // here and in onShow and refresh goes out of bounds.
            buffLabels = new i[3];
            for (int i = 0; i < GameState.getInstance().buffIds.length; i++) {
                String buffId = GameState.getInstance().buffIds[i];

                q table = new q();
                // This name is how onShow finds the child again to attach the infinity badge.
                table.a("buffTbl_" + buffId);
                table.a(new m(UiHelper.getAtlas("icon").b("Frame_metal_bg2")));

                // The buff id itself names the icon region in the "icon" atlas.
                f buffIcon = new f(UiHelper.getAtlas("icon").b(buffId));
                buffIcon.b(3, 3, 40, 40);
                table.b(buffIcon);

                buffLabels[i] = new i("", UiHelper.getValueLabelStyle());
                // Each label gets a per-buff name, "buffTimeLb_" + id, matching the naming used
                // for its table.
                buffLabels[i].a("buffTimeLb_" + buffId);
                buffLabels[i].b(0, 2, 45, 15);
                buffLabels[i].e(1);
                buffLabels[i].h(0.83f);
                table.b(buffLabels[i]);

                c_2 buffCell = buffTable.d(table);
                buffCell.h(46);
                buffCell.a(46f);
                buffCell.e(3);
            }
        }
    }
}
