/*
 * Checks the privacy switch: it shows the logged-in user's setting, and a tap sends the opposite
 * value to the server. After that, other users no longer see that user's mobile number on the
 * profile.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

	private static int icon(Privacy privacy) {
		// Reads the switch state from the drawable resource that the image was created from.
		return shadowOf(((ImageView) privacy.findViewById(R.id.iv_privacy)).getDrawable()).getCreatedFromResId();
	}

	/** Whether another user sees the number on the profile of u1 (a lawyer: lawyers' profiles show it). */
	private static boolean numberShownToOthers() throws Exception {
		// Logs in as a third user and replaces whoever was logged in, so the caller must log in
		// again before it uses its own account.
		TestSupport.login("13933334444", "secret1");
		PersonalDataActivity profile = open(PersonalDataActivity.class, new Intent().putExtra("type", 4).putExtra("id", "u1"));
		TestSupport.waitUntil(() -> "张明远".equals(text(profile, R.id.textview_username)));
		return shown(profile, R.id.relativelayout_usermobilenum) && "13800000001".equals(text(profile, R.id.textview_usermobilenum));
	}

	@Test
	public void theSwitchSendsTheOppositeAndOthersThenSeeOrMissTheNumber() throws Exception {
		Store store = TestSupport.freshServer().store;
		TestSupport.login("13911112222", "secret1");
		assertEquals(R.drawable.icon_switch_off, icon(open(Privacy.class, new Intent())));
		assertTrue(numberShownToOthers());

		// Needed again because numberShownToOthers left the session with another user.
		loginLawyer();
		Privacy privacy = open(Privacy.class, new Intent());
		assertEquals(R.drawable.icon_switch_on, icon(privacy));
		tap(privacy, R.id.iv_privacy);
		TestSupport.waitUntil(() -> icon(privacy) == R.drawable.icon_switch_off);
		// Both the server's copy and the app's cached user hold the new value.
		assertFalse(store.user("u1").privacy);
		assertFalse(AppState.userInfo.privacy);
		assertFalse(numberShownToOthers());
	}
}
