package c.a.a.z.a.k;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.ArrayList;

/**
 * Stand-in for libGDX's Table (obfuscated name c.a.a.z.a.k.q; ui.Table extends it): a group whose cells
 * are laid out in rows and columns. A column is as wide as its widest cell (width + pads), a row as high as
 * its highest; cells spanning columns widen them evenly if needed. The grid sits in the table's bounds by
 * the table's alignment (centre unless top/left/bottom is called) below the top pad; each actor gets its
 * cell's size (or its preferred size) placed by the cell's alignment. Actors added with addActor keep their
 * own bounds. Layout runs lazily, before the table acts, draws or is hit, after its size, its cells or a
 * child's preferred size changed.
 */
public class q extends c.a.a.z.a.e implements Layout {
	final ArrayList<c_2> cells = new ArrayList<>();
	c.a.a.z.a.l.g bg;
	private int align = 1;
	private float padTop;
	private boolean dirty = true, sized;
	private float[] colW, rowH;
	private float prefW, prefH;

	/** setBackground. */
	public void a(c.a.a.z.a.l.g background) {
		bg = background;
		relayout();
	}

	/** add(actor): a new cell in the current row. */
	public c_2 d(Actor actor) {
		c_2 cell = new Cell();
		cell.table = this;
		cell.actor = actor;
		cells.add(cell);
		if (actor != null) b(actor);
		relayout();
		return cell;
	}

	/** add(): an empty cell. */
	public c_2 a0() {
		return d((Actor) null);
	}

	/** row: the next cell starts a new row. */
	public void j0() {
		if (!cells.isEmpty()) cells.get(cells.size() - 1).end = true;
		relayout();
	}

	/** getRows. */
	public int h0() {
		compute();
		return rowH.length;
	}

	/** top. */
	public q k0() {
		return align(align & ~4 | 2);
	}

	/** left. */
	public q i0() {
		return align(align & ~16 | 8);
	}

	/** bottom. */
	public q b0() {
		return align(align & ~2 | 4);
	}

	private q align(int a) {
		align = a;
		invalidate();
		return this;
	}

	/** padTop. */
	public q h(float pad) {
		padTop = pad;
		relayout();
		return this;
	}

	/** removeActor: a removed cell actor leaves its cell empty, so the cells are laid out again. */
	@Override
	public boolean c(Actor actor) {
		if (!super.c(actor)) return false;
		relayout();
		return true;
	}

	/** clearChildren: also drops the cells. */
	@Override
	public void k() {
		cells.clear();
		super.k();
		relayout();
	}

	@Override
	public void invalidate() {
		dirty = true;
		sized = false;
	}

	void validate() {
		if (dirty) {
			dirty = false;
			layout();
		}
	}

	@Override
	public float prefW() {
		compute();
		return prefW;
	}

	@Override
	public float prefH() {
		compute();
		return prefH;
	}

	private static float sum(float[] a, int from, int n) {
		float s = 0;
		for (int i = from; i < from + n && i < a.length; i++) s += a[i];
		return s;
	}

	/** Works out the rows, columns, their sizes and the preferred size. */
	private void compute() {
		if (sized) return;
		sized = true;
		int cols = 0, r = 0, c = 0;
		for (c_2 x : cells) {
			x.col = c;
			x.row = r;
			c += x.span;
			cols = Math.max(cols, c);
			if (x.end) {
				r++;
				c = 0;
			}
		}
		colW = new float[cols];
		rowH = new float[cells.isEmpty() || cells.get(cells.size() - 1).end ? r : r + 1];
		for (c_2 x : cells) {
			if (x.span == 1) colW[x.col] = Math.max(colW[x.col], x.pw() + x.pl + x.pr);
			rowH[x.row] = Math.max(rowH[x.row], x.ph() + x.pt + x.pb);
		}
		for (c_2 x : cells) {
			float need = x.pw() + x.pl + x.pr - sum(colW, x.col, x.span);
			if (x.span > 1 && need > 0) for (int i = x.col; i < x.col + x.span; i++) colW[i] += need / x.span;
		}
		prefW = sum(colW, 0, cols);
		prefH = padTop + sum(rowH, 0, rowH.length);
		if (bg != null) {
			prefW = Math.max(prefW, bg.g());
			prefH = Math.max(prefH, bg.h());
		}
	}

	/** Gives each cell's actor its bounds; filling cells also share the spare space. */
	void layout() {
		compute();
		float w = F(), h = s() - padTop;
		float[] cw = colW.clone(), rh = rowH.clone();
		spread(cw, w - sum(cw, 0, cw.length), true);
		spread(rh, h - sum(rh, 0, rh.length), false);
		float gw = sum(cw, 0, cw.length), gh = sum(rh, 0, rh.length);
		float x0 = (align & 8) != 0 ? 0 : (align & 16) != 0 ? w - gw : (w - gw) / 2;
		float top = h - ((align & 2) != 0 ? 0 : (align & 4) != 0 ? h - gh : (h - gh) / 2);
		for (c_2 x : cells) {
			Actor a = x.live();
			if (a == null) continue;
			float cx = x0 + sum(cw, 0, x.col) + x.pl, cellW = sum(cw, x.col, x.span) - x.pl - x.pr;
			float cellH = rh[x.row] - x.pt - x.pb, cb = top - sum(rh, 0, x.row) - x.pt - cellH;
			float aw = x.fill ? cellW : x.pw(), ah = x.fill ? cellH : x.ph();
			float ax = (x.align & 8) != 0 ? cx : (x.align & 16) != 0 ? cx + cellW - aw : cx + (cellW - aw) / 2;
			float ay = (x.align & 2) != 0 ? cb + cellH - ah : (x.align & 4) != 0 ? cb : cb + (cellH - ah) / 2;
			a.setBounds(Math.round(ax), Math.round(ay), Math.round(aw), Math.round(ah));
		}
	}

	/** Shares spare space evenly among the columns (or rows) holding a filling cell. */
	private void spread(float[] sizes, float spare, boolean cols) {
		boolean[] grow = new boolean[sizes.length];
		int n = 0;
		for (c_2 x : cells)
			if (x.fill && !grow[cols ? x.col : x.row]) {
				grow[cols ? x.col : x.row] = true;
				n++;
			}
		if (spare > 0 && n > 0) for (int i = 0; i < sizes.length; i++) if (grow[i]) sizes[i] += spare / n;
	}

	/** setSize: a new size lays the cells out again. */
	@Override
	public void c(float width, float height) {
		if (width != F() || height != s()) dirty = true;
		super.c(width, height);
	}

	@Override
	public void a(float delta) {
		validate();
		super.a(delta);
	}

	/** draw: the background over the table's bounds, then the children. */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		validate();
		if (bg != null) bg.a(batch, G(), H(), F(), s());
		super.a(batch, parentAlpha);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		validate();
		return super.hit(x, y, touchable);
	}
}
