package c.a.a.z.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Group (obfuscated name c.a.a.z.a.e): an actor with children, kept in a
 * SnapshotArray in drawing order (last = front). Children act after the group's own actions, are drawn
 * with the group's alpha, and are hit-tested front to back through their transforms.
 */
public class e extends b_2 {
	@SuppressWarnings("rawtypes")
	private final com.badlogic.gdx.utils.m0 children = new com.badlogic.gdx.utils.m0();

	/** getChildren. */
	@SuppressWarnings("unchecked")
	public com.badlogic.gdx.utils.m0<b_2> V() {
		return children;
	}

	/** The children at this moment, so that they may be added or removed while it is walked. */
	private Actor[] snapshot() {
		Actor[] list = new Actor[children.size];
		for (int n = 0; n < list.length; n++) list[n] = (Actor) children.get(n);
		return list;
	}

	/** addActor: an actor that has a parent is first taken from it. */
	@SuppressWarnings("unchecked")
	public void b(Actor actor) {
		e old = actor.getParent();
		if (old == this) return;
		if (old != null) old.c(actor);
		children.add(actor);
		actor.setParent(this);
		actor.setStage(C());
	}

	public void addActor(Actor actor) {
		b(actor);
	}

	/** removeActor: false if the actor is not a child. */
	public boolean c(Actor actor) {
		if (!children.removeValue(actor, true)) return false;
		actor.setParent(null);
		actor.setStage(null);
		return true;
	}

	/** clearChildren. */
	public void k() {
		for (Actor child : snapshot()) {
			child.setParent(null);
			child.setStage(null);
		}
		children.clear();
	}

	/** findActor: the first child with the name, else the first match found below each child group in turn. */
	@SuppressWarnings("unchecked")
	public <T extends Actor> T b(String name) {
		for (int n = 0; n < children.size; n++) {
			Actor child = (Actor) children.get(n);
			if (name.equals(child.u())) return (T) child;
		}
		for (int n = 0; n < children.size; n++) {
			Object child = children.get(n);
			if (child instanceof e) {
				Actor found = ((e) child).b(name);
				if (found != null) return (T) found;
			}
		}
		return null;
	}

	public <T extends Actor> T findActor(String name) {
		return b(name);
	}

	@Override
	public void setStage(h stage) {
		super.setStage(stage);
		for (int n = 0; n < children.size; n++) ((Actor) children.get(n)).setStage(stage);
	}

	/** act: the group's own actions, then each child's act(float). */
	@Override
	public void a(float delta) {
		super.a(delta);
		for (Actor child : snapshot()) child.act(delta);
	}

	/** draw: each visible child, through the top of its draw chain, with this group's alpha applied. */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		float alpha = parentAlpha * q().d;
		for (Actor child : snapshot()) {
			if (!child.K()) continue;
			if (batch instanceof Batch) child.draw((Batch) batch, alpha);
			else child.draw(batch, alpha);
		}
	}

	/** hit: the front-most child hit (in its own coordinates), else the group itself. */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() == i.disabled) return null;
		if (!K()) return null;
		float[] p = new float[2];
		for (int n = children.size - 1; n >= 0; n--) {
			Actor child = (Actor) children.get(n);
			p[0] = x;
			p[1] = y;
			Actor hit = child.hit(child.parentToLocal(p)[0], p[1], touchable);
			if (hit != null) return hit;
		}
		return super.hit(x, y, touchable);
	}
}
