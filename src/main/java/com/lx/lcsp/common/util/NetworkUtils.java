/*
 * Delegates to NetworkUtil, so both classes always give the same answer.
 */
package com.lx.lcsp.common.util;

import android.content.Context;

/**
 * 网络状态，同 NetworkUtil
 */
public class NetworkUtils {

	public static boolean isConnected(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
