package com.badlogic.gdx.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Stand-in for libGDX's JsonReader (obfuscated name com.badlogic.gdx.utils.r): parses with Android's org.json into a JsonValue tree. */
public class r {
	/** parse */
	public s a(String json) {
		try {
			return node(new JSONTokener(json).nextValue(), null);
		} catch (Exception e) {
			throw new l("Error parsing JSON", e);
		}
	}

	private static JsonValue node(Object v, String name) throws Exception {
		JsonValue n = new JsonValue();
		n.g = name;
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			for (java.util.Iterator<String> k = o.keys(); k.hasNext();) {
				String key = k.next();
				n.add(node(o.get(key), key));
			}
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++) n.add(node(a.get(i), null));
		} else if (v != JSONObject.NULL) {
			n.value = v;
		}
		return n;
	}

}
