package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/** Stand-in for libGDX's SpriteBatch (obfuscated name com.badlogic.gdx.graphics.g2d.m): nothing is rendered, so the
 * draw calls do nothing; the tint and projection set on it are kept. */
public class m implements Batch {
	private final c.a.a.w.b_2 color = new c.a.a.w.b_2(1, 1, 1, 1);
	private Matrix4 projection = new Matrix4();

	/** begin */
	public void o () {
	}

	/** end */
	public void l () {
	}

	/** setProjectionMatrix */
	public void b (Matrix4 projection) {
		this.projection = projection;
	}

	public void a (c.a.a.w.b_2 tint) {
		color.a(tint);
	}

	public void a (float r, float g, float b, float a) {
		color.a(r, g, b, a);
	}

	public void a (TextureRegion region, float x, float y) {
	}

	public void a (TextureRegion region, float x, float y, float width, float height) {
	}

	public void a (TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {
	}

	public void a (c.a.a.w.m texture, float[] spriteVertices, int offset, int count) {
	}

	public void draw (TextureRegion region, float x, float y) {
	}

	public void draw (TextureRegion region, float x, float y, float width, float height) {
	}

	public void draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {
	}
}
