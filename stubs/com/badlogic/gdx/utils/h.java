package com.badlogic.gdx.utils;

/** Stand-in for libGDX's DelayedRemovalArray (obfuscated name com.badlogic.gdx.utils.h): used as a plain Array. */
public class h<T> extends a_2<T> {
}
