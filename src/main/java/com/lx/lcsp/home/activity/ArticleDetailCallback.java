package com.lx.lcsp.home.activity;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.home.entity.ArticlesDetailsData;

/**
 * Stores the fetched article on the detail activity. A reload rebinds the whole view, and
 * otherwise only the counts and the enroll section are refreshed.
 */
final class ArticleDetailCallback extends ActivityCallback<ArticlesDetailsData> {
	private final boolean isReload;
	final ArticlesDetailActivity outerActivity;

	ArticleDetailCallback(ArticlesDetailActivity paramArticlesDetailActivity, Class paramClass1,
			BaseActivity paramArticlesDetailActivity2, boolean paramBoolean) {
		super(paramClass1, paramArticlesDetailActivity2);
		this.outerActivity = paramArticlesDetailActivity;
		this.isReload = paramBoolean;
	}

	@Override
	public void handleData(ArticlesDetailsData articlesDetailsData) {
		this.outerActivity.article = articlesDetailsData.article;

		if (this.isReload) {
			this.outerActivity.bindArticle();
			return;
		}
		this.outerActivity.refreshCounts();
		this.outerActivity.updateEnrollModule();
	}
}
