/*
 * Stand-in for the push SDK, which can't be had: it keeps the user bound to this device in
 * memory and receives nothing.
 */
package cn.vlor.pn.api;

import android.content.Context;

public class ApiService {

	static String boundUser;

	public static void bindUser(Context context, String userId) {
		boundUser = userId;
	}
}
