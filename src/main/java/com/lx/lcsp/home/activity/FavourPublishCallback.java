package com.lx.lcsp.home.activity;

import android.content.Intent;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.entity.TimelyDetailData;

class FavourPublishCallback extends ActivityCallback<TimelyDetailData> {
	final FavourPublishActivity outerActivity;


	FavourPublishCallback(FavourPublishActivity paramFavourPublishActivity, Class paramClass,
			BaseActivity paramBaseActivity) {
		super(paramClass, paramBaseActivity);
		this.outerActivity = paramFavourPublishActivity;
	}

	@Override
	public void handleData(TimelyDetailData paramTimlyDetailData) {
		// Returns the created timelyHelp to the caller under the key "timelyHelp" with result -1,
		// which is RESULT_OK, and then closes.
		ToastUtil.showTextToast(this.outerActivity.app, "发布成功！");

		Intent intent = new Intent();
		intent.putExtra("timelyHelp", paramTimlyDetailData.timelyHelp);
		this.outerActivity.setResult(-1, intent);
		this.outerActivity.finish();
	}
}
