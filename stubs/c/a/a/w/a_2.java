package c.a.a.w;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.r;

/** Stand-in for libGDX's Camera (obfuscated name c.a.a.w.a_2): an orthographic view of the world (zoom 1, no rotation),
 * centred on position a and spanning j by k world units; maps screen points into the world. */
public abstract class a_2 {
	/** Position (centre of the view). */
	public final r a = new r();
	/** Combined projection-view matrix, handed to the batch; nothing is rendered, so it holds no values. */
	public final Matrix4 f = new Matrix4();
	/** Viewport width and height in world units. */
	public float j, k;

	/** update(): the view follows position and viewport size directly, so nothing is cached. */
	public void a () {
	}

	/** unproject: turns a screen point (pixels, y down, as touches come) into world coordinates, for the given
	 * screen viewport. */
	public r b (r v, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
		float sx = v.c - viewportX, sy = com.badlogic.gdx.Gdx.graphics.getHeight() - v.d - viewportY;
		v.c = a.c + (sx / viewportWidth - 0.5f) * j;
		v.d = a.d + (sy / viewportHeight - 0.5f) * k;
		return v;
	}
}
