/*
 * Waits 800 milliseconds on whatever thread runs it, then posts a message with what code 400 to
 * the activity's handler, so the activity reacts after a short pause.
 */
package com.lx.lcsp.main.activity;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
    final PersonalDataActivity activity;

    DelayedMessageRunnable(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(800);
            Message message = new Message();
            message.what = 400;
            this.activity.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
