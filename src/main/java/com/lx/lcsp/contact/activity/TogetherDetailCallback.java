/*
 * Passes a parsed TogetherDetailData to TogetherDetailActivity, which renders it through
 * bindDetail. The Class argument is handed unchanged to ActivityCallback.
 */
package com.lx.lcsp.contact.activity;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.contact.entity.TogetherDetailData;

class TogetherDetailCallback extends ActivityCallback<TogetherDetailData> {

	final TogetherDetailActivity activity;

	TogetherDetailCallback(TogetherDetailActivity activity,
			Class clazz, BaseActivity baseActivity) {
		super(clazz, baseActivity);
		this.activity = activity;
	}

	@Override
	public void handleData(TogetherDetailData data) {
		this.activity.bindDetail(data);
	}

}
