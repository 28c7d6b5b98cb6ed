/*
 * Tests the posts screen, a view pager whose two tabs sit in the action bar. The first tab is the
 * circle named by the extras: a group's name when INTENT_GROUP_INFO is passed, or 朋友圈 for the "ls"
 * tag. The second tab holds the user's own posts. Publishing from the plus refreshes both pages,
 * and the plus asks logged-out users to log in. A mark on the second tab follows a broadcast or a
 * saved preference.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.EditText;

import com.lx.lcsp.*;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.contact.entity.GroupInfo;
import com.lx.lcsp.main.activity.LoginActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TogetherListActivltyTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	private static View page(TogetherListActivlty screen, int i) {
		// Finds each page by the tag the framework's FragmentPagerAdapter gives its fragments,
		// built from the pager's view id and the item id.
		return screen.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + screen.pagerAdapter.getItemId(i)).getView();
	}

	/** Tab i of the tab strip in the action bar. */
	private static View tab(TogetherListActivlty screen, int i) {
		// Assumes the tab strip is the first child of the custom action-bar view, with its tabs
		// inside the strip's first child.
		ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_actionbar_custom)).getChildAt(0);
		return ((ViewGroup) strip.getChildAt(0)).getChildAt(i);
	}

	@Test
	public void aGroupsCircleShowsItsPostsAndPublishingThereRefreshes() throws Exception {
		loginAs("u6");
		GroupInfo group = new GroupInfo();
		group.id = "g4";
		group.name = "公司法务交流群";
		TogetherListActivlty screen = Robolectric.buildActivity(TogetherListActivlty.class, new Intent().putExtra("INTENT_GROUP_INFO", group)).setup().get();
		assertEquals("公司法务交流群", text(tab(screen, 0), R.id.tab_title));
		assertEquals("我的发布", text(tab(screen, 1), R.id.tab_title));
		// The group has one seeded post and u6 has none of their own yet.
		assertEquals(1, loaded(page(screen, 0)));
		assertEquals("刘法务", rowText(page(screen, 0), 0, R.id.user_name));
		assertEquals(0, loaded(page(screen, 1)));

		actionBar(screen, 3);
		Intent publish = TestSupport.nextStarted(screen);
		// The publisher receives the group id so the new post goes into that group.
		assertEquals("g4", publish.getStringExtra("INTENT_GROUP_ID"));
		TogetherPublishActivity writer = Robolectric.buildActivity(TogetherPublishActivity.class, publish).setup().get();
		((EditText) writer.findViewById(R.id.content_text)).setText("合同审查清单已更新");
		actionBar(writer, 2);
		TestSupport.waitUntil(writer::isFinishing);
		// Returning the writer's result code reloads both pages: the group page goes from one post
		// to two and my-posts shows the new one.
		shadowOf(screen).receiveResult(publish, shadowOf(writer).getResultCode(), null);
		TestSupport.waitUntil(() -> rows(page(screen, 1)) == 1 && rows(page(screen, 0)) == 2);
	}

	@Test
	public void loggedOutThePlusOpensLogin() throws Exception {
		TogetherListActivlty screen = Robolectric.buildActivity(TogetherListActivlty.class, new Intent().putExtra("tag", "ls")).setup().get();
		assertEquals("朋友圈", text(tab(screen, 0), R.id.tab_title));
		actionBar(screen, 3);
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void aReplyMessageOrTheSavedMarkMarksMyPosts() throws Exception {
		loginAs("u6");
		ActivityController<TogetherListActivlty> controller = Robolectric.buildActivity(TogetherListActivlty.class, new Intent()).setup();
		TogetherListActivlty screen = controller.get();
		View mark = tab(screen, 1).findViewById(R.id.tab_msg_tag);
		assertEquals(View.GONE, mark.getVisibility());
		screen.sendBroadcast(new Intent("com.lx.lcsp.ACTION_TOGRTHER_MSG_NOTIFICATION"));
		// Idling the main looper delivers the broadcast before the mark is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, mark.getVisibility());
		// On resume the mark follows the saved hasTogetherMsgTag value: with nothing saved it is
		// hidden again, and a non-empty list of post ids shows it.
		controller.pause().resume();
		assertEquals(View.GONE, mark.getVisibility());
		UserPrefsHelper.putString(screen, "hasTogetherMsgTag", "c9,");
		controller.pause().resume();
		assertEquals(View.VISIBLE, mark.getVisibility());
	}
}
