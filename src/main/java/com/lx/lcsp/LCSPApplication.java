/*
 * Starts image loading at launch and tracks registered activities so exitApp can finish them all
 * at once.
 */
package com.lx.lcsp;

import android.app.Activity;
import android.app.Application;

import com.lx.lcsp.common.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序，记录打开的页面以便退出
 */
public class LCSPApplication extends Application {

	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderUtil.init(this);
	}

	public void registerActivity(Activity activity) {
		activities.add(activity);
	}

	public void unregisterActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有页面，退出程序
	 */
	public void exitApp() {
		// Loops over a copy, since a finishing activity may unregister itself and change the list
		// mid-loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
