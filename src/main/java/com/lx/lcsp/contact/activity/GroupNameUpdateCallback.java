/*
 * Finishes a successful rename in GroupNameSettingActvity. It shows a toast, returns the new name
 * to the caller with RESULT_OK and closes the screen.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

class GroupNameUpdateCallback extends ActivityCallback<Object> {

	final GroupNameSettingActvity activity;
	private final String groupName;

	GroupNameUpdateCallback(GroupNameSettingActvity activity, Class clazz,
			BaseActivity baseActivity, String groupName) {
		super(clazz, baseActivity);
		this.activity = activity;
		this.groupName = groupName;
	}

	@Override
	public void handleData(Object data) {
		ToastUtil.showMessage(this.activity.app, R.string.group_name_update_ok);
		// The name is the value captured when this callback was built, not re-read from the input.
		// It goes into the activity's shared resultIntent under the key groupName.
		this.activity.resultIntent.putExtra("groupName", this.groupName);
		this.activity.setResult(Activity.RESULT_OK, this.activity.resultIntent);
		this.activity.finish();
	}

}
