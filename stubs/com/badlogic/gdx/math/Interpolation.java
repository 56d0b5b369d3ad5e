package com.badlogic.gdx.math;

/** Stand-in for libGDX's Interpolation, real name: the same class as f, read by the game as Interpolation.i. */
public abstract class Interpolation extends f {
}
