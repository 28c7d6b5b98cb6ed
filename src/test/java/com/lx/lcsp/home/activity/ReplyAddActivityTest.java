/*
 * Follows one reply from ArticlesDetailActivity through ReplyAddActivity and back. The test checks
 * the request code, the submit button's colour rule, that blank input is ignored, and what the
 * store records. It ends with how the detail shows the new reply once the writer's result is
 * handed back by hand.
 */
package com.lx.lcsp.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.home.entity.ArticleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ReplyAddActivityTest {

	@Test
	public void replySentFromTheDetailShowsThereFirst() throws Exception {
		Store store = TestSupport.freshServer().store;
		// One existing reply, so the detail count starts at 1 and becomes 2 after the new one.
		store.addReply("article", "a2", "u1", "写得好");
		TestSupport.login("13900000002", "secret1");
		ArticlesDetailActivity detail = Robolectric.buildActivity(ArticlesDetailActivity.class,
				new Intent().putExtra("articleInfo", new ArticleInfo("a2"))).setup().get();
		TextView count = (TextView) detail.findViewById(R.id.nav_reply_count);
		TestSupport.waitUntil(() -> "1".equals(count.getText().toString()));
		detail.findViewById(R.id.nav_reply_add).performClick();
		ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
		// The detail starts the writer with request code 1.
		assertEquals(1, add.requestCode);

		ReplyAddActivity reply = Robolectric.buildActivity(ReplyAddActivity.class, add.intent).setup().get();
		TextView submit = (TextView) reply.findViewById(R.id.view_actionbar_right_text);
		assertEquals("写评论", ((TextView) reply.findViewById(R.id.view_actionbar_title)).getText().toString());
		int grey = reply.getResources().getColor(R.color.white_alpha_40);
		// Submit is greyed out while the input is empty.
		assertEquals(grey, submit.getCurrentTextColor());
		EditText input = (EditText) reply.findViewById(R.id.reply_content);
		input.setText("   ");
		// Whitespace alone keeps the button grey, and tapping it does not close the writer.
		assertEquals(grey, submit.getCurrentTextColor());
		submit.performClick();
		assertFalse(reply.isFinishing());

		input.setText(" 判决书也要讲理 ");
		// Any non-blank text turns the button green, even with leading and trailing spaces.
		assertEquals(reply.getResources().getColor(R.color.green_text), submit.getCurrentTextColor());
		submit.performClick();
		TestSupport.waitUntil(reply::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The store keeps the text exactly as typed, spaces included, under the logged-in user's
		// id.
		assertEquals(" 判决书也要讲理 ", store.replies("article", "a2").get(0).content);
		assertEquals(store.userByMobile("13900000002").id, store.replies("article", "a2").get(0).userId);

		// The writer's own result code and intent are returned, so this covers whatever the writer
		// set on finishing.
		shadowOf(detail).receiveResult(add.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		assertEquals("2", count.getText().toString());
		ViewGroup replies = (ViewGroup) detail.findViewById(R.id.replay_group);
		assertEquals(2, replies.getChildCount());
		// The detail row shows the text trimmed, although the store keeps the spaces.
		assertEquals("判决书也要讲理", ((TextView) replies.getChildAt(0).findViewById(R.id.reply_content)).getText().toString());
		// The author name shown is the user's mobile number.
		assertEquals("13900000002", ((TextView) replies.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
	}
}
