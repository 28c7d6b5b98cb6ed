/*
 * Tests creating a group with u6 logged in. u6 picks followed users in the member selector, names
 * the group on the name-setting screen and lands on the list of their own groups. The submit text
 * colour shows whether any friend is checked. Submitting with no one picked or with a blank name
 * starts no activity and adds no group.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import com.lx.lcsp.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberSelectActvityTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
		loginAs("u6");
	}

	/**
	 * Reads the colour of the right-hand action-bar text, the test's only view of whether
	 * submitting is enabled.
	 */
	private static int submitColor(GroupMemberSelectActvity screen) {
		return ((TextView) screen.findViewById(R.id.view_actionbar_right_text)).getCurrentTextColor();
	}

	@Test
	public void pickedFriendsAndANameMakeANewGroup() throws Exception {
		follow("u6", "u1");
		follow("u6", "u2");
		GroupMemberSelectActvity select = Robolectric.buildActivity(GroupMemberSelectActvity.class).setup().get();
		assertEquals(2, loaded(root(select)));
		assertEquals("李晓雯", rowText(root(select), 0, R.id.contact_name));
		// With nothing checked, the submit text is dimmed and tapping it starts no activity.
		assertEquals(select.getResources().getColor(R.color.white_alpha_40), submitColor(select));
		actionBar(select, 2);
		assertNull(shadowOf(select).getNextStartedActivity());
		row(root(select), 0).findViewById(R.id.check_flag).performClick();
		assertEquals(select.getResources().getColor(R.color.green_text), submitColor(select));
		actionBar(select, 2);
		Intent naming = TestSupport.nextStarted(select);
		// Row 0 is u2, and the checked users travel to the naming screen as the userInfoIds string
		// list.
		assertEquals(Arrays.asList("u2"), naming.getStringArrayListExtra("userInfoIds"));

		GroupNameSettingActvity name = Robolectric.buildActivity(GroupNameSettingActvity.class, naming).setup().get();
		((EditText) name.findViewById(R.id.group_name)).setText(" 婚姻家事组 ");
		actionBar(name, 2);
		Intent list = TestSupport.nextStarted(name);
		assertEquals(name.getString(R.string.group_create_ok), ShadowToast.getTextOfLatestToast());
		// The newest group is the last entry in the store's list.
		Store.Group created = store.groups.get(store.groups.size() - 1);
		// The surrounding spaces are trimmed from the name, and the creator u6 is placed before
		// the picked member.
		assertEquals("婚姻家事组", created.name);
		assertEquals(Arrays.asList("u6", "u2"), created.members);
		// The naming screen itself starts the group list, and building that list from its intent
		// shows the new group as the user's only one.
		AttendGroupListActivity mine = Robolectric.buildActivity(AttendGroupListActivity.class, list).setup().get();
		assertEquals(1, loaded(root(mine)));
		assertEquals("婚姻家事组", rowText(root(mine), 0, R.id.group_name));
	}

	@Test
	public void aBlankNameIsNotSent() throws Exception {
		// Starts the naming screen directly with one picked member, skipping the selector.
		Intent intent = new Intent().putStringArrayListExtra("userInfoIds", new ArrayList<String>(Arrays.asList("u1")));
		GroupNameSettingActvity name = Robolectric.buildActivity(GroupNameSettingActvity.class, intent).setup().get();
		int groups = store.groups.size();
		((EditText) name.findViewById(R.id.group_name)).setText("   ");
		actionBar(name, 2);
		// A fixed wait gives any background request time to reach the store, since there is
		// nothing to poll for when no group should appear.
		Thread.sleep(200);
		assertEquals(groups, store.groups.size());
		assertNull(shadowOf(name).getNextStartedActivity());
	}
}
