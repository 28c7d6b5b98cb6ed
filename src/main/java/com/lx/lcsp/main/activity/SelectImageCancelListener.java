/*
 * Cancelling the dialog, for example with the Back key, finishes SelectImageActivity.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;

class SelectImageCancelListener implements DialogInterface.OnCancelListener {
    final SelectImageActivity activity;

    SelectImageCancelListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
