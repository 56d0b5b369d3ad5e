package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.q;

/** Stand-in for libGDX's Scaling (obfuscated name com.badlogic.gdx.utils.i0); the game uses only fit. */
public class i0 {
	/** fit: scales the source to fit the target, keeping its aspect ratio */
	public static final i0 c = new i0();

	/** apply: the scaled source size */
	public q a(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		float scale = targetHeight / targetWidth > sourceHeight / sourceWidth ? targetWidth / sourceWidth : targetHeight / sourceHeight;
		q v = new q();
		v.c = sourceWidth * scale;
		v.d = sourceHeight * scale;
		return v;
	}
}
