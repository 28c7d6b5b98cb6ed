/*
 * Broadcast receiver that only sets the activity's needRefreshOnResume flag; it loads nothing
 * itself.
 */
package com.lx.lcsp.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BasePullToRefreshActivityReceiver extends BroadcastReceiver {
    final BasePullToRefreshActivity activity;

    BasePullToRefreshActivityReceiver(BasePullToRefreshActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.needRefreshOnResume = true;
    }
}
