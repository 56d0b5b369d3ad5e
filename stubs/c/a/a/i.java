package c.a.a;

/** Stand-in for libGDX's Gdx (obfuscated name c.a.a.i): the service statics, filled by AndroidApplication.initialize. */
public class i {
	/** app */
	public static a a;
	/** graphics (the same object as com.badlogic.gdx.Gdx.graphics) */
	public static g b;
	/** input */
	public static j d;
	/** files */
	public static e e;
	/** net */
	public static o f;
	/** gl */
	public static f g;
}
