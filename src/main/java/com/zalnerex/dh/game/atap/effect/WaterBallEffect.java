/*
 * Plays a 10-frame water ball at a given point and damages targets in range once, about halfway
 * through. launch places the effect, and act draws it, strikes, and removes it when the animation
 * ends.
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

public class WaterBallEffect extends SkillAttack {

    public WaterBallEffect() {

        TextureRegion[] frames1 = new TextureRegion[10];
        TextureAtlas ef1 = UiHelper.loadAtlasByName("effect");
        for (int i = 0; i < frames1.length; i++) {
            frames1[i] = ef1.a("water_ball", i + 1);
        }
        this.frames = new Animation<>(0.055f, frames1);
        setSize(220f,201f);
        bounds.c(150f,150f);
        element='s';
    }

    public void launch(String skillName, OrbActor owner,Hero hero, com.badlogic.gdx.utils.a_2<Enemy> targets, float x, float y, int level) {

        initOrb(skillName,hero,targets,level);
        setPosition(x,y);
        bounds.b(getX()+35f,getY()+25f);

    }


    @Override
    public void act(Batch batch, float parentAlpha) {
        super.act(batch, parentAlpha);
        if (!UiHelper.debugMode) {
            if (!frames.isAnimationFinished(elapsed))
                batch.draw(frames.getKeyFrame(elapsed), getX(), getY(), getWidth(), getHeight());
        }
        // Frame 5 comes about 0.275 s (5 × 0.055) into the 0.55 s animation. Unlike the other orb
        // drops here, this one plays no sound; targets are struck as orb1 and the combo is added
        // once.
        if (frames.getKeyFrameIndex(elapsed) >= 5 && !alreadyHit) {

            alreadyHit = true;
            for(int i=0;i<targets.size;i++) {
                Enemy e=targets.get(i);
                if (UiHelper.isOnScreen(e) && bounds.a(e.getBounds()))
                    strikeSkill("orb1", e);
            }
            GameState.getInstance().addHitCombo(30f,300f);
        }
        // In debug mode nothing is drawn, but the hit and the removal still follow elapsed.
        if (frames.isAnimationFinished(elapsed))
            remove();

    }


}
