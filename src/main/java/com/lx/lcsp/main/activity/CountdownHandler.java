/*
 * Applies each countdown value carried in arg1 to the CheckActivity's timer view.
 */
package com.lx.lcsp.main.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 控制验证码倒计时更新
 */
class CountdownHandler extends Handler {

    final CheckActivity activity;

    CountdownHandler(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A non-zero arg1 shows the seconds left. Zero hides the timer, resets its text to 59 and
        // reveals the resend view.
        if (msg.arg1 != 0) {
            activity.timerView.setText(String.valueOf(msg.arg1));
        } else {
            activity.timerView.setVisibility(View.GONE);
            activity.timerView.setText("59");
            activity.resendView.setVisibility(View.VISIBLE);
        }
    }
}
