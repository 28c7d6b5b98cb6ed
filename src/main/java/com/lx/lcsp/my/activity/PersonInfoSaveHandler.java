/*
 * Handles the server reply to saving the profile. The loading dialog closes on every outcome, and
 * on key 0 the owner's userInfo goes back to the caller as RESULT_OK before the screen finishes.
 */
package com.lx.lcsp.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.UserData;

import org.apache.http.Header;

class PersonInfoSaveHandler extends AbstractJsonCallback<UserData> {
    final PersonData owner;

    PersonInfoSaveHandler(PersonData owner, Class<UserData> responseDataCls) {
        super(responseDataCls);
        this.owner = owner;
    }

    @Override
    public void onResult(int key, String msg, UserData result) {
        owner.dismissLoadingDialog();
        // A nonzero key leaves the screen open and shows no message; only the dialog is closed.
        if (key == 0) {
            Intent data = new Intent();
            Bundle userBundle = new Bundle();
            // The owner's local userInfo, not the parsed result, is returned under the key
            // userInfo in a Bundle.
            userBundle.putSerializable("userInfo", owner.userInfo);
            data.putExtras(userBundle);
            owner.setResult(Activity.RESULT_OK, data);
            owner.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        owner.dismissLoadingDialog();
        // On a network or HTTP failure the screen stays open with its data and shows a busy toast.
        ToastUtil.show(owner.app, "服务器繁忙，请稍后重试！！");
    }
}
