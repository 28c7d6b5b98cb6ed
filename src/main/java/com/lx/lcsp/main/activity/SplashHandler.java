/*
 * Turns the splash message into navigation: what 1000 opens MainActivity and 1001 opens
 * GuideActivity.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动页跳转处理
 */
class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent nextIntent = null;
        switch (msg.what) {
            case 1000: // 首页
                nextIntent = new Intent(activity.app, MainActivity.class);
                break;
            case 1001: // 引导页面
                nextIntent = new Intent(activity.app, GuideActivity.class);
                break;
        }
        // The splash finishes right after starting the next screen, so Back from there does not
        // return to it.
        activity.startActivity(nextIntent);
        activity.finish();
    }
}
