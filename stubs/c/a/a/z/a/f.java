package c.a.a.z.a;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Stand-in for libGDX's InputEvent (obfuscated name c.a.a.z.a.f; the real-named InputEvent extends it):
 * a touch or key event with its stage coordinates, pointer, button and key code.
 */
public class f extends Event {
	/** Stand-in for InputEvent.Type (obfuscated c.a.a.z.a.f.a_2). */
	public enum a_2 {
		touchDown, touchUp, touchDragged, keyDown, keyUp
	}

	public a_2 type;
	public float stageX, stageY;
	public int pointer, button, keyCode;
	/** Set by the stage on a touchDown: the {listener, listenerActor} pairs that handle it get touch focus. */
	public java.util.List<Object[]> focus;

	/** setType. */
	public void a(a_2 type) {
		this.type = type;
	}

	/** getListenerActor. */
	public b_2 g() {
		return (b_2) listenerActor;
	}

	@Override
	public void touchFocus(d listener, com.badlogic.gdx.scenes.scene2d.Actor listenerActor) {
		if (type == a_2.touchDown && focus != null) focus.add(new Object[] {listener, listenerActor});
	}
}
