/*
 * Builds, without showing, an AlertDialog with a title, message, two buttons and a cancel
 * listener.
 */
package com.lx.lcsp.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {

    public static AlertDialog createDialog(
            Context ctx,
            String title,
            String message,
            boolean cancelable,
            String btn1Label,
            DialogInterface.OnClickListener btn1Listener,
            String btn2Label,
            DialogInterface.OnClickListener btn2Listener,
            DialogInterface.OnCancelListener cancelListener) {

        // btn1 becomes the positive button and btn2 the negative one; the cancel listener runs
        // when the dialog is cancelled, which the back key can do only if cancelable is true.
        return new AlertDialog.Builder(ctx)
            .setMessage(message)
            .setTitle(title)
            .setCancelable(cancelable)
            .setPositiveButton(btn1Label, btn1Listener)
            .setNegativeButton(btn2Label, btn2Listener)
            .setOnCancelListener(cancelListener)
            .create();
    }

}
