/*
 * Builds and reconfigures a modal prompt panel that has a title bar, a reward frame and icon, two
 * text lines, and up to three buttons. The constructor lays out every fixed actor once;
 * configure(...) then repurposes the same actors for a mode string ("bossAds", "jungleRoundInit",
 * "save", "load", or any other value), changing their text, positions and the b(...)/g(...) flags.
 * setGemAction(...) creates the third button lazily and swaps its listener. The gem-using modes
 * reach gemButton without a null check, so setGemAction must run before configure for those modes.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.c_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import java.util.Locale;

public class PromptPopup extends BasePopup {
    boolean busy = false;
    String mode = "";
    q panel;
    i titleLabel;
    i subtitleLabel;
    i detailLabel;
    f rewardFrame;
    f rewardIcon;
    h confirmButton;
    h cancelButton;
    h gemButton;
    f adsIcon;

    /**
     * All child actors are created here and reused by every later configure call; nothing is
     * rebuilt per prompt.
     */
    public PromptPopup(String btnType, c.a.a.z.a.k.z.d skin) {
        super(btnType, skin);

        // This style is used only by cancelButton. The confirm and gem buttons use UiHelper
        // styles.
        h.a_2 buttonStyle = new h.a_2();
        buttonStyle.p = GameAssets.assetManager
                .a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
        buttonStyle.a = new m(UiHelper.getAtlas("gui")
                .b("common_btn_yellow"));
        buttonStyle.b = new m(UiHelper.getAtlas("gui")
                .b(GameAssets.BTN_DARK_SKIN));

        panel = new q();
        panel.a(new m(UiHelper.getAtlas("gui").b("popupBg")));
        panel.b(0, 70, 500, 460);

        b_2 titleBar = new f(UiHelper.getAtlas("gui").b("titleBg3"));
        // Positions are derived from panel.F() halved; if F() returns 500, the title bar x is 250
        // - 170 = 80, and the reward frame x is 250 - 60 = 190.
        titleBar.b((panel.F() / 2) - 170, 420, 340, 70);
        panel.b(titleBar);
        titleLabel = new i("", UiHelper.getLabelStyle());
        titleLabel.b(titleBar.G(), titleBar.H() + 5, titleBar.F(), 70);
        titleLabel.e(1);
        panel.b(titleLabel);

        rewardFrame = new f(UiHelper.getAtlas("icon").b("mission_reward_frame_dark"));
        rewardFrame.b(((panel.F() / 2) - 60), 250, 120, 120);
        panel.b(rewardFrame);

        rewardIcon = new f();
        // Offsetting by 35 on each axis centres a 50-pixel icon in the 120-pixel frame, since (120
        // - 50) / 2 = 35.
        rewardIcon.b(rewardFrame.G() + 35, rewardFrame.H() + 35, 50, 50);
        rewardIcon.a("");
        panel.b(rewardIcon);

        subtitleLabel = new i("", UiHelper.getLabelStyle());
        subtitleLabel.b(((panel.F() / 2) - 150), 190, 300, 20);
        subtitleLabel.e(1);
        panel.b(subtitleLabel);

        detailLabel = new i("", UiHelper.getLabelStyle());
        detailLabel.b(((panel.F() / 2) - 100), 140, 200, 20);
        detailLabel.e(1);
        panel.b(detailLabel);

        confirmButton = new h("", UiHelper.getConfirmButtonStyle());
        // With F() at 500, confirm sits at x = 250 - 165 = 85 and cancel at 255, leaving a
        // 10-pixel gap around the centre line.
        confirmButton.b(((panel.F() / 2) - 160 - 5), 30, 160, 80);

        adsIcon = new f(UiHelper.getAtlas("icon").b("common_ads"));
        adsIcon.b(0, 55, 60, 60);
        // The ads icon is added to the confirm button, not to the panel, so its coordinates are
        // relative to that button.
        confirmButton.b(adsIcon);

        cancelButton = new h(UiHelper.getString("other.cancel"), buttonStyle);
        cancelButton.b(((panel.F() / 2) + 5), 30, 160, 80);

        // The anonymous listener's a(event, actor) callback is the only behaviour the cancel
        // button gets; it calls the popup's own b with a null argument.
        cancelButton.b(
                new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, b_2 actor) {
                        PromptPopup.this.b((c.a.a.z.a.a_2) null);
                    }
                });

        panel.b(confirmButton);
        panel.b(cancelButton);

        // The close button is added to the popup itself, while the panel goes into m0(), so the
        // two are laid out separately.
        b(createCloseButton(450, 490));
        m0().b(panel);
    }

    /**
     * The first call builds gemButton at the same x as cancelButton; later calls reuse it and only
     * replace its listener.
     */
    public void setGemAction(c.a.a.z.a.l.c_2 action) {
        if (gemButton == null) {
            gemButton = new h("", UiHelper.getGemButtonStyle());
            gemButton.b(((panel.F() / 2) + 5), 30, 160, 80);
            c_2 cell = gemButton.t0();
            cell.h(80);
            cell.d(30);
            f goldIcon = new f(UiHelper.getAtlas("icon").b("gem"));
            goldIcon.b(15, 20);
            gemButton.b(goldIcon);
            panel.b(gemButton);
        }

        // After the lazy creation above, gemButton is never null here, so this block runs on every
        // call.
        if (gemButton != null) {
            // drop previously attached change listeners before adding the new one
            com.badlogic.gdx.utils.h actorChildren = gemButton.t();
            for (int i = 0; i < actorChildren.d; i++) {
                if (actorChildren.get(i) instanceof c.a.a.z.a.l.c_2) {
                    UiHelper.log((Object) "removeIndex");
                    actorChildren.h(i);
                }
            }

            // A null action removes the old listener and adds none, leaving the button with no c_2
            // listener attached.
            if (action != null) {
                gemButton.b(action);
            }
        }
    }

    /**
     * Callers pass non-null mode and text values; a null mode fails at the first equals(...)
     * check.
     */
    public void configure(
            String mode, c.a.a.z.a.l.c_2 action, String titleText, String subtitleText, String iconName) {

        // The old listener is removed first so repeated configure calls do not stack listeners on
        // the shared confirm button.
        com.badlogic.gdx.utils.h actorChildren = confirmButton.t();
        for (int i = 0; i < actorChildren.d; i++) {
            if (actorChildren.get(i) instanceof c.a.a.z.a.l.c_2) {
                UiHelper.log((Object) "removeIndex");
                actorChildren.h(i);
            }
        }

        this.mode = mode;
        busy = false;
        // Everything mode-specific is reset to the same baseline first, so a branch only has to
        // switch on what it needs.
        rewardFrame.b(false);
        rewardIcon.b(false);
        confirmButton.g(false);
        adsIcon.b(false);

        if (gemButton != null) gemButton.b(false);
        titleLabel.a((CharSequence) titleText);
        subtitleLabel.a((CharSequence) subtitleText);
        detailLabel.a((CharSequence) "");
        // The alignment is reset to b_2.e here; only the save and load branches switch it to
        // b_2.f, so other modes never keep their setting.
        detailLabel.a(c.a.a.w.b_2.e);

        if (this.mode.equals("bossAds")) {
            confirmButton.a((CharSequence) UiHelper.getString("ads.show"));
            confirmButton.b(true);

            subtitleLabel.g(190);
            detailLabel.g(140);
            rewardFrame.b(true);
            rewardIcon.b(true);
            adsIcon.b(true);

            cancelButton.b(false);
            gemButton.b(true);
            gemButton.f((panel.F() / 2) + 5);
            gemButton.a((CharSequence) "100");

            int adsCnt = 3;
            // The cached count is parsed with Integer.parseInt, which throws on a null or
            // non-numeric value; that exception is not caught here and leaves configure.
            int remainingAds = adsCnt - Integer.parseInt(GameDataStore.getInstance().getCachedValue("bossAdsCnt"));
            // Example: a cached "1" gives 3 - 1 = 2, so the false branch runs; a cached "3" or
            // higher gives 0 or less, and both buttons get g(true).
            if (remainingAds <= 0) {
                confirmButton.g(true);
                gemButton.g(true);
            } else {
                confirmButton.g(false);
                gemButton.g(false);
                busy = false;
            }

            // With 2 remaining, this shows "( 2 / 3 )"; a count above 3 shows a negative first
            // number.
            detailLabel.a((CharSequence) ("( " + remainingAds + " / " + adsCnt + " )"));
            rewardIcon.a(new m(UiHelper.getAtlas("icon").b(iconName)));

        } else if (this.mode.equals("jungleRoundInit")) {
            confirmButton.b(false);
            gemButton.b(true);
            // With F() at 500, x = 170, which moves the gem button left of where setGemAction
            // placed it, at 255.
            gemButton.f((panel.F() / 2) - 80);
            gemButton.a((CharSequence) "500");

            subtitleLabel.g(190);
            detailLabel.g(140);
            rewardFrame.b(true);
            rewardIcon.b(true);

        } else if (this.mode.equals("save")) {
            confirmButton.a((CharSequence) UiHelper.getString("other.save"));
            confirmButton.b(true);
            cancelButton.b(true);

            // Save data counts as present only for a non-null, non-empty config; a non-empty
            // config without "saveTime" shows neither message, so the detail text stays as reset
            // above.
            boolean isSaveData = UiHelper.serverConfig != null && UiHelper.serverConfig.size() > 0;

            if (isSaveData) {
                if (UiHelper.serverConfig.get("saveTime") != null) {
                    // If the timestamp fails to parse or format, the exception is dropped, and the
                    // detail text keeps the value set before this branch.
                    try {
                        String saveTimeStr =
                                UiHelper.formatTime(
                                        Long.parseLong(UiHelper.serverConfig.get("saveTime")), "yyyy-MM-dd HH:mm:ss");
                        detailLabel.a((CharSequence)
                                (
                                        UiHelper.getString("other.save.lastTime")
                                                + " : "
                                                + saveTimeStr));
                    } catch (Exception e) {
                    }
                }
            } else {
                detailLabel.a((CharSequence) UiHelper.getString("other.load.notData"));
            }

            // These offsets depend on panel.s(); if it returns 460, the subtitle goes to 285 and
            // the detail to 160 (165 in the load branch).
            subtitleLabel.g(panel.s() / 2 + 55);
            detailLabel.g(panel.s() / 2 - 70);
            detailLabel.a(c.a.a.w.b_2.f);

        } else if (this.mode.equals("load")) {
            confirmButton.a((CharSequence) UiHelper.getString("other.load"));
            cancelButton.b(true);

            boolean isSaveData = UiHelper.serverConfig != null && UiHelper.serverConfig.size() > 0;
            if (isSaveData) {
                if (UiHelper.serverConfig.get("saveTime") != null) {
                    try {
                        String saveTimeStr =
                                UiHelper.formatTime(
                                        Long.parseLong(UiHelper.serverConfig.get("saveTime")), "yyyy-MM-dd HH:mm:ss");

                        // Each optional line ends in a newline, so the last-save line always stays
                        // at the bottom. With Locale.KOREA and "%,d", 12345 is shown as "12,345".
                        String playLevelStr =
                                UiHelper.serverConfig.get("playLevel") != null
                                        ? UiHelper.getString("other.load.playLevel")
                                        + " : "
                                        + String.format(
                                        Locale.KOREA,
                                        "%,d",
                                        Integer.parseInt(UiHelper.serverConfig.get("playLevel")))
                                        + "\n"
                                        : "";

                        String bestWaveStr =
                                UiHelper.serverConfig.get("bestWave") != null
                                        ? UiHelper.getString("other.load.bestWave")
                                        + " : "
                                        + String.format(
                                        Locale.KOREA, "%,d", Integer.parseInt(UiHelper.serverConfig.get("bestWave")))
                                        + "\n"
                                        : "";

                        // All parsing sits in one try, so a bad playLevel or bestWave value also
                        // drops the save time, and the detail text stays as set before the branch.
                        detailLabel.a((CharSequence)
                                (playLevelStr
                                        + bestWaveStr
                                        + UiHelper.getString("other.save.lastTime")
                                        + " : "
                                        + saveTimeStr));
                    } catch (Exception e) {
                    }
                }
            } else {
                detailLabel.a((CharSequence) UiHelper.getString("other.load.notData"));
            }

            subtitleLabel.g(panel.s() / 2 + 55);
            detailLabel.g(panel.s() / 2 - 65);
            detailLabel.a(c.a.a.w.b_2.f);

        } else {
            // Any mode not listed above, including an empty string, falls through to the plain
            // confirm label.
            confirmButton.a((CharSequence) UiHelper.getString("other.confirm"));
        }

        // This runs after every mode branch, so it overrides the b(...) calls those branches made
        // on confirmButton and cancelButton. For example, a non-null action sets cancelButton back
        // to b(true), except in bossAds, where the gem button takes its place.
        if (action == null) {
            confirmButton.b(false);
            cancelButton.b(false);
        } else {
            cancelButton.b(!this.mode.equals("bossAds"));
            confirmButton.b(true);
            confirmButton.b(action);
        }
    }

    /**
     * Only passes the batch and alpha to the superclass, with no extra drawing.
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }

}
