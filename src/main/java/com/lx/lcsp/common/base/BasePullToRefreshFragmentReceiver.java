/*
 * Broadcast receiver that only sets the fragment's needRefreshOnResume flag; it loads nothing
 * itself.
 */
package com.lx.lcsp.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BasePullToRefreshFragmentReceiver extends BroadcastReceiver {
    final BasePullToRefreshFragment fragment;

    BasePullToRefreshFragmentReceiver(BasePullToRefreshFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.needRefreshOnResume = true;
    }
}
