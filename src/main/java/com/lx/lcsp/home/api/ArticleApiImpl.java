/*
 * Turns each article and reply operation into one HTTP call. A method fills a fresh RequestParams,
 * builds the URL from an ApiUrls base plus the id and an action suffix, and hands both to
 * HttpRequest with the caller's callback. Nothing is kept between calls, so methods can be called
 * in any order, and results arrive only through the callback. Reads, praise, activity and collect
 * use get; posting and deleting a reply use post.
 */
package com.lx.lcsp.home.api;

import android.content.Context;

import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;

public class ArticleApiImpl implements ArticleApi {

	@Override
	public void searchArticles(Context context, int category, String keywords, int pageNum, int pageSize, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("category", category);
		params.put("keywords", keywords);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		HttpRequest.get(context, ApiUrls.ARTICLES_URL, params, callback);
	}

	@Override
	public void getArticleDetail(Context context, String articleId, RequestCallback requestCallback) {
		RequestParams params = new RequestParams();
		params.put("articleId", articleId);

		// The id goes both into the path and into the params, so for id 42 the URL is the detail
		// base followed by 42.
		HttpRequest.get(context, ApiUrls.ARTICLE_DETAIL_URL + articleId, params, requestCallback);
	}

	@Override
	public void praiseArticle(Context context, String articleId, int type, RequestCallback requestCallback) {
		RequestParams params = new RequestParams();
		params.put("articleId", articleId);
		params.put("type", type);

		HttpRequest.get(context, ApiUrls.ARTICLE_ACTION_URL + articleId + "/praised/", params, requestCallback);
	}

	@Override
	public void setArticleActivity(Context context, String articleId, RequestCallback requestCallback) {
		RequestParams params = new RequestParams();
		params.put("articleId", articleId);

		HttpRequest.get(context, ApiUrls.ARTICLE_ACTION_URL + articleId + "/setActivity/" , params, requestCallback);
	}

	@Override
	public void collectArticle(Context context, String articleId, RequestCallback requestCallback) {
		RequestParams params = new RequestParams();
		params.put("articleId", articleId);

		HttpRequest.get(context, ApiUrls.ARTICLE_COLLECT_URL + articleId + "/setMyCollect/", params, requestCallback);
	}

	@Override
	public void request(Context context, String acticleId, String message, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("articleId", acticleId);
		params.put("content", message);

		HttpRequest.post(context, ApiUrls.ARTICLE_REPLY_URL + acticleId + "/setReplies/", params, callback);
	}

	@Override
	public void request(Context context, String articleId, int pageNum, int pageSize, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("articleId", articleId);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		HttpRequest.get(context, ApiUrls.ARTICLE_REPLIES_URL + articleId + "/replies/", params, callback);
	}

	@Override
	public void request(Context context, String replyId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("repliesId", replyId);

		HttpRequest.post(context, ApiUrls.ARTICLE_REPLIES_URL + replyId + "/deleteReplies/", params, callback);
	}
}
