package com.badlogic.gdx.scenes.scene2d.ui;

/** Stand-in for libGDX's Cell under its real name: the real-named setters of the cell in c.a.a.z.a.k.c_2. */
public class Cell<T> extends c.a.a.z.a.k.c_2 {
	public Cell<T> width(float width) {
		h(width);
		return this;
	}

	public Cell<T> height(float height) {
		a(height);
		return this;
	}

	public Cell<T> padTop(float pad) {
		f(pad);
		return this;
	}

	public Cell<T> padLeft(float pad) {
		d(pad);
		return this;
	}

	public Cell<T> padBottom(float pad) {
		c(pad);
		return this;
	}

	public Cell<T> padRight(float pad) {
		e(pad);
		return this;
	}

	public Cell<T> colspan(int colspan) {
		a(colspan);
		return this;
	}

	public void row() {
		i();
	}
}
