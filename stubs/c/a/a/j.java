package c.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import java.util.HashSet;

/**
 * Stand-in for libGDX's Input service (type of Gdx.input; the game never names it). The backend's
 * view hands it touches with touch(); it keeps the touch state and calls the input processor.
 */
public class j {
	private final Activity activity;
	private final HashSet<Integer> caught = new HashSet<>();
	private n processor;
	private boolean touched;
	private int x, y;

	public j(Activity activity) {
		this.activity = activity;
	}

	/** setInputProcessor */
	public void a(n processor) {
		this.processor = processor;
	}

	/** setCatchKey: a caught key is kept from Android (Back does not close the activity) */
	public void a(int keycode, boolean catchKey) {
		if (catchKey) caught.add(keycode);
		else caught.remove(keycode);
	}

	/** isCatchKey */
	public boolean isCatchKey(int keycode) {
		return caught.contains(keycode);
	}

	/** isTouched */
	public boolean b() {
		return touched;
	}

	/** getX: x of the last touch, screen pixels */
	public int d() {
		return x;
	}

	/** getY: y of the last touch, screen pixels, y down */
	public int e() {
		return y;
	}

	/**
	 * Delivers one touch of pointer 0 in screen pixels (y down): action 0 = down, 1 = up, 2 = drag
	 * (Android's MotionEvent actions). Returns whether the processor handled it.
	 */
	public boolean touch(int action, int screenX, int screenY) {
		x = screenX;
		y = screenY;
		touched = action != 1;
		if (processor == null) return false;
		if (action == 0) return processor.a(screenX, screenY, 0, 0);
		if (action == 1) return processor.b(screenX, screenY, 0, 0);
		return processor.a(screenX, screenY, 0);
	}

	/** Delivers a key press (down true) or release to the processor. */
	public boolean key(int keycode, boolean down) {
		if (processor == null) return false;
		return down ? processor.b(keycode) : processor.a(keycode);
	}

	/** getTextInput: an Android dialog with a text field; the listener is called on the render thread */
	public void a(final c.a.a.k.c_2 listener, String title, String text, String hint) {
		final EditText field = new EditText(activity);
		field.setHint(hint);
		field.setText(text);
		field.setSingleLine();
		new AlertDialog.Builder(activity).setTitle(title).setView(field)
				.setPositiveButton(android.R.string.ok, (d, w) -> i.a.a(() -> listener.a(field.getText().toString())))
				.setNegativeButton(android.R.string.cancel, (d, w) -> i.a.a(listener::a))
				.setOnCancelListener(d -> i.a.a(listener::a))
				.show();
	}
}
