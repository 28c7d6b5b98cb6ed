/*
 * Confirming the update starts UpDataService with a download path built from the version's
 * resourceId. It then continues to the guide page through jumpAfterDelay without waiting for the
 * service.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lx.lcsp.my.entity.Version;
import com.lx.lcsp.my.service.UpDataService;

/**
 * 对话框事件监听
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;
    private final Version version;

    UpdateConfirmListener(SplashActivity activity, Version version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent updateIntent = new Intent(activity.app, UpDataService.class);
        // Only a relative path is passed; for example, resourceId 42 gives /v1/res/download/42.
        updateIntent.putExtra("apkUrl", "/v1/res/download/" + version.resourceId);
        activity.startService(updateIntent);
        activity.jumpAfterDelay();
    }
}
