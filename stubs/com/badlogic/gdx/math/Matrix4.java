package com.badlogic.gdx.math;

/** Stand-in for libGDX's Matrix4: only passed between the camera, the viewport and the (non-drawing) batch, so it
 * holds no values. */
public class Matrix4 {
}
