package c.a.a.z.a.l;

import c.a.a.z.a.f;
import c.a.a.z.a.g;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's ClickListener (obfuscated name c.a.a.z.a.l.d): a press that starts on the actor
 * and is released over it (or within a small square of where it went down) calls b(event, x, y), clicked.
 */
public class d extends g {
	private static final float TAP_SQUARE = 14;
	private float downX = -1, downY = -1;
	private int pressedPointer = -1;
	private boolean pressed;

	@Override
	public boolean a(f event, float x, float y, int pointer, int button) {
		if (pressed) return false;
		pressed = true;
		pressedPointer = pointer;
		downX = x;
		downY = y;
		return true;
	}

	@Override
	public void touchDragged(f event, float x, float y, int pointer) {
		if (pointer != pressedPointer) return;
		pressed = isOver(event.listenerActor, x, y);
		if (!pressed) downX = downY = -1;
	}

	@Override
	public void b(f event, float x, float y, int pointer, int button) {
		if (pointer != pressedPointer) return;
		boolean over = isOver(event.listenerActor, x, y);
		pressed = false;
		pressedPointer = -1;
		if (over) b(event, x, y);
	}

	/** clicked. */
	public void b(f event, float x, float y) {
	}

	/** True while a press that started on the actor is held over it. */
	public boolean isPressed() {
		return pressed;
	}

	private boolean isOver(Actor actor, float x, float y) {
		Actor hit = actor.hit(x, y, true);
		if (hit != null && hit.isDescendantOf(actor)) return true;
		return downX != -1 && Math.abs(x - downX) < TAP_SQUARE && Math.abs(y - downY) < TAP_SQUARE;
	}
}
