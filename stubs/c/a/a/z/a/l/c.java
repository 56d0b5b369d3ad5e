package c.a.a.z.a.l;

import c.a.a.z.a.b;
import c.a.a.z.a.d;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Stand-in for libGDX's ChangeListener under its second obfuscated name c.a.a.z.a.l.c (CraftPopup):
 * calls a(event, actor) for each change event reaching the actor it listens on.
 */
public abstract class c implements d {
	/** Stand-in for ChangeListener.ChangeEvent (second obfuscated name); the other event names extend it. */
	public static class a extends Event {
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof a) a((a) event, (b) event.listenerActor);
		return false;
	}

	/** changed. */
	public abstract void a(a event, b actor);
}
