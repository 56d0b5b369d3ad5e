/*
 * Animates a flying fairy that shuttles between a left and a right band of the screen, pausing at
 * each stop, and can play a taunt that pays a reward. The constructor loads all six frame
 * sequences from the "fairy" atlas once. Each setup call resets the per-flight state and picks the
 * first target. The draw override then advances the shared clocks and runs a state machine on
 * animState: 'W' moves toward target, 'I' waits idleDuration, and 'R' plays the taunt and
 * firework, then pays. Once elapsed reaches maxElapsed the fairy heads past an edge and calls M()
 * on arrival.
 */
package com.zalnerex.dh.game.atap.actor;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class Fairy extends Creature {
    /**
     * Scratch vectors that moveTowardTarget overwrites on each call instead of allocating new
     * ones; only target keeps its value between calls, set by pickNewTarget.
     */
    private q position2 = new q();
    private q velocity = new q();
    private q steer = new q();
    private q desired = new q();
    private q target = new q();
    private float elapsed = 0.0f;
    private float maxElapsed = 10.0f;
    private float bonusTime = 0.0f;
    /**
     * Despite its name, true means the fairy is leaving: targets then lie past a screen edge, and
     * moveTowardTarget calls M() instead of choosing another target.
     */
    private boolean reachedTarget = false;
    private boolean rewardGiven = false;
    private boolean bonusReady = false;
    /**
     * Separate clock for the firework, which advances only once the taunt reaches frame 3.
     */
    float tauntTime = 0.0f;
    public boolean bonusUsed = false;
    /** Set by MainScreen when the player taps this fairy, so a fairy counts once; setup clears it. */
    public boolean touched = false;
    private String fairyType = "fairy";
    float targetX = 0.0f;
    public a_2<o> idleAnim;
    public a_2<o> moveAnim;
    public a_2<o> altIdleAnim;
    public a_2<o> altMoveAnim;
    public a_2<o> tauntAnim;
    public a_2<o> fireworkAnim;

    public Fairy() {
        a("fairy");
        // Set before any animation is built, because each animation takes its frame time as a
        // float when constructed; changing these fields later does not retime the animations.
        idleFrameTime = 0.04f;
        moveFrameTime = 0.035f;

        n atlas = UiHelper.loadAtlasByName("fairy");

        o[] fairyFrames = new o[12];
        for (int idx = 0; idx < fairyFrames.length; idx++) {
            fairyFrames[idx] = atlas.a("Idle", idx);
            if (idx == 0) {
                c(fairyFrames[idx].b(), fairyFrames[idx].a());
            }
        }
        idleAnim = new a_2<>(idleFrameTime, fairyFrames);
        idleAnim.a(a_2.b_2.LOOP);

        o[] moveFrames = new o[12];
        for (int idx = 0; idx < moveFrames.length; idx++) {
            moveFrames[idx] = atlas.a("Moving Forward", idx);
        }
        moveAnim = new a_2<>(moveFrameTime, moveFrames);
        moveAnim.a(a_2.b_2.LOOP);

        o[] altFrames = new o[12];
        for (int idx = 0; idx < altFrames.length; idx++) {
            altFrames[idx] = atlas.a("2Idle", idx);
            if (idx == 0) {
                c(altFrames[idx].b(), altFrames[idx].a());
            }
        }
        altIdleAnim = new a_2<>(idleFrameTime, altFrames);
        altIdleAnim.a(a_2.b_2.LOOP);

        o[] altMoveFrames = new o[12];
        for (int idx = 0; idx < altMoveFrames.length; idx++) {
            altMoveFrames[idx] = atlas.a("2Moving Forward", idx);
        }
        altMoveAnim = new a_2<>(moveFrameTime, altMoveFrames);
        altMoveAnim.a(a_2.b_2.LOOP);

        o[] tauntFrames = new o[18];
        for (int idx = 0; idx < tauntFrames.length; idx++) {
            tauntFrames[idx] = atlas.a("Taunt", idx);
        }
        // Unlike the four movement sequences, the taunt and firework are not set to LOOP; the 'R'
        // branch relies on c(animTime) turning true to end the taunt and pay the reward.
        tauntAnim = new a_2<>(0.035f, tauntFrames);

        o[] firework = new o[9];
        for (int idx = 0; idx < firework.length; idx++) {
            firework[idx] = atlas.a("firework_2", idx + 1);
        }
        fireworkAnim = new a_2<>(0.035f, firework);

        position.c(50f, 50f);
    }

    public com.badlogic.gdx.math.o updateBounds() {
        position.b((G() + F() / 2f) - 25f, H() + 10f);
        return position;
    }

    /**
     * The step is scaled by width * delta, so the width of 150 set by setup also governs how far
     * the fairy moves per frame. While position2.a(target) exceeds steer.d(), the fairy is moved
     * by steer. Once it no longer does, a leaving fairy calls M(), and any other fairy switches to
     * 'I' and picks its next target, so every stop is followed by an idle pause.
     */
    public void moveTowardTarget() {
        position2.a(G(), H());

        desired.d(target);
        desired.e(position2);
        desired.e();

        velocity.d(desired);
        velocity.a_7(width * delta);

        steer.d(velocity);

        if (position2.a(target) > steer.d()) {
            position2.a_6(steer);
            b(position2.c, position2.d);
        } else if (reachedTarget) {
            M();
        } else {
            animState = 'I';
            pickNewTarget();
        }
    }

    /**
     * Restarts both clocks so the taunt and firework play from their first frame. rewardGiven is
     * not cleared here, so a second taunt after a paid reward plays but pays nothing.
     */
    public void startTaunt() {
        animTime = 0f;
        tauntTime = 0f;
        animState = 'R';
    }

    /**
     * Flips facingLeft and aims at the opposite band. When facingLeft becomes false, x is drawn
     * from 20 to 70. Otherwise it is drawn from designWidth - 160 to designWidth - 100, and y
     * always comes from 460 to 820. Once leaving, x is -100 or designWidth + 10 instead. Example:
     * elapsed 12, maxElapsed 11 and facingLeft true give facingLeft false and targetX -100.
     */
    public void pickNewTarget() {
        idleTime = 0f;
        animTime = 0f;
        if (elapsed >= maxElapsed) {
            reachedTarget = true;
        }
        if (facingLeft) {
            facingLeft = false;
            targetX = reachedTarget ? -100f : h.a(20, 70);
        } else {
            facingLeft = true;
            targetX = reachedTarget ? GameAssets.designWidth + 10 : h.a(
                    GameAssets.designWidth - 160,
                    GameAssets.designWidth - 100
            );
        }
        float targetY = h.a(460, 820);
        target.a(targetX, targetY);
    }

    /**
     * Must run before a reused fairy flies again. It resets the per-flight flags and clocks and
     * sets facingLeft to false, so the final pickNewTarget flips it to true and sends the first
     * leg to the right band.
     */
    public void setup(String fairyName, String roleName, float x, float y) {
        a(fairyName);
        fairyType = fairyName;
        b(x, y);
        width = 150f;
        idleDuration = h.c(1.0f, 1.5f);
        maxElapsed = h.c(10.0f, 15.0f);
        elapsed = 0f;
        animState = 'W';
        reachedTarget = false;
        rewardGiven = false;
        bonusReady = false;
        facingLeft = false;
        bonusUsed = false;
        touched = false;

        // Only the plain "fairy" type can get the automatic bonus taunt. The value passed to
        // rollChance is the upgrade value plus the cuj stat, divided by 10; for example, 20 and 5
        // give 2.5. The au7 row needs at least four entries, since indices 1 and 3 are read.
        if (fairyName.equals("fairy")) {
            String[] otherState = GameState.getInstance().getRow("au7");
            boolean critical = UiHelper.rollChance(
                    ((float) UiHelper.calcUpgradeValue("auj", "artifact2", UiHelper.parseInt(otherState[1]), 0f, UiHelper.parseFloat(otherState[3]), 0f)
                            + (float) GameState.getInstance().getStat("cuj")) / 10.0f
            );
            if (critical) {
                bonusReady = true;
                bonusTime = h.c(1.4f, 1.7f);
            }
        }

        pickNewTarget();
    }

    /**
     * Order matters each frame: clocks advance, position is refreshed, the bonus check may switch
     * to 'R', and only then is the current state drawn and stepped.
     */
    @Override
    public void a(b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        // Clocks freeze while UiHelper.isLoading is set, so no timer runs out during loading.
        if (!UiHelper.isLoading) {
            animTime += delta;
            elapsed += delta;
        }

        updateBounds();

        // Bonus taunt, at most once per setup: bonusUsed and rewardGiven block repeats, and the
        // check waits while a taunt is already playing. Quest progress is added now; the reward is
        // paid only when the taunt ends.
        if (bonusReady && !bonusUsed && !rewardGiven && elapsed >= bonusTime && animState != 'R' && !bonusUsed
                && !rewardGiven) {
            bonusReady = false;
            bonusUsed = true;
            GameState.getInstance().addQuestProgress("QB8", 1.0f, "QD8", 1.0f);
            SoundManager.getInstance().playSound("touchSkill");
            startTaunt();
        }

        switch (animState) {
            case 'I':
                if (!UiHelper.isLoading) {
                    idleTime += delta;
                }
                // The "fairyAds" type uses the "Idle" frames; every other type, including the
                // default "fairy", uses the "2Idle" set.
                if (fairyType.equals("fairyAds")) {
                    batch.a(
                            idleAnim.a(animTime, true),
                            facingLeft ? G() : G() + F(),
                            H(),
                            facingLeft ? F() : -F(),
                            s()
                    );
                } else {
                    batch.a(
                            altIdleAnim.a(animTime, true),
                            facingLeft ? G() : G() + F(),
                            H(),
                            facingLeft ? F() : -F(),
                            s()
                    );
                }
                // The target was already chosen on arrival, so the fairy simply resumes 'W'; later
                // pauses use h.c(0.5, 1.0) instead of setup's bounds.
                if (idleTime >= idleDuration) {
                    animState = 'W';
                    animTime = 0f;
                    idleDuration = h.c(0.5f, 1.0f);
                }
                break;
            case 'R':
                // The firework is drawn 30 to the right of G() when facing left and 40 to the left
                // of G() otherwise.
                if (!tauntAnim.c(animTime)) {
                    batch.a(
                            tauntAnim.a(animTime, true),
                            facingLeft ? G() : G() + F(),
                            H(),
                            facingLeft ? F() : -F(),
                            s()
                    );
                    if (tauntAnim.b(animTime) >= 3) {
                        if (!UiHelper.isLoading) {
                            tauntTime += delta;
                        }
                        if (!fireworkAnim.c(tauntTime)) {
                            if (facingLeft) {
                                batch.a(
                                        fireworkAnim.a(tauntTime),
                                        (G() + 30f),
                                        (H() + 10f)
                                );
                            } else {
                                batch.a(
                                        fireworkAnim.a(tauntTime),
                                        (G() - 40f),
                                        (H() + 10f)
                                );
                            }
                        }
                    }
                } else if (!rewardGiven) {
                    rewardGiven = true;
                    String rewardType;
                    if (UiHelper.rollChance(3.0f)) {
                        rewardType = "gem";
                    } else if (UiHelper.rollChance(1.0f)) {
                        rewardType = "gold";
                    } else {
                        String[] rewardTypes = UiHelper.rewardTypes;
                        rewardType = rewardTypes[h.c(rewardTypes.length - 1)];
                    }
                    double amount = UiHelper.calcFairyReward(rewardType, "fairy", 100);
                    // A failure while paying or showing is printed and swallowed; since
                    // rewardGiven is already true, it is not retried.
                    try {
                        UiHelper.giveReward(rewardType, amount);
                        GameState.getInstance().showReward(
                                UiHelper.translate("other.reward.fairy"),
                                rewardType,
                                UiHelper.formatShort(amount),
                                this
                        );
                        SoundManager.getInstance().playSound("btnClick1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 'W':
                if (fairyType.equals("fairyAds")) {
                    batch.a(
                            moveAnim.a(animTime, true),
                            facingLeft ? G() : G() + F(),
                            H(),
                            facingLeft ? F() : -F(),
                            s()
                    );
                } else {
                    batch.a(
                            altMoveAnim.a(animTime, true),
                            facingLeft ? G() : G() + F(),
                            H(),
                            facingLeft ? F() : -F(),
                            s()
                    );
                }
                // Movement pauses during loading like the clocks; moveTowardTarget may itself
                // switch the state to 'I' or call M().
                if (!UiHelper.isLoading) {
                    moveTowardTarget();
                }
                break;
        }
    }
}
