/*
 * Any message dims the PersonalDataActivity window to half opacity and opens the nickname popup at
 * the bottom of its scroll view.
 */
package com.lx.lcsp.main.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

class PersonalDataHandler extends Handler {

    final PersonalDataActivity activity;

    PersonalDataHandler(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setWindowAlpha(0.5f);
        // 显示修改昵称编辑框
        activity.namePopup.showAtLocation(activity.scrollView, Gravity.BOTTOM, 0, 0);
    }
}
