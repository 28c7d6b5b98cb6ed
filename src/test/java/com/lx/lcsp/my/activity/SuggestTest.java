/*
 * Checks feedback: a logged-in user's text reaches the stub server's store with that user's id. A
 * logged-out user is sent to log in, and whitespace-only text is never sent.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
	}

	/**
	 * Opens a fresh feedback screen, types the text and submits it.
	 */
	private static Suggest write(String text) {
		Suggest suggest = open(Suggest.class, new Intent());
		type(suggest, text);
		submit(suggest);
		return suggest;
	}

	@Test
	public void sentFeedbackIsKept() throws Exception {
		TestSupport.login("13911112222", "secret1");
		Suggest suggest = write("希望增加案例检索功能");
		TestSupport.waitUntil(suggest::isFinishing);
		assertEquals("意见上传成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("希望增加案例检索功能", store.suggestions.get(0).content);
		assertEquals(store.userByMobile("13911112222").id, store.suggestions.get(0).userId);
	}

	@Test
	public void emptyIsNotSentAndLoggedOutGoesToLogin() throws Exception {
		// When logged out, submitting starts the login screen; the empty store at the end shows
		// that nothing was sent.
		Suggest suggest = write("有建议");
		assertEquals(LoginActivity.class.getName(), shadowOf(suggest).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13911112222", "secret1");
		suggest = write("   ");
		// Idling, waiting and idling again give any request the submit started time to finish and
		// post back, so the checks below can't pass just because nothing has run yet.
		ShadowLooper.idleMainLooper();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(suggest.isFinishing());
		assertNull(shadowOf(suggest).getNextStartedActivity());
		assertTrue(store.suggestions.isEmpty());
	}
}
