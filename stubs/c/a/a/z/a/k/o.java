package c.a.a.z.a.k;

/**
 * Stand-in for libGDX's Slider (obfuscated name c.a.a.z.a.k.o): a progress bar whose value follows a
 * touch pressed or dragged on it (the knob's centre goes to the touch).
 */
public class o extends k {
	/** Stand-in for Slider.SliderStyle (obfuscated c.a.a.z.a.k.o.b_2). */
	public static class b_2 extends k.a_2 {
	}

	public o(float min, float max, float stepSize, boolean vertical, b_2 style) {
		super(min, max, stepSize, vertical, style);
		b(new c.a.a.z.a.g() {
			@Override
			public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
				drag(x, y);
				return true;
			}

			@Override
			public void touchDragged(c.a.a.z.a.f event, float x, float y, int pointer) {
				drag(x, y);
			}
		});
	}

	private void drag(float x, float y) {
		c.a.a.z.a.l.g knob = style.c;
		float kw = knob == null ? 0 : vertical ? knob.h() : knob.g(), size = (vertical ? s() : F()) - kw;
		float p = size <= 0 ? 0 : ((vertical ? y : x) - kw / 2) / size;
		k(min + (max - min) * Math.min(1, Math.max(0, p)));
	}
}
