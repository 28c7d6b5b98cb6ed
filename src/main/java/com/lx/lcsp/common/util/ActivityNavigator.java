/*
 * Starts activities from a caller that must be an Activity, since each method casts the context
 * and throws ClassCastException otherwise. Each method builds an explicit Intent for the target
 * class and attaches its arguments as string or int extras. The methods that read
 * AppState.userInfo send a signed-out user to LoginActivity instead, with none of the extras. The
 * for-result ones still pass the request code, so the caller's onActivityResult gets that code
 * back from the login screen.
 */
package com.lx.lcsp.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.main.activity.LoginActivity;

public class ActivityNavigator {
	public static void navigate(Context context, Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		Activity activity = (Activity)context;
		activity.startActivity(intent);
	}
	
	public static void navigateWithId(Context context, Class<?> clazz, String id, String title) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		Activity activity = (Activity)context;
		activity.startActivity(intent);
	}
	
	public static void navigateWithTitle(Context context, Class<?> clazz, String title) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra("title", title);
		Activity activity = (Activity)context;
		activity.startActivity(intent);
	}

	public static void navigateWithType(Context context, Class<?> clazz, int type) {
		Intent intent;
		if (AppState.userInfo == null) {
			intent = new Intent(context, LoginActivity.class);
		} else {
			intent = new Intent(context, clazz);
			intent.putExtra("type", type);
		}

		Activity activity = (Activity)context;
		activity.startActivity(intent);
	}
	
	public static void navigateWithUserInfo(Context context, Class<?> clazz, String userInfoId, String userName, int pos) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra("userInfoId", userInfoId);
		intent.putExtra("title", userName);
		// pos travels under the key type and userName under title, so the receiving activity reads
		// them by those keys.
		intent.putExtra("type", pos);
		Activity activity = (Activity)context;
		activity.startActivity(intent);
	}

	public static void navigateForResultWithType(Context context, Class<?> clazz,
												 int code, int type, String title) {
		Intent intent;
		if (AppState.userInfo == null) {
			intent = new Intent(context, LoginActivity.class);
		} else {
			intent = new Intent(context, clazz);
		   	// The type goes under the key dicType here, while navigateWithType stores it under
		   	// type.
		   	intent.putExtra("dicType", type);
			intent.putExtra("title", title);
		}
		Activity activity = (Activity)context;
		activity.startActivityForResult(intent, code);
	}

	public static void navigateForResultWithTitle(Context context, Class<?> clazz,
												 int code, String title) {
		Intent intent;
		if (AppState.userInfo == null) {
			intent = new Intent(context, LoginActivity.class);
		} else {
			intent = new Intent(context, clazz);
			intent.putExtra("title", title);
		}
		Activity activity = (Activity)context;
		activity.startActivityForResult(intent, code);
	}

	public static void navigateForResultWithExtras(Context context, Class<?> clazz,
												  int code, String title, int dicType, String dicKey) {
		Intent intent;
		if (AppState.userInfo == null) {
			intent = new Intent(context, LoginActivity.class);
		} else {
			intent = new Intent(context, clazz);
			// The keys differ from the parameter names: title is stored as text, dicType as
			// profession and dicKey as title.
			intent.putExtra("text", title);
			intent.putExtra("profession", dicType);
			intent.putExtra("title", dicKey);
		}
		Activity activity = (Activity)context;
		activity.startActivityForResult(intent, code);
	}


	/**
	 * Same login gate as the other for-result methods but with no extras, for targets that need
	 * nothing but the request code.
	 */
	public static void navigateForResult(Context context, Class<?> clazz, int code) {
		Intent intent;
		if (AppState.userInfo == null) {
			intent = new Intent(context, LoginActivity.class);
		} else {
			intent = new Intent(context, clazz);
		}
		Activity activity = (Activity)context;
		activity.startActivityForResult(intent, code);
	}
}
