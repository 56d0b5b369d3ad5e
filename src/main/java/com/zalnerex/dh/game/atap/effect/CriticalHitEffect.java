/*
 * Shows damage feedback on an enemy: a number label, a critical icon and one of several 64-frame
 * hit animations chosen by a kind character. The constructor cuts seven sheets from the "hit"
 * atlas into 8 by 8 grids. show sets the target, colour, text and start position, and a(delta)
 * re-anchors the animation to the target. The draw pass then plays the animation, raises, scales
 * and fades the label, and sets finished and calls M() once elapsed reaches 0.7. show must run
 * before drawing, because it resets the label alpha and the h value that the draw pass changes.
 */
package com.zalnerex.dh.game.atap.effect;

import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class CriticalHitEffect extends SkillAttack {

    /**
     * Damage text, created once in the constructor and reused by every show.
     */
    c.a.a.z.a.k.i label = null;
    /**
     * Chooses the animation in the draw pass from 's', 'm', 'd', 'e', 'p' and 'h'; '0' draws none
     * and skips repositioning, and any other value also draws none.
     */
    char kind = 's';
    boolean critical = false;

    com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> magicAnim;
    com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> dashAnim;
    com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> chargeAnim;
    com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> pierceAnim;
    com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> healAnim;
    com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> burstAnim;
    c.a.a.z.a.k.f icon;

    public CriticalHitEffect() {
        com.badlogic.gdx.graphics.g2d.o[] hitFrames;

        // baseY holds the frame duration for the next animation built and is reassigned before
        // each one, so 0.005 is left in the field after construction.
        baseY = 0.005F;
        com.badlogic.gdx.graphics.g2d.n res = UiHelper.loadAtlasByName("hit");

        hitFrames = new com.badlogic.gdx.graphics.g2d.o[8 * 8];
        int count = 0;

        com.badlogic.gdx.graphics.g2d.o critSheet = res.b("10");
        // Splits the sheet into an 8 by 8 grid by dividing critSheet.b() and critSheet.a() by 8;
        // the loops copy it row by row, so hitFrames[8 * i + j] = tmp[i][j].
        com.badlogic.gdx.graphics.g2d.o[][] tmp = critSheet.a(critSheet.b() / 8, critSheet.a() / 8);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++)
                hitFrames[count++] = tmp[i][j];
        }

        frames = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(baseY, hitFrames);

        baseY = 0.0075F;
        hitFrames = new com.badlogic.gdx.graphics.g2d.o[8 * 8];
        count = 0;

        critSheet = res.b("11");
        tmp = critSheet.a(critSheet.b() / 8, critSheet.a() / 8);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++)
                hitFrames[count++] = tmp[i][j];
        }

        magicAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(baseY, hitFrames);

        baseY = 0.0065F;
        hitFrames = new com.badlogic.gdx.graphics.g2d.o[8 * 8];
        count = 0;

        critSheet = res.b("14");
        tmp = critSheet.a(critSheet.b() / 8, critSheet.a() / 8);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++)
                hitFrames[count++] = tmp[i][j];
        }

        dashAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(baseY, hitFrames);

        baseY = 0.0065F;
        hitFrames = new com.badlogic.gdx.graphics.g2d.o[8 * 8];
        count = 0;

        critSheet = res.b("13");
        tmp = critSheet.a(critSheet.b() / 8, critSheet.a() / 8);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++)
                hitFrames[count++] = tmp[i][j];
        }

        chargeAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(baseY, hitFrames);

        baseY = 0.0075F;
        hitFrames = new com.badlogic.gdx.graphics.g2d.o[8 * 8];
        count = 0;

        critSheet = res.b("9");
        tmp = critSheet.a(critSheet.b() / 8, critSheet.a() / 8);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++)
                hitFrames[count++] = tmp[i][j];
        }

        pierceAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(baseY, hitFrames);

        baseY = 0.006F;
        hitFrames = new com.badlogic.gdx.graphics.g2d.o[8 * 8];
        count = 0;

        critSheet = res.b("16");
        tmp = critSheet.a(critSheet.b() / 8, critSheet.a() / 8);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++)
                hitFrames[count++] = tmp[i][j];
        }

        healAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(baseY, hitFrames);

        baseY = 0.005F;
        hitFrames = new com.badlogic.gdx.graphics.g2d.o[8 * 8];
        count = 0;

        critSheet = res.b("12");
        tmp = critSheet.a(critSheet.b() / 8, critSheet.a() / 8);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++)
                hitFrames[count++] = tmp[i][j];
        }

        burstAnim = new com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o>(baseY, hitFrames);
        c(320, 320);

        label = new c.a.a.z.a.k.i("", UiHelper.getTextStyle());
        label.e(1);
        label.c(100, 20);

        icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("play_text_critical2"));
        icon.c(120, 33);
    }

    /**
     * Resets elapsed and state for one hit. The label colour comes from the first match among
     * critical (x_2), a non-null textColor and the default e.
     */
    public void show(Enemy damageTarget, String skill, char effectKind, double damage, boolean critHit, c.a.a.w.b_2 textColor) {
        target = damageTarget;
        critical = critHit;
        elapsed = 0;

        // A null damageTarget ends the effect at once, setting finished and calling M() without
        // touching the label or kind.
        if (damageTarget != null) {
            finished = false;
        } else {
            finished = true;
            M();
            return;
        }

        com.badlogic.gdx.math.o rect = damageTarget.getBounds();
        kind = effectKind;

        if (critical)
            label.a(c.a.a.w.b_2.x_2);
        else {
            if (textColor != null)
                label.a(textColor);
            else
                label.a(c.a.a.w.b_2.e);
        }

        label.a((CharSequence) UiHelper.formatShort(damage));
        // The label position comes once from the target's bounds here; after that only the draw
        // pass moves it, and only upward.
        label.b(rect.c() + rect.b() / 2.f - 50, rect.d() + rect.a() + 30.f);

        // h(1) and q().d = 1 undo what the previous run left, since the draw pass raises h toward
        // 1.35 and lowers q().d.
        label.h(1);
        label.q().d = 1;

        icon.q().d = 1;

        // Dash hits and skills whose name starts with "orb" get the same extra offset from h.a.
        // The checks are separate, so skill must be non-null whenever effectKind is not 'd'.
        if (effectKind == 'd') {
            float dx = com.badlogic.gdx.math.h.a(-25, 25);
            float dy = com.badlogic.gdx.math.h.a(0, 20);

            label.f(label.G() + dx);
            label.g(label.H() + dy);
        } else if (skill.startsWith("orb")) {
            float dx = com.badlogic.gdx.math.h.a(-25, 25);
            float dy = com.badlogic.gdx.math.h.a(0, 20);

            label.f(label.G() + dx);
            label.g(label.H() + dy);
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        // Re-anchors the animation from target.getBounds() on every update so it follows a moving
        // target; the label is not moved here.
        if (!finished && (target != null)) {
            if (kind == '0') // no need to be reposition
                return;

            com.badlogic.gdx.math.o rect = target.getBounds();
            b(rect.c() + rect.b() / 2.f - 160, rect.d() + rect.a() / 2.0f - 150);
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float delta) {
        super.a(batch, delta);

        if (!finished) {
            // Every kind is gated by frames.c(elapsed), not by its own animation's c, while the
            // label keeps drawing until elapsed reaches 0.7.
            if (!frames.c(elapsed) && (kind != '0')) {
                if (kind == 's')
                    batch.a(frames.a(elapsed), G(), H(), F(), s());
                else if (kind == 'm')
                    batch.a(magicAnim.a(elapsed), G(), H(), F(), s());
                else if (kind == 'd') {
                    batch.a(dashAnim.a(elapsed), G(), H(), F(), s());
                } else if (kind == 'e')
                    batch.a(chargeAnim.a(elapsed), G(), H(), F(), s());
                else if (kind == 'p')
                    batch.a(pierceAnim.a(elapsed), G(), H(), F(), s());
                else if (kind == 'h') {
                    batch.a(burstAnim.a(elapsed), G(), H(), F(), s());
                    batch.a(healAnim.a(elapsed), G(), H(), F(), s());
                }
            }

            // The icon is placed 10 left of and 31 above the label and drawn only from elapsed
            // 0.06. It copies the label's alpha after it is drawn, so each pass draws it with an
            // alpha copied on an earlier pass.
            if (critical) {
                icon.b(label.G() - 10, label.H() + 31);

                if (elapsed >= 0.06F)
                    icon.a(batch, delta);

                icon.q().d = label.q().d;
            }

            label.a(batch, delta);

            if (!UiHelper.isLoading) {
                // progress is elapsed / 0.25 capped at 1, so 0.1 gives 0.4, and it drives the
                // f.g.a value between 1 and 1.35 that is passed to h.
                float progress = Math.min(1, elapsed / 0.25f);

                // The label rises by elapsed * 12 each pass until 0.4 and by elapsed * 6 after
                // that; the rise is added per pass, so its total depends on how many passes run.
                if (elapsed <= 0.4F) {
                    label.g(label.H() + elapsed * 12);

                    float scale = com.badlogic.gdx.math.f.g.a(1.f, 1.35F, progress);
                    if (scale <= 1.35F)
                        label.h(scale);
                } else {
                    label.g(label.H() + elapsed * 6);

                    if (elapsed >= 0.7F) {
                        finished = true;
                        M();
                    }
                }

                // From 0.45 the alpha is 0.95 - elapsed: 0.5 at 0.45 and 0.25 at 0.7, where the
                // effect finishes.
                if (elapsed >= 0.45F) {
                    label.q();
                    label.q().d = 0.95F - elapsed;
                }
            }

            // Runs last in each unfinished pass, leaving the batch colour at all ones for whatever
            // is drawn next.
            batch.a(1, 1, 1, 1);
        }
    }
}
