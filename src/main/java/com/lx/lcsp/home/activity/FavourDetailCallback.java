package com.lx.lcsp.home.activity;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.home.entity.TimelyDetailData;

class FavourDetailCallback extends ActivityCallback<TimelyDetailData> {
	final FavourDetailActivity outerActivity;


	FavourDetailCallback(FavourDetailActivity outerActivity,
			Class clazz, BaseActivity activity) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
	}

	/**
	 * Passes the loaded detail unchanged to FavourDetailActivity.showTimelyDetail, which does all the
	 * display work.
	 */
	@Override
	public void handleData(TimelyDetailData detailData) {
		this.outerActivity.showTimelyDetail(detailData);
	}
}
