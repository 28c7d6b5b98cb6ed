/*
 * Stores a freshly loaded article on ArticlesDetailActivity, then either rebinds the whole page or
 * refreshes only its counts and enrollment area.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.home.entity.ArticlesDetailsData;

final class ArticleDetailCallback extends ActivityCallback<ArticlesDetailsData> {
	/**
	 * Chooses the branch in handleData: true rebinds everything through bindArticle.
	 */
	private final boolean isReload;
	final ArticlesDetailActivity outerActivity;

	ArticleDetailCallback(ArticlesDetailActivity outerActivity, Class clazz,
			BaseActivity activity, boolean isReload) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
		this.isReload = isReload;
	}

	@Override
	public void handleData(ArticlesDetailsData articlesDetailsData) {
		// Assigned first so bindArticle, refreshCounts and updateEnrollModule all read the new
		// article.
		this.outerActivity.article = articlesDetailsData.article;

		if (this.isReload) {
			this.outerActivity.bindArticle();
			return;
		}
		this.outerActivity.refreshCounts();
		this.outerActivity.updateEnrollModule();
	}
}
