/*
 * Plays a grow-then-shrink pulse on a gold icon. addGold restarts the pulse, sets the shared label
 * to "+value" and plays the "coin" sound, a(float) steps it, and the label is emptied when the
 * pulse ends or on reset.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.z.a.k.i;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class GoldCoinActor extends c.a.a.z.a.b_2 {

    com.badlogic.gdx.graphics.g2d.o icon;
    i label;

    boolean collected = false;
    boolean peaked = false;

    float elapsed = 0;

    float startX = 0;
    float startY = 0;

    public GoldCoinActor(float x, float y, i label){
        b(x, y, 38, 38);

        startX = x;
        startY = y;

        this.label = label;

        a("goldActor");

        icon = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("gold"));

        c(1);

    }

    public void reset(){
        elapsed = 0;
        collected = peaked = false;
        if (A() != 1) d(1);
        b(startX, startY);
        if (label != null) label.a((CharSequence) "");
    }

    public void addGold(double value){

        // A new call may arrive mid-pulse, so elapsed, the phase flag, d(1) and the start position
        // are all restored before it starts again.
        elapsed = 0;

        collected = true;
        peaked = false;

        d(1);

        b(startX, startY);

        if (label != null) label.a((CharSequence) ("+" + UiHelper.formatNumber(value)));

        SoundManager.getInstance().playSoundWithVolume("coin", 0.065f);

    }

    @Override
    public void a(float delta){
        super.a(delta);

        // Nothing advances while UiHelper.isLoading is set, so the pulse resumes where it paused.
        if (collected && !UiHelper.isLoading) {

            elapsed += delta;

            if (!peaked) {

                b(G() - (A() - 1.0f) / 2.0f,
                        H() - (B() - 1.0f) / 2.0f);

                // Adds the running elapsed total rather than delta, so each step is larger than
                // the last. At delta 0.016, A() passes 1.35 on the seventh frame (1 + 0.448).
                d(A() + elapsed);

                if (A() >= 1.35f) peaked = true;

            } else {

                b(G() + (A() - 1.0f) / 2.0f,
                        H() + (B() - 1.0f) / 2.0f);

                d(A() - elapsed);

                // Shrinking can overshoot below 1, so d(1) snaps it back before the label is
                // cleared.
                if (A() <= 1.0f) {
                    collected = false;
                    d(1);
                    if (label != null)
                        label.a((CharSequence) "");
                }

            }

        }

    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha){
        super.a(batch, parentAlpha);

        batch.a(icon, G(), H(), v(), w(), F(), s(), A(), B(), z());

    }
}
