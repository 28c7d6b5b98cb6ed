/*
 * Drives the together list screen's two tabs, the friends' circle and the user's own posts,
 * against the stub server's store. tab() builds the list activity once per test, logged in as u6
 * following u1, and later calls reuse it. fragment() finds each tab's fragment by the tag a
 * FragmentPagerAdapter gives it. Tests seed posts into the store with post() before the first
 * tab() call so the first load includes them, then act on adapter-bound rows and check toasts,
 * started intents and the store.
 */
package com.lx.lcsp.contact.fragment;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.lx.lcsp.*;
import com.lx.lcsp.contact.activity.TogetherDetailActivity;
import com.lx.lcsp.contact.activity.TogetherListActivlty;
import com.lx.lcsp.contact.entity.TogetherInfo;
import com.lx.lcsp.home.activity.*;
import com.lx.lcsp.main.activity.LoginActivity;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TogetherListFragmentTest {

	private TogetherListActivlty screen;
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
	}

	/** Logged in as u6, who follows u1: the friends' circle (tab 0) or my posts (tab 1), loaded. */
	private View tab(int i) throws Exception {
		// Built lazily so a test can seed the store first; the login and follow happen on the
		// first call only.
		if (screen == null) {
			loginAs("u6");
			follow("u6", "u1");
			screen = Robolectric.buildActivity(TogetherListActivlty.class, new Intent().putExtra("tag", "ls")).setup().get();
		}
		// loaded waits until the tab has left its loading state before the root is returned.
		View root = fragment(i).getView();
		loaded(root);
		return root;
	}

	private TogetherListFragment fragment(int i) {
		// Uses the android:switcher:<pager id>:<item id> tag that a FragmentPagerAdapter gives its
		// pages.
		return (TogetherListFragment) screen.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + screen.pagerAdapter.getItemId(i));
	}

	private Store.Together post(String text) {
		Store.Together together = new Store.Together();
		// Ids come from the store's counter with a c- prefix; category 1, author u6 and one text
		// entry make it show in u6's own tab.
		together.id = "c-" + store.newId();
		together.category = 1;
		together.authorId = "u6";
		together.createdAt = System.currentTimeMillis();
		together.contents.add(new HashMap<String, Object>(Map.of("fieldType", "text", "text", text)));
		store.togethers.add(together);
		return together;
	}

	private PopupWindow report(View root) {
		// Long-presses row 0 to open the popup and clicks its report button; the popup is returned
		// so the caller can check that it closed.
		row(root, 0).findViewById(R.id.togetherListItem).performLongClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.button_report_report).performClick();
		return popup;
	}

	@Test
	public void aPostShowsItsAuthorPagesAndPraise() throws Exception {
		View root = tab(0);
		// The only friends' post is c3, as the praise checks against the store confirm.
		assertEquals(1, rows(root));
		View row = shownRow(root, 0);
		assertEquals("张明远", text(row, R.id.user_name));
		assertEquals("06-18 22:00", text(row, R.id.created_time));
		assertEquals("1", text(row, R.id.together_content_num));
		assertEquals(View.GONE, row.findViewById(R.id.together_delete).getVisibility());
		ViewPager pages = (ViewPager) row.findViewById(R.id.together_content);
		// Page 1 of the row's content pager holds the text entry.
		pages.setCurrentItem(1);
		assertEquals("今天参加了并购沙龙筹备会，七月见！", text(pages.getChildAt(1), R.id.entry_content));
		row.findViewById(R.id.together_praised).performClick();
		TestSupport.waitUntil(() -> screen.getString(R.string.together_praised_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(store.together("c3").praisedBy.contains("u6"));
		// The row is bound again, as the praise state changed; a second click withdraws the
		// praise.
		row(root, 0).findViewById(R.id.together_praised).performClick();
		TestSupport.waitUntil(() -> screen.getString(R.string.together_cancel_praised_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(store.together("c3").praisedBy.contains("u6"));
	}

	@Test
	public void theAuthorSeesUnreadRepliesAndDeletesAPost() throws Exception {
		Store.Together mine = post("我的第一条");
		// Set before the tab loads, so the first fetch carries the count.
		mine.unreadReplies = 2;
		View root = tab(1);
		assertEquals("2", rowText(root, 0, R.id.together_reply_unread));
		row(root, 0).findViewById(R.id.together_delete).performClick();
		TestSupport.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(store.together(mine.id));
		assertEquals(0, rows(root));
	}

	@Test
	public void aReplyIsWrittenAndTheAuthorMayDeleteReplies() throws Exception {
		Store.Together mine = post("求推荐书");
		View root = tab(1);
		row(root, 0).findViewById(R.id.together_reply_add).performClick();
		Intent add = TestSupport.nextStarted(screen);
		// Robolectric only records the started intent, so the reply writer is built from it by
		// hand.
		ReplyAddActivity writer = Robolectric.buildActivity(ReplyAddActivity.class, add).setup().get();
		((EditText) writer.findViewById(R.id.reply_content)).setText("推荐《民事诉讼法学》");
		actionBar(writer, 2);
		TestSupport.waitUntil(writer::isFinishing);
		assertEquals("推荐《民事诉讼法学》", store.replies("together", mine.id).get(0).content);

		row(root, 0).findViewById(R.id.together_reply_list).performClick();
		Intent replies = TestSupport.nextStarted(screen);
		assertEquals(ReplyListActivity.class.getName(), replies.getComponent().getClassName());
		// On the author's own post the reply list gets replyRemove true, letting the author delete
		// replies.
		assertTrue(replies.getBooleanExtra("replyRemove", false));
		ReplyListActivity list = Robolectric.buildActivity(ReplyListActivity.class, replies).setup().get();
		// One reply loads: the one just written.
		assertEquals(1, loaded(root(list)));
	}

	@Test
	public void tappingContentOpensTheDetail() throws Exception {
		View row = shownRow(tab(0), 0);
		((ViewGroup) row.findViewById(R.id.together_content)).getChildAt(0).performClick();
		Intent detail = TestSupport.nextStarted(screen);
		assertEquals(TogetherDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("c3", ((TogetherInfo) detail.getSerializableExtra("togetherInfo")).id);
	}

	@Test
	public void aLongPressReportsThePost() throws Exception {
		View root = tab(0);
		PopupWindow popup = report(root);
		TestSupport.waitUntil(() -> screen.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(popup.isShowing());
		assertEquals("c3", store.reports.get(0).targetId);
		// The window's alpha is back at 1 once the popup has closed.
		assertEquals(1f, screen.getWindow().getAttributes().alpha, 0);
		// Removing c3 from the store while its row still shows makes the second report hit a
		// missing post.
		store.togethers.remove(store.together("c3"));
		report(root);
		TestSupport.waitUntil(() -> screen.getString(R.string.report_noexist).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loggedOutTheCircleAndPraiseAskToLogIn() throws Exception {
		// Built without logging in: the circle shows the not-logged-in text, and praising starts
		// LoginActivity.
		screen = Robolectric.buildActivity(TogetherListActivlty.class, new Intent()).setup().get();
		assertEquals(screen.getString(R.string.view_empty_no_login), emptyText(fragment(0).getView()));
		fragment(0).onPraised(new TogetherInfo());
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
	}
}
