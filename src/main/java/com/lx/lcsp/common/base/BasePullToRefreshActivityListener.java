package com.lx.lcsp.common.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lx.lcsp.common.util.ToastUtil;

class BasePullToRefreshActivityListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final BasePullToRefreshActivity activity;

    BasePullToRefreshActivityListener(BasePullToRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage -1 marks a reload from the start before the request.
        activity.currentPage = -1;
        activity.requestData(activity.currentPage + 1, activity.pageSize, activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no more pages it shows a toast and sends message 0 instead of requesting. The
        // handler then calls onRefreshComplete() on the list view.
        if (activity.hasMore) {
            activity.requestData(activity.currentPage + 1, activity.pageSize, activity);
        } else {
            ToastUtil.showToast(activity.app, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\uFF01");
            activity.handler.sendEmptyMessage(0);
        }
    }
}
