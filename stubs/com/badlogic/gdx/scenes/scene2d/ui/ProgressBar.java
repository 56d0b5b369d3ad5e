package com.badlogic.gdx.scenes.scene2d.ui;

/** Stand-in for libGDX's ProgressBar under its real name, which the game names only for its style; the bar is c.a.a.z.a.k.k. */
public class ProgressBar {
	/** ProgressBar.ProgressBarStyle under its real name: background and knobBefore, read when the obfuscated letters are unset. */
	public static class ProgressBarStyle extends c.a.a.z.a.k.k.a_2 {
		public c.a.a.z.a.l.g background, knobBefore;
	}
}
