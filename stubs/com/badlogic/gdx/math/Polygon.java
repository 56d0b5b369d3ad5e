package com.badlogic.gdx.math;

/** Stand-in for libGDX's Polygon: local vertices (x, y pairs) placed in the world by position, origin, rotation. */
public class Polygon {
	private final float[] local;
	private float x, y, originX, originY, rotation;

	public Polygon (float[] vertices) {
		local = vertices;
	}

	public void setPosition (float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** translate */
	public void c (float dx, float dy) {
		x += dx;
		y += dy;
	}

	void setOrigin (float x, float y) {
		originX = x;
		originY = y;
	}

	void setRotation (float degrees) {
		rotation = degrees;
	}

	float getX () {
		return x;
	}

	float getY () {
		return y;
	}

	/** The vertices rotated about the origin and then moved by the position. */
	float[] getTransformedVertices () {
		float[] w = new float[local.length];
		double r = Math.toRadians(rotation);
		float cos = (float)Math.cos(r), sin = (float)Math.sin(r);
		for (int i = 0; i < w.length; i += 2) {
			float lx = local[i] - originX, ly = local[i + 1] - originY;
			w[i] = x + originX + lx * cos - ly * sin;
			w[i + 1] = y + originY + lx * sin + ly * cos;
		}
		return w;
	}
}
