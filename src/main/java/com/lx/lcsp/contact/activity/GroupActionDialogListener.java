/*
 * Dialog button handler on the group detail screen: it deletes the group when the current user
 * owns it and otherwise quits it, whichever button id arrives.
 */
package com.lx.lcsp.contact.activity;

import android.content.DialogInterface;

class GroupActionDialogListener implements DialogInterface.OnClickListener {

	final GroupDetailActivity activity;

	GroupActionDialogListener(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.isOwner) {
			activity.deleteGroup();
		} else {
			activity.quitGroup();
		}

	}

}
