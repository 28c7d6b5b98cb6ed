package com.lx.lcsp.contact;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.base.BaseListAdapter;

import java.lang.reflect.Field;

import stubserver.Store;

/** Users, follows and list rows for the friends, groups and together tests. */
public class SocialSupport {

	/** Logs in as a seeded user (u1..u9), giving it a password first. */
	public static Store.User loginAs(String id) throws Exception {
		Store.User user = TestSupport.server().store.user(id);
		user.password = "pass" + id;
		TestSupport.login(user.mobile, user.password);
		return user;
	}

	public static Store.User newUser(String mobile, String nickName) throws Exception {
		Store.User user = TestSupport.server().store.addUser(mobile, "secret1");
		user.profile.put("nickName", nickName);
		return user;
	}

	public static void follow(String from, String to) throws Exception {
		Store store = TestSupport.server().store;
		synchronized (store) {
			Store.Follow follow = new Store.Follow();
			follow.id = store.newId();
			follow.from = from;
			follow.to = to;
			follow.time = System.currentTimeMillis();
			store.follows.add(follow);
		}
	}

	public static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.refresh_listview)).getRefreshableView();
	}

	public static BaseListAdapter<?> adapter(BasePullToRefreshActivity<?> activity) {
		return activity.adapter;
	}

	/** Waits until the list shows rows (or its empty layout settles), then returns the row count. */
	public static int loaded(View root) throws Exception {
		ViewGroup empty = (ViewGroup) root.findViewById(R.id.empty_layout);
		TestSupport.waitUntil(() -> empty.getVisibility() == View.GONE || !emptyText(root).equals(root.getContext().getString(R.string.loading)));
		return list(root).getAdapter().getCount() - list(root).getHeaderViewsCount() - list(root).getFooterViewsCount();
	}

	public static String emptyText(View root) {
		ViewGroup empty = (ViewGroup) root.findViewById(R.id.empty_layout);
		return ((TextView) empty.getChildAt(2)).getText().toString();
	}

	/** The row view of item i, bound by the list's adapter. */
	public static View row(View root, int i) {
		ListView list = list(root);
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	public static String rowText(View root, int i, int id) {
		return ((TextView) row(root, i).findViewById(id)).getText().toString();
	}

	/** Taps item i as the user would. */
	public static void tap(View root, int i) {
		ListView list = list(root);
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(root, i), position, list.getAdapter().getItemId(position));
	}

	/** Pulls the list down (refresh) or up (next page) as a finger would, if the list allows it now. */
	@SuppressWarnings("unchecked")
	public static void pull(View root, boolean up) throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) root.findViewById(R.id.refresh_listview);
		Mode mode = up ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		assertTrue(up ? view.getMode().permitsPullFromEnd() : view.getMode().permitsPullFromStart());
		Field current = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		current.setAccessible(true);
		current.set(view, mode);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((OnRefreshListener<ListView>) listener.get(view)).onRefresh(view);
	}

	/** Taps the action bar's right text (2) or right image (3), or back (0). */
	public static void actionBar(View root, int position) {
		int id = position == 2 ? R.id.view_actionbar_right_text : position == 3 ? R.id.view_actionbar_right_image : R.id.view_actionbar_left;
		root.findViewById(id).performClick();
	}
}
