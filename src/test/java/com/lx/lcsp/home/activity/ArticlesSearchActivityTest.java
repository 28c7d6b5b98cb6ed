/*
 * Robolectric tests of article search against a fresh stub server. The search activity is built
 * once per test, and enter() types a keyword and sends an ENTER key-down to submit it. The
 * ArticlesSupport helpers then read and drive the result list through the window's decor view. The
 * cases cover matching and paging, opening a result, a blank keyword, no matches, and cancelling.
 */
package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.ArticlesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.home.entity.ArticleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ArticlesSearchActivityTest {

	private ArticlesSearchActivity search;
	/**
	 * The decor view is the root that the list helpers search for rows and empty text.
	 */
	private View root;

	@Before
	public void open() throws Exception {
		TestSupport.freshServer();
		search = Robolectric.buildActivity(ArticlesSearchActivity.class).setup().get();
		root = search.getWindow().getDecorView();
	}

	private void enter(String keyword) {
		EditText box = (EditText) search.findViewById(R.id.search_text);
		box.setText(keyword);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void keywordFindsMatchingTitlesPagedAndOpensOne() throws Exception {
		Store store = TestSupport.server().store;
		Store.Article extra = new Store.Article();
		extra.id = "x1";
		// A createdAt of 1 puts this article after the first page of twenty matches, so it only
		// appears as row 20 after pulling from the end.
		extra.category = 2;
		extra.authorId = "u3";
		extra.title = "青年律师的第一年";
		extra.createdAt = 1;
		store.articles.add(extra);
		// The spaces around the keyword are trimmed, so this searches for 律师.
		enter(" 律师 ");
		assertEquals(20, loaded(root));
		for (int i = 0; i < 20; i++) {
			assertTrue(rowText(root, i, R.id.atricle_title).contains("律师"));
		}
		pull(root, Mode.PULL_FROM_END);
		TestSupport.waitUntil(() -> count(root) == 21);
		assertEquals("青年律师的第一年", rowText(root, 20, R.id.atricle_title));

		tap(root, 20);
		ArticleInfo opened = (ArticleInfo) shadowOf(search).getNextStartedActivity().getSerializableExtra("articleInfo");
		assertEquals("x1", opened.id);
	}

	@Test
	public void blankKeywordToastsNoMatchSaysSoAndCancelCloses() throws Exception {
		// A blank keyword only toasts and loads nothing, leaving the list empty.
		enter("  ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(root));
		enter("无此标题");
		loaded(root);
		assertEquals("没有找到相关的文章", emptyText(root));
		search.findViewById(R.id.search_cancel).performClick();
		assertTrue(search.isFinishing());
	}
}
