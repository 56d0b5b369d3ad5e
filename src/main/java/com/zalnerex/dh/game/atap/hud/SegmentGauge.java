/*
 * Draws the "67" gui image as a frame 8 units larger than the bar on every side, and folds any
 * value above 20 into 1..20 before passing it to the superclass k.
 */
package com.zalnerex.dh.game.atap.hud;

import com.zalnerex.dh.game.atap.assets.UiHelper;

public class SegmentGauge extends c.a.a.z.a.k.k {
        com.badlogic.gdx.graphics.g2d.o frame;

public SegmentGauge(float min, float max, float stepSize, boolean vertical, c.a.a.z.a.k.k.a_2 style) {
        super(min, max, stepSize, vertical, style);
        frame = new com.badlogic.gdx.graphics.g2d.o (UiHelper.getAtlas("gui").b("67"));
        }

@Override
public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        batch.a(frame,G()-8,H()-8,F()+16,s()+16);
        super.a(batch,parentAlpha);
        }

// Values above 20 wrap around into a segment of 1..20
@Override
public boolean k(float value) {
        float v;
        // The value is truncated first: 45.7 becomes 45, and 45 % 20 gives 5. Multiples of 20,
        // such as 40, map to 20 instead of 0. Values of 20 or less, negatives included, pass
        // through unchanged after truncation.
        int target = (int) value;
        if (target<=20){
                v= (target);
        }else{
                v = target%20;
                if (v==0)v=20;
        }
        return super.k(v);
        }
}
