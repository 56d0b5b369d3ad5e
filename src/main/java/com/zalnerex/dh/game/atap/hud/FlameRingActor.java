/*
 * Builds a five-region sequence from the "object" atlas entries "flame_ring_hole_red" 1 to 5 and
 * loads one "bossBattleJungle" icon. Each draw adds c.a.a.i.b.a() to elapsed, draws the sequence
 * entry picked by that total, then draws the icon over it.
 */
package com.zalnerex.dh.game.atap.hud;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class FlameRingActor extends c.a.a.z.a.b_2 {

    private float elapsed = 0;

    private com.badlogic.gdx.graphics.g2d.o icon = null;

    private a_2<com.badlogic.gdx.graphics.g2d.o> frames;

    public FlameRingActor() {

        n atlas = UiHelper.loadAtlasByName("object");

        com.badlogic.gdx.graphics.g2d.o[] frm = new com.badlogic.gdx.graphics.g2d.o[5];

        for (int i = 0; i < frm.length; i++) {

            frm[i] = atlas.a("flame_ring_hole_red", i + 1);

            // Only the first region's sizes go to b, so the actor's bounds follow frame 1 and
            // later regions do not change them.
            if (i == 0) b(0, 0, frm[i].b(), frm[i].a());

        }

        frames = new a_2<>(0.15f, frm);

        icon = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("icon").b("bossBattleJungle"));

    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha){
        super.a(batch, parentAlpha);

        elapsed += c.a.a.i.b.a();

        batch.a(frames.a(elapsed, true), G(), H() - 5, F(), s());

        batch.a(icon, G(), H());

    }

}
