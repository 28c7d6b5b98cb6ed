/*
 * Robolectric tests of the Friends tab inside MainActivity, run against a fresh test server whose
 * store each test fills with users and follow links. friendsTab builds MainActivity, switches to
 * tab 2 and returns the fragment's view, keeping the controller and activity in fields. Some tests
 * check the logged-out empty state, whose clicks lead to LoginActivity. Others check paging and
 * profile opening once logged in. The last test pauses and resumes the controller around a login
 * and a logout, because the list is expected to refresh on return.
 */
package com.lx.lcsp.main.fragment;

import static com.lx.lcsp.contact.SocialSupport.emptyText;
import static com.lx.lcsp.contact.SocialSupport.follow;
import static com.lx.lcsp.contact.SocialSupport.loaded;
import static com.lx.lcsp.contact.SocialSupport.pull;
import static com.lx.lcsp.contact.SocialSupport.rowText;
import static com.lx.lcsp.contact.SocialSupport.tap;
import static com.lx.lcsp.main.AccountSupport.MOBILE;
import static com.lx.lcsp.main.AccountSupport.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.contact.activity.AttendGroupListActivity;
import com.lx.lcsp.contact.activity.ContactListActivity;
import com.lx.lcsp.contact.activity.PubilcGroupListActivity;
import com.lx.lcsp.contact.activity.SearchFriendsActivity;
import com.lx.lcsp.home.activity.ContactsSearchActivity;
import com.lx.lcsp.main.activity.LoginActivity;
import com.lx.lcsp.main.activity.MainActivity;
import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.my.activity.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;

/** Job 6: the Friends tab; job 8: it follows logging in and out. */
@RunWith(RobolectricTestRunner.class)
public class FriendFargmentTest {

	private Store store;
	/**
	 * Kept so a test can pause, stop, start and resume the same MainActivity around login changes.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// A fresh server per test, so users and follows added by one test do not leak into
		// another.
		store = TestSupport.freshServer().store;
	}

	/** Opens the app on its Friends tab and returns the tab's view. */
	View friendsTab() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(2);
		// Lets the tab switch and its fragment transaction finish before the fragment is looked up
		// by its tag.
		ShadowLooper.idleMainLooper();
		return main.getFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_name_friend)).getView();
	}

	@Test
	public void loggedOutShowsTheNotLoggedInStateThatOpensLogin() throws Exception {
		View root = friendsTab();
		assertEquals("您还没有登录哦", emptyText(root));
		root.findViewById(R.id.empty_layout).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));
		root.findViewById(R.id.header_search).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));
	}

	@Test
	public void loggedInPagesTheFriendsAndOpensTheirProfiles() throws Exception {
		Store.User me = store.addUser(MOBILE, "secret_1");
		// Adds 16 users with mobiles 13700000000 to 13700000015 (two digits from %02d) and
		// nicknames 律师0 to 律师15.
		for (int i = 0; i < 16; i++) {
			store.addUser(String.format("137000000%02d", i), "secret_1").profile.put("nickName", "律师" + i);
		}
		// Every user in the store other than me gets followed, seeded users included, which the
		// later counts depend on.
		for (Store.User user : store.users) {
			if (user != me) {
				follow(me.id, user.id);
			}
		}
		TestSupport.login(MOBILE, "secret_1");
		View root = friendsTab();
		// The first page holds 20 friends, and the assertion after it shows that 律师15, the last
		// one added, comes first.
		assertEquals(20, loaded(root));
		assertEquals("律师15", rowText(root, 0, R.id.contact_name));
		pull(root, true);
		// Polls until the pull-up has loaded the second page, which brings the total from 20 to
		// 25.
		TestSupport.waitUntil(() -> loadedNow(root) == 25);
		tap(root, 24);
		IntentForResult profile = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PersonalDataActivity.class.getName(), profile.intent.getComponent().getClassName());
		// The profile is opened with type 4, and the friend in the last row, index 24, is the
		// seeded user "u1".
		assertEquals(4, profile.intent.getIntExtra("type", 0));
		assertEquals("u1", profile.intent.getStringExtra("id"));
	}

	/**
	 * Counts only data rows: ListView puts its header and footer views into the adapter, so these
	 * are subtracted. For example, an adapter count of 27 with one header and one footer gives 25.
	 */
	static int loadedNow(View root) {
		android.widget.ListView list = com.lx.lcsp.contact.SocialSupport.list(root);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void withoutFriendsTheHeaderItemsOpenTheirScreens() throws Exception {
		TestSupport.login(MOBILE, "secret_1");
		View root = friendsTab();
		assertEquals(0, loaded(root));
		assertEquals("还没有联系人，赶快添加吧", emptyText(root));
		// Pairs each header view id with the activity class it should open.
		Object[][] items = {{R.id.header_search, SearchFriendsActivity.class}, {R.id.contact_add, ContactsSearchActivity.class},
				{R.id.append_fans, ContactListActivity.class}, {R.id.group_public, PubilcGroupListActivity.class},
				{R.id.group_private, AttendGroupListActivity.class}};
		for (Object[] item : items) {
			main.findViewById((Integer) item[0]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
			// Each of these screens is started with no extras.
			assertEquals(null, started.getExtras());
		}
	}

	@Test
	public void loggingInAndOutRefreshesTheList() throws Exception {
		Store.User me = store.addUser(MOBILE, "secret_1");
		follow(me.id, "u2");
		View root = friendsTab();
		assertEquals("您还没有登录哦", emptyText(root));
		// Stopping before the login and starting after it makes the tab see the change on resume,
		// as when the user returns from another screen.
		controller.pause().stop();
		TestSupport.login(MOBILE, "secret_1");
		controller.start().resume();
		TestSupport.waitUntil(() -> loadedNow(root) == 1);
		assertEquals("李晓雯", rowText(root, 0, R.id.contact_name));

		controller.pause().stop();
		// Logs out through the Setting screen's button; the looper is then idled so its posted
		// work finishes.
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.textview_unlogin).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(null, AppState.userInfo);
		controller.start().resume();
		// After the logout the empty state is shown again and the earlier row is gone.
		assertEquals(View.VISIBLE, root.findViewById(R.id.empty_layout).getVisibility());
		assertEquals("您还没有登录哦", emptyText(root));
		assertEquals(0, loadedNow(root));
	}
}
