package com.lx.lcsp.common.base;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, sent by the pull-up listener when no data is left, calls onRefreshComplete() on the fragment's list
 * view. Other codes are ignored.
 */
class BasePullToRefreshFragmentHandler extends Handler {
    final BasePullToRefreshFragment fragment;

    BasePullToRefreshFragmentHandler(BasePullToRefreshFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                fragment.listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
