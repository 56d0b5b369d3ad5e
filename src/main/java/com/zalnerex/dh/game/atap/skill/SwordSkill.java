/*
 * Fires the weapon sprite straight at the velocity aim point and ends it on the first hit. init
 * places it at the fixed launch spot, turns the sprite and hitShape toward the aim point and sets
 * knockback. draw then renders it, steps along knockback scaled by UiHelper.multiply(hitChance,
 * delta), and tests hitShape against on-screen targets.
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
 * Weapon projectile that flies toward the aim point and ends on the first enemy it hits.
 * Uses the weapon sprite from the weapon atlas, rotated to face the target.
 */
public class SwordSkill extends SkillAttack {

    /**
     * Name of the weapon whose sprite is currently loaded; init compares it to skip reloading the
     * same weapon.
     */
    String weaponName = "";
    l weaponSprite = new l();

    public SwordSkill() {
        this.setSize(100, 73);
        // The rectangle is inset 20 from the left, top and bottom and 50 from the right; at 100 by
        // 73, its corners run from 20,20 to 50,53.
        hitShape = new com.badlogic.gdx.math.l(new float[] { 20, 20, getWidth() - 50, 20, getWidth() - 50, getHeight() - 20, 20, getHeight() - 20 });
        setOrigin(1);

        // The shape's origin matches the actor's origin, so rotating hitShape turns it with the
        // drawn sprite.
        hitShape.a(getOriginX(), getOriginY());
        this.element = 'd';
    }

    @Override
    public void init(String skillName, com.badlogic.gdx.utils.a_2<Enemy> enemies, q launchPos, int skillFacing) {
        super.init(skillName, enemies, launchPos, skillFacing);
        // 1250 is the largest of these weapon skills' values; draw uses it to size the per-frame
        // step.
        this.hitChance = 1250;

        if (!weaponName.equals(skillName))
            weaponSprite.a(UiHelper.loadAtlasByName("weapon").b(skillName));
        weaponName = skillName;

        setPosition(GameAssets.designWidth / 2 - 50, rotation);
        // hitShape must move to the launch spot before rotation and collision use it.
        hitShape.b(getX(), getY());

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

        if (finished) return;

        if (!UiHelper.debugMode)
            batch.a(weaponSprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // While loading, the sprite stays drawn but frozen.
        if (UiHelper.isLoading) return;

        float posX = getX();
        float posY = getY();
        posX += h.b(knockback) * UiHelper.multiply(hitChance, delta);
        posY += h.d(knockback) * UiHelper.multiply(hitChance, delta);
        setPosition(posX, posY);
        hitShape.b(posX, posY);
        checkBounds(posX, posY);

        // With a null target list, the sprite only flies and is never tested for hits.
        if (targets == null) return;
        for (int i = 0; i < targets.d; i++) {
            Enemy enemy = targets.get(i);
            if (UiHelper.isOnScreen(enemy) && enemy.collidesWith(hitShape)) {
                // Only the first colliding enemy in list order takes the strike.
                strikeSkill(this.skillName, enemy);
                endSkill();
                return;
            }
        }
    }
}
