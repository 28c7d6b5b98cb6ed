/*
 * Fragment version of the paged pull-to-refresh list. initViews wires the PullToRefreshListView,
 * the header and the EmptyLayout from the cached root view, and initData starts the first load;
 * both run only on the first onCreateView. refreshData resets paging, loadData requests page
 * currentPage + 1 through requestData, and handleSuccess or onFailure end the refresh and update
 * the EmptyLayout state. When needLogin is true, a receiver registered on the host activity flags
 * a reload for the next onResume after a login or logout.
 */
package com.lx.lcsp.common.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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

public abstract class BasePullToRefreshFragment<T extends BaseListData> extends BaseFragment implements AdapterView.OnItemClickListener, JsonCallback, EmptyLayoutListener {
    public BaseListAdapter<?> adapter;
    protected PullToRefreshListView listView;
    protected View headerView;
    protected EmptyLayout emptyLayout;
    protected int pageSize = 20;//每页20条
    /**
     * -1 marks that no page has loaded; handleSuccess moves it to 0 on the first accepted page.
     */
    protected int currentPage = -1;
    protected int headerHeight = 0;
    protected boolean hasMore = true;
    /**
     * Returned by isHeaderEnabled; when false, the header stays visible and the empty layout gets
     * the header's height as its top margin.
     */
    protected boolean headerHideWhenEmpty = true;    //当内容为空时，隐藏HeaderView

    //是否在onResume时刷新页面,用于onResume中未登录状态切到已登录时刷新界面
    protected boolean needRefreshOnResume = false;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object responseData) {
        // Unchecked cast of the Object delivered by the raw callback.
        handleSuccess(statusCode, headers, responseBody, (ResponseData) responseData);
    }

    @Override
    protected int getLayoutId() {
        // Default layout, which must contain refresh_listview and empty_layout; a subclass that
        // overrides it needs both ids.
        return R.layout.fragment_base_refresh;
    }

    @Override
    protected void initViews(View rootView) {

        listView = (PullToRefreshListView) rootView.findViewById(R.id.refresh_listview);
        listView.setOnItemClickListener(this);
        listView.setMode(getRefreshMode());
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top restarts at page 0, and a pull from the bottom appends the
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
            // UNSPECIFIED specs measure the header at its natural height before it has been laid
            // out.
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
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setOnEmptyLayoutClickListener(this);
        // The initial state shows the list with pulling enabled.
        setState(EmptyLayout.HIDE_LAYOUT);

        //如果子类没有启用header，用header的高度作为topMargin，使提示信息显示在header下方。
        if (!isHeaderEnabled() && headerView != null) {
            ViewGroup.LayoutParams params = emptyLayout
                    .getLayoutParams();
            // Any other LayoutParams type keeps its existing margin.
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = headerHeight;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = headerHeight;
            }
        }
    }

    /**
     * 当空白界面（断网，数据为空，未登录等等）可点击时，点击后的响应事件。
     */
    @Override
    public void onEmptyClick(View v, int errorType) {
        switch (errorType) {
            case EmptyLayout.LOAD_ERROR:
            case EmptyLayout.NO_NETWORK:
            // Unlike the activity version, NO_DATA is also retried when clicked.
            case EmptyLayout.NO_DATA:
                refreshData();
                break;
            case EmptyLayout.NO_LOGIN:
                // Opens login when no user is stored; if the user has logged in meanwhile, the
                // click reloads instead.
                if (AppState.userInfo == null)
                    startActivity(new Intent(activity, LoginActivity.class));
                else
                    refreshData();
                break;
        }
    }

    protected Mode getRefreshMode() {
        return Mode.BOTH;
    }

    ;

    public boolean shouldLoadOnCreate() {
        return true;
    }

    ;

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
        // Makes the following loadData request page 0 and makes handleSuccess treat the reply as a
        // first page.
        currentPage = -1;
        adapter.clearItems();
        loadData();
    }

    /**
     * 加载下一页数据
     */
    private void loadData() {
        // The login check comes before the network check, so a logged-out user sees NO_LOGIN even
        // offline.
        if (needLogin() && AppState.userInfo == null) {
            setState(EmptyLayout.NO_LOGIN);
            handler.sendEmptyMessage(0);
        } else
            //如果有网，则开启数据访问
            if (NetworkUtil.isNetworkAvailable(activity)) {
                // Example: with currentPage 0, the request is for page 1 with pageSize 20.
                requestData(currentPage + 1, pageSize, this);
            } else if (currentPage == -1) {//断网情况下
                //如果是初次加载，显示网络断开
                adapter.clearItems();
                // Offline on a first load shows the no-network state; offline while paging only
                // toasts and keeps the loaded items.
                setState(EmptyLayout.NO_NETWORK);
                //并根据编码是否启用过滤器
                if (headerHideWhenEmpty && headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
                handler.sendEmptyMessage(0);
            } else {
                ToastUtil.show(activity, "没有可用的网络！");
                handler.sendEmptyMessage(0);
            }
    }

    @Override
    protected void initData(View rootView) {
        // Runs once, on the first inflation, because BaseFragment caches the root view; a subclass
        // returning false must call refreshData itself.
        if (shouldLoadOnCreate())
            refreshData();

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            listView.onRefreshComplete();
        }

        ;
    };

    /**
     * 访问进度的回调，不做处理
     */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
    }

    /**
     * 当数据访问失败时的回调
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // currentPage is left as is, so a later pull-up asks for the same page again.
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
            ToastUtil.show(activity, "加载数据出错，请稍后重试！");
        }
        onLoadFailed();
    }


    /**
     * 数据访问成功后的回调业务方法，通过json解析后的对象进行解析，处理业务
     */
    public void handleSuccess(int statusCode, Header[] headers, String responseBody, ResponseData<T> responseData) {
        listView.onRefreshComplete();
        if (currentPage == -1) {
            // Clearing here as well ensures a first page replaces whatever the adapter holds.
            adapter.clearItems();
        }
        // A false result skips everything below, leaving currentPage and the current layout state,
        // for example LOADING, unchanged.
        if (parseResponse(currentPage == -1, responseData)) {//如果数据解析成功并加载完毕数据时执行
            currentPage++;
            adapter.notifyDataSetChanged();//刷新一下数据

            if (adapter.getCount() > 0) {//有数据时
                setState(EmptyLayout.HIDE_LAYOUT);
            } else {//没有数据时
                setState(EmptyLayout.NO_DATA);
            }
            //更新下一页标识
            hasMore = responseData.data.pagination.totalCount > (currentPage + 1) * pageSize;

            //设置过滤器的显示状态，只有在加载数据完毕并且数据不为空时才显示
            if (isHeaderEnabled() && headerView != null && adapter.getCount() > 0) {
                // The header reappears only when the accepted response leaves at least one item.
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 如果子类有头部的话，重写此方法返回HeaderView，如果没有，则不用重写此方法
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * 此方法必须重写，子类在此初始化adapter对象
     */
    protected abstract BaseListAdapter<?> createAdapter();

    /**
     * 当数据访问出错时调用，默认是空实现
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
        // One leading row is skipped without headerView and two with it, so with a header position
        // 3 maps to item 1; taps on the skipped rows are ignored.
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
        // Every state except HIDE_LAYOUT disables pulling, so only a normally shown list can be
        // refreshed or paged.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment has no registerReceiver of its own, so the receiver goes on the host activity
        // and is removed from it in onDestroy; needLogin must return the same value at both
        // points.
        if (needLogin()) {
            IntentFilter filter = new IntentFilter("com.lx.lcsp.ACTION_LOGIN_STATUS_CHANGE");
            activity.registerReceiver(loginReceiver, filter);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-shot reload: the flag is cleared after showing NO_LOGIN or calling refreshData.
        if (needLogin() && needRefreshOnResume) {
            if (AppState.userInfo == null) {
                setState(EmptyLayout.NO_LOGIN);
                adapter.clearItems();
            } else
                refreshData();
            needRefreshOnResume = false;
        }
    }

    @Override
    public void onDestroy() {
        if (needLogin())
            activity.unregisterReceiver(loginReceiver);
        super.onDestroy();
    }


    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lx.lcsp.ACTION_LOGIN_STATUS_CHANGE".equals(action)) {
                boolean isLogin = intent.getBooleanExtra("islogin", false);
                // Flags a reload after a login, or whenever the broadcast arrives while no user is
                // stored, which covers logout.
                if (isLogin || AppState.userInfo == null) {//如果刚刚登录或退出登录，刷新列表视图
                    needRefreshOnResume = true;
                }
            }
        }
    };

}
