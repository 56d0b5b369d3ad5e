package c.a.a.z.a.k;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Stand-in for libGDX's ImageTextButton (obfuscated name c.a.a.z.a.k.h): a button with a centred label
 * in the style's font, in a cell of its own (getLabelCell). a(String) stays Actor.setName; the text is
 * set with a(CharSequence).
 */
public class h extends c.a.a.z.a.k.a_2 {
	/** Stand-in for ImageTextButton.ImageTextButtonStyle (obfuscated c.a.a.z.a.k.h.a_2): font p. */
	public static class a_2 extends c.a.a.z.a.k.a_2.b_2 {
		public BitmapFont p;
	}

	private final i label;
	private final c_2 cell;

	public h(String text, a_2 style) {
		super(style);
		label = new i(text, i.style(style.p));
		label.e(1);
		cell = d(label);
		c(prefW(), prefH());
	}

	/** setText. */
	public void a(CharSequence text) {
		label.a(text);
	}

	/** getLabel. */
	public i s0() {
		return label;
	}

	/** getLabelCell. */
	public c_2 t0() {
		return cell;
	}
}
