package c.a.a.s.f.q;

/** Stand-in for libGDX's InternalFileHandleResolver (obfuscated name c.a.a.s.f.q.a_2): asset names are internal files. */
public class a_2 {
	/** resolve */
	public c.a.a.v.a_2 a(String fileName) {
		return c.a.a.i.e.b(fileName);
	}
}
