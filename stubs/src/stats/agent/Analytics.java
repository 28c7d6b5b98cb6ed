/*
 * Stand-in for the analytics SDK, which can't be had: it records events in the log only and
 * sends nothing anywhere.
 */
package stats.agent;

import android.util.Log;

import java.util.Map;

public class Analytics {

	public static void onEvent(String eventId, Map<String, String> attributes, int count) {
		Log.i("Analytics", eventId + " " + attributes + " x" + count);
	}
}
