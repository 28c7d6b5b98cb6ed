/*
 * Handles the reply to submitting a suggestion from the Suggest screen. Every reply first
 * dismisses the loading dialog. A network failure shows a busy toast. A parsed response with code
 * 0 shows a success toast and closes the screen.
 */
package com.lx.lcsp.my.activity;

import android.widget.Toast;

import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

class SuggestSubmitCallback implements JsonCallback {

    final Suggest owner;

    SuggestSubmitCallback(Suggest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] errorResponse, Throwable e) {
        owner.dismissLoadingDialog();
        ToastUtil.show(owner.app, "服务器繁忙，请稍后重试！", Toast.LENGTH_SHORT);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString, Object response) {
        // The cast expects the ResponseData<Object> that getTypeReference names as the parse type.
        handleSubmitResult(statusCode, headers, responseString,
                (ResponseData<Object>) response);
    }

    public void handleSubmitResult(int statusCode,
            Header[] headers, String responseString,
            ResponseData<Object> response) {
        owner.dismissLoadingDialog();
        // A nonzero code closes only the dialog; the screen and the typed text stay, with no
        // message.
        if (response.code == 0) {
            ToastUtil.show(owner.app, "意见上传成功！", Toast.LENGTH_SHORT);
            owner.finish();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {

    }

    @Override
    public TypeReference<ResponseData<Object>> getTypeReference() {
        // A new SuggestSubmitTypeReference is made on every call.
        return new SuggestSubmitTypeReference(this);
    }
}
