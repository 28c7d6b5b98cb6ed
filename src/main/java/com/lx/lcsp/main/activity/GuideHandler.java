/*
 * Any message, whatever its what value, starts MainActivity and then finishes the GuideActivity so
 * the guide leaves the back stack.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {

    final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.startActivity(new Intent(activity.app, MainActivity.class));
        activity.finish();
    }
}
