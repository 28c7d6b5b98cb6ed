/*
 * Articles, their replies and the users' collections.
 */
package stubserver;

import stubserver.StubServer.Request;
import stubserver.Store.Article;
import stubserver.Store.Collect;
import stubserver.Store.Reply;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ArticleRoutes {

	static void register(final StubServer server) {
		final Store store = server.store;

		// Articles of a category (0 all) whose title holds the keywords, newest first: ArticlesListData.
		server.route("GET", "articles", request -> {
			int category = request.intParam("category", 0);
			String keywords = request.param("keywords");
			List<Article> found = new ArrayList<Article>();
			for (Article article : store.articles) {
				if ((category == 0 || article.category == category) && (Routes.blank(keywords) || article.title.contains(keywords.trim()))) {
					found.add(article);
				}
			}
			Collections.sort(found, NEWEST_FIRST);
			User caller = server.caller(request);
			return StubServer.ok(Routes.page(request, "articles", found, article -> Views.article(store, article, caller, false)));
		});

		// Praise (type 1) or cancel the praise (type 2).
		server.route("GET", "articles/([^/]+)/praised/?", request -> {
			User caller = server.caller(request);
			Article article = store.article(request.groups.get(0));
			if (caller == null || article == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "文章不存在");
			}
			if (request.intParam("type", 1) == 2) {
				article.praisedBy.remove(caller.id);
			} else {
				article.praisedBy.add(caller.id);
			}
			return StubServer.ok(Routes.one("praisedCount", article.praisedBy.size()));
		});

		// Enrol in an event (category 3); the event is collected too, as the app shows.
		server.route("GET", "articles/([^/]+)/setActivity/?", request -> {
			User caller = server.caller(request);
			Article article = store.article(request.groups.get(0));
			if (caller == null || article == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "文章不存在");
			}
			if (article.category != 3) {
				return StubServer.error(Routes.BAD_REQUEST, "该文章不是活动");
			}
			article.joinedBy.add(caller.id);
			collect(store, caller, article);
			return StubServer.ok(null);
		});

		// Collect an article.
		server.route("GET", "articles/([^/]+)/setMyCollect/?", request -> {
			User caller = server.caller(request);
			Article article = store.article(request.groups.get(0));
			if (caller == null || article == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "文章不存在");
			}
			collect(store, caller, article);
			return StubServer.ok(null);
		});

		// Reply to an article (POST content).
		server.route("POST", "articles/([^/]+)/setReplies/?", request -> {
			User caller = server.caller(request);
			Article article = store.article(request.groups.get(0));
			if (caller == null || article == null) {
				return caller == null ? Routes.notLoggedIn() : StubServer.error(Routes.NOT_FOUND, "文章不存在");
			}
			if (Routes.blank(request.param("content"))) {
				return StubServer.error(Routes.BAD_REQUEST, "评论内容不能为空");
			}
			Reply reply = store.addReply("article", article.id, caller.id, request.param("content"));
			return StubServer.ok(Routes.one("replies", Views.reply(store, reply)));
		});

		// An article's replies, newest first: ReplyListData {replies}.
		server.route("GET", "articles/([^/]+)/replies/?", request -> {
			if (store.article(request.groups.get(0)) == null) {
				return StubServer.error(Routes.NOT_FOUND, "文章不存在");
			}
			return StubServer.ok(Routes.page(request, "replies", store.replies("article", request.groups.get(0)), reply -> Views.reply(store, reply)));
		});

		// Delete one's own reply (the path holds the reply's id).
		server.route("POST", "articles/([^/]+)/deleteReplies/?", request -> deleteReply(server, request, "article", null));

		// An article with its entries, materials and newest replies; each view counts as heat.
		server.route("GET", "articles/([^/]+)", request -> {
			Article article = store.article(request.groups.get(0));
			if (article == null) {
				return StubServer.error(Routes.NOT_FOUND, "文章不存在");
			}
			article.hotCount++;
			return StubServer.ok(Routes.one("article", Views.article(store, article, server.caller(request), true)));
		});

		// The caller's collections of a category (0 all), newest first: CollectsListData {myCollect}.
		server.route("GET", "myCollect", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			int category = request.intParam("category", 0);
			String keywords = request.param("keywords");
			List<Collect> found = new ArrayList<Collect>();
			for (int i = store.collects.size() - 1; i >= 0; i--) {
				Collect collect = store.collects.get(i);
				Article article = store.article(collect.articleId);
				if (collect.userId.equals(caller.id) && article != null && (category == 0 || article.category == category)
						&& (Routes.blank(keywords) || article.title.contains(keywords.trim()))) {
					found.add(collect);
				}
			}
			return StubServer.ok(Routes.page(request, "myCollect", found, collect -> {
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("id", collect.id);
				info.put("uid", collect.userId);
				info.put("article", Views.article(store, store.article(collect.articleId), caller, false));
				return info;
			}));
		});

		// Remove the caller's collection of an article (the path holds the article's id).
		server.route("GET", "myCollect/([^/]+)/deleMyCollect/?", request -> {
			User caller = server.caller(request);
			if (caller == null) {
				return Routes.notLoggedIn();
			}
			Collect collect = store.collect(caller.id, request.groups.get(0));
			if (collect == null) {
				return StubServer.error(Routes.NOT_FOUND, "未收藏该文章");
			}
			store.collects.remove(collect);
			return StubServer.ok(null);
		});
	}

	static final Comparator<Article> NEWEST_FIRST = (a, b) -> Long.compare(b.createdAt, a.createdAt);

	static void collect(Store store, User user, Article article) {
		if (store.collect(user.id, article.id) == null) {
			Collect collect = new Collect();
			collect.id = store.newId();
			collect.userId = user.id;
			collect.articleId = article.id;
			collect.time = System.currentTimeMillis();
			store.collects.add(collect);
		}
	}

	/**
	 * Deletes a reply of the given kind named by the path: its author may, and so may the owner of
	 * what it replies to (ownerOf gives that owner's id, or is null when only the author may).
	 */
	static StubServer.Reply deleteReply(StubServer server, Request request, String kind, java.util.function.Function<String, String> ownerOf) {
		User caller = server.caller(request);
		if (caller == null) {
			return Routes.notLoggedIn();
		}
		Reply reply = server.store.reply(request.groups.get(0));
		if (reply == null || !reply.kind.equals(kind)) {
			return StubServer.error(Routes.NOT_FOUND, "评论不存在");
		}
		if (!reply.userId.equals(caller.id) && (ownerOf == null || !caller.id.equals(ownerOf.apply(reply.targetId)))) {
			return StubServer.error(Routes.FORBIDDEN, "无权删除该评论");
		}
		server.store.replies.remove(reply);
		return StubServer.ok(null);
	}
}
