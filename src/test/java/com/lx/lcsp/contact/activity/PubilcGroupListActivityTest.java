/*
 * Tests the public group list for u6, built in setUp and expected to load three seeded groups.
 * Each row's join switch adds u6 to or removes u6 from that group in the store, and each change is
 * confirmed by a toast. The field tab reloads the list in a different order, and a group at its
 * member limit refuses the join.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.lx.lcsp.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PubilcGroupListActivityTest {

	private PubilcGroupListActivity screen;
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
		loginAs("u6");
		screen = Robolectric.buildActivity(PubilcGroupListActivity.class).setup().get();
		// Asserting in setUp ensures every test starts with all three rows loaded.
		assertEquals(3, loaded(root(screen)));
	}

	@Test
	public void theSwitchJoinsAndQuitsAGroup() throws Exception {
		assertEquals("北京律师交流群", rowText(root(screen), 0, R.id.group_name));
		// The first tap joins and a second tap on the same row quits; each toast is awaited before
		// the store is checked.
		row(root(screen), 0).findViewById(R.id.join_switch).performClick();
		TestSupport.waitUntil(() -> "加入“北京律师交流群”群成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(store.group("g1").members.contains("u6"));
		assertEquals(Activity.RESULT_OK, screen.resultCode);
		row(root(screen), 0).findViewById(R.id.join_switch).performClick();
		TestSupport.waitUntil(() -> "您已退出“北京律师交流群”群".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(store.group("g1").members.contains("u6"));
	}

	@Test
	public void theFieldTabListsGroupsByField() throws Exception {
		screen.findViewById(R.id.group_by_field).performClick();
		// Both the count and the new first row are polled, because the count alone already matches
		// the list from before the tab was tapped.
		TestSupport.waitUntil(() -> rows(root(screen)) == 3 && "公司法务交流群".equals(rowText(root(screen), 0, R.id.group_name)));
		assertEquals("刑事辩护交流群", rowText(root(screen), 2, R.id.group_name));
	}

	@Test
	public void aFullGroupRefusesToJoin() throws Exception {
		// Capping g3 at one member makes u6's join fail, which shows the generic error toast and
		// leaves u6 out.
		store.group("g3").maxNumber = 1;
		row(root(screen), 2).findViewById(R.id.join_switch).performClick();
		TestSupport.waitUntil(() -> screen.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(store.group("g3").members.contains("u6"));
	}
}
