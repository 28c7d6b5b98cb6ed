/*
 * Robolectric tests of how the profile, privacy, suggestion, settings, law-office and message
 * screens behave when a request cannot be sent or is refused. The first test clears the active
 * network and waits for each screen's busy toast, or the empty layout's no-network text. The
 * second changes the stored password after login, so later requests are refused, and waits for
 * each progress dialog to close. Both end by checking that the store kept no change.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.view.EmptyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** What the screens do when the request fails (no network) or the server refuses it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineAndRefusedTest {

	/**
	 * The toast text shown when a request fails.
	 */
	private static final String BUSY = "服务器繁忙，请稍后重试！";
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
		TestSupport.login("13911112222", "secret1");
	}

	/**
	 * Resets the toasts after a match, so the next await cannot be satisfied by this same toast.
	 */
	private static void awaitToast(String text) throws Exception {
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/**
	 * Returns the resource id the privacy switch's drawable was created from, which tells on from
	 * off.
	 */
	private static int icon(Privacy privacy) {
		return shadowOf(((ImageView) privacy.findViewById(R.id.iv_privacy)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Opens the suggestion screen, types the text and submits it.
	 */
	private static Suggest suggest(String text) {
		Suggest suggest = open(Suggest.class, new Intent());
		type(suggest, text);
		submit(suggest);
		return suggest;
	}

	@Test
	public void withoutNetworkTheScreensSayTheServerIsBusyAndChangeNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		open(PersonData.class, new Intent());
		// The profile screen adds one more "！" to the busy text.
		awaitToast(BUSY + "！");
		Privacy privacy = open(Privacy.class, new Intent());
		tap(privacy, R.id.iv_privacy);
		awaitToast(BUSY);
		assertEquals(R.drawable.icon_switch_off, icon(privacy));
		Suggest suggest = suggest("离线时的建议");
		awaitToast(BUSY);
		assertFalse(suggest.isFinishing());
		tap(open(Setting.class, new Intent()), R.id.linearlayout_versioncheck);
		awaitToast(BUSY);
		// dicType 600 with the title "新建" opens the editor that creates a law office.
		PersonDataText create = open(PersonDataText.class, new Intent().putExtra("title", "新建").putExtra("dicType", 600));
		type(create, "离线律师事务所");
		submit(create);
		awaitToast(BUSY);
		Message messages = open(Message.class, new Intent());
		EmptyLayout empty = (EmptyLayout) messages.findViewById(R.id.empty_layout);
		TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE
				&& messages.getString(R.string.view_empty_no_network).equals(MessageTest.emptyText(empty)));
		// The offline attempts left the store unchanged: privacy is still off, there is no
		// suggestion and no new law office.
		assertFalse(store.userByMobile("13911112222").privacy);
		assertTrue(store.suggestions.isEmpty());
		assertNull(store.lawOfficeByName("离线律师事务所"));
	}

	@Test
	public void refusedRequestsLeaveTheScreensAsTheyWere() throws Exception {
		PersonData editor = open(PersonData.class, new Intent());
		TestSupport.waitUntil(() -> editor.userInfo != null);
		// Feeds a weixin value back the way a child editor returns it, so that the later submit
		// has a change to send.
		editor.onActivityResult(10007, -2, new Intent().putExtra("result", "wx_refused"));
		Privacy privacy = open(Privacy.class, new Intent());
		// Changing the stored password after login makes the server refuse the requests that
		// follow.
		store.userByMobile("13911112222").password = "changed1";

		submit(editor);
		// Waits for the progress dialog of the refused save to close.
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(editor.isFinishing());
		tap(privacy, R.id.iv_privacy);
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(R.drawable.icon_switch_off, icon(privacy));
		Suggest suggest = suggest("会话失效后的建议");
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(suggest.isFinishing());
		// The typed suggestion is still in the box after the refusal.
		assertEquals("会话失效后的建议", text(suggest, R.id.edittext_my_persondata_name));

		assertNull(store.userByMobile("13911112222").profile.get("weixin"));
		assertFalse(store.userByMobile("13911112222").privacy);
		assertTrue(store.suggestions.isEmpty());
	}
}
