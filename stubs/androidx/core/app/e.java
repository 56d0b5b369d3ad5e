package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/** Stand-in for androidx's NotificationCompat (obfuscated name androidx.core.app.e): its Builder, as the game calls
 * it, handing on to android.app.Notification.Builder. */
public final class e {
	private e () {
	}

	/** Stand-in for NotificationCompat.Builder. */
	public static class d {
		private final Notification.Builder b;

		public d (Context context, String channelId) {
			b = new Notification.Builder(context, channelId);
		}

		/** setSmallIcon */
		public d b (int icon) {
			b.setSmallIcon(icon);
			return this;
		}

		/** setContentTitle */
		public d a (CharSequence title) {
			b.setContentTitle(title);
			return this;
		}

		/** setAutoCancel */
		public d a (boolean autoCancel) {
			b.setAutoCancel(autoCancel);
			return this;
		}

		/** setSound */
		public d a (Uri sound) {
			b.setSound(sound);
			return this;
		}

		/** setContentIntent */
		public d a (PendingIntent intent) {
			b.setContentIntent(intent);
			return this;
		}

		/** setPriority */
		public d a (int priority) {
			b.setPriority(priority);
			return this;
		}

		/** build */
		public Notification a () {
			return b.build();
		}
	}
}
