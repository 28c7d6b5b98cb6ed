/*
 * Checks the law office member list: lo1's members load a page at a time from the stub server, a
 * pull past the end fetches the rest, and tapping a row opens that member's profile with the
 * user's id.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonDataUsersTest {

	@Test
	public void membersArePagedAndARowOpensTheProfile() throws Exception {
		Store store = TestSupport.freshServer().store;
		for (int i = 0; i < 25; i++) {
			// The numbers run from 13700000000 to 13700000024, so each is a distinct 11-digit
			// mobile that the server accepts.
			store.addUser(String.format("1370000%04d", i), "secret1").lawOfficeId = "lo1";
		}
		PersonDataUsers users = open(PersonDataUsers.class, new Intent().putExtra("title", "lo1"));
		TestSupport.waitUntil(() -> users.adapter.getCount() == 20);
		PullToRefreshListView list = (PullToRefreshListView) users.findViewById(R.id.refresh_listview);
		pullUp(list);
		// Two lo1 members exist before the loop, so adding 25 makes 27: the first page shows 20,
		// and the pull loads the last 7.
		TestSupport.waitUntil(() -> users.adapter.getCount() == 27);

		// Position 1 is the first member row because list positions count the header.
		View first = row(list.getRefreshableView(), 1);
		assertEquals("张明远", ((TextView) first.findViewById(R.id.contact_name)).getText().toString());
		assertEquals("北京明正律师事务所", ((TextView) first.findViewById(R.id.contact_subhead)).getText().toString());
		first.performClick();
		Intent next = shadowOf(users).getNextStartedActivity();
		assertEquals(PersonalDataActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("type", 0));
		assertEquals("u1", next.getStringExtra("id"));
	}
}
