package c.a.a;

/** Stand-in for libGDX's GL20 (type of Gdx.gl; the game never names it): draws nothing. */
public class f {
	/** glClearColor */
	public void a(float r, float g, float b, float alpha) {
	}

	/** glClear */
	public void s(int mask) {
	}
}
