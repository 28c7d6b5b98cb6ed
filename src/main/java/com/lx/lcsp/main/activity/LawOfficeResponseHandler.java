/*
 * Handles the law office lookup response for the personal data screen: a transport failure shows a
 * busy-server toast, and a result code of 0 stores the returned law office on the activity and
 * then displays it.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.LawOfficeData;

import org.apache.http.Header;

class LawOfficeResponseHandler extends AbstractJsonCallback<LawOfficeData> {
    final PersonalDataActivity activity;

    LawOfficeResponseHandler(PersonalDataActivity personalDataActivity, Class cls) {
        super(cls);
        this.activity = personalDataActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
        ToastUtil.show(this.activity.app, "服务器繁忙，请稍后重试！！");
    }

    @Override
    public void onResult(int code, String message, LawOfficeData data) {
        // Nonzero codes are ignored silently, leaving the activity's previous law office
        // untouched.
        if (code == 0) {
            this.activity.lawOffice = data.lawOffice;
            this.activity.showLawOfficeInfo(data.lawOffice);
        }
    }
}
