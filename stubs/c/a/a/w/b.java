package c.a.a.w;

/** Stand-in for libGDX's Color constants read under the class name c.a.a.w.b: the same colours as c.a.a.w.b_2. */
public final class b {
	public static final b_2 e = b_2.e, g = b_2.g, t = b_2.t, x = b_2.x_2, y = b_2.y, z = b_2.z;

	private b () {
	}
}
