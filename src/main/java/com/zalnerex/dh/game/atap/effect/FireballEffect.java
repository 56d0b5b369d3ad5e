/*
 * Sends a fireball in from a point offset from the target, then plays a ground explosion and
 * damages targets there. fire sets the start point, the heading, and whether this shot gets
 * explosion sound and screen shake. act first moves and draws the looping fireball; once the
 * target coordinates fall inside the actor rectangle, it switches to the explosion, which runs on
 * its own timer elapsed2. The actor removes itself when it leaves the screen or when the explosion
 * ends.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class FireballEffect extends SkillAttack {

    /**
     * Timer for the ground explosion only. It starts when the fireball arrives, so that animation
     * begins at its first frame.
     */
    float elapsed2=0;
    public Animation<TextureRegion> fireballAnim;
    int level=0;
    /**
     * Gates only the explosion sound and shake; targets are struck whether or not it is set.
     */
    boolean shouldStrike=false;

    public FireballEffect() {
        element='0';
        setRotation(-90f);
        bounds.c(140,120);

        TextureRegion[] groundFrames = new TextureRegion[22];
        TextureAtlas atlas = UiHelper.loadAtlasByName("magic");
        for (int i = 0; i < groundFrames.length; i++) {
            groundFrames[i] = atlas.a("ground_explosion", i + 1);
        }
        frames = new Animation<>(0.043f, groundFrames);
        TextureRegion[] ballFrames = new TextureRegion[6];
        for (int i = 0; i < ballFrames.length; i++) {
            ballFrames[i] = atlas.a("fireball", i + 1);
            // setBounds runs once, at the first frame, fixing the actor size at 200 by 152.
            if(i==0){
                setBounds(0f,0f,200f,152f);
            }
        }
        fireballAnim = new Animation<>(0.065f, ballFrames);
    }

    public void fire(String skillName, com.badlogic.gdx.utils.a_2<Enemy> targets, float x, float y, float delay, int skillLevel) {
        initScaled(skillName, targets, null, 0, delay);
        level=skillLevel;
        shouldStrike=false;
        elapsed2=0;
        // hitChance serves here as the flight speed factor: it starts at 1000 and grows by 15 each
        // unpaused frame in act.
        hitChance=1000f;
        // The start point is moved away from (x, y) by MathUtils values taken on 120, scaled by
        // screen width and height, so the ball travels in from elsewhere.
        setPosition(x - MathUtils.b(120f) * GameAssets.screenWidth, MathUtils.d(120f) * GameAssets.screenHeight + y);
        velocity.a(x, y);

        float centerX = getX() + getOriginX();
        float centerY = getY() + getOriginY();

        position.a(velocity.c - centerX, velocity.d - centerY);
        setRotation(position.b() - 360f);

        // The heading stored in knockback is computed from the target relative to the actor's
        // bottom centre, and act advances the position along it each frame.
        float dy = velocity.d - getY();
        float dx = velocity.c - (getX() + getWidth() / 2f);
        knockback = MathUtils.a(dy, dx);
        // Level 0 always strikes. Any other level flips a coin to pick the test: heads needs the
        // level to divide by 3, tails by 6. So level 6 always strikes, level 3 strikes about half
        // the time and level 4 never does.
        if(skillLevel==0){
            shouldStrike=true;
            if (!UiHelper.debugMode) SoundManager.getInstance().playSound("skill4");
        }else{
            if(MathUtils.randomBoolean()) {
                if (skillLevel % 3 ==0)
                    shouldStrike = true;
            }else {
                if (skillLevel % 6 ==0)
                    shouldStrike = true;
            }

        }
    }

    @Override
    public void act(Batch batch, float parentAlpha) {
        super.act(batch, parentAlpha);

        // Fly toward the target point until it lies inside the actor's bounds
        if (velocity.c < getX() || velocity.c >= (getX() + getWidth()) ||
            velocity.d < getY() || velocity.d >= (getY() + getHeight())) {

            if (!UiHelper.debugMode) {
                batch.draw(fireballAnim.getKeyFrame(elapsed, true), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }

            float x = getX(); float y = getY();
            // While loading, the position stays put and the speed factor does not grow.
            if(!UiHelper.isLoading) {
                hitChance+=15f;
                x += MathUtils.b(knockback) * UiHelper.multiply(hitChance,delta);
                y += MathUtils.d(knockback) * UiHelper.multiply(hitChance,delta);
            }
            setPosition(x, y);

            // If the ball drops below y = -50 or passes the right screen edge before reaching the
            // target, it is removed without exploding.
            if (y <= -50f || x >= GameAssets.screenWidth) remove();

        } else {
            if(!UiHelper.isLoading)
            elapsed2 += delta;
            bounds.b(getX()+60,getY()-100);

            if (!UiHelper.debugMode)
                batch.draw(frames.getKeyFrame(elapsed2), bounds.c()-90, bounds.d()-30, 280f, 216f);

            // Frame 2 of the explosion comes about 0.086 s (2 × 0.043) after arrival. alreadyHit
            // limits the damage to a single pass.
            if (frames.getKeyFrameIndex(elapsed2) >= 2 && !alreadyHit) {

                if (!UiHelper.debugMode&& shouldStrike){
                    // Level 0 uses the gated sound and a plain shake. Other levels pick the gated
                    // or the delayed sound at random and pass true and 3.5 to addShake.
                    if(level==0) {
                        SoundManager.getInstance().playSoundGated("explosion4", 0.9f,800L);
                        GameState.getInstance().addShake(15f, 240f, false, 0f);
                    }else {
                        if (MathUtils.randomBoolean()) {
                            SoundManager.getInstance().playSoundGated("explosion4", 0.9f, 800L);
                        }else {
                            SoundManager.getInstance().playSoundDelayed("explosion4", 0.9f, 800L);
                        }
                        GameState.getInstance().addShake(15f, 240f, true, 3.5f);
                    }

                }
                alreadyHit = true;
                // Each target that is on screen and passes containsPoint against bounds takes the
                // skill named when fire was called.
                for(int j=0;j<targets.size;j++){
                    Enemy e=targets.get(j);
                    if (UiHelper.isOnScreen(e) && e.containsPoint(bounds))
                        strikeSkill(skillName, e);
                }

            }
            if (frames.isAnimationFinished(elapsed2)) {
                remove();
            }

        }
    }
}
