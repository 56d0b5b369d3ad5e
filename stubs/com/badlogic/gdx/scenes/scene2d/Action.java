package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's Action under its real name (only written as a type); the work is in c.a.a.z.a.a_2. */
public abstract class Action extends c.a.a.z.a.a_2 {
}
