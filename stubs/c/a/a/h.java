package c.a.a;

/** Stand-in for libGDX's Game (obfuscated name c.a.a.h): the application listener that hands its calls to the current Screen. */
public abstract class h {
	private r screen;

	/** create */
	public abstract void d();

	/** resize: passed on to the screen */
	public void a(int width, int height) {
		if (screen != null) screen.b(width, height);
	}

	/** render: renders the current screen with the frame's delta time */
	public void b() {
		if (screen != null) screen.a(i.b.a());
	}

	public void pause() {
		if (screen != null) screen.pause();
	}

	/** resume */
	public void e() {
		if (screen != null) screen.b();
	}

	/** dispose: hides the current screen */
	public void c() {
		if (screen != null) screen.a();
	}

	/** setScreen: hides the old screen, shows the new one and sizes it to the display */
	public void a(r screen) {
		if (this.screen != null) this.screen.a();
		this.screen = screen;
		if (screen != null) {
			screen.m();
			screen.b(i.b.getWidth(), i.b.getHeight());
		}
	}
}
