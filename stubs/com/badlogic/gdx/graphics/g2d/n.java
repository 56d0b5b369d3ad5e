package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's TextureAtlas under its obfuscated name com.badlogic.gdx.graphics.g2d.n; its lookups return
 * n.a_2 regions. */
public class n extends TextureAtlas {
	/** Stand-in for TextureAtlas.AtlasRegion under its obfuscated name n.a_2 (every atlas region is one). */
	public static class a_2 extends TextureAtlas.AtlasRegion {
	}

	public n (c.a.a.v.a_2 packFile) {
		super(packFile);
	}

	@Override
	public a_2 b (String name) {
		return (a_2)super.b(name);
	}

	@Override
	public a_2 a (String name, int index) {
		return (a_2)super.a(name, index);
	}

	@Override
	public a_2 findRegion (String name) {
		return (a_2)super.findRegion(name);
	}
}
