/*
 * a_2 viewport fixed to the i0.c scaling; callers give only the world size.
 */
package com.badlogic.gdx.utils.x0;

import com.badlogic.gdx.utils.i0;

public class b_2 extends a_2 {
	public b_2 (float worldWidth, float worldHeight) {
		super(i0.c, worldWidth, worldHeight);
	}
}
