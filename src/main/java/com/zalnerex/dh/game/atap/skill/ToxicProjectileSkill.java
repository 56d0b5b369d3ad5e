/*
 * Runs a poison projectile in two phases linked by alreadyHit. In the flight phase it animates,
 * moves and stops on touching an on-screen enemy. In the splash phase it plays poison_splash at
 * the impact point, damages every on-screen enemy inside bounds once, and ends the skill when the
 * splash completes. The contact itself deals no damage; it only sets alreadyHit and schedules a
 * delayed explosion sound. init resets elapsed3 and splashTriggered so a reused instance splashes
 * again.
 */
package com.zalnerex.dh.game.atap.skill;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.SkillAttack;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;

public class ToxicProjectileSkill extends SkillAttack {

    /**
     * Splash animation time; it counts only during the splash phase and while not loading.
     */
    float elapsed3 = 0f;
    /**
     * Guards the single damage pass of the splash.
     */
    boolean splashTriggered = false;
    com.badlogic.gdx.graphics.g2d.a_2 <o> poisonSprites;

    public ToxicProjectileSkill() {

        final o[] frames = new o[4];
        final n atlas = UiHelper.loadAtlasByName("magic");
        for (int i = 0; i < frames.length; i++) {
            frames[i] = atlas.a("toxic_projectile", i + 1);
            // setBounds takes its size from frames[0] only.
            if (i == 0) this.setBounds(0, 0, frames[i].b(), frames[i].a());
        }

        this.frames = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.12f, frames);
        // The hit polygon is inset 100 from the left, 50 from the right and 30 from the top and
        // bottom, so it covers only part of the sprite.
        this.hitShape = new l(new float[] { 100, 30, getWidth() - 50, 30, getWidth() - 50, getHeight() - 30, 100, getHeight() - 30 });
        this.setOrigin(1);
        this.hitShape.a(getOriginX(), getOriginY());
        // bounds is given 160, 160 here and is then placed in draw as the splash area.
        this.bounds.c(160, 160);

        this.element = 'm';

        final o[] sprites2 = new o[9];
        for (int i = 0; i < sprites2.length; i++) {
            sprites2[i] = atlas.a("poison_splash", i + 1);
        }
        poisonSprites = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.05f, sprites2);
    }

    @Override
    public void init(String skillName, com.badlogic.gdx.utils.a_2<Enemy> enemies, q launchPos, int skillFacing) {
        super.init(skillName, enemies, launchPos, skillFacing);
        this.hitChance = 1100;
        this.elapsed3 = 0f;
        this.splashTriggered = false;

        // Launch spot is 100 left of the design centre and 20 below rotation, offset further than
        // the weapon skills.
        setPosition(GameAssets.designWidth / 2 - 100, rotation - 20f);
        hitShape.b(getX(), getY());

        // Push the aim point out along the launch direction
        final float tempAngle = h.a(velocity.d - getY(), velocity.c - (getX() + getWidth() / 2f));
        final float vx2 = getX() + getWidth() / 2f + h.b(tempAngle) * GameAssets.designHeight;
        final float vy2 = getY() + h.d(tempAngle) * GameAssets.designHeight;
        velocity.a(vx2, vy2);

        final float ox = getX() + getOriginX();
        final float oy = getY() + getOriginY();
        position.a(velocity.c - ox, velocity.d - oy);
        setRotation(position.b() - 360f);

        hitShape.a(getRotation());
        knockback = h.a(velocity.d - getY(), velocity.c - (getX() + getWidth() / 2f));
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Flight phase: runs until a contact sets alreadyHit.
        if (!alreadyHit) {
            if (!UiHelper.debugMode) batch.a(frames.a(elapsed, true),
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());

            if (UiHelper.isLoading) return;

            float xPos = getX();
            float yPos = getY();
            xPos += h.b(knockback) * UiHelper.multiply(hitChance, delta);
            yPos += h.d(knockback) * UiHelper.multiply(hitChance, delta);
            setPosition(xPos, yPos);
            hitShape.b(xPos, yPos);
            checkBounds(xPos, yPos);

            for (int i = 0; i < targets.d; i++) {
                Enemy enemy = targets.get(i);
                if (UiHelper.isOnScreen(enemy) && enemy.collidesWith(hitShape)) {
                    // On contact the projectile stops moving, and hitShape stays where it touched,
                    // anchoring the splash.
                    alreadyHit = true;
                    if (!UiHelper.debugMode) SoundManager.getInstance().playSoundDelayed("explosion2", 0.35f, 1200);
                    break;
                }
            }
            // Flight frames never reach the splash code, not even on the frame of contact.
            return;
        }

        // Splash phase: damage everything in the splash area once the animation reaches frame 2
        if (!UiHelper.debugMode) batch.a(poisonSprites.a(elapsed3),
                hitShape.b() - 55f,
                hitShape.c() - 40f);
        // The splash area is placed 25 along each axis from the same hitShape anchor used for
        // drawing the splash.
        bounds.b(hitShape.b() + 25f, hitShape.c() + 25f);
        // elapsed3 advances after drawing, so the first splash frame is drawn at time 0.
        if (!UiHelper.isLoading) elapsed3 += delta;

        // splashTriggered limits damage to one pass even though the frame condition stays true on
        // later frames.
        if (poisonSprites.b(elapsed3) >= 2 && !splashTriggered) {
            splashTriggered = true;
            for (int i = 0; i < targets.d; i++) {
                Enemy enemy = targets.get(i);
                // Each on-screen enemy that passes containsPoint(bounds) is struck once.
                if (UiHelper.isOnScreen(enemy) && enemy.containsPoint(bounds))
                    strikeSkill(this.skillName, enemy);
            }
        }
        // endSkill follows the end of the splash, not the contact.
        if (poisonSprites.c(elapsed3)) endSkill();
    }

}
