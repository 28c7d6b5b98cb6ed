/*
 * Static reads and writes against one private preferences file, lcsp_info, the same file
 * UserPrefsHelper uses when no user is logged in. putValue picks the typed editor method from the
 * value's runtime type and stores anything else as its toString text, committing synchronously.
 */
package com.lx.lcsp.common.http;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("lcsp_info", Context.MODE_PRIVATE);
	}

	/**
	 * value must not be null. E.g. 5 is stored as an int, while 2.5, a Double, matches no typed
	 * branch and is stored as the string "2.5".
	 */
	public static boolean putValue(Context context, String key, Object value) {
		SharedPreferences pres = context.getSharedPreferences("lcsp_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pres.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);

		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);

		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);

		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);

		} else {
			editor.putString(key, value.toString());
		}
		
		// commit writes before returning and reports whether the write succeeded.
		return editor.commit();
	}

	public static String getString(Context context, String key) {
		// A missing key gives null.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences pres = context.getSharedPreferences("lcsp_info", Context.MODE_PRIVATE);
		return pres.getString(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String key) {
		// A missing key gives false; reading a key stored as another type throws
		// ClassCastException.
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences pres = context.getSharedPreferences("lcsp_info", Context.MODE_PRIVATE);
		return pres.getBoolean(key, defaultValue);
	}

}
