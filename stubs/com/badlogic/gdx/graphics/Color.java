package com.badlogic.gdx.graphics;

import c.a.a.w.b_2;

/** Stand-in for libGDX's Color, real name: c.a.a.w.b_2 with the real-named members and the constants the game reads on
 * this name. */
public class Color extends b_2 {
	public static final Color e = new Color(b_2.e), WHITE = e, f = new Color(b_2.f), p = new Color(b_2.p),
		GREEN = new Color(b_2.s), y = new Color(b_2.y), C = new Color(b_2.C);

	public Color () {
	}

	private Color (b_2 color) {
		super(color);
	}

	public Color set (float r, float g, float b, float a) {
		a(r, g, b, a);
		return this;
	}
}
