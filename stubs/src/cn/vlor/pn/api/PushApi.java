/*
 * Stand-in for the push SDK, which can't be had: see ApiService.
 */
package cn.vlor.pn.api;

import android.content.Context;

public class PushApi {

	public static void unbindUser(Context context, String userId) {
		if (userId != null && userId.equals(ApiService.boundUser)) {
			ApiService.boundUser = null;
		}
	}
}
