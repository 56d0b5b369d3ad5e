package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Sprite (obfuscated name com.badlogic.gdx.graphics.g2d.l): a region with a position, size,
 * origin, scale and rotation. Drawing does nothing. */
public class l extends o {
	private float x, y, w, h, originX, originY, rotation, scale = 1;

	public l () {
	}

	/** Takes the region and its size, with the origin at the centre. */
	public l (TextureRegion region) {
		super(region);
		d(region.getRegionWidth(), region.getRegionHeight());
		s();
	}

	/** draw */
	public void a (b_2 batch) {
	}

	/** draw with an alpha factor */
	public void a (b_2 batch, float alpha) {
	}

	/** setPosition */
	public void b (float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** setSize */
	public void d (float width, float height) {
		w = width;
		h = height;
	}

	/** setOriginCenter */
	public void s () {
		originX = w / 2;
		originY = h / 2;
	}

	/** setRotation (degrees) */
	public void c (float degrees) {
		rotation = degrees;
	}

	/** setScale (both axes) */
	public void d (float scaleXY) {
		scale = scaleXY;
	}

	/** getScaleX */
	public float n () {
		return scale;
	}

	/** getX */
	public float q () {
		return x;
	}

	/** getY */
	public float r () {
		return y;
	}
}
