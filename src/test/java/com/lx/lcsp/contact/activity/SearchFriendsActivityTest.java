/*
 * Tests user search after logging in with a phone number and password. A keyword typed in the
 * search box is submitted with the enter key, and matching users are listed twenty to a page. A
 * row opens that user's profile. A blank keyword only raises a toast, and a keyword with no match
 * shows the search-empty text.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lx.lcsp.*;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendsActivityTest {

	private SearchFriendsActivity screen;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.login("13900000001", "secret1");
		screen = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
	}

	private void search(String keyword) {
		EditText box = (EditText) screen.findViewById(R.id.search_text);
		box.setText(keyword);
		// Only a key-down enter event is dispatched; the screen is expected to search on it.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void matchingUsersAreListedAndARowOpensTheProfile() throws Exception {
		search("律师");
		assertEquals(2, loaded(root(screen)));
		assertEquals("张明远", rowText(root(screen), 0, R.id.contact_name));
		assertEquals("律师社区编辑部", rowText(root(screen), 1, R.id.contact_name));
		tap(root(screen), 0);
		Intent next = TestSupport.nextStarted(screen);
		assertEquals(PersonalDataActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("u1", next.getStringExtra("id"));
	}

	@Test
	public void anEmptyKeywordOnlyWarns() throws Exception {
		// A keyword of spaces alone counts as empty, so only the warning toast appears and the
		// adapter stays empty.
		search("  ");
		assertEquals(screen.getString(R.string.search_key_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.adapter.getCount());
	}

	@Test
	public void noMatchShowsTheSearchEmptyText() throws Exception {
		search("不存在的名字");
		assertEquals(0, loaded(root(screen)));
		assertEquals(screen.getString(R.string.friend_search_empty), emptyText(root(screen)));
	}

	@Test
	public void resultsComeInPagesOfTwenty() throws Exception {
		for (int i = 0; i < 23; i++) {
			// Adds 23 users whose nicknames share the keyword, with phone numbers from 13700000010
			// to 13700000032.
			TestSupport.server().store.addUser("137000000" + (10 + i), "secret1").profile.put("nickName", "同名" + i);
		}
		search("同名");
		// The first page holds 20 of the 23 matches.
		assertEquals(20, loaded(root(screen)));
		// Pulling with true loads the next page, which should append the remaining three.
		pull(root(screen), true);
		TestSupport.waitUntil(() -> screen.adapter.getCount() == 23);
	}
}
