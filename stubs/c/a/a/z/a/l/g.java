package c.a.a.z.a.l;

import com.badlogic.gdx.graphics.g2d.b_2;

/**
 * Stand-in for libGDX's Drawable (obfuscated name c.a.a.z.a.l.g), with the members OutlineDrawable
 * implements: a(batch, x, y, width, height) draws; the six float getters and setters are the padding and
 * minimum sizes (taken here as: getters c, d, e, f = left, right, top, bottom, g = min width, h = min
 * height; setters a .. f in the same order).
 */
public interface g {
	void a(b_2 batch, float x, float y, float width, float height);

	void a(float leftWidth);

	void b(float rightWidth);

	void c(float topHeight);

	void d(float bottomHeight);

	void e(float minWidth);

	void f(float minHeight);

	float c();

	float d();

	float e();

	float f();

	float g();

	float h();
}
