/*
 * Handles a successful add-member request from GroupMemberSelectActvity. It shows a confirmation
 * toast, returns RESULT_OK without a data Intent and closes the screen.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

class AddMemberCallback extends ActivityCallback<Object> {

	final GroupMemberSelectActvity activity;

	AddMemberCallback(GroupMemberSelectActvity activity, Class clazz,
			BaseActivity baseActivity) {
		super(clazz, baseActivity);
		this.activity = activity;
	}

	@Override
	public void handleData(Object data) {
		ToastUtil.showMessage(this.activity.app,
				R.string.group_add_member_ok);
		// setResult has to run before finish, or the caller's onActivityResult will not receive
		// RESULT_OK.
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}

}
