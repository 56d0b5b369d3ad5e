package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector2 under its obfuscated name com.badlogic.gdx.math.q: x, y in fields c, d. */
public class q {
	public float c, d;

	/** set */
	public q a (float x, float y) {
		c = x;
		d = y;
		return this;
	}

	/** set */
	public q d (q v) {
		return a(v.c, v.d);
	}

	/** add */
	public q a_6 (q v) {
		return a(c + v.c, d + v.d);
	}

	/** sub */
	public q e (q v) {
		return a(c - v.c, d - v.d);
	}

	/** scl */
	public q a_7 (float s) {
		return a(c * s, d * s);
	}

	/** len */
	public float d () {
		return (float)Math.sqrt(c * c + d * d);
	}

	/** nor: scales to length 1 (a zero vector stays zero). */
	public q e () {
		float l = d();
		return l == 0 ? this : a_7(1 / l);
	}

	/** dst */
	public float a (q v) {
		return (float)Math.hypot(v.c - c, v.d - d);
	}

	/** angle: degrees counter-clockwise from the x axis, 0..360. */
	public float b () {
		float a = (float)Math.toDegrees(Math.atan2(d, c));
		return a < 0 ? a + 360 : a;
	}
}
