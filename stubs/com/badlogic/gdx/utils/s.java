package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for libGDX's JsonValue (obfuscated name com.badlogic.gdx.utils.s): one node of a parsed
 * JSON tree (object, array, string, number, boolean or null) with its named or indexed children.
 * Every node that {@link r} builds is a {@link JsonValue}, the real name, which extends this class.
 */
public class s implements Iterable<s> {
	/** name: the key of this node in its parent object, or null */
	public String g;
	/** size: the number of children */
	public int l;
	final ArrayList<JsonValue> children = new ArrayList<>();
	/** the value of a leaf: String, Number, Boolean or null */
	Object value;

	void add(JsonValue child) {
		children.add(child);
		l = children.size();
	}

	/** get(name): the named child, or null */
	public s a(String name) {
		for (JsonValue c : children) if (name.equals(c.g)) return c;
		return null;
	}

	/** has */
	public boolean g(String name) {
		return a(name) != null;
	}

	private s require(String name) {
		s c = a(name);
		if (c == null) throw new IllegalArgumentException("Named value not found: " + name);
		return c;
	}

	/** asString */
	public String asString() {
		return value == null ? null : value.toString();
	}

	private double asDouble() {
		return value instanceof Number ? ((Number) value).doubleValue()
				: value instanceof Boolean ? ((Boolean) value ? 1 : 0) : Double.parseDouble((String) value);
	}

	/** getString(name) */
	public String f(String name) {
		return require(name).asString();
	}

	public String getString(String name) {
		return f(name);
	}

	/** getString(name, default) */
	public String a(String name, String defaultValue) {
		s c = a(name);
		return c == null || c.value == null ? defaultValue : c.asString();
	}

	/** getInt(name) */
	public int e(String name) {
		s c = require(name);
		return c.value instanceof Number ? ((Number) c.value).intValue() : (int) c.asDouble();
	}

	public int getInt(String name) {
		return e(name);
	}

	/** getFloat(name) */
	public float d(String name) {
		return (float) require(name).asDouble();
	}

	/** getBoolean(name) */
	public boolean b(String name) {
		s c = require(name);
		return c.value instanceof Boolean ? (Boolean) c.value
				: c.value instanceof String ? c.value.equals("true") : c.asDouble() != 0;
	}

	@Override
	public b_2 iterator() {
		return new b_2(this);
	}

	/** Stand-in for JsonValue.JsonIterator (obfuscated name s.b_2): the children in order. */
	public static class b_2 implements Iterator<s> {
		final Iterator<JsonValue> it;

		b_2(s parent) {
			it = parent.children.iterator();
		}

		public boolean hasNext() {
			return it.hasNext();
		}

		public s next() {
			return it.next();
		}
	}
}
