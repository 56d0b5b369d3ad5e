package c.a.a.z.a.l;

import c.a.a.w.a_2;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.o;

/**
 * Stand-in for libGDX's ScissorStack (obfuscated name c.a.a.z.a.l.k). Scissors only clip rendering, and
 * the renderer draws nothing, so calculateScissors leaves the scissor rectangle as it is.
 */
public class k {
	/** calculateScissors(camera, viewport x, y, width, height, batch transform, area, scissor). */
	public static void a(a_2 camera, int x, int y, int width, int height, Matrix4 transform, o area, o scissor) {
	}
}
