package c.a.a.z.a.k;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Cell (obfuscated name c.a.a.z.a.k.c_2; ui.Cell extends it): one slot of a Table's
 * grid, with its actor, explicit width/height (else the actor's preferred size), colspan, pads and
 * alignment. Every setter makes the table lay out again.
 */
public class c_2 {
	q table;
	Actor actor;
	float w = -1, h = -1, pt, pl, pb, pr;
	int span = 1, align = 1, col, row;
	/** end: the next cell starts a new row; fill: expand into spare table space and fill the cell. */
	boolean end, fill;

	/** The cell's actor while it is still the table's child (a removed actor leaves the cell empty). */
	Actor live() {
		return actor != null && actor.getParent() == table ? actor : null;
	}

	float pw() {
		Actor a = live();
		return w >= 0 ? w : a == null ? 0 : Layout.pw(a);
	}

	float ph() {
		Actor a = live();
		return h >= 0 ? h : a == null ? 0 : Layout.ph(a);
	}

	private c_2 set() {
		table.relayout();
		return this;
	}

	/** height. */
	public c_2 a(float height) {
		h = height;
		return set();
	}

	/** colspan. */
	public c_2 a(int colspan) {
		span = colspan;
		return set();
	}

	/** padBottom. */
	public c_2 c(float pad) {
		pb = pad;
		return set();
	}

	/** padLeft. */
	public c_2 d(float pad) {
		pl = pad;
		return set();
	}

	/** padRight. */
	public c_2 e(float pad) {
		pr = pad;
		return set();
	}

	/** padTop. */
	public c_2 f(float pad) {
		pt = pad;
		return set();
	}

	/** left: the actor sits at the cell's left edge. */
	public c_2 h() {
		align = align & ~16 | 8;
		return set();
	}

	/** width. */
	public c_2 h(float width) {
		w = width;
		return set();
	}

	/** row: ends the table's current row. */
	public void i() {
		table.j0();
	}
}
