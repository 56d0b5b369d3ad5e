package com.badlogic.gdx.math;

/** Stand-in for libGDX's Intersector: the overlap test the game calls. */
public final class Intersector {
	private Intersector () {
	}

	/** True when two convex polygons overlap (separating-axis test on the edges of both). */
	public static boolean overlapConvexPolygons (Polygon p1, Polygon p2) {
		float[] a = p1.getTransformedVertices(), b = p2.getTransformedVertices();
		return !separated(a, a, b) && !separated(b, a, b);
	}

	/** True when some edge normal of edges separates the projections of a and b. */
	private static boolean separated (float[] edges, float[] a, float[] b) {
		for (int i = 0; i < edges.length; i += 2) {
			int j = (i + 2) % edges.length;
			float nx = edges[i + 1] - edges[j + 1], ny = edges[j] - edges[i];
			float[] ra = project(a, nx, ny), rb = project(b, nx, ny);
			if (ra[1] <= rb[0] || rb[1] <= ra[0]) return true;
		}
		return false;
	}

	private static float[] project (float[] v, float nx, float ny) {
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (int i = 0; i < v.length; i += 2) {
			float p = v[i] * nx + v[i + 1] * ny;
			min = Math.min(min, p);
			max = Math.max(max, p);
		}
		return new float[] {min, max};
	}
}
