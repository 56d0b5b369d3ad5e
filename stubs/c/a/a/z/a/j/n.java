package c.a.a.z.a.j;

import c.a.a.z.a.a_2;

import com.badlogic.gdx.math.f;

/**
 * Stand-in for libGDX's TemporalAction: runs over a duration, handing update(percent) the elapsed share,
 * shaped by the interpolation if one is set.
 */
public abstract class n extends a_2 {
	private float duration, time;
	private f interpolation;
	private boolean began, complete;

	@Override
	public boolean act(float delta) {
		if (complete) return true;
		if (!began) {
			begin();
			began = true;
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		if (interpolation != null) percent = interpolation.a(percent);
		update(percent);
		return complete;
	}

	/** Called on the first act, to take the start values from the actor. */
	protected void begin() {
	}

	protected abstract void update(float percent);

	@Override
	public void restart() {
		time = 0;
		began = false;
		complete = false;
	}

	@Override
	public void reset() {
		super.reset();
		interpolation = null;
	}

	/** setDuration. */
	public void b(float duration) {
		this.duration = duration;
	}

	/** setInterpolation. */
	public void a(f interpolation) {
		this.interpolation = interpolation;
	}
}
