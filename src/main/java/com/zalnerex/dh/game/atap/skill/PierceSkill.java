/*
 * Flies a spinning weapon sprite toward the aim point and strikes each on-screen enemy whose
 * bounds overlap its own. Struck enemies are recorded in hitTargets, so each is struck at most
 * once per flight. init sets the speed value, the sprite and the heading, and empties hitTargets;
 * draw moves the sprite along knockback, turns it 20 degrees per frame and tests overlaps. This
 * class never calls endSkill itself.
 */
package com.zalnerex.dh.game.atap.skill;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.effect.SkillAttack;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;

/**
 * Weapon projectile that spins while flying and damages each enemy it passes through once.
 * Uses the weapon sprite from the weapon atlas.
 */
public class PierceSkill extends SkillAttack {

    /**
     * Emptied in init so a reused instance can strike the same enemies on its next flight.
     */
    com.badlogic.gdx.utils.a_2  hitTargets = new com.badlogic.gdx.utils.a_2 < Enemy > ();
    String weaponName  = "";
    float swingAngle = 0f;
    l weaponSprite = new l();

    public PierceSkill() {
        this.setSize(100, 73);
        // A 50 by 50 box serves as the hit area instead of a polygon, so spinning does not change
        // what it touches.
        bounds.a(0, 0, 50, 50);
        setOrigin(1);
        this.element = 'e';
    }

    @Override
    public void init(String skillName, com.badlogic.gdx.utils.a_2<Enemy> enemies, q launchPos, int skillFacing) {
        super.init(skillName, enemies, launchPos, skillFacing);
        this.hitChance = 1150;

        if (!weaponName.equals(skillName))
            weaponSprite.a(UiHelper.loadAtlasByName("weapon").b(skillName));
        weaponName = skillName;

        setPosition(GameAssets.designWidth / 2 - 50, rotation);
        final float ox = getX() + getOriginX();
        final float oy = getY() + getOriginY();
        position.a(velocity.c - ox, velocity.d - oy);
        setRotation(position.b() - 360f);

        knockback = h.a(velocity.d - getY(), velocity.c - (getX() + getWidth() / 2f));
        // The spin starts from the aimed rotation; only the sprite turns, while knockback keeps
        // the travel straight.
        swingAngle = getRotation();
        if (hitTargets.d > 0) hitTargets.clear();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (finished) return;

        if (!UiHelper.debugMode)
            batch.a(weaponSprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        if (UiHelper.isLoading) return;

        float posX = getX();
        float posY = getY();
        posX += h.b(knockback) * UiHelper.multiply(hitChance, delta);
        posY += h.d(knockback) * UiHelper.multiply(hitChance, delta);
        setPosition(posX, posY);
        // The box sits 20 to the right of the sprite's position.
        bounds.b(posX + 20f, posY);

        // The spin is per drawn frame, not per second, so its speed depends on frame rate.
        swingAngle -= 20f;
        setRotation(swingAngle);
        checkBounds(posX, posY);

        for (int i = 0; i < targets.d; i++) {
            Enemy enemy = targets.get(i);
            if (UiHelper.isOnScreen(enemy) && bounds.a(enemy.getBounds())) {
                // Every newly overlapping enemy is struck in the same frame, not just the first.
                if (!hitTargets.a(enemy, true)) {
                    strikeSkill(this.skillName, enemy);
                    hitTargets.add(enemy);
                }
            }
        }
    }

}
