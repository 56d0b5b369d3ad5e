package com.badlogic.gdx.math;

/** Stand-in for libGDX's Polygon under its obfuscated name com.badlogic.gdx.math.l. */
public class l extends Polygon {
	public l (float[] vertices) {
		super(vertices);
	}

	/** setOrigin */
	public void a (float x, float y) {
		setOrigin(x, y);
	}

	/** setRotation (degrees) */
	public void a (float degrees) {
		setRotation(degrees);
	}

	/** setPosition */
	public void b (float x, float y) {
		setPosition(x, y);
	}

	/** getX */
	public float b () {
		return getX();
	}

	/** getY */
	public float c () {
		return getY();
	}
}
