package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Comparator;

/** Stand-in for libGDX's Sort (obfuscated name com.badlogic.gdx.utils.n0): a stable sort of an Array in place. */
public class n0 {
	private static final n0 instance = new n0();

	/** instance */
	public static n0 a() {
		return instance;
	}

	/** sort; raw types because the game sorts an Array of actors with a comparator of a subclass */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void a(Array array, Comparator comparator) {
		Arrays.sort(array.items, 0, array.size, comparator);
	}
}
