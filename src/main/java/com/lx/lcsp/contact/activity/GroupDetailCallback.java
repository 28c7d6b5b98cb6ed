/*
 * Applies loaded group details: it reveals the action button and swaps in the group's member list.
 */
package com.lx.lcsp.contact.activity;

import android.view.View;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.contact.entity.GroupDetailData;

class GroupDetailCallback extends ActivityCallback<GroupDetailData> {

	final GroupDetailActivity activity;

	GroupDetailCallback(GroupDetailActivity activity, Class clazz,
		BaseActivity baseActivity) {
		super(clazz, baseActivity);
		this.activity = activity;
	}

	@Override
	public void handleData(GroupDetailData data) {
		activity.handlerButton.setVisibility(View.VISIBLE);
		// Replacing the reference is enough because GroupMemberAdapter reads activity.members on
		// every call, and notifying then redraws the grid.
		activity.members = data.groupInfo.groupUser;
		activity.memberAdapter.notifyDataSetChanged();
	}

}
