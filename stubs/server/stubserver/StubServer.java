/*
 * Replacement for the app's own server, which can't be had: a small HTTP server on this machine
 * (com.sun.net.httpserver, Jackson 1) that answers the URLs of com.lx.lcsp.common.ApiUrls with the
 * {code, message, data} envelope the app parses. Server-authored content (articles, lawyers, law
 * offices, dictionaries, adverts, the latest app version, the lawyer census) comes from data.json
 * beside it; what users do is kept in memory. It is no part of the app: the tests and the start
 * command run it, and com.lx.lcsp.AppConfig.apiRoot points the app at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	/** A request as the routes see it: path groups, query or form parameters, headers, body. */
	public static class Request {
		public String method;
		public String path;
		public List<String> groups = new ArrayList<String>();
		public Map<String, String> params = new LinkedHashMap<String, String>();
		public Map<String, String> headers = new LinkedHashMap<String, String>();
		public byte[] body;
		public String contentType;

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int defaultValue) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
		}
	}

	/** A route's answer: the envelope, or raw bytes for downloads. */
	public static class Reply {
		final int code;
		final String message;
		final Object data;
		byte[] raw;
		String rawType;
		int status = 200;

		Reply(int code, String message, Object data) {
			this.code = code;
			this.message = message;
			this.data = data;
		}
	}

	public interface Route {
		Reply handle(Request request) throws Exception;
	}

	public static Reply ok(Object data) {
		return new Reply(0, "success", data);
	}

	public static Reply error(int code, String message) {
		return new Reply(code, message, null);
	}

	public static Reply raw(byte[] bytes, String contentType) {
		Reply reply = new Reply(0, null, null);
		reply.raw = bytes;
		reply.rawType = contentType;
		return reply;
	}

	public static final ObjectMapper MAPPER = new ObjectMapper();

	private static StubServer running;

	private final Map<Pattern, Route> routes = new LinkedHashMap<Pattern, Route>();
	private final HttpServer http;
	public final Store store;

	public StubServer(int port) throws IOException {
		store = new Store();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		Routes.register(this);
	}

	/** Starts the server once per JVM on the port of com.lx.lcsp.AppConfig.apiRoot. */
	public static synchronized StubServer ensureStarted() throws IOException {
		if (running == null) {
			int port = URI.create(com.lx.lcsp.AppConfig.apiRoot).getPort();
			running = new StubServer(port);
			running.http.start();
		}
		return running;
	}

	public static synchronized void stopServer() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	/** Registers a route for a method and a path pattern under /v1/ (regex; groups are kept). */
	public void route(String method, String pathRegex, Route route) {
		routes.put(Pattern.compile(method + " /v1/" + pathRegex), route);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.path = exchange.getRequestURI().getPath();
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
		}
		request.contentType = request.headers.get("content-type");
		request.body = readAll(exchange.getRequestBody());
		parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
		if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(request.body, StandardCharsets.UTF_8), request.params);
		}
		Reply reply;
		try {
			synchronized (store) {
				reply = dispatch(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = error(500, "server error: " + e);
		}
		byte[] out;
		String type;
		int status = reply == null ? 404 : reply.status;
		if (reply == null) {
			type = "text/plain";
			out = ("no route for " + request.method + " " + request.path).getBytes(StandardCharsets.UTF_8);
			System.out.println("[stub server] 404 " + request.method + " " + request.path);
		} else if (reply.raw != null) {
			type = reply.rawType;
			out = reply.raw;
		} else {
			Map<String, Object> envelope = new LinkedHashMap<String, Object>();
			envelope.put("code", reply.code);
			envelope.put("message", reply.message);
			envelope.put("data", reply.data);
			type = "application/json; charset=utf-8";
			out = MAPPER.writeValueAsBytes(envelope);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	Reply dispatch(Request request) throws Exception {
		String key = request.method + " " + request.path;
		for (Map.Entry<Pattern, Route> entry : routes.entrySet()) {
			Matcher m = entry.getKey().matcher(key);
			if (m.matches()) {
				for (int i = 1; i <= m.groupCount(); i++) {
					request.groups.add(m.group(i));
				}
				return entry.getValue().handle(request);
			}
		}
		return null;
	}

	/** The user that the request's "authorization" header (Basic base64(mobile:password)) names. */
	public Store.User caller(Request request) {
		String auth = request.headers.get("authorization");
		if (auth == null || !auth.startsWith("Basic ")) {
			return null;
		}
		String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		Store.User user = store.userByMobile(pair[0]);
		return user != null && pair.length == 2 && pair[1].equals(user.password) ? user : null;
	}

	static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Starts the server alone, for trying the app by hand: java stubserver.StubServer. */
	public static void main(String[] args) throws Exception {
		ensureStarted();
		System.out.println("[stub server] listening at " + com.lx.lcsp.AppConfig.apiRoot);
	}
}
