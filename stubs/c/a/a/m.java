package c.a.a;

import java.util.ArrayList;

/** Stand-in for libGDX's InputMultiplexer (obfuscated name c.a.a.m): hands each event to its processors in order until one handles it. */
public class m implements n {
	private final ArrayList<n> p = new ArrayList<>();

	/** addProcessor */
	public void a(n processor) {
		// Unlike libGDX's InputMultiplexer, which throws at once when given a null processor, this
		// stub stores it and fails only at dispatch.
		p.add(processor);
	}

	private n[] all() {
		return p.toArray(new n[0]);
	}

	public boolean b(int keycode) {
		for (n x : all()) if (x.b(keycode)) return true;
		return false;
	}

	public boolean a(int keycode) {
		for (n x : all()) if (x.a(keycode)) return true;
		return false;
	}

	public boolean a(char character) {
		for (n x : all()) if (x.a(character)) return true;
		return false;
	}

	public boolean a(int screenX, int screenY, int pointer, int button) {
		for (n x : all()) if (x.a(screenX, screenY, pointer, button)) return true;
		return false;
	}

	public boolean b(int screenX, int screenY, int pointer, int button) {
		for (n x : all()) if (x.b(screenX, screenY, pointer, button)) return true;
		return false;
	}

	public boolean a(int screenX, int screenY, int pointer) {
		for (n x : all()) if (x.a(screenX, screenY, pointer)) return true;
		return false;
	}

	public boolean a(int screenX, int screenY) {
		for (n x : all()) if (x.a(screenX, screenY)) return true;
		return false;
	}

	public boolean a(float amountX, float amountY) {
		for (n x : all()) if (x.a(amountX, amountY)) return true;
		return false;
	}
}
