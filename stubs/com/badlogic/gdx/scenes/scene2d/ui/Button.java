package com.badlogic.gdx.scenes.scene2d.ui;

/** Stand-in for libGDX's Button under its real name (also made with obfuscated styles); the work is in c.a.a.z.a.k.a_2. */
public class Button extends c.a.a.z.a.k.a_2 {
	/** Button.ButtonStyle under its real name; the game writes its fields by their obfuscated letters. */
	public static class ButtonStyle extends c.a.a.z.a.k.a_2.b_2 {
	}

	public Button(c.a.a.z.a.k.a_2.b_2 style) {
		super(style);
	}

	public void setDisabled(boolean isDisabled) {
		g(isDisabled);
	}
}
