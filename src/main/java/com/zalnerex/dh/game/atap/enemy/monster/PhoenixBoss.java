/*
 * Runs a boss that setup places in state R. drawHit plays a rise animation once and then moves the
 * boss to idle with an explosion. updateIdle acts every idleDuration seconds: after attackLimit
 * idle periods it sets animState to A and draws a new random limit, and otherwise it may start an
 * explosion. drawSkill plays a flapping animation and, at frame attackFrameCount, calls
 * onSkillEnd, which starts a flame. drawEffects advances and draws the explosion and flame on
 * their own timers, and onTick adds two one-time bursts of PhoenixEffect actors once a flame is
 * active past 8 and 24 seconds.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.effect.PhoenixEffect;

public class PhoenixBoss extends Enemy {
    public Animation<TextureRegion> riseAnimation;
    Animation<TextureRegion> flameAnimation, explodeAnimation;
    /**
     * This attackCount hides the parent's field of the same name. updateIdle counts idle periods
     * with this one, while loadAnimations sizes the die frames with super.attackCount.
     */
    int attackLimit = 1, attackCount = 0;
    boolean flameActive = false, explodeActive = false;
    /**
     * flameTime and explodeTime advance only in drawEffects; elapsedTime counts every tick from
     * setup and decides when the bursts fire.
     */
    float flameTime = 0, explodeTime = 0, elapsedTime = 0;
    boolean firstBurstDone = false, secondBurstDone = false;
    PhoenixEffect burstEffectA = new PhoenixEffect();
    PhoenixEffect burstEffectB = new PhoenixEffect();
    PhoenixEffect burstEffectC = new PhoenixEffect();

    /**
     * Acts once each time idleTime reaches idleDuration, then resets idleTime. animTime is zeroed
     * on the switch to A so the next animation starts from its first frame.
     */
    @Override
    public void updateIdle() {
        if (idleTime >= idleDuration) {
            if (attackCount >= attackLimit) {
                attackLimit = MathUtils.random(2, 5);
                animState = 'A';
                resumeState = animState;
                animTime = 0;
                attackCount = 0;
            } else {
                // Otherwise a coin flip restarts the explosion in about half of the idle periods.
                if (MathUtils.randomBoolean()) {
                    explodeActive = true;
                    explodeTime = 0;
                }
            }
            // The increment follows the reset, so after a switch the count restarts at 1; with a
            // new limit of 3, two idle periods pass before the next switch.
            attackCount++;
            idleTime = 0;
        }
    }

    @Override
    public void onSkillEnd() {
        // Starts the flame from its first frame; drawEffects advances flameTime and clears
        // flameActive once the flame finishes.
        flameActive = true;
        flameTime = 0;
    }

    @Override
    public void setup(String anName, String kind, char dir, Hero hero) {
        super.setup(anName, kind, dir, hero);
        // Every timer and flag is cleared so a reused instance begins fresh. With a limit of 1 or
        // 2, the first switch to A comes in the second or third idle period of 1 s.
        animState = 'R';
        hpOffsetY = 30;
        barOffsetY = getHeight() - 70;
        attackLimit = MathUtils.random(1, 2);
        attackCount = 0;
        idleDuration = 1.0f;
        attackFrameCount = 5;
        flameActive = false;
        explodeActive = false;
        flameTime = 0;
        explodeTime = 0;
        skillPending = false;
        stunTimer = 0;
        elapsedTime = 0;
        firstBurstDone = false;
        secondBurstDone = false;
    }

    @Override
    public void loadAnimations(String anName) {
        super.loadAnimations(anName);
        // super.attackCount is set before the early return because the die array is sized from it.
        // Animations are built only once per instance.
        super.attackCount = 20;
        if (idleAnim != null) return;
        TextureAtlas phoenixAtlas = UiHelper.loadAtlas("monster/phoenix", "phoenix");
        int totalFrames = 20;
        TextureRegion[] frames = new TextureRegion[totalFrames];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = phoenixAtlas.a("__phoenix_idle_no_flaping", i);
        }
        // Idle loops 20 frames in 0.8 s, and the rise plays 18 frames in about 1.04 s.
        idleAnim = new Animation<>(0.04f, frames);
        int riseFrames = 18;
        TextureRegion[] riseA = new TextureRegion[riseFrames];
        for (int i = 0; i < riseA.length; i++) {
            riseA[i] = phoenixAtlas.a("__phoenix_phoenix_rise", i);
        }
        riseAnimation = new Animation<>(0.058f, riseA);
        TextureRegion[] flapFrames = new TextureRegion[10];
        for (int i = 0; i < flapFrames.length; i++) {
            flapFrames[i] = phoenixAtlas.a("__phoenix_idle_flaping", i);
        }
        skillAnim = new Animation<>(.05f, flapFrames);
        TextureRegion[] dieF = new TextureRegion[super.attackCount];
        for (int i = 0; i < dieF.length; i++) {
            dieF[i] = phoenixAtlas.a("__phoenix_die", i);
        }
        attackAnim = new Animation<>(.040f, dieF);
        // flame effect regions are numbered from 1
        TextureRegion[] flameF = new TextureRegion[16];
        for (int i = 0; i < flameF.length; i++) {
            flameF[i] = phoenixAtlas.a("flame_cross_multi_red", i + 1);
        }
        flameAnimation = new Animation<>(0.04f, flameF);
        TextureRegion[] explodeF = new TextureRegion[8];
        for (int i = 0; i < explodeF.length; i++) {
            explodeF[i] = phoenixAtlas.a("flame_explode", i + 1);
        }
        explodeAnimation = new Animation<>(0.07f, explodeF);
        spriteWidth = 350;
        spriteHeight = 377;
        position.c(100, 250);
        labelPos.c(position.b(), 40);
    }

    @Override
    public void drawIdle(Batch batch, float parentAlpha) {
        // Drawn shifted 70 right and 60 down and rotated 25 degrees about the actor origin.
        batch.draw(idleAnim.getKeyFrame(animTime, true), getX() + 70, getY() - 60, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 25);
    }

    @Override
    public void drawHit(Batch batch, float parentAlpha) {
        // The rise plays once. Because the frame is drawn before the finish check, the last frame
        // shows on the switching tick; idle then starts with a fresh idle timer and an explosion.
        batch.draw(riseAnimation.getKeyFrame(animTime), getX(), getY(), getWidth(), getHeight());
        if (!riseAnimation.isAnimationFinished(animTime)) return;
        animState = 'I';
        idleTime = 0;
        explodeActive = true;
        explodeTime = 0;
    }

    @Override
    public void onTick() {
        super.onTick();
        elapsedTime += delta;
        // Each burst fires once, on the first tick past its threshold during which a flame is
        // active; if no flame is running then, it waits for the next one.
        if (flameActive && !firstBurstDone && elapsedTime >= 8) {
            firstBurstDone = true;
            if (burstEffectA != null) {
                // Positions are offsets from the design size. The second burst places the same A
                // and B objects again and leaves C out.
                burstEffectA.setBounds(GameAssets.designWidth, GameAssets.designHeight + 100, 200, 450);
                if (UiHelper.mainStage != null) UiHelper.mainStage.b(burstEffectA);
                if (UiHelper.stageActors != null) UiHelper.stageActors.add(burstEffectA);
            }
            if (burstEffectB != null) {
                burstEffectB.setBounds(GameAssets.designWidth, GameAssets.designHeight + 400, 80, 520);
                if (UiHelper.mainStage != null) UiHelper.mainStage.b(burstEffectB);
                if (UiHelper.stageActors != null) UiHelper.stageActors.add(burstEffectB);
            }
            if (burstEffectC != null) {
                burstEffectC.setBounds(GameAssets.designWidth + 300, GameAssets.designHeight + 500, 400, 480);
                if (UiHelper.mainStage != null) UiHelper.mainStage.b(burstEffectC);
                if (UiHelper.stageActors != null) UiHelper.stageActors.add(burstEffectC);
            }
        }
        // This check is independent of the first, so both bursts can fire on the same tick if the
        // first waited past 24 s.
        if (flameActive && !secondBurstDone && elapsedTime >= 24) {
            secondBurstDone = true;
            if (burstEffectA != null) {
                burstEffectA.setBounds(GameAssets.designWidth + 100, GameAssets.designHeight + 200, 320, 450);
                if (UiHelper.mainStage != null) UiHelper.mainStage.b(burstEffectA);
                if (UiHelper.stageActors != null) UiHelper.stageActors.add(burstEffectA);
            }
            if (burstEffectB != null) {
                burstEffectB.setBounds(GameAssets.designWidth + 50, GameAssets.designHeight + 520, 70, 530);
                if (UiHelper.mainStage != null) UiHelper.mainStage.b(burstEffectB);
                if (UiHelper.stageActors != null) UiHelper.stageActors.add(burstEffectB);
            }
        }
    }

    @Override
    public void drawSkill(Batch batch, float parentAlpha) {
        if (skillAnim == null) return;
        batch.draw(skillAnim.getKeyFrame(animTime), getX() + 70, getY() - 30, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 25);
        // When the flap reaches frame attackFrameCount (5 from spawn), the flame starts once per flap
        // cycle. hitCountFlag stops it restarting on every frame and is cleared when the flap
        // finishes and the boss returns to idle.
        if (skillAnim.getKeyFrameIndex(animTime) >= attackFrameCount && !hitCountFlag) {
            hitCountFlag = true;
            onSkillEnd();
        } else {
            if (skillAnim.isAnimationFinished(animTime)) {
                hitCountFlag = false;
                animState = 'I';
            }
        }
    }

    @Override
    public void drawEffects(Batch batch, float parentAlpha) {
        if (explodeActive) {
            // The timers stand still while UiHelper.isLoading is set, and in debug mode they still
            // advance and finish without drawing.
            if (!UiHelper.isLoading) explodeTime += delta;
            if (!UiHelper.debugMode) {
                batch.draw(explodeAnimation.getKeyFrame(explodeTime), getX() + 10, getY() + 70);
            }
            // The explosion, 8 frames at 0.07 s, ends after 0.56 s and clears its own flag.
            if (explodeAnimation.isAnimationFinished(explodeTime)) explodeActive = false;
        }
        // Parent effects draw between the explosion and the flame, so the flame is layered on top.
        super.drawEffects(batch, parentAlpha);
        if (flameActive) {
            if (!UiHelper.isLoading) flameTime += delta;
            if (!UiHelper.debugMode) {
                batch.draw(flameAnimation.getKeyFrame(flameTime), getX() - 50, getY());
            }
            // The flame runs 16 frames at 0.04 s, 0.64 s in all, before clearing flameActive.
            if (flameAnimation.isAnimationFinished(flameTime)) flameActive = false;
        }
    }
}
