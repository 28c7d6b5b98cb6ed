/*
 * Dialog button handler for the Setting screen whose click does nothing beyond the dialog's own
 * behavior.
 */
package com.lx.lcsp.my.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final Setting owner;

    CancelDialogListener(Setting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
