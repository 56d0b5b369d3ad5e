/*
 * Floats a text label upward from a point and ends it once elapsed reaches 0.5. setup and
 * setupPersistent set the text, colour and position and zero the label's y. The draw pass then
 * seeds that y from the effect, raises it by this.delta * 100 per pass and, unless persistent is
 * set, fades it as progress nears 1.
 */
package com.zalnerex.dh.game.atap.effect;

import com.zalnerex.dh.game.atap.assets.UiHelper;

public class TextPopup extends SkillAttack {

    c.a.a.z.a.k.i label;
    /**
     * When true the fade is skipped, but the popup still finishes at 0.5.
     */
    boolean persistent = false;

    public TextPopup() {
        label = new c.a.a.z.a.k.i("", UiHelper.getTextStyle());
        label.b(0, 0, 80, 20);
        label.e(1); // center text

        persistent = false;
    }

    public void setup(float x, float y, String text, c.a.a.w.b_2 clr) {
        super.resetState();
        persistent = false;

        label.a((CharSequence) text);

        if (clr != null)
            label.a(clr);
        else
            label.a(c.a.a.w.b_2.t);

        b(x, y);
        label.g(0);
    }

    /**
     * Unlike setup, this does not call resetState; it sets the alpha to 1 directly.
     */
    public void setupPersistent(float x, float y, String text, c.a.a.w.b_2 clr, boolean persisted) {

        persistent = persisted;
        label.a((CharSequence) text);

        if (clr != null)
            label.a(clr);
        else
            label.a(c.a.a.w.b_2.t);

        b(x, y);
        label.g(0);
        label.q().d = 1.f;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float delta) {
        super.a(batch, delta);

        if (!finished) {
            // A label y of 0 is the marker left by setup, so the first pass copies the effect's
            // H().
            if (label.H() == 0)
                label.g(H());

            label.b(G(), label.H());
            label.a(batch, delta);
            label.g(label.H() + this.delta * 100);

            float progress = Math.min(1, elapsed / 0.5F);

            if (progress >= 1.f) {
                finished = true;
                M();
            } else {
                if (!persistent) {
                    float scale = com.badlogic.gdx.math.f.g.a(1.f, 1.3F, progress);

                    // Alpha is 1.5 - progress, so it stays above 1 until progress is 0.5 (elapsed
                    // 0.25) and is 0.5 at the end.
                    if (scale <= 1.3F)
                        label.q().d = 1.5F - progress;
                }
            }
        }
    }
}
