/*
 * Closes FavourPublishActivity after a successful publish, showing a toast and handing the
 * returned timelyHelp back to the caller as a RESULT_OK result.
 */
package com.lx.lcsp.home.activity;

import android.app.Activity;
import android.content.Intent;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.entity.TimelyDetailData;

class FavourPublishCallback extends ActivityCallback<TimelyDetailData> {
	final FavourPublishActivity outerActivity;


	FavourPublishCallback(FavourPublishActivity outerActivity, Class clazz,
			BaseActivity activity) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
	}

	@Override
	public void handleData(TimelyDetailData detailData) {
		ToastUtil.showTextToast(this.outerActivity.app, "发布成功！");

		Intent intent = new Intent();
		// The extra is set on the Intent given to setResult before finish, so the starting
		// activity receives it in onActivityResult.
		intent.putExtra("timelyHelp", detailData.timelyHelp);
		this.outerActivity.setResult(Activity.RESULT_OK, intent);
		this.outerActivity.finish();
	}
}
