/*
 * Builds and runs a daily boss-selection popup with three boss tables (phoenix, forest, infinite),
 * of which only today's is playable. The constructor builds every widget and wires the listeners
 * once. onShow picks the boss from the weekday, moves the shared score, time and play widgets into
 * that boss's table, and reads the tickets, best score and start time from GameDataStore. The
 * listeners spend tickets, start battles or claim rank rewards. The per-frame a(delta) runs the
 * reward animation, waits for boss atlases to finish loading before starting a battle, and updates
 * the remaining-time countdown once per second.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import java.util.Calendar;

/**
 * Boss 선택 화면.
 */
public class BossScreen extends BasePopup {

    /** 전달받은 listener. */
    BattleScreen battleScreen;

    /** 루트 테이블. */
    c.a.a.z.a.k.q rootTable;

    /** 랭킹 버튼. */
    c.a.a.z.a.k.h rankButton;

    /** 플레이 버튼. */
    c.a.a.z.a.k.h playButton;

    // 최고점 라벨
    c.a.a.z.a.k.i bestScoreLabel;
    /**
     * Best-score value and icon are placed from bestScoreLabel's coordinates, so moving the label
     * moves all three.
     */
    c.a.a.z.a.k.i bestScoreValue;
    c.a.a.z.a.k.f scoreIcon;

    // 남은 시간 라벨
    c.a.a.z.a.k.i timeLabel;
    /**
     * Countdown text and icon, laid out one row (35 units) below the best-score row and rewritten
     * once per second by a(delta).
     */
    c.a.a.z.a.k.i timeValue;
    c.a.a.z.a.k.f stopwatchIcon;

    /** 포이닉스 테이블. */
    c.a.a.z.a.k.q phoenixTable;

    /** 숲 테이블. */
    c.a.a.z.a.k.q forestTable;

    /** 무한 테이블. */
    c.a.a.z.a.k.q infiniteTable;

    // 아이템 획득방법
    c.a.a.z.a.k.h passButton;

    /**
     * onShow clears all three and then sets exactly one of them from the weekday;
     * refreshTicketCount and the countdown use them to pick which ticket button and timer text to
     * update.
     */
    private boolean phoenixSelected = false;
    private boolean forestSelected = false;
    private boolean infiniteSelected = false;

    /**
     * Set by the play button after a ticket is spent; a(delta) keeps polling the asset manager
     * while one is true and starts the battle once the atlas reports loaded. onShow clears them,
     * so reopening the popup drops a pending start.
     */
    private boolean phoenixPending = false;
    private boolean forestPending = false;

    // 티켓버튼
    c.a.a.z.a.k.h[] ticketButtons = new c.a.a.z.a.k.h[3];
    private char mode = 'W'; // 무한 ('I'), 포이닉스 ('P'), 숲 ('F'), 미선택 ('W')

    /**
     * Created in onShow only when an unclaimed rank reward date exists; while it exists and its
     * K() check holds, the rank, play and pass buttons claim the reward through requestReward
     * instead of doing their normal action.
     */
    c.a.a.z.a.k.f rewardMark;
    /**
     * Reward overlay widgets, built on the first showReward call and reused on later calls.
     */
    c.a.a.z.a.k.q rewardPanel;
    c.a.a.z.a.k.i rewardLabel;
    c.a.a.z.a.k.i gemLabel;
    c.a.a.z.a.k.f levelUpEffect;
    /**
     * Lowered by 0.5 each frame while the reward shows and handed to levelUpEffect.c(); it changes
     * per frame, not per second.
     */
    float effectOffset = 0f;

    /**
     * rewardShowing makes every button handler return early and pauses the pending-load and
     * countdown logic in a(delta) until 2.5 seconds of elapsedTime have passed.
     */
    float elapsedTime = 0f;
    boolean rewardShowing = false;

    /**
     * Loaded from the stored "bossTime" string in onShow; a value of 0 turns off the countdown,
     * and the value is also used for the 300-second play check and the reward-date comparison.
     */
    private long startTime = 0;

    /**
     * Counts delta time so that the countdown text is rebuilt once per second rather than every
     * frame.
     */
    float tickTimer = 0f;

    // ---------------------------------------------------------------------
    // 생성자
    // ---------------------------------------------------------------------

    public BossScreen(String popupName, c.a.a.z.a.k.z.d dialogStyle, BattleScreen battleScreen) {
        // battleScreen is kept so that the play button and the frame loop can start the chosen
        // boss battle on it.
        super(popupName, dialogStyle);
        this.battleScreen = battleScreen;

        // root table
        rootTable = new c.a.a.z.a.k.q();
        rootTable.b(50f, 50f, 540f, 900f);

        // play button style
        c.a.a.z.a.k.h.a_2 style = new c.a.a.z.a.k.h.a_2();
        // Play and pass buttons use the FONT_KO1 font; style2, used only by the ticket buttons,
        // uses FONT_NUM1.
        style.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
        style.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btnPlay1"));
        style.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btnPlay2"));
        style.e = style.b;

        c.a.a.z.a.k.h.a_2 passStyle = new c.a.a.z.a.k.h.a_2();
        passStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
        passStyle.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btnPass1"));
        passStyle.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btnPass1_down"));
        passStyle.e = style.b;

        // btn style 2
        c.a.a.z.a.k.h.a_2 style2 = new c.a.a.z.a.k.h.a_2();
        style2.p = GameAssets.assetManager.a(GameAssets.FONT_NUM1, com.badlogic.gdx.graphics.g2d.c_2.class);
        style2.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("titleBg2"));

        // rank button
        rankButton = new c.a.a.z.a.k.h(UiHelper.translate("other.rank"), UiHelper.getFrameStyle());
        rankButton.b(rootTable.F() / 2 - 75, rootTable.s() - 55, 150, 60);
        rankButton.t0().d(20);

        c.a.a.z.a.b_2 logo = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_item_trophy"));
        logo.b(5, 10, 50, 40);
        rankButton.b(logo);

        rankButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {

                // Ignores taps while the rank reward overlay is animating, as every button handler
                // here does.
                if (rewardShowing) return;

                // Without a connection only an error message is shown. With one, a pending rank
                // reward takes priority over opening the rank dialog, and the dialog receives the
                // current mode character.
                if (UiHelper.gameCamera.isConnected()) {
                    if ((rewardMark != null) && rewardMark.K()) {
                        requestReward();
                    } else UiHelper.showRankDialog(C(), mode);
                } else {
                    RewardDialog message = UiHelper.getMessagePanel();
                    message.showMessage(UiHelper.translate("error.connection"), 2.0f);
                    C().a(message);
                }
            }
        });

        rootTable.b(rankButton);

        // play button
        playButton = new c.a.a.z.a.k.h(UiHelper.translate("other.play"), style);
        playButton.a("");
        playButton.b(205, 10, 150, 70);

        playButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // bossType is the key that onShow gave the play button for today's boss; the three
                // string checks below branch on it.
                final c.a.a.z.a.k.h btn = (c.a.a.z.a.k.h) actor;
                String bossType = btn.u();

                if (rewardShowing) return;

                // Order of checks: connection, pending reward, ticket count, hero equipped
                // (phoenix only), then the 300-second wait. A ticket is only spent after all of
                // these pass.
                if (UiHelper.gameCamera.isConnected()) {
                    if ((rewardMark != null) && rewardMark.K()) {
                        requestReward();
                    } else {
                        // boss count
                        int ticketCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossCnt"));
                        if (ticketCnt <= 0) {
                            UiHelper.showMessage(C(), UiHelper.translate("error.no.ticket"));
                            SoundManager.getInstance().play("btnError");
                            return;
                        }

                        if (bossType.equals("bossPhoenix")) {
                            if (GameDataStore.getInstance().getString("batchHeroId").equals("")) {
                                RewardDialog message = UiHelper.getMessagePanel();
                                message.showMessage(UiHelper.translate("error.hero.equip"), 1.5f);
                                C().a(message);

                                SoundManager.getInstance().play("btnError");
                                return;
                            }
                        }

                        // Seconds since startTime. A play within the first 300 seconds, for
                        // example 120 s after the stored boss time, is refused with
                        // "error.no.play.calc" and spends nothing.
                        long time = (GameState.getInstance().getCurrentTime() - startTime) / 1000;
                        if (time <= 300) {
                            UiHelper.showMessage(C(), UiHelper.translate("error.no.play.calc"));
                            return;
                        }

                        // The count is clamped at zero, although the earlier check already
                        // guarantees at least one ticket at this point.
                        ticketCnt -= 1;
                        if (ticketCnt <= 0) ticketCnt = 0;

                        if (bossType.equals("bossPhoenix")) {
                            if (GameDataStore.getInstance().getString("batchHeroId").equals("")) {
                                RewardDialog message = UiHelper.getMessagePanel();
                                message.showMessage(UiHelper.translate("error.hero.equip"), 1.5f);
                                C().a(message);
                                return;
                            }
                            // The ticket is saved and phoenixPending is set before the atlas
                            // finishes loading. If the atlas is not yet loaded, a wait dialog is
                            // shown and loading is queued; a(delta) starts the battle once loading
                            // completes.
                            try {
                                GameDataStore.getInstance().setInt("bossCnt", ticketCnt);
                                phoenixPending = true;
                                if (!GameAssets.assetManager.d("image/monster/phoenix/phoenix.atlas")) {
                                    LoadingDialog loading = UiHelper.getLoadingDialog();
                                    loading.setMessage(UiHelper.translate("other.wait"));
                                    C().a(loading);
                                    GameAssets.assetManager.c("image/monster/phoenix/phoenix.atlas", com.badlogic.gdx.graphics.g2d.n.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (bossType.equals("bossForest")) {
                            try {
                                GameDataStore.getInstance().setInt("bossCnt", ticketCnt);
                                forestPending = true;
                                if (!GameAssets.assetManager.d("image/monster/forest/forest.atlas")) {
                                    LoadingDialog loading = UiHelper.getLoadingDialog();
                                    loading.setMessage(UiHelper.translate("other.wait"));
                                    C().a(loading);
                                    GameAssets.assetManager.c("image/monster/forest/forest.atlas", com.badlogic.gdx.graphics.g2d.n.class);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (bossType.equals("bossInfinite")) {
                            // The infinite boss needs no extra atlas, so it starts at once: the
                            // ticket is saved, the battle starts with "1", the menu closes, and
                            // b(null) is called on this popup.
                            try {
                                GameDataStore.getInstance().setInt("bossCnt", ticketCnt);

                                SoundManager.getInstance().play("uiClick2");
                                battleScreen.startInfiniteBoss("1");
                                GameState.getInstance().closeMenu();

                                b((c.a.a.z.a.a_2) null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    RewardDialog message = UiHelper.getMessagePanel();
                    message.showMessage(UiHelper.translate("error.connection"), 2.0f);
                    C().a(message);
                }
            }
        });

        // score label
        bestScoreLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.score.best"), UiHelper.getCheckStyle());
        bestScoreLabel.b(210, 145, 140, 20);
        bestScoreLabel.e(8);

        bestScoreValue = new c.a.a.z.a.k.i("0", UiHelper.getInfoStyle());
        bestScoreValue.b(bestScoreLabel.G() + bestScoreLabel.F() - 10, bestScoreLabel.H(), bestScoreLabel.F(), 20);
        bestScoreValue.e(16);

        scoreIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("scoreIcon"));
        scoreIcon.b(bestScoreValue.G() + bestScoreValue.F() + 5, bestScoreValue.H() - 5, 30, 30);

        // time remaining label
        timeLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.time.remaining"), UiHelper.getCheckStyle());
        timeLabel.b(bestScoreLabel.G(), bestScoreLabel.H() - 35, bestScoreLabel.F(), 20);
        timeLabel.e(8);

        timeValue = new c.a.a.z.a.k.i("00:00:00", UiHelper.getInfoStyle());
        timeValue.b(bestScoreLabel.G() + bestScoreLabel.F() - 10, timeLabel.H(), bestScoreLabel.F(), 20);
        timeValue.e(16);

        stopwatchIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_item_stopwatch"));
        stopwatchIcon.b(timeValue.G() + timeValue.F() + 5, timeLabel.H() - 5, 30, 30);

        // add boss stage table
        String[] keys = {"bossPhoenix", "bossForest", "bossInfinite"};

        for (int i = 0; i < keys.length; i++) {
            final String key = keys[i];

            // boss stage table
            c.a.a.z.a.k.q bossTable = new c.a.a.z.a.k.q();
            // This string is what onShow passes later to find each table again.
            bossTable.a("bossTbl_" + key);
            bossTable.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("detailBg")));
            bossTable.b(0, 300, 540, 250);

            // title line bg
            c.a.a.z.a.b_2 titleLineBg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line5"));
            titleLineBg.a("titleLineBg");
            titleLineBg.b(10, 210, 160, 20);
            bossTable.b(titleLineBg);

            // title label
            c.a.a.z.a.k.i titleLabel = new c.a.a.z.a.k.i(UiHelper.translate("label." + key), UiHelper.getCheckStyle());
            titleLabel.b(titleLineBg.G(), titleLineBg.H() + 20, titleLineBg.F(), 20);
            titleLabel.e(1);
            bossTable.b(titleLabel);

            // character icon
            c.a.a.z.a.b_2 cIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(key));
            cIcon.b(25, 60, 130, 130);
            bossTable.b(cIcon);

            // bg icon
            c.a.a.z.a.b_2 bgIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("play_character_frame"));
            bgIcon.b(cIcon.G() - 5, cIcon.H() - 5, 140, 140);
            bossTable.b(bgIcon);

            // ticket button
            ticketButtons[i] = new c.a.a.z.a.k.h("0 / 3", style2);
            ticketButtons[i].b(25, 10, 130, 40);
            bossTable.b(ticketButtons[i]);

            c.a.a.z.a.b_2 ticketIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("ticket"));
            ticketIcon.b(-5, 2, 35, 35);
            ticketButtons[i].b(ticketIcon);

            c.a.a.z.a.b_2 plusIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("BTN_Plus_Round_Yellow"));
            plusIcon.b(112, 15);
            ticketButtons[i].b(plusIcon);

            // ad ticket listener
            final c.a.a.z.a.l.c_2 adTicketListener = new c.a.a.z.a.l.c_2() {
                @Override
                public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                    if (UiHelper.gameCamera != null) {
                        if (UiHelper.gameView != null) {
                            UiHelper.gameView.listener = new Logger() {
                                @Override
                                public void info(String msg) {
                                    try {
                                        // Both the ticket count and the count of extra tickets
                                        // bought are raised by one and saved back as strings.
                                        // Quest "QD99" progresses by 1 and the selected ticket
                                        // label is refreshed.
                                        int ticketCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossCnt")) + 1;
                                        int ticketAdCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossAdsCnt")) + 1;
                                        GameDataStore.getInstance().setString("bossCnt", Integer.toString(ticketCnt));
                                        GameDataStore.getInstance().setString("bossAdsCnt", Integer.toString(ticketAdCnt));

                                        GameState.getInstance().addQuestProgress("QD99", 1f);
                                        BossScreen.this.refreshTicketCount();

                                        RewardDialog message = UiHelper.getMessagePanel();
                                        message.showReward(UiHelper.translate("other.ticket"), "ticket", "1");
                                        C().a(message);

                                        SoundManager.getInstance().play("btnClick1");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void error(String msg) {

                                }
                            };

                            // In both branches the confirm dialog receives b(null) first. The
                            // ad-free branch then grants the ticket synchronously through the
                            // listener just installed.
                            if (GameDataStore.getInstance().isAdFree()) {
                                UiHelper.getConfirmDialog().b((c.a.a.z.a.a_2) null);
                                UiHelper.gameView.listener.info("");
                            } else {
                                UiHelper.getConfirmDialog().b((c.a.a.z.a.a_2) null);
                                UiHelper.gameCamera.showRewardAd();
                            }
                        }

                    }
                }
            };

            // gem button
            final c.a.a.z.a.l.c_2 gemListener = new c.a.a.z.a.l.c_2() {
                @Override
                public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                    try {
                        PromptPopup confirmDialog = UiHelper.getConfirmDialog();

                        // Remaining purchases are 3 minus the bought count. For example, a count
                        // of 2 leaves 1, so the purchase proceeds; a count of 3 leaves 0, so the
                        // method returns without any message.
                        int ticketAdCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossAdsCnt"));
                        ticketAdCnt = 3 - ticketAdCnt;

                        if (ticketAdCnt <= 0) {
                            return;
                        }

                        // Gems are read as a string and parsed as a double. With 80 gems, 100 >
                        // 80, so an error message and sound are shown and nothing is spent.
                        double gem = Double.parseDouble(GameDataStore.getInstance().getGem(false));
                        double needGem = 100;

                        if (needGem > gem) {
                            RewardDialog message = UiHelper.getMessagePanel();
                            message.showError(UiHelper.translate("error.buy.gem"));
                            C().a(message);

                            SoundManager.getInstance().play("btnError");
                            return;
                        }

                        // Gems are deducted and the HUD refreshed before the counters are raised.
                        // A failure later in this block is caught and printed, and the spent gems
                        // are not returned.
                        GameDataStore.getInstance().useGem(false, (int) needGem);

                        GameState.getInstance().refreshHud();

                        int ticketCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossCnt")) + 1;
                        ticketAdCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossAdsCnt")) + 1;
                        GameDataStore.getInstance().setString("bossCnt", Integer.toString(ticketCnt));
                        GameDataStore.getInstance().setString("bossAdsCnt", Integer.toString(ticketAdCnt));

                        refreshTicketCount();

                        // The confirm dialog captured at the start of this listener receives
                        // b(null) once the ticket has been granted.
                        confirmDialog.b((c.a.a.z.a.a_2) null);

                        RewardDialog message = UiHelper.getMessagePanel();
                        message.showReward(UiHelper.translate("other.ticket"), "ticket", "1");
                        C().a(message);

                        SoundManager.getInstance().play("btnClick1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Opens the shared confirm dialog under the "bossAds" key and gives it both routes:
            // the gem listener as its gem action and the ad listener as its main action.
            ticketButtons[i].b(new c.a.a.z.a.l.c_2() {
                @Override
                public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                    if (rewardShowing) return;

                    PromptPopup dialog = UiHelper.showConfirmDialog(C());
                    dialog.setGemAction(gemListener);

                    dialog.configure("bossAds", adTicketListener, UiHelper.translate("other.ticket"), UiHelper.translate("label.ads.ticket"), "ticket");
                }
            });

            // Only the phoenix table gets a pass button, placed 10 units right of the play button.
            // The pass button turns the stored best score into phoenix items without a battle.
            if (key.equals("bossPhoenix")) {
                passButton = new c.a.a.z.a.k.h(UiHelper.translate("other.play.pass"), passStyle);
                passButton.b(playButton.G() + playButton.F() + 10, 10, 150, 70);
                bossTable.b(passButton);

                passButton.b(new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        if (rewardShowing) return;

                        // Unlike the rank and play buttons, the pass button checks for a pending
                        // reward before the connection. Without a pending reward it works offline.
                        if ((rewardMark != null) && rewardMark.K()) {
                            if (UiHelper.gameCamera.isConnected()) {
                                requestReward();
                            } else {
                                RewardDialog message = UiHelper.getMessagePanel();
                                message.showMessage(UiHelper.translate("error.connection"), 2.0f);
                                C().a(message);
                            }
                        } else {
                            // boss count
                            int ticketCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossCnt"));
                            if (ticketCnt <= 0) {
                                UiHelper.showMessage(C(), UiHelper.translate("error.no.ticket"));

                                SoundManager.getInstance().play("btnError");
                                return;
                            }

                            // A stored best score of 0 or less means there is nothing to convert,
                            // so the ticket is kept and an error is shown.
                            double play_score = Double.parseDouble(GameDataStore.getInstance().getString("bossScore"));
                            if (play_score <= 0) {
                                UiHelper.showMessage(C(), UiHelper.translate("error.no.playPass"));

                                SoundManager.getInstance().play("btnError");
                                return;
                            }

                            ticketCnt -= 1;
                            if (ticketCnt <= 0) ticketCnt = 0;

                            try {
                                GameDataStore.getInstance().setInt("bossCnt", ticketCnt);

                                // The pass button exists only on the phoenix table, so the label
                                // of ticketButtons[0] is set directly rather than through
                                // refreshTicketCount.
                                ticketButtons[0].a((CharSequence) (Integer.toString(ticketCnt) + " / 3"));

                                double[] play_score_table = GameState.getInstance().playPassSteps;

                                // play_score is already known to be positive here, so
                                // remainingScore starts equal to it.
                                double remainingScore = (double) Math.abs(0 - play_score);
                                int itemCount = 0;
                                // Index 0 of playPassSteps is never used. Starting at index 1,
                                // each step is subtracted from the remaining score while the score
                                // still covers it, and the count of steps passed is the item
                                // quantity. Example: steps {_, 100, 200, 400} and score 350 give
                                // 350-100=250, then 250-200=50, then 50<400 stops the loop, so itemCount
                                // is 2.
                                for (int j = 0; j < play_score_table.length; j++) {
                                    if (j >= 1) {
                                        if (remainingScore >= play_score_table[j]) {
                                            remainingScore -= play_score_table[j];
                                            itemCount++;
                                        } else break;
                                    }
                                }

                                // itemCount can be 0 when the score is below the first used step;
                                // the ticket has still been spent and a reward of "0" is shown.
                                UiHelper.giveItem("phoenixItem", itemCount);

                                RewardDialog message = UiHelper.getMessagePanel();
                                message.showReward(UiHelper.translate("other.phoenixItem"), "phoenixItem", Integer.toString(itemCount));
                                C().a(message);

                                SoundManager.getInstance().play("success1");
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            // add boss stage table
            if (i == keys.length - 1) {
                c.a.a.z.a.k.c_2 btCell = rootTable.d(bossTable);
                btCell.h(540);
                btCell.a(220f);
            } else {
                c.a.a.z.a.k.c_2 btCell = rootTable.d(bossTable);
                btCell.h(540);
                btCell.a(220f);
                btCell.c(50).i();
            }
        }

        // The close button is created at (540, 880), near the top-right corner of the 540x900 root
        // area.
        m0().b(rootTable);
        b(createCloseButton(540, 880));
    }

    @Override
    public void onShow() {
        // Each show resets the pending and selected flags and cancels a reward animation left from
        // a previous show, so that the weekday logic below starts clean.
        super.onShow();

        phoenixPending = false;
        forestPending = false;

        phoenixSelected = false;
        forestSelected = false;
        infiniteSelected = false;

        if (rewardShowing) {
            rewardShowing = false;

            if (rewardPanel != null) rewardPanel.b(false);
            if (levelUpEffect != null) levelUpEffect.b(false);
        }

        try {
            // The tables are looked up only on the first show; after that phoenixTable is non-null
            // and the cached references are reused.
            if (phoenixTable == null) {
                phoenixTable = (c.a.a.z.a.k.q) rootTable.b("bossTbl_bossPhoenix");
                forestTable = (c.a.a.z.a.k.q) rootTable.b("bossTbl_bossForest");
                infiniteTable = (c.a.a.z.a.k.q) rootTable.b("bossTbl_bossInfinite");
            }

            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the current time
            // comes from GameState rather than the device clock.
            int weekDay = UiHelper.toCalendar(GameState.getInstance().getCurrentTime()).get(Calendar.DAY_OF_WEEK);

            // Monday, Wednesday and Friday select the phoenix boss. Only on these days does the
            // pass button get b(true), and the play button is offset 335 from the table width
            // instead of 250 to make room for it.
            if ((weekDay == 2) || (weekDay == 4) || (weekDay == 6)) {
                phoenixSelected = true;
                passButton.b(true);

                playButton.f(phoenixTable.F() - 335);
                playButton.a("bossPhoenix");

                // The one set of score, time and play widgets is passed to today's table, and the
                // entry-day panel is shown on the other two tables.
                phoenixTable.b(bestScoreLabel);
                phoenixTable.b(bestScoreValue);
                phoenixTable.b(scoreIcon);

                phoenixTable.b(timeLabel);
                phoenixTable.b(timeValue);
                phoenixTable.b(stopwatchIcon);

                phoenixTable.b(playButton);

                updateEntryTable(phoenixTable, "bossPhoenix", false);
                updateEntryTable(forestTable, "bossForest", true);
                updateEntryTable(infiniteTable, "bossInfinite", true);

                mode = 'P';
            } else if ((weekDay == 3) || (weekDay == 5)) {
                forestSelected = true;
                passButton.b(false);

                playButton.f(phoenixTable.F() - 250);
                playButton.a("bossForest");

                forestTable.b(bestScoreLabel);
                forestTable.b(bestScoreValue);
                forestTable.b(scoreIcon);

                forestTable.b(timeLabel);
                forestTable.b(timeValue);
                forestTable.b(stopwatchIcon);

                forestTable.b(playButton);

                updateEntryTable(phoenixTable, "bossPhoenix", true);
                updateEntryTable(forestTable, "bossForest", false);
                updateEntryTable(infiniteTable, "bossInfinite", true);

                mode = 'F';
            } else if ((weekDay == 1) || (weekDay == 7)) {
                infiniteSelected = true;
                passButton.b(false);

                playButton.f(phoenixTable.F() - 250);
                playButton.a("bossInfinite");

                infiniteTable.b(bestScoreLabel);
                infiniteTable.b(bestScoreValue);
                infiniteTable.b(scoreIcon);

                infiniteTable.b(timeLabel);
                infiniteTable.b(timeValue);
                infiniteTable.b(stopwatchIcon);

                infiniteTable.b(playButton);

                updateEntryTable(phoenixTable, "bossPhoenix", true);
                updateEntryTable(forestTable, "bossForest", true);
                updateEntryTable(infiniteTable, "bossInfinite", false);

                mode = 'I';
            }

            // 무한 모드는 점수를 다른 형식으로 표시
            if (mode == 'I') {
                bestScoreValue.a((CharSequence) UiHelper.formatCompact(Double.parseDouble(GameDataStore.getInstance().getString("bossScore")), 5));
            } else {
                bestScoreValue.a((CharSequence) UiHelper.formatShort(Double.parseDouble(GameDataStore.getInstance().getString("bossScore"))));
            }

            // Both values are stored as strings and parsed here. A parse failure lands in the
            // catch below and skips the rest of onShow, including the reward-mark check.
            startTime = Long.parseLong(GameDataStore.getInstance().getString("bossTime"));
            // The ticket count is the same "bossCnt" value for all three bosses; only the button
            // of the selected boss shows it.
            final int ticketCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossCnt"));

            if (phoenixSelected) {
                ticketButtons[0].a((CharSequence) (Integer.toString(ticketCnt) + " / 3"));

                ticketButtons[0].g(false);
                ticketButtons[1].g(true);
                ticketButtons[2].g(true);
            } else if (forestSelected) {
                ticketButtons[1].a((CharSequence) (Integer.toString(ticketCnt) + " / 3"));

                ticketButtons[0].g(true);
                ticketButtons[1].g(false);
                ticketButtons[2].g(true);
            } else if (infiniteSelected) {
                ticketButtons[2].a((CharSequence) (Integer.toString(ticketCnt) + " / 3"));

                ticketButtons[0].g(true);
                ticketButtons[1].g(true);
                ticketButtons[2].g(false);
            }

            // An empty "bossRewardDate" means there is no reward to claim. A stored date equal to
            // today's yyyyMMdd (from startTime) also counts as not yet claimable.
            final String reward_date = GameDataStore.getInstance().getString("bossRewardDate");

            if (!reward_date.equals("")) {
                if (!reward_date.equals(UiHelper.formatDate(startTime, "yyyyMMdd"))) {
                    Calendar before = UiHelper.parseCalendar(reward_date, "yyyyMMdd");
                    long time = (startTime - before.getTimeInMillis()) / 1000;
                    // 259200 seconds is three days. For example, a stored date two days before
                    // startTime gives 172800 < 259200, so the mark is added once to the rank
                    // button. A date four days back clears the stored date instead, and the reward
                    // can no longer be claimed.
                    if (time < 259200) {
                        if (rewardMark == null) {
                            rewardMark = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("Exclamation_mark"));
                            rewardMark.b(127, 32);
                            rankButton.b(rewardMark);
                        }

                    } else GameDataStore.getInstance().setString("bossRewardDate", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starting the timer at 1 makes the first a(delta) call rebuild the countdown text
        // immediately instead of one second later.
        tickTimer = 1f;
    }

    /**
     * 랭킹 보상을 서버에 요청하고 결과에 따라 보상을 지급한다.
     */
    public void requestReward() {
        // The same date rule as onShow applies here, but without the three-day window: an empty
        // date or today's date makes the method return without doing anything.
        try {
            final String reward_date = GameDataStore.getInstance().getString("bossRewardDate");
            final String curr_date = UiHelper.formatDate(startTime, "yyyyMMdd");

            if (!reward_date.equals("")) {
                if (!reward_date.equals(curr_date)) {
                    LoadingDialog loading = UiHelper.getLoadingDialog();
                    loading.setMessage(UiHelper.translate("other.wait"));
                    C().a(loading);

                    // The server request runs on a new thread. Every result, success or failure,
                    // is handled inside a Runnable posted through c.a.a.i.a.a, which closes or
                    // updates the loading dialog.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final String rankCode = UiHelper.gameCamera.requestRankReward();

                                // 결과 처리는 렌더 스레드에서 실행
                                c.a.a.i.a.a(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The result strings "check" and "version" keep the
                                            // stored reward date so the claim can be retried.
                                            // "reward", any other non-empty code and an empty or
                                            // null result all clear the date and remove the mark.
                                            if ((rankCode != null) && (rankCode.length() > 0)) {
                                                if (rankCode.equals("check")) {
                                                    UiHelper.getLoadingDialog().close();
                                                    UiHelper.showMessage(C(), UiHelper.translate("error.serverCheck"));
                                                } else if (rankCode.equals("version")) {
                                                    UiHelper.getLoadingDialog().close();
                                                    UiHelper.showMessage(C(), UiHelper.translate("error.version"));
                                                } else if (rankCode.equals("reward")) {
                                                    GameDataStore.getInstance().setString("bossRewardDate", "");
                                                    if (rewardMark != null) rewardMark.M();
                                                    rewardMark = null;

                                                    UiHelper.getLoadingDialog().close();
                                                    UiHelper.showMessage(C(), UiHelper.translate("error.reward"));
                                                } else {
                                                    GameDataStore.getInstance().setString("bossRewardDate", "");
                                                    if (rewardMark != null) rewardMark.M();
                                                    rewardMark = null;

                                                    UiHelper.getLoadingDialog().close();

                                                    // Maps the server rank to a reward index: 1→0,
                                                    // 2–5→1, 6–10→2, and so on up to 1001–2000→10;
                                                    // anything else, including ranks below 1, gives 11.
                                                    // For example, rank 7 gives p = 2, so
                                                    // getRankMilestones()[2] gems are paid.
                                                    int rank = Integer.parseInt(rankCode);
                                                    int p = 10;

                                                    if (rank == 1) p = 0;
                                                    else if (rank >= 2 && rank <= 5) p = 1;
                                                    else if (rank >= 6 && rank <= 10) p = 2;
                                                    else if (rank >= 11 && rank <= 25) p = 3;
                                                    else if (rank >= 25 && rank <= 50) p = 4;
                                                    else if (rank >= 51 && rank <= 75) p = 5;
                                                    else if (rank >= 76 && rank <= 100) p = 6;
                                                    else if (rank >= 101 && rank <= 200) p = 7;
                                                    else if (rank >= 201 && rank <= 500) p = 8;
                                                    else if (rank >= 501 && rank <= 1000) p = 9;
                                                    else if (rank >= 1001 && rank <= 2000) p = 10;
                                                    else p = 11;

                                                    // The milestone entry is a string, parsed as the gem
                                                    // count. A non-numeric rankCode or entry throws and
                                                    // is caught below, which shows "error.again".
                                                    String reward = UiHelper.getRankMilestones()[p];
                                                    UiHelper.giveItem("gem", Integer.parseInt(reward));

                                                    showReward(rankCode, reward);
                                                }
                                            } else {
                                                // A null or empty rank code is treated as no reward:
                                                // the date is cleared and the loading dialog closes
                                                // with the reward message.
                                                GameDataStore.getInstance().setString("bossRewardDate", "");
                                                if (rewardMark != null) rewardMark.M();
                                                rewardMark = null;

                                                UiHelper.getLoadingDialog().closeWithMessage(UiHelper.translate("error.reward"), 0.5f);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            UiHelper.getLoadingDialog().showError(UiHelper.translate("error.again"));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // A thrown request still reports back through the same posting
                                // call, so the loading dialog always gets an outcome.
                                c.a.a.i.a.a(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiHelper.getLoadingDialog().showError(UiHelper.translate("error.again"));
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            // Any failure while preparing the request clears the stored reward date, so the mark
            // will not be re-added on the next show.
            e.printStackTrace();
            try {
                GameDataStore.getInstance().setString("bossRewardDate", "");
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Re-reads "bossCnt" and writes it only into the ticket button of the selected boss; other
     * buttons keep their earlier text.
     */
    public void refreshTicketCount() {
        int ticketCnt = Integer.parseInt(GameDataStore.getInstance().getString("bossCnt"));

        if (phoenixSelected) {
            ticketButtons[0].a((CharSequence) (Integer.toString(ticketCnt) + " / 3"));
        } else if (forestSelected) {
            ticketButtons[1].a((CharSequence) (Integer.toString(ticketCnt) + " / 3"));
        } else if (infiniteSelected) {
            ticketButtons[2].a((CharSequence) (Integer.toString(ticketCnt) + " / 3"));
        }
    }

    /**
     * visible is true for the tables of the two bosses not playable today. The entry panel is
     * built on the first call that needs it, and later calls only pass visible on to the existing
     * panel.
     */
    public void updateEntryTable(c.a.a.z.a.k.q tableBoss, final String type, boolean visible) {
        if (tableBoss != null) {
            c.a.a.z.a.b_2 oldEntry = (c.a.a.z.a.k.q) tableBoss.b("entryTbl");
            if (oldEntry != null) {
                oldEntry.b(visible);
            } else {
                // Nothing is built for a table whose panel should be hidden; the panel appears the
                // first time that table is a non-selected boss.
                if (!visible) return;

                c.a.a.z.a.k.q entryTable = new c.a.a.z.a.k.q();
                // The panel stacks three rows: the "entryDay" title, a 320-wide line, and the
                // translated day text for this boss type.
                entryTable.b(180, 60, 340, 130);
                entryTable.a("entryTbl");

                c.a.a.z.a.k.i entryLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.entryDay"), UiHelper.getCheckStyle());
                entryLabel.h(1.02f);
                entryLabel.e(1);

                c.a.a.z.a.k.i dayLabel = new c.a.a.z.a.k.i(UiHelper.translate("label." + type + ".day"), UiHelper.getCheckStyle());
                dayLabel.e(1);
                dayLabel.a(c.a.a.w.b_2.y);

                c.a.a.z.a.b_2 entryLine = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line4"));

                c.a.a.z.a.k.c_2 etCell = entryTable.d(entryLabel);
                etCell.a(20f);
                etCell.c(8).i();

                etCell = entryTable.d(entryLine);
                etCell.h(320f);
                etCell.a(14f);
                etCell.c(15).i();

                etCell = entryTable.d(dayLabel);
                etCell.a(20f);
                etCell.i();

                tableBoss.b(entryTable);

                // The phoenix table also gets the phoenix item icon and its help text, placed 50
                // units to the right of the icon.
                if (type.equals("bossPhoenix")) {
                    c.a.a.z.a.b_2 entryLabel1 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("phoenixItem"));
                    // Korean ("ko") shifts the icon to x = 240 instead of 210.
                    if (GameDataStore.getInstance().getLanguage().equals("ko")) entryLabel1.b(240, 30);
                    else entryLabel1.b(210, 30);

                    tableBoss.b(entryLabel1);

                    c.a.a.z.a.b_2 entryLabel2 = new c.a.a.z.a.k.i(UiHelper.translate("other.phoenixItem.help"), UiHelper.getCheckStyle());
                    entryLabel2.a(c.a.a.w.b_2.f);
                    entryLabel2.b(entryLabel1.G() + 50, entryLabel1.H(), 200, 30);

                    tableBoss.b(entryLabel2);
                }
            }
        }
    }

    /**
     * Builds the reward overlay on the first call only, fills in the rank and gem texts, and
     * starts the 2.5-second display that a(delta) ends.
     */
    public void showReward(String rank, String reward) {
        if (rewardPanel == null) {
            levelUpEffect = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("levelup_effect"));
            levelUpEffect.b(rootTable.F() / 2 - 350, 90, 700, 700);
            levelUpEffect.c(1);
            levelUpEffect.b(false);
            rootTable.b(levelUpEffect);

            rewardPanel = new c.a.a.z.a.k.q();
            rewardPanel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("title_btn_start")));
            rewardPanel.b(rootTable.F() / 2 - 360, rootTable.s() / 2 - 80, 720, 160);
            rootTable.b(rewardPanel);

            c.a.a.z.a.k.i rankLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.rank.rewardInfo"), UiHelper.getCheckStyle());
            rankLabel.b(rewardPanel.F() / 2 - 50, rewardPanel.s() + 3, 100, 20);
            rankLabel.e(1);
            rankLabel.a(c.a.a.w.b_2.e);
            rankLabel.h(1.15f);

            rewardPanel.b(rankLabel);

            rewardLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
            rewardLabel.b(rewardPanel.F() / 2 - 30, rewardPanel.s() - 55, 60, 20);
            rewardLabel.e(1);
            rewardLabel.h(1.15f);

            rewardPanel.b(rewardLabel);

            c.a.a.z.a.b_2 line = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("lineReward"));
            line.b(rewardPanel.F() / 2 - 250, rewardLabel.H() - 27, 500, 12);
            rewardPanel.b(line);

            c.a.a.z.a.b_2 gemIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("gem"));
            gemIcon.b(rewardPanel.F() / 2 - 60, 30);
            rewardPanel.b(gemIcon);

            gemLabel = new c.a.a.z.a.k.i("", UiHelper.getTitleStyle());
            gemLabel.b(rewardPanel.F() / 2 - 5, gemIcon.H(), 80, gemIcon.s());
            gemLabel.e(8);
            rewardPanel.b(gemLabel);
        }

        // Both animation counters restart on each call, so a new reward replays the full effect.
        effectOffset = elapsedTime = 0f;
        rewardShowing = true;

        rewardLabel.a((CharSequence) UiHelper.translateFormat("other.rank.reward", rank));
        gemLabel.a((CharSequence) reward);

        levelUpEffect.b(true);
        rewardPanel.b(true);

        SoundManager.getInstance().play("success1");
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        if (rewardShowing) {
            elapsedTime += delta;

            // levelUpEffect is only created by showReward, which also sets rewardShowing, so it
            // exists whenever this branch runs.
            effectOffset -= 0.5f;
            levelUpEffect.c(effectOffset);

            // After 2.5 seconds of accumulated delta, the overlay gets b(false) and the buttons
            // react again.
            if (elapsedTime >= 2.5f) {
                if (rewardPanel != null) rewardPanel.b(false);
                if (levelUpEffect != null) levelUpEffect.b(false);

                rewardShowing = false;
            }
        } else {
            // Phoenix is checked before forest. Only one of the two can be pending at a time,
            // because the play button sets a single flag per tap and starting a battle calls
            // b(null) on the popup.
            if (phoenixPending) {
                if (GameAssets.assetManager.d("image/monster/phoenix/phoenix.atlas")) {
                    phoenixPending = false;

                    if (UiHelper.getLoadingDialog().C() != null) UiHelper.getLoadingDialog().close();

                    SoundManager.getInstance().play("uiClick2");
                    battleScreen.startPhoenixBoss("1");
                    GameState.getInstance().closeMenu();

                    b((c.a.a.z.a.a_2) null);
                } else {
                    // While the atlas is not yet loaded, w() is called once per frame until d()
                    // reports the atlas loaded.
                    GameAssets.assetManager.w();
                }
            } else if (forestPending) {
                if (GameAssets.assetManager.d("image/monster/forest/forest.atlas")) {
                    forestPending = false;

                    if (UiHelper.getLoadingDialog().C() != null) UiHelper.getLoadingDialog().close();

                    SoundManager.getInstance().play("uiClick2");
                    battleScreen.startForestBoss("1");
                    GameState.getInstance().closeMenu();

                    b((c.a.a.z.a.a_2) null);
                } else {
                    GameAssets.assetManager.w();
                }
            }

            // remains time
            tickTimer += delta;
            // The countdown text is rebuilt at most once per second; the reset to 0 drops any
            // extra time past one second.
            if (tickTimer >= 1f) {
                tickTimer = 0f;
                // A zero startTime (no stored boss time) leaves the text unchanged.
                if (startTime > 0) {
                    long time = (GameState.getInstance().getCurrentTime() - startTime) / 1000;
                    // Counts down from one day (86400 s) since startTime. When the elapsed time is
                    // not positive, the else branch calls b(null), the same call used after
                    // starting a battle.
                    if (time > 0) {
                        // For example, 3725 seconds elapsed gives 86400 − 3725 = 82675, that is 22
                        // h, (82675 % 3600) / 60 = 57 min and 55 s, displayed as "22:57:55".
                        time = 86400 - time;
                        long hour = time / 3600;
                        long minute = (time % 3600) / 60;
                        long second = (time % 3600) % 60;

                        String hourStr = Long.toString(hour);
                        String minuteStr = Long.toString(minute);
                        String secondStr = Long.toString(second);

                        // Values below 10 are zero-padded to two digits.
                        if (hour < 10) hourStr = "0" + hour;
                        else if (hour > 24) hourStr = "24";

                        if (minute < 10) minuteStr = "0" + minute;
                        if (second < 10) secondStr = "0" + second;

                        hourStr += ":" + minuteStr + ":" + secondStr;

                        // All three branches write the same text to timeValue, so the countdown
                        // shows only once a boss is selected.
                        if (phoenixSelected) {
                            timeValue.a((CharSequence) hourStr);
                        } else if (forestSelected) {
                            timeValue.a((CharSequence) hourStr);
                        } else if (infiniteSelected) {
                            timeValue.a((CharSequence) hourStr);
                        }
                    } else b((c.a.a.z.a.a_2) null);
                }
            }
        }
    }

}
