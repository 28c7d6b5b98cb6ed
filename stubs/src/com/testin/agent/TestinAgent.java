/*
 * Stand-in for the Testin crash reporter, which can't be had: it reports nothing anywhere.
 */
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

	public static void init(Context context, String appKey, String channel) {
	}
}
