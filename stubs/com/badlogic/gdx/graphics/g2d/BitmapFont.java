package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's BitmapFont, real name: a font of a given pixel size. Nothing is rendered; scene2d measures
 * text from the size. */
public class BitmapFont {
	private final int size;

	public BitmapFont (int size) {
		this.size = size;
	}

	public int getSize () {
		return size;
	}
}
