package c.a.a.z.a;

import com.badlogic.gdx.scenes.scene2d.Event;

/** Stand-in for libGDX's EventListener (obfuscated name c.a.a.z.a.d, never written by the game). */
public interface d {
	/** Returns true if the listener handled the event. */
	boolean handle(Event event);
}
