/*
 * Sets the superclass value through k to nValue as a percentage of totalValue, and briefly shows a
 * "+amount" text beside the bar. addExperience arms a 0.2-second timer; the update method advances
 * it only outside loading and then clears the text. The draw method paints barTop behind the
 * superclass and the label in front of it.
 */
package com.zalnerex.dh.game.atap.hud;

import com.zalnerex.dh.game.atap.assets.UiHelper;

public class ExpGainBar extends c.a.a.z.a.k.k {
    boolean levelUpPending = false;
    float elapsed = 0;
    c.a.a.z.a.k.i gainLabel;
    com.badlogic.gdx.graphics.g2d.o barTop ;
    public ExpGainBar(float min, float max, float stepSize, boolean vertical, c.a.a.z.a.k.k.a_2 style) {
        super(min, max, stepSize, vertical,  style);
        barTop= new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("gui").b( "levelBar_top"));
        gainLabel = new c.a.a.z.a.k.i("1000", UiHelper.getLabelStyle());
        gainLabel.b(0,0,30,20);
        gainLabel.h(.8f);
        gainLabel.e(16);
        gainLabel.a(c.a.a.w.b_2.A);
        gainLabel.o();
    }
    @Override
    public void a(float delta) {
        super.a(delta);
        // Clears the gain text shortly after it was shown
        if (levelUpPending) {
            if (!UiHelper.isLoading) elapsed += delta;
            if (elapsed >= .2f) {
                if (gainLabel != null) {
                    gainLabel.a((CharSequence) "");
                }
                levelUpPending = false;
            }
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        batch.a(barTop, G()-5, H()-6.5f, 16+F(), 13+s());
        super.a(batch, parentAlpha);
        if (gainLabel !=null) {
            gainLabel.b(G()+90, H()-10);
            gainLabel.a(batch,parentAlpha);
        }
    }

    /**
     * nextTotalValue is only displayed and is never part of the percentage; a value of 0 or less
     * keeps the previous text. For example, nValue 30 with totalValue 120 passes 25 to k.
     */
    public void addExperience(float nValue,float totalValue,float nextTotalValue) {
        elapsed=0;
        levelUpPending = true;
        if (nextTotalValue>0)
            gainLabel.a((CharSequence) ("+" + UiHelper.formatAmount(nextTotalValue)));
        super.k(((nValue) / totalValue) * 100);
    }
}
