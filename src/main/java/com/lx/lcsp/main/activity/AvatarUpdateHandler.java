/*
 * Handles the reply to an avatar update for the PersonalDataActivity it holds. Both paths first
 * close the loading dialog. A failure shows a busy toast, while a result with code 0 stores the
 * returned user info in AppState and closes the image popup.
 */
package com.lx.lcsp.main.activity;

import android.view.Gravity;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.UserData;

import org.apache.http.Header;

/**
 * AJax回调，处理头像更新结果
 */
class AvatarUpdateHandler extends AbstractJsonCallback<UserData> {

    final PersonalDataActivity activity;

    AvatarUpdateHandler(PersonalDataActivity activity, Class<UserData> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
            Throwable e) {
        activity.dismissLoadingDialog();
        ToastUtil.showMessage(activity.app, "服务器繁忙，请稍后重试！");
    }

    @Override
    public void onResult(int code, String codeMsg, UserData userData) {
        activity.dismissLoadingDialog();
        if (code == 0) {
            // With popupOpened false, the hint popup is also shown at the bottom and the window is
            // dimmed to half opacity. With it true, the update ends there.
            if (activity.popupOpened) {
                AppState.userInfo = userData.userInfo;
                activity.imagePopup.dismiss();
            } else {
                activity.imagePopup.dismiss();
                AppState.userInfo = userData.userInfo;
                activity.setWindowAlpha(0.5f);
                activity.hintPopup.showAtLocation(activity.scrollView, Gravity.BOTTOM, 0,
                        0);
            }
        }
    }
}
