package c.a.a;

import android.app.Activity;
import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for libGDX's Application service (type of Gdx.app; the game never names it). */
public class a {
	private final Activity activity;
	private final ArrayList<Runnable> runnables = new ArrayList<>();
	private final HashMap<String, q> prefs = new HashMap<>();

	public a(Activity activity) {
		this.activity = activity;
	}

	/** postRunnable: runs on the render thread at the start of the next frame */
	public void a(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/** Runs the runnables posted so far; called by the backend once per frame. */
	public void runPosted() {
		Runnable[] list;
		synchronized (runnables) {
			list = runnables.toArray(new Runnable[0]);
			runnables.clear();
		}
		for (Runnable run : list) run.run();
	}

	/** getPreferences: one object per name, kept in the file of that name in the app's files directory */
	public q a(String name) {
		q p = prefs.get(name);
		if (p == null) prefs.put(name, p = new q(i.e.local(name)));
		return p;
	}

	/** exit: finishes the activity */
	public void f() {
		activity.finish();
	}
}
