package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Pool under its real name: subclasses make new objects with either newObject() or a(). */
public abstract class Pool<T> extends d0<T> {
	public Pool(int initialCapacity, int max) {
		super(initialCapacity, max);
	}

	@Override
	protected T a() {
		return newObject();
	}

	protected T newObject() {
		throw new UnsupportedOperationException("newObject");
	}

	/** Stand-in for Pool.Poolable: reset() is called when the object is freed. */
	public interface Poolable {
		default void reset() {
		}
	}
}
