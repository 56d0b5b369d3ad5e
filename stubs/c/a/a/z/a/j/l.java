package c.a.a.z.a.j;

import c.a.a.z.a.a_2;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX's SequenceAction (obfuscated name c.a.a.z.a.j.l): runs its actions one after another. */
public class l extends a_2 {
	private final a_2[] actions;
	private int index;

	public l(a_2... actions) {
		this.actions = actions;
	}

	@Override
	public boolean act(float delta) {
		while (index < actions.length) {
			if (!actions[index].act(delta)) return false;
			index++;
			// Unlike libGDX, the next action starts in this same act, given zero delta.
			delta = 0;
		}
		return true;
	}

	@Override
	public void setActor(Actor actor) {
		for (a_2 action : actions) action.setActor(actor);
		super.setActor(actor);
	}

	@Override
	public void restart() {
		index = 0;
		for (a_2 action : actions) action.restart();
	}
}
