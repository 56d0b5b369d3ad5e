package com.badlogic.gdx.graphics.glutils;

/** Stand-in for libGDX's HdpiUtils (obfuscated name com.badlogic.gdx.graphics.glutils.f). */
public final class f {
	private f () {
	}

	/** glViewport: nothing is rendered, so this does nothing. */
	public static void b (int x, int y, int width, int height) {
	}
}
