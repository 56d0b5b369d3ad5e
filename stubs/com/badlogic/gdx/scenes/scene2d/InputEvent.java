package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's InputEvent under its real name; the work is in the obfuscated c.a.a.z.a.f it extends. */
public class InputEvent extends c.a.a.z.a.f {
	/** Stand-in for InputEvent.Type; maps onto c.a.a.z.a.f.a_2 by name. */
	public enum Type {
		touchDown, touchUp
	}

	/** setType. */
	public void a(Type type) {
		a(c.a.a.z.a.f.a_2.valueOf(type.name()));
	}
}
