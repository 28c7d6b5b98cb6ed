/*
 * Vibrates the device once, for the given milliseconds, through the system Vibrator service.
 */
package com.lx.lcsp.common.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

	/**
	 * 震动指定的毫秒数（需要 VIBRATE 权限）
	 */
	public static void vibrate(Context context, long millis) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(millis);
	}
}
