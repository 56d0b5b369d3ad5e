package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's Touchable (obfuscated twin c.a.a.z.a.i, same constants in the same order). */
public enum Touchable {
	enabled, disabled
}
