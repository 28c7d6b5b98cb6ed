/*
 * Background thread that counts down from 59, sending the remaining seconds to the activity's
 * timerHandler once a second.
 */
package com.lx.lcsp.main.activity;

import android.os.Message;

/**
 * 控制验证码倒计时更新
 */
class CountdownThread extends Thread {

    int secondsLeft = 59;
    final CheckActivity activity;

    CountdownThread(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The sleep comes before the decrement, so the messages run from 58 after one second
            // down to 0 after 59 seconds. An interrupt ends the count early.
            while (secondsLeft > 0) {
                // 暂停线程
                Thread.sleep(1000);
                secondsLeft--;
                // 更新按钮倒计时文字
                Message msg = Message.obtain();
                msg.arg1 = secondsLeft;
                activity.timerHandler.sendMessage(msg);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
