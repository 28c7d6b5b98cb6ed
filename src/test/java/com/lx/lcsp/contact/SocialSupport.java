package com.lx.lcsp.contact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.lang.reflect.Field;

import stubserver.Store;

/** Users, follows, groups and list rows for the friends, groups and together tests. */
public class SocialSupport {

	/** Logs in as a seeded user (u1..u9), giving it a password first. */
	public static Store.User loginAs(String id) throws Exception {
		Store.User user = TestSupport.server().store.user(id);
		user.password = "pass" + id;
		TestSupport.login(user.mobile, user.password);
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

	/** A self-built group of the owner and the other members. */
	public static Store.Group group(String name, String owner, String... others) throws Exception {
		Store store = TestSupport.server().store;
		synchronized (store) {
			Store.Group group = new Store.Group();
			group.id = "g-" + store.newId();
			group.name = name;
			group.category = 1;
			group.ownerId = owner;
			group.maxNumber = 100;
			group.members.add(owner);
			group.members.addAll(java.util.Arrays.asList(others));
			store.groups.add(group);
			return group;
		}
	}

	public static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.refresh_listview)).getRefreshableView();
	}

	/** Waits until the list has loaded (rows shown or the empty layout settled), then counts its rows. */
	public static int loaded(View root) throws Exception {
		ViewGroup empty = (ViewGroup) root.findViewById(R.id.empty_layout);
		TestSupport.waitUntil(() -> empty.getVisibility() == View.GONE || !emptyText(root).equals(root.getContext().getString(R.string.loading)));
		return rows(root);
	}

	public static int rows(View root) {
		return list(root).getAdapter().getCount() - list(root).getHeaderViewsCount() - list(root).getFooterViewsCount();
	}

	public static String emptyText(View root) {
		return ((TextView) ((ViewGroup) root.findViewById(R.id.empty_layout)).getChildAt(2)).getText().toString();
	}

	/** The row view of item i, bound by the list's adapter. */
	public static View row(View root, int i) {
		ListView list = list(root);
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The row of item i as the list shows it on screen (its pagers filled), once laid out. */
	public static View shownRow(View root, int i) throws Exception {
		ListView list = list(root);
		int child = i + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		TestSupport.waitUntil(() -> list.getChildAt(child) != null);
		return list.getChildAt(child);
	}

	public static String rowText(View root, int i, int id) {
		return text(row(root, i), id);
	}

	/** Taps item i as the user would. */
	public static void tap(View root, int i) {
		ListView list = list(root);
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(root, i), position, position);
	}

	/** Pulls the list down (refresh) or up (next page) as a finger would, if the list allows it now. */
	@SuppressWarnings("unchecked")
	public static void pull(View root, boolean up) throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) root.findViewById(R.id.refresh_listview);
		assertTrue(up ? view.getMode().showFooterLoadingLayout() : view.getMode().showHeaderLoadingLayout());
		Field current = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		current.setAccessible(true);
		current.set(view, up ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((OnRefreshListener<ListView>) listener.get(view)).onRefresh(view);
	}

	/** Taps the action bar's right text (2), right image (3) or back (0). */
	public static void actionBar(Activity activity, int position) {
		int id = position == 2 ? R.id.view_actionbar_right_text : position == 3 ? R.id.view_actionbar_right_image : R.id.view_actionbar_left;
		activity.findViewById(id).performClick();
	}
}
