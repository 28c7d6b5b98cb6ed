/*
 * Handles the server reply to a follow request for the PersonalDataActivity it holds, writing the
 * outcome straight into that activity's fields. onSuccess casts the parsed object and passes it to
 * handleAddFollowResult, while onFailure only closes the loading dialog and shows a retry toast.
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
 * AJax回调，处理添加关注结果
 */
class AddFollowCallback implements JsonCallback {

    final PersonalDataActivity activity;

    AddFollowCallback(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse,
            Object response) {
        // Unchecked cast: a response object of any other class throws ClassCastException here.
        handleAddFollowResult(statusCode, headers, rawResponse, (ResponseData<Object>) response);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {}

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
            Throwable e) {
        activity.dismissLoadingDialog();
        ToastUtil.showToast(activity.getApplicationContext(), "添加关注失败，请稍后重试！", Toast.LENGTH_SHORT);
    }

    @Override
    public TypeReference<ResponseData<Object>> getTypeReference() {
        // Each call builds a new type reference for ResponseData<Object>.
        return new AddFollowTypeRef(this);
    }

    public void handleAddFollowResult(int statusCode, Header[] headers,
            String rawResponse, ResponseData<Object> response) {
        activity.dismissLoadingDialog();
        // Any non-zero code only closes the dialog. No message is shown and the follow state stays
        // as it was.
        if (response.code == 0) {
            activity.resultCode = Activity.RESULT_OK;
            // Stored on the activity as its result code and extra. The cancel handler writes the
            // same key with false.
            activity.resultIntent.putExtra("addFollow", true);
            // 隐藏按钮
            activity.loveButton.setVisibility(View.GONE);
            activity.followView.setText("取消关注");
            activity.userInfo.isFollow = true;
            // 关注成功提示
            ToastUtil.showToast(activity.getApplicationContext(), "添加关注成功！", Toast.LENGTH_SHORT);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "follow");
            Analytics.onEvent("contacts_operation", map, 1);
        }
    }
}
