/*
 * On a successful quit request, shows a toast and marks the result OK, both in the activity's
 * resultCode field and through setResult. It then closes the group detail screen.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

class GroupQuitCallback extends ActivityCallback<Object> {

	final GroupDetailActivity activity;

	GroupQuitCallback(GroupDetailActivity activity, Class clazz,
		BaseActivity baseActivity) {
		super(clazz, baseActivity);
		this.activity = activity;
	}

	@Override
	public void handleData(Object data) {
		ToastUtil.showTextRes(activity.app, R.string.group_quit_ok);
		activity.resultCode = Activity.RESULT_OK;
		// setResult comes before finish so the caller receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
