/*
 * Checks that the Friends tab's message badge and its new-fans row marker appear and disappear
 * together. They are driven either by a friend-message broadcast or by the stored
 * "hasFriendMsgTag" preference, which is read when the activity resumes. Each test starts from a
 * fresh stub server with a logged-in account, then opens MainActivity on the third tab.
 */
package com.lx.lcsp.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.http.UserPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job 9: the friend-request badge on the Friends tab and its new-fans row. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBadgeTest {

	/**
	 * Kept so the second test can pause and resume the same activity instance after changing the
	 * stored flag.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.login("13912345678", "secret_1");
	}

	/**
	 * Index 2 is the Friends tab, matching the tab order checked in MainActivityTest. Idling the
	 * main looper lets the tab switch and fragment attach finish before any view is looked up.
	 */
	void openOnFriends() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		((TabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(2);
		ShadowLooper.idleMainLooper();
	}

	int fansTag() {
		return main.findViewById(R.id.append_fans_tag).getVisibility();
	}

	@Test
	public void aFriendMessageBroadcastShowsTheBadges() {
		openOnFriends();
		assertEquals(View.GONE, main.msgTagView.getVisibility());
		assertEquals(View.GONE, fansTag());
		main.sendBroadcast(new Intent("com.lx.lcsp.ACTION_FRIEND_MSG_NOTIFICATION"));
		// The receiver's visibility change is only observed after the main looper has been idled.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.msgTagView.getVisibility());
		assertEquals(View.VISIBLE, fansTag());
	}

	@Test
	public void theStoredFlagDecidesTheBadgesOnResume() {
		UserPrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "hasFriendMsgTag", true);
		openOnFriends();
		assertEquals(View.VISIBLE, main.msgTagView.getVisibility());
		assertEquals(View.VISIBLE, fansTag());
		UserPrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "hasFriendMsgTag", false);
		// Pausing and then resuming reruns the resume path. The badges can only go back to GONE
		// here if resume reads the flag again instead of keeping the earlier visible state.
		controller.pause().resume();
		assertEquals(View.GONE, main.msgTagView.getVisibility());
		assertEquals(View.GONE, fansTag());
	}
}
