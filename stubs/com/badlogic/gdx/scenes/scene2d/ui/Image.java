package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Stand-in for libGDX's Image under its real name; the work is in c.a.a.z.a.k.f. */
public class Image extends c.a.a.z.a.k.f {
	public Image() {
	}

	public Image(TextureRegion region) {
		super(region);
	}

	public void setDrawable(c.a.a.z.a.l.g drawable) {
		a(drawable);
	}

	/** setAlign: the image always stretches over its bounds, so where it would sit changes nothing. */
	public void e(int align) {
	}
}
