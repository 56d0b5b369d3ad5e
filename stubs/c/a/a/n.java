package c.a.a;

/** Stand-in for libGDX's InputProcessor (obfuscated name c.a.a.n): the eight input callbacks, y down, screen pixels. */
public interface n {
	/** keyDown */
	boolean b(int keycode);

	/** keyUp */
	boolean a(int keycode);

	/** keyTyped */
	boolean a(char character);

	/** touchDown */
	boolean a(int screenX, int screenY, int pointer, int button);

	/** touchUp */
	boolean b(int screenX, int screenY, int pointer, int button);

	/** touchDragged */
	boolean a(int screenX, int screenY, int pointer);

	/** mouseMoved */
	boolean a(int screenX, int screenY);

	/** scrolled */
	boolean a(float amountX, float amountY);
}
