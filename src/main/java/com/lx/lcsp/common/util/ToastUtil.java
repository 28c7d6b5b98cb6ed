/*
 * Shows toasts. Every overload ends in show(Context, String, int); resource ids are turned into
 * text with getString, and overloads without a duration use LENGTH_SHORT.
 */
package com.lx.lcsp.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示信息
 */
public class ToastUtil {

	public static void show(Context context, String text, int duration) {
		// Toast.makeText needs a thread with a Looper, normally the main thread, so call these
		// methods from there.
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * resId must be a string resource; otherwise getString throws Resources.NotFoundException.
	 */
	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, String text, int duration) {
		show(context, text, duration);
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showMessage(Context context, int resId) {
		show(context, resId);
	}

	public static void showRes(Context context, int resId) {
		show(context, resId);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showTextRes(Context context, int resId) {
		show(context, resId);
	}

	public static void showTextToast(Context context, String text) {
		show(context, text);
	}
}
