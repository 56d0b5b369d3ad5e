/*
 * Runs two ground attacks in one class: castBlood uses the 22-frame blood animation built in the
 * constructor, and castMine uses a 15-frame mine animation built on the first castMine. Both casts
 * place the effect and then its hit box from the caster's position, choosing offsets by upgraded
 * and facingLeft. They clear alreadyHit and set attacking, which the draw pass reads to choose the
 * animation. Either path strikes qualifying enemies under the "knight" skill name and calls R()
 * once its animation's c(elapsed) holds.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class MineEffect extends SkillAttack {

    public com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> mineAnim;
    /**
     * true after castMine and false after castBlood; it selects the animation and the hit timing
     * the draw pass uses.
     */
    boolean attacking = false;

    public MineEffect() {
        bounds.c(140, 140);

        com.badlogic.gdx.graphics.g2d.o[] bloodFrames = new com.badlogic.gdx.graphics.g2d.o[22];
        com.badlogic.gdx.graphics.g2d.n res = UiHelper.loadAtlasByName("magic");

        for (int i = 0; i < bloodFrames.length; i++) {
            bloodFrames[i] = res.a("blood_02", i + 1);

            if (i == 0)
                c(240, 246);
        }

        frames = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(0.042F, bloodFrames);
    }

    public void castBlood(Hero caster, com.badlogic.gdx.utils.a_2<Enemy> targets, q startPos) {
        super.initWithCaster(caster, targets, startPos, 'B');

        // Facing left shifts x by +70 when upgraded and +30 when not, otherwise by -70 or -100;
        // upgraded casts use y + 5 and others y - 10. The hit box is set after b, so it uses the
        // new G() and H().
        if (caster.upgraded) {
            if (caster.facingLeft) {
                b(caster.G() + 70, caster.H() + 5);
                bounds.b(G() + 60, H());
            } else {
                b(caster.G() - 70, caster.H() + 5);
                bounds.b(G() + 90, H());
            }
        } else {
            if (caster.facingLeft) {
                b(caster.G() + 30, caster.H() - 10);
                bounds.b(G() + 70, H());
            } else {
                b(caster.G() - 100, caster.H() - 10);
                bounds.b(G() + 90, H());
            }
        }

        alreadyHit = false;
        attacking = false;
        boolean facingLeft = caster.facingLeft;
    }

    public void castMine(Hero caster, com.badlogic.gdx.utils.a_2<Enemy> targets, q startPos) {
        super.initWithCaster(caster, targets, startPos, 'M');

        // Same x shifts as castBlood, but y - 10 when upgraded and y - 25 when not, and the hit
        // box sits 10 above the effect.
        if (caster.upgraded) {
            if (caster.facingLeft) {
                b(caster.G() + 70, caster.H() - 10);
                bounds.b(G() + 60, H() + 10);
            } else {
                b(caster.G() - 70, caster.H() - 10);
                bounds.b(G() + 100, H() + 10);
            }
        } else {
            if (caster.facingLeft) {
                b(caster.G() + 30, caster.H() - 25);
                bounds.b(G() + 70, H() + 10);
            } else {
                b(caster.G() - 100, caster.H() - 25);
                bounds.b(G() + 90, H() + 10);
            }
        }

        // Built on the first castMine only and then kept, so later casts reuse the same frames.
        if (mineAnim == null) {
            com.badlogic.gdx.graphics.g2d.o[] mineFrames = new com.badlogic.gdx.graphics.g2d.o[15];
            com.badlogic.gdx.graphics.g2d.n res = UiHelper.loadAtlasByName("magic");

            for (int i = 0; i < mineFrames.length; i++)
                mineFrames[i] = res.a("mine", i);

            mineAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(0.05F, mineFrames);
        }

        alreadyHit = false;
        // Set after mineAnim exists, so the early return in the draw pass never triggers after
        // this method has run.
        attacking = true;
        boolean facingLeft = caster.facingLeft;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float delta) {
        super.a(batch, delta);

        if (attacking) {
            if (mineAnim == null)
                return;

            // Mine frames are drawn at a fixed 300 by 237, while the blood path uses F() and s().
            if (!UiHelper.debugMode)
                batch.a(mineAnim.a(elapsed), G(), H(), 300, 237);

            // Strikes once per cast, when mineAnim.b(elapsed) reaches 2. Only enemies on screen
            // for which enemy.containsPoint(bounds) holds are struck.
            if (mineAnim.b(elapsed) >= 2) {
                if ((!alreadyHit)) {
                    alreadyHit = true;

                    for (int i = 0; i < targets.d; i++) {
                        Enemy enemy = (Enemy) targets.get(i);

                        if (UiHelper.isOnScreen(enemy)) {
                            if (enemy.containsPoint(bounds))
                                strikeSkill("knight", enemy);
                        }
                    }
                }
            }

            // Checked on every pass after the strike check, so R() follows even a pass that
            // struck.
            if (mineAnim.c(elapsed))
                R();
        } else {
            if (!UiHelper.debugMode)
                batch.a(frames.a(elapsed), G(), H(), F(), s());

            // The blood path uses the mine's rule on frames: one strike at index 2, under the
            // "knight" skill name.
            if (frames.b(elapsed) >= 2) {
                if ((!alreadyHit)) {
                    alreadyHit = true;

                    for (int i = 0; i < targets.d; i++) {
                        Enemy enemy = (Enemy) targets.get(i);

                        if (UiHelper.isOnScreen(enemy)) {
                            if (enemy.containsPoint(bounds))
                                strikeSkill("knight", enemy);
                        }
                    }
                }
            }

            if (frames.c(elapsed))
                R();
        }
    }
}
