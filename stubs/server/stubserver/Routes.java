/*
 * The server replacement's endpoints, in groups: the start path and the shared services
 * here; accounts, articles, the directory with help requests, and friends/groups/together posts in
 * the *Routes files beside it. Codes the app checks: 0 success, 20104 mobile number exists, 20203
 * wrong user name or password, 20105 law office exists, 21102 reported item gone.
 */
package stubserver;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.Store.User;

import org.codehaus.jackson.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Routes {

	static final int BAD_REQUEST = 20001;
	static final int NOT_LOGGED_IN = 20201;
	static final int FORBIDDEN = 20202;
	static final int NOT_FOUND = 21101;
	static final int REPORTED_GONE = 21102;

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

		// Lawyer census for the guide page: GuideActivity parses the whole body as UserReportInfo,
		// so userReport stands beside code and message. Each plate's count adds the app's users there.
		server.route("GET", "user/report", request -> {
			JsonNode report = store.data.get("userReport");
			List<Object> plates = new ArrayList<Object>();
			for (JsonNode plate : report.get("plates")) {
				String name = plate.get(0).asText();
				int count = plate.get(1).asInt();
				for (User user : store.users) {
					count += name.equals(user.profile.get("province")) ? 1 : 0;
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", String.valueOf(plates.size() + 1));
				row.put("plateName", name);
				row.put("userCount", count);
				row.put("createdAt", Seed.time(report.get("updateAt").asText()));
				row.put("updateAt", report.get("updateAt").asText());
				plates.add(row);
			}
			Map<String, Object> body = new LinkedHashMap<String, Object>();
			body.put("code", 0);
			body.put("message", "success");
			body.put("userReport", plates);
			return StubServer.raw(StubServer.MAPPER.writeValueAsBytes(body), "application/json; charset=utf-8");
		});

		// Adverts of a place (type 0 home, 1-4 article categories); adverts whose article or help
		// request is gone are left out.
		server.route("GET", "ads", request -> {
			int type = request.intParam("type", 0);
			List<Object> ads = new ArrayList<Object>();
			for (JsonNode ad : store.data.get("adverts")) {
				String forwardType = ad.get("forwardType").asText();
				String target = ad.get("forwardParam").asText();
				if (ad.get("type").asInt() != type || "article".equals(forwardType) && store.article(target) == null
						|| "favour".equals(forwardType) && store.timely(target) == null) {
					continue;
				}
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("title", ad.get("title").asText());
				info.put("picUrl", Seed.DOWNLOAD + ad.get("pic").asText());
				info.put("forwardType", forwardType);
				info.put("forwardParam", target);
				ads.add(info);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("ads", ads);
			return StubServer.ok(data);
		});

		// Dictionaries: dicType 101 regions (parentId 0 the provinces, a province's id its cities),
		// 201 specialties, 301 diplomas; flag 1 puts a "全部" entry first.
		server.route("GET", "dics", request -> {
			List<Map<String, Object>> all = store.dictionaries.get(request.intParam("dicType", 0));
			if (all == null) {
				return StubServer.error(BAD_REQUEST, "字典类型不存在");
			}
			int parentId = request.intParam("parentId", 0);
			List<Object> dic = new ArrayList<Object>();
			if (request.intParam("flag", 0) == 1) {
				Map<String, Object> first = all.get(0);
				dic.add(Seed.dicEntry((Integer) first.get("dicTypeId"), (String) first.get("dicTypeKey"), (String) first.get("dicTypeName"),
						-1, parentId, "全部"));
			}
			for (Map<String, Object> entry : all) {
				if ((Integer) entry.get("parentId") == parentId) {
					dic.add(entry);
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("dic", dic);
			return StubServer.ok(data);
		});

		// Upload: a multipart body whose part "file" is kept in memory under a new resourceId.
		server.route("POST", "res/upload", request -> {
			Map<String, Store.Resource> parts = multipart(request);
			Store.Resource file = parts.get("file");
			if (file == null || file.bytes.length == 0) {
				return StubServer.error(BAD_REQUEST, "没有上传文件");
			}
			String id = "res" + store.newId();
			store.uploads.put(id, file);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("resourceId", id);
			return StubServer.ok(data);
		});

		// Download: an upload's bytes, or content generated from data.json's images and files.
		server.route("GET", "res/download/([^/]+)", request -> {
			String id = request.groups.get(0);
			Store.Resource upload = store.uploads.get(id);
			if (upload != null) {
				return StubServer.raw(upload.bytes, upload.contentType);
			}
			JsonNode image = store.data.get("images").get(id);
			if (image != null) {
				String[] spec = image.asText().split("[ x]");
				return StubServer.raw(png(Integer.parseInt(spec[1]), Integer.parseInt(spec[2]), Integer.parseInt(spec[0].substring(1), 16)), "image/png");
			}
			JsonNode file = store.data.get("files").get(id);
			if (file != null) {
				return StubServer.raw(generatedFile(id, file), file.get("type").asText());
			}
			Reply missing = StubServer.raw("资源不存在".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
			missing.status = 404;
			return missing;
		});

		// Report a help request (type 1) or a together post (type 2): 21102 when it is gone.
		server.route("GET", "inform", request -> {
			String targetId = request.param("targetId");
			int type = request.intParam("type", 0);
			boolean exists = targetId != null && (type == 1 ? store.timely(targetId) != null : type == 2 && store.together(targetId) != null);
			if (!exists) {
				return StubServer.error(REPORTED_GONE, "举报的内容不存在");
			}
			Store.Report report = new Store.Report();
			report.targetId = targetId;
			report.type = type;
			User caller = server.caller(request);
			report.userId = caller == null ? null : caller.id;
			report.time = System.currentTimeMillis();
			store.reports.add(report);
			return StubServer.ok(null);
		});

		AccountRoutes.register(server);
		ArticleRoutes.register(server);
		DirectoryRoutes.register(server);
		SocialRoutes.register(server);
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

	// ---- helpers shared by the route files ----

	static Reply notLoggedIn() {
		return StubServer.error(NOT_LOGGED_IN, "请先登录");
	}

	/** One page (pageNum 0-based) of a list as {key: items, pagination: {totalCount}}. */
	static <T> Map<String, Object> page(Request request, String key, List<T> all, java.util.function.Function<T, Object> view) {
		int pageNum = Math.max(0, request.intParam("pageNum", 0));
		int pageSize = Math.max(1, request.intParam("pageSize", 20));
		List<Object> items = new ArrayList<Object>();
		for (int i = pageNum * pageSize; i < Math.min(all.size(), (pageNum + 1) * pageSize); i++) {
			items.add(view.apply(all.get(i)));
		}
		Map<String, Object> pagination = new LinkedHashMap<String, Object>();
		pagination.put("totalCount", all.size());
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put(key, items);
		data.put("pagination", pagination);
		return data;
	}

	static Map<String, Object> one(String key, Object value) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put(key, value);
		return data;
	}

	/** The JSON body of a request as a map; empty when there is none. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> json(Request request) throws IOException {
		if (request.body == null || request.body.length == 0) {
			return new LinkedHashMap<String, Object>();
		}
		return StubServer.MAPPER.readValue(request.body, Map.class);
	}

	static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	static boolean contains(Object text, String keyword) {
		return text != null && text.toString().contains(keyword);
	}

	/** The parts of a multipart/form-data body by name, with their content types. */
	static Map<String, Store.Resource> multipart(Request request) {
		Map<String, Store.Resource> parts = new LinkedHashMap<String, Store.Resource>();
		String type = request.contentType;
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return parts;
		}
		byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = request.body;
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			Store.Resource part = new Store.Resource();
			part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			part.contentType = "application/octet-stream";
			String name = null;
			for (String line : headers.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-type:")) {
					part.contentType = line.substring(13).trim();
				} else if (lower.startsWith("content-disposition:")) {
					java.util.regex.Matcher m = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(line);
					name = m.find() ? m.group(1) : null;
				}
			}
			if (name != null) {
				parts.put(name, part);
			}
			start = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A PNG of the given size: the colour, lightening from top to bottom. */
	static byte[] png(int width, int height, int rgb) throws IOException {
		byte[] raw = new byte[height * (width * 3 + 1)];
		for (int y = 0, p = 0; y < height; y++) {
			raw[p++] = 0;
			int lift = 60 * y / height;
			for (int x = 0; x < width; x++) {
				raw[p++] = (byte) Math.min(255, (rgb >> 16 & 0xff) + lift);
				raw[p++] = (byte) Math.min(255, (rgb >> 8 & 0xff) + lift);
				raw[p++] = (byte) Math.min(255, (rgb & 0xff) + lift);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			idat.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, width);
		writeInt(header, height);
		header.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	/** A data.json file: its text, an apk (a zip of the given size) or a video header padded to its size. */
	static byte[] generatedFile(String id, JsonNode file) throws IOException {
		if (file.has("text")) {
			return file.get("text").asText().getBytes(StandardCharsets.UTF_8);
		}
		int size = file.get("size").asInt();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (file.get("type").asText().contains("android")) {
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.setLevel(0);
			zip.putNextEntry(new ZipEntry("assets/" + id + ".txt"));
			byte[] line = (file.get("name").asText() + "\n").getBytes(StandardCharsets.UTF_8);
			for (int written = 0; written < size; written += line.length) {
				zip.write(line);
			}
			zip.closeEntry();
			zip.close();
			return out.toByteArray();
		}
		byte[] ftyp = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
		out.write(ftyp);
		writeInt(out, size - ftyp.length);
		out.write("free".getBytes(StandardCharsets.ISO_8859_1));
		out.write(new byte[size - ftyp.length - 8]);
		return out.toByteArray();
	}
}
