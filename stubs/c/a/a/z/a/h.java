package c.a.a.z.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.q;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.x0.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX's Stage (obfuscated name c.a.a.z.a.h): a root group seen through a viewport, and an
 * input processor. A touch is unprojected through the viewport to stage coordinates and fired as an
 * InputEvent at the actor hit there (bubbling to its ancestors); the listeners that handle the touchDown
 * keep touch focus and alone receive that pointer's touchDragged and touchUp. Keys go to the root.
 */
public class h implements c.a.a.n {
	private final c_2 viewport;
	private final e root = new e();
	private final Batch batch = new com.badlogic.gdx.graphics.g2d.m();
	/** Touch focus: {listener, listenerActor, target, pointer, button}. */
	private final List<Object[]> focuses = new ArrayList<>();
	private int screenWidth = -1, screenHeight = -1;

	public h(c_2 viewport) {
		this.viewport = viewport;
		root.setStage(this);
	}

	/** addActor. */
	public void a(Actor actor) {
		root.b(actor);
	}

	/** Called as getStage().b(actor) (RankPopup); adds the actor, as addActor does. */
	public void b(Actor actor) {
		root.b(actor);
	}

	/** act. */
	public void d(float delta) {
		root.act(delta);
	}

	/** draw: updates the camera, then runs the root's draw chain (the batch draws nothing). */
	public void u() {
		fit();
		viewport.a().a();
		if (root.K()) root.draw(batch, 1);
	}

	/** Keeps the viewport fitted to the screen size (no resize reaches the stage otherwise). */
	private void fit() {
		int w = Gdx.graphics.getWidth(), hgt = Gdx.graphics.getHeight();
		if (w == screenWidth && hgt == screenHeight) return;
		screenWidth = w;
		screenHeight = hgt;
		viewport.a(w, hgt, true);
	}

	/** The actor at the point in stage coordinates, or null. */
	private Actor hit(float x, float y, boolean touchable) {
		float[] p = root.parentToLocal(new float[] {x, y});
		return root.hit(p[0], p[1], touchable);
	}

	/** screenToStageCoordinates: unprojects the screen point (pixels, y down) through the viewport, in place. */
	public q a(q screen) {
		fit();
		return viewport.a(screen);
	}

	private InputEvent event(f.a_2 type, int screenX, int screenY, int pointer, int button) {
		q v = a(new q().a(screenX, screenY));
		InputEvent e = new InputEvent();
		e.stage = this;
		e.a(type);
		e.stageX = v.c;
		e.stageY = v.d;
		e.pointer = pointer;
		e.button = button;
		return e;
	}

	/** touchDown. */
	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		InputEvent e = event(f.a_2.touchDown, screenX, screenY, pointer, button);
		e.focus = new ArrayList<>();
		Actor target = hit(e.stageX, e.stageY, true);
		if (target != null) target.a(e);
		else if (root.J()) root.a(e);
		for (Object[] l : e.focus) focuses.add(new Object[] {l[0], l[1], e.target, pointer, button});
		return e.handled;
	}

	/** touchDragged: to the listeners with touch focus on this pointer. */
	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		boolean handled = false;
		for (Object[] fo : new ArrayList<>(focuses)) {
			if ((Integer) fo[3] != pointer) continue;
			handled |= toFocus(fo, event(f.a_2.touchDragged, screenX, screenY, pointer, (Integer) fo[4]));
		}
		return handled;
	}

	/** touchUp: to the listeners with touch focus on this pointer and button, which then lose it. */
	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		boolean handled = false;
		for (Object[] fo : new ArrayList<>(focuses)) {
			if ((Integer) fo[3] != pointer || (Integer) fo[4] != button) continue;
			focuses.remove(fo);
			handled |= toFocus(fo, event(f.a_2.touchUp, screenX, screenY, pointer, button));
		}
		return handled;
	}

	private boolean toFocus(Object[] fo, InputEvent e) {
		e.listenerActor = (Actor) fo[1];
		e.target = (Actor) fo[2];
		if (((d) fo[0]).handle(e)) e.handled = true;
		return e.handled;
	}

	/** keyDown: fired at the root. */
	@Override
	public boolean b(int keycode) {
		return key(f.a_2.keyDown, keycode);
	}

	/** keyUp: fired at the root. */
	@Override
	public boolean a(int keycode) {
		return key(f.a_2.keyUp, keycode);
	}

	private boolean key(f.a_2 type, int keycode) {
		InputEvent e = new InputEvent();
		e.stage = this;
		e.a(type);
		e.keyCode = keycode;
		root.a(e);
		return e.handled;
	}

	/** keyTyped. */
	@Override
	public boolean a(char character) {
		return false;
	}

	/** mouseMoved. */
	@Override
	public boolean a(int screenX, int screenY) {
		return false;
	}

	/** scrolled. */
	@Override
	public boolean a(float amountX, float amountY) {
		return false;
	}
}
