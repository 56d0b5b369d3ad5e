package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX's Table under its real name; the layout is in c.a.a.z.a.k.q. */
public class Table extends c.a.a.z.a.k.q {
	/** add(actor), its cell typed by its real name. */
	@Override
	public Cell d(Actor actor) {
		return (Cell) super.d(actor);
	}

	@SuppressWarnings("unchecked")
	public <T extends Actor> Cell<T> add(T actor) {
		return d(actor);
	}

	public Cell add() {
		return d((Actor) null);
	}

	public void setBackground(c.a.a.z.a.l.g background) {
		a(background);
	}

	public Table top() {
		k0();
		return this;
	}
}
