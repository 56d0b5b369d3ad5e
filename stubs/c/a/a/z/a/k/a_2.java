package c.a.a.z.a.k;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Stand-in for libGDX's Button (obfuscated name c.a.a.z.a.k.a_2; ui.Button extends it): a table with a
 * ClickListener of its own. A click on a button that is not disabled toggles checked; every change of
 * checked (also setChecked) fires a ChangeEvent, and a listener that cancels it undoes the change. A
 * ButtonGroup may refuse the change. It is drawn with the style's disabled, down (while pressed), checked
 * or up drawable, and is at least as large as its up, down and checked drawables.
 */
public class a_2 extends q {
	/** Stand-in for Button.ButtonStyle (obfuscated c.a.a.z.a.k.a_2.b_2): up a, down b, disabled e, checked f. */
	public static class b_2 {
		public c.a.a.z.a.l.g a, b, e, f;
	}

	final b_2 style;
	boolean checked;
	private boolean disabled;
	c.a.a.z.a.k.b_2<?> group;
	private final c.a.a.z.a.l.d click = new c.a.a.z.a.l.d() {
		@Override
		public void b(c.a.a.z.a.f event, float x, float y) {
			if (!disabled) set(!checked);
		}
	};

	public a_2(b_2 style) {
		this.style = style;
		b(click);
		c(prefW(), prefH());
	}

	/** setChecked, as libGDX's programmatic change: fires a ChangeEvent. */
	public void f(boolean isChecked) {
		set(isChecked);
	}

	void set(boolean on) {
		if (checked == on || group != null && !group.canCheck(this, on)) return;
		checked = on;
		if (a(new ChangeListener.ChangeEvent())) checked = !on;
	}

	/** setDisabled. */
	public void g(boolean isDisabled) {
		disabled = isDisabled;
	}

	/** isChecked. */
	public boolean m0() {
		return checked;
	}

	/** isDisabled. */
	public boolean n0() {
		return disabled;
	}

	private float min(boolean w) {
		float m = 0;
		for (c.a.a.z.a.l.g d : new c.a.a.z.a.l.g[] {style.a, style.b, style.f})
			if (d != null) m = Math.max(m, w ? d.g() : d.h());
		return m;
	}

	@Override
	public float prefW() {
		return Math.max(super.prefW(), min(true));
	}

	@Override
	public float prefH() {
		return Math.max(super.prefH(), min(false));
	}

	/** draw: the drawable for the button's state, then the table. */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		c.a.a.z.a.l.g bgd = disabled && style.e != null ? style.e
				: click.isPressed() && style.b != null ? style.b : checked && style.f != null ? style.f : style.a;
		if (bgd != null) bgd.a(batch, G(), H(), F(), s());
		super.a(batch, parentAlpha);
	}
}
