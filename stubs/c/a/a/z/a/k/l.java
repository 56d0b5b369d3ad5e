package c.a.a.z.a.k;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's ScrollPane (obfuscated name c.a.a.z.a.k.l; ui.ScrollPane extends it): shows its
 * widget, sized to at least the pane (its preferred size if larger), shifted by the scroll amounts (x from
 * the left, y from the top). A drag on the pane scrolls it; only the part of the widget inside the pane's
 * bounds can be hit.
 */
public class l extends c.a.a.z.a.e implements Layout {
	/** Stand-in for ScrollPane.ScrollPaneStyle (obfuscated c.a.a.z.a.k.l.d). */
	public static class d {
	}

	private final Actor widget;
	private float amountX, amountY, maxX, maxY;
	private boolean dirty = true;

	public l(Actor widget, d style) {
		this.widget = widget;
		b(widget);
		b(new c.a.a.z.a.g() {
			private float lastX, lastY;

			@Override
			public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
				lastX = x;
				lastY = y;
				return true;
			}

			@Override
			public void touchDragged(c.a.a.z.a.f event, float x, float y, int pointer) {
				scroll(amountX - (x - lastX), amountY + (y - lastY));
				lastX = x;
				lastY = y;
			}
		});
		c(150, 150);
	}

	private void scroll(float x, float y) {
		validate();
		amountX = Math.min(maxX, Math.max(0, x));
		amountY = Math.min(maxY, Math.max(0, y));
		widget.setPosition(-amountX, amountY - maxY);
	}

	/** scrollTo: scrolls as little as needed to show the rectangle (in the widget's coordinates). */
	public void d(float x, float y, float width, float height) {
		validate();
		float ax = amountX, ay = amountY;
		if (x + width > ax + F()) ax = x + width - F();
		if (x < ax) ax = x;
		if (ay > maxY - y + s() - height) ay = maxY - y + s() - height;
		if (ay < maxY - y) ay = maxY - y;
		scroll(ax, ay);
	}

	/** setFadeScrollBars: scroll bars are not drawn, so nothing changes. */
	public void e(boolean fade) {
	}

	/** A scroll-bar display flag (setScrollbarsVisible); scroll bars are not drawn, so nothing changes. */
	public void h(boolean visible) {
	}

	@Override
	public void invalidate() {
		dirty = true;
	}

	private void validate() {
		if (!dirty) return;
		dirty = false;
		float ww = Math.max(F(), Layout.pw(widget)), wh = Math.max(s(), Layout.ph(widget));
		widget.setSize(ww, wh);
		maxX = ww - F();
		maxY = wh - s();
		scroll(amountX, amountY);
	}

	@Override
	public float prefW() {
		return Layout.pw(widget);
	}

	@Override
	public float prefH() {
		return Layout.ph(widget);
	}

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

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		validate();
		super.a(batch, parentAlpha);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (x < 0 || x >= F() || y < 0 || y >= s()) return null;
		validate();
		return super.hit(x, y, touchable);
	}
}
