/*
 * Tests the detail screen of post c3, opened with a TogetherInfo that carries only its id, so
 * everything else shown comes from the stub server. The screen lists entries and inline replies,
 * with a more link when there are more than it shows. It lets the user praise the post and add a
 * reply through ReplyAddActivity, whose result is passed back to refresh the replies. Logged out,
 * praise sends the user to login instead.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.EditText;

import com.lx.lcsp.*;
import com.lx.lcsp.contact.entity.TogetherInfo;
import com.lx.lcsp.home.activity.ReplyAddActivity;
import com.lx.lcsp.main.activity.LoginActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TogetherDetailActivityTest {

	private Store store;
	private TogetherDetailActivity screen;
	private ViewGroup entries;
	private ViewGroup replies;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
	}

	private void open() throws Exception {
		TogetherInfo info = new TogetherInfo();
		info.id = "c3";
		// Only the id is set, so the screen must fetch the rest itself.
		screen = Robolectric.buildActivity(TogetherDetailActivity.class, new Intent().putExtra("togetherInfo", info)).setup().get();
		entries = (ViewGroup) screen.findViewById(R.id.together_entry_group);
		replies = (ViewGroup) screen.findViewById(R.id.replay_group);
		// Two entries appearing is the sign that the detail has loaded; replies are read only
		// after this.
		TestSupport.waitUntil(() -> entries.getChildCount() == 2);
	}

	@Test
	public void entriesRepliesPraiseAndAReply() throws Exception {
		// Four replies are added so there are more than the screen shows inline.
		for (String content : new String[] {"一", "二", "三", "四"}) {
			store.addReply("together", "c3", "u2", content);
		}
		loginAs("u6");
		open();
		assertEquals(View.VISIBLE, entries.getChildAt(0).findViewById(R.id.entry_Images).getVisibility());
		assertEquals("今天参加了并购沙龙筹备会，七月见！", text(entries.getChildAt(1), R.id.entry_content));
		// Only three replies show, newest first, with the more link visible for the rest.
		assertEquals(3, replies.getChildCount());
		assertEquals("四", text(replies.getChildAt(0), R.id.reply_content));
		assertEquals("李晓雯", text(replies.getChildAt(0), R.id.user_name));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.repaly_more).getVisibility());

		// Praise completes in the background, and its toast is awaited before the store is
		// checked.
		screen.findViewById(R.id.together_praised).performClick();
		TestSupport.waitUntil(() -> screen.getString(R.string.together_praised_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(store.together("c3").praisedBy.contains("u6"));
		assertEquals(Activity.RESULT_OK, screen.resultCode);

		screen.findViewById(R.id.together_reply_add).performClick();
		Intent add = TestSupport.nextStarted(screen);
		// The reply title addresses the post's author by nickname.
		assertEquals("@明远律师", add.getStringExtra("replyTitle"));
		ReplyAddActivity writer = Robolectric.buildActivity(ReplyAddActivity.class, add).setup().get();
		((EditText) writer.findViewById(R.id.reply_content)).setText("七月见");
		actionBar(writer, 2);
		TestSupport.waitUntil(writer::isFinishing);
		// The new reply comes first in the store's reply list.
		assertEquals("七月见", store.replies("together", "c3").get(0).content);
		shadowOf(screen).receiveResult(add, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
		// After the result, the new reply leads the inline list, which still holds three.
		assertEquals("七月见", text(replies.getChildAt(0), R.id.reply_content));
		assertEquals(3, replies.getChildCount());
	}

	@Test
	public void fewRepliesHideMoreAndTheListOpensForAll() throws Exception {
		store.addReply("together", "c3", "u2", "好");
		open();
		// One reply is below the inline limit, so the more link is hidden.
		assertEquals(1, replies.getChildCount());
		assertEquals(View.GONE, screen.findViewById(R.id.repaly_more).getVisibility());
		screen.findViewById(R.id.together_reply_list).performClick();
		Intent list = TestSupport.nextStarted(screen);
		assertEquals("更多回复", list.getStringExtra("replyTitle"));
		// The full list opens with reply removal off.
		assertFalse(list.getBooleanExtra("replyRemove", false));
	}

	@Test
	public void withoutRepliesTheEmptyNoteShowsAndLoggedOutPraiseAsksToLogIn() throws Exception {
		open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.repaly_empty).getVisibility());
		// With no one logged in, praise opens login and leaves praisedBy empty.
		screen.findViewById(R.id.together_praised).performClick();
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
		assertTrue(store.together("c3").praisedBy.isEmpty());
	}
}
