package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's BitmapFont under its obfuscated name com.badlogic.gdx.graphics.g2d.c_2. */
public class c_2 extends BitmapFont {
	public c_2 (int size) {
		super(size);
	}
}
