/*
 * Updates ArticlesDetailActivity after a successful enroll request: it shows a toast, marks the
 * article favorited with the favorited nav icon, and switches the enroll area to its finished
 * state.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

final class ArticleEnrollCallback extends ActivityCallback<Object> {

	final ArticlesDetailActivity outerActivity;

	ArticleEnrollCallback(ArticlesDetailActivity outerActivity, Class clazz,
			BaseActivity activity) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
	}

	@Override
	public void handleData(Object obj) {
		ToastUtil.showToast(this.outerActivity.app, R.string.article_enroll);
		this.outerActivity.article.favorited = true;
		this.outerActivity.navFavorite.setImageResource(R.drawable.icon_atricles_favorited);
		this.outerActivity.enrollStatus.setText("已报名");
		// The enroll image stops taking clicks and shows the unenroll picture while the status
		// text turns gray, so the same view does not send a second request.
		this.outerActivity.enrollImage.setClickable(false);
		this.outerActivity.enrollImage.setImageResource(R.drawable.image_atricles_unenroll);
		this.outerActivity.enrollStatus.setTextColor(this.outerActivity.getResources().getColor(R.color.black_alpha_40));
	}
}
