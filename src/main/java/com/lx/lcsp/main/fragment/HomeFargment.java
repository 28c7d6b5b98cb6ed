/*
 * Builds the home screen: an auto-scrolling banner pager with a circle indicator, then one
 * navigation row for each HomeNavInfo value. The banner height is derived from the screen width
 * and a fixed aspect ratio. Each row is a HomeNavHolder, which reads the resources field of this
 * fragment while it binds, so that field must be set before any row is built. onPause stops
 * auto-scroll and saves the current page; onResume restarts it and restores that page.
 */
package com.lx.lcsp.main.fragment;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseFragment;
import com.lx.lcsp.common.base.BaseScrollViewPagerAdapter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.view.autoscroll.AutoScrollViewPager;
import com.lx.lcsp.common.view.autoscroll.CirclePageIndicator;
import com.lx.lcsp.main.entity.HomeNavInfo;

/**
 * [首页]界面
 */
public class HomeFargment extends BaseFragment implements View.OnClickListener {
    private CirclePageIndicator indicator;
    private AutoScrollViewPager bannerPager;
    private BaseScrollViewPagerAdapter bannerAdapter;
    /**
     * Set in buildNavItems before any holder is created and read by HomeNavHolder.bind.
     */
    Resources resources;

    private LinearLayout navGroup;

    private LinearLayout.LayoutParams navLayoutParams;
    /**
     * banner的宽高比
     */
    private double aspectRatio = 2.6815642458100557;

    /**
     * Holds the banner page across pause and resume; 0 until the first pause.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View root) {

        bannerPager = (AutoScrollViewPager) root.findViewById(R.id.scroll_viewpager);
        int screenW = DisplayUtil.getScreenWidth(activity);
        // The height is the width divided by the ratio and truncated, e.g. a 1080px screen gives
        // 1080 / 2.6815… ≈ 402.75, so 402px.
        int bannerH = (int) ((1.0 * screenW) / aspectRatio);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, bannerH);
        bannerPager.setLayoutParams(params);
        bannerAdapter = new BaseScrollViewPagerAdapter(activity,
                0, R.drawable.shy_lb_moren);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setScrollFactgor(5.0);
        indicator = (CirclePageIndicator) root.findViewById(R.id.scroll_indicator);
        indicator.setViewPager(bannerPager);
        navGroup = (LinearLayout) root.findViewById(R.id.home_nav_group);

        // 初始化首页导航菜单
        buildNavItems(navGroup);
    }

    private void buildNavItems(ViewGroup parentView) {
        HomeNavInfo[] navInfos = HomeNavInfo.values();
        resources = getActivity().getResources();
        navLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        navLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.detail_top_margin);
        // Rows follow the enum's declaration order.
        for (int i = 0; i < navInfos.length; i++) {
            View navView = inflateView(R.layout.item_home_navigation);
            HomeNavHolder navHolder = new HomeNavHolder(this, navView);
            navHolder.bind(navInfos[i]);
            // The first row is added with no margin; each later row shares one params object whose
            // top margin is detail_top_margin, which spaces the rows apart.
            if (i == 0) {
                parentView.addView(navView);
            } else {
                parentView.addView(navView, navLayoutParams);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
        bannerPager.setCurrentItem(currentPage);
    }

    /**
     * Saving the page here lets onResume put the pager back on the same page after auto-scroll
     * restarts.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerPager.stopAutoScroll();
        currentPage = bannerPager.getCurrentItem();
    }
}
