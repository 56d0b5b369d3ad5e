/*
 * Builds a popup that grants one randomly chosen currency reward through either of two buttons.
 * setReward picks rewardName from UiHelper.currencyItems, computes rewardAmount with
 * calcFairyReward, and updates the icon, amount label and ad-button text. The plain button grants
 * rewardAmount as it stands. The ad button installs a Logger on UiHelper.gameView whose info
 * callback does the grant at five times the amount; it then either calls info at once or asks
 * gameCamera to show a rewarded ad. setReward must run before a tap, or the grant uses the empty
 * name and zero amount set at construction.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class FairyRewardPopup extends BasePopup {
    // Offers a random fairy reward, either plain or multiplied via the ad button

    private String rewardName = "";
    /**
     * Only setReward writes these two fields. Both button handlers read them when the tap or the
     * ad callback runs, not when the popup is built.
     */
    private double rewardAmount = 0;

    c.a.a.z.a.k.f rewardFrame;
    c.a.a.z.a.k.f rewardIcon;
    c.a.a.z.a.k.i amountLabel;
    c.a.a.z.a.k.h adButton;

    public FairyRewardPopup(String msg, c.a.a.z.a.k.z.d skin) {
        super(msg, skin);

        c.a.a.z.a.k.q content = new c.a.a.z.a.k.q();
        content.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("popupBg")));
        content.b(0f, 50f, 400f, 400f);

        // Title
        c.a.a.z.a.b_2 topTitle = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("titleBg3"));
        topTitle.b(content.F()/2 - 150, 360, 300, 70);
        content.b(topTitle);
        c.a.a.z.a.k.i title = new c.a.a.z.a.k.i(UiHelper.getText("other.reward.fairy"), UiHelper.getLabelStyle());
        title.b(topTitle.G(), topTitle.H() + 5, 300, 70);
        title.e(1);
        content.b(title);

        rewardFrame = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("mission_reward_frame_dark"));
        rewardFrame.b(content.F()/2 - 60, 180, 120, 120);
        content.b(rewardFrame);
        // Starts with the name "", so the first setReward call always reaches the u() comparison
        // at 194 with a real reward name.
        rewardIcon = new c.a.a.z.a.k.f();
        rewardIcon.c(40f, 40f);
        rewardIcon.a("");
        content.b(rewardIcon);

        amountLabel = new c.a.a.z.a.k.i("", UiHelper.getAmountLabelStyle());
        amountLabel.b(rewardFrame.G(), 200, 120, 20);
        amountLabel.e(1);
        content.b(amountLabel);

        // Reward Button
        adButton = new c.a.a.z.a.k.h(UiHelper.getText("other.reward") + " X 3", UiHelper.getAdButtonStyle());
        adButton.b(content.F()/2 - 155, 25, 150, 80);
        content.b(adButton);
        c.a.a.z.a.b_2 ads = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("common_ads"));
        ads.b(0f, 55f, 60f, 60f);
        adButton.b(ads);

        c.a.a.z.a.b_2 okButton = new c.a.a.z.a.k.h(UiHelper.getText("other.reward"), UiHelper.getButtonStyle());
        okButton.b(content.F()/2 + 5, 25, 150, 80);

        adButton.b(new c.a.a.z.a.l.c_2()  {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // If either gameCamera or gameView is null, a tap does nothing and grants nothing.
                if (UiHelper.gameCamera != null && UiHelper.gameView != null) {
                    // A new listener replaces the old one on every tap. It reads rewardName and
                    // rewardAmount from this popup when info runs, so the values are the ones
                    // current at that moment.
                    UiHelper.gameView.listener = new Logger() {
                        @Override
                        public void info(String val) {
                            try {
                                // Quest "QD99" gains 1 progress before the reward is handed out.
                                // If giveReward throws, this progress stays counted.
                                GameState.getInstance().addQuestProgress("QD99", 1.0f);

                                // For example, rewardAmount 200 grants 1000, and the result popup
                                // shows formatShort(1000).
                                double amount = rewardAmount * 5.0;
                                UiHelper.giveReward(rewardName, amount);
                                GameState.getInstance().showRewardResult(UiHelper.getText("other.reward.fairy"), rewardName, UiHelper.formatShort(amount), FairyRewardPopup.this);
                                SoundManager.getInstance().playSound("btnClick1");
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        @Override
                        public void error(String err) {

                        }
                    };
                    // When hasShopPack1 is true, info("") runs directly and no ad is requested.
                    // Otherwise the grant waits until something calls info on the installed
                    // listener.
                    if (GameDataStore.getInstance().hasShopPack1()) {
                        UiHelper.gameView.listener.info("");
                    } else {
                        UiHelper.gameCamera.showRewardedAd();
                    }
                }
            }
        });
        okButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                try {
                    UiHelper.giveReward(rewardName, rewardAmount);
                    GameState.getInstance().showRewardResult(UiHelper.getText("other.reward.fairy"), rewardName, UiHelper.formatShort(rewardAmount), FairyRewardPopup.this);
                    SoundManager.getInstance().playSound("btnClick1");
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        });
        content.b(okButton);

        m0().b(content);
    }

    /**
     * Item boxes (names starting with "itemBox") get size 70, the six listed currencies get 40,
     * and everything else gets 80. The offset from the frame's G() and H() is 60 minus half that
     * size, with 60 being half the frame's 120. For example, an itemBox gets 60 − 35 = 25.
     */
    public void placeRewardIcon(String name) {
        if (name.startsWith("itemBox")) {
            rewardIcon.b(rewardFrame.G() + 60 - 35, rewardFrame.H() + 60 - 35, 70, 70);
        } else if (name.equals("gem") || name.equals("gold")
                || name.equals("enhanceStone") || name.equals("redStone") || name.equals("emerald") || name.equals("shopBoxKey")) {
            rewardIcon.b(rewardFrame.G() + 60 - 20, rewardFrame.H() + 60 - 20, 40, 40);
        } else {
            rewardIcon.b(rewardFrame.G() + 60 - 40, rewardFrame.H() + 60 - 40, 80, 80);
        }
    }

    public void setReward(String rewardKey, String calcParam) {
        // An empty key is replaced by "fairy" before it reaches calcFairyReward at 193.
        if (rewardKey.equals(""))
            rewardKey = "fairy";
        rewardKey.equals("fairyAds");
        rewardName = UiHelper.currencyItems[com.badlogic.gdx.math.h.c(UiHelper.currencyItems.length - 1)];
        // The amount depends on the chosen name, the key and the fixed value 90.
        this.rewardAmount = UiHelper.calcFairyReward(rewardName, rewardKey, 90);
        // The texture and position are redone only when u() on the icon differs from the new
        // rewardName. The same name twice in a row keeps the current drawable.
        if (!rewardIcon.u().equals(rewardName)) {
            rewardIcon.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(rewardName)));
            placeRewardIcon(rewardName);
        }
        rewardIcon.a(rewardName);

        // The frame shows formatCompact with 5, while both result popups show formatShort, so the
        // two displays can format the same amount differently.
        amountLabel.a((CharSequence) UiHelper.formatCompact(rewardAmount, 5));
        // Replaces the " X 3" text set in the constructor with " X 5", which matches the 5.0
        // multiplier used at 138.
        adButton.a((CharSequence) (UiHelper.getText("other.reward") + " X 5"));
    }
}
