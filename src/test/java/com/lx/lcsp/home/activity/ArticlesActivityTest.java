/*
 * Tests the article list screen. open builds ArticlesActivity at a tab through the tabPostion
 * extra, and each test finds the ArticlesListFragment whose tabStripTag argument is the tab index
 * plus one. The tests cover paging and reload, row text and the advert pager, opening a detail,
 * the search button, removing a tab, and the states shown with no network and with the stub server
 * stopped. Each test starts from TestSupport.freshServer().
 */
package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.ArticlesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.view.IconDrawableSpan;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.home.fragment.ArticlesListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticlesActivityTest {

	@Before
	public void fresh() throws Exception {
		TestSupport.freshServer();
	}

	private ArticlesActivity open(int tab) {
		return Robolectric.buildActivity(ArticlesActivity.class, new Intent().putExtra("tag", "ls").putExtra("tabPostion", tab)).setup().get();
	}

	@Test
	public void newsTabPagesItsArticlesNewestFirstAndOpensOne() throws Exception {
		ArticlesActivity activity = open(0);
		// Tab 0 holds the fragment with tabStripTag 1.
		View root = fragment(activity, ArticlesListFragment.class, "tabStripTag", 1).getView();
		assertEquals(20, loaded(root));
		assertEquals("最高人民法院发布知识产权司法保护典型案例", rowText(root, 0, R.id.atricle_title));
		View cover = row(root, 0).findViewById(R.id.article_thumb_frame);
		// The cover frame only gets its background once the thumbnail arrives, so it is polled.
		TestSupport.waitUntil(() -> cover.getBackground() != null);
		assertEquals(2, cover.getPaddingLeft());
		ViewPager ads = (ViewPager) root.findViewById(R.id.scroll_viewpager);
		TestSupport.waitUntil(() -> ads.getChildCount() > 0 && ((TextView) ads.getChildAt(0).findViewById(R.id.advert_title)).getText().length() > 0);
		assertEquals("知识产权司法保护典型案例发布", ((TextView) ads.getChildAt(0).findViewById(R.id.advert_title)).getText().toString());

		// A next-page pull takes 20 rows to 25; a pull from the start reloads just the first page,
		// back to 20.
		pull(root, Mode.PULL_FROM_END);
		TestSupport.waitUntil(() -> count(root) == 25);
		pull(root, Mode.PULL_FROM_START);
		TestSupport.waitUntil(() -> count(root) == 20);

		String hot = rowText(root, 1, R.id.atricle_hot_count);
		// Tapping row 1 opens its detail, and the rebound row then shows the hot count one higher.
		tap(root, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticlesDetailActivity.class.getName(), detail.getComponent().getClassName());
		ArticleInfo info = (ArticleInfo) detail.getSerializableExtra("articleInfo");
		assertEquals(rowText(root, 1, R.id.atricle_title), info.title);
		assertEquals(Integer.parseInt(hot) + 1, Integer.parseInt(rowText(root, 1, R.id.atricle_hot_count)));
	}

	@Test
	public void gridTabRowsAdvertAndSearchIcon() throws Exception {
		ArticlesActivity activity = open(2);
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		View events = fragment(activity, ArticlesListFragment.class, "tabStripTag", 3).getView();
		assertEquals(2, loaded(events));
		// The title ends in two spaces and the word icon, the text an IconDrawableSpan covers, as
		// the video row check below shows.
		assertEquals("公司并购法律实务沙龙（北京站）  icon", rowText(events, 0, R.id.atricle_title));
		assertEquals("家事律师公益咨询日", rowText(events, 1, R.id.atricle_title));
		assertEquals("李晓雯", rowText(events, 1, R.id.atricle_author));
		assertEquals("06-12 09:30", rowText(events, 1, R.id.atricle_time));
		assertEquals("64", rowText(events, 1, R.id.atricle_hot_count));
		ViewPager ads = (ViewPager) events.findViewById(R.id.scroll_viewpager);
		// The advert page gets its click listener once bound; clicking it opens article a4.
		TestSupport.waitUntil(() -> ads.getChildCount() > 0 && ads.getChildAt(0).hasOnClickListeners());
		ads.getChildAt(0).performClick();
		assertEquals("a4", ((ArticleInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("articleInfo")).id);

		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
		View views = fragment(activity, ArticlesListFragment.class, "tabStripTag", 2).getView();
		assertEquals(2, loaded(views));
		CharSequence video = ((TextView) row(views, 1).findViewById(R.id.atricle_title)).getText();
		assertEquals("法治纪录片观后：一位年轻律师的成长  icon", video.toString());
		assertEquals(1, ((Spanned) video).getSpans(0, video.length(), IconDrawableSpan.class).length);
		assertEquals("律师的人文素养：从一部判决书谈起", rowText(views, 0, R.id.atricle_title));
		assertEquals("孙教授", rowText(views, 0, R.id.atricle_author));

		activity.findViewById(R.id.view_actionbar_right_image).performClick();
		assertEquals(ArticlesSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRemovedTabHandsItsPlaceToTheNextPage() throws Exception {
		ArticlesActivity activity = open(0);
		ArticlesListFragment news = fragment(activity, ArticlesListFragment.class, "tabStripTag", 1);
		// Removing page 0 detaches the news fragment, and the tab with tabStripTag 2 takes its
		// place and loads.
		activity.pagerAdapter.remove(0);
		ShadowLooper.idleMainLooper();
		assertTrue(news.isDetached());
		View views = fragment(activity, ArticlesListFragment.class, "tabStripTag", 2).getView();
		assertEquals(2, loaded(views));
		assertEquals("律师的人文素养：从一部判决书谈起", rowText(views, 0, R.id.atricle_title));
	}

	@Test
	public void offlineAndUnreachableServerStatesRetryOnTap() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the list shows the no-network text; the saved NetworkInfo is
		// restored before the retry tap.
		shadowOf(cm).setActiveNetworkInfo(null);
		ArticlesActivity activity = open(3);
		View root = fragment(activity, ArticlesListFragment.class, "tabStripTag", 4).getView();
		assertEquals("没有可用的网络，点击重试", emptyText(root));
		shadowOf(cm).setActiveNetworkInfo(network);
		root.findViewById(R.id.empty_layout).performClick();
		assertEquals(2, loaded(root));

		// With the server stopped, a reload ends in the load-error text and an empty list; the
		// finally block restarts it through TestSupport.server(), which the retry tap below needs.
		StubServer.stopServer();
		try {
			pull(root, Mode.PULL_FROM_START);
			TestSupport.waitUntil(() -> "加载数据出错，点击重试".equals(emptyText(root)));
			assertEquals(0, count(root));
		} finally {
			TestSupport.server();
		}
		root.findViewById(R.id.empty_layout).performClick();
		assertEquals(2, loaded(root));
		assertEquals("劳动合同范本（2015年修订）", rowText(root, 0, R.id.atricle_title));
	}
}
