package c.a.a.z.a.j;

/** Stand-in for libGDX's MoveToAction (obfuscated name c.a.a.z.a.j.f): moves the actor to a position. */
public class f extends n {
	private float startX, startY, endX, endY;

	@Override
	protected void begin() {
		startX = actor.G();
		startY = actor.H();
	}

	@Override
	protected void update(float percent) {
		actor.b(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
	}

	/** setPosition: the end position. */
	public void a(float x, float y) {
		endX = x;
		endY = y;
	}
}
