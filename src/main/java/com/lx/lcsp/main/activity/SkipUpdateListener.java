/*
 * Clicking this dialog button skips the update and hands control to jumpAfterDelay, which moves
 * the splash on to the guide page.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;

/**
 * 对话框事件监听
 */
class SkipUpdateListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SkipUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.jumpAfterDelay();
    }
}
