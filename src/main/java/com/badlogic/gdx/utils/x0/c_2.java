package com.badlogic.gdx.utils.x0;

import c.a.a.z.a.l.k;

import com.badlogic.gdx.graphics.glutils.f;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.math.q;
import com.badlogic.gdx.math.r;

/**
 * Holds a camera, a world size and integer screen bounds. Subclasses compute the bounds in a(int,
 * int, boolean).
 */
public abstract class c_2 {
	private c.a.a.w.a_2 a;
	private float b, c_4;
	private int d, e, f_2, g;
	/**
	 * Scratch vector reused by every a(q) call instead of allocating one per call.
	 */
	private final r h = new r();

	/** Recomputes the screen bounds for the given screen size and applies them. */
	public abstract void a (int screenWidth, int screenHeight, boolean centerCamera);

	/** Applies the screen bounds and copies the world size into the camera, optionally centering the camera on the world,
	 * then updates the camera. */
	public void a (boolean centerCamera) {
		f.b(d, e, f_2, g);
		c.a.a.w.a_2 cam = a;
		cam.j = b;
		cam.k = c_4;
		// Puts the camera position at half the world size; a 720 by 900 world gives (360, 450, 0).
		if (centerCamera) cam.a.c(b / 2, c_4 / 2, 0);
		a.a();
	}

	/** Screen height. */
	public int b () {
		return g;
	}

	/** Screen width. */
	public int c () {
		return f_2;
	}

	/** Screen x. */
	public int d () {
		return d;
	}

	/** Screen y. */
	public int e () {
		return e;
	}

	/** World height. */
	public float f () {
		return c_4;
	}

	/** World width. */
	public float g () {
		return b;
	}

	/** Transforms the point with the camera using the screen bounds and writes the result back into it. */
	public q a (q coords) {
		// z is fixed at 1 for the transform. Only x and y are written back, so the z result is
		// dropped.
		h.c(coords.c, coords.d, 1);

		// Uses the bounds from the last a(int, int, int, int) call, not the current screen size.
		a.b(h, d, e, f_2, g);

		coords.a(h.c, h.d);

		return coords;
	}

	public void a (Matrix4 transformMatrix, o scissorBounds, o scissor) {
		k.a(a, d, e, f_2, g, transformMatrix, scissorBounds, scissor);
	}

	/** The camera updated when the viewport is applied. */
	public c.a.a.w.a_2 a () {
		return a;
	}

	public void a (c.a.a.w.a_2 camera) {
		this.a = camera;
	}

	/** Sets the world width and height. */
	public void a (float worldWidth, float worldHeight) {
		this.b = worldWidth;
		this.c_4 = worldHeight;
	}

	/** Sets the screen bounds. */
	public void a (int screenX, int screenY, int screenWidth, int screenHeight) {
		this.d = screenX;
		this.e = screenY;
		this.f_2 = screenWidth;
		this.g = screenHeight;
	}
}
