package com.badlogic.gdx.scenes.scene2d.ui;

/**
 * Stand-in for libGDX's Window under its real name; the work is in c.a.a.z.a.k.z, which also declares
 * the WindowStyle the game reaches as Window.WindowStyle.
 */
public class Window extends c.a.a.z.a.k.z {
	Window(String title, WindowStyle style) {
		super(title, style);
	}
}
