/*
 * Any broadcast shows the MainActivity's message dot, but only while its started flag is true.
 * Broadcasts that arrive while the flag is false are ignored, not deferred.
 */
package com.lx.lcsp.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 广播接收者，收到广播时按需显示消息提示
 */
class MainReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.started) {
            // 小红点显示
            activity.msgTagView.setVisibility(View.VISIBLE);
        }
    }
}
