package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Pools under its real name: the same registry as {@link e0}. */
public class Pools extends e0 {
	public static <T> T obtain(Class<T> type) {
		return b(type);
	}

	public static <T> void set(Class<T> type, d0<T> pool) {
		a(type, pool);
	}
}
