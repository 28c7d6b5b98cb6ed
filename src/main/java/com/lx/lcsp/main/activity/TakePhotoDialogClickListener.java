/*
 * Dialog button handler that ignores which button was pressed and asks the activity to take a
 * photo.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;

class TakePhotoDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalDataActivity activity;

    TakePhotoDialogClickListener(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.takePhoto();
    }
}
