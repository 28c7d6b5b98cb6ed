/*
 * Handles the JSON reply to a law office request made from PersonDataText. The success case hands
 * the returned lawOffice back to the launching screen and closes the page. A known duplicate gets
 * its own toast, and any other key or HTTP failure shows the server-busy toast.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.LawOfficeData;

import org.apache.http.Header;

class PersonDataTextCallback extends AbstractJsonCallback<LawOfficeData> {
    final com.lx.lcsp.my.activity.PersonDataText activity;

    PersonDataTextCallback(com.lx.lcsp.my.activity.PersonDataText personDataText, Class type) {
        super(type);
        activity = personDataText;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        ToastUtil.show(activity.app, "服务器繁忙，请稍后重试！");
    }

    /**
     * For key 0, result.lawOffice is put in a Bundle under "lawOffice" and returned with result
     * code -2 before finish().
     */
    public void onResult(int key, String msg, LawOfficeData result) {
        switch (key) {
            case 0: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lawOffice", result.lawOffice);
                intent.putExtras(bundle);
                activity.setResult(-2, intent);
                activity.finish();
                break;
            }
            // 20105 shows "律所已存在！" and leaves the page open so the input can be changed.
            case 20105:
                ToastUtil.show(activity.app, "律所已存在！");
                break;
            default:
                ToastUtil.show(activity.app, "服务器繁忙，请稍后重试！");
                break;
        }
    }
}
