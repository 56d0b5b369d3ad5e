package c.a.a.z.a.k;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for libGDX's Image (obfuscated name c.a.a.z.a.k.f; ui.Image extends it): shows a drawable
 * stretched over its bounds; its preferred size is the drawable's minimum size, which it takes when made.
 */
public class f extends c.a.a.z.a.b_2 implements Layout {
	private c.a.a.z.a.l.g drawable;

	public f() {
	}

	public f(c.a.a.w.m texture) {
		this(new TextureRegion(texture));
	}

	public f(TextureRegion region) {
		this(new c.a.a.z.a.l.m(region));
	}

	public f(c.a.a.z.a.l.g drawable) {
		this.drawable = drawable;
		c(prefW(), prefH());
	}

	/** setDrawable; the layout around it is redone if the preferred size changes. */
	public void a(c.a.a.z.a.l.g d) {
		float w = prefW(), h = prefH();
		drawable = d;
		if (w != prefW() || h != prefH()) relayout();
	}

	@Override
	public float prefW() {
		return drawable == null ? 0 : drawable.g();
	}

	@Override
	public float prefH() {
		return drawable == null ? 0 : drawable.h();
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		if (drawable != null) drawable.a(batch, G(), H(), F() * A(), s() * B());
	}
}
