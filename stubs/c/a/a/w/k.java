package c.a.a.w;

/** Stand-in for libGDX's Pixmap (obfuscated name c.a.a.w.k): an image in memory of a given size. Nothing is rendered, so
 * drawing calls keep no pixels. */
public class k {
	/** Stand-in for Pixmap.Format. */
	public enum c_2 {
		RGBA8888
	}

	final int width, height;

	public k (int width, int height, c_2 format) {
		this.width = width;
		this.height = height;
	}

	/** setColor */
	public void a (b_2 color) {
	}

	/** setColor */
	public void a (float r, float g, float b, float a) {
	}

	/** drawPixel */
	public void a (int x, int y) {
	}

	/** fill */
	public void s () {
	}

	/** dispose */
	public void c () {
	}
}
