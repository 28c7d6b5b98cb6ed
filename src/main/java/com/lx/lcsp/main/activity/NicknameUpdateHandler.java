/*
 * Handles the reply to a nickname update for PersonalDataActivity. Both paths close the loading
 * dialog. A failure shows a busy toast, while code 0 copies the edited name into the name view,
 * stores the returned user info in AppState and closes the name popup.
 */
package com.lx.lcsp.main.activity;

import android.view.Gravity;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.UserData;

import org.apache.http.Header;

/**
 * AJax回调，处理昵称更新结果
 */
class NicknameUpdateHandler extends AbstractJsonCallback<UserData> {
    final PersonalDataActivity activity;

    NicknameUpdateHandler(PersonalDataActivity activity, Class<UserData> clazz) {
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
            // With popupOpened false, the flow continues: the window is dimmed to half opacity and
            // the avatar menu opens at the bottom. With it true, the update ends once the name
            // popup closes.
            if (activity.popupOpened) {
                activity.nameView.setText(activity.nameEdit.getText().toString());
                AppState.userInfo = userData.userInfo;
                activity.namePopup.dismiss();
            } else {
                activity.nameView.setText(activity.nameEdit.getText().toString());
                AppState.userInfo = userData.userInfo;
                activity.namePopup.dismiss();
                activity.setWindowAlpha(0.5f);
                // 显示修改头像菜单栏
                activity.imagePopup.showAtLocation(activity.scrollView, Gravity.BOTTOM,
                        0, 0);
            }
        }
    }
}
