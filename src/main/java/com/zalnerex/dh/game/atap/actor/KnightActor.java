/*
 * Gives the knight hero its own hitbox and body offsets, its skill effects and a flame drawn
 * behind it. The constructor registers factories for MineEffect and AppearEffect with e0.a, builds
 * the flame animation from the "magic" atlas and calls loadAura. showOrb registers factories for
 * the four orb effects before deferring to Hero. Each draw call paints the flame first while
 * GameState has unlock 2 and auraActive is false, then the hero through super.a, then drawFront or
 * drawBack depending on profile.mode. Offsets depend on upgraded, facingLeft and, for the body, on
 * modes 'L' and 'P'.
 */
package com.zalnerex.dh.game.atap.actor;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.d0;
import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.HeroState;
import com.zalnerex.dh.game.atap.effect.AppearEffect;
import com.zalnerex.dh.game.atap.effect.DelayedBurstEffect;
import com.zalnerex.dh.game.atap.effect.MineEffect;
import com.zalnerex.dh.game.atap.effect.Orb2Effect;
import com.zalnerex.dh.game.atap.effect.ToxicOrbEffect;
import com.zalnerex.dh.game.atap.effect.WaterBallEffect;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class KnightActor extends Hero {
    /**
     * Advances by frame time only while UiHelper.isLoading is false, so the flame stops on loading
     * frames instead of jumping ahead afterwards.
     */
    private float flameTime = 0;
    public a_2<o> flameAnimation;

    public KnightActor() {
        super();

        //OBJECT POOL
        e0.a(MineEffect.class, new d0<MineEffect>(1, 10) {
            // Each d0 here is built with (1, 10). Its a() passes a label to UiHelper.ignore and
            // returns a fresh effect; the AppearEffect registration below uses the same pattern.
            @Override
            protected MineEffect a() {
                UiHelper.ignore("KnightSkill1Actor newObject()!!");
                return new MineEffect();
            }
        });

        //OBJECT POOL
        e0.a(AppearEffect.class, new d0<AppearEffect>(1, 10) {
            @Override
            protected AppearEffect a() {
                UiHelper.ignore("KnightSkill2Actor newObject()!!");
                return new AppearEffect();
            }
        });

        // Loads five "flame_2" regions, indices 0 to 4; at 0.075 each they span 0.375 of
        // flameTime.
        o[] keyFrames = new o[5];
        n textureAtlas = UiHelper.loadAtlasByName("magic");
        for (int i = 0; i < keyFrames.length; i++) keyFrames[i] = textureAtlas.a("flame_2", i);
        flameAnimation = new a_2<o>(0.075f, keyFrames);
        // Runs after flameAnimation is set, so the animation already exists when the aura loads.
        loadAura();
    }

    @Override
    public com.badlogic.gdx.math.Rectangle updateHitbox() {
        // Nothing changes when hitbox is null. Unupgraded, the x offset is 80 facing left and 90
        // facing right; upgraded, it is 110 either way, with y always H() + 5.
        if (hitbox != null)
            if (!upgraded) {
                if (facingLeft) hitbox.b(G() + 80, H() + 5);
                else hitbox.b(G() + 90, H() + 5);
            } else {
                if (facingLeft) hitbox.b(G() + 110, H() + 5);
                else hitbox.b(G() + 110, H() + 5);
            }

        return hitbox;
    }

    @Override
    public com.badlogic.gdx.math.o updateBody() {
        if (position != null) {
            // Modes 'L' and 'P' ignore facing (150/12 upgraded, 100/5 otherwise). In other modes,
            // upgraded gives 100 left and 150 right, and unupgraded gives 65 left and 100 right.
            if (profile != null && (profile.mode == 'L' || profile.mode == 'P')) {
                if (upgraded) position.b(G() + 150, H() + 12);
                else position.b(G() + 100, H() + 5);
            } else if (upgraded) {
                if (facingLeft) position.b(G() + 100, H() + 12);
                else position.b(G() + 150, H() + 12);
            } else if (facingLeft)
                position.b(G() + 65, H() + 5);
            else
                position.b(G() + 100, H() + 5);
        }

        return position;
    }

    @Override
    public void init(float x, float y, String name, String role, HeroState profile, com.badlogic.gdx.utils.a_2<Enemy> enemies) {
        // Runs before the lines below, so the frame times, the skin and the hitbox call apply on
        // top of what Hero.init sets.
        super.init(x, y, name, role, profile, enemies);
        // Both frame times are set before loadAnimations(loadSkin(name)) runs.
        idleFrameTime = .04f;
        moveFrameTime = .048f;
        loadAnimations(loadSkin(name));
        hitbox.c(80, 10);
    }

    @Override
    public void drawBack(b_2 batch, float parentAlpha) {
        super.drawBack(batch, parentAlpha);
    }

    @Override
    public void drawFront(b_2 batch, float parentAlpha) {
        super.drawFront(batch, parentAlpha);
    }

    @Override
    public void showOrb(c.a.a.z.a.e stage, String orbId) {
        //OBJECT POOL
        e0.a(WaterBallEffect.class, new d0<WaterBallEffect>(1, 5) {
            // These four registrations use (1, 5) and run again on every showOrb call, before
            // super.showOrb.
            @Override
            protected WaterBallEffect a() {
                UiHelper.ignore("Orb1Skill newObject()!!");
                return new WaterBallEffect();
            }
        });
        //OBJECT POOL
        e0.a(Orb2Effect.class, new d0<Orb2Effect>(1, 5) {
            @Override
            protected Orb2Effect a() {
                UiHelper.ignore("Orb2Skill newObject()!!");
                return new Orb2Effect();
            }
        });
        //OBJECT POOL
        e0.a(DelayedBurstEffect.class, new d0<DelayedBurstEffect>(1, 5) {
            @Override
            protected DelayedBurstEffect a() {
                UiHelper.ignore("Orb3Skill newObject()!!");
                return new DelayedBurstEffect();
            }
        });
        //OBJECT POOL
        e0.a(ToxicOrbEffect.class, new d0<ToxicOrbEffect>(1, 5) {
            @Override
            protected ToxicOrbEffect a() {
                UiHelper.ignore("Orb4Skill newObject()!!");
                return new ToxicOrbEffect();
            }
        });

        // Runs only after all four effect classes are registered.
        super.showOrb(stage, orbId);
    }

    @Override
    public void a(b_2 batch, float parentAlpha) {
        // The flame is skipped entirely while the aura is active or unlock 2 is missing.
        if (GameState.getInstance().isUnlocked(2) && !auraActive) {
            if (!UiHelper.isLoading) flameTime += c.a.a.i.b.a();

            if (!UiHelper.debugMode) {
                // Upgraded draws at 160 by 160, raised 50, offset 40 facing left and 110 facing
                // right. Otherwise it draws at 140 by 140, raised 35, offset 20 and 60.
                if (upgraded) {
                    //Show flame animation
                    if (facingLeft) batch.a(flameAnimation.a(flameTime, true), G() + 40, H() + 50, 160, 160);
                    if (!facingLeft) batch.a(flameAnimation.a(flameTime, true), G() + 110, H() + 50, 160, 160);
                } else {
                    //Show flame animation
                    if (facingLeft) batch.a(flameAnimation.a(flameTime, true), G() + 20, H() + 35, 140, 140);
                    if (!facingLeft) batch.a(flameAnimation.a(flameTime, true), G() + 60, H() + 35, 140, 140);
                }
            }
        }

        // Called after the flame, so the hero paints over it.
        super.a(batch, parentAlpha);

        // Modes 'L' and 'P' take the front layer; every other mode takes the back layer.
        if (profile.mode == 'L' || profile.mode == 'P')
            drawFront(batch, parentAlpha);
        else
            drawBack(batch, parentAlpha);
    }

    @Override
    public void drawCast(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y) {
        super.drawCast(batch, x, y);
    }
}
