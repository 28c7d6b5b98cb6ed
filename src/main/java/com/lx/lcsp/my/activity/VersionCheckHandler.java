/*
 * Handles a version check reply for the Setting screen. Key 0 means an update exists, so a
 * download path is built and the update dialog is shown. Any other key reports the app as current,
 * and a failure shows a busy toast.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.VersionInfo;

import org.apache.http.Header;

class VersionCheckHandler extends AbstractJsonCallback<VersionInfo> {

    final Setting owner;

    VersionCheckHandler(Setting owner, Class<VersionInfo> responseDataCls) {
        super(responseDataCls);
        this.owner = owner;
    }

    @Override
    public void onResult(int key, String msg, VersionInfo result) {
        // For example, key 0 with resourceId 42 gives apkUrl "/v1/res/download/42".
        if (key == 0) {
            // apkUrl must be set before showUpdateDialog, because UpdateConfirmListener sends it as
            // apkUrl.
            this.owner.apkUrl = "/v1/res/download/"
                    + result.appVersion.resourceId;
            owner.showUpdateDialog();
        } else {
            ToastUtil.show(this.owner.app, "当前版本已是最新版本!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] errorResponse, Throwable e) {
        ToastUtil.show(this.owner.app, "服务器繁忙，请稍后重试！");
    }
}
