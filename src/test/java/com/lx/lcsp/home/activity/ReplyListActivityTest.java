/*
 * Covers ReplyListActivity, the paged list of an article's replies. The list is reached from
 * ArticlesDetailActivity, except in the last test, which opens it directly. The tests cover
 * paging, deleting one's own reply through a popup menu, the empty state, and failures after the
 * article disappears from the store. List rows are read and driven through the ArticlesSupport
 * helpers on the window's decor view. Deleting reports back to the detail through the list's
 * result, which the test delivers with receiveResult.
 */
package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.ArticlesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.home.entity.ArticleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ReplyListActivityTest {

	private Store store;

	@Before
	public void fresh() throws Exception {
		store = TestSupport.freshServer().store;
	}

	private ArticlesDetailActivity detail(String id) throws Exception {
		ArticlesDetailActivity detail = Robolectric.buildActivity(ArticlesDetailActivity.class,
				new Intent().putExtra("articleInfo", new ArticleInfo(id))).setup().get();
		// The detail's article contents stay null until its load returns, so waiting on them makes
		// the reply count ready to assert.
		TestSupport.waitUntil(() -> detail.article.contents != null);
		return detail;
	}

	/** The reply menu the screen keeps once shown (null before). */
	private static PopupWindow menu(ReplyListActivity list) throws Exception {
		// The popup is a private field, read by reflection; this breaks if the field is renamed.
		java.lang.reflect.Field field = ReplyListActivity.class.getDeclaredField("popupWindow");
		field.setAccessible(true);
		return (PopupWindow) field.get(list);
	}

	@Test
	public void ownReplyIsDeletedAndTheDetailCountDrops() throws Exception {
		TestSupport.login("13900000003", "secret1");
		Store.User me = store.userByMobile("13900000003");
		// Added first, so it is the oldest of the 25 replies and ends up last in the list.
		Store.Reply mine = store.addReply("article", "a7", me.id, "我的评论");
		for (int i = 0; i < 24; i++) {
			// Authors cycle through u1 to u9 (i % 9 + 1), none of them the logged-in user.
			store.addReply("article", "a7", "u" + (i % 9 + 1), "评论" + i);
		}
		ArticlesDetailActivity detail = detail("a7");
		assertEquals("25", ((TextView) detail.findViewById(R.id.nav_reply_count)).getText().toString());
		detail.findViewById(R.id.repaly_more).performClick();
		ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
		// The "more" link starts the list with request code 2, unlike the writer's 1.
		assertEquals(2, open.requestCode);
		ReplyListActivity list = Robolectric.buildActivity(ReplyListActivity.class, open.intent).setup().get();
		View root = list.getWindow().getDecorView();
		assertEquals("更多评论", ((TextView) list.findViewById(R.id.view_actionbar_title)).getText().toString());
		// The first page holds 20 of the 25 replies, newest first, so row 0 is reply 23.
		assertEquals(20, loaded(root));
		assertEquals("评论23", rowText(root, 0, R.id.reply_content));
		pull(root, Mode.PULL_FROM_END);
		// Pulling from the end loads the remaining 5, which puts the user's own reply at row 24.
		TestSupport.waitUntil(() -> count(root) == 25);
		assertEquals("我的评论", rowText(root, 24, R.id.reply_content));

		tap(root, 0);
		// Tapping someone else's reply creates no menu at all.
		assertNull(menu(list));
		tap(root, 24);
		PopupWindow menu = menu(list);
		assertTrue(menu.isShowing());
		assertEquals(View.VISIBLE, list.findViewById(R.id.black_shade).getVisibility());
		menu.getContentView().findViewById(R.id.reply_delete).performClick();
		TestSupport.waitUntil(() -> "评论已删除".equals(ShadowToast.getTextOfLatestToast()));
		// After the delete the list drops back to 20 rows, one first page of the 24 left.
		TestSupport.waitUntil(() -> count(root) == 20);
		assertNull(store.reply(mine.id));
		assertEquals(View.GONE, list.findViewById(R.id.black_shade).getVisibility());

		list.onBackPressed();
		// Back press sets the list's result, which is delivered to the detail so its count falls
		// from 25 to 24.
		shadowOf(detail).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("24", ((TextView) detail.findViewById(R.id.nav_reply_count)).getText().toString());
		assertEquals(24, store.replies("article", "a7").size());
	}

	@Test
	public void noRepliesShowsTheEmptyState() throws Exception {
		ArticlesDetailActivity detail = detail("a5");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.repaly_empty).getVisibility());
		detail.findViewById(R.id.nav_reply_list).performClick();
		// The list is started with a plain startActivity here, not for a result.
		ReplyListActivity list = Robolectric.buildActivity(ReplyListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		View root = list.getWindow().getDecorView();
		assertEquals(0, loaded(root));
		assertEquals("还没有任何评论", emptyText(root));
	}

	@Test
	public void articleRemovedMeanwhileFailsTheNextPageAndTheReload() throws Exception {
		for (int i = 0; i < 21; i++) {
			store.addReply("article", "a6", "u1", "评论" + i);
		}
		// The list is opened directly with the id and the article reply handler, bypassing the
		// detail.
		Intent intent = new Intent().putExtra("id", "a6").putExtra("replyHandler", new com.lx.lcsp.home.api.ArticleApiImpl());
		ReplyListActivity list = Robolectric.buildActivity(ReplyListActivity.class, intent).setup().get();
		View root = list.getWindow().getDecorView();
		assertEquals(20, loaded(root));
		// The article is removed after the first page, so later requests for it fail.
		store.articles.remove(store.article("a6"));
		pull(root, Mode.PULL_FROM_END);
		TestSupport.waitUntil(() -> "请求出错，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		// A failed next page keeps the 20 rows already shown.
		assertEquals(20, count(root));
		pull(root, Mode.PULL_FROM_START);
		TestSupport.waitUntil(() -> "加载数据出错，点击重试".equals(emptyText(root)));
		// A failed reload from the start clears the rows and shows a retry message in the empty
		// view.
		assertEquals(0, count(root));
	}
}
