package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

import c.a.a.w.m;

/** Stand-in for libGDX's TextureAtlas, real name: the named regions of a libGDX .atlas text file, each a part of a
 * page image loaded as a Texture from a file beside the .atlas file. */
public class TextureAtlas {
	/** Stand-in for TextureAtlas.AtlasRegion: a region with its name, index and original (unpacked) size. */
	public static class AtlasRegion extends o {
		String name;
		int index = -1;
		/** Original width and height. */
		public int n, o;
	}

	final List<n.a_2> regions = new ArrayList<>();

	/** Reads the atlas: blocks separated by blank lines, each a page file name, "key: value" page lines, then regions,
	 * each a name line followed by "key: value" lines (xy and size, or bounds; orig; index). */
	public TextureAtlas (c.a.a.v.a_2 packFile) {
		m page = null;
		n.a_2 r = null;
		for (String line : packFile.readString().split("\r?\n")) {
			line = line.trim();
			int colon = line.indexOf(':');
			if (line.isEmpty()) {
				page = null;
			} else if (page == null) {
				page = new m(packFile.sibling(line));
				r = null;
			} else if (colon < 0) {
				r = new n.a_2();
				r.name = line;
				r.texture = page;
				regions.add(r);
			} else if (r != null) {
				String key = line.substring(0, colon).trim(), value = line.substring(colon + 1);
				if (key.equals("xy") || key.equals("size") || key.equals("bounds") || key.equals("orig") || key.equals("index")) {
					String[] s = value.split(",");
					int[] v = new int[s.length];
					for (int i = 0; i < s.length; i++)
						v[i] = Integer.parseInt(s[i].trim());
					switch (key) {
					case "xy" -> { r.x = v[0]; r.y = v[1]; }
					case "size" -> { r.width = v[0]; r.height = v[1]; }
					case "bounds" -> r.set(page, v[0], v[1], v[2], v[3]);
					case "orig" -> { r.n = v[0]; r.o = v[1]; }
					default -> r.index = v[0];
					}
				}
			}
		}
		for (n.a_2 region : regions)
			if (region.n == 0) {
				region.n = region.width;
				region.o = region.height;
			}
	}

	/** findRegion(name): the first region of that name, or null. */
	public AtlasRegion b (String name) {
		return findRegion(name);
	}

	/** findRegion(name, index): the region of that name and index, or null. */
	public AtlasRegion a (String name, int index) {
		for (n.a_2 r : regions)
			if (r.index == index && r.name.equals(name)) return r;
		return null;
	}

	public AtlasRegion findRegion (String name) {
		for (n.a_2 r : regions)
			if (r.name.equals(name)) return r;
		return null;
	}
}
