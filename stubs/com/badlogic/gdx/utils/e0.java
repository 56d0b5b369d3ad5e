package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/** Stand-in for libGDX's Pools (obfuscated name com.badlogic.gdx.utils.e0): one registry of pools by class, shared with {@link Pools}. */
public class e0 {
	private static final HashMap<Class<?>, d0<?>> pools = new HashMap<>();

	/** set */
	public static synchronized <T> void a(Class<T> type, d0<T> pool) {
		pools.put(type, pool);
	}

	/** get: the registered pool, or a new one that makes objects with the class's no-arg constructor */
	@SuppressWarnings("unchecked")
	static synchronized <T> d0<T> get(Class<T> type) {
		d0<T> pool = (d0<T>) pools.get(type);
		if (pool == null) {
			pool = new d0<T>(4, 100) {
				protected T a() {
					try {
						Constructor<T> c = type.getDeclaredConstructor();
						c.setAccessible(true);
						return c.newInstance();
					} catch (Exception e) {
						throw new l("Unable to create new instance: " + type.getName(), e);
					}
				}
			};
			pools.put(type, pool);
		}
		return pool;
	}

	/** obtain */
	public static <T> T b(Class<T> type) {
		return get(type).obtain();
	}

	/** free: into the pool of the object's class, if there is one */
	@SuppressWarnings("unchecked")
	public static void a(Object object) {
		if (object == null) throw new IllegalArgumentException("object cannot be null.");
		d0<Object> pool = (d0<Object>) pools.get(object.getClass());
		if (pool != null) pool.free(object);
	}
}
