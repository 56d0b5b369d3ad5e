/*
 * fire must run before draw: it sets the tier, the speed value, the sprite and the heading toward
 * the velocity aim point. draw then waits out the tier delay, renders the weapon, steps it along
 * knockback, and ends it on the first on-screen enemy whose shape it touches. Unlike ChainSkill,
 * it does not extend the aim point, so the heading points straight at velocity.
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
 * Weapon projectile that ends on the first enemy it hits.
 * Tier 1 and tier 2 projectiles appear after a short delay.
 */
public class LeveledSkill extends SkillAttack {

    String weaponName = "";
    /**
     * 0 appears at once, while 1 and 2 are held back by elapsed thresholds in draw; any other
     * value behaves like 0.
     */
    int leveledTier = 0;
    l weaponSprite = new l();

    public LeveledSkill() {
        this.setSize(100, 73);
        hitShape = new com.badlogic.gdx.math.l(new float[] { 20, 20, getWidth() - 50, 20, getWidth() - 50, getHeight() - 20, 20, getHeight() - 20 });
        setOrigin(1);

        hitShape.a(getOriginX(), getOriginY());
        this.element = 'p';
    }

    /** Starts the projectile; the tier sets how long it waits before appearing. */
    public void fire(String skillName, com.badlogic.gdx.utils.a_2<Enemy> enemies, q launchPos, int skillFacing, int tier) {
        // This class has no init override, so a plain init call would keep leveledTier from the
        // previous fire; the tier is set only here.
        super.init(skillName, enemies, launchPos, skillFacing);
        this.leveledTier = tier;
        this.hitChance = 1210;

        if (!weaponName.equals(skillName))
            weaponSprite.a(UiHelper.loadAtlasByName("weapon").b(skillName));
        weaponName = skillName;

        setPosition(GameAssets.designWidth / 2 - 50, rotation);

        hitShape.b(getX(), getY());
        final float ox = getX() + getOriginX();
        final float oy = getY() + getOriginY();
        position.a(velocity.c - ox, velocity.d - oy);
        setRotation(position.b() - 360f);

        hitShape.a(getRotation());
        // knockback is measured from the sprite's bottom-centre while rotation uses the origin, so
        // the drawn angle and the travel direction can differ slightly.
        knockback = h.a(velocity.d - getY(), velocity.c - (getX() + getWidth() / 2f));
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (finished) return;

        // Higher tiers wait a moment before appearing
        if ((leveledTier == 1 && elapsed <= 0.15f) || (leveledTier == 2 && elapsed <= 0.30f)) return;

        if (!UiHelper.debugMode)
            batch.a(weaponSprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // Loading freezes movement and collision, but the sprite stays drawn.
        if (UiHelper.isLoading) return;

        float posX = getX();
        float posY = getY();
        posX += h.b(knockback) * UiHelper.multiply(hitChance, delta);
        posY += h.d(knockback) * UiHelper.multiply(hitChance, delta);
        setPosition(posX, posY);
        hitShape.b(posX, posY);
        checkBounds(posX, posY);

        if (targets != null) {
            for (int i = 0; i < targets.d; i++) {
                Enemy enemy = targets.get(i);
                if (UiHelper.isOnScreen(enemy) && enemy.collidesWith(hitShape)) {
                    // Only the first colliding enemy in list order is struck.
                    strikeSkill(this.skillName, enemy);
                    endSkill();
                    return;
                }
            }
        }
    }
}
