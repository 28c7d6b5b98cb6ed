/*
 * Decides the splash flow from the version check. A transport failure, a non-zero code or a reply
 * without appVersion goes straight to jumpAfterDelay, while any appVersion that is present opens
 * the update dialog.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.my.entity.VersionInfo;

import org.apache.http.Header;

/**
 * 版本检测回调处理
 */
class VersionCheckCallback extends AbstractJsonCallback<VersionInfo> {

    final SplashActivity activity;

    VersionCheckCallback(SplashActivity activity, Class<VersionInfo> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        activity.jumpAfterDelay();
    }

    @Override
    public void onResult(int code, String codeMsg, VersionInfo versionInfo) {
        // The short-circuit null checks run before appVersion is read, so an empty reply cannot
        // throw here.
        if (code != 0 || versionInfo == null || versionInfo.appVersion == null) {
            activity.jumpAfterDelay();
        } else {
            activity.showUpdateDialog(versionInfo.appVersion);
        }
    }
}
