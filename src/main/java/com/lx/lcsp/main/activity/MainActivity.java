/*
 * Main screen built on a FragmentTabHost with one tab per MainTab value, each using an inflated
 * icon-and-title indicator. The FRIEND tab's indicator supplies msgTagView, a badge whose
 * visibility onResume sets from the "hasFriendMsgTag" user preference. A receiver for the
 * friend-message action is given this activity; it is registered in initViews and unregistered in
 * onDestroy. The back key goes to DoubleBackExitHelper, and onTabChanged keeps each indicator's
 * selected state in step with the current tab.
 */
package com.lx.lcsp.main.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v13.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.common.util.DoubleBackExitHelper;
import com.lx.lcsp.main.entity.MainTab;

/**
 * 主页
 * 
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

	private FragmentTabHost tabHost;
	private DoubleBackExitHelper backKeyHandler;
	/**
	 * Assigned only while building the FRIEND tab, and onResume dereferences it without a null
	 * check.
	 */
	ImageView msgTagView;

	private BroadcastReceiver friendMsgReceiver = new MainReceiver(this);

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		tabHost = (FragmentTabHost) findViewById(R.id.main_tabhost);
		// setup must come before any addTab; tab fragments are placed in the main_content
		// container.
		tabHost.setup(this, getFragmentManager(), R.id.main_content);
		tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		initTabs();
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);
		registerReceiver(friendMsgReceiver, new IntentFilter("com.lx.lcsp.ACTION_FRIEND_MSG_NOTIFICATION"));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		backKeyHandler = new DoubleBackExitHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserPrefsHelper.getBoolean(app, "hasFriendMsgTag")) {
			msgTagView.setVisibility(View.VISIBLE);
		} else {
			msgTagView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(friendMsgReceiver);
	}

	private void initTabs() {
		MainTab[] tabsArray = MainTab.values();
		for (int i = 0; i < tabsArray.length; i++) {
			MainTab mainTab = tabsArray[i];
			// The tab tag is the tab's name string, so names must differ between MainTab values
			// for the host to tell the tabs apart.
			TabHost.TabSpec tab = tabHost.newTabSpec(getString(mainTab.getResName()));

			View indicator = View.inflate(this, R.layout.item_tab_main, null);
			ImageView tabIcon = (ImageView) indicator.findViewById(R.id.tab_icon);
			tabIcon.setImageResource(mainTab.getResIcon());
			TextView tabTitle = (TextView) indicator.findViewById(R.id.tab_title);
			tabTitle.setText(getString(mainTab.getResName()));
			tab.setIndicator(indicator);
			tab.setContent(new TabViewFactory(this));

			tabHost.addTab(tab, mainTab.getClazz(), null);

			if (MainTab.FRIEND.equals(mainTab)) {
				msgTagView = (ImageView) indicator.findViewById(R.id.tab_msg_tag);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back presses go only to the helper, and its return value decides whether the key is
			// consumed.
			return backKeyHandler.handleKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Marks only the current index as selected: with three tabs and tab 1 current, views 0 and
		// 2 get false and view 1 gets true.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			if (i == tabHost.getCurrentTab()) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}
}
