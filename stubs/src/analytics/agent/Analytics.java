/*
 * Stand-in for the analytics SDK, which can't be had: it records events in the log only and
 * sends nothing anywhere.
 */
package analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Analytics {

	public static void init(Context context) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void logEvent(String eventId, Map<String, String> attributes, int count) {
		Log.i("Analytics", eventId + " " + attributes + " x" + count);
	}

	public static void onEvent(String eventId, Map<String, String> attributes, int count) {
		Log.i("Analytics", eventId + " " + attributes + " x" + count);
	}

	public static void trackEvent(String eventId, Map<String, String> attributes, int count) {
		Log.i("Analytics", eventId + " " + attributes + " x" + count);
	}
}
