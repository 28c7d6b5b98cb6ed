package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.callback.StringCallback;
import com.lx.lcsp.common.http.SharedPrefsHelper;

import org.apache.http.Header;

/**
 * Stores the raw user report body as the "userreport" preference that GuideActivity's map page
 * parses. A failure keeps the report stored earlier.
 */
class UserReportCallback implements StringCallback {
    final SplashActivity activity;

    UserReportCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringResponse(int statusCode, Header[] headers, String response) {
        if (response != null) {
            SharedPrefsHelper.putValue(activity.app, "userreport", response);
        }
    }

    @Override
    public void onProgress(long done, long total) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    }
}
