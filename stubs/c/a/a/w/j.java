package c.a.a.w;

/** Stand-in for libGDX's OrthographicCamera (obfuscated name c.a.a.w.j). */
public class j extends a_2 {
	/** setToOrtho: shows the world rectangle from (0, 0) to (width, height), y up (yDown is only ever false). */
	public void a (boolean yDown, float viewportWidth, float viewportHeight) {
		j = viewportWidth;
		k = viewportHeight;
		a.c(viewportWidth / 2, viewportHeight / 2, 0);
		a();
	}
}
