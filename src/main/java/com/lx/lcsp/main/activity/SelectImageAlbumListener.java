/*
 * Dialog button handler that launches an image pick intent for a result, whichever button was
 * pressed; the request code 200 separates this reply from the camera's 100.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the gallery; onActivityResult case 200 reads the picked image.
 */
class SelectImageAlbumListener implements DialogInterface.OnClickListener {
    final SelectImageActivity activity;

    SelectImageAlbumListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 200);
    }
}
