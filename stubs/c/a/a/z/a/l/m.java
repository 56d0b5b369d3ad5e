package c.a.a.z.a.l;

import c.a.a.w.b_2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for libGDX's TextureRegionDrawable (obfuscated name c.a.a.z.a.l.m): draws a region; its minimum
 * size starts as the region's size.
 */
public class m implements g {
	private final TextureRegion region;
	private float left, right, top, bottom, minWidth, minHeight;

	public m(TextureRegion region) {
		this.region = region;
		minWidth = region.getRegionWidth();
		minHeight = region.getRegionHeight();
	}

	/** tint: a drawable of the same region (the colour only affects rendering, which draws nothing). */
	public g a(b_2 color) {
		return new m(region);
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float x, float y, float width, float height) {
		batch.a(region, x, y, width, height);
	}

	@Override
	public void a(float leftWidth) {
		left = leftWidth;
	}

	@Override
	public void b(float rightWidth) {
		right = rightWidth;
	}

	@Override
	public void c(float topHeight) {
		top = topHeight;
	}

	@Override
	public void d(float bottomHeight) {
		bottom = bottomHeight;
	}

	@Override
	public void e(float minWidth) {
		this.minWidth = minWidth;
	}

	@Override
	public void f(float minHeight) {
		this.minHeight = minHeight;
	}

	@Override
	public float c() {
		return left;
	}

	@Override
	public float d() {
		return right;
	}

	@Override
	public float e() {
		return top;
	}

	@Override
	public float f() {
		return bottom;
	}

	@Override
	public float g() {
		return minWidth;
	}

	@Override
	public float h() {
		return minHeight;
	}
}
