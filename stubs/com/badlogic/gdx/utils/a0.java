package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;

/** Stand-in for libGDX's ObjectMap (obfuscated name com.badlogic.gdx.utils.a0): an unordered map with key and value iterators. */
public class a0<K, V> {
	private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

	/** get */
	public V b(K key) {
		return map.get(key);
	}

	public V get(K key) {
		return map.get(key);
	}

	/** put: returns the old value */
	public V b(K key, V value) {
		return map.put(key, value);
	}

	public V put(K key, V value) {
		return map.put(key, value);
	}

	/** keys */
	public c_2<K> j() {
		return new c_2<>(map.keySet().iterator());
	}

	/** values */
	public e<V> k() {
		return new e<>(map.values().iterator());
	}

	/** Iteration over a snapshot, so the map may change while it runs. */
	static class It<T> implements Iterator<T> {
		private final Iterator<T> it;

		It(Iterator<T> source) {
			java.util.ArrayList<T> copy = new java.util.ArrayList<>();
			source.forEachRemaining(copy::add);
			it = copy.iterator();
		}

		/** iterator: the iterator itself */
		public Iterator<T> iterator_2() {
			return this;
		}

		public boolean hasNext() {
			return it.hasNext();
		}

		public T next() {
			return it.next();
		}
	}

	/** Stand-in for ObjectMap.Keys. */
	public static class c_2<K> extends It<K> {
		c_2(Iterator<K> source) {
			super(source);
		}
	}

	/** Stand-in for ObjectMap.Values. */
	public static class e<V> extends It<V> {
		e(Iterator<V> source) {
			super(source);
		}
	}
}
