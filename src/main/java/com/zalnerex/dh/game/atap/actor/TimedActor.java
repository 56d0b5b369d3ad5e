/*
 * Stores the delta from each a(float) call after the base call, so subclasses can read it while
 * drawing, and holds a shared position.
 */
package com.zalnerex.dh.game.atap.actor;

import c.a.a.z.a.b_2;
import com.badlogic.gdx.math.o;

public class TimedActor extends b_2 {
    public o position = new o();
    public float delta = 0;

    @Override
    public void a(float delta) {
        super.a(delta);
        this.delta = delta;
    }
}
