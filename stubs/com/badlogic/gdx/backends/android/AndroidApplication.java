package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for libGDX's Android backend: an Activity whose initialize() fills the Gdx statics, sets
 * a content view that hands its touches to Gdx.input, creates the game and then runs a frame every
 * 16 ms on the main Looper (posted runnables, delta time, render). Nothing is drawn.
 */
public class AndroidApplication extends Activity {
	private c.a.a.h listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			handler.postDelayed(this, 16);
			c.a.a.i.b.frame(SystemClock.uptimeMillis());
			c.a.a.i.a.runPosted();
			listener.b();
		}
	};

	/**
	 * Fills the Gdx statics, sets the content view, calls create and starts the frames. The view's
	 * size changes reach the game as resize.
	 */
	public void initialize(c.a.a.h listener) {
		this.listener = listener;
		View view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_CANCEL) action = MotionEvent.ACTION_UP;
				if (action > 2) return false;
				c.a.a.i.d.touch(action, (int) event.getX(), (int) event.getY());
				return true;
			}

			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				if (running) AndroidApplication.this.listener.a(w, h);
			}
		};
		view.setFocusable(true);
		setContentView(view);
		c.a.a.i.a = new c.a.a.a(this);
		c.a.a.i.b = com.badlogic.gdx.Gdx.graphics = new c.a.a.g(view);
		c.a.a.i.d = new c.a.a.j(this);
		c.a.a.i.e = new c.a.a.e(this);
		c.a.a.i.f = new c.a.a.o(this);
		c.a.a.i.g = new c.a.a.f();
		listener.d();
		running = true;
		handler.post(frame);
	}

	/** Back and other keys go to the input processor; a caught key is kept from Android. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (c.a.a.i.d == null) return super.onKeyDown(keyCode, event);
		c.a.a.i.d.key(keyCode, true);
		return c.a.a.i.d.isCatchKey(keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (c.a.a.i.d == null) return super.onKeyUp(keyCode, event);
		c.a.a.i.d.key(keyCode, false);
		return c.a.a.i.d.isCatchKey(keyCode) || super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
			listener.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null && !running) {
			running = true;
			c.a.a.i.b.resume();
			listener.e();
			handler.post(frame);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listener != null) {
			running = false;
			handler.removeCallbacks(frame);
			listener.c();
		}
	}
}
