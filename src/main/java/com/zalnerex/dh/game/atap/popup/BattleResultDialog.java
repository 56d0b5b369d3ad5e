/*
 * Builds the post-battle result popup, fills it and credits the rewards it lists. showResult is
 * the entry point. It records the mode character, round and hard flag, and shows only that mode's
 * panel. It then builds "key,value" strings into rewardList and calls updateButtons to place the
 * confirm and play buttons and load the auto-play flag. Last, it draws one box per reward and
 * passes each non-medal amount to UiHelper.addReward. The play button and the countdown in
 * a(delta) lead to startDefenceBattle or advanceRound, which read counters from GameDataStore and
 * start the next battle through the battle screen.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.utils.Array;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import java.util.HashMap;

/**
 * Result popup shown after a battle. showResult fills the mode-specific panel and the reward grid
 * and credits rewards through UiHelper.addReward. The play button and the auto-play countdown
 * continue to the next round for defence, adventure and non-hard jungle.
 */
public class BattleResultDialog extends BasePopup {

    /**
     * Built in the constructor, so it is never null. updateButtons moves it between a centred
     * position and a left-shifted one, depending on whether the play button is shown.
     */
    c.a.a.z.a.k.h confirmButton;
    /**
     * Stays null until updateButtons first reaches its play branch. Code that touches it outside
     * that path must allow for null.
     */
    c.a.a.z.a.k.h playButton;
    /**
     * Created only when a defence result is shown, and attached to the play button rather than to
     * rootTable. The other play modes pass false to b on them instead of removing them.
     */
    c.a.a.z.a.k.f keyIcon;
    c.a.a.z.a.k.i keyCountLabel;
    /**
     * Created the first time a result has auto-play on. It is added to m0() rather than rootTable
     * and reused after that.
     */
    c.a.a.z.a.k.i autoPlayLabel;

    c.a.a.z.a.k.f starImage;

    /**
     * Mode panels are each built once, on their first use in showResult. showResult then shows or
     * passes false to them, depending on the current mode.
     */
    c.a.a.z.a.k.q mimicTable;
    c.a.a.z.a.k.i mimicLabel1;
    c.a.a.z.a.k.i mimicLabel2;
    c.a.a.z.a.k.i mimicLabel3;
    c.a.a.z.a.k.i mimicLabel4;

    c.a.a.z.a.k.q lavaTable;
    c.a.a.z.a.k.i lavaCountLabel;
    c.a.a.z.a.k.i lavaBoxLabel;

    c.a.a.z.a.k.q defenceTable;
    c.a.a.z.a.k.i defenceLabel;
    ProgressDialog defenceBar;

    /**
     * Shared by all three boss codes.
     */
    c.a.a.z.a.k.q bossTable;
    c.a.a.z.a.k.i bossScoreLabel;
    c.a.a.z.a.k.i bossTimeLabel;

    /**
     * Jungle and colosseum results both build the same layout into this one field, whichever comes
     * first.
     */
    c.a.a.z.a.k.q jungleTable;
    c.a.a.z.a.k.i jungleTimeLabel;

    c.a.a.z.a.k.q rewardTable;
    c.a.a.z.a.k.i titleLabel;

    c.a.a.z.a.k.q rootTable;

    /**
     * Mode codes are ints taken from char literals, so they compare directly with the char mode.
     * The bare 'D' used in some checks equals DEFENCE.
     */
    final int ADVENTURE = 'A';
    final int BOSS1 = 'P', BOSS2 = 'F', BOSS3 = 'I';
    final int DEFENCE = 'D';
    final int JUNGLE = 'J';
    final int COLOSSEUM = 'C';
    final int LAVA = 'L';
    final int MIMIC = 'T';

    /**
     * Starts as adventure until showResult stores the caller's mode.
     */
    char mode = 'A';
    /**
     * Reset to false in showResult and then loaded from a stored flag by updateButtons. It is
     * cleared when the countdown fires, or when startDefenceBattle finds no key or a finished
     * dungeon.
     */
    private boolean autoPlay = false;
    /**
     * autoTimer adds up frame deltas up to 1. autoCount counts the whole seconds elapsed, from 0
     * to 3.
     */
    private float autoTimer = 0f;
    private int autoCount = 0;
    /**
     * When set for jungle, it removes the play button and auto-play, and swaps the stage rewards
     * for fixed ones.
     */
    private boolean hardMode = false;

    HashMap<String, String> rewardMap = new HashMap<String, String>();
    /**
     * Entries are "key,value", later split on the comma. A key therefore must not contain a comma,
     * and the value must parse as a double unless the key starts with "medal".
     */
    Array<String> rewardList = new Array<String>();

    /**
     * Slot i holds the box for reward entry i and is reused by later results, so at most 8 rewards
     * can be shown.
     */
    c.a.a.z.a.k.q[] itemBoxTables = new c.a.a.z.a.k.q[8];
    c.a.a.z.a.k.f[] itemImages = new c.a.a.z.a.k.f[8];
    /**
     * Refilled from stats on each mimic result; index i matches the key at index i of
     * itemBoxNames.
     */
    int[] mimicItemCounts = {0, 0, 0, 0};
    String[] itemBoxNames = {"itemBox1", "itemBox2", "itemBox3", "itemBox4"};

    public BattleResultDialog(String titleText, c.a.a.z.a.k.z.d style) {
        super(titleText, style);

        // Holds every visible part of the popup; mode panels and the play button are added to it
        // later.
        rootTable = new c.a.a.z.a.k.q();
        rootTable.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("popupBg")));
        rootTable.b(0f, 50f, 560f, 600f);

        c.a.a.z.a.b_2 titleBg = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("titleBg3"));
        titleBg.b(80f, 560f, 400f, 70f);
        rootTable.b(titleBg);

        titleLabel = new c.a.a.z.a.k.i("", UiHelper.getTitleLabelStyle());
        titleLabel.b(80f, 570f - 5f, 400f, 70f);
        titleLabel.e(1);
        rootTable.b(titleLabel);

        //  BODY
        rewardTable = new c.a.a.z.a.k.q();
        rewardTable.k0();

        c.a.a.z.a.k.l rewardScrollPane = new c.a.a.z.a.k.l(rewardTable, new c.a.a.z.a.k.l.d());
        rewardScrollPane.e(false);
        rewardScrollPane.b(10f, 150f, 540f, 250f);
        rootTable.b(rewardScrollPane);

        c.a.a.z.a.b_2 line = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("lineReward"));
        // The divider's position is worked out from the scroll pane's H() and s() plus 20, so
        // moving the pane moves the line with it.
        line.b(30f, rewardScrollPane.H() + rewardScrollPane.s() + 20f, 500f, 12f);
        rootTable.b(line);

        confirmButton = new c.a.a.z.a.k.h(UiHelper.getText("other.confirm"), UiHelper.getConfirmButtonStyle());
        // With half = rootTable.F() / 2, the 160-wide button spans half - 80 to half + 80, which
        // centres it on half.
        confirmButton.b(rootTable.F() / 2 - 80f, 30f, 160f, 90f);
        rootTable.b(confirmButton);

        // Confirm calls b with null on this dialog. startDefenceBattle and advanceRound make the
        // same call after starting the next battle.
        confirmButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                BattleResultDialog.this.b((c.a.a.z.a.a_2) null);
            }
        });

        m0().b(rootTable);
    }

    /**
     * Spends one defence key to start the next defence battle. It checks the stored key count
     * first, then the stored round, and spends nothing if either check fails.
     */
    public void startDefenceBattle(boolean hideDialog) {

        // Parsed outside the try block, so a non-numeric stored value throws out of this method.
        String keyString = GameDataStore.getInstance().getValue("defenceBattleCnt");
        int key = Integer.parseInt(keyString);

        // With no key left, auto-play is switched off so the countdown cannot retry. An
        // error.no.key message is shown for 1.5f, and nothing is written or saved.
        if (key <= 0) {
            autoPlay = false;
            if (autoPlayLabel != null) {
                autoPlayLabel.b(false);
            }

            RewardDialog dialog = UiHelper.getRewardDialog();
            dialog.showMessage(UiHelper.getText("error.no.key"), 1.5f);
            C().a(dialog);

            return;
        }

        // The count to store once the battle starts; for example, 3 keys becomes 2.
        key--;
        if (key < 0) {
            key = 0;
        }

        String roundString = GameDataStore.getInstance().getValue("defenceBattleRound");
        int round = Integer.parseInt(roundString);
        // Rounds of 90 and up end the dungeon. Auto-play stops, error.finish.dungeon is shown, and
        // the play button gets g(true), the same call updateButtons makes when no keys are left.
        if (round >= 90) {
            autoPlay = false;
            if (autoPlayLabel != null) {
                autoPlayLabel.b(false);
            }

            RewardDialog dialog = UiHelper.getRewardDialog();

            dialog.showText(UiHelper.getText("error.finish.dungeon"));

            C().a(dialog);

            playButton.g(true);

            return;
        }

        // Quest progress and the reduced key count are written before the battle starts, and
        // progress is saved after it. If any step throws, the exception is printed and the
        // remaining steps, including b(null), are skipped.
        try {
            GameState.getInstance().addQuestProgress("QB11", 1f, "QD11", 1f);
            GameState.getInstance().addQuestProgress("QM11", 1);
            GameDataStore.getInstance().setValue("defenceBattleCnt", Integer.toString(key));

            SoundManager.getInstance().play("uiClick2");
            // Passes the stored defenceBattleRound unchanged; this method does not advance it.
            GameState.getInstance().getBattleScreen().startDefenceBattle(Integer.toString(round));
            GameState.getInstance().saveProgress();

            b((c.a.a.z.a.a_2) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {

        // Runs k on the reward table only when it exists and reports h0 above zero.
        if (rewardTable != null && rewardTable.h0() > 0) {
            rewardTable.k();
        }

        // Plays for every result, whatever the mode or outcome.
        SoundManager.getInstance().playDelayed("success1", 1f, 1100);
    }

    /**
     * Starts the next adventure round, or the next jungle round when not in hard mode. It then
     * saves and calls b(null).
     */
    public void advanceRound() {

        if (mode == ADVENTURE) {

            String roundString = GameDataStore.getInstance().getValue("adventureRound");
            int round = Integer.parseInt(roundString);
            // The counter is incremented before the checks. A stored 10 starts round 11. A stored
            // 63 gives 64 and a stored 0 gives 1, and both return early, which skips the save and
            // b(null).
            if (++round > 63 || round == 1) {

                return;
            }

            SoundManager.getInstance().playEffect("uiClick2");
            GameState.getInstance().getBattleScreen().startAdventureRound(Integer.toString(round));
        } else if (mode == JUNGLE) {

            // In hard jungle nothing starts, but the save and b(null) below still run.
            if (!hardMode) {

                String roundString = GameDataStore.getInstance().getValue("jungleRound");
                int round = Integer.parseInt(roundString);
                if (++round > 24 || round == 1) {

                    return;
                }

                SoundManager.getInstance().playEffect("uiClick2");
                GameState.getInstance().getBattleScreen().startJungleRound(Integer.toString(round));
            }
        }

        // Reached after a round starts, and directly for any mode other than adventure or jungle.
        GameState.getInstance().saveProgress();
        b((c.a.a.z.a.a_2) null);
    }

    /**
     * Chooses between confirm alone and confirm plus play, and loads the auto-play flag for the
     * mode. It depends on mode and hardMode already being set by showResult.
     */
    public void updateButtons() {

        // nextRound stays 0 for modes that read no round.
        int round, nextRound = 0;

        if (mode == ADVENTURE) {
            String roundString = GameDataStore.getInstance().getValue("adventureRound");
            round = Integer.parseInt(roundString);
            nextRound = round + 1;
        } else if (mode == DEFENCE) {
            String roundString = GameDataStore.getInstance().getValue("jungleRound");
            round = Integer.parseInt(roundString);
            nextRound = round + 1;
        }

        // The play layout is used only for defence, for non-hard jungle, and for adventure whose
        // next round is 2 to 62. Adventure round 10 gives next 11 and shows play. Round 62 gives
        // next 63 and falls here, so only confirm is shown.
        if (mode != 'D' && (mode != JUNGLE || hardMode)
                && !(mode == ADVENTURE && nextRound < 63 && nextRound > 1)) {

            // Puts the confirm button back at half - 80 after an earlier result shifted it left.
            confirmButton.f(rootTable.F() / 2 - 80f);

            if (playButton != null) {
                playButton.b(false);
            }
        } else {

            // Built once. Its listener reads mode and hardMode at click time, so the same listener
            // serves every later result.
            if (playButton == null) {
                playButton = new c.a.a.z.a.k.h("", UiHelper.getPlayButtonStyle());
                playButton.b(rootTable.F() / 2 + 5f, 30f, 160f, 90f);
                rootTable.b(playButton);

                playButton.b(new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        // A defence click spends a key; adventure and non-hard jungle clicks
                        // advance the round instead.
                        if (mode == DEFENCE) {
                            startDefenceBattle(false);
                        } else if (mode == ADVENTURE || (mode == JUNGLE && !hardMode)) {

                            advanceRound();
                        }
                    }
                });
            }

            if (mode == DEFENCE) {

                if (keyIcon == null) {

                    keyIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("keyD"));
                    keyIcon.b(10f, 15f);
                    keyCountLabel = new c.a.a.z.a.k.i("", UiHelper.getNormalLabelStyle());
                    keyCountLabel.b(60f, 10f, 60f, 40f);
                    keyCountLabel.e(1);
                    playButton.b(keyIcon);
                    playButton.b(keyCountLabel);
                }

                String keyString = GameDataStore.getInstance().getValue("defenceBattleCnt");

                // Used only to build the label, such as "5 / 8"; it does not cap the stored key
                // count.
                int KEY_MAX = (int) 8;
                int key = Integer.parseInt(keyString);

                keyCountLabel.a((CharSequence) (key + " / " + KEY_MAX));

                if (keyIcon != null) {
                    keyIcon.b(true);
                }

                if (keyCountLabel != null) {
                    keyCountLabel.b(true);
                }

                playButton.a((CharSequence) UiHelper.getText("other.play"));
                playButton.t0().c(35f);

                // Recomputed on every call: g(true) at zero keys, g(false) otherwise.
                if (key <= 0) {
                    playButton.g(true);
                } else {
                    playButton.g(false);
                }

                // autoPlay is set here, after showResult has reset it to false. The auto-play label
                // block in showResult therefore has to run after updateButtons.
                autoPlay = GameDataStore.getInstance().getBoolean("defenceAuto");
            } else {

                if (mode == ADVENTURE || (mode == JUNGLE && !hardMode)) {

                    // Replaces the defence text, and c on t0 gets 0f here instead of the 35f used
                    // when the key widgets are shown.
                    playButton.a((CharSequence) UiHelper.getText("other.play.next"));
                    playButton.t0().c(0f);
                    playButton.g(false);

                    if (keyIcon != null) {
                        keyIcon.b(false);
                    }

                    if (keyCountLabel != null) {
                        keyCountLabel.b(false);
                    }

                    // Each mode reads its own stored flag: adventureAuto, jungleAuto, or
                    // defenceAuto above.
                    if (mode == ADVENTURE) {
                        autoPlay = GameDataStore.getInstance().getBoolean("adventureAuto");
                    } else {
                        autoPlay = GameDataStore.getInstance().getBoolean("jungleAuto");
                    }
                }
            }

            playButton.b(true);
            // Confirm moves to half - 165 and play sits at half + 5. Both are 160 wide, which
            // leaves a 10-unit gap centred on half.
            confirmButton.f(rootTable.F() / 2 - 80f - 85f);
        }
    }

    /**
     * Fills the popup for one finished battle. success changes only the defence panel and defence
     * rewards, and hard changes only jungle.
     */
    public void showResult(char battleMode, String _round, boolean success, boolean isOpened, boolean hard) {

        mode = battleMode;
        // Clears the countdown so each result starts from 3. autoPlay starts false so modes
        // without a play button never inherit it.
        autoTimer = 0f;
        autoCount = 0;
        autoPlay = false;
        hardMode = hard;
        // The round string is passed through UiHelper.extractRound before parsing; the stage keys
        // built below use that same extracted string.
        _round = UiHelper.extractRound(_round);

        int round = Integer.parseInt(_round);

        rewardList.clear();
        if (rewardList.size > 0) {
            rewardList.clear();
        }

        // Each panel from an earlier result gets b(false) when it is not for the current mode and
        // K() is true.
        if (battleMode != MIMIC) {
            if (mimicTable != null && mimicTable.K()) {
                mimicTable.b(false);
            }
        }

        if (battleMode != LAVA) {
            if (lavaTable != null && lavaTable.K()) {
                lavaTable.b(false);
            }
        }

        if (battleMode != 'D') {
            if (defenceTable != null && defenceTable.K()) {
                defenceTable.b(false);
            }
        }

        if (battleMode != ADVENTURE) {

            if (starImage != null && starImage.K()) {
                starImage.b(false);
            }
        }

        // Jungle and colosseum share jungleTable, so it stays for both.
        if (battleMode != JUNGLE && battleMode != COLOSSEUM) {

            if (jungleTable != null && jungleTable.K()) {
                jungleTable.b(false);
            }
        }

        if (battleMode != BOSS1 && battleMode != BOSS2 && battleMode != BOSS3) {

            if (bossTable != null && bossTable.K()) {
                bossTable.b(false);
            }
        }

        // Zero-based round index clamped at 0: round 5 gives 4, and both round 1 and round 0 give
        // 0. Mimic and lava use it for per-round reward lookups.
        int index = round - 1;
        if (index <= 0) {
            index = 0;
        }

        //  MIMIC
        if (battleMode == MIMIC) {

            titleLabel.a((CharSequence) UiHelper.getText("menu.battle.T"));

            if (rewardMap.size() > 0) {
                rewardMap.clear();
            }

            int mimicCount1 = (int) GameState.getInstance().getStat("M_mimic1");
            int mimicCount2 = (int) GameState.getInstance().getStat("M_mimic2");
            int mimicCount3 = (int) GameState.getInstance().getStat("M_mimic3");
            int mimicCount4 = (int) GameState.getInstance().getStat("M_mimic4");

            // Caps applied to the displayed counts and the reward multipliers, but not to the
            // stats themselves.
            int MIMIC1_MAX = 10, MIMIC2_MAX = 30, MIMIC3_MAX = 30, MIMIC4_MAX = 20;

            if (mimicCount1 >= MIMIC1_MAX) {
                mimicCount1 = MIMIC1_MAX;
            }

            if (mimicCount2 >= MIMIC2_MAX) {
                mimicCount2 = MIMIC2_MAX;
            }

            if (mimicCount3 >= MIMIC3_MAX) {
                mimicCount3 = MIMIC3_MAX;
            }

            if (mimicCount4 >= MIMIC4_MAX) {
                mimicCount4 = MIMIC4_MAX;
            }

            // Per-chest amounts come from the "treasure" rates at this round's index.
            int EMERALD_PER_CHEST = (int) UiHelper.getRewardAmount("emerald", "treasure", index, 0f);
            int FIRESTONE_PER_CHEST = (int) UiHelper.getRewardAmount("fireStone", "treasure", index, 0f);
            double GOLD_PER_CHEST = UiHelper.getRewardAmount("gold", "treasure", index, 0f);

            // Example: mimicCount2 is 35, capped to 30; at 4 emeralds per chest that gives 120.
            int mimicReward = mimicCount2 * EMERALD_PER_CHEST;

            int fireStoneReward = mimicCount3 * FIRESTONE_PER_CHEST;

            // Now holds the gold total rather than a per-chest rate. Being a double, it is written
            // like "gold,150.0", which both formatItemCount and parseDouble accept.
            GOLD_PER_CHEST = mimicCount4 * GOLD_PER_CHEST;

            mimicItemCounts[0] = (int) GameState.getInstance().getStat("M_mimic1_itemBox1");
            mimicItemCounts[1] = (int) GameState.getInstance().getStat("M_mimic1_itemBox2");
            mimicItemCounts[2] = (int) GameState.getInstance().getStat("M_mimic1_itemBox3");
            mimicItemCounts[3] = (int) GameState.getInstance().getStat("M_mimic1_itemBox4");

            try {
                // Only positive box counts are listed, each capped at 10; a count of 14 for the
                // second box becomes "itemBox2,10".
                for (int i = 0; i < mimicItemCounts.length; i++) {
                    int mimicItemCount = mimicItemCounts[i];
                    if (mimicItemCount > 0) {
                        String _name = itemBoxNames[i];
                        if (mimicItemCount >= 10) {
                            mimicItemCount = 10;
                        }
                        rewardList.add(_name + "," + mimicItemCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Emerald, fire stone and gold are always listed, even when zero.
            rewardList.add("emerald" + "," + mimicReward);

            rewardList.add("fireStone" + "," + fireStoneReward);

            rewardList.add("gold" + "," + GOLD_PER_CHEST);

            // Calls refresh on the cached itemDialog when the cache and that entry exist.
            if (UiHelper.dialogCache != null) {
                if (UiHelper.dialogCache.b("itemDialog") != null) {
                    ((BasePopup) UiHelper.dialogCache.b("itemDialog")).refresh();
                }
            }

            if (mimicTable == null) {
                mimicTable = new c.a.a.z.a.k.q();
                mimicTable.b(10f, 450f, 540f, 120f);

                c.a.a.z.a.k.f mimic1 = null;
                c.a.a.z.a.k.f mimic2 = null;
                c.a.a.z.a.k.f mimic3 = null;
                c.a.a.z.a.k.f mimic4 = null;

                com.badlogic.gdx.graphics.g2d.n mimicA = UiHelper.loadAtlas("monster/mimic", "mimic");

                mimic1 = new c.a.a.z.a.k.f(mimicA.b("__mimic_chest_brown_silver_mimic_idle"));
                mimic2 = new c.a.a.z.a.k.f(mimicA.b("__mimic_chest_blue_mimic_idle"));
                mimic3 = new c.a.a.z.a.k.f(mimicA.b("__mimic_chest_red_mimic_idle"));
                mimic4 = new c.a.a.z.a.k.f(mimicA.b("__mimic_chest_brown_gold_mimic_idle"));

                c.a.a.z.a.k.c_2 cell = null;
                // Each mimic cell gets the same width and height, and every cell but the last gets
                // PAD.
                float SIZE = 90f, PAD = 10f;

                cell = mimicTable.d(mimic1);
                cell.h(SIZE);
                cell.a(SIZE);
                cell.e(PAD);

                cell = mimicTable.d(mimic2);
                cell.h(SIZE);
                cell.a(SIZE);
                cell.e(PAD);

                cell = mimicTable.d(mimic3);
                cell.h(SIZE);
                cell.a(SIZE);
                cell.e(PAD);

                cell = mimicTable.d(mimic4);
                cell.h(SIZE);
                cell.a(SIZE);

                // The four count labels sit at x = 90, 190, 290 and 390, stepping by LABEL_SPAN.
                float LABEL_X = 90f, LABEL_Y = 5, LABEL_SPAN = 100f;
                mimicLabel1 = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                mimicLabel1.b(LABEL_X, LABEL_Y, 60f, 20f);
                mimicLabel1.e(1);
                mimicTable.b(mimicLabel1);

                mimicLabel2 = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                mimicLabel2.b(LABEL_X + LABEL_SPAN, LABEL_Y, 60f, 20f);
                mimicLabel2.e(1);
                mimicTable.b(mimicLabel2);

                mimicLabel3 = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                mimicLabel3.b(LABEL_X + LABEL_SPAN * 2, LABEL_Y, 60f, 20f);
                mimicLabel3.e(1);
                mimicTable.b(mimicLabel3);

                mimicLabel4 = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                mimicLabel4.b(LABEL_X + LABEL_SPAN * 3, LABEL_Y, 60f, 20f);
                mimicLabel4.e(1);
                mimicTable.b(mimicLabel4);

                rootTable.b(mimicTable);
            }

            mimicLabel1.a((CharSequence) Integer.toString(mimicCount1));
            mimicLabel2.a((CharSequence) Integer.toString(mimicCount2));
            mimicLabel3.a((CharSequence) Integer.toString(mimicCount3));
            mimicLabel4.a((CharSequence) Integer.toString(mimicCount4));

            mimicTable.b(true);
        } else if (battleMode == LAVA) {

            //  LAVA

            titleLabel.a((CharSequence) UiHelper.getText("menu.battle.L"));

            if (lavaTable == null) {
                lavaTable = new c.a.a.z.a.k.q();
                lavaTable.b(130f, 450f, 300f, 120f);

                c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("common_item_skull"));
                icon.b(90f, 53f);
                lavaTable.b(icon);

                lavaCountLabel = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                lavaCountLabel.b(140f, icon.H(), 60f, 40f);
                lavaCountLabel.e(8);
                lavaTable.b(lavaCountLabel);

                c.a.a.z.a.b_2 icon2 = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("play_stage2"));
                icon2.b(icon.G() - 4f, -1f, 45f, 40f);
                lavaTable.b(icon2);

                lavaBoxLabel = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                lavaBoxLabel.b(lavaCountLabel.G(), icon2.H(), 60f, 40f);
                lavaBoxLabel.e(8);
                lavaTable.b(lavaBoxLabel);

                rootTable.b(lavaTable);
            }

            lavaTable.b(true);

            // The skull count is capped at 200 for both the label and the rewards.
            int lavaCount = (int) GameState.getInstance().getStat("M_lava");
            int MIMIC_MAX = 200;

            if (lavaCount >= MIMIC_MAX) {
                lavaCount = MIMIC_MAX;
            }

            lavaCountLabel.a((CharSequence) ("X " + lavaCount));

            // Per-round rates; index must be within each array's length.
            int[] fireStone = GameState.getInstance().getLavaFireStoneRewards();
            int[] enhanceStoneRewards = GameState.getInstance().getLavaEnhanceStoneRewards();
            int[] heroItemRewards = GameState.getInstance().getLavaHeroItemRewards();

            int fireStoneCount = fireStone[index];
            int enhanceStoneCount = enhanceStoneRewards[index];
            int heroItemCount = heroItemRewards[index];

            int boxCount = 0;

            // one box for every 10 counted
            int n = 0;
            // Counts the multiples of 10 up to lavaCount. For example, 25 gives 2, 9 gives 0 and
            // 200 gives 20.
            while (n < lavaCount) {
                n++;
                if (n % 10 == 0) {
                    if (n > 0) {
                        boxCount++;
                    }
                }
            }

            // Fire and enhance stones scale with the skull count, and hero items with boxes. With
            // 25 skulls and a rate of 3, that gives 75 fire stones.
            fireStoneCount = lavaCount * fireStoneCount;
            enhanceStoneCount = lavaCount * enhanceStoneCount;
            heroItemCount = boxCount * heroItemCount;

            lavaBoxLabel.a((CharSequence) ("X " + boxCount));

            rewardList.add("fireStone" + "," + fireStoneCount);
            rewardList.add("enhanceStone" + "," + enhanceStoneCount);
            rewardList.add("heroItem" + "," + heroItemCount);
        } else if (battleMode == DEFENCE) {
            //  DEFENCE

            titleLabel.a((CharSequence) UiHelper.getText("menu.battle.D"));

            if (defenceTable == null) {

                defenceTable = new c.a.a.z.a.k.q();
                defenceTable.b(130f, 450f, 300f, 120f);

                c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("common_item_skull"));
                icon.b(defenceTable.F() / 2 - 45f, 55f);
                defenceTable.b(icon);

                defenceLabel = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                defenceLabel.b(defenceTable.F() / 2, 55f, 40f, 40f);
                defenceLabel.e(1);
                defenceTable.b(defenceLabel);

                c.a.a.w.b_2 color = new c.a.a.w.b_2(0f, 0.46f, 0.9f, 1f);

                c.a.a.z.a.k.k.a_2 style = new c.a.a.z.a.k.k.a_2();
                style.e = UiHelper.createColorDrawable(106, 20, color);
                style.c = UiHelper.createColorDrawable(0, 20, color);

                defenceBar = new ProgressDialog(0f, 80f, 1f, false, 200f, 30f, style);
                defenceBar.b(defenceTable.F() / 2 - 100f, 5f, 200f, 30f);
                defenceBar.k(defenceBar.X());
                defenceTable.b(defenceBar);

                c.a.a.z.a.b_2 shield = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("common_item_shield"));
                shield.b(defenceTable.F() / 2 - 125f, -5f);
                defenceTable.b(shield);

                rootTable.b(defenceTable);
            }

            defenceTable.b(true);

            int defenceCount = (int) GameState.getInstance().getStat("M_defence");

            String defenceMapKey = "defenceBattleRoundMonsterCnt";
            String numberString = GameDataStore.getInstance().getValue(defenceMapKey);

            int defenceMax = 80;
            // The wave holds 80 monsters. A stored count of 65 leaves 15, and any count above 80
            // clamps to 0.
            int defenceLeft = defenceMax - Integer.parseInt(numberString);
            if (defenceLeft < 0) {
                defenceLeft = 0;
            }

            defenceLabel.f(defenceCount);

            // When a0() is 0 or less, the bar is reset with j(0f) and k(X()). Otherwise k gets
            // defenceCount on success, or defenceCount + defenceLeft on failure; 40 killed and 15
            // left gives 55. Then j(1f) runs, and l gets 0 on success or defenceLeft on failure.
            if (success) {

                if (defenceBar.a0() <= 0f) {
                    defenceBar.j(0f);
                    defenceBar.k(defenceBar.X());
                } else {
                    defenceBar.k(defenceCount);
                }

                defenceBar.j(1f);
                defenceBar.l(0f);
            } else {

                if (defenceBar.a0() <= 0f) {
                    defenceBar.j(0f);
                    defenceBar.k(defenceBar.X());
                } else {
                    defenceBar.k(defenceCount + defenceLeft);
                }

                defenceBar.j(1f);
                defenceBar.l(defenceLeft);
            }

            // The stage record's rewards field is read as "name:amount", and only the first pair
            // is used.
            String stageString = "defence" + _round;

            String rewardString = GameState.getInstance().getStageData().a(stageString).f("rewards");
            String[] rewardStrings = rewardString.split(":");

            String name = rewardStrings[0];

            // The stage reward is listed only on success, and a gold amount goes through
            // getGoldAmount.
            if (success) {

                if (name.equals("gold")) {
                    rewardList.add(rewardStrings[0] + "," + UiHelper.getGoldAmount(Integer.parseInt(rewardStrings[1])));
                } else {
                    rewardList.add(rewardStrings[0] + "," + rewardStrings[1]);
                }
            }

            // Ruby stones are listed whenever the stat is positive, whether the battle was won or
            // lost.
            int rubyStone = (int) GameState.getInstance().getStat("defence_rubyStone");

            if (rubyStone > 0) {
                rewardList.add("rubyStone" + "," + rubyStone);
            }
        } else if (battleMode == ADVENTURE) {
            //  ADVENTURE
            titleLabel.a((CharSequence) UiHelper.getText("other.play.A1"));

            String stageString = "adventure" + _round;

            if (starImage == null) {
                starImage = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("resultStar"));
                starImage.b(rootTable.F() / 2 - 126f, 455f);
                rootTable.b(starImage);
            }

            starImage.b(true);

            // Every adventure result lists 3 stars.
            rewardList.add("adventureStar,3");

            String rewardString = GameState.getInstance().getStageData().a(stageString).f("rewards");

            // The rewards field holds comma-separated "name:amount" pairs. Only the second pair is
            // used here, so the field needs at least two.
            String[] rewards = rewardString.split(",");
            //  NORMAL REWARD
            String[] reward1 = rewards[1].split(":");

            rewardList.add(reward1[0] + "," + reward1[1]);
        } else if (battleMode == JUNGLE) {
            //  JUNGLE
            titleLabel.a((CharSequence) UiHelper.getText("other.play.J1"));
            if (jungleTable == null) {

                jungleTable = new c.a.a.z.a.k.q();
                jungleTable.b(130f, 450f, 300f, 100f);

                c.a.a.z.a.b_2 timeIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("timeItem"));
                timeIcon.b(jungleTable.F() / 2 - 20f, 52f, 40f, 40f);

                jungleTimeLabel = new c.a.a.z.a.k.i("", UiHelper.getNormalLabelStyle());
                jungleTimeLabel.e(8);

                c.a.a.z.a.k.c_2 cell;

                cell = jungleTable.d(timeIcon);
                cell.h(40f);
                cell.a(40f);
                cell.e(20f);

                cell = jungleTable.d(jungleTimeLabel);
                cell.h(100f);
                cell.a(30f);

                rootTable.b(jungleTable);
            }

            jungleTable.b(true);

            int seconds = (int) GameState.getInstance().getStat("M_playTime");

            String timeString = "";

            // Shown as mm:ss. For example, 9 gives "00:09", 75 gives "01:15", and 6000 gives
            // "100:00", since minutes are not capped.
            if (seconds < 60) {
                timeString += "00:" + (seconds < 10 ? ("0" + seconds) : (seconds));
            } else {

                int min = seconds / 60;
                int sec = seconds % 60;

                timeString += (min < 10 ? ("0" + min) : (min)) + ":" + (sec < 10 ? ("0" + sec) : (sec));
            }
            jungleTimeLabel.a((CharSequence) timeString);

            // Hard jungle lists fixed rewards and does not read stage data.
            if (hardMode) {

                rewardList.add("itemBox4,1");
                rewardList.add("gem" + "," + 200);
            } else {
                String stageString = "jungle" + _round;

                String rewardString = GameState.getInstance().getStageData().a(stageString).f("rewards");

                String[] rewards = rewardString.split(",");
                //  NORMAL REWARD
                String[] reward1 = rewards[0].split(":");
                String[] reward2 = rewards[1].split(":");

                rewardList.add(reward1[0] + "," + reward1[1]);

                rewardList.add(reward2[0] + "," + reward2[1]);
            }
        } else if (battleMode == COLOSSEUM) {
            //  COLOSSEUM
            titleLabel.a((CharSequence) UiHelper.getText("other.play.C1"));
            // Same layout as the jungle branch; it is built here only if a jungle result has not
            // built it already.
            if (jungleTable == null) {

                jungleTable = new c.a.a.z.a.k.q();
                jungleTable.b(130f, 450f, 300f, 100f);

                c.a.a.z.a.b_2 timeIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("timeItem"));
                timeIcon.b(jungleTable.F() / 2 - 20f, 52f, 40f, 40f);

                jungleTimeLabel = new c.a.a.z.a.k.i("", UiHelper.getNormalLabelStyle());
                jungleTimeLabel.e(8);

                c.a.a.z.a.k.c_2 cell;

                cell = jungleTable.d(timeIcon);
                cell.h(40f);
                cell.a(40f);
                cell.e(20f);

                cell = jungleTable.d(jungleTimeLabel);
                cell.h(100f);
                cell.a(30f);

                rootTable.b(jungleTable);
            }

            jungleTable.b(true);

            int seconds = (int) GameState.getInstance().getStat("M_playTime");

            String timeString = "";

            if (seconds < 60) {
                timeString += "00:" + (seconds < 10 ? ("0" + seconds) : (seconds));
            } else {

                int min = seconds / 60;
                int sec = seconds % 60;

                timeString += (min < 10 ? ("0" + min) : (min)) + ":" + (sec < 10 ? ("0" + sec) : (sec));
            }
            jungleTimeLabel.a((CharSequence) timeString);

            {
                // Fixed colosseum rewards. The medal key carries the round and an amount of 0; its
                // label is left blank and it is never passed to addReward.
                rewardList.add("gem" + "," + 100);

                rewardList.add("shopBoxKey" + "," + 10);

                rewardList.add("medal" + _round + "," + 0);
            }
        } else if (battleMode == BOSS1 || battleMode == BOSS2 || battleMode == BOSS3) {

            // The title depends on which boss code was passed; each branch checks titleLabel for
            // null.
            if (battleMode == BOSS1 && titleLabel != null) {
                titleLabel.a((CharSequence) UiHelper.getText("label.bossPhoenix"));
            } else if (battleMode == BOSS2 && titleLabel != null) {
                titleLabel.a((CharSequence) UiHelper.getText("label.bossForest"));
            } else if (battleMode == BOSS3) {
                if (titleLabel != null) {
                    titleLabel.a((CharSequence) UiHelper.getText("label.bossInfinite"));
                }
            }

            //  BOSS

            if (bossTable == null) {

                bossTable = new c.a.a.z.a.k.q();
                bossTable.b(130f, 450f, 300f, 120f);

                c.a.a.z.a.b_2 scoreIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("scoreIcon"));
                scoreIcon.b(bossTable.F() / 2 - 20f, 64f, 40f, 40f);
                bossTable.b(scoreIcon);

                bossScoreLabel = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
                bossScoreLabel.b(bossTable.F() / 2 - 100f, 40f, 200f, 20f);
                bossScoreLabel.e(1);
                bossScoreLabel.a(c.a.a.w.b_2.y);
                bossTable.b(bossScoreLabel);

                c.a.a.z.a.b_2 timeItem = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("timeItem"));
                timeItem.b(bossTable.F() / 2 - 55f, -3f, 30f, 30f);
                bossTable.b(timeItem);

                bossTimeLabel = new c.a.a.z.a.k.i("", UiHelper.getNormalLabelStyle());
                bossTimeLabel.b(timeItem.G() + 40f, -5f, 200f, 30f);
                bossTimeLabel.e(8);
                bossTable.b(bossTimeLabel);

                rootTable.b(bossTable);
            }

            bossTable.b(true);

            double bossScore = GameState.getInstance().getStat("M_bossScore");

            // The score is formatted with formatNumber at 5, the same call formatItemCount uses.
            bossScoreLabel.a((CharSequence) UiHelper.formatNumber(bossScore, 5));

            int seconds = (int) GameState.getInstance().getStat("M_playTime");

            String timeString = "";
            if (seconds < 60) {
                timeString += "00:" + (seconds < 10 ? ("0" + seconds) : (seconds));
            } else {
                int min = seconds / 60;
                int sec = seconds % 60;

                timeString += (min < 10 ? ("0" + min) : (min)) + ":" + (sec < 10 ? ("0" + sec) : (sec));
            }

            if (bossTimeLabel != null) {
                bossTimeLabel.a((CharSequence) timeString);
            }

            int GOLD_PER_BOSS = 100;

            // A base of 100 goes through getGoldAmount before it is listed.
            rewardList.add("gold" + "," + UiHelper.getGoldAmount(GOLD_PER_BOSS));

            // Phoenix items are listed only for BOSS1, and only when the stat is positive.
            if (battleMode == BOSS1) {

                int boss1 = (int) GameState.getInstance().getStat("M_phoenixItem");

                if (boss1 > 0) {
                    rewardList.add("phoenixItem" + "," + boss1);
                }
            }
        }

        // Runs once per result, after the panel and rewardList are built, using the mode and
        // hardMode stored above.
        updateButtons();

        if (autoPlay) {

            if (autoPlayLabel == null) {

                autoPlayLabel = new c.a.a.z.a.k.i("", UiHelper.getTitleLabelStyle());
                autoPlayLabel.b(rootTable.F() / 2 - 150f, 10f, 300f, 20f);
                autoPlayLabel.e(1);
                autoPlayLabel.a(c.a.a.w.b_2.f);

                m0().b(autoPlayLabel);
            }

            autoPlayLabel.b(true);

            // The countdown starts at 3 because autoCount was reset to 0 at the top of showResult.
            int remain = 3;
            autoPlayLabel.a((CharSequence) UiHelper.formatText("label.autoPlay.help", Integer.toString(remain - autoCount)));
        } else {

            // Passes false to b on the label so a countdown from an earlier result is not shown
            // here.
            if (autoPlayLabel != null) {
                autoPlayLabel.b(false);
            }
        }

        // Each entry i fills slot i. A new slot is built from scratch, and an existing one has its
        // parts replaced only when the key has changed.
        for (int i = 0; i < rewardList.size; i++) {

            String[] rewardString = rewardList.get(i).split(",");
            String key = rewardString[0];
            String value = rewardString[1];

            if (itemBoxTables[i] == null) {
                itemBoxTables[i] = new c.a.a.z.a.k.q();

                // The box background comes from getItemBoxIcon(key), while the item image uses the
                // key itself as its atlas name.
                String iconName = UiHelper.getItemBoxIcon(key);

                itemBoxTables[i].a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(iconName)));
                itemBoxTables[i].a("boxTbl_" + iconName);

                itemBoxTables[i].b(0f, 0f, 120f, 120f);

                itemImages[i] = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b(key));
                itemImages[i].a("itemImg_" + key);

                float SIZE = 120f;

                UiHelper.fitItemImage((int) SIZE, key, itemImages[i]);
                itemBoxTables[i].b(itemImages[i]);

                String valueString = formatItemCount(key, value);
                c.a.a.z.a.k.i itemCount = new c.a.a.z.a.k.i(valueString, UiHelper.getNormalLabelStyle());
                itemCount.a("itemCnt");
                itemCount.b(80f / 4f, 20f, 80f, 20f);
                itemCount.e(1);

                itemBoxTables[i].b(itemCount);

                // Medal entries keep a blank count label.
                if (key.startsWith("medal")) {
                    itemCount.a((CharSequence) "");
                }
            } else {
                String iconName = UiHelper.getItemBoxIcon(key);

                // Compares u() of the box against a "boxTbl_" name and sets a new background and
                // name when they differ.
                if (!("boxTbl_" + key).equals(itemBoxTables[i].u())) {
                    itemBoxTables[i].a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(iconName)));
                    itemBoxTables[i].a("boxTbl_" + iconName);
                }

                // The image is fetched and fitted again only when its u() no longer equals
                // "itemImg_" plus the key, the string passed to a when it was last set.
                if (!("itemImg_" + key).equals(itemImages[i].u())) {
                    itemImages[i].a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(key)));
                    UiHelper.fitItemImage(120, key, itemImages[i]);
                    itemImages[i].a("itemImg_" + key);
                }

                // Finds the count label by the name "itemCnt" given when the slot was built; a
                // null result leaves the label untouched.
                c.a.a.z.a.k.i itemCount = (c.a.a.z.a.k.i) itemBoxTables[i].b("itemCnt");
                if (itemCount != null) {
                    if (key.startsWith("medal")) {
                        itemCount.a((CharSequence) "");
                    } else {
                        itemCount.a((CharSequence) formatItemCount(key, value));
                    }
                }
            }

            try {

                // Rewards are credited here in the display loop, once per entry on each showResult
                // call. Medals are skipped, and an entry whose value fails to parse is printed and
                // skipped without stopping the loop.
                if (key.startsWith("medal") == false) {
                    double _value = Double.parseDouble(value);
                    UiHelper.addReward(key, _value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Boxes 4 and 8 (i = 3 and 7) get i() on their cell instead of the 5f spacing; all
            // boxes are 120 by 120.
            if ((i + 1) % 4 == 0) {
                c.a.a.z.a.k.c_2 cell = rewardTable.d(itemBoxTables[i]);
                cell.h(120f);
                cell.a(120f);
                cell.i();
            } else {
                c.a.a.z.a.k.c_2 cell = rewardTable.d(itemBoxTables[i]);
                cell.h(120f);
                cell.a(120f);
                cell.e(5f);
            }
        }
    }

    /**
     * Keys starting with itemBox, and gem, heroItem and phoenixItem, return their raw value, so
     * "gem,200" shows "200". Other keys are parsed and passed through formatNumber at 5, as with
     * "gold,150.0".
     */
    public String formatItemCount(String key, String value) {

        if (!key.startsWith("itemBox") && !key.equals("gem") && !key.equals("heroItem") && !key.equals("phoenixItem")) {
            double _value = Double.parseDouble(value);
            return UiHelper.formatNumber(_value, 5);
        }
        return value;
    }

    @Override
    public void a(float delta) {
        // The base update runs first, then the countdown, which runs only in modes that have a
        // play button and only while autoPlay is on.
        super.a(delta);

        if ((mode == DEFENCE || mode == ADVENTURE || (mode == JUNGLE && !hardMode)) && autoPlay) {
            autoTimer += delta;
            // Each full second adds one to autoCount and updates the label: it shows 3 from
            // showResult, then 2, 1 and 0. The action below fires on the same frame the label
            // reaches 0.
            if (autoTimer >= 1) {
                autoTimer = 0f;
                autoCount++;

                int remain = 3;

                if (autoPlayLabel != null) {
                    autoPlayLabel.a((CharSequence) UiHelper.formatText("label.autoPlay.help", Integer.toString(remain - autoCount)));
                }
            }

            // autoPlay is cleared before the next round starts, so the countdown fires only once
            // per showResult. autoTimer is reset to 0 rather than reduced by 1, so the countdown
            // takes at least 3 seconds of frames.
            if (autoCount >= 3) {
                autoPlay = false;
                autoTimer = 0f;

                // The defence path spends a key and may refuse. The other path reads the stored
                // round and may return without closing.
                if (mode == DEFENCE) {
                    startDefenceBattle(true);
                } else if (mode == ADVENTURE || (mode == JUNGLE && !hardMode)) {
                    advanceRound();
                }
            }
        }
    }
}
