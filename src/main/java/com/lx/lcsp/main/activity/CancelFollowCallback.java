/*
 * Handles the reply to a cancel-follow request for the PersonalDataActivity it holds, mirroring
 * the follow handler. onSuccess casts the parsed object and passes it to handleCancelFollowResult,
 * while onFailure closes the loading dialog and shows a retry toast.
 */
package com.lx.lcsp.main.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;

import java.util.HashMap;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

import stats.analytics.Analytics;

/**
 * AJax回调，处理取消关注结果
 */
class CancelFollowCallback implements JsonCallback {

    final PersonalDataActivity activity;

    CancelFollowCallback(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse,
            Object response) {
        // Unchecked cast: a response object of another class throws ClassCastException here.
        handleCancelFollowResult(statusCode, headers, rawResponse,
                (ResponseData<Object>) response);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {}

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
            Throwable e) {
        activity.dismissLoadingDialog();
        ToastUtil.showToast(activity.getApplicationContext(), "取消关注失败，请稍后重试！", Toast.LENGTH_SHORT);
    }

    @Override
    public TypeReference<ResponseData<Object>> getTypeReference() {
        // Each call builds a new ResponseData<Object> type reference.
        return new CancelFollowTypeRef(this);
    }

    public void handleCancelFollowResult(int statusCode, Header[] headers,
            String rawResponse, ResponseData<Object> response) {
        activity.dismissLoadingDialog();
        // A non-zero code only closes the dialog. The button, label and follow flag are left
        // unchanged and no message is shown.
        if (response.code == 0) {
            activity.resultCode = Activity.RESULT_OK;
            // Reuses the addFollow key, now with false, so the extra holds the latest outcome. For
            // example, a follow followed by a cancel on the same page leaves it false.
            activity.resultIntent.putExtra("addFollow", false);
            // 显示按钮
            activity.loveButton.setVisibility(View.VISIBLE);
            activity.followView.setText("关注");
            activity.userInfo.isFollow = false;
            // 取消关注成功提示
            ToastUtil.showToast(activity.getApplicationContext(), "取消关注成功！", Toast.LENGTH_SHORT);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "cancel_follow");
            Analytics.onEvent("contacts_operation", map, 1);
        }
    }
}
