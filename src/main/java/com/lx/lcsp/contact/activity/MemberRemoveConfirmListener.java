/*
 * Dialog button handler that carries the member chosen for removal and calls the activity's
 * removeMember with it, whichever button id it receives.
 */
package com.lx.lcsp.contact.activity;

import android.content.DialogInterface;

import com.lx.lcsp.home.entity.UserInfo;

class MemberRemoveConfirmListener implements
	DialogInterface.OnClickListener {

	private final UserInfo info;

	final GroupDetailActivity activity;

	MemberRemoveConfirmListener(GroupDetailActivity activity, UserInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeMember(info);
	}

}
