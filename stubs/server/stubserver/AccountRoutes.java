/*
 * Accounts and profiles: log in, SMS codes, register, find the password, profiles, privacy,
 * feedback, messages, law offices, follows and fans.
 */
package stubserver;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.Store.Follow;
import stubserver.Store.LawOffice;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountRoutes {

	static final int SMS_CODE_WRONG = 20102;
	static final int MOBILE_NOT_REGISTERED = 20103;
	static final int MOBILE_EXISTS = 20104;
	static final int LAW_OFFICE_EXISTS = 20105;
	static final int WRONG_PASSWORD = 20203;

	static void register(final StubServer server) {
		final Store store = server.store;

		// Log in with mobile number and password: LoginInfo {userInfo}.
		server.route("POST", "user/login", request -> {
			User user = store.userByMobile(String.valueOf(request.param("username")));
			if (user == null || user.password == null || !user.password.equals(request.param("password"))) {
				return StubServer.error(WRONG_PASSWORD, "用户名或密码不正确");
			}
			return StubServer.ok(Routes.one("userInfo", Views.user(store, user, user)));
		});

		// Is the number registered? 20104 if so, else 0. The code itself is sent by getCode, which
		// the next screen (CheckActivity) asks for.
		server.route("GET", "user/isExist", request -> {
			String mobile = request.param("mobileNum");
			if (!isMobile(mobile)) {
				return StubServer.error(Routes.BAD_REQUEST, "手机号格式不正确");
			}
			if (store.userByMobile(mobile) != null) {
				return StubServer.error(MOBILE_EXISTS, "手机号已存在");
			}
			return StubServer.ok(null);
		});

		// Send a code: type 1 registration (the number must be new), 2 password (it must exist).
		server.route("GET", "user/getCode", request -> {
			String mobile = request.param("mobileNum");
			int type = request.intParam("type", 1);
			Reply refused = checkMobileFor(store, mobile, type);
			if (refused != null) {
				return refused;
			}
			store.sendSmsCode(mobile, type);
			return StubServer.ok(null);
		});

		// Check a code without using it up (register and findPwd check it again).
		server.route("GET", "user/checkCode", request -> {
			if (!store.checkSmsCode(String.valueOf(request.param("mobileNum")), request.intParam("type", 1), request.param("code"))) {
				return StubServer.error(SMS_CODE_WRONG, "验证码错误");
			}
			return StubServer.ok(null);
		});

		// Register with a registration code: UserData {code, message, userInfo}, the code inside too.
		server.route("GET", "user/register", request -> {
			String mobile = request.param("mobileNum");
			String password = request.param("pwd");
			Reply refused = checkMobileFor(store, mobile, 1);
			if (refused == null && !store.checkSmsCode(mobile, 1, request.param("code"))) {
				refused = StubServer.error(SMS_CODE_WRONG, "验证码错误或已过期");
			}
			if (refused == null && !isPassword(password)) {
				refused = StubServer.error(Routes.BAD_REQUEST, "请输入6-18位由数字、字母或_组成的密码");
			}
			if (refused != null) {
				return userData(refused.code, refused.message, null);
			}
			User user = store.addUser(mobile, password);
			store.addMessage(user.id, "欢迎加入", "欢迎加入律师社区！完善个人资料，结识更多法律同行。", "system");
			return userData(0, "success", Views.user(store, user, user));
		});

		// Reset the password with a password code.
		server.route("GET", "user/findPwd", request -> {
			String mobile = request.param("mobileNum");
			String password = request.param("pwd");
			Reply refused = checkMobileFor(store, mobile, 2);
			if (refused != null) {
				return refused;
			}
			if (!store.checkSmsCode(mobile, 2, request.param("code"))) {
				return StubServer.error(SMS_CODE_WRONG, "验证码错误或已过期");
			}
			if (!isPassword(password)) {
				return StubServer.error(Routes.BAD_REQUEST, "请输入6-18位由数字、字母或_组成的密码");
			}
			store.userByMobile(mobile).password = password;
			return StubServer.ok(null);
		});

		// A user's profile (the caller's when no id): UserData, isFollow for the caller.
		server.route("GET", "user/info", request -> {
			User caller = server.caller(request);
			String id = request.param("id");
			User user = Routes.blank(id) ? caller : store.user(id);
			if (user == null) {
				return userData(Routes.NOT_FOUND, "用户不存在", null);
			}
			return userData(0, "success", Views.user(store, user, caller));
		});

		// Change the nickname, avatar or background: the non-empty ones.
		server.route("GET", "user/updateNickNameOrAvatar", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return userData(Routes.NOT_LOGGED_IN, "请先登录", null);
			}
			for (String name : new String[] {"nickName", "avatarUrl", "backImgUrl"}) {
				if (!Routes.blank(request.param(name))) {
					caller.profile.put(name, request.param(name).trim());
				}
			}
			return userData(0, "success", Views.user(store, caller, caller));
		});

		// Save the whole profile (a JSON UserInfo); the law office is kept by its id, a mobile number typed
		// in the editor beside the account's own.
		server.route("POST", "user/perfectionData", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return userData(Routes.NOT_LOGGED_IN, "请先登录", null);
			}
			Map<String, Object> body = Routes.json(request);
			for (String name : Views.PROFILE_FIELDS) {
				if (body.containsKey(name)) {
					caller.profile.put(name, body.get(name));
				}
			}
			if (body.get("mobileNum") != null && !Routes.blank(body.get("mobileNum").toString())) {
				caller.profile.put("mobileNum", body.get("mobileNum").toString().trim());
			}
			if (body.containsKey("lawOffice")) {
				Object office = body.get("lawOffice");
				Object id = office instanceof Map ? ((Map<?, ?>) office).get("id") : null;
				if (id != null && store.lawOffice(id.toString()) == null) {
					return userData(Routes.NOT_FOUND, "律所不存在", null);
				}
				caller.lawOfficeId = id == null ? null : id.toString();
			}
			return userData(0, "success", Views.user(store, caller, caller));
		});

		// Whether the caller's mobile number is shown to others.
		server.route("GET", "user/privacy", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			caller.privacy = Boolean.parseBoolean(request.param("privacy"));
			return StubServer.ok(Routes.one("privacy", caller.privacy));
		});

		// Feedback from a logged-in user.
		server.route("GET", "suggestion", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			if (Routes.blank(request.param("content"))) {
				return StubServer.error(Routes.BAD_REQUEST, "反馈内容不能为空");
			}
			Store.Suggestion suggestion = new Store.Suggestion();
			suggestion.userId = caller.id;
			suggestion.content = request.param("content");
			suggestion.time = System.currentTimeMillis();
			store.suggestions.add(suggestion);
			return StubServer.ok(null);
		});

		// The caller's messages, newest first: MessageInfo {pushContent}.
		server.route("GET", "pushContent", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			List<Store.Message> mine = new ArrayList<Store.Message>();
			for (int i = store.messages.size() - 1; i >= 0; i--) {
				if (store.messages.get(i).userId.equals(caller.id)) {
					mine.add(store.messages.get(i));
				}
			}
			return StubServer.ok(Routes.page(request, "pushContent", mine, message -> {
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("id", message.id);
				info.put("title", message.title);
				info.put("content", message.content);
				info.put("category", message.category);
				info.put("timestamp", message.timestamp);
				return info;
			}));
		});

		// Law offices whose name holds the keywords: LawOfficeListData {lawOffice}.
		server.route("GET", "lawOffice", request -> {
			String keywords = request.param("keywords");
			List<LawOffice> found = new ArrayList<LawOffice>();
			for (LawOffice office : store.lawOffices) {
				if (Routes.blank(keywords) || Routes.contains(office.fields.get("name"), keywords.trim())) {
					found.add(office);
				}
			}
			return StubServer.ok(Routes.page(request, "lawOffice", found, office -> Views.lawOffice(store, office, false)));
		});

		// Create a law office by name: 20105 when the name exists; LawOfficeData.
		server.route("POST", "lawOffice", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			String name = request.param("name");
			if (Routes.blank(name)) {
				return StubServer.error(Routes.BAD_REQUEST, "律所名称不能为空");
			}
			if (store.lawOfficeByName(name.trim()) != null) {
				return StubServer.error(LAW_OFFICE_EXISTS, "律所已存在");
			}
			LawOffice office = new LawOffice();
			office.id = SocialRoutes.freshId(store, "lo");
			office.fields.put("name", name.trim());
			office.createdBy = caller.id;
			store.lawOffices.add(office);
			return lawOfficeData(Views.lawOffice(store, office, true));
		});

		// A law office's members: UserListData {userInfo}.
		server.route("GET", "lawOffice/users/([^/]+)", request -> {
			if (store.lawOffice(request.groups.get(0)) == null) {
				return StubServer.error(Routes.NOT_FOUND, "律所不存在");
			}
			User caller = server.caller(request);
			return StubServer.ok(Routes.page(request, "userInfo", store.lawOfficeMembers(request.groups.get(0)),
					user -> Views.user(store, user, caller)));
		});

		// A law office with up to six members: LawOfficeData {code, message, lawOffice}.
		server.route("GET", "lawOffice/([^/]+)", request -> {
			LawOffice office = store.lawOffice(request.groups.get(0));
			if (office == null) {
				return StubServer.error(Routes.NOT_FOUND, "律所不存在");
			}
			return lawOfficeData(Views.lawOffice(store, office, true));
		});

		// Follow a user (the parameter "friend"); the followed user gets a message.
		server.route("GET", "friend/add", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			User friend = store.user(String.valueOf(request.param("friend")));
			if (friend == null) {
				return StubServer.error(Routes.NOT_FOUND, "用户不存在");
			}
			if (friend == caller) {
				return StubServer.error(Routes.BAD_REQUEST, "不能关注自己");
			}
			if (!store.follows(caller.id, friend.id)) {
				Follow follow = new Follow();
				follow.id = store.newId();
				follow.from = caller.id;
				follow.to = friend.id;
				follow.time = System.currentTimeMillis();
				store.follows.add(follow);
				store.addMessage(friend.id, "新增粉丝", name(caller) + " 关注了你", "friend");
			}
			return StubServer.ok(null);
		});

		// Stop following a user.
		server.route("GET", "friend/delete", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			Follow follow = store.follow(caller.id, String.valueOf(request.param("friend")));
			if (follow == null) {
				return StubServer.error(Routes.NOT_FOUND, "未关注该用户");
			}
			store.follows.remove(follow);
			return StubServer.ok(null);
		});

		// Without keywords, the users the caller follows; with keywords, the users whose name holds
		// them: FriendListData {friend}, each row's friend the user.
		server.route("GET", "contacts/search", request -> {
			User caller = server.caller(request);
			String keywords = request.param("keywords");
			if (Routes.blank(keywords)) {
				if (caller == null) {
					return Routes.notLoggedIn();
				}
				return StubServer.ok(Routes.page(request, "friend", followsOf(store, caller.id, true),
						follow -> Views.friend(store, follow, caller)));
			}
			List<User> found = new ArrayList<User>();
			for (User user : store.users) {
				if (user != caller && (Routes.contains(user.profile.get("nickName"), keywords.trim())
						|| Routes.contains(user.profile.get("realName"), keywords.trim()))) {
					found.add(user);
				}
			}
			return StubServer.ok(Routes.page(request, "friend", found, user -> Views.friend(store, user, caller)));
		});

		// Whom a user follows (userInfoId, else the caller), newest first: rows' friend.
		server.route("GET", "friends", request -> {
			User caller = server.caller(request);
			User user = Routes.blank(request.param("userInfoId")) ? caller : store.user(request.param("userInfoId"));
			if (user == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "用户不存在");
			}
			return StubServer.ok(Routes.page(request, "friend", followsOf(store, user.id, true), follow -> Views.friend(store, follow, caller)));
		});

		// Who follows a user (userInfoId, else the caller), newest first: rows' user.
		server.route("GET", "friends/fans", request -> {
			User caller = server.caller(request);
			User user = Routes.blank(request.param("userInfoId")) ? caller : store.user(request.param("userInfoId"));
			if (user == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "用户不存在");
			}
			return StubServer.ok(Routes.page(request, "friend", followsOf(store, user.id, false), follow -> Views.friend(store, follow, caller)));
		});

		// New fans (ContactListActivity type 0 asks this URL): the caller's followers not followed back.
		server.route("GET", "groups/public", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			List<Follow> fresh = new ArrayList<Follow>();
			for (Follow follow : followsOf(store, caller.id, false)) {
				if (!store.follows(caller.id, follow.from)) {
					fresh.add(follow);
				}
			}
			return StubServer.ok(Routes.page(request, "friend", fresh, follow -> Views.friend(store, follow, caller)));
		});
	}

	/** A user's follows (outgoing) or fans (incoming), newest first. */
	static List<Follow> followsOf(Store store, String userId, boolean outgoing) {
		List<Follow> list = new ArrayList<Follow>();
		for (int i = store.follows.size() - 1; i >= 0; i--) {
			Follow follow = store.follows.get(i);
			if ((outgoing ? follow.from : follow.to).equals(userId)) {
				list.add(follow);
			}
		}
		return list;
	}

	static String name(User user) {
		Object nick = user.profile.get("nickName");
		return nick == null ? user.mobile : nick.toString();
	}

	/** my.entity.UserData: the code and message repeat inside data, which the app reads. */
	static Reply userData(int code, String message, Map<String, Object> userInfo) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("code", code);
		data.put("message", message);
		data.put("userInfo", userInfo);
		return new Reply(code, message, data);
	}

	static Reply lawOfficeData(Map<String, Object> lawOffice) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("code", 0);
		data.put("message", "success");
		data.put("lawOffice", lawOffice);
		return StubServer.ok(data);
	}

	/** Refuses a number that is malformed, or registered for type 1 (registration), or unknown for type 2. */
	static Reply checkMobileFor(Store store, String mobile, int type) {
		if (!isMobile(mobile)) {
			return StubServer.error(Routes.BAD_REQUEST, "手机号格式不正确");
		}
		boolean exists = store.userByMobile(mobile) != null;
		if (type == 1 && exists) {
			return StubServer.error(MOBILE_EXISTS, "手机号已存在");
		}
		if (type != 1 && !exists) {
			return StubServer.error(MOBILE_NOT_REGISTERED, "手机号还没有注册");
		}
		return null;
	}

	static boolean isMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	static boolean isPassword(String password) {
		return password != null && password.matches("[0-9A-Za-z_]{6,18}");
	}
}
