package com.lx.lcsp.common.util;

import android.content.Context;
import android.os.SystemClock;

public class DelayUtil {

	/**
	 * Blocks the calling thread for the given milliseconds.
	 */
	public static void delay(Context context, long millis) {
		SystemClock.sleep(millis);
	}
}
