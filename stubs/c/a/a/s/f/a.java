package c.a.a.s.f;

/** Stand-in for libGDX's AssetLoader (obfuscated package c.a.a.s.f): makes one asset from its file. */
public abstract class a {
	protected final c.a.a.s.f.q.a_2 resolver;

	protected a(c.a.a.s.f.q.a_2 resolver) {
		this.resolver = resolver;
	}

	/** Loads the asset of the given name; parameter is the one given to AssetManager's load, or null. */
	public abstract Object load(c.a.a.s.e manager, String fileName, Object parameter);
}
