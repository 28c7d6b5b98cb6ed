/*
 * Positive-button handler for the publish screen's exit dialog that finishes the activity,
 * dropping the unsubmitted draft.
 */
package com.lx.lcsp.contact.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final TogetherPublishActivity activity;

	ExitConfirmListener(TogetherPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
