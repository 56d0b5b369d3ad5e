/*
 * Viewport that sizes its screen area with the scaling object i, centres that area on the screen
 * and applies it through c_2.
 */
package com.badlogic.gdx.utils.x0;

import c.a.a.w.j;

import com.badlogic.gdx.math.q;
import com.badlogic.gdx.utils.i0;

public class a_2 extends c_2 {
	private i0 i;

	public a_2 (i0 scaling, float worldWidth, float worldHeight) {
		this(scaling, worldWidth, worldHeight, new j());
	}

	public a_2 (i0 scaling, float worldWidth, float worldHeight, c.a.a.w.a_2 camera) {
		this.i = scaling;
		a(worldWidth, worldHeight);
		a(camera);
	}

	@Override
	public void a (int screenWidth, int screenHeight, boolean centerCamera) {
		q scaled = i.a(g(), f(), screenWidth, screenHeight);
		// The scaled size is rounded and the leftover is halved with integer division to centre
		// it; for example, a screen width of 801 and a viewport width of 600 give x = 100.
		int viewportWidth = Math.round(scaled.c);
		int viewportHeight = Math.round(scaled.d);

		// Center.
		a((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		a(centerCamera);
	}
}
