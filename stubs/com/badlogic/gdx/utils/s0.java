package com.badlogic.gdx.utils;

import android.os.SystemClock;

/**
 * Stand-in for libGDX's TimeUtils (obfuscated name com.badlogic.gdx.utils.s0). The wall clock is read as the
 * time at boot plus the time since boot (SystemClock), so a host that moves the device clock (Robolectric's
 * SystemClock) moves it too.
 */
public class s0 {
	private static long boot, last = Long.MAX_VALUE;

	/** millis */
	public static synchronized long a() {
		long elapsed = SystemClock.elapsedRealtime();
		// A clock that went back is a new boot.
		if (elapsed < last) boot = System.currentTimeMillis() - elapsed;
		last = elapsed;
		return boot + elapsed;
	}
}
