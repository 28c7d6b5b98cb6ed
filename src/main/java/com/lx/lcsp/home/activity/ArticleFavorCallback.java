/*
 * Toggles the favorite state of the article on ArticlesDetailActivity once a favorite or
 * unfavorite request succeeds, matching the toast and nav icon to the change.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

final class ArticleFavorCallback extends ActivityCallback<Object> {
	final ArticlesDetailActivity outerActivity;

	ArticleFavorCallback(ArticlesDetailActivity outerActivity, Class clazz,
			BaseActivity activity) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
	}

	@Override
	public void handleData(Object object) {
		// The branch reads the old state, so a favorited article (true) gets the cancel toast and
		// unfavorited icon, and only afterwards is the flag flipped to false.
		if (this.outerActivity.article.favorited) {
			ToastUtil.showToast(this.outerActivity.app, R.string.article_cancel_favorit);
			this.outerActivity.navFavorite.setImageResource(R.drawable.icon_atricles_unfavorited);
		}
		else {
			ToastUtil.showToast(this.outerActivity.app,
					R.string.article_favorit);
			this.outerActivity.navFavorite.setImageResource(R.drawable.icon_atricles_favorited);
		}
		this.outerActivity.article.favorited =
				(!this.outerActivity.article.favorited);
	}
}
