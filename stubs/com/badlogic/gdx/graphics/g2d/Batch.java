package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Batch, real name: b_2 with the real-named draw calls. */
public interface Batch extends b_2 {
	void draw (TextureRegion region, float x, float y);

	void draw (TextureRegion region, float x, float y, float width, float height);

	void draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation);
}
