package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Stand-in for libGDX's TextureRegionDrawable under its real name; the work is in c.a.a.z.a.l.m. */
public class TextureRegionDrawable extends c.a.a.z.a.l.m {
	public TextureRegionDrawable(TextureRegion region) {
		super(region);
	}
}
