/*
 * Tests the list of one user's posts, reached from the posts count on a profile screen or opened
 * directly with an "id" extra; posts made in groups are left out of it.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.lx.lcsp.*;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TogetherPersonActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	@Test
	public void aProfilesPostsCountOpensThatUsersPosts() throws Exception {
		// Opens u1's profile, whose posts count loads asynchronously, so the test waits for it to
		// read 1 before tapping.
		PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
				new Intent().putExtra("type", 4).putExtra("id", "u1")).setup().get();
		TextView count = (TextView) profile.findViewById(R.id.textview_userteasing);
		TestSupport.waitUntil(() -> "1".equals(count.getText().toString()));
		count.performClick();
		// The profile starts the person screen itself, so the test uses the intent it built
		// instead of writing one.
		TogetherPersonActivity screen = Robolectric.buildActivity(TogetherPersonActivity.class, TestSupport.nextStarted(profile)).setup().get();
		// The title is the user's nickname rather than their real name.
		assertEquals("明远律师", text(root(screen), R.id.view_actionbar_title));
		assertEquals(1, loaded(root(screen)));
		assertEquals("张明远", rowText(root(screen), 0, R.id.user_name));
	}

	@Test
	public void groupPostsAreNotAmongAUsersPosts() throws Exception {
		// Group posts by u4 are excluded, so the list loads nothing and shows its no-posts text.
		TogetherPersonActivity screen = Robolectric.buildActivity(TogetherPersonActivity.class, new Intent().putExtra("id", "u4")).setup().get();
		assertEquals(0, loaded(root(screen)));
		assertEquals("还没有发布任何内容", emptyText(root(screen)));
	}
}
