package com.badlogic.gdx;

/** Stand-in for libGDX's Gdx under its real name; the game reads only graphics, the same object as c.a.a.i.b. */
public class Gdx {
	public static c.a.a.g graphics;
}
