/*
 * Plays a one-shot laser skill. The constructor builds a 23-frame beam and a 15-frame destruction
 * animation from the "magic" atlas and sizes the effect and its hit box. fire resets the effect
 * for a skill, an enemy list and a damage ratio. Each draw pass plays the beam, strikes
 * overlapping on-screen enemies and then runs the destruction animation on its own timer until it
 * ends, when R() is called.
 */
package com.zalnerex.dh.game.atap.effect;

import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;

public class LaserEffect extends SkillAttack {

    float timer = 0;
    com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> destructionAnim;

    public LaserEffect() {
        element = '0';
        com.badlogic.gdx.graphics.g2d.o[] laserFrames = new com.badlogic.gdx.graphics.g2d.o[23];
        com.badlogic.gdx.graphics.g2d.n res = UiHelper.loadAtlasByName("magic");

        for (int i = 0; i < laserFrames.length; i++)
            laserFrames[i] = res.a("lazer", i);

        frames = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(0.075F, laserFrames);

        com.badlogic.gdx.graphics.g2d.o[] destroy = new com.badlogic.gdx.graphics.g2d.o[15];

        for (int i = 0; i < destroy.length; i++)
            destroy[i] = res.a("destruction_air", i);

        destructionAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(0.052F, destroy);

        b(GameAssets.designWidth / 2 - 240.0F, rotation, 480, 590);
        bounds.c(F() - 180, 650);
    }

    public void fire(String skill, com.badlogic.gdx.utils.a_2<Enemy> enemies, float damageRatio) {
        super.initScaled(skill, enemies, null, 0, damageRatio);
        // The hit box is offset by 90, 50 from the effect's position; fire itself does not move
        // the effect.
        bounds.b(G() + 90, H() + 50);
        // timer must restart on every fire, because the destruction animation and R() depend on it
        // rather than on elapsed.
        timer = 0;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float delta) {
        super.a(batch, delta);

        if (!UiHelper.debugMode) {
            if (!frames.c(elapsed))
                batch.a(frames.a(elapsed), G(), H(), F(), s());
        }

        int hitCount = frames.b(elapsed);

        // Strikes once per cast, from frames.b(elapsed) 3, and calls GameState.getInstance().shake(30,
        // 300) in the same pass.
        if (hitCount >= 3) {
            // The overlap test is bounds.a(enemy.getBounds()), a box against each enemy's bounds,
            // and enemies off screen are skipped even if they overlap.
            if (!alreadyHit) {
                alreadyHit = true;

                for (int i = 0; i < targets.d; i++) {
                    Enemy enemy = (Enemy) targets.get(i);

                    if (UiHelper.isOnScreen(enemy)) {
                        if (bounds.a(enemy.getBounds()))
                            strikeSkill(skillName, enemy);
                    }
                }

                GameState.getInstance().shake(30, 300);
            }
        }

        // The destruction animation starts one index before the strike, at 2. timer stays still
        // while loading, so R() cannot fire until loading ends.
        if (hitCount >= 2) {
            if (!UiHelper.isLoading)
                timer += this.delta;

            if (!UiHelper.debugMode)
                batch.a(destructionAnim.a(timer), G(), H() + s() - 110, 500, 320);

            if (destructionAnim.c(timer))
                R();
        }
    }
}
