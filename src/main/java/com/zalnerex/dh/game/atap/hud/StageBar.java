/*
 * Builds and draws a heads-up strip whose layout depends on a one-letter stage type chosen in
 * setup: a step progress bar, four mimic counters, a kill and reward panel, a skull counter, or a
 * score readout. setup(type, stage) creates the pieces that mode needs through the setup helpers,
 * creating each only on first use, and resets the counters. Because stageType changes only in
 * setup, a mode's pieces exist before that mode is drawn. The drawing method polls GameState
 * statistics on every call, refreshes label text when a value changes and starts a pulse. The
 * per-delta update a(float) then moves the pulsing value up to a peak and back to 1.0, and several
 * modes reuse fields such as lastKillCount and mimicCount1 as change caches.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.w.b_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.i;
import c.a.a.z.a.l.m;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class StageBar extends c.a.a.z.a.b_2 {

    /**
     * Icons placed along the progress bars. stageNodeA and stageNodeB are created only for type
     * 'T', and stageNodeC only for 'A' and 'C'.
     */
    com.badlogic.gdx.graphics.g2d.o stageStartIcon, stageEndIcon, stageNodeA, stageNodeB, stageNodeC;

    /**
     * Bar pieces shared by the 'A'/'C' and 'T' layouts and created once by setupStageBar;
     * stagePointIcon is the last node of the 'T' bar.
     */
    com.badlogic.gdx.graphics.g2d.o barBack, barFront, stageMarker, stagePointIcon;
    /**
     * One per mimic counter in the 'T' layout; each pulses on its own when its GameState statistic
     * changes.
     */
    com.badlogic.gdx.graphics.g2d.l mimicBrown, mimicBlue, mimicRed, mimicGold;
    com.badlogic.gdx.graphics.g2d.l enhanceIcon, heroIcon, scoreIcon;
    com.badlogic.gdx.graphics.g2d.o bossTitleIcon, dividerLine, bossBackground;

    /**
     * Text shown under each mimic in the 'T' layout, reset to "X 0" by every 'T' setup.
     */
    i mimicCount1Label, mimicCount2Label, mimicCount3Label, mimicCount4Label;
    i enhanceCount, heroCount;
    /**
     * Titles and values of the 'L' and 'P' panels. Setup 'P' overwrites the kill titles with score
     * titles and setup 'L' writes the kill texts back, so the same objects serve both modes.
     */
    i killTitle, maxKillTitle, phoenixTitle, phoenixLevelTitle;
    i killCount, maxKillCount;

    com.badlogic.gdx.graphics.g2d.o panelBack;
    /**
     * Its atlas key is fireStone in the 'L' layout and phoenixItem otherwise; setupInfoPanel swaps
     * it in place when the mode changes.
     */
    f itemIcon;
    i itemCountLabel;

    i scoreLabel;
    i phoenixLevel, phoenixCount;
    i defenceLabel;
    f skullIcon;

    /**
     * stageIndex selects the entry in the lava reward arrays and is stage minus one, floored at 0.
     * stageStep is the progress position, reset to 1 by setup and raised by advance.
     */
    private int stageIndex = 1, stageStep = 1;
    /**
     * Selects the layout. Letters with no branch, including the initial 'B', create nothing and
     * draw nothing beyond the superclass call.
     */
    char stageType = 'B';
    /**
     * Best kill count stored for the current lava stage, where 0 means no record. It is zeroed
     * once the record is passed, so the highlight fires only once.
     */
    private int recordKills = 0;
    /**
     * Per-mimic state for 'T': the last seen statistic, whether a pulse is running, whether it has
     * passed its peak, and the time accumulated since the pulse began. In 'P', mimicCount1 caches
     * the phoenix item count instead.
     */
    int mimicCount1 = 0, mimicCount2 = 0, mimicCount3 = 0, mimicCount4 = 0;
    boolean mimicPulse1 = false, mimicPulse2 = false, mimicPulse3 = false, mimicPulse4 = false;
    boolean mimicGrowing1 = false, mimicGrowing2 = false, mimicGrowing3 = false, mimicGrowing4 = false;
    float mimicTimer1 = 0, mimicTimer2 = 0, mimicTimer3 = 0, mimicTimer4 = 0;

    /**
     * Hero item reward shown in the 'L' panel. It changes only when the kill count reaches a
     * multiple of ten, so at 35 kills it still holds the value computed at 30.
     */
    int bonusScore = 0;
    /**
     * Last polled value in mode 'L' (M_lava) and mode 'D' (M_defence); a difference from the
     * current statistic triggers the label refresh.
     */
    int lastKillCount = 0;
    /**
     * One pulse shared by the 'D', 'P', 'F' and 'I' layouts. animatingUp is set once the peak is
     * reached, and from then on the value falls back to 1.0.
     */
    boolean animating = false, animatingUp = false;
    float animTimer = 0.0f;
    /**
     * Best boss score read from GameDataStore in setup. While positive, it is compared against the
     * live score on each draw and set to 0 once beaten, so the highlight fires only once; at 0 the
     * comparison never runs.
     */
    private double lastBossScore = 0;
    /**
     * Prepares the 'D' layout. It creates the skull icon on first use, or rebuilds its image when
     * u() no longer returns common_item_skull, creates defenceLabel once, and clears the shared
     * pulse state. The final d(1.0f) needs skullIcon to exist, as it does when setup calls this
     * for type 'D'.
     */
    public void setupSkullIcon() {
        if(stageType == 'D') {
            if(skullIcon == null) {
                skullIcon = new f(UiHelper.loadAtlasByName("icon").b("common_item_skull"));
                skullIcon.c(40.0f, 44.0f);
                skullIcon.c(1);
                skullIcon.a("common_item_skull");
            } else {
                // The image is rebuilt from the atlas only when u() reports a different key, so
                // repeated 'D' setups do not build a new m each time.
                if(!skullIcon.u().equals("common_item_skull")) {
                    skullIcon.a(new m(UiHelper.loadAtlasByName("icon").b("common_item_skull")));
                    skullIcon.c(40.0f, 44.0f);
                    skullIcon.a("common_item_skull");

                }
            }
        }
        if(defenceLabel == null) {
            defenceLabel = new i("", UiHelper.getTitleStyle());
            defenceLabel.c(50.0f, 20.0f);
            defenceLabel.e(1);
        }
        // Clears the shared pulse and the cached defence value, so on the first draw any nonzero
        // M_defence stat counts as a change and starts a pulse.
        bonusScore = 0;
        lastKillCount = 0;
        animating = false;

        animatingUp = false;
        animTimer = 0.0f;
        skullIcon.d(1.0f);

    }
    /**
     * Creates the 'F'/'I' score pieces once, keyed on bossBackground, then resets the text to "0"
     * and applies b_2.e, the same value setup 'L' and 'P' give the kill text.
     */
    public void setupBoss() {
        if(bossBackground == null) {
            bossBackground = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("gui").b("title_btn_start"));
            scoreIcon = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("icon").b("scoreIcon"));
            scoreIcon.d(40.0f, 40.0f);
            scoreLabel = new i("", UiHelper.getTextStyle());
            scoreLabel.c(260.0f, 20.0f);
            scoreLabel.e(1);
        }
        scoreLabel.a((CharSequence) "0");
        scoreLabel.a(b_2.e);

    }

    /**
     * Each bar piece is created independently on first need, so the 'A'/'C' and 'T' setups share
     * one set. stageStartIcon and stageEndIcon use the same atlas key.
     */
    public void setupStageBar() {
        if(barBack == null) barBack = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("gui").b("Bar_Back"));
        if(barFront == null) barFront = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("gui").b("Bar_Red_Front"));
        if(stageMarker == null) stageMarker = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_stage1"));
        if(stageStartIcon == null) stageStartIcon = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_stage"));
        if(stageEndIcon == null) stageEndIcon = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_stage"));

    }
    /**
     * Creates the 'L'/'P' panel pieces. The panelBack check also guards the four kill labels, so
     * they are created together, while the phoenix labels are added only when the type is 'P'.
     */
    public void setupInfoPanel() {
        if(dividerLine == null) dividerLine = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("gui").b("line"));
        if(panelBack == null) {
            panelBack = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
            killTitle = new i(UiHelper.translate("other.monsterKill"), UiHelper.getCheckStyle());
            maxKillTitle = new i(UiHelper.translate("other.max.monsterKill"), UiHelper.getCheckStyle());

            killCount = new i("", UiHelper.getInfoStyle());
            killCount.e(16);
            killCount.e(50.0f);

            maxKillCount = new i("", UiHelper.getInfoStyle());
            maxKillCount.e(16);
            maxKillCount.e(50.0f);

        }

        if(stageType == 'P') {
            if(phoenixLevelTitle == null) {
                phoenixLevelTitle = new i(UiHelper.translate("other.phoenixItem.level"), UiHelper.getCheckStyle());
                phoenixTitle = new i(UiHelper.translate("other.phoenixItem"), UiHelper.getCheckStyle());

                phoenixLevel = new i("", UiHelper.getInfoStyle());
                phoenixLevel.e(16);
                phoenixLevel.e(50.0f);

                phoenixCount = new i("", UiHelper.getInfoStyle());
                phoenixCount.e(16);
                phoenixCount.e(50.0f);

            }
        }

        // Creates the icon for the current type or, if it exists, switches between fireStone with
        // c(40, 40) and phoenixItem with c(35, 35) when its u() key differs. The c(...) values are
        // reapplied only when the image is swapped.
        if(itemIcon == null) {
            if(stageType == 'L') {
                itemIcon = new f(UiHelper.loadAtlasByName("icon").b("fireStone"));
                itemIcon.c(40.0f, 40.0f);
                itemIcon.a("fireStone");
            } else {
                itemIcon = new f(UiHelper.loadAtlasByName("icon").b("phoenixItem"));
                itemIcon.a("phoenixItem");
                itemIcon.c(35.0f, 35.0f);
            }
        } else {
            if(stageType == 'L') {
                if(!itemIcon.u().equals("fireStone")) {
                    itemIcon.a(new m(UiHelper.loadAtlasByName("icon").b("fireStone")));
                    itemIcon.c(40.0f, 40.0f);
                }
                itemIcon.a("fireStone");
            } else {
                if(!itemIcon.u().equals("phoenixItem")) {
                    itemIcon.a(new m(UiHelper.loadAtlasByName("icon").b("phoenixItem")));
                    itemIcon.c(35.0f, 35.0f);
                }
                itemIcon.a("phoenixItem");
            }
        }
    }

    /**
     * Has no upper bound. The 'T' bar handles steps up to 5, and higher steps draw no marker or
     * fill there either.
     */
    public void advance() { stageStep++; }

    /**
     * Switches the layout to type and resets state for it. stage is one-based: stage 3 gives
     * stageIndex 2, and stage 0 or 1 both give 0. Pieces are created lazily, so repeated calls
     * reuse them and only reset counters and texts.
     */
    public void setup(char type, int stage) {
        this.stageType = type;
        this.stageIndex = stage - 1;
        if(stageIndex <= 0) stageIndex = 0;
        this.stageStep = 1;

        // 'A' and 'C' share the three-step bar and add the boss node and the title icon drawn at
        // step 3.
        if (stageType == 'A' || stageType == 'C') {
            setupStageBar();
            if(stageNodeC == null) stageNodeC = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_stage2"));
            if(bossTitleIcon == null) bossTitleIcon = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_boss_title_icon"));
        }
        else if (stageType == 'T') {
            // mimicBrown stands as the flag for the whole 'T' asset set, since it and every other
            // piece in this block are assigned only here.
            if(mimicBrown == null) {
                setupStageBar();

                stageNodeA = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_stage"));
                stageNodeB = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_stage"));
                stagePointIcon = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("play_stage_point_blue"));

                // The mimic images come from a separate atlas loaded by path and name, not from
                // the shared icon atlas.
                com.badlogic.gdx.graphics.g2d.n mimicAtlas = UiHelper.loadAtlas("monster/mimic", "mimic");

                mimicBrown = new com.badlogic.gdx.graphics.g2d.l(mimicAtlas.b("__mimic_chest_brown_silver_mimic_idle"));
                mimicBlue = new com.badlogic.gdx.graphics.g2d.l(mimicAtlas.b("__mimic_chest_blue_mimic_idle"));
                mimicRed = new com.badlogic.gdx.graphics.g2d.l(mimicAtlas.b("__mimic_chest_red_mimic_idle"));
                mimicGold = new com.badlogic.gdx.graphics.g2d.l(mimicAtlas.b("__mimic_chest_brown_gold_mimic_idle"));

                mimicBrown.d(60.0f, 60.0f);
                mimicBlue.d(60.0f, 60.0f);
                mimicRed.d(60.0f, 60.0f);
                mimicGold.d(60.0f, 60.0f);

                mimicBrown.s();
                mimicBlue.s();
                mimicRed.s();
                mimicGold.s();

                mimicCount1Label = new i("", UiHelper.getInfoStyle());
                mimicCount1Label.c(50.0f, 20.0f);
                mimicCount1Label.e(1);

                mimicCount2Label = new i("", UiHelper.getInfoStyle());
                mimicCount2Label.c(50.0f, 20.0f);
                mimicCount2Label.e(1);

                mimicCount3Label = new i("", UiHelper.getInfoStyle());
                mimicCount3Label.c(50.0f, 20.0f);
                mimicCount3Label.e(1);

                mimicCount4Label = new i("", UiHelper.getInfoStyle());
                mimicCount4Label.c(50.0f, 20.0f);
                mimicCount4Label.e(1);
            }

            // Counters, labels and pulse state are reset on every 'T' setup, even when the assets
            // already exist, so a pulse from a previous run does not continue.
            mimicCount1Label.a((CharSequence) "X 0");
            mimicCount2Label.a((CharSequence) "X 0");
            mimicCount3Label.a((CharSequence) "X 0");
            mimicCount4Label.a((CharSequence) "X 0");

            mimicCount1 = 0;
            mimicCount2 = 0;
            mimicCount3 = 0;
            mimicCount4 = 0;

            mimicPulse1 = false;
            mimicPulse2 = false;
            mimicPulse3 = false;
            mimicPulse4 = false;

            mimicGrowing1 = false;
            mimicGrowing2 = false;
            mimicGrowing3 = false;
            mimicGrowing4 = false;

            mimicTimer1 = 0;
            mimicTimer2 = 0;
            mimicTimer3 = 0;
            mimicTimer4 = 0;

            mimicBrown.d(1.0f);
            mimicBlue.d(1.0f);
            mimicRed.d(1.0f);
            mimicGold.d(1.0f);
        }
        else if (stageType == 'L') {
            setupInfoPanel();

            // itemCountLabel is created in its own check, while the enhance and hero pieces are
            // all keyed on enhanceIcon.
            if(itemCountLabel == null) {
                itemCountLabel = new i("", UiHelper.getInfoStyle());
                itemCountLabel.e(8);
                itemCountLabel.c(100.0f, 38.0f);
            }

            if(enhanceIcon == null) {
                enhanceIcon = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("icon").b("enhanceStone"));
                enhanceCount = new i("", UiHelper.getInfoStyle());
                enhanceCount.e(8);
                enhanceCount.c(100.0f, 38.0f);

                heroIcon = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("icon").b("heroItem"));
                heroCount = new i("", UiHelper.getInfoStyle());
                heroCount.e(8);
                heroCount.c(100.0f, 38.0f);
            }

            // The titles are written back because a previous 'P' setup replaces them with score
            // titles.
            killTitle.a((CharSequence) UiHelper.translate("other.monsterKill"));
            maxKillTitle.a((CharSequence) UiHelper.translate("other.max.monsterKill"));
            // lastKillCount and bonusScore start at 0, so the first draw with a nonzero M_lava
            // stat computes the rewards; while the stat stays 0, the labels keep "X 0".
            lastKillCount = 0;
            bonusScore = 0;

            killCount.a((CharSequence) (Integer.toString(lastKillCount) + " KILL"));
            killCount.a(b_2.e);
            itemCountLabel.a((CharSequence) "X 0");
            enhanceCount.a((CharSequence) "X 0");
            heroCount.a((CharSequence) "X 0");

            // The record key uses the raw stage number, not stageIndex, so stage 3 reads L_3. With
            // no record, recordKills stays 0 and the max text reads "0 KILL".
            String tempKey = "L_" + stage;
            String[] tempScore = com.zalnerex.dh.game.atap.audio.GameState.getInstance().getDungeonRecord(tempKey);
            recordKills = 0;
            if(tempScore != null) {
                // Only the first element of the stored record is used, as the kill count.
                recordKills = UiHelper.parseInt(tempScore[0]);
            }
            maxKillCount.a((CharSequence) (Integer.toString(recordKills) + " KILL"));
            maxKillCount.a(b_2.e);

        }
        else if (stageType == 'D') {
            // setupSkullIcon also creates defenceLabel, which is then set to "0" and given
            // h(1.0f).
            setupSkullIcon();
            defenceLabel.a((CharSequence) "0");
            defenceLabel.h(1.0f);

        }
        else if (stageType == 'P') {
            setupInfoPanel();
            // The shared kill labels are relabelled as the current and best score for this mode.
            killTitle.a((CharSequence) UiHelper.translate("other.score"));
            maxKillTitle.a((CharSequence) UiHelper.translate("other.score.best"));

            // Double.parseDouble throws if the stored bossScore text is not a number, and this
            // happens before the pulse state below is reset.
            lastBossScore = Double.parseDouble(com.zalnerex.dh.game.atap.audio.GameDataStore.getInstance().getString("bossScore"));

            animating = false;
            animatingUp = false;
            animTimer = 0.0f;

            // Restores killCount's pulsed value, which a(float) writes with h and reads with T, to
            // its resting 1.0.
            killCount.h(1.0f);

            killCount.a(b_2.e);
            killCount.a((CharSequence) "0 Score");
            maxKillCount.a((CharSequence) (UiHelper.formatShort(lastBossScore) + " Score"));

            phoenixLevel.a((CharSequence) "Lv 1");
            phoenixCount.a((CharSequence) "X 0");

            killCount.a(b_2.y);
            // maxKillCount receives b_2.t, the same value the draw method gives killCount once the
            // stored best is passed.
            maxKillCount.a(b_2.t);

            // mimicCount1 caches the phoenix item count in this mode. Because it starts at 0, the
            // labels stay "Lv 1" and "X 0" until M_phoenixItem becomes nonzero.
            mimicCount1 = 0;
        }
        else if (stageType == 'F' || stageType == 'I') {
            setupBoss();
            // Same parse as in the 'P' branch, so a non-numeric stored score throws here too.
            lastBossScore = Double.parseDouble(com.zalnerex.dh.game.atap.audio.GameDataStore.getInstance().getString("bossScore"));

            animating = false;
            animatingUp = false;
            animTimer = 0.0f;

            scoreLabel.h(1.0f);
        }
    }

    /**
     * Advances the pulse that belongs to the current type. Every pulse adds its accumulated timer,
     * not delta, on each call, so the step grows. With delta 0.016, a mimic value goes 1.016,
     * 1.048, 1.096, 1.16, 1.24 and 1.336, passing 1.3 on the sixth call. The timer is not reset,
     * so the value then falls 1.224, 1.096 and 0.952, where it is clamped to 1.0 and the pulse
     * stops.
     */
    @Override
    public void a(float delta) {
        super.a(delta);

        if(stageType == 'T') {
            // Pulses 2 to 4 below repeat this block for the other mimics with their own flags and
            // timers. While the growing flag is false, the value is still rising.
            if (mimicPulse1) {
                // While UiHelper.isLoading is true, the timer is frozen but still applied. A pulse
                // that has not yet accumulated time stays put, and one in progress keeps moving by
                // the frozen step.
                if(!UiHelper.isLoading) mimicTimer1 += delta;
                if (!mimicGrowing1) {
                    mimicBrown.d(mimicBrown.n() + mimicTimer1);
                    if (mimicBrown.n() >= 1.3f) {
                        mimicGrowing1 = true;
                    }
                } else {
                    mimicBrown.d(mimicBrown.n() - mimicTimer1);
                    if (mimicBrown.n() <= 1.0f) {
                        mimicBrown.d(1.0f);
                        mimicPulse1 = false;
                    }

                }
            }
            if (mimicPulse2) {
                if(!UiHelper.isLoading) mimicTimer2 += delta;
                if (!mimicGrowing2) {
                    mimicBlue.d(mimicBlue.n() + mimicTimer2);
                    if (mimicBlue.n() >= 1.3f) {
                        mimicGrowing2 = true;
                    }
                } else {
                    mimicBlue.d(mimicBlue.n() - mimicTimer2);
                    if (mimicBlue.n() <= 1.0f) {
                        mimicBlue.d(1.0f);
                        mimicPulse2 = false;
                    }

                }
            }
            if (mimicPulse3) {
                if(!UiHelper.isLoading) mimicTimer3 += delta;
                if (!mimicGrowing3) {
                    mimicRed.d(mimicRed.n() + mimicTimer3);
                    if (mimicRed.n() >= 1.3f) {
                        mimicGrowing3 = true;
                    }
                } else {
                    mimicRed.d(mimicRed.n() - mimicTimer3);
                    if (mimicRed.n() <= 1.0f) {
                        mimicRed.d(1.0f);
                        mimicPulse3 = false;
                    }

                }
            }
            if (mimicPulse4) {
                if(!UiHelper.isLoading) mimicTimer4 += delta;
                if (!mimicGrowing4) {
                    mimicGold.d(mimicGold.n() + mimicTimer4);
                    if (mimicGold.n() >= 1.3f) {
                        mimicGrowing4 = true;
                    }
                } else {
                    mimicGold.d(mimicGold.n() - mimicTimer4);
                    if (mimicGold.n() <= 1.0f) {
                        mimicGold.d(1.0f);
                        mimicPulse4 = false;
                    }
                }
            }
        } else if(stageType == 'D') {
            if (animating) {
                if(!UiHelper.isLoading) animTimer += delta;

                if (!animatingUp) {
                    // Follows the same accumulate-and-add scheme as the mimic pulses with the same
                    // 1.3 peak, reading the value through A() and writing it with d().
                    skullIcon.d(skullIcon.A() + animTimer);
                    if (skullIcon.A() >= 1.3f) {
                        animatingUp = true;
                    }
                } else {
                    skullIcon.d(skullIcon.A() - animTimer);
                    if (skullIcon.A() <= 1.0f) {
                        skullIcon.d(1.0f);
                        animating = false;
                    }
                }
            }

        } else if(stageType == 'F' || stageType == 'I') {
            if (animating) {
                if(!UiHelper.isLoading) animTimer += delta;
                if (!animatingUp) {
                    // Unlike 'T' and 'D', the rise adds half the timer and the timer restarts at 0
                    // at the peak, so the fall begins with small steps. With delta 0.016 the rise
                    // goes 1.008, 1.024, 1.048 and reaches 1.36 on the ninth call.
                    scoreLabel.h(scoreLabel.T() + animTimer / 2.0f);
                    if (scoreLabel.T() >= 1.3f) {
                        animatingUp = true;
                        animTimer = 0.0f;
                    }
                } else {
                    scoreLabel.h(scoreLabel.T() - animTimer);
                    if (scoreLabel.T() <= 1.0f) {
                        scoreLabel.h(1.0f);
                        animating = false;
                    }
                }
            }
        } else if(stageType == 'P') {
            if (animating) {
                if(!UiHelper.isLoading) animTimer += delta;
                if (!animatingUp) {
                    // The 'P' rise adds a fifth of the timer and peaks at 1.2 instead of 1.3, then
                    // restarts the timer for the fall as 'F'/'I' does.
                    killCount.h(killCount.T() + animTimer / 5.0f);
                    if (killCount.T() >= 1.2f) {
                        animatingUp = true;
                        animTimer = 0.0f;
                    }
                } else {
                    killCount.h(killCount.T() - animTimer);
                    if (killCount.T() <= 1.0f) {
                        killCount.h(1.0f);
                        animating = false;
                    }
                }
            }
        }
    }

    /**
     * Draws the layout for stageType and, in the polling modes, reads GameState statistics. In the
     * 'T', 'D' and 'L' layouts the pieces are drawn before the statistic is polled, so a changed
     * count shows from the next draw, while the pulse it starts is advanced by a(float).
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        if (stageType == 'A' || stageType == 'C') {
            // Step 1 puts the marker at the bar start. Step 2 fills 110 and moves the marker
            // there, and step 3 fills 220 with no marker and adds the boss title icon. Markers sit
            // 20 left of and 14 below their step point (7.5 - 21.5).
            batch.a(barBack, G(), H(), F(), s());

            // advance has no upper bound. Past step 3 only the background, icons and end node
            // are drawn, with no marker or fill.
            if(stageStep == 1) {
                batch.a(stageMarker, G() - 20, H() + 7.5f - 21.5f);
            } else if(stageStep == 2) {
                batch.a(barFront, G(), H(), 110, s());
                batch.a(stageMarker, G() + 110 - 20, H() + 7.5f - 21.5f);
            } else if(stageStep == 3) {
                batch.a(barFront, G(), H(), 220, s());
            }

            batch.a(stageStartIcon, G() - 15, H() + 7.5f - 16.5f);
            batch.a(stageEndIcon, G() + 110 - 15, H() + 7.5f - 16.5f);
            batch.a(stageNodeC, G() + 220 - 28, H() + 7.5f - 22f);

            if(stageStep == 3) { batch.a(bossTitleIcon, G() + 220 - 41, H() + 7.5f - 32.5f);}
        }
        else if (stageType == 'T') {
            // The 'T' bar is drawn 1 above H() and 2 shorter. Its step points are 0, 70, F()/2,
            // F()-70 and F(), but the fill widths are fixed at 70, 140 and 210, so the fill ends
            // meet the step-3 and step-4 points only when F() is 280.
            batch.a(barBack, G(), H() + 1, F(), s() - 2);

            if(stageStep == 1) {
                batch.a(stageMarker, G() - 20, H() + 7.5f - 21.5f);
            } else if(stageStep == 2) {
                batch.a(barFront, G(), H() + 1, 70, s() - 2);
                batch.a(stageMarker, G() + 70 - 20, H() + 7.5f - 21.5f);
            } else if(stageStep == 3) {
                batch.a(barFront, G(), H() + 1, 140, s() - 2);
                batch.a(stageMarker, G() + F() / 2 - 20, H() + 7.5f - 21.5f);
            } else if(stageStep == 4) {
                batch.a(barFront, G(), H() + 1, 210, s() - 2);
                batch.a(stageMarker, G() + F() - 70 - 20, H() + 7.5f - 21.5f);
            } else if(stageStep == 5) {
                batch.a(barFront, G(), H() + 1, F(), s() - 2);
                batch.a(stageMarker, G() + F() - 20, H() + 7.5f - 21.5f);
            }

            batch.a(stageStartIcon, G() - 15, H() + 7.5f - 16.5f);
            batch.a(stageEndIcon, G() + 70 - 15, H() + 7.5f - 16.5f);
            batch.a(stageNodeA, G() + F() / 2 - 15, H() + 7.5f - 16.5f);
            batch.a(stageNodeB, G() + F() - 70 - 15, H() + 7.5f - 16.5f);
            batch.a(stagePointIcon, G() + F() - 15, H() + 7.5f - 16.5f);

            // The four mimics are spaced 70 apart, starting 135 left of G() + F()/2 and 70 below
            // H(). Their positions are set on every draw, so they follow the bar.
            mimicBrown.b(G() + (F() / 2 - 135), H() - 70);
            mimicBlue.b(G() + (F() / 2 - 65), H() - 70);
            mimicRed.b(G() + (F() / 2 + 5), H() - 70);
            mimicGold.b(G() + (F() / 2 + 75), H() - 70);

            // Each label takes its mimic's q() and r() values, 20 lower, so this must run after
            // the mimic positions above.
            mimicCount1Label.b(mimicBrown.q(), mimicBrown.r() - 20);
            mimicCount2Label.b(mimicBlue.q(), mimicBlue.r() - 20);
            mimicCount3Label.b(mimicRed.q(), mimicRed.r() - 20);
            mimicCount4Label.b(mimicGold.q(), mimicGold.r() - 20);

            mimicBrown.a(batch);
            mimicBlue.a(batch);
            mimicRed.a(batch);
            mimicGold.a(batch);

            mimicCount1Label.a(batch, parentAlpha);
            mimicCount2Label.a(batch, parentAlpha);
            mimicCount3Label.a(batch, parentAlpha);
            mimicCount4Label.a(batch, parentAlpha);

            // The stats are cast to int. Any difference from the cached count, including a
            // decrease, refreshes the label and restarts that mimic's pulse from 1.0, even
            // mid-pulse.
            int test1 = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_mimic1");
            int test2 = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_mimic2");
            int test3 = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_mimic3");
            int test4 = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_mimic4");

            if(mimicCount1 != test1) {
                mimicCount1 = test1;
                mimicCount1Label.a((CharSequence) ("X " + mimicCount1));

                mimicPulse1 = true;
                mimicGrowing1 = false;
                mimicTimer1 = 0.0f;
                mimicBrown.d(1.0f);
            }

            if(mimicCount2 != test2) {
                mimicCount2 = test2;
                mimicCount2Label.a((CharSequence) ("X " + mimicCount2));

                mimicPulse2 = true;
                mimicGrowing2 = false;
                mimicTimer2 = 0.0f;
                mimicBlue.d(1.0f);
            }
            if(mimicCount3 != test3) {
                mimicCount3 = test3;
                mimicCount3Label.a((CharSequence) ("X " + mimicCount3));

                mimicPulse3 = true;
                mimicGrowing3 = false;
                mimicTimer3 = 0.0f;
                mimicRed.d(1.0f);
            }
            if(mimicCount4 != test4) {
                mimicCount4 = test4;
                mimicCount4Label.a((CharSequence) ("X " + mimicCount4));

                mimicPulse4 = true;
                mimicGrowing4 = false;
                mimicTimer4 = 0.0f;
                mimicGold.d(1.0f);
            }

        }
        else if (stageType == 'D') {
            skullIcon.b(G() +(F()/2 - 20), H() - 5);
            defenceLabel.b(skullIcon.G() - 5, H() - 31);

            skullIcon.a(batch, parentAlpha);
            defenceLabel.a(batch, parentAlpha);

            // In this mode lastKillCount holds the defence stat. A change sets the label through
            // f(...) and restarts the skull pulse from 1.0.
            int test = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_defence");

            if(lastKillCount != test) {
                lastKillCount = test;
                defenceLabel.f(lastKillCount);

                animating = true;
                animatingUp = false;
                animTimer = 0.0f;
                skullIcon.d(1.0f);

            }
        }
        else if (stageType == 'L') {
            batch.a(dividerLine, G(), H() + s() - 7, F(), 5);
            batch.a(dividerLine, G(), H() + 1, F(), 5);

            killTitle.b(G() + 25, H() + 85);
            maxKillTitle.b(G() + 25, H() + 30);

            killCount.b(G() + 265, H() + 100);
            maxKillCount.b(G() + 265, H() + 45);

            // The item icons and counts use fixed x positions from 400 to 600 instead of offsets
            // from G(), while their y follows H().
            itemIcon.b(400, H() + 80);
            itemCountLabel.b(450, H() + 80);

            enhanceIcon.b(550, H() + 80);
            enhanceCount.b(600, H() + 80);

            heroIcon.b(400, H() + 30);
            heroCount.b(450, H() + 30);

            // The panel backs are placed from killTitle.H() and maxKillTitle.H(), set just above,
            // so the titles must be positioned first.
            batch.a(panelBack, G() + 5, killTitle.H() - 5, 340, 50);
            batch.a(panelBack, G() + 5, maxKillTitle.H() - 5, 340, 50);

            killTitle.a(batch, parentAlpha);
            maxKillTitle.a(batch, parentAlpha);

            killCount.a(batch, parentAlpha);
            maxKillCount.a(batch, parentAlpha);

            itemIcon.a(batch, parentAlpha);
            itemCountLabel.a(batch, parentAlpha);

            enhanceIcon.a(batch);
            enhanceCount.a(batch, parentAlpha);
            heroIcon.a(batch);
            heroCount.a(batch, parentAlpha);

            // Rewards are recomputed only when M_lava changes. The fire and enhance totals are the
            // stage's per-kill base times the kills; for example, base 5 at 12 kills gives 60.
            // stageIndex must lie within the reward arrays, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            int test = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_lava");
            if(lastKillCount != test) {
                lastKillCount = test;
                killCount.a((CharSequence) (lastKillCount + " KILL"));

                int stageItemBase = com.zalnerex.dh.game.atap.audio.GameState.getInstance().getLavaFireStoneRewards()[stageIndex];
                int stageRockBase = com.zalnerex.dh.game.atap.audio.GameState.getInstance().getLavaEnhanceStoneRewards()[stageIndex];
                int itemReward = stageItemBase * lastKillCount;
                int rockReward = stageRockBase * lastKillCount;

                // Fires only when a positive record exists, and zeroing recordKills makes it fire
                // at most once per setup.
                if(lastKillCount > recordKills) {
                    if(recordKills > 0) {
                        recordKills = 0;
                        killCount.a(b_2.t);
                    }
                }

                // hero item reward is granted per full ten kills
                if(lastKillCount % 10 == 0 && lastKillCount > 0) {
                    int rewardScore = com.zalnerex.dh.game.atap.audio.GameState.getInstance().getLavaHeroItemRewards()[stageIndex];
                    // The loop counts the multiples of ten up to lastKillCount, which equals
                    // lastKillCount / 10. At 30 kills totalTens is 3, so bonusScore is three times
                    // the stage's hero reward.
                    int totalTens = 0;
                    for(int i = 1; i <= lastKillCount; i++) {
                        if(i % 10 == 0) totalTens++;
                    }
                    bonusScore = rewardScore * totalTens;
                }

                itemCountLabel.a((CharSequence) ("X " + UiHelper.formatCompact((double) itemReward, 6)));
                enhanceCount.a((CharSequence) ("X " + UiHelper.formatCompact((double) rockReward, 6)));
                heroCount.a((CharSequence) ("X " + UiHelper.formatCompact((double) bonusScore, 6)));
            }
        }
        else if (stageType == 'P') {
            // The 'P' panel keeps the 'L' dividers and title positions, adds a second column at
            // G() + 385 for the phoenix level and item, and moves the values to G() + 280.
            batch.a(dividerLine, G(), H() + s() - 7, F(), 5);
            batch.a(dividerLine, G(), H() + 1, F(), 5);

            killTitle.b(G() + 25, H() + 85);
            maxKillTitle.b(G() + 25, H() + 30);

            phoenixLevelTitle.b(G() + 385, H() + 85);
            phoenixTitle.b(G() + 385, H() + 30);

            killCount.b(G() + 280, H() + 100);
            maxKillCount.b(G() + 280, H() + 45);

            phoenixLevel.b(G() + 635, H() + 100);
            phoenixCount.b(G() + 635, H() + 45);

            itemIcon.b(588, H() + 28);

            batch.a(panelBack, G() + 5, killTitle.H() - 5, 350, 50);
            batch.a(panelBack, G() + 5, maxKillTitle.H() - 5, 350, 50);
            batch.a(panelBack, G() + 365, phoenixLevelTitle.H() - 5, 350, 50);
            batch.a(panelBack, G() + 365, maxKillTitle.H() - 5, 350, 50);

            killTitle.a(batch, parentAlpha);
            maxKillTitle.a(batch, parentAlpha);
            phoenixLevelTitle.a(batch, parentAlpha);
            phoenixTitle.a(batch, parentAlpha);

            killCount.a(batch, parentAlpha);
            maxKillCount.a(batch, parentAlpha);

            phoenixLevel.a(batch, parentAlpha);
            phoenixCount.a(batch, parentAlpha);

            itemIcon.a(batch, parentAlpha);

            // The live score text is rewritten on every draw. The phoenix texts change only when
            // M_phoenixItem differs from mimicCount1.
            double tempScore = com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_bossScore");
            killCount.a((CharSequence) (UiHelper.formatShort(tempScore) + " Score"));

            int tempItem = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_phoenixItem");
            if(mimicCount1 != tempItem) {
                mimicCount1 = tempItem;
                int tempLevel = (int)com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_phoenixLevel");
                phoenixLevel.a((CharSequence) ("Lv " + tempLevel));
                phoenixCount.a((CharSequence) ("X " + mimicCount1));
            }

            // Once the live score passes the stored best, this starts the 'P' pulse and applies
            // b_2.t; lastBossScore is then 0, so it runs only once.
            if(lastBossScore > 0) {
                if(tempScore > lastBossScore) {
                    this.lastBossScore = 0;
                    this.animating = true;
                    killCount.a(b_2.t);
                }
            }
        }
        else if(stageType == 'F' || stageType == 'I') {
            // 'I' places the icon and text lower and formats with formatCompact and 7, while 'F'
            // draws bossBackground behind them and uses formatShort. The text is rewritten on
            // every draw.
            double temp = com.zalnerex.dh.game.atap.audio.GameState.getInstance().getStat("M_bossScore");
            if(stageType == 'I') {
                scoreIcon.b(G() + 110, H() + 9);
                scoreLabel.b(G(), H() - 10);
                scoreLabel.a((CharSequence) UiHelper.formatCompact(temp, 7));

            } else {
                scoreIcon.b(G() + 110, H() + 35);
                scoreLabel.b(G(), H() + 14);
                batch.a(bossBackground, G(), H(), F(), s());
                scoreLabel.a((CharSequence) UiHelper.formatShort(temp));
            }

            // Same one-time check as in 'P', but it pulses scoreLabel.
            if(lastBossScore > 0) {
                if(temp > lastBossScore) {
                    this.lastBossScore = 0;
                    this.animating = true;
                    scoreLabel.a(b_2.t);
                }
            }

            scoreIcon.a(batch, parentAlpha);
            scoreLabel.a(batch, parentAlpha);

        }
    }
}
