package com.lx.lcsp.common.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Sizes and placement of the system bars, read from the framework's resources. The sizes do not
 * depend on the translucency flags the constructor takes.
 */
class SystemBarConfig {

	private final boolean inPortrait;
	private final float smallestWidthDp;
	private final int statusBarHeight;
	private final boolean hasNavigationBar;
	private final int navigationBarHeight;
	private final int navigationBarWidth;

	SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		DisplayMetrics metrics = res.getDisplayMetrics();
		smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
		statusBarHeight = dimension(res, "status_bar_height");
		hasNavigationBar = hasNavBar(activity, res);
		navigationBarHeight = hasNavigationBar
				? dimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		navigationBarWidth = hasNavigationBar ? dimension(res, "navigation_bar_width") : 0;
	}

	/**
	 * The framework's config_showNavigationBar, unless qemu.hw.mainkeys says "1" (hardware keys,
	 * no bar) or "0" (a bar). Without that resource, a device with no menu key has a bar.
	 */
	private static boolean hasNavBar(Activity activity, Resources res) {
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0) {
			return !ViewConfiguration.get(activity).hasPermanentMenuKey();
		}
		if ("1".equals(SystemBarTintManager.mainKeysProp)) {
			return false;
		}
		return "0".equals(SystemBarTintManager.mainKeysProp) || res.getBoolean(id);
	}

	private static int dimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	int statusBarHeight() {
		return statusBarHeight;
	}

	/**
	 * Phones put the bar at the bottom in portrait and at the side in landscape; tablets (smallest
	 * width 600dp or more) always at the bottom.
	 */
	boolean isNavigationAtBottom() {
		return smallestWidthDp >= 600 || inPortrait;
	}

	int navigationBarWidth() {
		return navigationBarWidth;
	}

	int navigationBarHeight() {
		return navigationBarHeight;
	}
}
