package c.a.a.z.a.j;

import c.a.a.z.a.a_2;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX's RepeatAction as made by forever(): restarts its action each time it finishes. */
public class i extends a_2 {
	private final a_2 action;

	public i(a_2 action) {
		this.action = action;
	}

	@Override
	public boolean act(float delta) {
		if (action.act(delta)) action.restart();
		return false;
	}

	@Override
	public void setActor(Actor actor) {
		action.setActor(actor);
		super.setActor(actor);
	}

	@Override
	public void restart() {
		action.restart();
	}
}
