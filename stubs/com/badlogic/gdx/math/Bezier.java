package com.badlogic.gdx.math;

/** Stand-in for libGDX's Bezier, for Vector2 points: a Bézier curve through its control points. */
public class Bezier<T extends Vector2> {
	private Vector2[] points = new Vector2[0];

	/** Sets the control points (kept by reference, as in libGDX, so later changes to them move the curve). */
	@SafeVarargs
	public final Bezier<T> set (T... points) {
		this.points = points;
		return this;
	}

	/** Writes the point at t (0..1) into out, by repeated linear interpolation of the control points. */
	public T valueAt (T out, float t) {
		int n = points.length;
		float[] xs = new float[n], ys = new float[n];
		for (int i = 0; i < n; i++) {
			xs[i] = points[i].x;
			ys[i] = points[i].y;
		}
		for (int k = n - 1; k > 0; k--)
			for (int i = 0; i < k; i++) {
				xs[i] += (xs[i + 1] - xs[i]) * t;
				ys[i] += (ys[i + 1] - ys[i]) * t;
			}
		if (n > 0) out.set(xs[0], ys[0]);
		return out;
	}

	/** Approximate t (0..1) of the curve point nearest v: v projected onto the line from the first to the last
	 * control point. */
	public float approximate (T v) {
		Vector2 a = points[0], b = points[points.length - 1];
		float dx = b.x - a.x, dy = b.y - a.y, l2 = dx * dx + dy * dy;
		if (l2 == 0) return 0;
		float t = ((v.x - a.x) * dx + (v.y - a.y) * dy) / l2;
		return t < 0 ? 0 : t > 1 ? 1 : t;
	}
}
