/*
 * Tests the contact list screen for user u6, where the "type" extra picks the list: 0 is new fans,
 * 1 is fans and 2 is follows, as the asserted titles show. follow(a, b) means a follows b, which
 * the store check in the first test confirms. The tests cover following a fan back and opening a
 * profile whose addFollow result reloads the list. They also cover the reason shown for an empty
 * list and the retry offered when a load is refused.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lx.lcsp.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	private ContactListActivity open(int type) throws Exception {
		return Robolectric.buildActivity(ContactListActivity.class, new Intent().putExtra("type", type).putExtra("userInfoId", "u6")).setup().get();
	}

	@Test
	public void newFansCanBeFollowedBack() throws Exception {
		loginAs("u6");
		// u1 and u2 both follow u6, but u6 already follows u2 back, so only u1 counts as a new
		// fan.
		follow("u1", "u6");
		follow("u2", "u6");
		follow("u6", "u2");
		ContactListActivity screen = open(0);
		assertEquals("新增粉丝", text(root(screen), R.id.view_actionbar_title));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.contact_desc).getVisibility());
		assertEquals(1, loaded(root(screen)));
		assertEquals("张明远", rowText(root(screen), 0, R.id.contact_name));
		row(root(screen), 0).findViewById(R.id.follow_switch).performClick();
		// Following back finishes asynchronously, so the test polls for the success toast before
		// reading the store.
		TestSupport.waitUntil(() -> screen.getString(R.string.friend_append_fans_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestSupport.server().store.follows("u6", "u1"));
		// Once followed back, u1 is no longer a new fan, so the list drops to zero, shows the
		// new-fans empty text and sets RESULT_OK for the caller.
		assertEquals(0, loaded(root(screen)));
		assertEquals(screen.getString(R.string.friend_append_fans_empty), emptyText(root(screen)));
		assertEquals(Activity.RESULT_OK, screen.resultCode);
	}

	@Test
	public void followListShowsWhomTheUserFollowsAndFansListWhoFollows() throws Exception {
		// No one logs in here; the follow and fans lists are read for the userInfoId extra u6.
		follow("u6", "u3");
		follow("u7", "u6");
		ContactListActivity follows = open(2);
		assertEquals("关注列表", text(root(follows), R.id.view_actionbar_title));
		assertEquals(View.GONE, follows.findViewById(R.id.contact_desc).getVisibility());
		assertEquals(1, loaded(root(follows)));
		assertEquals("王建国", rowText(root(follows), 0, R.id.contact_name));
		// Rows in the follow list hide the follow switch, unlike rows in the new-fans list.
		assertEquals(View.GONE, row(root(follows), 0).findViewById(R.id.follow_switch).getVisibility());
		ContactListActivity fans = open(1);
		assertEquals("粉丝列表", text(root(fans), R.id.view_actionbar_title));
		assertEquals(1, loaded(root(fans)));
		assertEquals("孙教授", rowText(root(fans), 0, R.id.contact_name));
	}

	@Test
	public void aRowOpensTheProfileAndAFollowThereReloads() throws Exception {
		follow("u6", "u3");
		ContactListActivity screen = open(2);
		assertEquals(1, loaded(root(screen)));
		tap(root(screen), 0);
		Intent profile = TestSupport.nextStarted(screen);
		assertEquals("u3", profile.getStringExtra("id"));
		// A second follow is added while the profile is open, so the reload triggered by the
		// addFollow result should find two rows.
		follow("u6", "u4");
		shadowOf(screen).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("addFollow", true));
		// The reload is asynchronous, so the adapter count is polled rather than read once.
		TestSupport.waitUntil(() -> screen.adapter.getCount() == 2);
		assertEquals(Activity.RESULT_OK, screen.resultCode);
	}

	@Test
	public void emptyListsSayWhyAndARefusedLoadOffersARetry() throws Exception {
		ContactListActivity fans = open(1);
		assertEquals(0, loaded(root(fans)));
		assertEquals(fans.getString(R.string.friend_fans_empty), emptyText(root(fans)));
		// With no one logged in, the new-fans load fails and shows the generic error text rather
		// than an empty-list message.
		ContactListActivity fresh = open(0);
		assertEquals(0, loaded(root(fresh)));
		assertEquals(fresh.getString(R.string.view_empty_error), emptyText(root(fresh)));
		loginAs("u6");
		follow("u1", "u6");
		// After login and a new fan, tapping the empty layout retries the load and should find
		// exactly one row.
		fresh.findViewById(R.id.empty_layout).performClick();
		TestSupport.waitUntil(() -> fresh.adapter.getCount() == 1);
	}
}
