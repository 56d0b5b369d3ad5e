package c.a.a.w;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for libGDX's Texture (obfuscated name c.a.a.w.m): an image sized from its file's PNG header, or from a
 * Pixmap. Nothing is uploaded or drawn. */
public class m {
	private final int width, height;

	/** Reads the width and height from the PNG header of the file. */
	public m (c.a.a.v.a_2 file) {
		byte[] h = new byte[24];
		try (InputStream in = file.read()) {
			int n = 0;
			for (int r; n < 24 && (r = in.read(h, n, 24 - n)) > 0;)
				n += r;
			if (n < 24 || h[1] != 'P' || h[2] != 'N' || h[3] != 'G') throw new IOException("not a PNG");
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture " + file.path(), e);
		}
		width = be(h, 16);
		height = be(h, 20);
	}

	/** Loads an internal (asset) image file. */
	public m (String internalPath) {
		this(c.a.a.i.e.b(internalPath));
	}

	public m (k pixmap) {
		width = pixmap.width;
		height = pixmap.height;
	}

	private static int be (byte[] b, int i) {
		return (b[i] & 255) << 24 | (b[i + 1] & 255) << 16 | (b[i + 2] & 255) << 8 | b[i + 3] & 255;
	}

	public int getWidth () {
		return width;
	}

	public int getHeight () {
		return height;
	}
}
