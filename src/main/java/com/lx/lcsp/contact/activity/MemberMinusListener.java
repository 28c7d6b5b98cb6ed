/*
 * Click handler for a member cell's minus button. It passes the member bound when the cell was
 * drawn to the activity's confirmRemoveMember.
 */
package com.lx.lcsp.contact.activity;

import android.view.View;

import com.lx.lcsp.home.entity.UserInfo;

class MemberMinusListener implements View.OnClickListener {

	private final UserInfo info;

	final GroupMemberAdapter adapter;

	MemberMinusListener(GroupMemberAdapter adapter, UserInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.confirmRemoveMember(info);
	}

}
