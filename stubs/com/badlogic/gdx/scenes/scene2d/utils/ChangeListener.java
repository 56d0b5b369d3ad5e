package com.badlogic.gdx.scenes.scene2d.utils;

import c.a.a.z.a.d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Stand-in for libGDX's ChangeListener under its real name: for each ChangeEvent reaching the actor it
 * listens on, calls a(event, actor), which hands on to changed(event, actor); the game overrides either.
 */
public abstract class ChangeListener implements d {
	/** The change event the widgets fire; it is also each obfuscated ChangeEvent, so every listener name sees it. */
	public static class ChangeEvent extends c.a.a.z.a.l.c_2.a_2 {
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof ChangeEvent) a((ChangeEvent) event, event.listenerActor);
		return false;
	}

	public void a(ChangeEvent event, Actor actor) {
		changed(event, actor);
	}

	public void changed(ChangeEvent event, Actor actor) {
	}
}
