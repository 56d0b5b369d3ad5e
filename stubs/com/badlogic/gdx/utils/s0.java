package com.badlogic.gdx.utils;

/** Stand-in for libGDX's TimeUtils (obfuscated name com.badlogic.gdx.utils.s0). */
public class s0 {
	/** millis */
	public static long a() {
		return System.currentTimeMillis();
	}
}
