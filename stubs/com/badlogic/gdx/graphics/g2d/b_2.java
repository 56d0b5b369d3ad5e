package com.badlogic.gdx.graphics.g2d;

import c.a.a.w.m;

/** Stand-in for libGDX's Batch under its obfuscated name com.badlogic.gdx.graphics.g2d.b_2 (Batch extends it). The
 * one implementation, SpriteBatch m, draws nothing. */
public interface b_2 {
	/** setColor */
	void a (c.a.a.w.b_2 tint);

	/** setColor */
	void a (float r, float g, float b, float a);

	/** draw at the region's own size */
	void a (TextureRegion region, float x, float y);

	/** draw */
	void a (TextureRegion region, float x, float y, float width, float height);

	/** draw, scaled and rotated about the origin */
	void a (TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation);

	/** draw sprite vertices */
	void a (m texture, float[] spriteVertices, int offset, int count);
}
