package c.a.a.z.a.l;

import c.a.a.z.a.b_2;
import c.a.a.z.a.d;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Stand-in for libGDX's ChangeListener (obfuscated name c.a.a.z.a.l.c_2): calls a(event, actor) for each
 * change event reaching the actor it listens on (the widgets fire ChangeListener.ChangeEvent, which is a
 * c_2.a_2).
 */
public abstract class c_2 implements d {
	/** Stand-in for ChangeListener.ChangeEvent (obfuscated c.a.a.z.a.l.c_2.a_2). */
	public static class a_2 extends c.a {
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof a_2) a((a_2) event, (b_2) event.listenerActor);
		return false;
	}

	/** changed. */
	public abstract void a(a_2 event, b_2 actor);
}
