package com.badlogic.gdx.graphics.g2d.freetype;

/**
 * Stand-in for libGDX's FreetypeFontLoader (obfuscated name freetype.c_2): a font generator for the
 * font file the parameter names makes a font of the parameter's size.
 */
public class c_2 extends c.a.a.s.f.a {
	public c_2(c.a.a.s.f.q.a_2 resolver) {
		super(resolver);
	}

	@Override
	public Object load(c.a.a.s.e manager, String fileName, Object parameter) {
		a_2 p = (a_2) parameter;
		if (p == null) throw new com.badlogic.gdx.utils.l("FreetypeFontParameter missing: " + fileName);
		return new com.badlogic.gdx.graphics.g2d.freetype.a_2(resolver.a(p.b)).generateFont(p.c);
	}

	/** Stand-in for FreeTypeFontLoaderParameter: the font file (b) and the generator parameters (c). */
	public static class a_2 {
		/** fontFileName */
		public String b;
		/** fontParameters */
		public com.badlogic.gdx.graphics.g2d.freetype.a_2.c_2 c = new com.badlogic.gdx.graphics.g2d.freetype.a_2.c_2();
	}
}
