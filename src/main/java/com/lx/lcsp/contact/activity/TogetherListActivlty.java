/*
 * Hosts a two-tab pager of posts, a circle feed and the user's own posts, for friends or for a
 * single group depending on an optional GroupInfo extra. The plus action opens the publish screen
 * or login, and a successful publish tells the registered listeners to refresh. Without a group,
 * it also listens for a message broadcast between onStart and onStop, and in onResume it shows or
 * hides a badge on the second tab from a saved preference.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.CircleType;
import com.lx.lcsp.common.base.BaseViewPagerActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ViewPageInfo;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.contact.entity.GroupInfo;
import com.lx.lcsp.contact.fragment.TogetherListFragment;
import com.lx.lcsp.main.activity.LoginActivity;

import java.util.ArrayList;

public class TogetherListActivlty extends BaseViewPagerActivity {
	
	/**
	 * Listeners are added through addRefreshListener, are not removed here, and are called after a
	 * successful publish.
	 */
	private ArrayList<TogetherActionListener> refreshListeners = new ArrayList<TogetherActionListener>();
	private IntentFilter broadcastFilter = new IntentFilter("com.lx.lcsp.ACTION_TOGRTHER_MSG_NOTIFICATION");
	private BroadcastReceiver msgReceiver = new TogetherRefreshReceiver(this);
	
	private GroupInfo group;
	
	@Override
	protected ArrayList<ViewPageInfo> getPageInfos() {
		
		// group is assigned here and read later by onSelected, onResume, onStart and onStop; null
		// selects the friends version of each tab.
		group = (GroupInfo) getIntent().getSerializableExtra("INTENT_GROUP_INFO");

		ArrayList<ViewPageInfo> list = new ArrayList<ViewPageInfo>();
		String circleTitle = "朋友圈";
		Bundle circleArgs;
		Bundle publishArgs;
		if(group == null) {
			circleArgs = createTabArgs(CircleType.FRIENDS_CIRCLE);
			publishArgs = createTabArgs(CircleType.FRIENDS_MY_PUBLISH);
		} else {
			circleTitle = group.name;
			circleArgs = createTabArgs(CircleType.GROUP_CIRCLE);
			// Both tabs get the group id, so each fragment is limited to that group.
			circleArgs.putString("groupId", group.id);
			publishArgs = createTabArgs(CircleType.GROUP_MY_PUBLISH);
			publishArgs.putString("groupId", group.id);
		}
		
		list.add(new ViewPageInfo("", circleTitle, circleArgs, TogetherListFragment.class));
		list.add(new ViewPageInfo("", "我的发布", publishArgs, TogetherListFragment.class));
		
		return list;
	}
	
	@Override
	protected CustomActionBarInfo createActionBarInfo() {
		
		return new CustomActionBarInfo("", R.drawable.icon_plus_white);
	}
	
	@Override
	public void onSelected(int id) {
		
		Intent intent = new Intent();
		// Id 3 opens publishing, and every other id goes to the base handling.
		if(id == 3) {
			
			if(AppState.userInfo == null) {
				intent.setClass(app, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(app, TogetherPublishActivity.class);
				// A null extra means the post goes to the friends circle instead of a group.
				intent.putExtra("INTENT_GROUP_ID", group == null? null : group.id);
				startActivityForResult(intent, 0);
			}
			
		} else {
			super.onSelected(id);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 with RESULT_OK refreshes the listeners, and the returned data is not
		// read.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			notifyRefresh();
		}
	}
	
	private void notifyRefresh() {
		
		for(TogetherActionListener listener : refreshListeners) {
			listener.onAction();
		}
	}
	
	public void addRefreshListener(TogetherActionListener listener) {
		refreshListeners.add(listener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(group == null) {
			final String TAG_SPLIT = ",";
			String tagStrings = UserPrefsHelper.getString(app, "hasTogetherMsgTag");
			// For example, "a,b" splits into two tags and shows the badge on tab index 1, while an
			// empty or missing preference hides it.
			String[] tagSet = TextUtils.isEmpty(tagStrings) ? null : tagStrings.split(TAG_SPLIT);
			if (tagSet != null && tagSet.length != 0) {
				pagerAdapter.showMsgTag(1);
			} else {
				pagerAdapter.hideMsgTag(1);
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(group == null) {
			// Registering here pairs with unregistering in onStop under the same group == null
			// test, so group must not change between the two calls.
			registerReceiver(msgReceiver, broadcastFilter);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(group == null) {
			unregisterReceiver(msgReceiver);
		}
	}

}
