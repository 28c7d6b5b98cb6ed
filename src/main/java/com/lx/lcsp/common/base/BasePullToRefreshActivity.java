/*
 * Paged list activity built on a PullToRefreshListView and an EmptyLayout. refreshData resets
 * currentPage to -1 and clears the adapter, and loadData asks requestData for page currentPage +
 * 1. The JsonCallback results come back through handleSuccess or onFailure, which advance
 * currentPage only when parseResponse accepts the data. setState ties each EmptyLayout state to
 * whether pulling is allowed. When needLogin is true, a login broadcast marks the list for a
 * refresh on the next onResume.
 */
package com.lx.lcsp.common.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.BaseListData;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.NetworkUtil;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.common.view.EmptyLayoutListener;
import com.lx.lcsp.main.activity.LoginActivity;

import org.apache.http.Header;

public abstract class BasePullToRefreshActivity<T extends BaseListData> extends BaseActivity implements AdapterView.OnItemClickListener, JsonCallback, EmptyLayoutListener {
    public BaseListAdapter<?> adapter;
    protected PullToRefreshListView listView;
    protected View headerView;
    protected EmptyLayout emptyLayout;
    protected int pageSize = 20;//每页20条
    /**
     * -1 means no page has loaded yet; the first accepted page makes it 0, and every "first load"
     * check compares against -1.
     */
    protected int currentPage = -1;
    protected int headerHeight = 0;
    protected boolean hasMore = true;
    /**
     * This is also what isHeaderEnabled returns. When true, the header is hidden while loading or
     * empty and shown once items arrive; when false, the header stays and the empty layout is
     * pushed below it.
     */
    protected boolean headerHideWhenEmpty = true;//网络异常加载完成后，过滤器/筛选器是否隐藏. 默认隐藏


    //是否在onResume时刷新页面
    protected boolean needRefreshOnResume = false;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object responseData) {
        // The raw JsonCallback delivers an Object, which is cast unchecked to ResponseData here.
        handleSuccess(statusCode, headers, responseBody, (ResponseData) responseData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needLogin must give the same answer here and in onDestroy, because registering and
        // unregistering the receiver are both keyed on it.
        if (needLogin()) {
            IntentFilter filter = new IntentFilter("com.lx.lcsp.ACTION_LOGIN_STATUS_CHANGE");
            registerReceiver(loginReceiver, filter);
        }
        // Runs after super.onCreate has called initViews, so the layout set there must contain
        // refresh_listview and empty_layout.
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by loginReceiver and consumed once here, either showing the
        // not-logged-in state or reloading from the first page.
        if (needLogin() && needRefreshOnResume) {
            if (AppState.userInfo == null) {
                adapter.clearItems();
                setState(EmptyLayout.NO_LOGIN);
            } else {
                refreshData();
            }
            needRefreshOnResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (needLogin())
            unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            listView.onRefreshComplete();
        };
    };

    protected void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        listView.setOnItemClickListener(this);
        listView.setMode(getRefreshMode());
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top reloads from page 0, and a pull from the bottom fetches the
                // next page.
                if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
                    refreshData();
                } else {
                    loadData();
                }
            }
        });

        //如果子类重写创建headerview逻辑，则使用子类方法
        headerView = createHeaderView();
        if (headerView != null) {

            listView.getRefreshableView().addHeaderView(headerView, null, true);
            listView.getRefreshableView().setHeaderDividersEnabled(false);
            // Measuring with UNSPECIFIED gives the header's natural height before layout; that
            // height becomes the empty layout's top margin below.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            headerView.measure(w, h);
            headerHeight = headerView.getMeasuredHeight();
        }

        if (adapter != null) {//如果子类有提前设置好适配器，则使用：
            listView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            listView.setAdapter(adapter);
        }
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.setOnEmptyLayoutClickListener(this);
        // Starts with the list visible and pulling enabled, before any load begins.
        setState(EmptyLayout.HIDE_LAYOUT);

        //如果子类没有启用header，用header的高度作为topMargin，使提示信息显示在header下方。
        if (!isHeaderEnabled() && headerView != null) {
            ViewGroup.LayoutParams params = emptyLayout
                    .getLayoutParams();
            // Only RelativeLayout and LinearLayout params are adjusted; any other parent type
            // leaves the margin unchanged.
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = headerHeight;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = headerHeight;
            }
        }
        onListReady();
        // A subclass returning false must call refreshData itself for anything to load.
        if (shouldLoadOnCreate())
            refreshData();
    }

    /**
     * 当空白界面（断网，加载出错，未登录等等）可点击时，点击后的响应事件。
     */
    @Override
    public void onEmptyClick(View v, int errorType) {
        // NO_DATA and any other type fall through the switch, so clicking those states does
        // nothing.
        switch (errorType) {
            case EmptyLayout.LOAD_ERROR:
            case EmptyLayout.NO_NETWORK:
                refreshData();
                break;
            case EmptyLayout.NO_LOGIN:
                // If the user is already logged in, for example after returning from login, the
                // click reloads instead of opening login again.
                if (AppState.userInfo == null)
                    startActivity(new Intent(app, LoginActivity.class));
                else
                    refreshData();
                break;
        }
    }

    protected Mode getRefreshMode() {
        return Mode.BOTH;
    }

    ;

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    protected boolean needLogin() {
        return false;
    }

    ;

    /**
     * 重新加载数据
     */
    public void refreshData() {
        if (isHeaderEnabled() && headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        setState(EmptyLayout.LOADING);
        // Reset before loadData so the request asks for page 0 and the response is treated as a
        // first page.
        currentPage = -1;
        adapter.clearItems();
        loadData();
    }

    /**
     * 加载下一页数据
     */
    private void loadData() {
        // Checked before the network, so a logged-out user sees NO_LOGIN even when offline.
        if (needLogin() && AppState.userInfo == null) {
            setState(EmptyLayout.NO_LOGIN);
            handler.sendEmptyMessage(0);
        } else
            //如果有网，则开启数据访问
            if (NetworkUtil.isNetworkAvailable(app)) {
                // Example: after pages 0 and 1 have loaded, currentPage is 1, so the next pull
                // requests page 2 with pageSize 20.
                requestData(currentPage + 1, pageSize, this);
            } else if (currentPage == -1) {//断网情况下
                //如果是初次加载，显示网络断开
                adapter.clearItems();
                // Offline on a first load replaces the list with the no-network state; offline
                // while paging only shows a toast and keeps the items already loaded.
                setState(EmptyLayout.NO_NETWORK);
                //并根据编码是否启用过滤器
                if (headerHideWhenEmpty && headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
                handler.sendEmptyMessage(0);
            } else {
                ToastUtil.show(app, "没有可用的网络！");
                handler.sendEmptyMessage(0);
            }
    }

    /**
     * 访问进度的回调，不做处理
     */
    @Override
    public final void onProgress(long bytesWritten, long totalSize) {
    }

    /**
     * 当数据访问失败时的回调
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // currentPage is not advanced on failure, so the next pull-up retries the same page.
        listView.onRefreshComplete();
        //如果是第一页数据加载发生错误，显示加载错误提示
        if (currentPage == -1) {
            adapter.clearItems();
            setState(EmptyLayout.LOAD_ERROR);
            //并根据编码是否启用过滤器
            if (isHeaderEnabled() && headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.show(app, "加载数据出错，请稍后重试！");
        }
        onLoadFailed();
    }


    /**
     * 数据访问成功后的回调业务方法，通过json解析后的对象进行解析，处理业务
     */
    public final void handleSuccess(int statusCode, Header[] headers, String responseBody, ResponseData<T> responseData) {
        listView.onRefreshComplete();
        if (currentPage == -1) {
            // Cleared again here so a first page always replaces the adapter's contents, even if
            // items were added after refreshData.
            adapter.clearItems();
        }
        // When parseResponse returns false nothing below runs: currentPage stays and the layout
        // keeps its previous state, such as LOADING after refreshData.
        if (parseResponse(currentPage == -1, responseData)) {
            currentPage++;
            adapter.notifyDataSetChanged();

            if (adapter.getCount() > 0) {
                setState(EmptyLayout.HIDE_LAYOUT);
            } else {//没有数据时
                setState(EmptyLayout.NO_DATA);
            }

            // Example with pageSize 20 and totalCount 45: after page 0 it tests 45 > 20 and after
            // page 1 it tests 45 > 40, both true; after page 2, 45 > 60 is false.
            hasMore = responseData.data.pagination.totalCount > (currentPage + 1) * pageSize;

            //设置过滤器的显示状态，只有在加载数据完毕并且数据不为空时才显示
            if (isHeaderEnabled() && headerView != null && adapter.getCount() > 0) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 如果子类有头部的话，重写此方法返回HeaderView，如果没有，则不用重写此方法
     */
    public View createHeaderView() {
        return null;
    }

    /**
     * 此方法必须重写，子类在此初始化adapter对象
     */
    protected abstract BaseListAdapter<?> createAdapter();

    /**
     * 列表初始化完成后调用，默认是空实现
     */
    protected void onListReady() {
    }

    /**
     * 当数据访问出错时，做的其它操作，比如显示其它提示
     */
    protected void onLoadFailed() {
    }

    /**
     * 解析HTTP返回的数据
     *
     * @param isRefresh    是否为第一页数据
     * @param responseData 解析的JSON对象
     * @return 加载成功返回true，反之false
     */
    protected abstract boolean parseResponse(boolean isRefresh, ResponseData<T> responseData);

    /**
     * 请求数据
     */
    protected abstract void requestData(int paging, int pageSize, JsonCallback<ResponseData<T>> callback);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the rows ahead of the adapter items: one without headerView, two with it. With a
        // header, position 2 becomes item 0, and clicks on the skipped rows are dropped.
        if (headerView == null && position >= 1) {//没有头信息的ListView
            onItemClicked(parent, view, position - 1, id);
        } else if (headerView != null && position >= 2) {
            onItemClicked(parent, view, position - 2, id);
        }
    }

    //点击事件处理回调
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

    }

    //状态4为正常显示列表，此时才允许下拉/上拉刷新
    protected void setState(int which) {
        // Only HIDE_LAYOUT restores getRefreshMode; every other state disables pulling, so a
        // loading or error screen cannot start another load.
        if (which == EmptyLayout.HIDE_LAYOUT) {
            listView.setMode(getRefreshMode());
        } else {
            listView.setMode(Mode.DISABLED);
        }
        emptyLayout.setErrorType(which);
    }

    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    public boolean isHeaderEnabled() {
        return headerHideWhenEmpty;
    }


    //登录变化广播
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lx.lcsp.ACTION_LOGIN_STATUS_CHANGE".equals(action)) {
                // Only a login sets the flag; a logout broadcast leaves it unchanged in this
                // class.
                boolean isLogin = intent.getBooleanExtra("islogin", false);
                if (isLogin) {
                    needRefreshOnResume = true;
                }
            }
        }
    };
}
