package com.badlogic.gdx.math;

/** Stand-in for libGDX's Rectangle, real name, with the obfuscated members the game calls on it. x, y, width, height
 * are held in fields c, d, e, f (the game writes c directly); the real-named fields x, y, width, height are copies that
 * every method of this class refreshes, for code that reads those names. */
public class Rectangle {
	public float c, d, e, f;
	public float x, y, width, height;

	/** set */
	public Rectangle a (float x, float y, float width, float height) {
		c = x;
		d = y;
		e = width;
		f = height;
		return sync();
	}

	private Rectangle sync () {
		x = c;
		y = d;
		width = e;
		height = f;
		return this;
	}

	/** getX */
	public float c () {
		return c;
	}

	/** getY */
	public float d () {
		return d;
	}

	/** getWidth */
	public float b () {
		return e;
	}

	/** getHeight */
	public float a () {
		return f;
	}

	/** setX */
	public Rectangle c (float x) {
		return a(x, d, e, f);
	}

	/** setWidth */
	public Rectangle b (float width) {
		return a(c, d, width, f);
	}

	/** setHeight */
	public Rectangle a (float height) {
		return a(c, d, e, height);
	}

	/** setPosition */
	public Rectangle b (float x, float y) {
		return a(x, y, e, f);
	}

	public Rectangle setPosition (float x, float y) {
		return a(x, y, e, f);
	}

	/** setSize */
	public Rectangle c (float width, float height) {
		return a(c, d, width, height);
	}

	/** overlaps: true when the two rectangles share some area. */
	public boolean a (Rectangle r) {
		return c < r.c + r.e && c + e > r.c && d < r.d + r.f && d + f > r.d;
	}
}
