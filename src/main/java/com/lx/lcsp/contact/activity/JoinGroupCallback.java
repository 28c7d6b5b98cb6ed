/*
 * Runs after joining a public group succeeds. It marks the group as joined, redraws the list and
 * shows a toast naming the group.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.contact.entity.GroupInfo;

class JoinGroupCallback extends ActivityCallback<Object> {

	final PubilcGroupListActivity activity;
	private final GroupInfo groupInfo;

	JoinGroupCallback(PubilcGroupListActivity activity, Class clazz,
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
		this.groupInfo.isJoin = true;
		this.activity.adapter.notifyDataSetChanged();
		ToastUtil.showText(this.activity.app, "加入“"
				+ this.groupInfo.name + "”群成功！");
	}

}
