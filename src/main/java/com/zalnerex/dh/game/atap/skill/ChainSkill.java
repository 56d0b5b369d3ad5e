/*
 * Flies a weapon sprite from a fixed launch spot and, after its first hit, re-aims it at another
 * on-screen target; init must run before draw, which both renders and advances the projectile each
 * frame. init loads the sprite only when the skill name changes, resets hitCount to 0 and maxHits
 * to 1, and empties chainedTargets. draw steps the sprite along knockback, tests hitShape against
 * targets and calls strikeSkill. It then either hands off to chainToNextTarget, which rewrites
 * velocity, rotation and knockback, or ends the skill on the second hit.
 */
package com.zalnerex.dh.game.atap.skill;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.effect.SkillAttack;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;

/**
 * Weapon projectile that, after its first hit, turns toward another enemy
 * it has not hit yet and ends on the second hit.
 */
public class ChainSkill extends SkillAttack {

    String weaponName = "";
    /**
     * Enemies added at each chained hit; chainToNextTarget and draw consult it before a target is
     * chosen or struck, and init empties it.
     */
    com.badlogic.gdx.utils.a_2 chainedTargets = new com.badlogic.gdx.utils.a_2 < Enemy > ();
    /**
     * Compared with hitCount after each strike; init resets it to 1, so the second strike ends the
     * skill.
     */
    private int maxHits = 1;
    private int hitCount = 0;
    l weaponSprite = new l();

    public ChainSkill() {
        this.setSize(100, 73);
        hitShape = new com.badlogic.gdx.math.l(new float[] { 20, 20, getWidth() - 50, 20, getWidth() - 50, getHeight() - 20, 20, getHeight() - 20 });
        setOrigin(1);

        hitShape.a(getOriginX(), getOriginY());
        this.element = 's';
    }

    /** Turns the projectile toward an on-screen enemy that it has not hit yet. */
    public void chainToNextTarget() {
        // The candidate from targets.l() is kept only if it is non-null, on screen and passes the
        // chainedTargets check; otherwise the loop takes the first qualifying enemy in list order.
        Enemy best = targets.l();
        boolean lastValid = best != null && UiHelper.isOnScreen(best) && !chainedTargets.a(best, true);
        if (!lastValid) {
            best = null;
            for (int i = 0; i < targets.d; i++) {
                Enemy e = targets.get(i);
                if (UiHelper.isOnScreen(e) && !chainedTargets.a(e, true)) {
                    best = e;
                    break;
                }
            }
        }
        // With no qualifying enemy, heading and rotation stay as they were and the projectile
        // keeps its current path.
        if (best != null) {
            o box = best.getBounds();
            // velocity is reused here to hold the aim point taken from the target's bounds, not a
            // speed.
            velocity.a(box.c() + box.b() / 2f, box.d() + box.a() / 2f);
            final float ox = getX() + getOriginX();
            final float oy = getY() + getOriginY();
            // position holds the offset from the sprite origin to the aim point; the angle from
            // it, minus 360, goes to both the sprite and hitShape so that collision matches the
            // drawn angle.
            position.a(velocity.c - ox, velocity.d - oy);
            final float angle = position.b() - 360f;
            setRotation(angle);
            hitShape.a(angle);
            // knockback is the heading that draw steps along each frame; it is measured from the
            // sprite centre rather than from the origin.
            knockback = h.a(velocity.d - (getY() + getHeight() / 2f), velocity.c - (getX() + getWidth() / 2f));
        }
    }

    @Override
    public void init(String skillName, com.badlogic.gdx.utils.a_2<Enemy> enemies, q launchPos, int skillFacing) {
        super.init(skillName, enemies, launchPos, skillFacing);
        // In draw this value is passed with delta to UiHelper.multiply to size each frame's step;
        // after a chain, draw raises it to 1250.
        this.hitChance = 1240;
        this.hitCount = 0;
        this.maxHits = 1;

        // The atlas lookup runs only when the skill name changes, so repeated fires of the same
        // weapon reuse weaponSprite.
        if (!weaponName.equals(skillName))
            weaponSprite.a(UiHelper.loadAtlasByName("weapon").b(skillName));
        weaponName = skillName;

        // Launch x is 50 left of the design centre, half the 100-wide sprite; y comes from the
        // inherited rotation field.
        setPosition(GameAssets.designWidth / 2 - 50, rotation);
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
        // Emptying the list here lets a reused instance chain to enemies it struck on an earlier
        // flight.
        if (chainedTargets.d > 0) chainedTargets.clear();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Once finished is set, only super.draw runs.
        if (finished) return;

        if (!UiHelper.debugMode)
            batch.a(weaponSprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // While loading, the sprite is still drawn but neither moves nor collides.
        if (UiHelper.isLoading) return;

        float posX = getX();
        float posY = getY();
        posX += h.b(knockback) * UiHelper.multiply(hitChance, delta);
        posY += h.d(knockback) * UiHelper.multiply(hitChance, delta);
        setPosition(posX, posY);
        hitShape.b(posX, posY);
        checkBounds(posX, posY);

        if (targets == null) return;

        for (int i = 0; i < targets.d; i++) {
            Enemy enemy = targets.get(i);
            if (UiHelper.isOnScreen(enemy) && enemy.collidesWith(hitShape)) {
                // After the first hit, enemies that pass the chainedTargets check are skipped, so
                // the projectile crosses them without a second strike.
                if (hitCount > 0 && chainedTargets.a(enemy, true)) continue;
                strikeSkill(this.skillName, enemy);

                // Trace: first hit, hitCount 0 < 1, so it chains and hitCount becomes 1; next hit,
                // 1 >= 1, so it strikes and ends.
                if (hitCount >= maxHits) { endSkill(); return; }
                if (hitCount > 0 && chainedTargets.d > 0) chainedTargets.k();

                // With only one enemy in targets there is nothing to chain to, so the first hit
                // ends the skill.
                if (targets.d > 1) {
                    hitChance = 1250;
                    chainedTargets.add(enemy);
                    chainToNextTarget();
                    hitCount++;
                } else {
                    endSkill();
                }
                // Only one enemy is handled per frame.
                return;
            }
        }
    }
}
