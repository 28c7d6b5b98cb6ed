/*
 * Refreshes the global user info for PersonalDataActivity. Both outcomes close the loading dialog.
 * A failure shows a busy toast, and a result with code 0 replaces AppState.userInfo with the
 * returned data.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.UserData;

import org.apache.http.Header;

/**
 * AJax回调，刷新用户资料
 */
class UserInfoRefreshHandler extends AbstractJsonCallback<UserData> {
    final PersonalDataActivity activity;

    UserInfoRefreshHandler(PersonalDataActivity activity, Class<UserData> clazz) {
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
        // A non-zero code keeps the old user info and shows no message.
        if (code == 0) {
            AppState.userInfo = userData.userInfo;
        }
    }
}
