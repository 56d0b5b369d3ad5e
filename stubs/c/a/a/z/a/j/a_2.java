package c.a.a.z.a.j;

import com.badlogic.gdx.utils.Pools;

/** Stand-in for libGDX's Actions (obfuscated name c.a.a.z.a.j.a_2): static factory of the actions the game uses. */
public class a_2 {
	/** action(Class): taken from the shared pools, and given back when its actor releases it. */
	public static <T extends c.a.a.z.a.a_2> T a(Class<T> type) {
		T action = Pools.obtain(type);
		action.restart();
		action.pooled = true;
		return action;
	}

	/** fadeIn(duration): alpha to 1. */
	public static b_2 a(float duration) {
		return new b_2(1, duration);
	}

	/** moveBy(x, y, duration). */
	public static c.a.a.z.a.a_2 a(float amountX, float amountY, float duration) {
		return new e(amountX, amountY, duration);
	}

	/** forever(action). */
	public static c.a.a.z.a.a_2 a(c.a.a.z.a.a_2 action) {
		return new i(action);
	}

	/** sequence(a, b, c). */
	public static l a(c.a.a.z.a.a_2 first, c.a.a.z.a.a_2 second, c.a.a.z.a.a_2 third) {
		return new l(first, second, third);
	}
}
