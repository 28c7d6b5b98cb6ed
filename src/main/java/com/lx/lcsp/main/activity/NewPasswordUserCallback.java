/*
 * Handles the user-data reply to the registration step started from NewPasswordActivity. On
 * success it opens PersonalDataActivity, stores a fresh login token and the returned user info in
 * AppState, and then finishes. A transport failure only shows a busy toast.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.my.entity.UserData;

import org.apache.http.Header;

/**
 * AJax回调，处理注册验证结果
 */
class NewPasswordUserCallback extends AbstractJsonCallback<UserData> {

    final NewPasswordActivity activity;

    NewPasswordUserCallback(NewPasswordActivity activity, Class<UserData> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
            Throwable e) {
        ToastUtil.showToast(activity.getApplicationContext(), "服务器繁忙，请稍后重试！", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResult(int code, String codeMsg, UserData userData) {
        // Branches on the code inside userData rather than on the code parameter. Any non-zero
        // value is shown as an expired verification code.
        if (userData.code == 0) {
            // 成功后进入个人资料页面
            Intent intent = new Intent(activity, PersonalDataActivity.class);
            // The personal data page receives type 1, and the mobile number as its nickName extra.
            intent.putExtra("type", 1);
            intent.putExtra("nickName", activity.mobileNum);
            activity.startActivity(intent);
            // 更新全局数据-LoginToken
            AppState.loginToken =
                    ValidationUtil.buildBasicAuth(activity.mobileNum, activity.passwordInput.getText()
                            .toString());
            AppState.userInfo = userData.userInfo;
            activity.finish();
        } else {
            // 验证码过期提示
            ToastUtil.showToast(activity.getApplicationContext(), "验证码过期，请重新获取！", Toast.LENGTH_SHORT);
        }
    }
}
