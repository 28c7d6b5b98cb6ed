/*
 * Negative-button handler for the publish screen's exit dialog: it does nothing, so the dialog
 * closes and the draft stays open.
 */
package com.lx.lcsp.contact.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final TogetherPublishActivity activity;

	CancelDialogListener(TogetherPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing.
	}

}
