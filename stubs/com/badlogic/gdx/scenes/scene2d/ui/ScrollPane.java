package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX's ScrollPane under its real name; the work is in c.a.a.z.a.k.l. */
public class ScrollPane extends c.a.a.z.a.k.l {
	public static class ScrollPaneStyle extends c.a.a.z.a.k.l.d {
	}

	public ScrollPane(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}

	public void scrollTo(float x, float y, float width, float height) {
		d(x, y, width, height);
	}

	public void setFadeScrollBars(boolean fade) {
		e(fade);
	}
}
