package c.a.a.z.a;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Stand-in for libGDX's InputListener (obfuscated name c.a.a.z.a.g): turns input events into touchDown
 * a(..), touchUp b(..) and touchDragged calls with the point in the listener actor's coordinates.
 */
public class g implements d {
	@Override
	public boolean handle(Event event) {
		if (!(event instanceof f)) return false;
		f e = (f) event;
		float[] p = {e.stageX, e.stageY};
		if (e.listenerActor != null) e.listenerActor.stageToLocal(p);
		if (e.type == f.a_2.touchDown) return a(e, p[0], p[1], e.pointer, e.button);
		if (e.type == f.a_2.touchUp) b(e, p[0], p[1], e.pointer, e.button);
		else if (e.type == f.a_2.touchDragged) touchDragged(e, p[0], p[1], e.pointer);
		else return false;
		return true;
	}

	/** touchDown: return true to receive the touchDragged and touchUp of this touch. */
	public boolean a(f event, float x, float y, int pointer, int button) {
		return false;
	}

	/** touchUp. */
	public void b(f event, float x, float y, int pointer, int button) {
	}

	public void touchDragged(f event, float x, float y, int pointer) {
	}
}
