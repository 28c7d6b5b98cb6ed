/*
 * Tests the group detail screen for a group whose members are u6, u1 and u2 in that order; u6,
 * listed first, is the owner in these tests. Each test reaches the screen as a user would. It taps
 * the only row of the user's group list, builds the detail activity from the intent that tap
 * started, then waits until every member has loaded. The grid shows a cell per member and then
 * trailing action cells: one for a plain member, giving 4 cells, and two for the owner, giving 5.
 * Owner tests cover renaming, removing a member and dissolving; the others cover adding friends
 * and quitting.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.lx.lcsp.*;

import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

	/**
	 * The store's own record of the group; the stub server changes it in place, so assertions read
	 * its name and members directly.
	 */
	private Store.Group group;
	private GroupDetailActivity screen;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// Member order matters: grid cells and the expected member lists follow it.
		group = group("并购小组", "u6", "u1", "u2");
	}

	/** Opens the group from 自建群 as the given user, and waits for its members. */
	private void openAs(String userId) throws Exception {
		loginAs(userId);
		// No tag is passed, so the list shows the user's own groups, where this group is the only
		// row.
		AttendGroupListActivity list = Robolectric.buildActivity(AttendGroupListActivity.class).setup().get();
		// The returned count is ignored; the call is there so row 0 exists before the tap.
		loaded(root(list));
		tap(root(list), 0);
		screen = Robolectric.buildActivity(GroupDetailActivity.class, TestSupport.nextStarted(list)).setup().get();
		grid = (GridView) screen.findViewById(R.id.group_member);
		// members fills asynchronously, and matching the store's size waits for the complete list.
		TestSupport.waitUntil(() -> screen.members.size() == group.members.size());
	}

	private View cell(int i) {
		// Asks the adapter for a fresh cell instead of reading the laid-out grid, so the cell
		// reflects the adapter's current state, such as delete mode.
		return grid.getAdapter().getView(i, null, grid);
	}

	private void tapCell(int i) {
		// Both position and id are passed as i to the grid's item click listener.
		grid.performItemClick(cell(i), i, i);
	}

	private void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted to the main looper before the test continues.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void membersAreShownAndOpenTheirProfile() throws Exception {
		openAs("u1");
		assertEquals("并购小组", text(root(screen), R.id.view_actionbar_title));
		// Three members plus one plus cell for a non-owner.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("赵敏", text(cell(0), R.id.member_name));
		assertEquals("张明远", text(cell(1), R.id.member_name));
		tapCell(2);
		assertEquals("u2", TestSupport.nextStarted(screen).getStringExtra("id"));
	}

	@Test
	public void plusAddsFriendsNotYetMembers() throws Exception {
		follow("u1", "u2");
		follow("u1", "u3");
		openAs("u1");
		// Cell 3 is the plus cell that follows the three members.
		tapCell(3);
		Intent add = TestSupport.nextStarted(screen);
		GroupMemberSelectActvity select = Robolectric.buildActivity(GroupMemberSelectActvity.class, add).setup().get();
		// u1 follows u2 and u3, but u2 is already a member, so only u3 is offered.
		assertEquals(1, loaded(root(select)));
		assertEquals("王建国", rowText(root(select), 0, R.id.contact_name));
		row(root(select), 0).findViewById(R.id.check_flag).performClick();
		actionBar(select, 2);
		TestSupport.waitUntil(select::isFinishing);
		assertEquals(select.getString(R.string.group_add_member_ok), ShadowToast.getTextOfLatestToast());
		// The new member is appended after the existing ones, keeping their order.
		assertEquals(Arrays.asList("u6", "u1", "u2", "u3"), group.members);
		// The result carries no intent; RESULT_OK alone is expected to make the detail screen
		// reload its members, to four.
		shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> screen.members.size() == 4);
	}

	@Test
	public void theOwnerRenamesTheGroup() throws Exception {
		openAs("u6");
		// Item 2 is the right-hand action-bar text, which aMemberQuits shows is hidden from a
		// plain member.
		actionBar(screen, 2);
		Intent rename = TestSupport.nextStarted(screen);
		GroupNameSettingActvity name = Robolectric.buildActivity(GroupNameSettingActvity.class, rename).setup().get();
		EditText input = (EditText) name.findViewById(R.id.group_name);
		assertEquals("并购小组", input.getText().toString());
		input.setText("并购与重组");
		actionBar(name, 2);
		TestSupport.waitUntil(name::isFinishing);
		assertEquals(name.getString(R.string.group_name_update_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("并购与重组", group.name);
		// The rename screen's own result code and intent are handed back, so the title updates
		// from them and the detail screen reports RESULT_OK to its caller.
		shadowOf(screen).receiveResult(rename, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		assertEquals("并购与重组", text(root(screen), R.id.view_actionbar_title));
		assertEquals(Activity.RESULT_OK, screen.resultCode);
	}

	@Test
	public void theOwnerRemovesAMember() throws Exception {
		openAs("u6");
		// The owner sees three members plus two action cells; tapping cell 4 switches the grid to
		// delete mode.
		assertEquals(5, grid.getAdapter().getCount());
		tapCell(4);
		// The owner's own cell at index 0 gets no minus button.
		assertEquals(View.GONE, cell(0).findViewById(R.id.member_minus).getVisibility());
		View minus = cell(1).findViewById(R.id.member_minus);
		assertEquals(View.VISIBLE, minus.getVisibility());
		minus.performClick();
		confirm();
		TestSupport.waitUntil(() -> screen.getString(R.string.group_member_delete_ok).equals(ShadowToast.getTextOfLatestToast()));
		// The minus on cell 1 removes u1, so the grid shrinks from 5 cells to 4.
		assertEquals(Arrays.asList("u6", "u2"), group.members);
		assertEquals(4, grid.getAdapter().getCount());
	}

	@Test
	public void theOwnerDissolvesTheGroup() throws Exception {
		openAs("u6");
		assertEquals("解散该群", text(root(screen), R.id.group_handler));
		screen.findViewById(R.id.group_handler).performClick();
		confirm();
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals(screen.getString(R.string.group_delete_ok), ShadowToast.getTextOfLatestToast());
		// Dissolving deletes the group from the store, so looking it up returns null.
		assertNull(TestSupport.server().store.group(group.id));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aMemberQuits() throws Exception {
		// As a plain member, u2 sees no right action-bar text, and the handler button quits the
		// group instead of dissolving it.
		openAs("u2");
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.view_actionbar_right_text).getVisibility());
		screen.findViewById(R.id.group_handler).performClick();
		confirm();
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals(screen.getString(R.string.group_quit_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("u6", "u1"), group.members);
		// Quitting removes only u2; the group itself stays in the store.
		assertNotNull(TestSupport.server().store.group(group.id));
	}
}
