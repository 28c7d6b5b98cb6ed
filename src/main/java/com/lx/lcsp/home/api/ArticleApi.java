/*
 * Declares the article calls a screen can make: search, detail, praise, activity and collect, each
 * answered through a RequestCallback. The reply calls come from RequestApi and are the three
 * request overloads in ArticleApiImpl.
 */
package com.lx.lcsp.home.api;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestApi;
import com.lx.lcsp.common.callback.RequestCallback;

public interface ArticleApi extends RequestApi {

	/**
	 * 获取文章列表
	 * @param context
	 * @param category
	 * @param keywords
	 * @param pageNum
	 * @param pageSize
	 * @param callback
	 */
	void searchArticles(Context context, int category, String keywords, int pageNum, int pageSize, RequestCallback callback);

	void praiseArticle(Context context, String articleId, int type, RequestCallback requestCallback);

	void getArticleDetail(Context context, String articleId, RequestCallback requestCallback);

	void setArticleActivity(Context context, String articleId, RequestCallback requestCallback);

	void collectArticle(Context context, String acticleId, RequestCallback requestCallback);

}
