/*
 * Builds the favorites screen: a custom action bar titled 收藏 above a tab strip and a pager with
 * four tabs. Every tab shows the same detail fragment class and differs only by the integer
 * "category" argument, 1 to 4, that it receives in its Bundle. initViews sets up the action bar,
 * then creates the pager adapter from the child fragment manager, the strip and the pager, and
 * finally adds the tabs from buildTabs.
 */
package com.lx.lcsp.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseFragment;
import com.lx.lcsp.common.base.BaseViewPageFragmentAdapter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ViewPageInfo;
import com.lx.lcsp.common.view.CustomActionBar;
import com.lx.lcsp.common.view.NoScrollViewPager;
import com.lx.lcsp.common.view.PagerSlidingTabStrip;
import com.lx.lcsp.favorite.fragment.FavoriteDetailFragment;

import java.util.ArrayList;

/**
 * [收藏]界面
 */
public class FavoriteFargment extends BaseFragment {
    protected NoScrollViewPager viewPager;
    protected PagerSlidingTabStrip tabStrip;
    protected BaseViewPageFragmentAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void initViews(View root) {
        CustomActionBar actionBar = new CustomActionBar(root, null);
        CustomActionBarInfo info = new CustomActionBarInfo("收藏");
        info.isLeftImageShow = false;
        actionBar.setInfo(info);
        // On API 19 and above the action bar gets a top margin equal to the status bar height so
        // it sits below the status bar; the cast assumes the bar's parent is a LinearLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) actionBar.getView().getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
        }
        viewPager = (NoScrollViewPager) root.findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.pager_sliding);
        // The adapter is bound to both the strip and the pager before any tab is added, so
        // addAllTab can fill both.
        pagerAdapter = new BaseViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager);
        pagerAdapter.addAllTab(buildTabs());
    }

    private ArrayList<ViewPageInfo> buildTabs() {
        ArrayList<ViewPageInfo> tabs = new ArrayList<ViewPageInfo>();
        // Tab order sets the category: news is 1, viewpoint 2, event 3 and materials 4.
        tabs.add(new ViewPageInfo("news", "资讯", buildTabArgs(1), FavoriteDetailFragment.class));
        tabs.add(new ViewPageInfo("viewpoint", "人文", buildTabArgs(2), FavoriteDetailFragment.class));
        tabs.add(new ViewPageInfo("event", "活动", buildTabArgs(3), FavoriteDetailFragment.class));
        tabs.add(new ViewPageInfo("materials", "资料", buildTabArgs(4), FavoriteDetailFragment.class));
        return tabs;
    }

    /**
     * A fresh Bundle is made per tab so no two fragments share one argument object.
     */
    private Bundle buildTabArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("category", type);
        return bundle;
    }
}
