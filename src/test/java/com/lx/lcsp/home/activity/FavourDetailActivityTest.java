/*
 * Drives the favour detail screen under Robolectric against a freshly seeded stub server, checking
 * its header, its reply preview and the round trip through ReplyAddActivity. Replies added to the
 * store before open() are what the screen loads. A reply written in the writer reaches the detail
 * only when the test hands the writer's result back with receiveResult.
 */
package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.DirectorySupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.home.entity.TimelyInfo;
import com.lx.lcsp.main.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FavourDetailActivityTest {

	Store store;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new stub server, so replies added here never leak into another test.
		store = TestSupport.freshServer().store;
	}

	static FavourDetailActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavourDetailActivity.class).putExtra("timelyInfo", new TimelyInfo(id));
		// setup() takes the activity through create, start and resume before get() hands it back.
		return Robolectric.buildActivity(FavourDetailActivity.class, intent).setup().get();
	}

	static String reply(FavourDetailActivity detail, int i) {
		// Reads the reply text of row i in the preview group, where row 0 is the newest reply.
		return text(((ViewGroup) detail.findViewById(R.id.replay_group)).getChildAt(i), R.id.reply_content);
	}

	/** Job 8: the detail with three newest replies and "more"; a reply written in ReplyAddActivity shows first. */
	@Test
	public void detailShowsRepliesAndANewReplyFirst() throws Exception {
		// Adds four replies from users u2 to u5; the fourth, added last, is the newest and must
		// lead the preview.
		for (int i = 1; i <= 4; i++) {
			store.addReply("timely", "t2", "u" + (i + 1), "回复" + i);
		}
		FavourDetailActivity detail = open("t2");
		TextView count = (TextView) detail.findViewById(R.id.nav_reply_count);
		// The count label fills only after the asynchronous load, so the header asserts wait until
		// it reads 4.
		TestSupport.waitUntil(() -> count.getText().toString().equals("4"));
		assertEquals("招贤：北京明正所诚聘公司业务律师", text(detail.getWindow().getDecorView(), R.id.favour_title));
		assertEquals("张明远", text(detail.getWindow().getDecorView(), R.id.favour_author));
		assertEquals("06-18 08:45", text(detail.getWindow().getDecorView(), R.id.favour_time));
		assertEquals("要求三年以上执业经验，熟悉并购与投融资业务，简历请私信。", text(detail.getWindow().getDecorView(), R.id.favour_content));
		// Only three of the four replies are previewed, which is why the "more" link must be
		// visible.
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.replay_group)).getChildCount());
		assertEquals("回复4", reply(detail, 0));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.repaly_more).getVisibility());
		detail.findViewById(R.id.nav_reply_add).performClick();
		// The user is still logged out, so the add button opens LoginActivity instead of the
		// writer.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13900000088", "secret1");
		detail.findViewById(R.id.nav_reply_add).performClick();
		// Once logged in, the same button starts the writer for a result; that intent builds the
		// writer and later matches the result to this request.
		ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
		ReplyAddActivity writer = Robolectric.buildActivity(ReplyAddActivity.class, add.intent).setup().get();
		((TextView) writer.findViewById(R.id.reply_content)).setText("我可以推荐人选");
		writer.findViewById(R.id.view_actionbar_right_text).performClick();
		TestSupport.waitUntil(writer::isFinishing);
		assertEquals(writer.getString(R.string.reply_success), ShadowToast.getTextOfLatestToast());
		assertEquals("我可以推荐人选", store.replies("timely", "t2").get(0).content);
		// The new reply tops the preview only after this hand-back, and the count goes from 4 to
		// 5.
		shadowOf(detail).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(writer).getResultIntent());
		assertEquals("我可以推荐人选", reply(detail, 0));
		assertEquals("5", count.getText().toString());
	}

	/** A request that is gone shows the error toast. */
	@Test
	public void goneRequestShowsTheErrorToast() throws Exception {
		// An id the seeded store does not hold, so the load fails.
		FavourDetailActivity detail = open("t404");
		TestSupport.waitUntil(() -> detail.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));
	}
}
