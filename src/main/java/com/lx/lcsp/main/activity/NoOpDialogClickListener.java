/*
 * Dialog button handler whose click does nothing; it keeps a reference to the activity but never
 * uses it.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalDataActivity activity;

    NoOpDialogClickListener(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
