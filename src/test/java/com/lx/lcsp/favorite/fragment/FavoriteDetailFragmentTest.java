/*
 * Tests the collections tab of the main screen. Each test builds MainActivity, switches to tab 1,
 * pages to a category and waits for the FavoriteDetailFragment whose "category" argument matches.
 * The logged-out, logged-in, recreated and server-refused cases are checked through the list's
 * empty text, its count after paging and the store's collect records. controller is kept so a test
 * can pause, stop, restart and recreate the same activity.
 */
package com.lx.lcsp.favorite.fragment;

import static com.lx.lcsp.home.ArticlesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.home.activity.ArticlesDetailActivity;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.main.activity.LoginActivity;
import com.lx.lcsp.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDetailFragmentTest {

	private Store store;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void fresh() throws Exception {
		store = TestSupport.freshServer().store;
	}

	/** Opens the app's collections tab and returns the list of one category (1..4). */
	private View collections(int category) throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		View tabs = main.getFragmentManager().findFragmentById(R.id.main_content).getView();
		((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(category - 1);
		return fragment(main, FavoriteDetailFragment.class, "category", category).getView();
	}

	private void collect(Store.User user, String articleId, long time) {
		// Adds a collect record straight into the store; time orders the list, and the row checks
		// below rely on that order.
		Store.Collect collect = new Store.Collect();
		collect.id = store.newId();
		collect.userId = user.id;
		collect.articleId = articleId;
		collect.time = time;
		store.collects.add(collect);
	}

	@Test
	public void loggedOutShowsTheLoginStateThatOpensLoginAndReloadsAfter() throws Exception {
		View root = collections(1);
		assertEquals("您还没有登录哦", emptyText(root));
		root.findViewById(R.id.empty_layout).performClick();
		// Tapping the empty layout starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Logging in while stopped, then starting and resuming, makes the fragment load again; the
		// text turns to the no-collections message for this user.
		controller.pause().stop();
		TestSupport.login("13900000005", "secret1");
		controller.start().resume();
		TestSupport.waitUntil(() -> "还没有任何收藏".equals(emptyText(root)));
	}

	@Test
	public void loggedInPagesTheCollectionsOpensAndDeletesThem() throws Exception {
		TestSupport.login("13900000004", "secret1");
		Store.User me = store.userByMobile("13900000004");
		// Every category-1 article plus a6 is collected with times 1, 2, 3…; the first page shows
		// 20 and a next-page pull shows 25.
		int n = 0;
		for (Store.Article article : store.articles) {
			if (article.category == 1) {
				collect(me, article.id, ++n);
			}
		}
		collect(me, "a6", ++n);
		View root = collections(1);
		assertEquals(20, loaded(root));
		pull(root, Mode.PULL_FROM_END);
		TestSupport.waitUntil(() -> count(root) == 25);
		// Newest first: row 0 shows the article of store.collects.get(24).
		assertEquals(store.article(store.collects.get(24).articleId).title, rowText(root, 0, R.id.atricle_title));

		row(root, 0).findViewById(R.id.favorite_content).performClick();
		ShadowActivity.IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ArticlesDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
		String firstId = ((ArticleInfo) detail.intent.getSerializableExtra("articleInfo")).id;
		String firstTitle = rowText(root, 0, R.id.atricle_title);

		String secondTitle = rowText(root, 1, R.id.atricle_title);
		row(root, 1).findViewById(R.id.favorite_delete).performClick();
		TestSupport.waitUntil(() -> "已删除收藏".equals(ShadowToast.getTextOfLatestToast()));
		// A deletion reloads the first page, so the list is back at 20 rows with a different title
		// in row 1.
		TestSupport.waitUntil(() -> count(root) == 20 && !rowText(root, 1, R.id.atricle_title).equals(secondTitle));
		assertEquals(25, store.collects.size());

		// The detail is built from the captured intent; un-favoriting there and pressing back
		// feeds its result to main, which reloads the list without the first article.
		ArticlesDetailActivity article = Robolectric.buildActivity(ArticlesDetailActivity.class, detail.intent).setup().get();
		TestSupport.waitUntil(() -> ((android.view.ViewGroup) article.findViewById(R.id.article_entry_group)).getChildCount() > 0);
		article.findViewById(R.id.nav_favorit).performClick();
		TestSupport.waitUntil(() -> article.getString(R.string.article_cancel_favorit).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(store.collect(me.id, firstId));
		article.findViewById(R.id.nav_back).performClick();
		shadowOf(main).receiveResult(detail.intent, shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
		TestSupport.waitUntil(() -> count(root) == 20 && !rowText(root, 0, R.id.atricle_title).equals(firstTitle));
		pull(root, Mode.PULL_FROM_END);
		TestSupport.waitUntil(() -> count(root) == 23);
	}

	@Test
	public void collectionsComeBackWhenTheScreenIsBuiltAgain() throws Exception {
		collections(2);
		// recreate destroys and rebuilds the activity; the category-2 fragment must come back
		// attached and still logged out.
		controller.recreate();
		main = controller.get();
		((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		View root = fragment(main, FavoriteDetailFragment.class, "category", 2).getView();
		assertTrue(root.isAttachedToWindow());
		assertEquals("您还没有登录哦", emptyText(root));
	}

	@Test
	public void refusedByTheServerShowsTheErrorState() throws Exception {
		TestSupport.login("13900000006", "secret1");
		// The password is changed in the store after login, and loading category 3 then ends in
		// the load-error text.
		store.userByMobile("13900000006").password = "changedElsewhere";
		View root = collections(3);
		TestSupport.waitUntil(() -> "加载数据出错，点击重试".equals(emptyText(root)));
	}
}
