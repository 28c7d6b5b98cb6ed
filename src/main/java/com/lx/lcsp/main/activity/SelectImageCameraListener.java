/*
 * Dialog button handler that starts the system camera for a result with request code 100,
 * whichever button was pressed. EXTRA_OUTPUT asks the camera to write the full photo to a fixed
 * file in external storage, which the activity reads back.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera, writing to the temp_photo.jpg that onActivityResult case 100 reads.
 */
class SelectImageCameraListener implements DialogInterface.OnClickListener {
    final SelectImageActivity activity;

    SelectImageCameraListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name never changes, so each capture overwrites the photo left by the previous
        // one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "temp_photo.jpg")));
        activity.startActivityForResult(intent, 100);
    }
}
