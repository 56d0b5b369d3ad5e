package c.a.a.k;

/** Stand-in for libGDX's Input.TextInputListener (obfuscated name c.a.a.k.c_2). */
public interface c_2 {
	/** input */
	void a(String text);

	/** canceled */
	void a();
}
