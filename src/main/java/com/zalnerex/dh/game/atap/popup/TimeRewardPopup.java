/*
 * Shows three gem rewards unlocked by cumulative play time at 600, 1800 and 3600 seconds, read
 * from the stored "timeRewardTime", with "timeRewardCnt" holding how many tiers have been claimed.
 * The constructor lays out a background, a title ribbon, a row of slots from buildSlot, a progress
 * bar, a claim button and a close button. onShow enables the claim button only when the time
 * reaches the next unclaimed threshold, marks claimed tiers with check icons and updates the bar.
 * Claiming stores the next count, grants the gems, shows a message and calls onShow again so the
 * following tier is evaluated.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;

public class TimeRewardPopup extends BasePopup {

    /**
     * Parallel to gemRewards: tier i needs timeThresholds[i] seconds and pays gemRewards[i] gems.
     */
    int[] timeThresholds = new int[]{600, 1800, 3600};
    int[] gemRewards = new int[]{100, 200, 400};
    /**
     * Filled by buildSlot, so it holds nulls until the constructor's slot loop has run.
     */
    Image checkIcons[] = new Image[timeThresholds.length];
    ProgressDialog timeBar;
    TextButton claimButton;
    /**
     * Image owned by the caller; it may be null and is only ever hidden here, when no tier is
     * claimable or all are claimed.
     */
    Image rewardBar;

    public TimeRewardPopup(String title, c.a.a.z.a.k.z.d skin, Image rewBar) {
        super(title, skin);
        this.rewardBar = rewBar;

        // ==================== Table ==================
        Table ctbl = new Table();
        ctbl.setBackground(new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").findRegion("popupBg")));
        ctbl.setBounds(0, 30, 440, 480);

        // ==================== Ribbon ==================
        Image ribbonImg = new Image(UiHelper.loadAtlasByName("gui").findRegion("popup_title_ribbon_offline"));
        // Centered near the top: x = 220 - 150 = 70, y = 480 - 80 = 400.
        ribbonImg.setBounds(ctbl.getWidth() / 2 - 150, ctbl.getHeight() - 80, 300, 90);
        ctbl.addActor(ribbonImg);

        Label labTitle = new Label(UiHelper.translate("other.reward.time"), UiHelper.getCheckStyle());
        labTitle.setBounds(ribbonImg.getX(), ribbonImg.getY() + 45, ribbonImg.getWidth(), 20);
        labTitle.setAlignment(Align.center);
        ctbl.addActor(labTitle);

        // Divider
        Image dividerG = new Image(UiHelper.loadAtlasByName("gui").findRegion("lineReward"));
        dividerG.setBounds(ctbl.getWidth() / 2 - 200, 360, 400, 12);
        ctbl.addActor(dividerG);

        // ==================== Reward Slot Table ====================
        Table slotCont = new Table();
        slotCont.top();
        slotCont.setBounds(0, 200, ctbl.getWidth(), 140);
        for (int i = 0; i < timeThresholds.length; i++) {
            // Whichever branch runs, each tier gets one 120×120 cell, left to right in threshold
            // order.
            if (i % 3 == 0) {
                Table slot = buildSlot(timeThresholds[i], i);
                slotCont.add(slot).width(120).height(120);
            } else {
                Table slot = buildSlot(timeThresholds[i], i);
                slotCont.add(slot).width(120).height(120);
            }
        }
        ctbl.addActor(slotCont);

        // ==================== Time Progress Bar ====================
        Color progressBarCl = new Color();
        progressBarCl.set(0.3f, 0.7f, 0.3f, 1);
        ProgressBarStyle progressBarStyle = new ProgressBarStyle();
        progressBarStyle.background = UiHelper.calcLinear(300,16,progressBarCl);
        progressBarStyle.knobBefore = UiHelper.calcLinear(0,16,progressBarCl);
        // onShow sets it to seconds and labels it against 60 minutes, matching the 3600 passed
        // here.
        timeBar = new ProgressDialog(0,3600,1,false,300,22, progressBarStyle);
        // ctbl.getY() is 30, so the bar sits at y = 165.
        timeBar.setBounds(ctbl.getWidth()/2 - 150, ctbl.getY() + 135, 300, 22);
        timeBar.setValue(1);
        ctbl.addActor(timeBar);


        // ==================== Claim Button ====================

        claimButton = new TextButton(UiHelper.translate("other.reward"), UiHelper.getFrameStyle());
        claimButton.setBounds(ctbl.getWidth() / 2 - 80, ctbl.getY() + 15, 160, 80);

        claimButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                TextButton btn = (TextButton) actor;
                try {
                    // A stored value that isn't an integer throws NumberFormatException, caught
                    // below, so nothing is granted.
                    int timeRewardCnt = Integer.parseInt(GameDataStore.getInstance().getValue("timeRewardCnt"));
                    // The time threshold isn't checked here; a claim relies on onShow having
                    // enabled the button, since libGDX buttons ignore clicks while disabled. E.g.
                    // count 1 stores 2 and grants 200 gems; count 3 does nothing.
                    if (timeRewardCnt < timeThresholds.length) {
                        // mark next reward as claimed
                        GameDataStore.getInstance().setValue("timeRewardCnt", timeRewardCnt + 1);

                        // give reward
                        UiHelper.giveReward("gem", gemRewards[timeRewardCnt]);

                        // show reward message
                        UiHelper.showMessage(getStage(),
                                UiHelper.translate("other.reward.time"),
                                "gem", Integer.toString(gemRewards[timeRewardCnt]));

                        SoundManager.getInstance().playEffect("btnClick1");
                        // refresh UI
                        onShow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ctbl.addActor(claimButton);

        // ==================== Action close Button ====================
        Actor cbtn = createCloseButton(ctbl.getWidth() - 50, ctbl.getHeight() - 50);
        ctbl.addActor(cbtn);

        // ==================== 테이블 추가 ====================
        this.getContentTable().addActor(ctbl);


        // hint
        Label resetHintLabel = new Label(UiHelper.translate("other.attendance.init"), UiHelper.getCheckStyle());
        resetHintLabel.setColor(Color.WHITE);
        resetHintLabel.setAlignment(Align.center);
        // Centered on the 440-wide table: 220 - 200 = 20.
        resetHintLabel.setBounds(ctbl.getWidth() / 2 - 200, 0, 400, 20);
        resetHintLabel.setFontScale(0.9f);
        this.getContentTable().addActor(resetHintLabel);

    }

    /**
     * Builds one tier's slot: a gem frame with a centered gem icon, the gem amount, the minutes
     * needed, and a hidden check icon stored in checkIcons[index] for onShow to toggle. Index 1
     * shows "200" and 1800 / 60 = 30 minutes.
     */
    public Table buildSlot(int secondsLimit, int index) {
        Table tblCont = new Table();
        tblCont.setName("timeTbl_" + index);

        // Sprite Sign
        Image spImg = new Image(UiHelper.loadAtlasByName("icon").findRegion(UiHelper.getRewardFrameName("gem")));
        spImg.setBounds(5, 5, 110, 110);
        tblCont.addActor(spImg);

        Image rewardImage = new Image(UiHelper.loadAtlasByName("icon").findRegion("gem"));
        // Centers the 40×40 icon in the frame: 5 + 55 - 20 = 40 on each axis.
        rewardImage.setBounds(spImg.getX() + spImg.getWidth() / 2 - 20, spImg.getY() + spImg.getHeight() / 2 - 20, 40, 40);
        tblCont.addActor(rewardImage);

        Label gemAmountLabel = new Label("" + gemRewards[index], UiHelper.getInfoStyle());
        gemAmountLabel.setBounds(spImg.getX(), 25, spImg.getWidth(), 20);
        gemAmountLabel.setAlignment(Align.center);
        tblCont.addActor(gemAmountLabel);

        // Sprite Minute
        int rewardMins = timeThresholds[index] / 60;
        Label minutesLabel = new Label((rewardMins + UiHelper.translate("other.time.minute")), UiHelper.getCheckStyle());
        minutesLabel.setBounds(5, 90, 110, 20);
        minutesLabel.setAlignment(Align.center);
        minutesLabel.setFontScale(0.9f);
        tblCont.addActor(minutesLabel);


        checkIcons[index] = new Image(UiHelper.loadAtlasByName("icon").findRegion("Check_icon_mint"));
        checkIcons[index].setPosition(35, 35);
        checkIcons[index].setVisible(false);

        tblCont.addActor(checkIcons[index]);

        return tblCont;
    }

    @Override
    public void onShow() {
        // The button starts disabled on each refresh, so only the threshold test below can enable
        // it.
        claimButton.setDisabled(true);

        int time = Integer.parseInt(GameDataStore.getInstance().getValue("timeRewardTime"));
        int rewardCnt = Integer.parseInt(GameDataStore.getInstance().getValue("timeRewardCnt"));
        // E.g. time 700: with count 0, 700 ≥ 600 enables the claim; with count 1, 700 < 1800 keeps
        // it disabled and hides rewardBar.
        if (rewardCnt < timeThresholds.length)
        {
            // update
            if (time >= timeThresholds[rewardCnt])
            {
                // threshold reached -> enable claim
                claimButton.setDisabled(false);
            }
            else
            {
                claimButton.setDisabled(true);
                if (rewardBar != null)
                    rewardBar.setVisible(false);
            }

            // update check marks: for indices < rewardCnt => claimed
            for (int i = 0; i < timeThresholds.length; i++)
            {
                // Tiers below the claimed count show a check: count 2 marks tiers 0 and 1.
                if (rewardCnt > i)
                    checkIcons[i].setVisible(true);
                else
                    checkIcons[i].setVisible(false);
            }
        }
        else
        {
            // All tiers claimed: the button stays disabled and every check is shown.
            claimButton.setDisabled(true);
            if (rewardBar != null)
                rewardBar.setVisible(false);
            for (int i = 0; i < timeThresholds.length; i++)
                checkIcons[i].setVisible(true);
        }

        // Update progressbar: set current progress to cumulative seconds
        int totalMins = time / 60;
        timeBar.setValue(time);
        timeBar.setLabelText(totalMins + UiHelper.translate("other.time.minute") + " / 60" + UiHelper.translate("other.time.minute"));
    }
}
