/*
 * A popup that lets the player pick a round of one of three dungeon modes, shows that round's
 * rewards and the mode's key count, and spends one key either to start a battle or to settle a
 * play pass on the spot. onKeyChar switches battleMode, restores the saved round and builds each
 * mode's reward panel the first time that mode is opened; the shared arrow listener moves
 * currentRound within limits and rewrites the same reward labels. The play handler charges the
 * key. Treasure starts at once, while lava and defence only set a pending flag. The per-frame
 * a(float) then polls GameAssets.assetManager.d for that mode's atlas path and starts the battle
 * through battleScreen once it returns true. The pass handler writes result values into GameState,
 * opens the result dialog and asks dungeonHost to refresh its counts. All handlers share
 * battleMode, currentRound and the label fields, and the labels they write exist only after
 * onKeyChar has built that mode's panel.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.k.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zalnerex.dh.game.atap.adventure.BattleSelectScreen;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.FramedImage;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;

/**
 * Battle selection popup for the Treasure ('T'), Lava ('L') and Defence ('D') dungeons.
 * Each mode shows its own reward panel.
 */
public class BattleSelectPopup extends BasePopup {

    /** Battle mode char — 'T' = Treasure, 'L' = Lava, 'D' = Defence. */
    private char battleMode = 'T';
    /** Current round number selected by the player. */
    private int currentRound = 1;
    /** Callback to the parent BattleScreen for launching battles. */
    BattleScreen battleScreen;
    /** Parent screen, notified after a play pass. */
    BattleSelectScreen dungeonHost;
    /** Inner popup panel background. */
    q popupPanel;
    /** Title heading label. */
    i titleLabel;
    /** Contextual help/description label at the top area. */
    private i helpLabel;
    /** Round number display in the center column. */
    private i roundLabel;
    /** Prev-round arrow button. */
    FramedImage leftButton;
    /** Next-round arrow button. */
    FramedImage rightButton;
    /** Divider line between controls and round panels. */
    f lineDivider;
    /** Key icon image (color varies by mode). */
    private f keyIcon;
    /** Remaining key count label (e.g. "X 5"). */
    private i keyCountLabel;
    /** Main play/enter button. */
    h playButton;
    /** Play-pass button to skip battle via play pass. */
    h passButton;
    /** Sub-panel container for treasure mode. */
    q treasurePanel;
    /** Sub-panel container for defence mode. */
    q defencePanel;
    /** Sub-panel container for lava mode. */
    q lavaPanel;
    /** Treasure drop-chance labels, one per grade (D, C, B, A). */
    private i[] mimicChanceLabels = new i[4];
    /** Max kill count label below controls (lava mode). */
    private i maxKillLabel;
    /** Whether a lava battle starts once its atlas has finished loading. */
    private boolean lavaBattlePending = false;
    /** Whether a defence battle starts once its atlas has finished loading. */
    private boolean defenceBattlePending = false;
    /** Emerald reward amount label in treasure panel. */
    private i emeraldLabel;
    /** FireStone reward amount label in treasure panel. */
    private i fireStoneLabel;
    /** Gold reward amount label in treasure panel. */
    private i goldLabel;
    /** Defence reward amount label. */
    private i defenceRewardLabel;
    /** Lava fire stone reward label. */
    private i lavaRewardLabel1;
    /** Lava enhance stone reward label. */
    private i lavaRewardLabel2;
    /** Lava hero item reward label. */
    private i lavaRewardLabel3;
    /** Defence reward frame image. */
    private f defenceRewardIcon;
    /** Defence reward item icon. */
    private f rewardIcon;
    /** Defence round label in defence panel. */
    private i userLevelLabel;
    /** Defence remaining-monster bar. */
    private ProgressDialog defenceBar;
    /** Saved treasure round from preferences to restore on popup reopen. */
    private String treasureRoundText = "";
    /** Saved lava round from preferences to restore on popup reopen. */
    private String lavaRoundText = "";

    /**
     * Builds the layout shared by all three modes and attaches the arrow, play and pass listeners.
     * The treasure, lava and defence panels are not created here but on the first onKeyChar call
     * for each mode, so the reward labels the listeners write stay null until then. listener and
     * dungeonHost are stored as given. The pass handler checks dungeonHost for null before calling
     * it, while battleScreen is used without a check by the play handler and by a(float).
     */
    public BattleSelectPopup(String title, c.a.a.z.a.k.z.d style, BattleScreen listener, BattleSelectScreen dungeonHost) {
        super(title, style);
        this.battleScreen = listener;
        this.dungeonHost = dungeonHost;

        // popupPanel is the parent of every control below, and most child offsets are computed
        // from popupPanel.F(), so its own b(0, 60, 560, 660) call has to come before those offsets
        // are read.
        popupPanel = new q();
        popupPanel.a(new m(UiHelper.loadAtlasByName("gui").b("popupBg")));
        popupPanel.b(0, 60.f, 560f, 660f);

        // Help label — contextual hint text at top
        helpLabel = new i("", UiHelper.getCheckStyle());
        helpLabel.a(c.a.a.w.b_2.C);
        helpLabel.e(1);
        helpLabel.b(popupPanel.F() / 2 - 270f, -50f, 540f, 40f);
        popupPanel.b(helpLabel);

        // Title ribbon and label
        f titleRibbon = new f(
                UiHelper.loadAtlasByName("gui").b("popup_title_ribbon_offline"));
        // titleLabel further down takes its G, H and F values from titleRibbon, so the ribbon is
        // placed before the label is positioned; the label sits 45 above the ribbon's H value.
        titleRibbon.b(popupPanel.F() / 2 - 190, 580, 380f, 90f);
        popupPanel.b(titleRibbon);
        titleLabel = new i("", UiHelper.getCheckStyle());
        titleLabel.h(1f);
        titleLabel.b(titleRibbon.G(), titleRibbon.H() + 45, titleRibbon.F(), 20f);
        titleLabel.e(1);
        popupPanel.b(titleLabel);

        // Decorative divider under the title
        f controlsLine = new f(
                UiHelper.loadAtlasByName("gui").b("lineReward"));
        controlsLine.b(popupPanel.F() / 2 - 250, 550, 500f, 12f);
        popupPanel.b(controlsLine);

        // Divider line between controls and sub-panels
        lineDivider = new f(
                UiHelper.loadAtlasByName("gui").b("line2"));
        // onKeyChar later passes a different value to lineDivider.g for each mode (290 for
        // treasure, 340 for lava, 300 for defence), so the 340 given here only holds until the
        // first mode is chosen.
        lineDivider.b(popupPanel.F() / 2 - 220, 340, 440, 8);
        popupPanel.b(lineDivider);

        // Round controls — number in center, left/right arrows flanking it
        roundLabel = new i("", UiHelper.getTextStyle());
        // leftButton and rightButton are created with coordinates read from roundLabel's G, H and
        // F, so roundLabel must be given its bounds first. The left arrow's x is G minus 120 and
        // the right arrow's x is G plus F plus 60, both at roundLabel's H.
        roundLabel.b(popupPanel.F() / 2 - 25, 200, 50, 60);
        roundLabel.e(1);

        leftButton = new FramedImage(
                UiHelper.loadAtlasByName("gui").b("btn_left_f"), 20, (int) (roundLabel.G() - 120), (int) roundLabel.H(), 60, 60);
        // These two names are the only thing the shared arrow listener uses to tell the buttons
        // apart: "leftBtn" steps the round down, and any other non-null name steps it up.
        leftButton.a("leftBtn");
        rightButton = new FramedImage(
                UiHelper.loadAtlasByName("gui").b("btn_right_f"), 20, (int) (roundLabel.G() + roundLabel.F() + 60), (int) roundLabel.H(), 60, 60);
        rightButton.a("rightBtn");
        popupPanel.b(roundLabel);
        popupPanel.b(leftButton);
        popupPanel.b(rightButton);

        // One listener serves both arrows. It computes a candidate num from currentRound and
        // checks it against the current mode's limits. Only when every check passes does it write
        // currentRound and refresh the round, reward and max-kill labels, so each early return
        // leaves currentRound and all labels as they were. Defence mode has no stepping logic, so
        // num stays equal to currentRound, and the defence branches below do nothing.
        c.a.a.z.a.l.d listener_ = new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                c.a.a.z.a.b_2 btn = event.g();
                // Events whose actor is null or carries a null name are ignored. A button without
                // a name set through a(String) therefore never changes the round.
                if (btn != null && btn.u() != null) {
                    String cmd = btn.u();
                    int num = currentRound;
                    if (cmd.equals("leftBtn")) {
                        num--;
                        // Left steps are clamped at 1 and skip any unlock check in every mode. For
                        // example, currentRound 1 gives num 0, which is raised back to 1, so
                        // pressing left on the first round just re-applies round 1.
                        if (num <= 1) {
                            num = 1;
                        }
                    } else {
                        if (battleMode == 'T') {
                            num++;
                            // Treasure runs the unlock check only while num is inside the level
                            // table. max is field 1 of the T_DUNGEON record, or 1 when no record
                            // exists. Example: table length 10, record field 1 = 3, currentRound
                            // 3. Then num becomes 4, 4 ≤ 10 and 4 > 3, so the no-round message
                            // naming 3 is shown and nothing else changes.
                            if (num <= GameState.getInstance().getTreasureLevels().length) {
                                int max = 1;
                                String[] battleData = GameState.getInstance().getDungeonRecord("T_DUNGEON");
                                if (battleData != null) {
                                    max = UiHelper.parseInt(battleData[1]);
                                }
                                if (num > max) {
                                    RewardDialog dialog = UiHelper.getMessagePanel();
                                    dialog.showMessage(UiHelper.translate("error.no.round", Integer.toString(max)), 1.5f);
                                    BattleSelectPopup.this.C().a(dialog);
                                    return;
                                }
                            }
                            // A num past the end of the table is pulled back to the table length,
                            // so index = num - 1 still points at the last entry. For example, with
                            // length 10, currentRound 10 gives num 11, which becomes 10 and
                            // re-applies the last round.
                            if (num >= GameState.getInstance().getTreasureLevels().length) {
                                num = GameState.getInstance().getTreasureLevels().length;
                            }
                        } else if (battleMode == 'L') {
                            num++;
                            // Lava first clamps num to the fire-stone reward table length. It then
                            // compares the best wave from GameDataStore with the value read under
                            // the key "dungeonWaveLimit" from getDungeonData().a("lava" + num).
                            // Example: best wave 40 and a value of 50 for "lava3" show the
                            // stage-lock message naming 50 and leave the round unchanged. A best
                            // wave of 50 or more lets the step through.
                            if (num >= GameState.getInstance().getLavaFireStoneRewards().length) {
                                num = GameState.getInstance().getLavaFireStoneRewards().length;
                            }

                            int maxRoundSaved = GameDataStore.getInstance().getBestWave();
                            int maxRound = GameState.getInstance().getDungeonData().a("lava" + num).e("dungeonWaveLimit");
                            if (maxRoundSaved < maxRound) {
                                UiHelper.showMessage(BattleSelectPopup.this.C(), UiHelper.translate("label.stage.lock", Integer.toString(maxRound)), 1.5f);
                                return;
                            }
                        } else if (battleMode == 'D') {
                        }
                    }

                    // index is the zero-based position used by every reward table below; round 1
                    // reads entry 0.
                    int index = num - 1;
                    if (battleMode == 'T') {
                        float[] mimicChance = GameState.getInstance().getMimicChances(index);
                        // The loop is bounded by mimicChance.length, but mimicChanceLabels has
                        // four slots, so getMimicChances must return at most four values. Null
                        // slots are skipped. A chance of 12.5 is written as "12.5%".
                        for (int i = 0; i < mimicChance.length; i++) {
                            if (mimicChanceLabels[i] != null) {
                                mimicChanceLabels[i].a((CharSequence) (mimicChance[i] + "%"));
                            }
                        }
                        // Emerald and fire-stone amounts from calcBonus are cast to int before
                        // display, dropping any fraction. The gold amount goes through
                        // formatCompact with 5 instead.
                        emeraldLabel.a((CharSequence) ("X " + (int) UiHelper.calcBonus(
                                "emerald", "treasure", index, 0)));
                        fireStoneLabel.a((CharSequence) ("X " + (int) UiHelper.calcBonus(
                                "fireStone", "treasure", index, 0)));
                        goldLabel.a((CharSequence) ("X " + UiHelper.formatCompact(UiHelper.calcBonus(
                                "gold", "treasure", index, 0), 5)));
                    } else if (battleMode == 'L') {
                        // The three lava labels index three parallel tables with the same index.
                        // num was clamped only against the fire-stone table, so the enhance-stone
                        // and hero-item tables need at least as many entries.
                        lavaRewardLabel1.a((CharSequence) ("X " + GameState.getInstance().getLavaFireStoneRewards()[index]));
                        lavaRewardLabel2.a((CharSequence) ("X " + GameState.getInstance().getLavaEnhanceStoneRewards()[index]));
                        lavaRewardLabel3.a((CharSequence) ("X " + GameState.getInstance().getLavaHeroItemRewards()[index]));
                    } else if (battleMode == 'D') {
                    }
                    // currentRound is written only after every check above has passed. This is
                    // what makes the early returns leave the selection untouched. The play and
                    // pass handlers read this value later.
                    currentRound = num;

                    roundLabel.a((CharSequence) Integer.toString(num));

                    if (battleMode == 'T') {
                    } else if (battleMode == 'L') {
                        // The lava record key is the mode char, an underscore and the round, e.g.
                        // round 3 gives "L_3". Field 0 goes through decodeOrEmpty, and "0" is
                        // shown when no record exists. Treasure and defence leave maxKillLabel
                        // alone here.
                        String mapName = battleMode + "_" + currentRound;
                        String[] battleData = GameState.getInstance().getDungeonRecord(mapName);
                        String maxKill = (battleData != null) ? UiHelper.decodeOrEmpty(battleData[0]) : "0";
                        maxKillLabel.a((CharSequence) (UiHelper.translate("other.max.monsterKill") + " : " + maxKill));
                    } else if (battleMode == 'D') {
                    }
                }
            }
        };
        // Both arrows get the same listener instance, which reads the names set on them above to
        // decide the direction.
        leftButton.b(listener_);
        rightButton.b(listener_);

        // Key icon and remaining count
        keyIcon = new f(UiHelper.loadAtlasByName("icon").b("keyT"));
        // keyIcon carries a string tag: "gold" for treasure, "red" for lava and "silver" for
        // defence. onKeyChar compares it through u() to decide whether to load another key region,
        // so every region change must be followed by the matching tag.
        keyIcon.a("gold");
        keyIcon.b(popupPanel.F() / 2 - 40, 150);
        popupPanel.b(keyIcon);
        keyCountLabel = new i("", UiHelper.getInfoStyle());
        // keyCountLabel is positioned 45 past keyIcon's G value at the same H, so the icon is
        // placed first. Each mode later writes "X " plus that mode's key count into it.
        keyCountLabel.b(keyIcon.G() + 45, keyIcon.H(), 30, 38);
        keyCountLabel.e(8);
        popupPanel.b(keyCountLabel);

        // Play + Play Pass buttons
        h.a_2 bs = new h.a_2();
        // Field e of the play style reuses the region already assigned to field b (btnPlay2)
        // rather than loading another one.
        bs.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, BitmapFont.class);
        bs.a = new m(UiHelper.loadAtlasByName("gui").b("btnPlay1"));
        bs.b = new m(UiHelper.loadAtlasByName("gui").b("btnPlay2"));
        bs.e = bs.b;
        playButton = new h(UiHelper.translate("other.play"), bs);
        playButton.b(popupPanel.F() / 2 - 166, 40, 160, 90);
        popupPanel.b(playButton);
        // For each mode the play handler reads the mode's key count from GameDataStore's cached
        // values. When the count is 0 or below it refuses with the no-key message and the error
        // sound; otherwise it stores the count minus one. Treasure starts its battle inside this
        // handler, while lava and defence only set their pending flag and request the atlas,
        // leaving the start to a(float). The counts are parsed with Integer.parseInt outside the
        // try blocks, so a non-numeric cached value throws out of the handler before anything is
        // charged.
        playButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if (battleMode == 'T') {
                    int treasureBattleCnt = Integer
                            .parseInt(GameDataStore.getInstance().getCachedValue("treasureBattleCnt"));
                    if (treasureBattleCnt <= 0) {
                        RewardDialog dialog = UiHelper.getMessagePanel();
                        dialog.showMessage(UiHelper.translate("error.no.key"), 1.5f);
                        BattleSelectPopup.this.C().a(dialog);

                        SoundManager.getInstance().playSoundOnce("btnError");
                        return;
                    }

                    --treasureBattleCnt;
                    if (treasureBattleCnt < 0)
                        treasureBattleCnt = 0;

                    // The round is stored under the treasureRound preference, so the next
                    // onKeyChar('T') reopens at this round, still subject to that method's
                    // clamping.
                    if (!treasureRoundText.equals(currentRound)) {
                        GameDataStore.getInstance().putPreference("treasureRound", Integer.toString(currentRound));
                    }

                    // Steps run in this order: quest progress, new key count, click sound, battle
                    // start, save, and finally b(null). An exception at any step is only printed,
                    // and the steps before it stay applied. For example, if startTreasureBattle
                    // throws, the reduced key count has already been written.
                    try {
                        GameState.getInstance().addQuestProgress("QB10", 1f, "QD10", 1f);
                        GameDataStore.getInstance().updateMaster("treasureBattleCnt", Integer.toString(treasureBattleCnt));
                        SoundManager.getInstance().playSoundNow("uiClick2");
                        battleScreen.startTreasureBattle(Integer.toString(currentRound));
                        GameState.getInstance().saveProgress();
                        BattleSelectPopup.this.b((c.a.a.z.a.a_2) null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else if (battleMode == 'D') {
                    int defenceBattleCnt = Integer
                            .parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleCnt"));
                    if (defenceBattleCnt <= 0) {
                        RewardDialog dialog = UiHelper.getMessagePanel();
                        dialog.showMessage(UiHelper.translate("error.no.key"), 1.5f);
                        BattleSelectPopup.this.C().a(dialog);

                        SoundManager.getInstance().playSoundOnce("btnError");
                        return;
                    }
                    --defenceBattleCnt;
                    if (defenceBattleCnt < 0)
                        defenceBattleCnt = 0;

                    // Defence ignores the arrow selection. currentRound is replaced here with the
                    // cached defenceBattleRound, which a(float) later passes to
                    // startDefenceBattle. The value must parse as an int; parsing happens outside
                    // the try block.
                    currentRound = Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleRound"));

                    try {
                        long defenceBattleTime = Long
                                .parseLong(GameDataStore.getInstance().getCachedValue("defenceBattleTime"));
                        // This branch charges the key at once when the stored defenceBattleTime is
                        // positive and the reduced count is not 7. Otherwise the charge waits for
                        // a server time reply. A stored time of 0 therefore always takes the
                        // server path. defenceBattleTime is parsed inside the try, so a bad value
                        // is only printed and nothing is charged.
                        if (defenceBattleTime > 0 && defenceBattleCnt != 7) {
                            GameState.getInstance().addQuestProgress("QB11", 1f, "QD11", 1f);
                            GameState.getInstance().addMissionProgress("QM11", 1);
                            GameDataStore.getInstance().updateMaster("defenceBattleCnt", Integer.toString(defenceBattleCnt));
                            defenceBattlePending = true;

                            // The loading dialog is added and the atlas requested through c(...)
                            // only when d returns false for the defence atlas. When it already
                            // returns true, the pending flag alone makes the next a(float) call
                            // start the battle.
                            if (!GameAssets.assetManager.d(GameAssets.DEFENCE_ATLAS)) {
                                LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
                                loadingDialog.c(UiHelper.translate("other.wait"));
                                BattleSelectPopup.this.C().a(loadingDialog);

                                GameAssets.assetManager.c(GameAssets.DEFENCE_ATLAS, TextureAtlas.class);
                            }
                        } else {
                            // On the server path nothing is charged yet and defenceBattlePending
                            // stays false. The local decrement above is not stored in this branch.
                            // The runnable reads the cached count again at reply time and
                            // decrements that, so one key is charged per reply.
                            LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
                            loadingDialog.c(UiHelper.translate("other.wait"));
                            BattleSelectPopup.this.C().a(loadingDialog);

                            // Fetch the server time first; the battle starts on the render thread once it arrives
                            Logger listener = new Logger() {
                                @Override
                                public void info(final String t) {
                                    c.a.a.i.a.a(new Runnable() {
                                        @Override
                                        public void run() {
                                            String session = t;
                                            if (session != null) {
                                                UiHelper.saveSession(session);
                                                // A null reply skips every step, so no key is
                                                // charged and the loading dialog stays on screen.
                                                // Otherwise the reply is saved through saveSession
                                                // and parsed as a long. Parsing happens before the
                                                // try block, so a non-numeric reply throws and the
                                                // charging steps do not run. When parsing succeeds,
                                                // the value becomes the new defenceBattleTime.
                                                long curtime = Long.parseLong(session);

                                                try {
                                                    GameDataStore.getInstance().updateMaster("defenceBattleTime", Long.toString(curtime));

                                                    // The count is read again here at reply time rather
                                                    // than carried over from the click. The same floor
                                                    // at 0, quest and mission progress, stored count,
                                                    // pending flag and atlas request follow as in the
                                                    // direct branch.
                                                    int defenceBattleCnt = Integer
                                                            .parseInt(GameDataStore.getInstance()
                                                                    .getCachedValue("defenceBattleCnt"));
                                                    --defenceBattleCnt;
                                                    if (defenceBattleCnt < 0)
                                                        defenceBattleCnt = 0;

                                                    GameState.getInstance().addQuestProgress("QB11", 1f,
                                                            "QD11", 1f);
                                                    GameState.getInstance().addMissionProgress("QM11", 1);

                                                    GameDataStore.getInstance().updateMaster("defenceBattleCnt", Integer.toString(defenceBattleCnt));
                                                    defenceBattlePending = true;

                                                    if (!GameAssets.assetManager.d(GameAssets.DEFENCE_ATLAS)) {
                                                        GameAssets.assetManager.c(GameAssets.DEFENCE_ATLAS, TextureAtlas.class);
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void error(String t) {
                                    // A failed request only shows the retry message through the
                                    // loading dialog's showLong. No key is charged, no time is
                                    // stored and no pending flag is set, so the player can press
                                    // play again.
                                    UiHelper.getLoadingDialog().showLong(UiHelper.translate("error.again"));
                                }
                            };
                            UiHelper.gameCamera.requestServerTime(listener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (battleMode == 'L') {
                    // Lava needs a non-empty batchHeroId cached value before the key check. A
                    // missing hero is therefore reported without touching the key count or playing
                    // the error sound.
                    String assignedHero = GameDataStore.getInstance().getCachedValue("batchHeroId");
                    if (assignedHero.equals("")) {
                        RewardDialog dialog = UiHelper.getMessagePanel();
                        dialog.showMessage(UiHelper.translate("error.hero.equip"), 1.5f);
                        BattleSelectPopup.this.C().a(dialog);
                        return;
                    }

                    int lavaBattleCnt = Integer.parseInt(GameDataStore.getInstance().getCachedValue("lavaBattleCnt"));
                    if (lavaBattleCnt <= 0) {
                        RewardDialog dialog = UiHelper.getMessagePanel();
                        dialog.showMessage(UiHelper.translate("error.no.key"), 1.5f);
                        BattleSelectPopup.this.C().a(dialog);

                        SoundManager.getInstance().playSoundOnce("btnError");
                        return;
                    }

                    --lavaBattleCnt;
                    if (lavaBattleCnt < 0)
                        lavaBattleCnt = 0;

                    // Stored under the lavaRound preference, so the next onKeyChar('L') reopens at
                    // this round, still capped by that method's limit.
                    if (!lavaRoundText.equals(currentRound)) {
                        GameDataStore.getInstance().putPreference("lavaRound", Integer.toString(currentRound));
                    }

                    // Quest progress, mission progress and the stored count come first, then
                    // lavaBattlePending. a(float) polls the same literal atlas path used here, so
                    // the two strings must stay identical or the pending battle would never start.
                    try {
                        GameState.getInstance().addQuestProgress("QB9", 1f, "QD9", 1f);
                        GameState.getInstance().addMissionProgress("QM9", 1);

                        GameDataStore.getInstance().updateMaster("lavaBattleCnt", Integer.toString(lavaBattleCnt));
                        lavaBattlePending = true;

                        if (!GameAssets.assetManager.d("image/mapLava/mapLava.atlas")) {
                            LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
                            loadingDialog.c(UiHelper.translate("other.wait"));
                            BattleSelectPopup.this.C().a(loadingDialog);

                            GameAssets.assetManager.c("image/mapLava/mapLava.atlas", TextureAtlas.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Play Pass button — skip battle using a play pass
        h.a_2 ps = new h.a_2();
        ps.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, BitmapFont.class);
        ps.a = new m(UiHelper.loadAtlasByName("gui").b("btnPass1"));
        ps.b = new m(UiHelper.loadAtlasByName("gui").b("btnPass1_down"));
        ps.e = bs.b;
        passButton = new h(UiHelper.translate("other.play.pass"), ps);
        passButton.b(popupPanel.F() / 2 + 6, 40, 160, 90);
        popupPanel.b(passButton);
        // The pass handler settles a round without a battle. It charges one key, writes result
        // values into GameState, and opens the result dialog with the mode and the round through
        // encodeInt. Only treasure and lava have branches; a defence press does nothing. Unlike
        // the play handler, it rewrites keyCountLabel in place and calls dungeonHost.refreshCounts
        // after the dialog, since the popup stays open.
        passButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if (battleMode == 'T') {
                    int treasureBattleCnt = Integer.parseInt(GameDataStore.getInstance().getCachedValue("treasureBattleCnt"));
                    if (treasureBattleCnt <= 0) {
                        RewardDialog dialog = UiHelper.getMessagePanel();
                        dialog.showMessage(UiHelper.translate("error.no.key"), 1.5f);
                        BattleSelectPopup.this.C().a(dialog);

                        SoundManager.getInstance().playSoundOnce("btnError");
                        return;
                    }

                    try {
                        // A treasure pass needs a T_DUNGEON record; without one the else branch
                        // refuses it. top is field 1. maxPassRound is field 0 when currentRound is
                        // at or past top, and getStageCount() otherwise, so a round below top
                        // always clears the first check. Example: stage count 30, top 5, field 0 =
                        // 20. Round 3 gives 30 and is allowed; round 5 gives 20 < 30 and is
                        // refused with the message naming round 5.
                        String[] battleData = GameState.getInstance().getDungeonRecord("T_DUNGEON");
                        if (battleData != null) {
                            int top = UiHelper.parseInt(battleData[1]);
                            int maxPassRound = (currentRound >= top) ? UiHelper.parseInt(battleData[0]) : GameState.getInstance().getStageCount();
                            if (maxPassRound < GameState.getInstance().getStageCount()) {
                                String msg = UiHelper.translate("error.no.playPass") + "\n"
                                        + UiHelper.translate("error.no.round", Integer.toString(currentRound));
                                UiHelper.showMessage(BattleSelectPopup.this.C(), msg, 1.0f);
                                SoundManager.getInstance().playSoundOnce("btnError");
                                return;
                            }
                            // The second check refuses a round above top, or a maxPassRound of 0
                            // or below, with the plain no-play-pass message. No key has been
                            // charged at this point.
                            if (currentRound > top || maxPassRound <= 0) {
                                UiHelper.showMessage(BattleSelectPopup.this.C(), UiHelper.translate("error.no.playPass"), 1.0f);
                                SoundManager.getInstance().playSoundOnce("btnError");
                                return;
                            }
                            // Quest progress is added only after both checks pass, and before the
                            // key count is written.
                            GameState.getInstance().addQuestProgress("QB10", 1f, "QD10", 1f);

                            --treasureBattleCnt;
                            if (treasureBattleCnt < 0)
                                treasureBattleCnt = 0;

                            if (!treasureRoundText.equals(currentRound)) {
                                GameDataStore.getInstance().putPreference("treasureRound", Integer.toString(currentRound));
                            }

                            GameDataStore.getInstance().updateMaster("treasureBattleCnt", Integer.toString(treasureBattleCnt));
                            if (keyCountLabel != null) {
                                keyCountLabel.a((CharSequence) ("X " + treasureBattleCnt));
                            }

                            // The four counts are read from getMimicCounts at indexes 0 to 3 in
                            // the order silver, gemstone, crystal, gold, and are stored below as
                            // M_mimic1 to M_mimic4.
                            int silver = GameState.getInstance().getMimicCounts()[0];
                            int gemstone = GameState.getInstance().getMimicCounts()[1];
                            int crystal = GameState.getInstance().getMimicCounts()[2];
                            int gold = GameState.getInstance().getMimicCounts()[3];

                            int monsterID = 1;
                            // The four item-box stats of mimic 1 are reset to 0 before the loop
                            // adds to them, so values from an earlier pass do not carry into this
                            // one.
                            GameState.getInstance().setValue("M_mimic" + monsterID + "_itemBox1", 0.0);
                            GameState.getInstance().setValue("M_mimic" + monsterID + "_itemBox2", 0.0);
                            GameState.getInstance().setValue("M_mimic" + monsterID + "_itemBox3", 0.0);
                            GameState.getInstance().setValue("M_mimic" + monsterID + "_itemBox4", 0.0);

                            // Each silver count adds one to the box stat whose key ends with the
                            // suffix from pickBoxSprite('T', currentRound). Each box is capped at
                            // 10. Example: silver 3 with suffixes A, A, B leaves box A at 2 and
                            // box B at 1.
                            for (int i = 0; i < silver; i++) {
                                String key = "M_mimic" + monsterID + "_"
                                        + UiHelper.pickBoxSprite('T', currentRound);
                                int value = (int) GameState.getInstance().getStat(key) + 1;
                                if (value >= 10)
                                    value = 10;
                                GameState.getInstance().setValue(key, (double) value);
                            }

                            // The caps are applied after the box loop, so the loop runs for the
                            // uncapped silver count. Example: silver 14 runs 14 increments but
                            // stores M_mimic1 = 10. The caps are 10 for silver, 30 for gemstone,
                            // 30 for crystal and 20 for gold.
                            if (silver >= 10)
                                silver = 10;
                            if (gemstone >= 30)
                                gemstone = 30;
                            if (crystal >= 30)
                                crystal = 30;
                            if (gold >= 20)
                                gold = 20;
                            GameState.getInstance().setValue("M_mimic" + monsterID, (double) silver);
                            GameState.getInstance().setValue("M_mimic" + (monsterID + 1), (double) gemstone);
                            GameState.getInstance().setValue("M_mimic" + (monsterID + 2), (double) crystal);
                            GameState.getInstance().setValue("M_mimic" + (monsterID + 3), (double) gold);

                            UiHelper.getResultDialog(BattleSelectPopup.this.C())
                                    .showResult(battleMode, UiHelper.encodeInt(currentRound), true, true, false);

                            // The host screen refreshes its key counts after the reward dialog has
                            // been shown.
                            if (dungeonHost != null) {
                                dungeonHost.refreshCounts();
                            }
                        } else {
                            RewardDialog dialog = UiHelper.getMessagePanel();
                            dialog.showMessage(UiHelper.translate("error.no.playPass"), 1.5f);
                            BattleSelectPopup.this.C().a(dialog);

                            SoundManager.getInstance().playSoundOnce("btnError");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (battleMode == 'L') {
                    // A lava pass uses the same "L_" + round record key as the max-kill label,
                    // e.g. "L_2". A round with no record is refused with the no-play-pass message
                    // before any key is charged.
                    String mapName = battleMode + "_" + currentRound;
                    int lavaBattleCnt = Integer.parseInt(GameDataStore.getInstance().getCachedValue("lavaBattleCnt"));
                    if (lavaBattleCnt <= 0) {
                        RewardDialog dialog = UiHelper.getMessagePanel();
                        dialog.showMessage(UiHelper.translate("error.no.key"), 1.5f);
                        BattleSelectPopup.this.C().a(dialog);

                        SoundManager.getInstance().playSoundOnce("btnError");
                        return;
                    }

                    try {
                        String[] battleData = GameState.getInstance().getDungeonRecord(mapName);
                        if (battleData != null) {
                            GameState.getInstance().addQuestProgress("QB9", 1f, "QD9", 1f);
                            GameState.getInstance().addMissionProgress("QM9", 1);

                            // Field 0 is parsed with UiHelper.parseInt and stored as the M_lava
                            // stat as a double, e.g. "45" becomes 45.0. The arrow listener and
                            // onKeyChar show the same field through decodeOrEmpty instead.
                            int killCount = UiHelper.parseInt(battleData[0]);
                            --lavaBattleCnt;
                            if (lavaBattleCnt < 0)
                                lavaBattleCnt = 0;

                            if (!lavaRoundText.equals(currentRound)) {
                                GameDataStore.getInstance().putPreference("lavaRound", Integer.toString(currentRound));
                            }

                            GameDataStore.getInstance().updateMaster("lavaBattleCnt", Integer.toString(lavaBattleCnt));
                            // keyCountLabel is created in the constructor, so this null check
                            // always passes. The label is rewritten here because the popup stays
                            // open after a pass.
                            if (keyCountLabel != null) {
                                keyCountLabel.a((CharSequence) ("X " + lavaBattleCnt));
                            }
                            GameState.getInstance().setValue("M_lava", (double) killCount);

                            UiHelper.getResultDialog(BattleSelectPopup.this.C())
                                    .showResult(battleMode, UiHelper.encodeInt(currentRound), true, true, false);

                            if (dungeonHost != null) {
                                dungeonHost.refreshCounts();
                            }
                        } else {
                            RewardDialog dialog = UiHelper.getMessagePanel();
                            dialog.showMessage(UiHelper.translate("error.no.playPass"), 1.5f);
                            BattleSelectPopup.this.C().a(dialog);

                            SoundManager.getInstance().playSoundOnce("btnError");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Close button
        b(createCloseButton(popupPanel.F() - 50, 680));

        // Root panel
        m0().b(popupPanel);
    }

    /** Activates this popup for the given battle mode. */
    @Override
    public void onKeyChar(char key_char) {
        // Called with the mode char to switch the popup to that mode. It calls super.onShow(), not
        // the parent's onKeyChar. Resetting both pending flags drops any battle that was still
        // waiting for an atlas from an earlier call. currentRound is then recomputed per mode, so
        // the 1 set here only survives if no branch below matches the char.
        super.onShow();

        battleMode = key_char;
        currentRound = 1;
        lavaBattlePending = false;
        defenceBattlePending = false;

        // The title key is "menu.battle." plus the mode char, e.g. 'L' gives "menu.battle.L".
        if (titleLabel != null)
            titleLabel.a((CharSequence) UiHelper.translate("menu.battle." + key_char));

        if (battleMode == 'T') {
            helpLabel.a((CharSequence) UiHelper.translate("other.dungeon.help"));
            // Treasure gives lineDivider.g the value 290. It passes false to the other two panels'
            // b and true to both arrows and the pass button. playButton.f gets the same x offset
            // (F()/2 - 166) it was built with, because defence mode moves it to F()/2 - 80.
            if (lineDivider != null)
                lineDivider.g(290f);

            if (defencePanel != null)
                defencePanel.b(false);
            if (lavaPanel != null)
                lavaPanel.b(false);
            if (rightButton != null)
                rightButton.b(true);
            if (leftButton != null)
                leftButton.b(true);
            if (passButton != null) {
                passButton.b(true);
                if (playButton != null)
                    playButton.f(popupPanel.F() / 2 - 166);
            }

            // The treasure panel is built only on the first treasure call. The label fields it
            // assigns (emeraldLabel, fireStoneLabel, goldLabel and the four mimicChanceLabels) are
            // the ones the arrow listener writes in treasure mode.
            if (treasurePanel == null) {

                TextureAtlas mimic = UiHelper.loadAtlas("monster/mimic", "mimic");
                f mimic1 = new f(mimic.b("__mimic_chest_brown_silver_mimic_idle"));
                f mimic2 = new f(mimic.b("__mimic_chest_blue_mimic_idle"));
                f mimic3 = new f(mimic.b("__mimic_chest_red_mimic_idle"));
                f mimic4 = new f(mimic.b("__mimic_chest_brown_gold_mimic_idle"));

                i treasureReward1 = new i(UiHelper.translate("label.reward.treasure1"),
                        UiHelper.getCheckStyle());
                i treasureReward2 = new i(UiHelper.translate("label.reward.treasure2"),
                        UiHelper.getCheckStyle());
                i treasureReward3 = new i(UiHelper.translate("label.reward.treasure3"),
                        UiHelper.getCheckStyle());
                i treasureReward4 = new i(UiHelper.translate("label.reward.treasure4"),
                        UiHelper.getCheckStyle());

                f emeraldIcon = new f(
                        UiHelper.loadAtlasByName("icon").b("emerald"));
                f fireStoneIcon = new f(
                        UiHelper.loadAtlasByName("icon").b("fireStone"));
                f goldIcon = new f(
                        UiHelper.loadAtlasByName("icon").b("gold"));

                emeraldLabel = new i("", UiHelper.getInfoStyle());
                fireStoneLabel = new i("", UiHelper.getInfoStyle());
                goldLabel = new i("", UiHelper.getInfoStyle());

                treasurePanel = new q();
                treasurePanel.i0();
                treasurePanel.b(25, 310, popupPanel.F(), 240);

                // Cells are added in four groups, each starting with one mimic image and its
                // reward title and ending with addCell.i(). The first group carries the D/C/B/A
                // chance grid; the others carry emerald, fire stone and gold, each with an icon
                // and an amount label.
                c.a.a.z.a.k.c_2 addCell = treasurePanel.d(mimic1);
                addCell.h(50);
                addCell.a(50f);
                addCell.e(10f);
                addCell.c(2.f);
                addCell = treasurePanel.d(treasureReward1);
                addCell.h(140f);
                addCell.a(20f);
                addCell.e(10f);
                addCell.f(15f);
                addCell.c(5f);

                q table4 = new q();
                String[] alphabets = new String[]{"D", "C", "B", "A"};
                // Each grade letter D, C, B, A gets its own colour and a chance label in the same
                // slot, so mimicChanceLabels[i] lines up with entry i of getMimicChances.
                for (int i = 0; i < alphabets.length; i++) {
                    i alphabet = new i(alphabets[i], UiHelper.getTextStyle());
                    alphabet.e(1);
                    if (i == 0)
                        alphabet.a(c.a.a.w.b_2.g);
                    else if (i == 1)
                        alphabet.a(c.a.a.w.b_2.n);
                    else if (i == 2)
                        alphabet.a(c.a.a.w.b_2.v);
                    else
                        alphabet.a(c.a.a.w.b_2.K);

                    mimicChanceLabels[i] = new i("", UiHelper.getInfoStyle());
                    mimicChanceLabels[i].e(8);
                    mimicChanceLabels[i].h(0.8f);

                    addCell = table4.d(alphabet);
                    addCell.h(25f);
                    addCell.a(15f);
                    addCell.e(4f);
                    addCell = table4.d(mimicChanceLabels[i]);
                    addCell.h(45f);
                    addCell.a(15f);
                    addCell.e(i < 3 ? 6f : 0f);
                }

                addCell = treasurePanel.d(table4);
                addCell.h(300f);
                addCell.a(20f);
                addCell.a(2);
                addCell.f(15f);
                addCell.c(2.f);
                addCell.i();

                addCell = treasurePanel.d(mimic2);
                addCell.h(50);
                addCell.a(50f);
                addCell.e(10f);
                addCell.c(2.f);
                addCell = treasurePanel.d(treasureReward2);
                addCell.h(140f);
                addCell.a(20f);
                addCell.e(10f);
                addCell.f(15f);
                addCell.c(2.f);
                addCell = treasurePanel.d(emeraldIcon);
                addCell.h(38f);
                addCell.a(38f);
                addCell.e(10f);
                addCell.f(15f);
                addCell.c(2.f);
                addCell = treasurePanel.d(emeraldLabel);
                addCell.h(240f);
                addCell.a(20f);
                addCell.f(15f);
                addCell.c(2.f);
                addCell.i();

                addCell = treasurePanel.d(mimic3);
                addCell.h(50);
                addCell.a(50f);
                addCell.e(10f);
                addCell.c(2.f);
                addCell = treasurePanel.d(treasureReward3);
                addCell.h(140f);
                addCell.a(20f);
                addCell.e(10f);
                addCell.f(15f);
                addCell.c(2.f);
                addCell = treasurePanel.d(fireStoneIcon);
                addCell.h(38f);
                addCell.a(38f);
                addCell.e(10f);
                addCell.f(15f);
                addCell.c(2.f);
                addCell = treasurePanel.d(fireStoneLabel);
                addCell.h(240f);
                addCell.a(20f);
                addCell.f(15f);
                addCell.c(2.f);
                addCell.i();

                addCell = treasurePanel.d(mimic4);
                addCell.h(50);
                addCell.a(50f);
                addCell.e(10f);
                addCell = treasurePanel.d(treasureReward4);
                addCell.h(140f);
                addCell.a(20f);
                addCell.e(10f);
                addCell.f(15f);
                addCell = treasurePanel.d(goldIcon);
                addCell.h(38f);
                addCell.a(38f);
                addCell.e(10f);
                addCell.f(15f);
                addCell = treasurePanel.d(goldLabel);
                addCell.h(240f);
                addCell.a(20f);
                addCell.f(15f);
                addCell.i();

                popupPanel.b(treasurePanel);
            }
            treasurePanel.b(true);

            if (maxKillLabel != null)
                maxKillLabel.a((CharSequence) "");

            // limit is field 1 of the T_DUNGEON record, the same value the right arrow checks
            // against, and 1 when no record exists.
            String[] battleData = GameState.getInstance().getDungeonRecord("T_DUNGEON");
            int limit = 1;
            if (battleData != null) {
                UiHelper.decodeOrEmpty(battleData[0]);
                limit = UiHelper.parseInt(battleData[1]);
            }

            // A saved treasureRound is used but capped at limit. Without one, limit itself is
            // used, raised to at least 1. Both results are then capped at the treasure level
            // count. Examples: saved "7" with limit 4 gives 4; no saved value with limit 0 gives
            // 1.
            treasureRoundText = GameDataStore.getInstance().getPreferenceString("treasureRound");
            if (!treasureRoundText.equals("")) {
                currentRound = Integer.parseInt(treasureRoundText);
                if (currentRound > limit) {
                    currentRound = limit;
                }
            } else {
                currentRound = limit;
                if (currentRound <= 0) {
                    currentRound = 1;
                }
            }

            if (currentRound > GameState.getInstance().getTreasureLevels().length) {
                currentRound = GameState.getInstance().getTreasureLevels().length;
            }

            if (currentRound < limit) {
                int stageCnt = GameState.getInstance().getStageCount();
                String option = Integer.toString(stageCnt);
            }

            if (roundLabel != null) {
                roundLabel.f(currentRound);
                roundLabel.g(200f);
                roundLabel.b(true);
            }

            int index = currentRound - 1;
            // getMimicChances(index) is fetched again on each of the four passes. All four labels
            // exist here, because the panel was built earlier in this branch when it was missing.
            for (int i = 0; i < 4; i++) {
                float[] mimicChance = GameState.getInstance().getMimicChances(index);
                mimicChanceLabels[i].a((CharSequence) (Float.toString(mimicChance[i]) + "%"));
            }
            emeraldLabel
                    .a((CharSequence) ("X " + (int) UiHelper.calcBonus(
                            "emerald", "treasure", index, 0)));
            fireStoneLabel
                    .a((CharSequence) ("X " + (int) UiHelper.calcBonus(
                            "fireStone", "treasure", index, 0)));
            goldLabel.a((CharSequence) ("X " + UiHelper.formatCompact(UiHelper.calcBonus(
                    "gold", "treasure", index, 0), 5)));

            // The cached key count is shown as "X " plus its text and then parsed with
            // Integer.parseInt. playButton.g and passButton.g receive false only when the count is
            // above 0.
            String treasureKeys = GameDataStore.getInstance().getCachedValue("treasureBattleCnt");
            keyCountLabel.a((CharSequence) ("X " + treasureKeys));
            if (Integer.parseInt(treasureKeys) > 0) {
                playButton.g(false);
                passButton.g(false);
            }
            // The keyT region is loaded only when the tag is not already "gold". Repeated treasure
            // calls therefore keep the current key region.
            if (!keyIcon.u().equals("gold")) {
                keyIcon.a(new m(UiHelper.loadAtlasByName("icon").b("keyT")));
                keyIcon.a("gold");
            }
            keyIcon.b(true);

        } else if (battleMode == 'L') {
            helpLabel.a((CharSequence) UiHelper.translate("other.dungeon.help"));
            // Lava gives lineDivider.g the value 340. It passes false to the treasure and defence
            // panels' b and true to both arrows and the pass button. playButton.f gets the
            // two-button offset again, as in treasure mode.
            lineDivider.g(340f);

            if (treasurePanel != null)
                treasurePanel.b(false);
            if (defencePanel != null)
                defencePanel.b(false);
            if (rightButton != null)
                rightButton.b(true);
            if (leftButton != null)
                leftButton.b(true);
            if (passButton != null) {
                passButton.b(true);
                if (playButton != null)
                    playButton.f(popupPanel.F() / 2 - 166);
            }

            // The lava panel is built only on the first lava call, and it assigns the three reward
            // labels the arrow listener writes in lava mode. The title cells use a width of 230
            // when the language is "ko" and 290 otherwise. The empty a0() cell at the start of the
            // second row takes that width plus 51.
            if (lavaPanel == null) {
                q lavaTable = new q();
                lavaTable.i0();
                lavaPanel = lavaTable;
                lavaPanel.b(25, 350, popupPanel.F(), 200);

                lavaRewardLabel1 = new i("", UiHelper.getInfoStyle());
                lavaRewardLabel2 = new i("", UiHelper.getInfoStyle());
                lavaRewardLabel3 = new i("", UiHelper.getInfoStyle());

                f rewardIcon1 = new f(
                        UiHelper.loadAtlasByName("icon").b("common_item_skull"));
                i lavaTitle1 = new i(
                        UiHelper.translate("label.reward.lava1"), UiHelper.getCheckStyle());
                f rewardIcon2 = new f(
                        UiHelper.loadAtlasByName("icon").b("fireStone"));

                float labelWidth = 230f;
                if (!GameDataStore.getInstance().getLanguage().equals("ko"))
                    labelWidth = 290f;

                c.a.a.z.a.k.c_2 addCell = lavaTable.d(rewardIcon1);
                addCell.h(36f);
                addCell.a(40f);
                addCell.d(5f);
                addCell.e(10f);
                addCell.c(15f);
                addCell = lavaTable.d(lavaTitle1);
                addCell.h(labelWidth);
                addCell.a(20f);
                addCell.e(10f);
                addCell.c(15f);
                addCell = lavaTable.d(rewardIcon2);
                addCell.h(38f);
                addCell.a(38f);
                addCell.e(10f);
                addCell.c(15f);
                addCell = lavaTable.d(this.lavaRewardLabel1);
                addCell.h(150f);
                addCell.a(20f);
                addCell.c(15f);
                addCell.i();

                f rewardIcon4 = new f(
                        UiHelper.loadAtlasByName("icon").b("enhanceStone"));
                addCell = lavaTable.a0();
                addCell.h(labelWidth + 51f);
                addCell.e(10f);
                addCell.a(2);
                addCell.c(15f);
                addCell = lavaTable.d(rewardIcon4);
                addCell.h(38f);
                addCell.a(38f);
                addCell.e(10f);
                addCell.c(15f);
                addCell = lavaTable.d(lavaRewardLabel2);
                addCell.h(150f);
                addCell.a(20f);
                addCell.c(15f);
                addCell.i();

                f rewardIcon5 = new f(
                        UiHelper.loadAtlasByName("icon").b("play_stage2"));
                i lavaTitle2 = new i(
                        UiHelper.translate("label.reward.lava2"), UiHelper.getCheckStyle());
                f rewardIcon6 = new f(
                        UiHelper.loadAtlasByName("icon").b("heroItem"));

                addCell = lavaTable.d(rewardIcon5);
                addCell.h(45f);
                addCell.a(40f);
                addCell.d(6f);
                addCell.e(10f);
                addCell = lavaTable.d(lavaTitle2);
                addCell.h(labelWidth);
                addCell.a(20f);
                addCell.e(10f);
                addCell = lavaTable.d(rewardIcon6);
                addCell.h(38f);
                addCell.a(38f);
                addCell.e(10f);
                addCell = lavaTable.d(lavaRewardLabel3);
                addCell.h(150f);
                addCell.a(20f);

                popupPanel.b(lavaPanel);

                // maxKillLabel is created here but added to popupPanel, not lavaPanel, so it is
                // not switched with the lava panel. The treasure and defence branches clear its
                // text instead, checking for null because it exists only after the first lava
                // call.
                maxKillLabel = new i("", UiHelper.getCheckStyle());
                maxKillLabel.h(1.02f);
                maxKillLabel.b(popupPanel.F() / 2 - 100f, 287f, 200f, 20f);
                maxKillLabel.e(1);
                popupPanel.b(maxKillLabel);
            }
            lavaPanel.b(true);

            String lavaKeys = GameDataStore.getInstance().getCachedValue("lavaBattleCnt");
            keyCountLabel.a((CharSequence) ("X " + lavaKeys));

            // limit is the dungeonLRound stat truncated to int. A saved lavaRound is capped at
            // limit; either way the result is raised to at least 1. Examples: saved "5" with limit
            // 3 gives 3; limit 0 gives 1. There is no cap against the reward tables here, so
            // dungeonLRound must not exceed their length or the lookups below fall outside them.
            int limit = (int) GameState.getInstance().getStat("dungeonLRound");

            lavaRoundText = GameDataStore.getInstance().getPreferenceString("lavaRound");
            if (!lavaRoundText.equals("")) {
                currentRound = Integer.parseInt(lavaRoundText);
                if (currentRound > limit) {
                    currentRound = limit;
                }
                if (currentRound <= 0) {
                    currentRound = 1;
                }
            } else {
                currentRound = limit;
                if (currentRound <= 0) {
                    currentRound = 1;
                }
            }

            int index = currentRound - 1;
            lavaRewardLabel1.a((CharSequence) ("X " + GameState.getInstance().getLavaFireStoneRewards()[index]));
            lavaRewardLabel2.a((CharSequence) ("X " + GameState.getInstance().getLavaEnhanceStoneRewards()[index]));
            lavaRewardLabel3.a((CharSequence) ("X " + GameState.getInstance().getLavaHeroItemRewards()[index]));

            roundLabel.f(currentRound);
            roundLabel.g(200);
            roundLabel.b(true);

            // Same "L_" + round record and "0" fallback as the arrow listener, so opening the
            // popup and stepping the round show the same max-kill value.
            String mapName = battleMode + "_" + currentRound;
            String[] battleData = GameState.getInstance().getDungeonRecord(mapName);
            String maxKill = (battleData != null) ? UiHelper.decodeOrEmpty(battleData[0]) : "0";
            maxKillLabel.a((CharSequence) (UiHelper.translate("other.max.monsterKill") + " : " + maxKill));
            maxKillLabel.a(c.a.a.w.b_2.e);
            maxKillLabel.b(true);

            // The keyL region is loaded only when the tag is not already "red".
            if (!keyIcon.u().equals("red")) {
                keyIcon.a(new m(UiHelper.loadAtlasByName("icon").b("keyL")));
                keyIcon.a("red");
            }
            keyIcon.b(true);
        } else if (battleMode == 'D') {
            // Defence gives lineDivider.g the value 300 and passes false to both arrows, the pass
            // button and the other two panels. playButton.f gets F()/2 - 80 instead of F()/2 -
            // 166, since the play button is the only one left in this mode.
            helpLabel.a((CharSequence) UiHelper.translate("other.defence.help1"));
            lineDivider.g(300f);

            if (treasurePanel != null)
                treasurePanel.b(false);
            if (lavaPanel != null)
                lavaPanel.b(false);
            if (rightButton != null)
                rightButton.b(false);
            if (leftButton != null)
                leftButton.b(false);
            if (passButton != null) {
                passButton.b(false);
                if (playButton != null)
                    playButton.f(popupPanel.F() / 2 - 80);
            }

            // The defence panel is built only on the first defence call, using b0() where the
            // other panels used i0(). Each child gets explicit coordinates. For "ko", the ruby
            // icon and the help2 label sit 50 further along than for other languages.
            if (defencePanel == null) {
                q defenceTable = new q();
                defenceTable.b0();
                defencePanel = defenceTable;
                defencePanel.b(25, 350, popupPanel.F() - 50, 200);

                defenceRewardIcon = new f();
                defenceRewardIcon.a("");
                defenceRewardIcon.b(defencePanel.F() / 2 - 60, 40f, 120f, 120f);
                defencePanel.b(defenceRewardIcon);
                rewardIcon = new f();
                rewardIcon.a("");
                defencePanel.b(rewardIcon);
                defenceRewardLabel = new i("", UiHelper.getInfoStyle());
                defenceRewardLabel.e(1);
                defenceRewardLabel.b(defenceRewardIcon.G(), defenceRewardIcon.H() + 15, 120f, 20f);
                defencePanel.b(defenceRewardLabel);

                f rubyIcon = new f(
                        UiHelper.loadAtlasByName("icon").b("rubyStone"));
                defencePanel.b(rubyIcon);

                i infoLabel = new i(UiHelper.translate("other.defence.help2"), UiHelper.getCheckStyle());
                infoLabel.a(c.a.a.w.b_2.f);
                defencePanel.b(infoLabel);
                if (GameDataStore.getInstance().getLanguage().equals("ko")) {
                    rubyIcon.b(100, -19f, 38f, 38f);
                    infoLabel.b(150, -19f, 300f, 38f);
                } else {
                    rubyIcon.b(50, -19f, 38f, 38f);
                    infoLabel.b(100, -19f, 300f, 38f);
                }

                c.a.a.w.b_2 emptyColor = new c.a.a.w.b_2(0f, 0.46f, 0.9f, 1f);

                c.a.a.z.a.k.k.a_2 progressBarStyle = new c.a.a.z.a.k.k.a_2();
                progressBarStyle.e = UiHelper.getColorByTier(106, 20, emptyColor);
                progressBarStyle.c = UiHelper.getColorByTier(0, 20, emptyColor);
                // The bar gets 80 as its second constructor argument. The same 80 is used further
                // down when the remaining-monster count is turned into the bar value.
                defenceBar = new ProgressDialog(0, 80, 1, false, 160, 30, progressBarStyle);

                defenceBar.b(defencePanel.F() / 2 - 65, -130f, 170, 30f);
                defencePanel.b(defenceBar);

                f lvImg = new f(
                        UiHelper.loadAtlasByName("icon").b("play_user_lv_bg"));
                lvImg.b(defencePanel.F() / 2 - 120f, -150f, 70f, 70f);
                defencePanel.b(lvImg);
                userLevelLabel = new i("", UiHelper.getTextStyle());
                userLevelLabel.h(0.9f);
                userLevelLabel.b(lvImg.G(), lvImg.H() + 2, lvImg.F(), lvImg.s());
                userLevelLabel.e(1);
                defencePanel.b(userLevelLabel);

                g.a_2 toggleStyle = new g.a_2();
                toggleStyle.a = new m(
                        UiHelper.loadAtlasByName("gui").b("radioOff"));
                toggleStyle.f = new m(
                        UiHelper.loadAtlasByName("gui").b("radioOn"));
                g autoCheck = new g(toggleStyle);
                autoCheck.b(385f, -307f, 120f, 54f);
                defencePanel.b(autoCheck);
                // The checkbox starts from the defenceAuto option. Its listener writes the
                // button's m0() result back to that same option on each change, so the two stay in
                // step across calls.
                autoCheck.f(GameDataStore.getInstance().isOptionEnabled("defenceAuto"));
                autoCheck.b(new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        c.a.a.z.a.k.a_2 button = (g) actor;
                        GameDataStore.getInstance().setOption("defenceAuto", button.m0());
                    }
                });

                i autoLabel = new i(UiHelper.translate("other.play.auto"), UiHelper.getCheckStyle());
                autoLabel.b(autoCheck.G(), autoCheck.H() + 60, autoCheck.F(), 20f);
                autoLabel.e(1);
                autoLabel.h(0.95f);
                autoLabel.a(c.a.a.w.b_2.f);
                defencePanel.b(autoLabel);

                popupPanel.b(defencePanel);
            }
            defencePanel.b(true);

            // defenceBattleRound must parse as an int. At 90 or above, playButton.g receives true
            // and the method returns at once. The reward, round label, level label, bar, key count
            // and key icon then keep whatever they showed from an earlier call.
            int round = Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleRound"));
            if (round >= 90) {
                playButton.g(true);
                return;
            }

            String mapName = "defence" + round;
            // Each defence round's rewards value is "type:amount". Gold amounts go through
            // calcItemValue and encodeInt, and other types show the amount text as is. Example:
            // "gold:500" shows encodeInt(calcItemValue(500)).
            String[] tokens = GameState.getInstance().getDungeonData().a(mapName).f("rewards").split(":");

            // The rewards value must contain a ':'. Without one, tokens has a single element and
            // reading tokens[1] throws.
            String type = tokens[0];
            if (type.equals("gold")) {
                int gold = Integer.parseInt(tokens[1]);
                defenceRewardLabel.a((CharSequence) UiHelper.encodeInt(UiHelper.calcItemValue(gold)));
            } else
                defenceRewardLabel.a((CharSequence) tokens[1]);
            // The reward region is reloaded only when rewardIcon's tag differs from type. The icon
            // is then sized through layoutItemIcon with 120 and placed at x = label G + 60 - icon
            // F / 2 and y = 100 - icon s / 2. For example, an icon whose F is 80 lands 20 past the
            // label's G.
            if (!rewardIcon.u().equals(type)) {
                rewardIcon.a(new m(UiHelper.loadAtlasByName("icon").b(type)));
                f icon = rewardIcon;
                UiHelper.layoutItemIcon(120, type, icon);
                rewardIcon = icon;
                rewardIcon.b(defenceRewardLabel.G() + 60f - rewardIcon.F() / 2f,
                        100f - rewardIcon.s() / 2f);
                rewardIcon.a(type);
            }
            // The frame region name comes from getRewardFrameName(type) and is reloaded only when
            // defenceRewardIcon's tag differs from it. The tag is then set to type after the
            // comparison.
            String scrollName = UiHelper.getRewardFrameName(type);
            if (!defenceRewardIcon.u().equals(scrollName)) {
                defenceRewardIcon.a(new m(UiHelper.loadAtlasByName("icon").b(scrollName)));
                defenceRewardIcon.a(scrollName);
            }
            defenceRewardIcon.a(type);

            roundLabel.b(false);

            if (maxKillLabel != null)
                maxKillLabel.a((CharSequence) "");

            userLevelLabel.f(round);
            // The bar value is 80 minus the cached monster count, e.g. 30 remaining monsters give
            // 50.
            int burst = 80
                    - Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleRoundMonsterCnt"));
            defenceBar.l(burst);

            // The defence key count is shown and parsed in the same way as the treasure count, but
            // only playButton.g is given false, since defence has no pass.
            String defenceKeys = GameDataStore.getInstance().getCachedValue("defenceBattleCnt");
            keyCountLabel.a((CharSequence) ("X " + defenceKeys));
            if (Integer.parseInt(defenceKeys) > 0) {
                playButton.g(false);
            }
            if (!keyIcon.u().equals("silver")) {
                keyIcon.a(new m(UiHelper.loadAtlasByName("icon").b("keyD")));
                keyIcon.a("silver");
            }
            keyIcon.b(true);
        }
    }

    /**
     * Polled on each call after super.a(delta). It handles at most one pending flag per call, lava
     * first. While d returns false for the mode's atlas path it calls assetManager.w(). Once d
     * returns true it clears the flag before starting, so the start runs only once. It then calls
     * q0 on the loading dialog when that dialog's C() is non-null, plays the click sound, starts
     * the battle, saves progress and calls b(null).
     */
    @Override
    public void a(float delta) {
        super.a(delta);

        if (lavaBattlePending) {
            if (GameAssets.assetManager.d("image/mapLava/mapLava.atlas")) {
                lavaBattlePending = false;

                if (UiHelper.getLoadingDialog().C() != null)
                    UiHelper.getLoadingDialog().q0();

                SoundManager.getInstance().playSoundNow("uiClick2");
                // Lava starts the round picked with the arrows or restored by onKeyChar, as it
                // stood when play was pressed, because the play handler leaves currentRound alone
                // for lava.
                battleScreen.startLavaBattle(Integer.toString(currentRound));
                GameState.getInstance().saveProgress();
                b((c.a.a.z.a.a_2) null);
            } else {
                GameAssets.assetManager.w();
            }
        } else if (defenceBattlePending) {
            if (GameAssets.assetManager.d(GameAssets.DEFENCE_ATLAS)) {
                defenceBattlePending = false;

                if (UiHelper.getLoadingDialog().C() != null)
                    UiHelper.getLoadingDialog().q0();

                SoundManager.getInstance().playSoundNow("uiClick2");
                // Defence starts with currentRound, which the play handler overwrote with the
                // cached defenceBattleRound before setting defenceBattlePending.
                battleScreen.startDefenceBattle(Integer.toString(currentRound));
                GameState.getInstance().saveProgress();
                b((c.a.a.z.a.a_2) null);
            } else {
                GameAssets.assetManager.w();
            }
        }
    }
}
