/*
 * Dialog button handler that forwards any click, whatever button index it carries, to the
 * activity's gallery picker so the user can choose an existing image.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;

class PickImageDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalDataActivity activity;

    PickImageDialogClickListener(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.pickImageFromGallery();
    }
}
