package com.badlogic.gdx.math;

/** Stand-in for libGDX's Vector3 (obfuscated name com.badlogic.gdx.math.r): x, y, z in fields c, d, e. */
public class r {
	public float c, d, e;

	/** set */
	public r c (float x, float y, float z) {
		c = x;
		d = y;
		e = z;
		return this;
	}
}
