package com.lx.lcsp.common.base;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, sent by the pull-up listener when no data is left, calls onRefreshComplete() on the activity's list
 * view. Other codes are ignored.
 */
class BasePullToRefreshActivityHandler extends Handler {
    final BasePullToRefreshActivity activity;

    BasePullToRefreshActivityHandler(BasePullToRefreshActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
