/*
 * Shows the reward preview and play control for one adventure or jungle round. setRound must run
 * before each showing: it sets the mode, works out which round play will start, loads the saved
 * auto setting and fills the two reward slots from the round data. The play listener either starts
 * the round at once or sets a pending flag. When the needed asset is not loaded, it also queues
 * that asset and adds a loading dialog. a(float) then keeps calling the asset manager's w() until
 * the asset is loaded, and only then starts the round.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.adventure.AdventureScreen;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class RoundRewardDialog extends BasePopup {
    // 'A' = adventure, 'J' = jungle
    private char mode = 'A';
    /**
     * This is the round the play button starts. setRound() sets it either to the next unplayed
     * round or to the requested earlier one.
     */
    private int round = 1;
    /**
     * This receives startAdventureRound or startJungleRound, with the round number as a decimal
     * string.
     */
    BattleScreen resultListener;
    /**
     * These flags are set by the play listener and cleared by a(float) once the round starts.
     * setRound() also clears them, so a reopened dialog never starts a stale round.
     */
    private boolean adventureEndPending = false;
    private boolean jungleEndPending = false;

    c.a.a.z.a.k.q panel;
    c.a.a.z.a.k.f rewardFrame;
    c.a.a.z.a.k.f adventureIcon;
    c.a.a.z.a.k.i adventureCountLabel;

    c.a.a.z.a.k.f jungleFrame;
    c.a.a.z.a.k.f jungleIcon;
    c.a.a.z.a.k.i jungleCountLabel;
    c.a.a.z.a.k.h playButton;
    c.a.a.z.a.k.g autoCheckbox;

    public RoundRewardDialog(String title, c.a.a.z.a.k.z.d style, AdventureScreen adventureScreen, BattleScreen resultListener) {
        super(title, style);
        this.resultListener = resultListener;

        panel = new c.a.a.z.a.k.q();
        panel.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("popupBg")));
        panel.b(0,50,500,450);

        c.a.a.z.a.k.f roundTitle = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("popup_title_ribbon_offline"));
        roundTitle.b(60, 370, 380, 90);
        panel.b(roundTitle);

        c.a.a.z.a.k.i infoLabel = new c.a.a.z.a.k.i(UiHelper.getText("other.reward.info"), UiHelper.getLabelStyle());
        infoLabel.h(1f);
        infoLabel.b(60, 415, 380, 20);
        infoLabel.e(1);
        panel.b(infoLabel);

        c.a.a.z.a.k.f line = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("lineReward"));
        line.b(panel.F()/2-225, 340, 450, 12);
        panel.b(line);

        rewardFrame = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("mission_reward_frame_dark"));
        rewardFrame.a("");
        rewardFrame.b(115, 195, 120, 120);
        panel.b(rewardFrame);
        // where is rewardFrame.G() plus 60, half the 120 size given to the frame, so the 40-wide
        // icon starts 20 before that midpoint.
        float where = rewardFrame.G() + 60;
        adventureIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("adventureStar"));
        adventureIcon.b(where-20, 235, 40, 40);
        adventureIcon.a("adventureStar");
        panel.b(adventureIcon);

        // The "3" here and the "40" below are only initial texts. setRound overwrites both counts
        // unless the requested round lies before the next unplayed one.
        adventureCountLabel = new c.a.a.z.a.k.i("3", UiHelper.getCountLabelStyle());
        adventureCountLabel.b(115, 210, 120, 20);
        adventureCountLabel.e(1);
        panel.b(adventureCountLabel);

        jungleFrame = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("mission_reward_frame_purple"));
        jungleFrame.a("");
        jungleFrame.b(115+150, 195, 120, 120);
        panel.b(jungleFrame);
        where = jungleFrame.G() + 60;
        jungleIcon = new c.a.a.z.a.k.f();
        jungleIcon.a("");
        jungleIcon.b(where-20, 235, 40, 40);
        panel.b(jungleIcon);

        jungleCountLabel = new c.a.a.z.a.k.i("40", UiHelper.getCountLabelStyle());
        jungleCountLabel.b(jungleFrame.G(), 210, 120, 20);
        jungleCountLabel.e(1);
        panel.b(jungleCountLabel);

        c.a.a.z.a.k.f line2 = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("line2"));
        line2.b(50, 160, 400, 8);
        panel.b(line2);

        c.a.a.z.a.k.h.a_2 style2 = new c.a.a.z.a.k.h.a_2();
        style2.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
        style2.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("btnPlay1"));
        style2.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("btnPlay2"));
        style2.e = style2.b;
        playButton = new c.a.a.z.a.k.h(UiHelper.getText("other.play"), style2);
        playButton.g(true);
        playButton.b(panel.F()/2-80, 40, 160, 90);
        panel.b(playButton);
        playButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // Any mode other than 'J' takes the adventure path. Jungle rounds above 24 and
                // adventure rounds above 63 do nothing.
                if(mode=='J') {
                    if(round>24) return;
                    // Jungle play always goes through the pending flag, even when the asset is
                    // already loaded. In that case a(float) starts the round on its next call.
                    jungleEndPending = true;
                    if(!GameAssets.assetManager.d(GameAssets.JUNGLE_ASSET)) {
                        LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
                        loadingDialog.c(UiHelper.getText("other.wait"));
                        RoundRewardDialog.this.C().a(loadingDialog);
                        if(!GameAssets.assetManager.d(GameAssets.JUNGLE_ASSET)) GameAssets.assetManager.c(GameAssets.JUNGLE_ASSET, com.badlogic.gdx.graphics.g2d.n.class);
                    }
                } else {
                    if (round > 63) return;
                    // Round 63 is the only adventure round that waits for ADVENTURE_FINAL_ASSET;
                    // lower rounds start right here.
                    if (round == 63) {
                        adventureEndPending = true;
                        if (!GameAssets.assetManager.d(GameAssets.ADVENTURE_FINAL_ASSET)) {
                            LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
                            loadingDialog.c(UiHelper.getText("other.wait"));
                            RoundRewardDialog.this.C().a(loadingDialog);
                            if (!GameAssets.assetManager.d(GameAssets.ADVENTURE_FINAL_ASSET)) {
                                GameAssets.assetManager.c(GameAssets.ADVENTURE_FINAL_ASSET, com.badlogic.gdx.graphics.g2d.n.class);
                            }
                        }
                    } else {
                        // This is the same start sequence a(float) uses: click sound, round start,
                        // closeMenu, then b(null) on the dialog.
                        SoundManager.getInstance().play("uiClick2");
                        resultListener.startAdventureRound(Integer.toString(round));
                        GameState.getInstance().closeMenu();
                        RoundRewardDialog.this.b((c.a.a.z.a.a_2)null);
                    }
                }
            }
        });
        c.a.a.z.a.k.g.a_2 style3 = new c.a.a.z.a.k.g.a_2();
        style3.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("radioOff"));
        style3.f = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("radioOn"));
        autoCheckbox = new c.a.a.z.a.k.g(style3);
        autoCheckbox.b(350, 40, 120, 54);
        panel.b(autoCheckbox);
        // The auto setting is stored per mode, under the same keys that setRound() reads.
        autoCheckbox.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                c.a.a.z.a.k.g check = (c.a.a.z.a.k.g) actor;
                if(mode=='A') {
                    GameDataStore.getInstance().putBoolean("adventureAuto", check.m0());
                } else {
                    GameDataStore.getInstance().putBoolean("jungleAuto", check.m0());
                }
            }
        });
        c.a.a.z.a.k.i autoLabel = new c.a.a.z.a.k.i(UiHelper.getText("other.play.auto"), UiHelper.getLabelStyle());
        autoLabel.b(autoCheckbox.G(), autoCheckbox.H() + 60, autoCheckbox.F(), 20);
        autoLabel.e(1);
        autoLabel.h(0.95f);
        autoLabel.a(c.a.a.w.b_2.f);
        panel.b(autoLabel);
        b(createCloseButton(450, 440));
        m0().b(panel);
    }

    public void setRound(char mode, String where, com.badlogic.gdx.utils.s data) {
        super.onShow();
        this.mode = mode;
        this.adventureEndPending = false;
        this.jungleEndPending = false;
        int todo = 4;
        // Both where and the saved round string must parse as an int, or parseInt throws
        // NumberFormatException.
        int curr = Integer.parseInt(where);
        int round = 0;
        if(mode=='A') {
            round = Integer.parseInt(GameDataStore.getInstance().getString("adventureRound"));
            this.autoCheckbox.f(GameDataStore.getInstance().getBoolean("adventureAuto"));
        } else {
            round = Integer.parseInt(GameDataStore.getInstance().getString("jungleRound"));
            this.autoCheckbox.f(GameDataStore.getInstance().getBoolean("jungleAuto"));
        }
        this.round = round + 1;
        if(this.round==curr) {
            todo=1;
        } else if(this.round>curr) {
            this.round = curr;
            todo=2;
        } else if(this.round+1==curr) {
            todo=3;
        }
        if(todo<=1) playButton.g(false);
        else playButton.g(true);
        if(todo==2) {
            rewardFrame.b(false);
            adventureIcon.b(false);
            adventureCountLabel.b(false);
        } else {
            rewardFrame.b(true);
            adventureIcon.b(true);
            adventureCountLabel.b(true);

            // rewards needs at least two comma-separated name:count entries, or the indexing
            // throws ArrayIndexOutOfBoundsException. Only the first two entries are used:
            // "gem:5,coin:100" puts gem with 5 in the first slot and coin with 100 in the second.
            String rew = data.f("rewards");
            String[] rewards = rew.split(",");
            String[] reward1 = rewards[0].split(":");
            String[] reward2 = rewards[1].split(":");
            String icon1 = reward1[0];
            String count1 = reward1[1];
            String icon2 = reward2[0];
            String count2 = reward2[1];
            adventureCountLabel.a((CharSequence) count1);
            // The atlas lookup, scaling and recentring run only when u() differs from the new icon
            // name.
            if(!adventureIcon.u().equals(icon1)) {
                adventureIcon.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(icon1)));
                UiHelper.scaleIcon(120, icon1, adventureIcon);
                // The icon's position is the point 60 past the frame's G() and H(), minus half the
                // icon's F() and s(). This keeps the scaled icon centred however scaleIcon sized
                // it.
                adventureIcon.b(rewardFrame.G() + 60 - adventureIcon.F() / 2, rewardFrame.H() + 60 - adventureIcon.s() / 2);
                adventureIcon.a(icon1);
            }
            jungleCountLabel.a((CharSequence) count2);
            if(!jungleIcon.u().equals(icon2)) {
                jungleIcon.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(icon2)));
                UiHelper.scaleIcon(120, icon2, jungleIcon);
                jungleIcon.b(jungleFrame.G() + 60 - jungleIcon.F() / 2, jungleFrame.H() + 60 - jungleIcon.s() / 2);
                jungleIcon.a(icon2);
            }
            // The jungle frame's texture follows the second reward's icon name, mapped through
            // getRewardFrameName.
            String icon3 = UiHelper.getRewardFrameName(icon2);
            if(!jungleFrame.u().equals(icon2)) {
                jungleFrame.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(icon3)));
                jungleFrame.a(icon3);
            }
        }
    }

    @Override
    public void a(float delta) {
        // The adventure flag is checked first. Play sets only one flag per press, and setRound
        // clears both, so the two branches do not compete.
        super.a(delta);
        if(this.adventureEndPending) {
            if(!GameAssets.assetManager.d(GameAssets.ADVENTURE_FINAL_ASSET)) {
                // While the asset is missing, each call runs w() once and the check repeats on the
                // next call.
                GameAssets.assetManager.w();
            } else {
                this.adventureEndPending = false;
                // The check on C() covers starts where the asset was already loaded, because the
                // listener then never added the loading dialog.
                if(UiHelper.getLoadingDialog().C()!=null) UiHelper.getLoadingDialog().q0();
                SoundManager.getInstance().play("uiClick2");
                // round is read only now, after loading. A setRound call in between would already
                // have cleared the flag, so no stale round is started.
                resultListener.startAdventureRound(Integer.toString(round));
                GameState.getInstance().closeMenu();
                b((c.a.a.z.a.a_2)null);
            }
        } else if(this.jungleEndPending) {
            if(!GameAssets.assetManager.d(GameAssets.JUNGLE_ASSET)) {
                GameAssets.assetManager.w();
            } else {
                this.jungleEndPending = false;
                if(UiHelper.getLoadingDialog().C()!=null) UiHelper.getLoadingDialog().q0();
                SoundManager.getInstance().play("uiClick2");
                // This mirrors the adventure branch above but starts a jungle round.
                resultListener.startJungleRound(Integer.toString(round));
                GameState.getInstance().closeMenu();
                b((c.a.a.z.a.a_2)null);
            }
        }
    }
}
