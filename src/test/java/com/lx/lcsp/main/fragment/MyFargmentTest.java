/*
 * Robolectric tests of the My tab while logged in. The test gives seeded user u1 a password, logs
 * in with that user's mobile, and opens MainActivity on tab 3. It then checks the name and the
 * avatar, which loads asynchronously. Finally it clicks each entry and reads the activity that
 * entry started, using the helper click.
 */
package com.lx.lcsp.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.activity.MainActivity;
import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.my.activity.Message;
import com.lx.lcsp.my.activity.Setting;
import com.lx.lcsp.my.activity.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 7: the My tab logged in (MainActivityTest covers it logged out). */
@RunWith(RobolectricTestRunner.class)
public class MyFargmentTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	void myTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(3);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Each call takes the next started activity from the shadow, so the clicks have to be checked
	 * one at a time, in order.
	 */
	Intent click(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void loggedInShowsTheUserAndOpensTheirScreens() throws Exception {
		// Sets the seeded user's password so the login below succeeds with that user's mobile.
		TestSupport.server().store.user("u1").password = "pass_1";
		TestSupport.login("13800000001", "pass_1");
		myTab();
		assertEquals("明远律师", ((TextView) main.findViewById(R.id.textview_user)).getText().toString());
		ImageView avatar = main.findViewById(R.id.cicraleview_user);
		// The avatar first shows the placeholder resource, so the test waits until another
		// drawable replaces it.
		TestSupport.waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.my_user_image);

		Intent profile = click(R.id.cicraleview_user);
		assertEquals(PersonalDataActivity.class.getName(), profile.getComponent().getClassName());
		// Type 2 opens the user's own profile.
		assertEquals(2, profile.getIntExtra("type", 0));
		Intent message = click(R.id.linearlayout_message);
		assertEquals(Message.class.getName(), message.getComponent().getClassName());
		// The message list is opened with type 2 as well.
		assertEquals(2, message.getIntExtra("type", 0));
		assertEquals(Setting.class.getName(), click(R.id.linearlayout_setting).getComponent().getClassName());
		assertEquals(Tools.class.getName(), click(R.id.linearlayout_tools).getComponent().getClassName());
	}
}
