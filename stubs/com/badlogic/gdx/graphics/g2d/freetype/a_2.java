package com.badlogic.gdx.graphics.g2d.freetype;

/** Stand-in for libGDX's FreeTypeFontGenerator (obfuscated name com.badlogic.gdx.graphics.g2d.freetype.a_2): makes
 * fonts of a requested size from a font file. Glyphs are not rasterised, since nothing is rendered. */
public class a_2 {
	/** Stand-in for FreeTypeFontParameter, with the fields the game sets. */
	public static class c_2 {
		/** Size in pixels. */
		public int a = 16;
		/** Colour. */
		public c.a.a.w.b_2 d_3 = c.a.a.w.b_2.e;
		/** Border width in pixels. */
		public float g;
		/** Border colour. */
		public c.a.a.w.b_2 h = c.a.a.w.b_2.i;
		/** The characters to include. */
		public String t;
	}

	/** Fails, as the real generator does, when the font file is missing. */
	public a_2 (c.a.a.v.a_2 fontFile) {
		if (!fontFile.exists()) throw new RuntimeException("Font file not found: " + fontFile.path());
	}

	public com.badlogic.gdx.graphics.g2d.c_2 generateFont (c_2 parameter) {
		return new com.badlogic.gdx.graphics.g2d.c_2(parameter.a);
	}
}
