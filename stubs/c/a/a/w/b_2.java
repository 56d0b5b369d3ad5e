package c.a.a.w;

/** Stand-in for libGDX's Color (obfuscated name c.a.a.w.b_2): an RGBA colour, components 0..1 in public fields a, b, c, d
 * (red, green, blue, alpha), and the named colours the game reads. */
public class b_2 {
	public static final b_2 e = new b_2(1, 1, 1, 1); // WHITE
	public static final b_2 f = new b_2(0.75f, 0.75f, 0.75f, 1); // LIGHT_GRAY
	public static final b_2 g = new b_2(0.5f, 0.5f, 0.5f, 1); // GRAY
	public static final b_2 h = new b_2(0.25f, 0.25f, 0.25f, 1); // DARK_GRAY
	public static final b_2 i = new b_2(0, 0, 0, 1); // BLACK
	public static final b_2 n = new b_2(0.25f, 0.41f, 0.88f, 1); // ROYAL
	public static final b_2 p = new b_2(0.53f, 0.81f, 0.92f, 1); // SKY
	public static final b_2 s = new b_2(0, 1, 0, 1); // GREEN
	public static final b_2 t = new b_2(0.5f, 1, 0, 1); // CHARTREUSE
	public static final b_2 v = new b_2(0.13f, 0.55f, 0.13f, 1); // FOREST
	public static final b_2 x_2 = new b_2(1, 1, 0, 1); // YELLOW
	public static final b_2 y = new b_2(1, 0.84f, 0, 1); // GOLD
	public static final b_2 z = new b_2(0.85f, 0.65f, 0.13f, 1); // GOLDENROD
	public static final b_2 A = new b_2(1, 0.65f, 0, 1); // ORANGE
	public static final b_2 C = new b_2(0.82f, 0.71f, 0.55f, 1); // TAN
	public static final b_2 E = new b_2(1, 0, 0, 1); // RED
	public static final b_2 F = new b_2(1, 0.2f, 0.2f, 1); // SCARLET
	public static final b_2 K = new b_2(0.63f, 0.13f, 0.94f, 1); // PURPLE

	/** Red, green, blue, alpha. */
	public float a, b, c, d;

	public b_2 () {
	}

	public b_2 (float r, float g, float b, float a) {
		a(r, g, b, a);
	}

	public b_2 (b_2 color) {
		a(color);
	}

	/** Sets the components, clamped to 0..1. */
	public b_2 a (float r, float g, float b, float a) {
		this.a = clamp(r);
		this.b = clamp(g);
		this.c = clamp(b);
		this.d = clamp(a);
		return this;
	}

	/** Copies the components of the given colour. */
	public b_2 a (b_2 color) {
		return a(color.a, color.b, color.c, color.d);
	}

	/** The colour packed as ABGR bytes into a float, as a renderer takes it. */
	public float b () {
		int bits = ((int)(255 * d) << 24) | ((int)(255 * c) << 16) | ((int)(255 * b) << 8) | (int)(255 * a);
		return Float.intBitsToFloat(bits & 0xfeffffff);
	}

	private static float clamp (float v) {
		return v < 0 ? 0 : v > 1 ? 1 : v;
	}
}
