package com.badlogic.gdx.utils;

/**
 * Stand-in for libGDX's Pool (obfuscated name com.badlogic.gdx.utils.d0): keeps up to max freed
 * objects and hands them out again; a() makes a new one. The real name {@link Pool} extends it.
 */
public abstract class d0<T> {
	private final int max;
	private final Array<T> free;

	public d0(int initialCapacity, int max) {
		this.max = max;
		free = new Array<>();
	}

	/** newObject */
	protected abstract T a();

	/** obtain: a freed object, or a new one */
	public T obtain() {
		return free.size == 0 ? a() : free.k();
	}

	/** free: resets a Poolable and keeps the object if there is room */
	public void free(T object) {
		if (object == null) throw new IllegalArgumentException("object cannot be null.");
		if (free.size < max) free.add(object);
		if (object instanceof Pool.Poolable) ((Pool.Poolable) object).reset();
	}
}
