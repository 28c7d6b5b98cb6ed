/*
 * Exercises MainActivity's shell against a fresh stub server with no login: the four tabs and
 * their fragments, the press-back-twice exit, the home banner adverts and nav grid, and the entry
 * points on the last tab while logged out. Each test builds a fully set-up activity in openMain.
 * The started() helper reads one recorded start intent at a time, so each click is followed by its
 * own read.
 */
package com.lx.lcsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.base.BaseWebViewActivity;
import com.lx.lcsp.home.activity.ArticlesDetailActivity;
import com.lx.lcsp.home.activity.ContactsActivity;
import com.lx.lcsp.home.activity.FavourDetailActivity;
import com.lx.lcsp.main.fragment.FavoriteFargment;
import com.lx.lcsp.main.fragment.FriendFargment;
import com.lx.lcsp.main.fragment.HomeFargment;
import com.lx.lcsp.main.fragment.MyFargment;
import com.lx.lcsp.my.activity.Setting;
import com.lx.lcsp.my.activity.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Rebuilt before every test, so tab state and recorded intents do not carry over between
	 * tests.
	 */
	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		TestSupport.freshServer();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Switches the TabHost and idles the looper so the fragment transaction commits. It then
	 * returns whatever fragment now fills the main_content container.
	 */
	private Fragment showTab(int index) {
		((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(index);
		ShadowLooper.idleMainLooper();
		return main.getFragmentManager().findFragmentById(R.id.main_content);
	}

	/**
	 * Takes the next started-activity intent off Robolectric's record, so calling it right after
	 * each click pairs that click with its target.
	 */
	private String started() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void fourTabsOpenTheirFragments() {
		// Parallel arrays: index i holds the fragment class expected for tab i and the title used
		// as that tab's spec tag. Changing a tab's title or order breaks the lookup.
		Class<?>[] fragments = {HomeFargment.class, FavoriteFargment.class, FriendFargment.class, MyFargment.class};
		String[] titles = {"首页", "收藏", "朋友", "我的"};
		for (int i = 0; i < 4; i++) {
			assertNotNull(shadowOf((TabHost) main.findViewById(R.id.main_tabhost)).getSpecByTag(titles[i]));
			assertEquals(fragments[i], showTab(i).getClass());
		}
	}

	@Test
	public void backTwiceLeavesTheApp() {
		// The first back press only shows the toast and keeps the activity. The second press, sent
		// straight after, finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeAdvertsOpenTheirTargets() throws Exception {
		ViewPager banner = (ViewPager) main.findViewById(R.id.scroll_viewpager);
		// The banner adapter is filled asynchronously from the stub server, so the test polls
		// until all three adverts are present before instantiating pages.
		TestSupport.waitUntil(() -> banner.getAdapter().getCount() == 3);
		PagerAdapter adapter = banner.getAdapter();
		// Targets in advert order: the first opens an article detail, the second a favour detail
		// and the third a web view.
		Class<?>[] targets = {ArticlesDetailActivity.class, FavourDetailActivity.class, BaseWebViewActivity.class};
		for (int i = 0; i < 3; i++) {
			((View) adapter.instantiateItem(banner, i)).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(targets[i].getName(), intent.getComponent().getClassName());
		}
	}

	@Test
	public void homeGridOpensTheItemsScreenOnItsTab() {
		// Looks up the second item of the home nav grid by its container, then checks its title
		// before clicking.
		View lawyers = ((View) main.findViewById(R.id.home_nav_group)).findViewById(R.id.second_nav);
		assertEquals("律师", ((TextView) lawyers.findViewById(R.id.single_nav_title)).getText().toString());
		lawyers.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ContactsActivity.class.getName(), intent.getComponent().getClassName());
		// The click opens ContactsActivity with 1 in the "tabPostion" extra. The default of -1
		// makes a missing extra fail the assertion.
		assertEquals(1, intent.getIntExtra("tabPostion", -1));
	}

	@Test
	public void myTabLoggedOutOpensSettingToolsAndLogin() {
		// Tab 3 is the personal tab. Logged out, settings and tools open directly, while both the
		// avatar and the messages row lead to LoginActivity.
		showTab(3);
		assertEquals("未登录", ((TextView) main.findViewById(R.id.textview_user)).getText().toString());
		main.findViewById(R.id.linearlayout_setting).performClick();
		assertEquals(Setting.class.getName(), started());
		main.findViewById(R.id.linearlayout_tools).performClick();
		assertEquals(Tools.class.getName(), started());
		main.findViewById(R.id.cicraleview_user).performClick();
		assertEquals(LoginActivity.class.getName(), started());
		main.findViewById(R.id.linearlayout_message).performClick();
		assertEquals(LoginActivity.class.getName(), started());
	}
}
