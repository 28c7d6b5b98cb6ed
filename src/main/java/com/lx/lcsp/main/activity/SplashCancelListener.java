/*
 * Cancelling the update dialog counts as skipping it, so the splash proceeds through
 * jumpAfterDelay to the guide page.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;

/**
 * 对话框事件监听
 */
class SplashCancelListener implements DialogInterface.OnCancelListener {

    final SplashActivity activity;

    SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.jumpAfterDelay();
    }
}
