/*
 * Robolectric tests for the group list screen, run against a stub server that is reset before each
 * test. Each test logs a user in and seeds groups through the shared social helpers. It then
 * builds the activity with an optional "tag" extra and checks the rows that load and the intents
 * that taps and action-bar items start. With no tag, the screen lists only groups that include the
 * logged-in user, and a row opens the group detail. With the TOGETHER_GROUP_PUBLIC tag, it lists
 * public groups whose rows open their posts. The logged-out test drives the lifecycle by hand to
 * see the list load after login.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.lx.lcsp.*;
import com.lx.lcsp.contact.entity.GroupInfo;
import com.lx.lcsp.main.activity.LoginActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AttendGroupListActivityTest {

	@Before
	public void setUp() throws Exception {
		// Resetting the stub server keeps groups and follows seeded by one test out of the next.
		TestSupport.freshServer();
	}

	private AttendGroupListActivity open(String tag) {
		// setup() runs create, start and resume, so the first load has already been requested when
		// the activity is returned; a null tag selects the default list.
		return Robolectric.buildActivity(AttendGroupListActivity.class, new Intent().putExtra("tag", tag)).setup().get();
	}

	@Test
	public void selfBuiltGroupsOpenTheirDetailAndPlusStartsANewGroup() throws Exception {
		loginAs("u6");
		// Only this group includes u6, so it alone should be listed, and its three members give
		// the group_count text "3".
		group("并购小组", "u1", "u6", "u2");
		group("别人的群", "u1", "u2");
		AttendGroupListActivity screen = open(null);
		assertEquals(1, loaded(root(screen)));
		assertEquals("并购小组", rowText(root(screen), 0, R.id.group_name));
		assertEquals("3", rowText(root(screen), 0, R.id.group_count));
		tap(root(screen), 0);
		Intent detail = TestSupport.nextStarted(screen);
		assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the group under the key INTENT_GROUP_INTO, which differs from
		// the INTENT_GROUP_INFO key the posts screen gets in the next test.
		assertEquals("并购小组", ((GroupInfo) detail.getSerializableExtra("INTENT_GROUP_INTO")).name);
		// Item 3 is the plus; the member picker is started with no groupInfo extra, unlike when
		// members are added to an existing group.
		actionBar(screen, 3);
		Intent create = TestSupport.nextStarted(screen);
		assertEquals(GroupMemberSelectActvity.class.getName(), create.getComponent().getClassName());
		assertNull(create.getSerializableExtra("groupInfo"));
	}

	@Test
	public void publicGroupsOpenTheirPostsAndAddGroupOpensPublicGroups() throws Exception {
		loginAs("u6");
		AttendGroupListActivity screen = open("TOGETHER_GROUP_PUBLIC");
		// This test seeds no groups, so the two rows come from the stub server's own data; row 1
		// is the group with id g4.
		assertEquals(2, loaded(root(screen)));
		assertEquals("知识产权交流群", rowText(root(screen), 0, R.id.group_name));
		tap(root(screen), 1);
		Intent posts = TestSupport.nextStarted(screen);
		assertEquals(TogetherListActivlty.class.getName(), posts.getComponent().getClassName());
		assertEquals("g4", ((GroupInfo) posts.getSerializableExtra("INTENT_GROUP_INFO")).id);
		actionBar(screen, 2);
		assertEquals(PubilcGroupListActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void loggedOutShowsTheNotLoggedInStateWhichOpensLoginAndReloadsAfter() throws Exception {
		// The controller is kept so the test can pause, stop, start and resume the same activity
		// instance instead of building a new one.
		org.robolectric.android.controller.ActivityController<AttendGroupListActivity> controller = Robolectric.buildActivity(AttendGroupListActivity.class, new Intent().putExtra("tag", "TOGETHER_GROUP_PRIVATE")).setup();
		AttendGroupListActivity screen = controller.get();
		assertEquals(screen.getString(R.string.view_empty_no_login), emptyText(root(screen)));
		screen.findViewById(R.id.empty_layout).performClick();
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
		// The group is seeded and the login happens while the screen is stopped, so only the later
		// start and resume can bring the row in.
		group("并购小组", "u1", "u6");
		controller.pause().stop();
		loginAs("u6");
		controller.start().resume();
		assertEquals(1, loaded(root(screen)));
	}
}
