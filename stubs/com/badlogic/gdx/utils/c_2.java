package com.badlogic.gdx.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Stand-in for libGDX's Base64Coder (obfuscated name com.badlogic.gdx.utils.c_2). */
public class c_2 {
	/** encodeString (UTF-8) */
	public static String b(String s) {
		return new String(a(s.getBytes(StandardCharsets.UTF_8)));
	}

	/** decodeString (UTF-8) */
	public static String a(String s) {
		return new String(a(s.toCharArray()), StandardCharsets.UTF_8);
	}

	/** encode */
	public static char[] a(byte[] in) {
		return Base64.getEncoder().encodeToString(in).toCharArray();
	}

	/** decode */
	public static byte[] a(char[] in) {
		return Base64.getDecoder().decode(new String(in));
	}
}
