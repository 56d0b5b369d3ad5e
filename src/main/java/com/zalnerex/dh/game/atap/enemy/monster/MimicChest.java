/*
 * Provides an enemy drawn from the mimic atlas in one of several colour variants, chosen by the
 * animation name. loadAnimations builds the idle and awake animations once per name and caches
 * them in UiHelper.monsterAtlasCache. On every load with a changed name it picks the dead frame
 * again, then sizes and positions the actor from the idle art. setup applies fixed offsets and
 * timing after the parent setup, drawIdle loops the idle animation, drawWalk plays the awake
 * animation once, and drawAttack shows the still dead frame.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class MimicChest extends Enemy {
    /**
     * Still image drawn by drawAttack. It is kept per instance because the cache stores only the
     * idle and awake animations, so each load with a changed name must set it again.
     */
    TextureRegion deadFrame;

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setup(String anName, String kind, char dir, Hero hero) {
        super.setup(anName, kind, dir, hero);
        // These values replace whatever the parent setup assigned, so they hold for every mimic
        // variant; baseWidth copies width so both start at 5.
        skillPending = true;
        width = 5;
        baseWidth = width;
        barOffsetY = 100;
        rightOffset = 40;
        leftOffset = 40;
        hpOffsetY = 2;
        deathDelay = 0.3f;
        pushForce = 5;
    }

    @Override
    public void loadAnimations(String anName) {
        super.loadAnimations(anName);
        // When nameChanged is false nothing below runs, so the animations, deadFrame and size from
        // the previous load stay in place.
        if (!nameChanged) return;
        TextureAtlas monsterAtlas = UiHelper.loadAtlas("monster/mimic", "mimic");
        // The first load for a name builds both animations and caches them under idleName and
        // hitName plus the name; later loads take the else branch.
        if (UiHelper.monsterAtlasCache.get(idleName + anName) == null) {
            String idleRegionName = "__mimic_chest_brown_gold_mimic_idle";
            String awakeRegionName = "__mimic_chest_brown_gold_mimic_mad_awake";
            String deadRegionName = "__mimic_chest_brown_gold_chest_dead";
            // Names other than mimic1 to mimic4 keep the brown-gold regions set above.
            if (anName.equals("mimic1")) {
                idleRegionName = "__mimic_chest_brown_silver_mimic_idle";
                awakeRegionName = "__mimic_chest_brown_silver_mimic_mad_awake";
                deadRegionName = "__mimic_chest_brown_silver_chest_dead";
            } else if (anName.equals("mimic2")) {
                idleRegionName = "__mimic_chest_blue_mimic_idle";
                awakeRegionName = "__mimic_chest_blue_mimic_mad_awake";
                deadRegionName = "__mimic_chest_blue_chest_dead";
            } else if (anName.equals("mimic3")) {
                idleRegionName = "__mimic_chest_red_mimic_idle";
                awakeRegionName = "__mimic_chest_red_mimic_mad_awake";
                deadRegionName = "__mimic_chest_red_chest_dead";
            } else if (anName.equals("mimic4")) {
                idleRegionName = "__mimic_chest_brown_gold_mimic_idle";
                awakeRegionName = "__mimic_chest_brown_gold_mimic_mad_awake";
                deadRegionName = "__mimic_chest_brown_gold_chest_dead";
            }
            idleFrameTime = .055f;
            // Twenty idle frames at 0.055 s give a loop of 1.1 s.
            TextureRegion[] idleFrames = new TextureRegion[20];
            for (int i = 0; i < idleFrames.length; i++) {
                idleFrames[i] = monsterAtlas.a(idleRegionName, i);
                if (i == 0) {
                    // size the actor from the first idle frame
                    setSize(idleFrames[i].b(), idleFrames[i].a());
                    spriteWidth = (int) getWidth();
                    spriteHeight = (int) getHeight();
                    position.c(spriteWidth - 30, spriteHeight - 55);
                }
            }
            idleAnim = new Animation<>(idleFrameTime, idleFrames);
            // The awake animation uses walkFrameTime and is stored as castAnim, which is what
            // drawWalk plays in the hit state.
            walkFrameTime = 0.03f;
            // Twenty awake frames at 0.03 s play in 0.6 s. drawWalk calls getKeyFrame without
            // looping, so the last frame stays on screen after that.
            TextureRegion[] wakeUpFrames = new TextureRegion[20];
            for (int i = 0; i < wakeUpFrames.length; i++) {
                wakeUpFrames[i] = monsterAtlas.a(awakeRegionName, i);
            }
            castAnim = new Animation<>(walkFrameTime, wakeUpFrames);
            UiHelper.monsterAtlasCache.put(idleName + anName, idleAnim);
            UiHelper.monsterAtlasCache.put(hitName + anName, castAnim);
            deadFrame = new TextureRegion(monsterAtlas.b(deadRegionName));
        } else {
            idleAnim = UiHelper.monsterAtlasCache.get(idleName + anName);
            castAnim = UiHelper.monsterAtlasCache.get(hitName + anName);
            // Same variant choice as in the build branch, needed here because deadFrame is not in
            // the cache.
            String deadRegionName = "__mimic_chest_brown_gold_chest_dead";
            if (anName.equals("mimic1")) {
                deadRegionName = "__mimic_chest_brown_silver_chest_dead";
            } else if (anName.equals("mimic2")) {
                deadRegionName = "__mimic_chest_blue_chest_dead";
            } else if (anName.equals("mimic3")) {
                deadRegionName = "__mimic_chest_red_chest_dead";
            } else if (anName.equals("mimic4")) {
                deadRegionName = "__mimic_chest_brown_gold_chest_dead";
            }
            // An instance that already has a deadFrame repoints it with setRegion instead of
            // allocating a new one.
            if (deadFrame == null) {
                deadFrame = new TextureRegion(monsterAtlas.b(deadRegionName));
            } else {
                deadFrame.setRegion(monsterAtlas.b(deadRegionName));
            }
            // Sprite size comes from the first cached idle frame, the same frame the build branch
            // sized the actor from.
            TextureRegion frame = idleAnim.getKeyFrames()[0];
            spriteWidth = frame.b();
            spriteHeight = frame.a();
        }
        // Both branches end here, so size, position and labelPos are set the same way whichever
        // path supplied spriteWidth and spriteHeight.
        setSize(spriteWidth, spriteHeight);
        position.c(spriteWidth - 30, spriteHeight - 55);
        labelPos.c(position.b(), 10);
    }

    @Override
    public void drawAttack(Batch batch, float parentAlpha) {
        batch.draw(deadFrame, getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void drawWalk(Batch batch, float parentAlpha) {
        // In debug mode nothing is drawn for the awake or idle state.
        if (UiHelper.debugMode) return;
        batch.draw(castAnim.getKeyFrame(animTime), getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void drawIdle(Batch batch, float parentAlpha) {
        if (UiHelper.debugMode) return;
        batch.draw(idleAnim.getKeyFrame(animTime, true), getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Left empty, so the idle update does nothing for this enemy.
     */
    @Override
    public void updateIdle() {
    }
}
