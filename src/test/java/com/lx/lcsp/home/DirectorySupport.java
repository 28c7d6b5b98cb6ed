package com.lx.lcsp.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.entity.Dic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** List helpers for the directory and help-request tests. */
public class DirectorySupport {

	public static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.refresh_listview)).getRefreshableView();
	}

	/** Item i's row as the list's adapter binds it. */
	public static View row(View root, int i) {
		ListView list = list(root);
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of view id in every row. */
	public static List<String> texts(View root, int id) {
		ListView list = list(root);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			texts.add(text(row(root, i), id));
		}
		return texts;
	}

	/** Waits until the rows show exactly these texts in view id. */
	public static void waitRows(View root, int id, String... expected) throws Exception {
		try {
			TestSupport.waitUntil(() -> texts(root, id).equals(Arrays.asList(expected)));
		} catch (AssertionError e) {
			assertEquals(Arrays.asList(expected), texts(root, id));
		}
	}

	/** The empty layout's text, "" while it is hidden. */
	public static String emptyText(View root) {
		ViewGroup empty = (ViewGroup) root.findViewById(R.id.empty_layout);
		return empty.getVisibility() != View.VISIBLE ? "" : ((TextView) empty.getChildAt(2)).getText().toString();
	}

	/** Taps item i. */
	public static void tap(View root, int i) {
		ListView list = list(root);
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(root, i), position, list.getAdapter().getItemId(position));
	}

	/** Long-presses item i. */
	public static boolean longPress(View root, int i) {
		ListView list = list(root);
		int position = i + list.getHeaderViewsCount();
		return list.getOnItemLongClickListener().onItemLongClick(list, row(root, i), position, list.getAdapter().getItemId(position));
	}

	/** Waits for a dictionary entry in the list listId, then taps it. */
	public static void pick(View root, int listId, String name) throws Exception {
		ListView list = (ListView) root.findViewById(listId);
		int[] at = {-1};
		TestSupport.waitUntil(() -> {
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (name.equals(((Dic) adapter.getItem(i)).dicName)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		list.performItemClick(null, at[0], at[0]);
	}

	/** The activity's fragment that shows now. */
	public static Fragment shown(Activity activity) {
		ShadowLooper.idleMainLooper();
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (fragment.isVisible() && fragment.getUserVisibleHint()) {
				return fragment;
			}
		}
		throw new AssertionError("no fragment shows");
	}
}
