package com.badlogic.gdx.math;

import java.util.Random;

/** Stand-in for libGDX's MathUtils under its obfuscated name com.badlogic.gdx.math.h (MathUtils extends it). */
public class h {
	static final Random random = new Random();

	/** randomBoolean */
	public static boolean a () {
		return random.nextBoolean();
	}

	/** random(start, end): an int from start to end, both included. */
	public static int a (int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	/** random(range): an int from 0 to range, both included. */
	public static int c (int range) {
		return random.nextInt(range + 1);
	}

	/** random(start, end): a float from start (included) to end (excluded). */
	public static float c (float start, float end) {
		return start + random.nextFloat() * (end - start);
	}

	/** atan2(y, x) in radians. */
	public static float a (float y, float x) {
		return (float)Math.atan2(y, x);
	}

	/** ceil: the smallest int not below value. */
	public static int a (float value) {
		return (int)Math.ceil(value);
	}

	/** cos (radians) */
	public static float b (float radians) {
		return (float)Math.cos(radians);
	}

	/** sin (radians) */
	public static float d (float radians) {
		return (float)Math.sin(radians);
	}

	/** cosDeg */
	public static float c (float degrees) {
		return (float)Math.cos(Math.toRadians(degrees));
	}

	/** sinDeg */
	public static float e (float degrees) {
		return (float)Math.sin(Math.toRadians(degrees));
	}
}
