package c.a.a.z.a.k;

/**
 * Stand-in for libGDX's CheckBox (obfuscated name c.a.a.z.a.k.d): the game styles it as a text button
 * whose up and checked drawables are the empty and ticked box, so it works as one.
 */
public class d extends h {
	/** Stand-in for CheckBox.CheckBoxStyle (obfuscated c.a.a.z.a.k.d.a_2). */
	public static class a_2 extends h.a_2 {
	}

	public d(String text, a_2 style) {
		super(text, style);
	}
}
