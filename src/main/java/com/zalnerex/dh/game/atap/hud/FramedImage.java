/*
 * Wraps a region in an f sized w by h, widens this actor's box by inset on every side, and draws f
 * inset back inside that margin.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.z.a.k.f;

public class FramedImage extends c.a.a.z.a.b_2 {

    f frame = null;

    private int inset = 0;

    public FramedImage(com.badlogic.gdx.graphics.g2d.o region, int inset, int x, int y, int w, int h){
        frame = new f(region);
        frame.c(w, h);

        this.inset = inset;

        // For example, inset 4, x 10 and w 100 pass 6 and 108.
        b(x - this.inset, y - this.inset, w + this.inset * 2, h + this.inset * 2);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha){
        super.a(batch, parentAlpha);

        frame.b(G() + inset, H() + inset);
        frame.a(batch, parentAlpha);

    }

}
