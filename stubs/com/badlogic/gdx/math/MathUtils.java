package com.badlogic.gdx.math;

/** Stand-in for libGDX's MathUtils, real name: the real-named members, plus the obfuscated ones of h by inheritance. */
public final class MathUtils extends h {
	private MathUtils () {
	}

	/** An int from start to end, both included. */
	public static int random (int start, int end) {
		return a(start, end);
	}

	public static boolean randomBoolean () {
		return a();
	}
}
