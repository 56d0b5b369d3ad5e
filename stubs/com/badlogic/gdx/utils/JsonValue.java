package com.badlogic.gdx.utils;

/** Stand-in for libGDX's JsonValue under its real name: the same node as {@link s}, with the real-name return types. */
public class JsonValue extends s {
	@Override
	public JsonValue a(String name) {
		return (JsonValue) super.a(name);
	}

	@Override
	public JsonIterator iterator() {
		return new JsonIterator(this);
	}

	/** Stand-in for JsonValue.JsonIterator. */
	public static class JsonIterator extends b_2 {
		JsonIterator(JsonValue parent) {
			super(parent);
		}

		@Override
		public JsonValue next() {
			return it.next();
		}
	}
}
