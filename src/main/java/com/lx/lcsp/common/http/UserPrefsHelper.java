/*
 * Reads and writes preferences in a file chosen on each call from the login state: lcsp_info_ plus
 * the user id while AppState.userInfo is set, otherwise the shared lcsp_info file. Because the
 * file is resolved per call, values written before login are not seen after it, and the reverse.
 * Writes use commit, so they finish before returning.
 */
package com.lx.lcsp.common.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.lx.lcsp.common.AppState;

public class UserPrefsHelper {

    // per-user preferences file once a user is logged in
    public static SharedPreferences getPrefs(Context context) {
        String shardPreName = "lcsp_info";
        if (AppState.userInfo != null) {
            // E.g. user id 42 gives lcsp_info_42.
            shardPreName = "lcsp_info" + "_" + AppState.userInfo.id;
        }
        // Printed to standard output on every call.
        System.out.println("shardPreName: " + shardPreName);
        return context.getSharedPreferences(shardPreName, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences pres = getPrefs(context);
        SharedPreferences.Editor editor = pres.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences pres = getPrefs(context);
        SharedPreferences.Editor editor = pres.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null, in whichever file is current.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences pres = getPrefs(context);
        return pres.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key gives false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences pres = getPrefs(context);
        return pres.getBoolean(key, defaultValue);
    }

}
