package c.a.a;

import android.content.Context;
import java.io.File;

/** Stand-in for libGDX's Files service (type of Gdx.files; the game never names it). */
public class e {
	private final Context context;

	public e(Context context) {
		this.context = context;
	}

	/** internal: a file in the app's assets */
	public c.a.a.v.a_2 b(String path) {
		return new c.a.a.v.a_2(path, context.getAssets());
	}

	/** local: a file in the app's files directory */
	public c.a.a.v.a_2 local(String path) {
		return new c.a.a.v.a_2(new File(context.getFilesDir(), path));
	}
}
