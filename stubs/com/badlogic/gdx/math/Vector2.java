package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector2 (real name, fields x, y), with the obfuscated method names the game also calls. */
public class Vector2 {
	public float x, y;

	public Vector2 set (float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set (Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 add (Vector2 v) {
		return set(x + v.x, y + v.y);
	}

	public Vector2 sub (Vector2 v) {
		return set(x - v.x, y - v.y);
	}

	public Vector2 scl (float s) {
		return set(x * s, y * s);
	}

	public float len () {
		return (float)Math.sqrt(x * x + y * y);
	}

	/** Scales to length 1 (a zero vector stays zero). */
	public Vector2 nor () {
		float l = len();
		return l == 0 ? this : scl(1 / l);
	}

	public float dst (Vector2 v) {
		return (float)Math.hypot(v.x - x, v.y - y);
	}

	/** set */
	public Vector2 a (float x, float y) {
		return set(x, y);
	}

	/** set */
	public Vector2 d (Vector2 v) {
		return set(v);
	}

	/** add */
	public Vector2 a_6 (Vector2 v) {
		return add(v);
	}

	/** sub */
	public Vector2 e (Vector2 v) {
		return sub(v);
	}

	/** scl */
	public Vector2 a_7 (float s) {
		return scl(s);
	}

	/** len */
	public float d () {
		return len();
	}

	/** nor */
	public Vector2 e () {
		return nor();
	}

	/** dst */
	public float a (Vector2 v) {
		return dst(v);
	}
}
