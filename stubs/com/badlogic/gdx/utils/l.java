package com.badlogic.gdx.utils;

/** Stand-in for libGDX's GdxRuntimeException (obfuscated name com.badlogic.gdx.utils.l). */
public class l extends RuntimeException {
	public l(String message) {
		super(message);
	}

	public l(Throwable t) {
		super(t);
	}

	public l(String message, Throwable t) {
		super(message, t);
	}
}
