/*
 * Base tabbed screen: initViews builds a tab strip in code, creates the fragment adapter over the
 * pager and adds the pages that subclasses return from getPageInfos. initData can open a given tab
 * from the "tabPostion" extra. The strip becomes the action bar's custom view whatever
 * createActionBarInfo returns.
 */
package com.lx.lcsp.common.base;

import android.os.Bundle;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ViewPageInfo;
import com.lx.lcsp.common.view.NoScrollViewPager;
import com.lx.lcsp.common.view.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseViewPagerActivity extends BaseActivity {
	protected NoScrollViewPager viewPager;
	protected PagerSlidingTabStrip tabStrip;
	public BaseViewPageFragmentAdapter pagerAdapter;

	protected abstract ArrayList<ViewPageInfo> getPageInfos();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_base_viewpager);

		// The strip isn't in the layout; it gets full-size params here and reaches the screen
		// through getActionBarInfo.
		tabStrip = new PagerSlidingTabStrip(app);
		tabStrip.setAllowWidthFull(true);
		tabStrip.setSlidingBlockDrawable(getResources().getDrawable(
				R.drawable.image_sliding_block));
		tabStrip.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new BaseViewPageFragmentAdapter(getFragmentManager(),
				tabStrip, viewPager);
		pagerAdapter.addAllTab(getPageInfos());
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		int postion = getIntent().getIntExtra("tabPostion", -1);
		// -1 means the extra is absent; otherwise the pager moves to that tab with animation.
		if (postion != -1) {
			viewPager.setCurrentItem(postion, true);
		}
	}

	@Override
	protected final CustomActionBarInfo getActionBarInfo() {
		CustomActionBarInfo customBarInfo = createActionBarInfo();
		if (customBarInfo == null) {
			customBarInfo = new CustomActionBarInfo(tabStrip);
		} else {
			// A subclass's info keeps its other settings, but its title is cleared and the strip
			// replaces any custom view it set.
			customBarInfo.titleText = null;
			customBarInfo.customView = tabStrip;
		}
		return customBarInfo;
	}

	protected CustomActionBarInfo createActionBarInfo() {
		return null;
	}

	protected Bundle createTabArgs(Object data) {
		Bundle bundle = new Bundle();
		// Data goes under "tabStripTag" by its type; Integer and String are checked before
		// Serializable, which they also implement, and any other type yields an empty bundle.
		if (data instanceof Integer) {
			bundle.putInt("tabStripTag", (Integer) data);
		} else if (data instanceof String) {
			bundle.putString("tabStripTag", (String) data);
		} else if (data instanceof Serializable) {
			bundle.putSerializable("tabStripTag", (Serializable) data);
		}
		return bundle;
	}
}
