package c.a.a;

/** Stand-in for libGDX's Screen (obfuscated name c.a.a.r). */
public interface r {
	/** render */
	void a(float delta);

	/** show */
	void m();

	/** hide */
	void a();

	void pause();

	/** resume */
	void b();

	/** resize */
	void b(int width, int height);
}
