package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stand-in for libGDX's Array: an ordered, resizable list. The game reads its size under both
 * names, {@code size} and {@code d}; every mutator keeps them equal. The obfuscated name
 * {@link a_2} extends this class and adds nothing.
 */
public class Array<T> implements Iterable<T> {
	Object[] items = new Object[16];
	public int size;
	public int d;

	public void add(T value) {
		if (size == items.length) items = Arrays.copyOf(items, size * 2 + 8);
		items[size] = value;
		resize(size + 1);
	}

	private void resize(int n) {
		size = d = n;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		return (T) items[index];
	}

	public void set(int index, T value) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		items[index] = value;
	}

	public T removeIndex(int index) {
		T value = get(index);
		System.arraycopy(items, index + 1, items, index, size - index - 1);
		items[size - 1] = null;
		resize(size - 1);
		return value;
	}

	/** removeIndex */
	public T h(int index) {
		return removeIndex(index);
	}

	public boolean removeValue(T value, boolean identity) {
		int i = indexOf(value, identity);
		if (i < 0) return false;
		removeIndex(i);
		return true;
	}

	public int indexOf(T value, boolean identity) {
		for (int i = 0; i < size; i++)
			if (items[i] == value || !identity && value != null && value.equals(items[i])) return i;
		return -1;
	}

	public boolean contains(T value, boolean identity) {
		return indexOf(value, identity) >= 0;
	}

	/** contains */
	public boolean a(T value, boolean identity) {
		return contains(value, identity);
	}

	public void clear() {
		Arrays.fill(items, 0, size, null);
		resize(0);
	}

	public T first() {
		if (size == 0) throw new IllegalStateException("Array is empty.");
		return get(0);
	}

	/** pop: removes and returns the last item */
	public T k() {
		if (size == 0) throw new IllegalStateException("Array is empty.");
		return removeIndex(size - 1);
	}

	/** random: a random item, null when empty */
	public T l() {
		return size == 0 ? null : get((int) (Math.random() * size));
	}

	/** reverse */
	public void m() {
		for (int i = 0, j = size - 1; i < j; i++, j--) swap(i, j);
	}

	/** shuffle */
	public void n() {
		for (int i = size - 1; i > 0; i--) swap(i, (int) (Math.random() * (i + 1)));
	}

	private void swap(int i, int j) {
		Object t = items[i];
		items[i] = items[j];
		items[j] = t;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			int next;

			public boolean hasNext() {
				return next < size;
			}

			public T next() {
				if (next >= size) throw new NoSuchElementException();
				return get(next++);
			}

			public void remove() {
				removeIndex(--next);
			}
		};
	}
}
