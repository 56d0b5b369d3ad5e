/*
 * Plays a 31-frame burst at a fixed point and damages targets once partway through it, as an orb
 * skill built on SkillAttack. launch stores the mode and resets the wait. Each act call can hold
 * the animation for a start delay, then draws it, applies the single hit and removes the actor
 * when the frames run out. The inherited elapsed and alreadyHit fields carry the timing and the
 * one-shot hit guard from frame to frame.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.actor.OrbActor;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class DelayedBurstEffect extends SkillAttack {

    /**
     * A value of 1 adds a 0.35 second hold before the animation starts; any other value plays at
     * once.
     */
    int mode=0;
    float waitTime=0;

    public DelayedBurstEffect() {

        TextureRegion[] frames1 = new TextureRegion[31];
        TextureAtlas ef1 = UiHelper.loadAtlasByName("effect");
        for (int i = 0; i < frames1.length; i++) {
            frames1[i] = ef1.a("effect102", i + 1);
        }
        this.frames = new Animation<>(0.035f, frames1);
        setSize(171f,270f);
        element='e';
        bounds.c(120f,150f);
    }

    public void launch(String skillName, OrbActor owner,Hero hero, com.badlogic.gdx.utils.a_2<Enemy> targets, float x, float y, int level,int mode) {

        initOrb(skillName,hero,targets,level);
        this.mode=mode;
        setPosition(x,y);
        bounds.b(getX()+20f,getY());
        waitTime=0;
    }

    @Override
    public void act(Batch batch, float parentAlpha) {
        super.act(batch, parentAlpha);
        // During the hold, elapsed is forced back to 0, so the animation starts at frame 0 once
        // waitTime passes 0.35. waitTime does not advance while UiHelper.isLoading is set.
        if(mode==1) {
            if(!UiHelper.isLoading)
            waitTime += delta;
            if (waitTime <= 0.35f) {
                elapsed=0;
                return;
            }
        }
        if (!UiHelper.debugMode) {
            if (!frames.isAnimationFinished(elapsed))
                batch.draw(frames.getKeyFrame(elapsed), getX(), getY(), getWidth(), getHeight());

        }
        // Frame index 5 comes about 0.175 s (5 × 0.035) into the animation. The hit runs once, and
        // the combo is added even when no target was in range.
        if (frames.getKeyFrameIndex(elapsed) >= 5 && !alreadyHit) {

            alreadyHit = true;
            if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("explosion4", 0.5f);
            for(int i=0;i<targets.size;i++) {
                Enemy e=targets.get(i);
                if (UiHelper.isOnScreen(e) && bounds.a(e.getBounds()))
                    strikeSkill("orb3", targets.get(i));
            }
            GameState.getInstance().addHitCombo(30f,300f);
        }
        if (frames.isAnimationFinished(elapsed))
            remove();

    }


}
