package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Stand-in for libGDX's ClickListener under its real name: the click of the obfuscated c.a.a.z.a.l.d goes
 * to b(InputEvent, x, y), which hands on to clicked; the game overrides either.
 */
public class ClickListener extends c.a.a.z.a.l.d {
	@Override
	public void b(c.a.a.z.a.f event, float x, float y) {
		if (event instanceof InputEvent) b((InputEvent) event, x, y);
	}

	public void b(InputEvent event, float x, float y) {
		clicked(event, x, y);
	}

	public void clicked(InputEvent event, float x, float y) {
	}
}
