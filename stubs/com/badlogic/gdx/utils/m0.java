package com.badlogic.gdx.utils;

/** Stand-in for libGDX's SnapshotArray (obfuscated name com.badlogic.gdx.utils.m0): used as a plain Array. */
public class m0<T> extends a_2<T> {
}
