package com.badlogic.gdx.scenes.scene2d.ui;

/** Stand-in for libGDX's Label under its real name (made with the obfuscated LabelStyle); the work is in c.a.a.z.a.k.i. */
public class Label extends c.a.a.z.a.k.i {
	public Label(CharSequence text, c.a.a.z.a.k.i.a_2 style) {
		super(text, style);
	}

	public void setText(CharSequence newText) {
		a(newText);
	}

	public void setAlignment(int alignment) {
		e(alignment);
	}

	public void setFontScale(float fontScale) {
		h(fontScale);
	}
}
