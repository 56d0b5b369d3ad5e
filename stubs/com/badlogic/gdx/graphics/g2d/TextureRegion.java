package com.badlogic.gdx.graphics.g2d;

import c.a.a.w.m;

/** Stand-in for libGDX's TextureRegion, real name: a rectangle (x, y, width, height in pixels) of a Texture. The
 * base of o, of the atlas regions and of Sprite l. */
public class TextureRegion {
	m texture;
	int x, y, width, height;

	public TextureRegion () {
	}

	/** The whole texture. */
	public TextureRegion (m texture) {
		set(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion (TextureRegion region) {
		setRegion(region);
	}

	/** The part of region at (x, y) relative to region's corner, of the given size. */
	public TextureRegion (TextureRegion region, int x, int y, int width, int height) {
		set(region.texture, region.x + x, region.y + y, width, height);
	}

	final void set (m texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setRegion (TextureRegion region) {
		set(region.texture, region.x, region.y, region.width, region.height);
	}

	/** setRegion */
	public void a (TextureRegion region) {
		setRegion(region);
	}

	public int getRegionWidth () {
		return width;
	}

	public int getRegionHeight () {
		return height;
	}

	/** getRegionWidth */
	public int b () {
		return width;
	}

	/** getRegionHeight */
	public int a () {
		return height;
	}

	/** Cuts the region into tiles of the given size, row by row from the top; leftover edges are dropped. The tiles
	 * are o instances, in an o[][] array. */
	public TextureRegion[][] split (int tileWidth, int tileHeight) {
		o[][] tiles = new o[height / tileHeight][width / tileWidth];
		for (int r = 0; r < tiles.length; r++)
			for (int c = 0; c < tiles[r].length; c++) {
				o t = tiles[r][c] = new o();
				t.set(texture, x + c * tileWidth, y + r * tileHeight, tileWidth, tileHeight);
			}
		return tiles;
	}

	/** split */
	public TextureRegion[][] a (int tileWidth, int tileHeight) {
		return split(tileWidth, tileHeight);
	}
}
