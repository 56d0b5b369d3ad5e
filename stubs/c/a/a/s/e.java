package c.a.a.s;

import c.a.a.s.f.a;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for libGDX's AssetManager (obfuscated name c.a.a.s.e): queues assets by file name and
 * type, loads one per update() call, and hands out loaded ones. Atlases, textures, sounds and music
 * load by type; other types (fonts) through the loader set for the type and the file's suffix.
 * An asset is stored as its obfuscated class, which extends the real-named one, so it is found
 * under either name.
 */
public class e {
	private final HashMap<String, Object> loaded = new HashMap<>();
	private final ArrayList<Object[]> queue = new ArrayList<>();
	private final ArrayList<Object[]> loaders = new ArrayList<>();
	private final c.a.a.s.f.q.a_2 resolver = new c.a.a.s.f.q.a_2();
	private int total;

	/** get: the loaded asset; throws when it is not loaded */
	@SuppressWarnings("unchecked")
	public synchronized <T> T a(String fileName, Class<T> type) {
		Object asset = loaded.get(fileName);
		if (asset == null || !type.isInstance(asset)) throw new com.badlogic.gdx.utils.l("Asset not loaded: " + fileName);
		return (T) asset;
	}

	public <T> T get(String fileName, Class<T> type) {
		return a(fileName, type);
	}

	/** setLoader for a type */
	public <T> void a(Class<T> type, a loader) {
		a(type, "", loader);
	}

	/** setLoader for a type and a file-name suffix */
	public synchronized <T> void a(Class<T> type, String suffix, a loader) {
		loaders.add(0, new Object[] {type, suffix, loader});
	}

	/** load: queues the asset */
	public <T> void c(String fileName, Class<T> type) {
		a(fileName, type, null);
	}

	/** load with loader parameters: queues the asset */
	public synchronized <T> void a(String fileName, Class<T> type, Object parameter) {
		if (loaded.containsKey(fileName)) return;
		for (Object[] q : queue) if (q[0].equals(fileName)) return;
		queue.add(new Object[] {fileName, type, parameter});
		total++;
	}

	/** isLoaded */
	public synchronized boolean d(String fileName) {
		return loaded.containsKey(fileName);
	}

	/** isLoaded with a type */
	public synchronized boolean b(String fileName, Class<?> type) {
		return type.isInstance(loaded.get(fileName));
	}

	/** update: loads the next queued asset; true when nothing is left */
	public synchronized boolean w() {
		if (!queue.isEmpty()) {
			Object[] q = queue.remove(0);
			String name = (String) q[0];
			loaded.put(name, make(name, (Class<?>) q[1], q[2]));
		}
		if (queue.isEmpty()) total = 0;
		return queue.isEmpty();
	}

	private Object make(String name, Class<?> type, Object parameter) {
		if (com.badlogic.gdx.graphics.g2d.TextureAtlas.class.isAssignableFrom(type))
			return new com.badlogic.gdx.graphics.g2d.n(resolver.a(name));
		if (type == c.a.a.w.m.class) return new c.a.a.w.m(resolver.a(name));
		if (com.badlogic.gdx.audio.Sound.class.isAssignableFrom(type)) return check(name, new c.a.a.t.b_2());
		if (com.badlogic.gdx.audio.Music.class.isAssignableFrom(type)) return check(name, new c.a.a.t.a_2());
		for (Object[] l : loaders)
			if (l[0] == type && name.endsWith((String) l[1])) return ((a) l[2]).load(this, name, parameter);
		throw new com.badlogic.gdx.utils.l("No loader for type: " + type.getName());
	}

	/** Sounds and music are not decoded, but their file must be there. */
	private Object check(String name, Object asset) {
		if (!resolver.a(name).exists()) throw new com.badlogic.gdx.utils.l("File not found: " + name);
		return asset;
	}

	/** getProgress: the share of the queued assets loaded, 1 when nothing is queued */
	public synchronized float v() {
		return total == 0 ? 1 : 1 - queue.size() / (float) total;
	}

	/** clear: drops the queue and every loaded asset */
	public synchronized void s() {
		queue.clear();
		loaded.clear();
		total = 0;
	}
}
