package c.a.a.z.a;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Action (obfuscated name c.a.a.z.a.a_2; the real-named Action extends it): a step
 * that an actor runs each act until it reports done. An action taken from the pools by Actions goes back
 * to its pool when its actor lets go of it.
 */
public abstract class a_2 {
	protected Actor actor;
	/** Taken from the shared pools (by Actions.a(Class)), so it is given back when released. */
	public boolean pooled;

	/** Advances the action; true when it is done. */
	public abstract boolean act(float delta);

	/** Attaches the action to an actor; null releases it (and gives a pooled action back to its pool). */
	public void setActor(Actor actor) {
		this.actor = actor;
		if (actor == null && pooled) {
			pooled = false;
			reset();
			com.badlogic.gdx.utils.e0.a(this);
		}
	}

	/** Makes the action start over. */
	public void restart() {
	}

	/** Clears the action's state before it is reused. */
	public void reset() {
		actor = null;
		restart();
	}
}
