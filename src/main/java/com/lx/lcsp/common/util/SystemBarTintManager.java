/*
 * Adds plain views behind a translucent status bar and navigation bar so their colour can be set.
 * The constructor works out which bars are translucent from the theme attributes and the window
 * flags. It drops navigation when SystemBarConfig reports no navigation bar, then adds one tint
 * view per remaining bar to the decor view. Both views start hidden, and setTintVisible and
 * setTintColor act on the status bar view only. Below KitKat nothing is read, so no views are
 * added and both setters do nothing.
 */
package com.lx.lcsp.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintManager {

	static {
		// Reads a system property through reflection on the hidden SystemProperties class; any
		// failure leaves mainKeysProp null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			try {
				Class<?> systemProperties = Class.forName("android.os.SystemProperties");
				Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
				getMethod.setAccessible(true);
				mainKeysProp = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
				mainKeysProp = null;
			}
		}
	}

	private final SystemBarConfig config;
	static String mainKeysProp;
	private boolean tintVisible;
	private View navBarTintView;
	private View statusBarTintView;
	private boolean translucentStatus;
	private boolean translucentNavigation;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			int[] attrs = new int[2];
			attrs[0] = android.R.attr.windowTranslucentStatus;
			attrs[1] = android.R.attr.windowTranslucentNavigation;
			TypedArray a = activity.obtainStyledAttributes(attrs);
			try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}
            WindowManager.LayoutParams winParams = win.getAttributes();
			// Flags set on the window count as well as theme attributes, so either source turns
			// translucency on.
			if ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & winParams.flags) != 0)
                translucentStatus = true;
			if ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION & winParams.flags) != 0)
                translucentNavigation = true;
				
		}
		config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);
		if (!config.hasNavigationBar())
            translucentNavigation = false;
		
		if (translucentStatus) {
            addStatusBarTint(activity, decorViewGroup);
		}
		if (translucentNavigation) {
            addNavBarTint(activity, decorViewGroup);
		}
	}

	public void setTintVisible(boolean visible) {
        tintVisible = visible;
		if (translucentStatus) {
            // statusBarTintView exists whenever translucentStatus is true, since the constructor
            // added it under the same condition.
            statusBarTintView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setTintColor(int color) {
		if (translucentStatus) {
            statusBarTintView.setBackgroundColor(color);
		}
	}

	private void addStatusBarTint(Context context, ViewGroup decorViewGroup) {
        statusBarTintView = new View(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.statusBarHeight());
		lp.gravity = Gravity.TOP;
		// When the navigation bar is not at the bottom, the status tint stops short of it by the
		// bar's width so the two views don't overlap.
		if ((translucentNavigation) && (!config.isNavigationAtBottom())) {
			lp.rightMargin = config.navigationBarWidth();
		}
		statusBarTintView.setLayoutParams(lp);
		statusBarTintView.setBackgroundColor(-1728053248);
		// Starts hidden; it appears only after setTintVisible(true).
		statusBarTintView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarTintView);
	}

	private void addNavBarTint(Context context, ViewGroup decorViewGroup) {
        navBarTintView = new View(context);
        FrameLayout.LayoutParams lp;
		// A bottom bar gets a full-width strip of the bar's height; otherwise the bar gets a
		// full-height strip of its width on the right.
		if (config.isNavigationAtBottom()) {
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.navigationBarHeight());
			lp.gravity = Gravity.BOTTOM;
		} else {
			lp = new FrameLayout.LayoutParams(config.navigationBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.RIGHT;
		}
        navBarTintView.setLayoutParams(lp);
        navBarTintView.setBackgroundColor(-1728053248);
        navBarTintView.setVisibility(View.GONE);
		decorViewGroup.addView(navBarTintView);
	}
}
