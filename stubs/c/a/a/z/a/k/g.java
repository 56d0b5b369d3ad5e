package c.a.a.z.a.k;

/**
 * Stand-in for libGDX's ImageButton (obfuscated name c.a.a.z.a.k.g): a button sized by its drawables;
 * made from one or two drawables, they are its up and down look.
 */
public class g extends c.a.a.z.a.k.a_2 {
	/** Stand-in for ImageButton.ImageButtonStyle (obfuscated c.a.a.z.a.k.g.a_2). */
	public static class a_2 extends c.a.a.z.a.k.a_2.b_2 {
	}

	public g(a_2 style) {
		super(style);
	}

	public g(c.a.a.z.a.l.g up) {
		this(up, null);
	}

	public g(c.a.a.z.a.l.g up, c.a.a.z.a.l.g down) {
		this(new a_2());
		style.a = up;
		style.b = down;
		c(prefW(), prefH());
	}
}
