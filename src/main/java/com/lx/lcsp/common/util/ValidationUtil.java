/*
 * Checks and converts user input strings: blankness, phone number and password rules, and
 * profession labels to codes. It also builds a Basic auth header and full download urls.
 */
package com.lx.lcsp.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.lx.lcsp.AppConfig;

public class ValidationUtil {
	
	static String chinaMobileRegex = "^[1]{1}(([3]{1}[4-9]{1})|([5]{1}[012789]{1})|([8]{1}[2378]{1})|([4]{1}[7]{1}))[0-9]{8}$"; // 中国移动
	static String chinaUnicomRegex = "^[1]{1}(([3]{1}[0-2]{1})|([5]{1}[56]{1})|([8]{1}[56]{1}))[0-9]{8}$"; // 中国联通
	static String chinaTelecomRegex = "^[1]{1}(([3]{1}[3]{1})|([5]{1}[3]{1})|([8]{1}[09]{1}))[0-9]{8}$"; // 中国电信
	static String phoneRegex = "^[1]{1}[0-9]{10}"; // 泛手机格式
	
	public static boolean isNotBlank(final String str) {
		// Unlike isBlank, this also rejects the literal text null, so isBlank("null") and
		// isNotBlank("null") are both false.
		return str != null && str.trim().length() > 0 && !str.equals("null");
	}
	
	public static boolean isBlank(final String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(final String str) {
		return !TextUtils.isEmpty(str);
	}
	
	public static boolean isPhoneNumber(final String phoneNumber) {
		// matches needs the whole string to fit, so this accepts exactly 11 digits starting with
		// 1, such as 13812345678; a null argument throws NullPointerException.
		return phoneNumber.length() == 11 && phoneNumber.matches(phoneRegex);
	}
	
	public static String buildBasicAuth(final String id, final String pwd) {
		String authToken = id + ":" + pwd;
		// NO_WRAP keeps line breaks out of the encoded text, so the header stays on one line; id a
		// and pwd b give the Base64 of a:b.
		String encoded = new String(Base642.encode(authToken.getBytes(), Base64.NO_WRAP));
		return "Basic " + encoded;
	}

	/**
	 * Maps three fixed labels to 1, 2 and 3 and any other string to 0; null throws
	 * NullPointerException.
	 */
	public static int professionToCode(final String profession) {
		int code = 0;
		if (profession.equals("律师")) {
			code = 1;
		} else if (profession.equals("法务")) {
			code = 2;
		} else if (profession.equals("学者")) {
			code = 3;
		}
		return code;
	}
	
	public static String getSplitPart(final String str, final int index) {
		// Splits on single spaces, so two spaces in a row yield an empty part; an index past the
		// last part throws ArrayIndexOutOfBoundsException.
		String[] parts = str.split("\\ ");
		return parts[index];
	}

	public static boolean isAlphanumeric(final String str) {
		return str.matches("[0-9A-Za-z_]*");
	}
	
	public static String resolveDownloadUrl(final String str) {
		Log.i("ASDFGHJKL", str);
		String url = str;
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("/v1/res/download/")) {
				url = AppConfig.apiRoot + url;
			}
		}
		return url;
	}

	public static boolean bothNotBlank(final String first, final String second) {
		return !isBlank(first) && !isBlank(second);
	}

	public static boolean checkPasswordInvalid(final String pwd, final String ensure, final Context context) {
		boolean invalid = true;
		// The checks run in order, length, then characters, then equality, and only the first
		// failure is shown; true means the input was rejected.
		if (pwd.length() < 6 || ensure.length() < 6) {
			ToastUtil.showToast(context, "请输入6-18位由数字、字母或_组成的密码", Toast.LENGTH_SHORT);
		} else if (!ValidationUtil.isAlphanumeric(pwd) || !ValidationUtil.isAlphanumeric(ensure)) {
			ToastUtil.showToast(context, "请输入6-18位由数字、字母或_组成的密码", Toast.LENGTH_SHORT);
		} else if (!pwd.equals(ensure)) {
			ToastUtil.showToast(context, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT);
		} else {
			invalid = false;
		}
		return invalid;
	}
}
