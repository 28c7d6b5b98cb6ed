/*
 * The server replacement's endpoints, one group a job.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

class Routes {

	static void register(final StubServer server) {
		final Store store = server.store;

		// App version check: a newer version than the caller's gives code 0 and the version.
		server.route("GET", "appVersion", request -> {
			JsonNode latest = store.data.get("appVersion");
			if (compareVersions(latest.get("version").asText(), request.param("version")) <= 0) {
				return StubServer.error(20301, "当前版本已是最新版本");
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("appVersion", latest);
			return StubServer.ok(data);
		});
	}

	/** Compares dotted versions numerically; missing parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
		String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int v = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (u != v) {
				return Integer.compare(u, v);
			}
		}
		return 0;
	}
}
