/*
 * Applies a member removal after the server call succeeds: it drops that member from the
 * activity's list, redraws the grid, shows a toast and records RESULT_OK in resultCode.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.entity.UserInfo;

class MemberDeleteCallback extends ActivityCallback<Object> {

	final GroupDetailActivity activity;

	private final UserInfo info;

	MemberDeleteCallback(GroupDetailActivity activity, Class clazz,
		BaseActivity baseActivity, UserInfo info) {
		super(clazz, baseActivity);
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void handleData(Object data) {
		activity.resultCode = Activity.RESULT_OK;
		// Removes by equality on the UserInfo captured when removal was requested; the list is not
		// reloaded from the server.
		activity.members.remove(info);
		activity.memberAdapter.notifyDataSetChanged();
		ToastUtil.showTextRes(activity.app, R.string.group_member_delete_ok);
	}

}
