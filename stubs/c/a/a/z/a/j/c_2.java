package c.a.a.z.a.j;

import c.a.a.z.a.a_2;

/** Stand-in for libGDX's DelayAction (obfuscated name c.a.a.z.a.j.c_2): done once its duration has passed. */
public class c_2 extends a_2 {
	private float duration, time;

	@Override
	public boolean act(float delta) {
		time += delta;
		return time >= duration;
	}

	@Override
	public void restart() {
		time = 0;
	}

	/** setDuration. */
	public void c(float duration) {
		this.duration = duration;
	}
}
