/*
 * Runs after leaving a public group succeeds. It clears the joined flag, redraws the list and
 * shows a toast naming the group.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.contact.entity.GroupInfo;

class QuitGroupCallback extends ActivityCallback<Object> {

	final PubilcGroupListActivity activity;
	private final GroupInfo groupInfo;

	QuitGroupCallback(PubilcGroupListActivity activity, Class clazz,
			BaseActivity baseActivity, GroupInfo groupInfo) {
		super(clazz, baseActivity);
		this.activity = activity;
		this.groupInfo = groupInfo;
	}

	@Override
	public void handleData(Object data) {
		// Records on the activity that membership changed, so its resultCode is RESULT_OK from now
		// on.
		this.activity.resultCode = Activity.RESULT_OK;
		// The GroupInfo passed to the constructor is changed in place; notifyDataSetChanged then
		// redraws the rows from the adapter's data.
		this.groupInfo.isJoin = false;
		this.activity.adapter.notifyDataSetChanged();
		ToastUtil.showText(this.activity.app, "您已退出“"
				+ this.groupInfo.name + "”群");
	}

}
