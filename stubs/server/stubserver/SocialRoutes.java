/*
 * Groups (self-built and public) and together posts with their praises and replies.
 * Follows and fans are in AccountRoutes.
 */
package stubserver;

import stubserver.StubServer.Reply;
import stubserver.Store.Follow;
import stubserver.Store.Group;
import stubserver.Store.Together;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SocialRoutes {

	static void register(final StubServer server) {
		final Store store = server.store;

		// Create a self-built group of the caller and the users named (userIds "a;b").
		server.route("GET", "group", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			if (Routes.blank(request.param("name"))) {
				return StubServer.error(Routes.BAD_REQUEST, "群名称不能为空");
			}
			Group group = new Group();
			group.id = freshId(store, "g");
			group.name = request.param("name").trim();
			group.category = 1;
			group.ownerId = caller.id;
			group.maxNumber = 100;
			group.createdAt = System.currentTimeMillis();
			group.members.add(caller.id);
			addMembers(store, group, caller, request.param("userIds"));
			store.groups.add(group);
			return StubServer.ok(Routes.one("groupInfo", Views.group(store, group, caller, true)));
		});

		// The groups the caller belongs to: category 1 self-built, 2 public; GroupListData {groupInfo}.
		server.route("GET", "groups/categories", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			int category = request.intParam("category", 1);
			List<Group> mine = new ArrayList<Group>();
			for (int i = store.groups.size() - 1; i >= 0; i--) {
				Group group = store.groups.get(i);
				if (group.category == category && group.members.contains(caller.id)) {
					mine.add(group);
				}
			}
			return StubServer.ok(Routes.page(request, "groupInfo", mine, group -> Views.group(store, group, caller, false)));
		});

		// Public groups listed by area (category 2) or by field (3), isJoin for the caller.
		server.route("GET", "groups/entries", request -> {
			User caller = server.caller(request);
			int entry = request.intParam("category", 2);
			List<Group> found = new ArrayList<Group>();
			for (Group group : store.groups) {
				if (group.category == 2 && group.entry == entry) {
					found.add(group);
				}
			}
			return StubServer.ok(Routes.page(request, "groupInfo", found, group -> Views.group(store, group, caller, false)));
		});

		// The owner removes a member (groupId, userInfoId).
		server.route("GET", "groups/mine", request -> {
			User caller = server.caller(request);
			Group group = store.group(String.valueOf(request.param("groupId")));
			Reply refused = ownerOnly(caller, group);
			if (refused != null) {
				return refused;
			}
			String member = request.param("userInfoId");
			if (caller.id.equals(member) || !group.members.remove(member)) {
				return StubServer.error(Routes.BAD_REQUEST, "该用户不是可移除的群成员");
			}
			return StubServer.ok(null);
		});

		// The owner renames a group (name, groupId).
		server.route("GET", "group/updateGroupName", request -> {
			User caller = server.caller(request);
			Group group = store.group(String.valueOf(request.param("groupId")));
			Reply refused = ownerOnly(caller, group);
			if (refused != null) {
				return refused;
			}
			if (Routes.blank(request.param("name"))) {
				return StubServer.error(Routes.BAD_REQUEST, "群名称不能为空");
			}
			group.name = request.param("name").trim();
			return StubServer.ok(null);
		});

		// The caller's follows not yet in a group, to add: FriendListData {friend}.
		server.route("GET", "group/getRosterByAddGroupMember", request -> {
			User caller = server.caller(request);
			Group group = store.group(String.valueOf(request.param("groupId")));
			if (caller == null || group == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "群不存在");
			}
			List<Follow> roster = new ArrayList<Follow>();
			for (Follow follow : AccountRoutes.followsOf(store, caller.id, true)) {
				if (!group.members.contains(follow.to)) {
					roster.add(follow);
				}
			}
			return StubServer.ok(Routes.page(request, "friend", roster, follow -> Views.friend(store, follow, caller)));
		});

		// A member adds users (userIds "a;b;") to a self-built group.
		server.route("GET", "group/([^/]+)/addGroupMember", request -> {
			User caller = server.caller(request);
			Group group = store.group(request.groups.get(0));
			if (caller == null || group == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "群不存在");
			}
			if (!group.members.contains(caller.id)) {
				return StubServer.error(Routes.FORBIDDEN, "您不是该群成员");
			}
			if (addMembers(store, group, caller, request.param("userIds")) == 0) {
				return StubServer.error(Routes.BAD_REQUEST, "没有可添加的成员");
			}
			return StubServer.ok(null);
		});

		// The owner dissolves a group; its posts go with it.
		server.route("GET", "group/([^/]+)/deleteGroup", request -> {
			User caller = server.caller(request);
			Group group = store.group(request.groups.get(0));
			Reply refused = ownerOnly(caller, group);
			if (refused != null) {
				return refused;
			}
			store.groups.remove(group);
			for (Together together : new ArrayList<Together>(store.togethers)) {
				if (group.id.equals(together.groupId)) {
					removeTogether(store, together);
				}
			}
			return StubServer.ok(null);
		});

		// Join a public group.
		server.route("GET", "group/([^/]+)/addPublicGroupMember", request -> {
			User caller = server.caller(request);
			Group group = store.group(request.groups.get(0));
			if (caller == null || group == null || group.category != 2) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "公共群不存在");
			}
			if (!group.members.contains(caller.id)) {
				if (group.members.size() >= group.maxNumber) {
					return StubServer.error(Routes.BAD_REQUEST, "该群人数已满");
				}
				group.members.add(caller.id);
			}
			return StubServer.ok(null);
		});

		// Quit a group; the owner of a self-built group dissolves it instead.
		server.route("GET", "group/([^/]+)/quitGroup", request -> {
			User caller = server.caller(request);
			Group group = store.group(request.groups.get(0));
			if (caller == null || group == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "群不存在");
			}
			if (group.category == 1 && caller.id.equals(group.ownerId)) {
				return StubServer.error(Routes.FORBIDDEN, "群主不能退出，请解散该群");
			}
			if (!group.members.remove(caller.id)) {
				return StubServer.error(Routes.BAD_REQUEST, "您不是该群成员");
			}
			return StubServer.ok(null);
		});

		// A group with its members: GroupDetailData {groupInfo}.
		server.route("GET", "group/([^/]+)", request -> {
			Group group = store.group(request.groups.get(0));
			if (group == null) {
				return StubServer.error(Routes.NOT_FOUND, "群不存在");
			}
			return StubServer.ok(Routes.one("groupInfo", Views.group(store, group, server.caller(request), true)));
		});

		// Together lists, newest first: type 1 the friends' circle (the caller's and followed users'
		// posts), 2 the caller's own there, 3 a group's circle (groupId), 4 the caller's own in it.
		server.route("GET", "together/group", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			int type = request.intParam("type", 1);
			String groupId = request.param("groupId");
			List<Together> found = new ArrayList<Together>();
			for (Together together : store.togethers) {
				boolean own = together.authorId.equals(caller.id);
				boolean shown;
				switch (type) {
					case 1: shown = together.category == 1 && (own || store.follows(caller.id, together.authorId)); break;
					case 2: shown = together.category == 1 && own; break;
					case 3: shown = together.category == 3 && together.groupId.equals(groupId); break;
					default: shown = together.category == 3 && together.groupId.equals(groupId) && own;
				}
				if (shown) {
					found.add(together);
				}
			}
			found.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
			return StubServer.ok(Routes.page(request, "together", found, together -> Views.together(store, together, caller)));
		});

		// One user's posts in the friends' circle (id), newest first.
		server.route("GET", "together/users", request -> {
			User caller = server.caller(request);
			List<Together> found = new ArrayList<Together>();
			for (Together together : store.togethers) {
				if (together.category == 1 && together.authorId.equals(request.param("id"))) {
					found.add(together);
				}
			}
			found.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
			return StubServer.ok(Routes.page(request, "together", found, together -> Views.together(store, together, caller)));
		});

		// Publish (JSON category 1 friends' circle or 3 a group's, contents, groupId).
		server.route("POST", "together/?", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			Map<String, Object> body = Routes.json(request);
			int category = body.get("category") instanceof Number ? ((Number) body.get("category")).intValue() : 1;
			String groupId = body.get("groupId") == null ? null : body.get("groupId").toString();
			Together together = new Together();
			if (body.get("contents") instanceof List) {
				for (Object entry : (List<?>) body.get("contents")) {
					if (entry instanceof Map) {
						@SuppressWarnings("unchecked")
						Map<String, Object> content = (Map<String, Object>) entry;
						content.remove("localUri");
						together.contents.add(content);
					}
				}
			}
			if (together.contents.isEmpty()) {
				return StubServer.error(Routes.BAD_REQUEST, "发布内容不能为空");
			}
			if (category == 3) {
				Group group = groupId == null ? null : store.group(groupId);
				if (group == null || !group.members.contains(caller.id)) {
					return StubServer.error(Routes.FORBIDDEN, "您不是该群成员");
				}
			} else {
				category = 1;
				groupId = null;
			}
			together.id = freshId(store, "c");
			together.category = category;
			together.groupId = groupId;
			together.authorId = caller.id;
			together.createdAt = System.currentTimeMillis();
			store.togethers.add(together);
			return StubServer.ok(Routes.one("together", Views.together(store, together, caller)));
		});

		// The author deletes a post with its replies.
		server.route("GET", "together/([^/]+)/deleteTogether", request -> {
			User caller = server.caller(request);
			Together together = store.together(request.groups.get(0));
			if (caller == null || together == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "内容不存在");
			}
			if (!caller.id.equals(together.authorId)) {
				return StubServer.error(Routes.FORBIDDEN, "只能删除自己的发布");
			}
			removeTogether(store, together);
			return StubServer.ok(null);
		});

		// Praise (type 1) or cancel the praise (type 2).
		server.route("GET", "together/([^/]+)/praised/?", request -> {
			User caller = server.caller(request);
			Together together = store.together(request.groups.get(0));
			if (caller == null || together == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "内容不存在");
			}
			if (request.intParam("type", 1) == 2) {
				together.praisedBy.remove(caller.id);
			} else {
				together.praisedBy.add(caller.id);
			}
			return StubServer.ok(Routes.one("praisedCount", together.praisedBy.size()));
		});

		// Reply to a post; its author gets an unread mark and a message.
		server.route("POST", "together/([^/]+)/setReplies/?", request -> {
			User caller = server.caller(request);
			Together together = store.together(request.groups.get(0));
			if (caller == null || together == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "内容不存在");
			}
			if (Routes.blank(request.param("content"))) {
				return StubServer.error(Routes.BAD_REQUEST, "评论内容不能为空");
			}
			Store.Reply reply = store.addReply("together", together.id, caller.id, request.param("content"));
			if (!caller.id.equals(together.authorId)) {
				together.unreadReplies++;
				store.addMessage(together.authorId, "新评论", AccountRoutes.name(caller) + " 评论了你的动态", "together");
			}
			return StubServer.ok(Routes.one("replies", Views.reply(store, reply)));
		});

		// A post's replies, newest first; its author has then read them.
		server.route("GET", "together/([^/]+)/replies/?", request -> {
			Together together = store.together(request.groups.get(0));
			if (together == null) {
				return StubServer.error(Routes.NOT_FOUND, "内容不存在");
			}
			User caller = server.caller(request);
			if (caller != null && caller.id.equals(together.authorId)) {
				together.unreadReplies = 0;
			}
			return StubServer.ok(Routes.page(request, "replies", store.replies("together", together.id), reply -> Views.reply(store, reply)));
		});

		// Delete a reply (path: the reply's id): its author or the post's author.
		server.route("POST", "together/([^/]+)/deleteReplies/?", request -> ArticleRoutes.deleteReply(server, request, "together", id -> {
			Together together = store.together(id);
			return together == null ? null : together.authorId;
		}));

		// A post with its newest replies: TogetherDetailData {together}; each view counts as heat.
		server.route("GET", "together/([^/]+)", request -> {
			Together together = store.together(request.groups.get(0));
			if (together == null) {
				return StubServer.error(Routes.NOT_FOUND, "内容不存在");
			}
			together.hotCount++;
			return StubServer.ok(Routes.one("together", Views.together(store, together, server.caller(request))));
		});
	}

	/** A new group ("g"), post ("c") or law office ("lo") id that no seeded one from data.json already has. */
	static String freshId(Store store, String prefix) {
		String id;
		do {
			id = prefix + store.newId();
		} while (store.group(id) != null || store.together(id) != null || store.lawOffice(id) != null);
		return id;
	}

	static Reply ownerOnly(User caller, Group group) {
		if (caller == null) {
			return Routes.notLoggedIn();
		}
		if (group == null) {
			return StubServer.error(Routes.NOT_FOUND, "群不存在");
		}
		if (!caller.id.equals(group.ownerId)) {
			return StubServer.error(Routes.FORBIDDEN, "只有群主可以操作");
		}
		return null;
	}

	/** Adds the known users of a ";"-separated id list who are not members yet; each gets a message. */
	static int addMembers(Store store, Group group, User by, String userIds) {
		int added = 0;
		for (String id : userIds == null ? new String[0] : userIds.split(";")) {
			if (store.user(id.trim()) != null && !group.members.contains(id.trim())) {
				group.members.add(id.trim());
				store.addMessage(id.trim(), "群组邀请", AccountRoutes.name(by) + " 邀请你加入群“" + group.name + "”", "group");
				added++;
			}
		}
		return added;
	}

	static void removeTogether(Store store, Together together) {
		store.togethers.remove(together);
		store.replies.removeAll(store.replies("together", together.id));
	}
}
