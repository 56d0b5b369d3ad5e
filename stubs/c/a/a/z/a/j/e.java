package c.a.a.z.a.j;

/** Stand-in for libGDX's MoveByAction: moves the actor by an amount over the duration. */
public class e extends n {
	private final float amountX, amountY;
	private float last;

	public e(float amountX, float amountY, float duration) {
		this.amountX = amountX;
		this.amountY = amountY;
		b(duration);
	}

	@Override
	protected void update(float percent) {
		float step = percent - last;
		last = percent;
		actor.b(actor.G() + amountX * step, actor.H() + amountY * step);
	}

	@Override
	public void restart() {
		super.restart();
		last = 0;
	}
}
