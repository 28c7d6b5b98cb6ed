package com.lx.lcsp.home;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** List helpers for the article, reply and collection tests. */
public class ArticlesSupport {

	public static PullToRefreshListView pullList(View root) {
		return (PullToRefreshListView) root.findViewById(R.id.refresh_listview);
	}

	public static ListView list(View root) {
		return pullList(root).getRefreshableView();
	}

	/** Items in the list (headers and footers left out). */
	public static int count(View root) {
		ListView list = list(root);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits until the list has left the loading state (6), then returns its item count. */
	public static int loaded(View root) throws Exception {
		TestSupport.waitUntil(() -> !emptyText(root).equals(root.getContext().getString(R.string.loading)) || root.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
		return count(root);
	}

	/** The empty layout's text when it shows, else "". */
	public static String emptyText(View root) {
		View empty = root.findViewById(R.id.empty_layout);
		return empty.getVisibility() != View.VISIBLE ? "" : ((TextView) ((android.view.ViewGroup) empty).getChildAt(2)).getText().toString();
	}

	/** Item i's row as the adapter binds it. */
	public static View row(View root, int i) {
		ListView list = list(root);
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	public static String rowText(View root, int i, int id) {
		return ((TextView) row(root, i).findViewById(id)).getText().toString();
	}

	/** Taps item i. */
	public static void tap(View root, int i) {
		ListView list = list(root);
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(root, i), position, list.getAdapter().getItemId(position));
	}

	/** Pulls the list from its start (reload) or its end (next page), as a drag released past the threshold does. */
	@SuppressWarnings("unchecked")
	public static void pull(View root, PullToRefreshBase.Mode direction) throws Exception {
		PullToRefreshListView view = pullList(root);
		PullToRefreshBase.Mode mode = view.getMode();
		if (mode != PullToRefreshBase.Mode.BOTH && mode != direction) {
			throw new AssertionError("the list can't be pulled that way: " + mode);
		}
		view.setMode(direction);
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) field.get(view)).onRefresh(view);
		if (view.getMode() == direction) {
			view.setMode(mode);
		}
	}

	/** The fragment of type cls that the activity or one of its fragments holds with the given view built. */
	public static <F extends Fragment> F fragment(Activity activity, Class<F> cls, String argKey, int arg) throws Exception {
		Fragment[] found = new Fragment[1];
		TestSupport.waitUntil(() -> {
			List<Fragment> all = new ArrayList<Fragment>(activity.getFragmentManager().getFragments());
			for (Fragment host : activity.getFragmentManager().getFragments()) {
				all.addAll(host.getChildFragmentManager().getFragments());
			}
			for (Fragment f : all) {
				if (cls.isInstance(f) && f.getArguments() != null && f.getArguments().getInt(argKey) == arg && f.getView() != null) {
					found[0] = f;
				}
			}
			return found[0] != null;
		});
		return cls.cast(found[0]);
	}
}
