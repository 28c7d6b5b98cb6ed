package com.lx.lcsp.common.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lx.lcsp.common.util.ToastUtil;

class BasePullToRefreshFragmentListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final BasePullToRefreshFragment fragment;

    BasePullToRefreshFragmentListener(BasePullToRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage -1 marks a reload from the start before the request.
        fragment.currentPage = -1;
        fragment.requestData(fragment.currentPage + 1, fragment.pageSize, fragment);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no more pages it shows a toast and sends message 0 instead of requesting. The
        // handler then calls onRefreshComplete() on the list view.
        if (fragment.hasMore) {
            fragment.requestData(fragment.currentPage + 1, fragment.pageSize, fragment);
        } else {
            ToastUtil.showToast(fragment.activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\uFF01");
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
