package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Align: bit flags. */
public class Align {
	public static final int center = 1, top = 2, bottom = 4, left = 8, right = 16;
}
