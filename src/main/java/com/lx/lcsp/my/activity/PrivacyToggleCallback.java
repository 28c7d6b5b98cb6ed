/*
 * Processes the server reply to a privacy toggle on the Privacy screen. Both outcomes dismiss the
 * loading dialog, and a failure only shows a busy toast. On success, the response is parsed as
 * ResponseData via getTypeReference and checked for code 0. Only then are the global
 * AppState.userInfo.privacy flag and the switch icon flipped.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

class PrivacyToggleCallback implements JsonCallback {

    final Privacy owner;

    PrivacyToggleCallback(Privacy owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] errorResponse, Throwable e) {
        this.owner.dismissLoadingDialog();
        ToastUtil.show(this.owner.app, "服务器繁忙，请稍后重试！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString, Object response) {
        // The cast expects the ResponseData built from getTypeReference's type; any other object
        // fails with ClassCastException.
        handlePrivacyResult(statusCode, headers, responseString,
                (ResponseData<Object>) response);
    }

    /**
     * Decides by response.code alone; a null response throws when that field is read.
     */
    public void handlePrivacyResult(int statusCode,
            Header[] headers, String responseString,
            ResponseData<Object> response) {
        this.owner.dismissLoadingDialog();
        // Only code 0 flips the state; any other code leaves the switch image and
        // AppState.userInfo.privacy untouched.
        if (response.code == 0) {
            // Image and flag flip together, so after success the icon matches the new
            // AppState.userInfo.privacy.
            if (AppState.userInfo.privacy) {
                this.owner.privacySwitch
                        .setImageResource(R.drawable.icon_switch_off);
                AppState.userInfo.privacy = false;
            } else {
                this.owner.privacySwitch
                        .setImageResource(R.drawable.icon_switch_on);
                AppState.userInfo.privacy = true;
            }
        }
    }

    /**
     * Upload progress is not reported for this request.
     */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {

    }

    @Override
    public TypeReference<ResponseData<Object>> getTypeReference() {
        // Each call gives a new PrivacyToggleTypeReference, telling the JSON parser to build
        // ResponseData<Object>, which onSuccess casts to.
        return new PrivacyToggleTypeReference(this);
    }

}
