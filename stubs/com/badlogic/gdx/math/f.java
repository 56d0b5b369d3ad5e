package com.badlogic.gdx.math;

/** Stand-in for libGDX's Interpolation under its obfuscated name com.badlogic.gdx.math.f: maps progress 0..1 to an
 * eased 0..1; the constants the game reads. */
public abstract class f {
	/** linear */
	public static final f a = new f() {
		public float a (float t) {
			return t;
		}
	};
	/** pow2: ease in and out */
	public static final f f = new f() {
		public float a (float t) {
			return t <= 0.5f ? 2 * t * t : 1 - 2 * (t - 1) * (t - 1);
		}
	};
	/** pow2In */
	public static final f g = new f() {
		public float a (float t) {
			return t * t;
		}
	};
	/** slowFast (the same curve as pow2In) */
	public static final f h_3 = g;
	/** pow2Out */
	public static final f i = new f() {
		public float a (float t) {
			return 1 - (t - 1) * (t - 1);
		}
	};

	/** apply: eased progress for t in 0..1. */
	public abstract float a (float t);

	/** apply(start, end, t): from start to end by the eased progress. */
	public float a (float start, float end, float t) {
		return start + (end - start) * a(t);
	}

	public float apply (float start, float end, float t) {
		return a(start, end, t);
	}
}
