package com.badlogic.gdx.graphics.g2d;

import c.a.a.w.m;

/** Stand-in for libGDX's TextureRegion under its obfuscated name com.badlogic.gdx.graphics.g2d.o. */
public class o extends TextureRegion {
	public o () {
	}

	public o (m texture) {
		super(texture);
	}

	public o (TextureRegion region) {
		super(region);
	}

	/** split */
	@Override
	public o[][] a (int tileWidth, int tileHeight) {
		return (o[][])split(tileWidth, tileHeight);
	}

	/** getTexture */
	public m e () {
		return texture;
	}

	/** getU: left edge as a fraction of the texture width. */
	public float f () {
		return texture == null ? 0 : x / (float)texture.getWidth();
	}

	/** getU2: right edge. */
	public float g () {
		return texture == null ? 0 : (x + width) / (float)texture.getWidth();
	}

	/** getV: top edge as a fraction of the texture height. */
	public float h () {
		return texture == null ? 0 : y / (float)texture.getHeight();
	}

	/** getV2: bottom edge. */
	public float i () {
		return texture == null ? 0 : (y + height) / (float)texture.getHeight();
	}
}
