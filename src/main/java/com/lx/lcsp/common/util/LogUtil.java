/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null",
 * and debug always uses the tag LCSP.
 */
package com.lx.lcsp.common.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logException(String tag, String msg, Throwable throwable) {
		Log.e(tag, String.valueOf(msg), throwable);
	}

	public static void debug(String msg) {
		Log.d("LCSP", String.valueOf(msg));
	}
}
