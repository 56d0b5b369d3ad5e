package c.a.a.z.a.j;

/** Stand-in for libGDX's AlphaAction (obfuscated name c.a.a.z.a.j.b_2): fades the actor's colour alpha to a value. */
public class b_2 extends n {
	private float start;
	private final float end;

	public b_2(float end, float duration) {
		this.end = end;
		b(duration);
	}

	@Override
	protected void begin() {
		start = actor.q().d;
	}

	@Override
	protected void update(float percent) {
		actor.q().d = start + (end - start) * percent;
	}
}
