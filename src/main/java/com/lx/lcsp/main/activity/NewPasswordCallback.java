/*
 * Handles the reply to a password change for NewPasswordActivity. onSuccess casts the parsed
 * object and passes it to handleChangePasswordResult, while a transport failure only shows a busy
 * toast.
 */
package com.lx.lcsp.main.activity;

import android.widget.Toast;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.ValidationUtil;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

/**
 * AJax回调，处理设置新密码验证结果
 */
class NewPasswordCallback implements JsonCallback {

    final NewPasswordActivity activity;

    NewPasswordCallback(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse,
            Object response) {
        // Unchecked cast: a response object of another class throws ClassCastException here.
        handleChangePasswordResult(statusCode, headers, rawResponse,
                (ResponseData<Object>) response);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {}

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
            Throwable e) {
        ToastUtil.showToast(activity.getApplicationContext(), "服务器繁忙，请稍后重试！", Toast.LENGTH_SHORT);
    }

    @Override
    public TypeReference<ResponseData<Object>> getTypeReference() {
        // Builds a new ResponseData<Object> type reference on each call.
        return new NewPasswordTypeRef(this);
    }

    public void handleChangePasswordResult(int statusCode, Header[] headers,
            String rawResponse, ResponseData<Object> response) {
        // Any non-zero code is reported as an expired verification code, whatever the server's
        // actual reason.
        if (response.code == 0) {
            // 更新全局数据-LoginToken
            AppState.loginToken =
                    ValidationUtil.buildBasicAuth(activity.mobileNum, activity.passwordInput.getText()
                            .toString());
            ToastUtil.showToast(activity.getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT);
            activity.finish();
        } else {
            // 验证码过期提示
            ToastUtil.showToast(activity.getApplicationContext(), "验证码过期，请重新获取！", Toast.LENGTH_SHORT);
        }
    }
}
