/*
 * Replacement for the support-v13 FragmentTabHost, which no registry serves: a TabHost whose tabs
 * show android.app fragments in the container given to setup; the fragment of a tab is created
 * on first selection and detached while another tab shows.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	private OnTabChangeListener onTabChangeListener;
	private TabInfo lastTab;

	static final class TabInfo {
		final String tag;
		final Class<?> clazz;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clazz, Bundle args) {
			this.tag = tag;
			this.clazz = clazz;
			this.args = args;
		}
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		super.setOnTabChangedListener(this);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	public void addTab(TabSpec tabSpec, Class<?> clazz, Bundle args) {
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				View view = new View(context);
				view.setMinimumWidth(0);
				view.setMinimumHeight(0);
				return view;
			}
		});
		TabInfo info = new TabInfo(tabSpec.getTag(), clazz, args);
		tabs.add(info);
		addTab(tabSpec);
		// The first tab's fragment is added at once here, while the support library's
		// FragmentTabHost waits until the host is attached to a window; that class also saves and
		// restores the current tab, which this stub does not.
		if (tabs.size() == 1) {
			switchTo(info.tag);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		switchTo(tabId);
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChanged(tabId);
		}
	}

	private void switchTo(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : tabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		// An unknown tag is ignored silently here, whereas the support library's FragmentTabHost
		// throws IllegalStateException for a tag it does not know.
		if (newTab == null || newTab == lastTab) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (lastTab != null && lastTab.fragment != null) {
			ft.detach(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		lastTab = newTab;
		ft.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}
}
