/*
 * Pager adapter that keeps three lists aligned by index: pageInfos, tagViews (the message-tag icon
 * of each tab view) and the tabs in the strip. The constructor attaches itself to the pager and
 * links the strip to it, and each add or remove changes all three together before notifying the
 * pager. getItem builds a fresh fragment from the page's class and bundle, and getItemPosition
 * returning POSITION_NONE makes the pager treat every existing page as changed on each notify.
 */
package com.lx.lcsp.common.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.entity.ViewPageInfo;
import com.lx.lcsp.common.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class BaseViewPageFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<ImageView> tagViews = new ArrayList<ImageView>();
	private ArrayList<ViewPageInfo> pageInfos = new ArrayList<ViewPageInfo>();
	private Context context;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;

	public BaseViewPageFragmentAdapter(FragmentManager fm,
			PagerSlidingTabStrip tabstrip, ViewPager vp) {
		super(fm);
		viewPager = vp;
		tabStrip = tabstrip;
		viewPager.setAdapter(this);
		context = vp.getContext();
		tabStrip.setViewPager(viewPager);
	}

	public void addTab(ViewPageInfo info) {
		addTabView(info);
	}

	public void addTab(String tabTitle, String strTag, Bundle args,
			Class<?> clazz) {
		addTabView(new ViewPageInfo(tabTitle, strTag, args, clazz));
	}

	public void addAllTab(ArrayList<ViewPageInfo> infos) {
		for (ViewPageInfo info : infos) {
			addTabView(info);
		}
	}

	private void addTabView(ViewPageInfo info) {
		// A null info is skipped silently.
		if (info != null) {
			View newView = LayoutInflater.from(context).inflate(
					R.layout.item_tab_viewpage, null, false);
			((TextView) newView.findViewById(R.id.tab_title)).setText(info.title);
			// The tag icon, the strip's tab and the page info are added in the same call, so index
			// i in each refers to the same page.
			tagViews.add((ImageView) newView.findViewById(R.id.tab_msg_tag));
			tabStrip.addTab(newView);
			pageInfos.add(info);
			notifyDataSetChanged();
		}
	}

	public void remove() {
		remove(0);
	}

	/**
	 * Out-of-range positions are clamped, e.g. with 3 pages, -2 removes page 0 and 7 removes page
	 * 2; with no pages nothing happens.
	 */
	public void remove(int position) {
		if (!pageInfos.isEmpty()) {
			if (position < 0)
				position = 0;
			if (position >= pageInfos.size())
				position = pageInfos.size() - 1;
			pageInfos.remove(position);
			tagViews.remove(position);
			tabStrip.removeTab(position, 1);
			notifyDataSetChanged();
		}
	}

	public void removeAll() {
		if (!pageInfos.isEmpty()) {
			tabStrip.removeAllTab();
			pageInfos.clear();
			tagViews.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return pageInfos.size();
	}

	@Override
	public int getItemPosition(Object item) {
		// POSITION_NONE makes the pager rebuild its pages on notify, since removing a page shifts
		// the positions of those after it.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		ViewPageInfo info = pageInfos.get(position);
		// Fragment.instantiate creates the class by name and sets info.bundle as its arguments;
		// that class needs a public no-argument constructor.
		return Fragment.instantiate(context, info.clazz.getName(), info.bundle);
	}

	/**
	 * A page's fragment is tagged by its title, not its position, so a page that moves after a
	 * remove, or a new page at a freed position, doesn't reuse another page's fragment.
	 */
	@Override
	public long getItemId(int position) {
		return pageInfos.get(position).title.hashCode();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageInfos.get(position).title;
	}
	
	/**
	 * 显示标签
	 * @param position 要显示标签的ViewPager位置
	 */
	public void showMsgTag(int position) {
		// Positions outside the page list are ignored.
		if (position >= 0 && position < pageInfos.size()){
			tagViews.get(position).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏标签
	 * @param position 要隐藏标签的ViewPager位置
	 */
	public void hideMsgTag(int position) {
		if (position >= 0 && position < pageInfos.size()){
			tagViews.get(position).setVisibility(View.GONE);
		}
	}
}
