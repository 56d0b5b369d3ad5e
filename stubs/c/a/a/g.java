package c.a.a;

import android.util.DisplayMetrics;
import android.view.View;

/** Stand-in for libGDX's Graphics service (type of Gdx.graphics and c.a.a.i.b; the game never names it). */
public class g {
	private final View view;
	private final DisplayMetrics metrics;
	private float delta;
	private int fps, frames;
	private long last = -1, second;

	public g(View view) {
		this.view = view;
		metrics = view.getResources().getDisplayMetrics();
	}

	/** Starts a frame at the given uptime (ms): updates the delta time and the frames per second. */
	public void frame(long now) {
		delta = last < 0 ? 0 : (now - last) / 1000f;
		last = now;
		frames++;
		if (now - second >= 1000) {
			fps = frames;
			frames = 0;
			second = now;
		}
	}

	/** resume: the frame after a resume has a zero delta, as libGDX's backend gives it. */
	public void resume() {
		last = -1;
	}

	/** getDeltaTime */
	public float a() {
		return delta;
	}

	public float getDeltaTime() {
		return delta;
	}

	/** getFramesPerSecond */
	public int g() {
		return fps;
	}

	/** The view's width in pixels, or the display's before layout. */
	public int getWidth() {
		return view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
	}

	/** The view's height in pixels, or the display's before layout. */
	public int getHeight() {
		return view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
	}
}
