package c.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for libGDX's Net service (type of Gdx.net; the game never names it). */
public class o {
	private final Activity activity;

	public o(Activity activity) {
		this.activity = activity;
	}

	/** openURI: hands an ACTION_VIEW intent to Android; false when nothing can open it */
	public boolean a(String uri) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
