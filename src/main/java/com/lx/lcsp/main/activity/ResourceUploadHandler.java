/*
 * Finishes an image upload for the personal data screen: each outcome first dismisses the loading
 * dialog, then either reports a busy server or builds the download path from the returned resource
 * id, deletes the uploaded local file and updates the profile image.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.entity.UploadData;
import com.lx.lcsp.common.util.ToastUtil;

import java.io.File;

import org.apache.http.Header;

class ResourceUploadHandler extends AbstractJsonCallback<UploadData> {
    final PersonalDataActivity activity;
    /**
     * Local file that was uploaded; it may be null, in which case nothing is deleted after
     * success.
     */
    private final File file;

    ResourceUploadHandler(PersonalDataActivity personalDataActivity, Class cls, File file) {
        super(cls);
        this.activity = personalDataActivity;
        this.file = file;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
        this.activity.dismissLoadingDialog();
        throwable.printStackTrace();
        ToastUtil.show(this.activity.app, "服务器繁忙，请稍后重试！");
    }

    @Override
    public void onResult(int code, String message, UploadData data) {
        this.activity.dismissLoadingDialog();
        if (code == 0) {
            // For example, resource id abc gives the path /v1/res/download/abc, a server-relative
            // path rather than a full URL.
            this.activity.uploadedImageUrl = "/v1/res/download/" + data.resourceId;
            if (this.file != null) {
                this.file.delete();
            }
            this.activity.updateProfileImage(this.activity.uploadedImageUrl);
            return;
        }
        ToastUtil.show(this.activity.app, "服务器繁忙，请稍后重试！");
    }
}
