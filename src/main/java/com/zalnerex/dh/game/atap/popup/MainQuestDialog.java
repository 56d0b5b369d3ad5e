/*
 * Presents the current main quest with its progress and reward, and lets the player claim that
 * reward. onShow reads the quest type, the questData array, the progress and the reward type from
 * GameState and fills the panel; it also looks up the quest after mainQuestId to preview the next
 * quest's type. When isMainQuestClear holds, the reward handler advances mainQuestId in
 * GameDataStore, grants the reward and loads the next quest row into GameState and the
 * QuestMessageWidget. It may then start a tutorial hint or open the review dialog before
 * announcing the reward. A listener on the dialog itself calls b(null) for presses outside the
 * panel.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z.d;
import c.a.a.z.a.l.c_2;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.utils.s;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.QuestMessageWidget;
import java.util.Locale;

public class MainQuestDialog extends BasePopup {

    /**
     * Holds everything except the close control. The outside-press listener compares the press
     * position against its G(), H(), F() and s() values.
     */
    q panel;

    i titleLabel;
    i progressLabel;
    i nextQuestLabel;

    q rewardGroup;
    f rewardIcon;
    i rewardAmountLabel;

    h rewardButton;

    /**
     * Widget shared with the main screen. The reward handler refreshes it after advancing, and its
     * visibleFlag picks between the two reward announcements.
     */
    QuestMessageWidget questWidget;

    public MainQuestDialog(String title, d style, QuestMessageWidget questWidget) {
        super(title, style);

        this.questWidget = questWidget;

        f(false);

        panel = new q();
        panel.a(new m(UiHelper.loadAtlasByName("gui").b("panelBox5")));
        panel.b(G() - 10f, 30f, 400f, 420f);

        f whiteLine = new f(UiHelper.loadAtlasByName("gui").b("line5"));
        whiteLine.b(panel.F() / 2 - 125f, 310f, 250f, 35f);

        panel.b(whiteLine);

        i mainQuestLabel = new i(UiHelper.translate("other.mainQuest"), UiHelper.getCheckStyle());
        mainQuestLabel.b(whiteLine.G(), whiteLine.H() + 40f, whiteLine.F(), 20f);
        mainQuestLabel.e(1);
        panel.b(mainQuestLabel);

        titleLabel = new i("", UiHelper.getCheckStyle());
        titleLabel.b(panel.F() / 2 - 100f, 270f, 200f, 20f);
        titleLabel.a(c.a.a.w.b_2.z);
        titleLabel.e(1);
        panel.b(titleLabel);

        progressLabel = new i("", UiHelper.getInfoStyle());
        progressLabel.b(panel.F() / 2 - 100f, titleLabel.H() - 30f, 200f, 20f);
        progressLabel.e(1);
        panel.b(progressLabel);

        rewardGroup = new q();
        // rewardGroup and rewardIcon start with the name "" passed to a(String). onShow compares
        // u() against the frame and reward type names before it reloads atlas regions.
        rewardGroup.a("");
        rewardGroup.b(panel.F() / 2 - 60f, 100f, 120f, 120f);
        panel.b(rewardGroup);

        rewardIcon = new f();
        rewardIcon.a("");
        rewardGroup.b(rewardIcon);

        rewardAmountLabel = new i("", UiHelper.getInfoStyle());
        rewardAmountLabel.b(20f, 20f, 80f, 20f);
        rewardAmountLabel.e(1);
        rewardGroup.b(rewardAmountLabel);

        rewardButton = new h(UiHelper.translate("other.reward"), UiHelper.getFrameStyle());
        rewardButton.b(panel.F() / 2 - 70f, 20f, 140f, 65f);
        panel.b(rewardButton);

        rewardButton.b(new c_2() {

            @Override
            public void a(c_2.a_2 event, b_2 actor) {
                // The button is put into the g(true) state at once, the same state onShow uses
                // when the reward cannot be claimed. Only the onShow call after a successful
                // advance recomputes it, so on every other path it keeps that state until onShow
                // runs again.
                rewardButton.g(true);

                // An empty mainQuestId means no quest is active, and the press does nothing more.
                String questId = GameDataStore.getInstance().getValue("mainQuestId");

                if (questId.length() > 0) {
                    try {
                        // The current quest's row supplies the reward being claimed. rewardType
                        // and reward are read before the id advances, so the reward granted
                        // belongs to this quest and not the next one.
                        s row = GameState.getInstance().getQuestTable().a(questId);

                        if (row != null) {
                            String rewardType = row.f("rewardType");
                            int rewardAmount = row.e("reward");

                            // If the quest is not complete the handler ends here and grants
                            // nothing.
                            if (GameState.getInstance().isMainQuestClear()) {
                                String nextId;

                                // A non-empty nextId column wins; otherwise the next id is the
                                // numeric successor, so quest "12" leads to "13". A non-numeric id
                                // makes parseInt throw; the outer catch prints it, and the stored
                                // id stays unchanged.
                                if (row.g("nextId") && row.f("nextId").length() > 0) {
                                    nextId = row.f("nextId");
                                } else {
                                    nextId = Integer.toString(Integer.parseInt(questId) + 1);
                                }

                                if (nextId.length() == 0) {
                                    // Reached only when nextId is still empty after the fallback;
                                    // it returns before any state is changed.
                                    UiHelper.showMessage(MainQuestDialog.this.C(), UiHelper.translate("error.again"));
                                    return;
                                }

                                // The new id and zeroed progress are saved before giveReward, so
                                // the store already points at the next quest when the reward is
                                // granted.
                                GameDataStore.getInstance().setValues("mainQuestId", nextId, "mainQuestData", "0");

                                UiHelper.giveReward(rewardType, rewardAmount);

                                // isTutorial records whether a hint was started. The code below
                                // uses it to decide which reward announcement runs.
                                s row2 = GameState.getInstance().getQuestTable().a(nextId);
                                boolean isTutorial = false;

                                if (row2 != null) {
                                    int data = row2.e("data");
                                    String questType = row2.f("questType");
                                    int reward = row2.e("reward");
                                    String nextRewardType = row2.f("rewardType");
                                    String tutorialId = row2.f("tutorialId");

                                    // questData is changed in place. Slot 0 is cleared, slot 1
                                    // gets the next quest's data and slot 2 its reward; these are
                                    // the slots onShow reads as subData, data and dropAmount.
                                    int[] questData = GameState.getInstance().getQuestData();
                                    questData[0] = 0;
                                    questData[1] = data;
                                    questData[2] = reward;

                                    // QM18 also stores adventureType in slot 3. QM16 credits
                                    // progress at once with the quest's data value, but only when
                                    // a quest target exists and its count is zero or less.
                                    if (questType.equals("QM18")) {
                                        questData[3] = row2.e("adventureType");
                                    } else if (questType.equals("QM16")) {
                                        if (GameState.getInstance().getQuestTarget() != null) {
                                            if (GameState.getInstance().getQuestTarget().count <= 0) {
                                                GameState.getInstance().addQuestProgress("QM16", data);
                                            }

                                        }

                                    }

                                    // GameState gets the new id, type and reward type before
                                    // onShow runs, because onShow reads the quest type and reward
                                    // type back from GameState.
                                    GameState.getInstance().setMainQuestId(nextId);
                                    GameState.getInstance().setQuestType(questType);
                                    GameState.getInstance().setRewardType(nextRewardType);

                                    questWidget.refreshQuest();
                                    questWidget.animating = false;
                                    MainQuestDialog.this.onShow();

                                    // Tutorials start only while a main screen exists. Each branch
                                    // sets its tutorial key, positions the shared HintPopup, shows
                                    // the translated msg.<key>.01 text and adds the popup to the
                                    // main screen's stage.
                                    if (GameState.getInstance().getMainScreen() != null) {
                                        if (tutorialId.equals("atk")) {
                                            GameState.getInstance().setTutorial("atk");

                                            // The atk and skill branches also reset messageStyle
                                            // to 0 and pass it on; the other branches pass 0
                                            // directly and leave messageStyle as it was.
                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.messageStyle = 0;
                                            hp.show(30f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.atk.01"), hp.messageStyle);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("heroAtk")) {
                                            GameState.getInstance().setTutorial("heroAtk");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(150f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.heroAtk.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("skill")) {
                                            GameState.getInstance().setTutorial("skill");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.messageStyle = 0;
                                            hp.show(30f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.skill.01"), hp.messageStyle);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("stageInfo")) {
                                            GameState.getInstance().setTutorial("stageInfo");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(330f, 1105f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.stageInfo.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("minerGet")) {
                                            GameState.getInstance().setTutorial("minerGet");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(385f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.minerGet.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("treasure")) {
                                            GameState.getInstance().setTutorial("treasure");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(385f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.treasure.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("artifact")) {
                                            GameState.getInstance().setTutorial("artifact");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(265f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.artifact.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("adventure")) {
                                            GameState.getInstance().setTutorial("adventure");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(505f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.adventure.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("lava")) {
                                            GameState.getInstance().setTutorial("lava");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(385f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.lava.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("defence")) {
                                            GameState.getInstance().setTutorial("defence");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(385f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.defence.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("boss")) {
                                            GameState.getInstance().setTutorial("boss");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(652f, 920f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.boss.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("review")) {
                                            // The review branch starts no hint. It builds a
                                            // ReviewDialog and returns at once, which skips both
                                            // reward announcements and the button sound.
                                            d aStyle = new d();
                                            aStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                                            aStyle.d = UiHelper.getDimBackground();

                                            ReviewDialog dialog = new ReviewDialog("", aStyle);
                                            dialog.showStage(0);
                                            dialog.a(MainQuestDialog.this.C(), null);
                                            dialog.b(GameAssets.designWidth / 2 - 280, GameAssets.designHeight / 2 - 200, 560f, 400f);
                                            return;
                                        } else if (tutorialId.equals("weaponEh")) {
                                            GameState.getInstance().setTutorial("weaponEh");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(42f, 165f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.weaponEh.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        } else if (tutorialId.equals("jungle")) {
                                            GameState.getInstance().setTutorial("jungle");

                                            HintPopup hp = GameState.getInstance().getHintPopup();
                                            hp.show(505f, 5f, false);
                                            hp.showMessage(2f, 380f, UiHelper.translate("msg.jungle.01"), 0);

                                            GameState.getInstance().getMainScreen().stage.a(hp);

                                            isTutorial = true;
                                        }

                                        // While a tutorial is running, the reward is announced
                                        // through showReward, and the isTutorial check further
                                        // down skips the other announcements.
                                        if (isTutorial) {
                                            GameState.getInstance()
                                                    .showReward(UiHelper.translate("other.mainQuest"), rewardType,
                                                            Integer.toString(rewardAmount), MainQuestDialog.this);
                                        }

                                    }

                                } else {
                                    // No row for the next id ends the quest line. The widget's
                                    // visibleFlag is set, M() is called, and the quest type and id
                                    // in GameState are cleared, so the empty quest type sends
                                    // onShow down its no-quest branch.
                                    questWidget.visibleFlag = true;
                                    questWidget.M();

                                    GameState.getInstance().setQuestType("");
                                    GameState.getInstance().setMainQuestId("");
                                }

                                // Without a tutorial, visibleFlag chooses the announcement. When
                                // it is true, showRewardPopup runs with the finish title and a 3f
                                // argument; otherwise, or when there is no widget, a plain message
                                // goes to the stage.
                                if (!isTutorial) {
                                    if (questWidget != null) {
                                        if (questWidget.visibleFlag) {
                                            GameState.getInstance()
                                                    .showRewardPopup(UiHelper.translate("other.mainQuest.finish"), rewardType, Integer.toString(rewardAmount), MainQuestDialog.this, 3f);
                                        } else {
                                            UiHelper.showMessage(MainQuestDialog.this.C(), UiHelper.translate("other.mainQuest"), rewardType, Integer.toString(rewardAmount));
                                        }
                                    } else {
                                        UiHelper.showMessage(MainQuestDialog.this.C(), UiHelper.translate("other.mainQuest"), rewardType, Integer.toString(rewardAmount));
                                    }

                                }

                                // The sound plays only after a successful claim that did not open
                                // the review dialog.
                                SoundManager.getInstance().play("btnClick1");
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        });

        b(createCloseButton(320f, 360f));

        m0().b(panel);

        nextQuestLabel = new i("", UiHelper.getCheckStyle());
        nextQuestLabel.b(0f, -28f, panel.F(), 20f);
        nextQuestLabel.a(c.a.a.w.b_2.f);
        nextQuestLabel.h(0.9f);
        nextQuestLabel.e(1);
        panel.b(nextQuestLabel);

        // Hide the dialog when the click lands outside the panel.
        b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {

                // A press counts as inside only when x is greater than G() and at most G() plus
                // F(), and y is greater than H() and at most H() plus s(). A press exactly on the
                // low edge counts as outside.
                if (x > panel.G() && x <= panel.G() + panel.F()) {
                    if (y > panel.H() && y <= panel.H() + panel.s()) {
                        return;
                    }

                }

                if (x > panel.G() && x <= panel.G() + panel.F()) {
                    if (y > panel.H() && y <= panel.H() + panel.s()) {
                        return;
                    }

                }

                MainQuestDialog.this.b((c.a.a.z.a.a_2) null);
            }

        });

    }

    @Override
    public void onShow() {
        super.onShow();

        String questCode = GameState.getInstance().getQuestType();

        if (questCode.length() > 0) {
            int[] questData = GameState.getInstance().getQuestData();

            int subData = questData[0];
            int data = questData[1];
            int dropAmount = questData[2];

            String rewardType = GameState.getInstance().getRewardType();

            String frameName = UiHelper.getRewardFrameName(rewardType);

            // QM10 and QM18 are round based. The title takes the data value as a translation
            // argument, and the progress line reads, for example, "ROUND 5". Other types show
            // progress over target, such as "3 / 10".
            if (questCode.equals("QM10") || questCode.equals("QM18")) {
                titleLabel.a((CharSequence) UiHelper.translate("quest." + questCode, Integer.toString(questData[1])));
                progressLabel.a((CharSequence) ("ROUND " + data));
            } else {
                titleLabel.a((CharSequence) UiHelper.translate("quest." + questCode));
                progressLabel.a((CharSequence) (GameState.getInstance().getQuestProgress() + " / " + data));
            }

            // The frame region is reloaded only when rewardGroup.u() differs from the frame name.
            // The name is passed to a(String) on every call either way.
            if (!rewardGroup.u().equals(frameName)) {
                rewardGroup.a(new m(UiHelper.loadAtlasByName("icon").b(frameName)));
            }

            rewardGroup.a(frameName);

            // The reward icon follows the same pattern; on a reload it is also laid out by
            // layoutItemIcon with 120.
            if (!rewardIcon.u().equals(rewardType)) {
                rewardIcon.a(new m(UiHelper.loadAtlasByName("icon").b(rewardType)));
                UiHelper.layoutItemIcon(120, rewardType, rewardIcon);
            }

            rewardIcon.a(rewardType);
            // The amount is formatted with grouping separators for Locale.KOREA, so 12500 appears
            // as 12,500.
            rewardAmountLabel.a((CharSequence) String.format(Locale.KOREA, "%,d", dropAmount));

            // Slot 0 of questData goes to canClaimReward. A false result leaves the button in the
            // g(true) state.
            if (GameState.getInstance().canClaimReward(subData)) {
                rewardButton.g(false);
            } else {
                rewardButton.g(true);
            }

            try {
                // The preview treats the stored id as a number and looks up id plus one, so "12"
                // previews row "13".
                int nextQuestNumber = Integer.parseInt(GameDataStore.getInstance().getValue("mainQuestId")) + 1;

                String nextId = Integer.toString(nextQuestNumber);

                s row = GameState.getInstance().getQuestTable().a(nextId);

                if (row != null) {
                    String questType = row.f("questType");

                    if (nextQuestLabel != null) {
                        nextQuestLabel.a((CharSequence) ("Next Quest : " + UiHelper.translate("quest." + questType)));
                    }

                } else {
                    // With no row for the successor the line is cleared. An id that parseInt
                    // rejects lands in the catch, which clears it as well.
                    if (nextQuestLabel != null) {
                        nextQuestLabel.a((CharSequence) "");
                    }

                }

            } catch (Exception e) {
                if (nextQuestLabel != null) {
                    nextQuestLabel.a((CharSequence) "");
                }

                e.printStackTrace();
            }

        } else {
            // No active quest: the button goes to g(true) and the preview line is cleared, while
            // the other labels keep their previous text.
            rewardButton.g(true);

            if (nextQuestLabel != null) {
                nextQuestLabel.a((CharSequence) "");
            }

        }

    }

}
