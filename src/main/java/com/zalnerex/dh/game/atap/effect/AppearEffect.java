/*
 * Plays a travelling strike: the constructor builds two frame sequences from the "magic" atlas,
 * and cast copies the caster's facing, resets appearTime and the hit list and places the hit box
 * and effect relative to the caster. Each draw pass moves the effect by
 * UiHelper.multiply(hitChance, this.delta) in the direction set by facingLeft, rebuilds the hit
 * box from the new position and strikes on-screen enemies whose containsPoint(bounds) holds.
 * hitTargets limits each enemy to one strike per cast, so cast must run before reuse because only
 * cast clears that list.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class AppearEffect  extends SkillAttack {

    /**
     * Enemies already struck in the current cast, checked with a(enemy, true) before each strike
     * and emptied only by cast.
     */
    com.badlogic.gdx.utils.a_2 hitTargets = new com.badlogic.gdx.utils.a_2();
    /**
     * Separate clock for the second copy of frames; it advances only after frames.b(elapsed)
     * reaches 1 and never while UiHelper.isLoading is set.
     */
    float appearTime = 0;
    boolean facingLeft = false;

    public com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> disappearAnim;

    public AppearEffect() {
        com.badlogic.gdx.graphics.g2d.n res = UiHelper.loadAtlasByName("magic");
        com.badlogic.gdx.graphics.g2d.o[] appearFrames = new com.badlogic.gdx.graphics.g2d.o[9];


        // Frames are looked up as "appear1" with indices 1 to 9, so slot i holds index i + 1.
        for (int i = 0; i < appearFrames.length; i++)
            appearFrames[i] = res.a("appear1", i + 1);

        frames = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(0.075F, appearFrames);

        com.badlogic.gdx.graphics.g2d.o[] disFrames = new com.badlogic.gdx.graphics.g2d.o[7];

        // Same scheme for "appear2": slot i holds index i + 1, giving indices 1 to 7.
        for (int i = 0; i < disFrames.length; i++)
            disFrames[i] = res.a("appear2", i + 1);

        disappearAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(0.085F, disFrames);
        bounds.c(160, 120);
    }

    public void cast(Hero caster, com.badlogic.gdx.utils.a_2<Enemy> targets, q startPos) {
        super.initWithCaster(caster, targets, startPos, 'T');
        facingLeft = caster.facingLeft;
        // hitChance is reused here as the speed that the draw pass passes to UiHelper.multiply
        // with this.delta to get each pass's x step.
        hitChance = 480.0F;

        appearTime = 0;

        // All four branches give the hit box a y of caster.H() - 5. Facing left adds 10 to
        // caster.G() + caster.F() / 2 and otherwise subtracts 180; b then gets bounds.c - 10 or +
        // 70, and bounds.d + 20 when upgraded or + 10 when not.
        if (caster.upgraded) {
            if (facingLeft) {
                bounds.b(caster.G() + caster.F() / 2.0F + 10, caster.H() -5);
                b(bounds.c - 10, bounds.d + 20);
            } else {
                bounds.b(caster.G() + caster.F() / 2.0F - 180, caster.H() - 5);
                b(bounds.c + 70, bounds.d + 20);
            }
        } else {
            if (facingLeft) {
                bounds.b(caster.G() + caster.F() / 2.0F + 10, caster.H() - 5);
                b(bounds.c - 10, bounds.d + 10);
            } else {
                bounds.b(caster.G() + caster.F() / 2.0F - 180, caster.H() - 5);
                b(bounds.c + 70, bounds.d + 10);
            }
        }

        // Cleared last, so each cast starts with no enemy marked as struck.
        hitTargets.clear();
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float delta) {
        super.a(batch, delta);

        if (!finished) {
            // The hit box is rebuilt from G() and H() with offsets -40 and -10 on every pass, so
            // it follows the movement applied further down.
            bounds.b(G() - 40, H() - 10);

            if (!UiHelper.debugMode)
                batch.a(frames.a(elapsed, true), G() - 80, H());

            // From frames.b(elapsed) 1 on, a second copy of frames plays on appearTime and
            // disappearAnim is layered at -75, -10.
            if (frames.b(elapsed) >= 1) {
                if (!UiHelper.isLoading)
                    appearTime += c.a.a.i.b.a();

                if (!UiHelper.debugMode)
                    batch.a(frames.a(appearTime, true), G() - 80, H());

                if (!UiHelper.debugMode)
                    batch.a(disappearAnim.a(elapsed, true), G() - 75, H() - 10);
            }

            // While loading, the effect is still drawn above, but it neither moves nor strikes.
            if (UiHelper.isLoading)
                return;

            // Facing left adds the step and facing right subtracts it, so the effect travels
            // opposite to the side the hit box was placed on in cast.
            if (facingLeft)
                f(G() + UiHelper.multiply(hitChance, this.delta));
            else
                f(G() - UiHelper.multiply(hitChance, this.delta));

            for (int i = 0; i < targets.d; i++) {
                Enemy enemy = (Enemy) targets.get(i);

                if (UiHelper.isOnScreen(enemy)) {
                    if (enemy.containsPoint(bounds)) {
                        // a(enemy, true) tests membership in hitTargets; only a miss adds the
                        // enemy and calls strike, so within one cast an enemy overlapping on many
                        // passes is struck once.
                        boolean exists = hitTargets.a(enemy, true);

                        if (!exists) {
                            hitTargets.add(enemy);
                            strike(enemy);
                        }
                    }
                }
            }

            // Runs after the move and the strikes, so it sees this pass's new G() and H().
            checkBounds(G(), H());
        }
    }
}
