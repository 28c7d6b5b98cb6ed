/*
 * Stand-in for the analytics SDK's event call under its obfuscated name (the SDK can't be had):
 * it records the event in the log only and sends nothing anywhere.
 */
package b.a;

import android.util.Log;

import java.util.Map;

public class a_2 {

	public static void a(String eventId, Map<String, String> attributes, int count) {
		Log.i("Analytics", eventId + " " + attributes + " x" + count);
	}
}
