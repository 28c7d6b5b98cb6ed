/*
 * Handles a successful add request from the contact list: it reloads the list through refreshData,
 * records RESULT_OK in the activity's resultCode field and shows a success toast. The response
 * data itself is ignored.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

class ContactAppendCallback extends ActivityCallback<Object> {

	final ContactListActivity activity;

	ContactAppendCallback(ContactListActivity activity, Class clazz,
		BaseActivity baseActivity) {
		super(clazz, baseActivity);
		this.activity = activity;
	}

	@Override
	public void handleData(Object data) {
		activity.refreshData();
		activity.resultCode = Activity.RESULT_OK;
		ToastUtil.showTextRes(activity.app, R.string.friend_append_fans_success);
	}

}
