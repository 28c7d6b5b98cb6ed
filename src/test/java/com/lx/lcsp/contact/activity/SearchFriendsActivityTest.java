package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		EditText box = (EditText) screen.customActionBar.getView().findViewById(R.id.search_text);
		box.setText(keyword);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void matchingUsersAreListedAndARowOpensTheProfile() throws Exception {
		search("律师");
		assertEquals(2, loaded(screen.getWindow().getDecorView()));
		assertEquals("张明远", rowText(screen.getWindow().getDecorView(), 0, R.id.contact_name));
		assertEquals("律师社区编辑部", rowText(screen.getWindow().getDecorView(), 1, R.id.contact_name));
		tap(screen.getWindow().getDecorView(), 0);
		Intent next = TestSupport.nextStarted(screen);
		assertEquals(PersonalDataActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("u1", next.getStringExtra("id"));
	}

	@Test
	public void emptyKeywordOnlyWarns() throws Exception {
		search("  ");
		assertEquals(screen.getString(R.string.search_key_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.adapter.getCount());
	}

	@Test
	public void noMatchShowsTheSearchEmptyText() throws Exception {
		search("不存在的名字");
		assertEquals(0, loaded(screen.getWindow().getDecorView()));
		assertEquals(screen.getString(R.string.friend_search_empty), emptyText(screen.getWindow().getDecorView()));
	}

	@Test
	public void resultsComeInPagesOfTwenty() throws Exception {
		for (int i = 0; i < 23; i++) {
			newUser("1370000" + String.format("%04d", i), "同名" + i);
		}
		search("同名");
		assertEquals(20, loaded(screen.getWindow().getDecorView()));
		pull(screen.getWindow().getDecorView(), true);
		TestSupport.waitUntil(() -> screen.adapter.getCount() == 23);
	}
}
