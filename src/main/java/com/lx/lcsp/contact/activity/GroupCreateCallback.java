/*
 * Runs after a group is created. It shows a toast and opens AttendGroupListActivity with the tag
 * extra CONTACT_GROUP_PRIVATE, and it leaves GroupNameSettingActvity open.
 */
package com.lx.lcsp.contact.activity;

import android.content.Intent;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

class GroupCreateCallback extends ActivityCallback<Object> {

	final GroupNameSettingActvity activity;

	GroupCreateCallback(GroupNameSettingActvity activity, Class clazz,
			BaseActivity baseActivity) {
		super(clazz, baseActivity);
		this.activity = activity;
	}

	@Override
	public void handleData(Object data) {
		ToastUtil.showMessage(this.activity.app, R.string.group_create_ok);
		// The Intent is built from the activity's app context but started from the activity
		// itself.
		Intent i = new Intent(this.activity.app,
				AttendGroupListActivity.class);
		i.putExtra("tag",
				"CONTACT_GROUP_PRIVATE");
		this.activity.startActivity(i);
	}
}
