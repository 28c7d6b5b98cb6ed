/*
 * Robolectric tests of the help-request screen, whose view pager holds one tab per FavourType:
 * HUNT, AFFAIRS and MY_PUBLISH. tab() turns the pager and waits for the matching fragment's view,
 * and mine() seeds a request owned by ME with one unread reply from u2. Child screens are started
 * for a result; the tests build them from the recorded intents, drive them, and hand their result
 * intents back with receiveResult. They also check the lists, the Store's requests, replies and
 * reports, the toasts, and the unread badge fed by a broadcast and the hasFavourMsgTag preference.
 */
package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.DirectorySupport.emptyText;
import static com.lx.lcsp.home.DirectorySupport.longPress;
import static com.lx.lcsp.home.DirectorySupport.row;
import static com.lx.lcsp.home.DirectorySupport.tap;
import static com.lx.lcsp.home.DirectorySupport.text;
import static com.lx.lcsp.home.DirectorySupport.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.FavourType;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.home.entity.TimelyInfo;
import com.lx.lcsp.main.activity.LoginActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FavourActivityTest {

	/**
	 * ME is the mobile of the user who logs in; T1 and T3 are the seeded HUNT requests, and T2 is
	 * the AFFAIRS request.
	 */
	static final String ME = "13900000066";
	static final String T1 = "求助：跨省离婚财产保全如何操作";
	static final String T2 = "招贤：北京明正所诚聘公司业务律师";
	static final String T3 = "求助：刑事案件阅卷复制的费用标准";

	Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
	}

	static FavourActivity open(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavourActivity.class).putExtra("tabPostion", tab);
		return Robolectric.buildActivity(FavourActivity.class, intent).setup().get();
	}

	/** Turns to a tab and returns its list's view. */
	static View tab(FavourActivity favour, FavourType type) throws Exception {
		((ViewPager) favour.findViewById(R.id.viewpager)).setCurrentItem(type.ordinal(), false);
		// A one-slot array lets the lambda hand back the view, since a lambda cannot assign a
		// captured local.
		View[] view = {null};
		TestSupport.waitUntil(() -> {
			for (Fragment f : favour.getFragmentManager().getFragments()) {
				// The fragment is matched by the FavourType stored under tabStripTag, and only
				// counts once its view exists, so the wait lasts until the pager has built that
				// tab.
				if (f.getArguments().get("tabStripTag") == type && f.getView() != null) {
					view[0] = f.getView();
				}
			}
			return view[0] != null;
		});
		return view[0];
	}

	/** A request the logged-in user posted, with a reply by u2. */
	Store.Timely mine(String title) {
		// The request and its reply are added while holding the store's lock, so other code that
		// locks the store sees both or neither.
		synchronized (store) {
			Store.Timely timely = new Store.Timely();
			timely.id = "mine" + store.newId();
			timely.type = 1;
			timely.userId = store.userByMobile(ME).id;
			timely.title = title;
			timely.contentBody = "内容";
			timely.postedAt = System.currentTimeMillis();
			store.timelyHelps.add(timely);
			store.addReply("timely", timely.id, "u2", "别人的回复");
			// An unread count of 1 is what the row's unread mark shows.
			timely.unreadReplies = 1;
			return timely;
		}
	}

	static void tapPlus(Activity screen) {
		screen.findViewById(R.id.view_actionbar_right_image).performClick();
	}

	/** Job 5: each tab lists its requests newest first; 我的发布 asks a guest to log in; a row opens its detail. */
	@Test
	public void tabsListRequestsNewestFirst() throws Exception {
		FavourActivity favour = open(0);
		View hunt = tab(favour, FavourType.HUNT);
		waitRows(hunt, R.id.favour_title, T1, T3);
		View row = row(hunt, 0);
		assertEquals("李晓雯", text(row, R.id.favour_user_name));
		// The post time is shown in month-day hour:minute form.
		assertEquals("06-19 21:10", text(row, R.id.favour_time));
		assertEquals("0", text(row, R.id.favour_reply_count));
		// The delete button stays hidden on requests posted by others.
		assertEquals(View.GONE, row.findViewById(R.id.favour_delete).getVisibility());
		tap(hunt, 1);
		Intent detail = shadowOf(favour).getNextStartedActivity();
		assertEquals(FavourDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("t3", ((TimelyInfo) detail.getSerializableExtra("timelyInfo")).id);
		waitRows(tab(favour, FavourType.AFFAIRS), R.id.favour_title, T2);
		View mine = tab(favour, FavourType.MY_PUBLISH);
		// A guest sees the no-login empty text, and tapping it opens the login screen.
		assertEquals(favour.getString(R.string.view_empty_no_login), emptyText(mine));
		mine.findViewById(R.id.empty_layout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(favour).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 5: 我的发布 shows the user's own requests with the unread-reply mark, cleared on opening. */
	@Test
	public void myPublishMarksUnreadReplies() throws Exception {
		TestSupport.login(ME, "secret1");
		Store.Timely timely = mine("求助：我的问题");
		View mine = tab(open(2), FavourType.MY_PUBLISH);
		waitRows(mine, R.id.favour_title, "求助：我的问题");
		View row = row(mine, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.favour_reply_unread).getVisibility());
		assertEquals("1", text(row, R.id.favour_reply_unread));
		assertEquals(View.VISIBLE, row.findViewById(R.id.favour_delete).getVisibility());
		// The preference holds comma-terminated request ids; opening this request removes its id
		// and comma and leaves "t9,".
		UserPrefsHelper.putString(mine.getContext(), "hasFavourMsgTag", timely.id + ",t9,");
		tap(mine, 0);
		assertEquals(View.GONE, row(mine, 0).findViewById(R.id.favour_reply_unread).getVisibility());
		assertEquals("t9,", UserPrefsHelper.getString(mine.getContext(), "hasFavourMsgTag"));
	}

	/** Job 6: the plus icon sends a guest to login; logged in it publishes, and the lists of that type and 我的发布 show it. */
	@Test
	public void publishFromThePlusIcon() throws Exception {
		FavourActivity favour = open(1);
		tapPlus(favour);
		assertEquals(LoginActivity.class.getName(), shadowOf(favour).getNextStartedActivity().getComponent().getClassName());
		// Both tabs are created before publishing, so their lists already exist to show the new
		// request.
		View affairs = tab(favour, FavourType.AFFAIRS);
		View mine = tab(favour, FavourType.MY_PUBLISH);
		waitRows(affairs, R.id.favour_title, T2);
		TestSupport.login(ME, "secret1");
		tapPlus(favour);
		// The publish screen is started for a result; the test builds it from that intent and
		// later passes its result back.
		Intent publish = shadowOf(favour).getNextStartedActivityForResult().intent;
		FavourPublishActivity screen = Robolectric.buildActivity(FavourPublishActivity.class, publish).setup().get();
		screen.findViewById(R.id.tag_affairs).performClick();
		((TextView) screen.findViewById(R.id.favour_title)).setText("招贤：诚聘知识产权律师");
		((TextView) screen.findViewById(R.id.favour_content)).setText("两年以上经验。");
		screen.findViewById(R.id.view_actionbar_right_text).performClick();
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		Store.Timely posted = store.timelyHelps.get(store.timelyHelps.size() - 1);
		// Type 2 follows from choosing tag_affairs, so the post lands in the AFFAIRS list.
		assertEquals(2, posted.type);
		assertEquals(store.userByMobile(ME).id, posted.userId);
		// Passing back the publish result puts the new request first in AFFAIRS and in 我的发布.
		shadowOf(favour).receiveResult(publish, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		waitRows(affairs, R.id.favour_title, "招贤：诚聘知识产权律师", T2);
		waitRows(mine, R.id.favour_title, "招贤：诚聘知识产权律师");
	}

	/** Job 7: on one's own request the reply list may delete others' replies, and the request deletes from its row. */
	@Test
	public void deleteOwnRequestAndOthersReplies() throws Exception {
		TestSupport.login(ME, "secret1");
		Store.Timely timely = mine("求助：要删除的");
		FavourActivity favour = open(2);
		View mine = tab(favour, FavourType.MY_PUBLISH);
		waitRows(mine, R.id.favour_title, "求助：要删除的");
		row(mine, 0).findViewById(R.id.favour_reply).performClick();
		Intent replies = shadowOf(favour).getNextStartedActivityForResult().intent;
		// replyRemove is true because the request belongs to the user, which lets the reply list
		// delete others' replies.
		assertTrue(replies.getBooleanExtra("replyRemove", false));
		ReplyListActivity list = Robolectric.buildActivity(ReplyListActivity.class, replies).setup().get();
		View listRoot = list.getWindow().getDecorView();
		waitRows(listRoot, R.id.reply_content, "别人的回复");
		tap(listRoot, 0);
		// Tapping a reply opens a popup whose delete button removes it on the server.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.reply_delete).performClick();
		TestSupport.waitUntil(() -> list.getString(R.string.reply_delete_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(store.replies("timely", timely.id).isEmpty());
		list.findViewById(R.id.view_actionbar_left).performClick();
		// The reply list's result brings the row's reply count down to 0 without reloading.
		shadowOf(favour).receiveResult(replies, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("0", text(row(mine, 0), R.id.favour_reply_count));
		row(mine, 0).findViewById(R.id.favour_delete).performClick();
		TestSupport.waitUntil(() -> favour.getString(R.string.favour_delete).equals(ShadowToast.getTextOfLatestToast()));
		// No titles given, so this waits until the list is empty.
		waitRows(mine, R.id.favour_title);
		assertNull(store.timely(timely.id));
	}

	/** Job 9: a long press offers the report popup; a report is kept, or "report_noexist" when the request is gone. */
	@Test
	public void reportRequest() throws Exception {
		TestSupport.login(ME, "secret1");
		FavourActivity favour = open(0);
		View hunt = tab(favour, FavourType.HUNT);
		waitRows(hunt, R.id.favour_title, T1, T3);
		// A logged-in long press is consumed and opens the report popup.
		assertTrue(longPress(hunt, 0));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.button_report_report).performClick();
		assertFalse(popup.isShowing());
		TestSupport.waitUntil(() -> favour.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("t1", store.reports.get(0).targetId);
		assertEquals(store.userByMobile(ME).id, store.reports.get(0).userId);
		// With t3 removed from the server, its report is answered with report_noexist and nothing
		// is stored, leaving a single report.
		store.timelyHelps.remove(store.timely("t3"));
		longPress(hunt, 1);
		popup.getContentView().findViewById(R.id.button_report_report).performClick();
		TestSupport.waitUntil(() -> favour.getString(R.string.report_noexist).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, store.reports.size());
	}

	/** A reply written from a row counts on it; a guest's long press offers no report; a refused list shows the error state. */
	@Test
	public void rowReplyGuestLongPressAndRefusedList() throws Exception {
		FavourActivity favour = open(0);
		View hunt = tab(favour, FavourType.HUNT);
		waitRows(hunt, R.id.favour_title, T1, T3);
		// A guest's long press is not consumed and no popup is shown.
		assertFalse(longPress(hunt, 0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		TestSupport.login(ME, "secret1");
		row(hunt, 0).findViewById(R.id.favour_reply_add).performClick();
		Intent add = shadowOf(favour).getNextStartedActivityForResult().intent;
		ReplyAddActivity writer = Robolectric.buildActivity(ReplyAddActivity.class, add).setup().get();
		((TextView) writer.findViewById(R.id.reply_content)).setText("可以先申请财产保全");
		writer.findViewById(R.id.view_actionbar_right_text).performClick();
		TestSupport.waitUntil(writer::isFinishing);
		assertEquals(1, store.replies("timely", "t1").size());
		shadowOf(favour).receiveResult(add, Activity.RESULT_OK, shadowOf(writer).getResultIntent());
		assertEquals("1", text(row(hunt, 0), R.id.favour_reply_count));
		// Once the stored password differs, the 我的发布 request is refused and the tab shows the
		// error empty text.
		store.userByMobile(ME).password = "changed";
		View mine = tab(favour, FavourType.MY_PUBLISH);
		TestSupport.waitUntil(() -> favour.getString(R.string.view_empty_error).equals(emptyText(mine)));
	}

	/** Job 10: the help-request broadcast and the "hasFavourMsgTag" preference mark 我的发布. */
	@Test
	public void badgeFromBroadcastAndPreference() throws Exception {
		TestSupport.login(ME, "secret1");
		FavourActivity favour = open(0);
		View badge = badge(favour);
		assertEquals(View.GONE, badge.getVisibility());
		// Idling delivers the broadcast, which shows the badge.
		favour.sendBroadcast(new Intent("com.lx.lcsp.ACTION_FAVOUR_MSG_NOTIFICATION"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, badge.getVisibility());
		// A non-empty preference shows the badge on a newly opened screen; an empty one leaves it
		// hidden.
		UserPrefsHelper.putString(favour, "hasFavourMsgTag", "t9,");
		assertEquals(View.VISIBLE, badge(open(0)).getVisibility());
		UserPrefsHelper.putString(favour, "hasFavourMsgTag", "");
		assertEquals(View.GONE, badge(open(0)).getVisibility());
	}

	/** The third tab's unread mark in the tab strip. */
	static View badge(FavourActivity favour) {
		// The badge is found through the tab title text, then the tab_msg_tag view inside that
		// title's parent.
		ArrayList<View> titles = new ArrayList<View>();
		favour.getWindow().getDecorView().findViewsWithText(titles, "我的发布", View.FIND_VIEWS_WITH_TEXT);
		return ((View) titles.get(0).getParent()).findViewById(R.id.tab_msg_tag);
	}
}
