package c.a.a.z.a.k;

import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Stand-in for libGDX's ProgressBar (obfuscated name c.a.a.z.a.k.k): a value between min and max, snapped
 * to the step. Setting a new value fires a ChangeEvent (a listener that cancels it undoes the change);
 * with an animate duration the shown value moves linearly to the new one over that time.
 */
public class k extends c.a.a.z.a.b_2 implements Layout {
	/** Stand-in for ProgressBar.ProgressBarStyle (obfuscated c.a.a.z.a.k.k.a_2): background a, knob c, knobBefore e. */
	public static class a_2 {
		public c.a.a.z.a.l.g a, c, e;
	}

	final a_2 style;
	final boolean vertical;
	float min, max;
	private final float step;
	private float value, animFrom, animTime, animDuration;

	public k(float min, float max, float stepSize, boolean vertical, a_2 style) {
		this.min = min;
		this.max = max;
		this.step = stepSize;
		this.vertical = vertical;
		this.style = style;
		value = min;
		c(prefW(), prefH());
	}

	/** getValue. */
	public float a0() {
		return value;
	}

	/** getMaxValue. */
	public float X() {
		return max;
	}

	/** setValue: false if the value did not change (or the change was cancelled). */
	public boolean k(float v) {
		v = Math.min(max, Math.max(min, Math.round(v / step) * step));
		float old = value;
		if (v == old) return false;
		float shown = visual();
		value = v;
		if (a(new ChangeListener.ChangeEvent())) {
			value = old;
			return false;
		}
		if (animDuration > 0) {
			animFrom = shown;
			animTime = animDuration;
		}
		return true;
	}

	public boolean setValue(float v) {
		return k(v);
	}

	/** setRange: the value is pulled into the new range. */
	public void d(float min, float max) {
		this.min = min;
		this.max = max;
		if (value < min) k(min);
		else if (value > max) k(max);
	}

	/** setAnimateDuration. */
	public void j(float duration) {
		animDuration = duration;
	}

	/** The value shown, while an animation runs. */
	float visual() {
		return animTime > 0 ? animFrom + (value - animFrom) * (1 - animTime / animDuration) : value;
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		if (animTime > 0) animTime -= delta;
	}

	private c.a.a.z.a.l.g background() {
		return style.a == null && style instanceof ProgressBar.ProgressBarStyle ? ((ProgressBar.ProgressBarStyle) style).background : style.a;
	}

	private c.a.a.z.a.l.g before() {
		return style.e == null && style instanceof ProgressBar.ProgressBarStyle ? ((ProgressBar.ProgressBarStyle) style).knobBefore : style.e;
	}

	private float min(boolean w) {
		float m = 0;
		for (c.a.a.z.a.l.g d : new c.a.a.z.a.l.g[] {background(), style.c, before()})
			if (d != null) m = Math.max(m, w ? d.g() : d.h());
		return m;
	}

	/** Preferred size: 140 along the bar, the drawables' minimum across it. */
	@Override
	public float prefW() {
		return vertical ? min(true) : 140;
	}

	@Override
	public float prefH() {
		return vertical ? 140 : min(false);
	}

	/** draw: the background over the bounds, knobBefore up to the shown value. */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		float p = max == min ? 0 : (visual() - min) / (max - min);
		if (background() != null) background().a(batch, G(), H(), F(), s());
		if (before() != null) before().a(batch, G(), H(), vertical ? F() : F() * p, vertical ? s() * p : s());
	}
}
