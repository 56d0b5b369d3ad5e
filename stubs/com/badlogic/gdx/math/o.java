package com.badlogic.gdx.math;

/** Stand-in for libGDX's Rectangle under its obfuscated name com.badlogic.gdx.math.o; all members are Rectangle's. */
public class o extends Rectangle {
	public o () {
	}

	public o (float x, float y, float width, float height) {
		a(x, y, width, height);
	}
}
