package com.badlogic.gdx.scenes.scene2d;

import c.a.a.z.a.d;
import c.a.a.z.a.h;

/**
 * Stand-in for libGDX's Event (never named by the game): what Actor.a(Event) (fire) hands to listeners,
 * with its target, the actor whose listener is running, and the handled / stopped / cancelled flags
 * (a listener or widget sets stopped to end bubbling, cancelled to make fire return true).
 */
public class Event {
	public h stage;
	public Actor target, listenerActor;
	public boolean handled, stopped, cancelled;

	/** Called when a listener handled the event; an input event uses it to record touch focus. */
	public void touchFocus(d listener, Actor listenerActor) {
	}
}
