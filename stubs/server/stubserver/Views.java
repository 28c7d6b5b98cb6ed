/*
 * The JSON shapes of the app's entity classes (Jackson 1 maps their public fields by name), built
 * from the store for one viewer (the calling user, or null).
 */
package stubserver;

import stubserver.Store.Article;
import stubserver.Store.Follow;
import stubserver.Store.Group;
import stubserver.Store.LawOffice;
import stubserver.Store.Reply;
import stubserver.Store.Timely;
import stubserver.Store.Together;
import stubserver.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Views {

	/** The fields of the app's UserInfo that a profile keeps and perfectionData may change. */
	static final String[] PROFILE_FIELDS = {"avatarUrl", "awards", "backImgUrl", "city", "company", "description", "education",
			"email", "experience", "hightDiploma", "lawCity", "lawProvince", "licenseNo", "nickName", "position", "proField",
			"profession", "province", "qq", "realName", "school", "weixin"};

	/** main.entity.UserInfo (home.entity.UserInfo reads a subset): the mobile number (the profile's, else the account's) only to its owner or when public. */
	static Map<String, Object> user(Store store, User user, User viewer) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", user.id);
		info.put("uid", user.uid);
		for (String name : PROFILE_FIELDS) {
			info.put(name, user.profile.get(name));
		}
		if (info.get("profession") == null) {
			info.put("profession", 0);
		}
		for (String name : new String[] {"awards", "education", "experience", "proField"}) {
			if (info.get(name) == null) {
				info.put(name, new ArrayList<Object>());
			}
		}
		boolean self = viewer != null && viewer.id.equals(user.id);
		Object mobile = user.profile.containsKey("mobileNum") ? user.profile.get("mobileNum") : user.mobile;
		info.put("mobileNum", self || user.privacy ? mobile : null);
		info.put("privacy", user.privacy);
		LawOffice office = user.lawOfficeId == null ? null : store.lawOffice(user.lawOfficeId);
		info.put("lawOffice", office == null ? null : lawOffice(store, office, false));
		long fans = 0, followed = 0, posts = 0;
		for (Follow follow : store.follows) {
			fans += follow.to.equals(user.id) ? 1 : 0;
			followed += follow.from.equals(user.id) ? 1 : 0;
		}
		for (Together together : store.togethers) {
			posts += together.category == 1 && together.authorId.equals(user.id) ? 1 : 0;
		}
		info.put("fansCount", fans);
		info.put("followCount", followed);
		info.put("togetherCount", posts);
		info.put("isFollow", viewer != null && store.follows(viewer.id, user.id));
		return info;
	}

	static Map<String, Object> user(Store store, String id, User viewer) {
		User user = store.user(id);
		return user == null ? null : user(store, user, viewer);
	}

	/** main.entity.LawOffice; the detail adds up to six members. */
	static Map<String, Object> lawOffice(Store store, LawOffice office, boolean detail) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", office.id);
		info.putAll(office.fields);
		for (String name : new String[] {"awards", "proField"}) {
			if (info.get(name) == null) {
				info.put(name, new ArrayList<Object>());
			}
		}
		List<User> members = store.lawOfficeMembers(office.id);
		info.put("lawCount", String.valueOf(members.size()));
		if (detail) {
			List<Object> shown = new ArrayList<Object>();
			for (User member : members.subList(0, Math.min(6, members.size()))) {
				shown.add(user(store, member, null));
			}
			info.put("lawOfficeUser", shown);
		}
		return info;
	}

	/** home.entity.ArticleInfo; the detail adds the entries, materials and the three newest replies. */
	static Map<String, Object> article(Store store, Article article, User viewer, boolean detail) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", article.id);
		info.put("category", article.category);
		info.put("author", user(store, article.authorId, null));
		info.put("title", article.title);
		info.put("coverUrl", article.coverUrl);
		boolean video = false;
		for (Map<String, Object> entry : article.contents) {
			video |= "video".equals(entry.get("fieldType"));
		}
		info.put("includeVideo", video);
		info.put("permission", "public");
		info.put("status", "1");
		info.put("createdAt", article.createdAt);
		info.put("postedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(article.createdAt)));
		List<Reply> replies = store.replies("article", article.id);
		info.put("repliesCount", replies.size());
		info.put("hotCount", article.hotCount);
		info.put("praisedCount", article.praisedBy.size());
		info.put("praised", viewer != null && article.praisedBy.contains(viewer.id));
		info.put("favorited", viewer != null && store.collect(viewer.id, article.id) != null);
		info.put("joined", viewer != null && article.joinedBy.contains(viewer.id));
		if (detail) {
			info.put("contents", article.contents);
			info.put("materials", article.materials);
			info.put("replies", replies(store, replies.subList(0, Math.min(3, replies.size()))));
		}
		return info;
	}

	/** home.entity.ReplyInfo. */
	static Map<String, Object> reply(Store store, Reply reply) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", reply.id);
		info.put("content", reply.content);
		info.put("replyUser", user(store, reply.userId, null));
		info.put("createdAt", reply.createdAt);
		info.put("articleId", reply.targetId);
		return info;
	}

	static List<Object> replies(Store store, List<Reply> replies) {
		List<Object> list = new ArrayList<Object>();
		for (Reply reply : replies) {
			list.add(reply(store, reply));
		}
		return list;
	}

	/** home.entity.TimelyInfo; the unread count only to the author. */
	static Map<String, Object> timely(Store store, Timely timely, User viewer) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", timely.id);
		info.put("type", timely.type);
		info.put("userInfo", user(store, timely.userId, null));
		info.put("title", timely.title);
		info.put("status", 1);
		info.put("imgUrl", timely.imgUrl);
		info.put("contentBody", timely.contentBody);
		info.put("postedAt", timely.postedAt);
		List<Reply> replies = store.replies("timely", timely.id);
		info.put("repliesCount", replies.size());
		info.put("replies", replies(store, replies.subList(0, Math.min(3, replies.size()))));
		info.put("unreadRepliesCount", viewer != null && viewer.id.equals(timely.userId) ? timely.unreadReplies : 0);
		return info;
	}

	/** contact.entity.GroupInfo: avatar is the public group's picture, or the first five members' avatars. */
	static Map<String, Object> group(Store store, Group group, User viewer, boolean withMembers) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", group.id);
		info.put("name", group.name);
		info.put("category", group.category);
		info.put("description", group.description);
		List<Object> avatars = new ArrayList<Object>();
		if (group.category == 2) {
			avatars.add(group.avatarUrl);
		} else {
			for (String member : group.members.subList(0, Math.min(5, group.members.size()))) {
				avatars.add(store.user(member).profile.get("avatarUrl"));
			}
		}
		info.put("avatar", avatars);
		info.put("isJoin", viewer != null && group.members.contains(viewer.id));
		info.put("maxNumber", group.maxNumber);
		info.put("nowNumber", group.members.size());
		info.put("owner", user(store, group.ownerId, null));
		info.put("weight", group.members.size());
		info.put("status", 1);
		if (withMembers) {
			List<Object> members = new ArrayList<Object>();
			for (String member : group.members) {
				members.add(user(store, member, null));
			}
			info.put("groupUser", members);
		}
		return info;
	}

	/** contact.entity.TogetherInfo with the three newest replies; the unread count only to the author. */
	static Map<String, Object> together(Store store, Together together, User viewer) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", together.id);
		info.put("category", together.category);
		info.put("groupId", together.groupId);
		info.put("createdAt", together.createdAt);
		info.put("author", user(store, together.authorId, null));
		info.put("status", 1);
		info.put("weight", 0);
		info.put("hotCount", together.hotCount);
		info.put("praised", viewer != null && together.praisedBy.contains(viewer.id));
		info.put("praisedCount", together.praisedBy.size());
		info.put("unreadRepliesCount", viewer != null && viewer.id.equals(together.authorId) ? together.unreadReplies : 0);
		info.put("contents", together.contents);
		List<Reply> replies = store.replies("together", together.id);
		info.put("replies", replies(store, replies.subList(0, Math.min(3, replies.size()))));
		return info;
	}

	/** contact.entity.FriendInfo for a follow: user follows friend; subscribe 1 when they follow each other. */
	static Map<String, Object> friend(Store store, Follow follow, User viewer) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", follow.id);
		info.put("friend", user(store, follow.to, viewer));
		info.put("user", user(store, follow.from, viewer));
		info.put("postedAt", follow.time);
		info.put("subscribe", store.follows(follow.to, follow.from) ? 1 : 0);
		return info;
	}

	/** A FriendInfo that names one user as the friend, for search results that are no follow. */
	static Map<String, Object> friend(Store store, User user, User viewer) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		Follow follow = viewer == null ? null : store.follow(viewer.id, user.id);
		info.put("id", follow == null ? null : follow.id);
		info.put("friend", user(store, user, viewer));
		info.put("user", viewer == null ? null : user(store, viewer, viewer));
		info.put("postedAt", follow == null ? 0 : follow.time);
		info.put("subscribe", follow != null ? 1 : 0);
		return info;
	}
}
