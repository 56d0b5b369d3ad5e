package c.a.a.z.a.k;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Stand-in for libGDX's Label (obfuscated name c.a.a.z.a.k.i; ui.Label extends it): text in a style's
 * font, with a font scale and an alignment; its colour is the actor's. Its preferred size is measured
 * from the font size: 0.55 * size per character of the longest line, 1.2 * size per line, times the
 * scale; it takes that size when made. a(String) stays Actor.setName: text goes through a(CharSequence).
 */
public class i extends c.a.a.z.a.b_2 implements Layout {
	/** Stand-in for Label.LabelStyle (obfuscated c.a.a.z.a.k.i.a_2): the font a. */
	public static class a_2 {
		public BitmapFont a;
	}

	private final a_2 style;
	private final StringBuilder text = new StringBuilder();
	private float scale = 1;
	private int align = 8;

	public i(CharSequence text, a_2 style) {
		this.style = style;
		a(text);
		c(prefW(), prefH());
	}

	/** A label style with the font, for the buttons' labels. */
	static a_2 style(BitmapFont font) {
		a_2 s = new a_2();
		s.a = font;
		return s;
	}

	/** setText. */
	public void a(CharSequence newText) {
		if (newText == null) newText = "";
		if (text.toString().contentEquals(newText)) return;
		text.setLength(0);
		text.append(newText);
		relayout();
	}

	/** setText(int). */
	public void f(int value) {
		a((CharSequence) Integer.toString(value));
	}

	/** getText. */
	public StringBuilder V() {
		return text;
	}

	/** setFontScale (x and y). */
	public void h(float fontScale) {
		scale = fontScale;
		relayout();
	}

	/** getFontScaleX. */
	public float T() {
		return scale;
	}

	/** setAlignment: where the text sits in the label's bounds (Align bits). */
	public void e(int alignment) {
		align = alignment;
	}

	/** layout: the text is measured when asked, so this only asks the tables around it to lay out again. */
	public void o() {
		relayout();
	}

	private float size() {
		return style == null || style.a == null ? 0 : style.a.getSize() * scale;
	}

	@Override
	public float prefW() {
		int longest = 0;
		for (String line : text.toString().split("\n", -1)) longest = Math.max(longest, line.length());
		return 0.55f * size() * longest;
	}

	@Override
	public float prefH() {
		return 1.2f * size() * text.toString().split("\n", -1).length;
	}
}
