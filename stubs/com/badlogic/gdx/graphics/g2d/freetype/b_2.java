package com.badlogic.gdx.graphics.g2d.freetype;

/** Stand-in for libGDX's FreeTypeFontGeneratorLoader (obfuscated name freetype.b_2): loads a font generator from its font file. */
public class b_2 extends c.a.a.s.f.a {
	public b_2(c.a.a.s.f.q.a_2 resolver) {
		super(resolver);
	}

	@Override
	public Object load(c.a.a.s.e manager, String fileName, Object parameter) {
		return new a_2(resolver.a(fileName));
	}
}
