package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Array under its obfuscated name com.badlogic.gdx.utils.a_2: the same list as {@link Array}, which it extends. */
public class a_2<T> extends Array<T> {
}
