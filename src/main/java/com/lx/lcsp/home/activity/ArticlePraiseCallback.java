/*
 * Applies a praise or cancel-praise result to ArticlesDetailActivity: it flips the praised flag,
 * adjusts the count, swaps icon and count text, and records the action type in the shared params
 * map.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

final class ArticlePraiseCallback extends ActivityCallback<Object> {
	final ArticlesDetailActivity outerActivity;


	ArticlePraiseCallback(ArticlesDetailActivity outerActivity, Class clazz,
			BaseActivity activity) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
	}

	@Override
	public void handleData(Object obj) {
		// Example: praised true with praisedCount 5 puts type cancel_praise and drops the count to
		// 4, then praised becomes false; the other case adds 1.
		if (this.outerActivity.article.praised) {
			this.outerActivity.params.put("type", "cancel_praise");
			outerActivity.article.praisedCount--;
			outerActivity.praiseImage.setImageResource(R.drawable.icon_atricles_unpraised);
			ToastUtil.showToast(outerActivity.app, R.string.article_cancel_praised);
		} else {
			outerActivity.params.put("type", "praise");
			outerActivity.article.praisedCount++;
			outerActivity.praiseImage.setImageResource(R.drawable.icon_atricles_praised);
			ToastUtil.showToast(outerActivity.app, R.string.article_praised);
		}

		outerActivity.article.praised = !outerActivity.article.praised;
		outerActivity.praiseCount.setText(String.valueOf(outerActivity.article.praisedCount));

		// Receives params with the type entry set in the branch above, so the map must be updated
		// before this call.
		b.a.a_2.a("articles_operation", outerActivity.params, 1);
	}
}
