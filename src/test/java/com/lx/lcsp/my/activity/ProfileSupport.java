package com.lx.lcsp.my.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** Moves between the profile screens as the user does: open what a tap started, answer back. */
class ProfileSupport {

	/** Logs in as the seeded lawyer 张明远 (u1, law office lo1). */
	static void loginLawyer() throws Exception {
		TestSupport.server().store.user("u1").password = "secret1";
		TestSupport.login("13800000001", "secret1");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that parent just started for a result. */
	static <T extends Activity> T child(Activity parent, Class<T> type) {
		Intent next = shadowOf(parent).getNextStartedActivity();
		if (!next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + next.getComponent().getClassName());
		}
		return open(type, next);
	}

	/** Hands child's result back to parent, under the request code parent started it with. */
	static void back(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The action bar's right-hand text (提交). */
	static void submit(Activity activity) {
		tap(activity, R.id.view_actionbar_right_text);
	}

	/** Types into the one-line editor (PersonDataText, Suggest). */
	static void type(Activity activity, String text) {
		((TextView) activity.findViewById(R.id.edittext_my_persondata_name)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The row now on screen at an adapter position (list positions count headers). */
	static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void tapItem(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	/** Pulls the list up past its end, as the user does to load the next page. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pullUp(PullToRefreshBase list) throws Exception {
		if (!list.getMode().showFooterLoadingLayout()) {
			throw new AssertionError("the list can't be pulled up now");
		}
		Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		mode.setAccessible(true);
		mode.set(list, PullToRefreshBase.Mode.PULL_FROM_END);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) listener.get(list)).onRefresh(list);
	}
}
