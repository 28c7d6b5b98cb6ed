/*
 * The lawyer and law-firm directory, and the help requests with their replies.
 */
package stubserver;

import stubserver.Store.LawOffice;
import stubserver.Store.Reply;
import stubserver.Store.Timely;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DirectoryRoutes {

	static void register(final StubServer server) {
		final Store store = server.store;

		// Directory by type (1 lawyers, 2 in-house, 3 scholars, 4 law offices), filtered by a
		// specialty name and a province and city name: ContactsListData {userInfo} or {lawOffice}.
		server.route("GET", "lawyers/filter", request -> {
			int type = request.intParam("type", 1);
			String field = request.param("proField");
			String province = request.param("province");
			String city = request.param("city");
			if (type == 4) {
				List<LawOffice> found = new ArrayList<LawOffice>();
				for (LawOffice office : store.lawOffices) {
					if (hasField(office.fields.get("proField"), field) && matches(office.fields.get("province"), province)
							&& matches(office.fields.get("city"), city)) {
						found.add(office);
					}
				}
				return StubServer.ok(Routes.page(request, "lawOffice", found, office -> Views.lawOffice(store, office, false)));
			}
			List<User> found = new ArrayList<User>();
			for (User user : store.users) {
				Map<String, Object> p = user.profile;
				boolean inRegion = matches(p.get("province"), province) && matches(p.get("city"), city)
						|| matches(p.get("lawProvince"), province) && matches(p.get("lawCity"), city);
				if (Integer.valueOf(type).equals(p.get("profession")) && hasField(p.get("proField"), field) && inRegion) {
					found.add(user);
				}
			}
			User caller = server.caller(request);
			return StubServer.ok(Routes.page(request, "userInfo", found, user -> Views.user(store, user, caller)));
		});

		// Search by name: users of a type (0 any) by real name or nickname, or law offices (type 4).
		server.route("GET", "lawyers/search", request -> {
			int type = request.intParam("type", 0);
			String keywords = request.param("keywords") == null ? "" : request.param("keywords").trim();
			if (type == 4) {
				List<LawOffice> found = new ArrayList<LawOffice>();
				for (LawOffice office : store.lawOffices) {
					if (Routes.contains(office.fields.get("name"), keywords)) {
						found.add(office);
					}
				}
				return StubServer.ok(Routes.page(request, "lawOffice", found, office -> Views.lawOffice(store, office, false)));
			}
			List<User> found = new ArrayList<User>();
			for (User user : store.users) {
				Map<String, Object> p = user.profile;
				if ((type == 0 || Integer.valueOf(type).equals(p.get("profession")))
						&& (Routes.contains(p.get("realName"), keywords) || Routes.contains(p.get("nickName"), keywords))) {
					found.add(user);
				}
			}
			User caller = server.caller(request);
			return StubServer.ok(Routes.page(request, "userInfo", found, user -> Views.user(store, user, caller)));
		});

		// Help requests of a type (1 求助, 2 招贤), or the caller's own (0), newest first: TimelyListData.
		server.route("GET", "timelyHelps", request -> {
			User caller = server.caller(request);
			int type = request.intParam("type", 1);
			if (type == 0 && caller == null) {
				return Routes.notLoggedIn();
			}
			List<Timely> found = new ArrayList<Timely>();
			for (int i = store.timelyHelps.size() - 1; i >= 0; i--) {
				Timely timely = store.timelyHelps.get(i);
				if (type == 0 ? timely.userId.equals(caller.id) : timely.type == type) {
					found.add(timely);
				}
			}
			found.sort((a, b) -> Long.compare(b.postedAt, a.postedAt));
			return StubServer.ok(Routes.page(request, "timelyHelp", found, timely -> Views.timely(store, timely, caller)));
		});

		// Publish a help request (JSON title, contentBody, imgUrl, type): TimelyDetailData.
		server.route("POST", "timelyHelp", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			Map<String, Object> body = Routes.json(request);
			String title = body.get("title") == null ? null : body.get("title").toString();
			String content = body.get("contentBody") == null ? null : body.get("contentBody").toString();
			int type = body.get("type") instanceof Number ? ((Number) body.get("type")).intValue() : 0;
			if (Routes.blank(title) || Routes.blank(content) || type != 1 && type != 2) {
				return StubServer.error(Routes.BAD_REQUEST, "标题、内容和类型不能为空");
			}
			Timely timely = new Timely();
			do {
				timely.id = "t" + store.newId();
			} while (store.timely(timely.id) != null);
			timely.type = type;
			timely.userId = caller.id;
			timely.title = title.trim();
			timely.contentBody = content;
			timely.imgUrl = Routes.blank((String) body.get("imgUrl")) ? null : (String) body.get("imgUrl");
			timely.postedAt = System.currentTimeMillis();
			store.timelyHelps.add(timely);
			return StubServer.ok(Routes.one("timelyHelp", Views.timely(store, timely, caller)));
		});

		// Reply to a help request; its author gets an unread mark and a message.
		server.route("POST", "timelyHelp/([^/]+)/setReplies/?", request -> {
			User caller = server.caller(request);
			Timely timely = store.timely(request.groups.get(0));
			if (caller == null || timely == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "求助不存在");
			}
			if (Routes.blank(request.param("content"))) {
				return StubServer.error(Routes.BAD_REQUEST, "回复内容不能为空");
			}
			Reply reply = store.addReply("timely", timely.id, caller.id, request.param("content"));
			if (!caller.id.equals(timely.userId)) {
				timely.unreadReplies++;
				store.addMessage(timely.userId, "新回复", AccountRoutes.name(caller) + " 回复了你的发布《" + timely.title + "》", "favour");
			}
			return StubServer.ok(Routes.one("replies", Views.reply(store, reply)));
		});

		// A help request's replies, newest first; its author has then read them.
		server.route("GET", "timelyHelp/([^/]+)/replies/?", request -> {
			Timely timely = store.timely(request.groups.get(0));
			if (timely == null) {
				return StubServer.error(Routes.NOT_FOUND, "求助不存在");
			}
			User caller = server.caller(request);
			if (caller != null && caller.id.equals(timely.userId)) {
				timely.unreadReplies = 0;
			}
			return StubServer.ok(Routes.page(request, "replies", store.replies("timely", timely.id), reply -> Views.reply(store, reply)));
		});

		// Delete a reply (path: the reply's id): its author or the help request's author.
		server.route("POST", "timelyHelp/([^/]+)/deleteReplies/?", request -> ArticleRoutes.deleteReply(server, request, "timely", id -> {
			Timely timely = store.timely(id);
			return timely == null ? null : timely.userId;
		}));

		// Delete one's own help request with its replies.
		server.route("GET", "timelyHelp/([^/]+)/deleteTimelyHelp/?", request -> {
			User caller = server.caller(request);
			Timely timely = store.timely(request.groups.get(0));
			if (caller == null || timely == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "求助不存在");
			}
			if (!caller.id.equals(timely.userId)) {
				return StubServer.error(Routes.FORBIDDEN, "只能删除自己的发布");
			}
			store.timelyHelps.remove(timely);
			store.replies.removeAll(store.replies("timely", timely.id));
			return StubServer.ok(null);
		});

		// A help request with its newest replies: TimelyDetailData; its author has then read them.
		server.route("GET", "timelyHelp/([^/]+)", request -> {
			Timely timely = store.timely(request.groups.get(0));
			if (timely == null) {
				return StubServer.error(Routes.NOT_FOUND, "求助不存在");
			}
			User caller = server.caller(request);
			Map<String, Object> info = Views.timely(store, timely, caller);
			if (caller != null && caller.id.equals(timely.userId)) {
				timely.unreadReplies = 0;
			}
			return StubServer.ok(Routes.one("timelyHelp", info));
		});
	}

	/** Whether a name matches a filter; a blank filter matches everything. */
	static boolean matches(Object value, String filter) {
		return Routes.blank(filter) || filter.trim().equals(value);
	}

	/** Whether a list of dictionary entries holds the specialty name; a blank name matches everything. */
	static boolean hasField(Object dics, String name) {
		if (Routes.blank(name)) {
			return true;
		}
		if (dics instanceof List) {
			for (Object dic : (List<?>) dics) {
				if (dic instanceof Map && name.trim().equals(((Map<?, ?>) dic).get("dicName"))) {
					return true;
				}
			}
		}
		return false;
	}
}
