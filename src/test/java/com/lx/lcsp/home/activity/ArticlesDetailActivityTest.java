/*
 * Robolectric tests drive the article detail screen against a stub server whose Store is rebuilt
 * before each test, so every test starts from the same seeded articles and users. Each test first
 * calls open(), which launches the screen and stores it in detail. The helpers text, icon and
 * clickAndWait all read that field, so they only work after open has run. Tests act through
 * clicks, login results and onActivityResult calls. They then check the rendered views and the
 * Store's sets (praisedBy, joinedBy, collect records), which shows that each action reached the
 * server.
 */
package com.lx.lcsp.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.service.DownloadService;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.home.entity.ReplyInfo;
import com.lx.lcsp.main.activity.LoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ArticlesDetailActivityTest {

	/**
	 * The seeded data of the fresh stub server; tests change it directly, and the screen sees the
	 * change on its next request.
	 */
	private Store store;
	/**
	 * Set by open() and read by every helper below, so a helper called before open() would fail on
	 * null.
	 */
	private ArticlesDetailActivity detail;

	@Before
	public void fresh() throws Exception {
		// A new server per test keeps praises, collects and replies from one test out of the next.
		store = TestSupport.freshServer().store;
	}

	/** Opens an article as the lists do (the row's ArticleInfo) and waits for its detail. */
	private ArticlesDetailActivity open(String id) throws Exception {
		// Only the id travels in the extra, as when a list row opens an article; setup() takes the
		// activity through create, start and resume.
		detail = Robolectric.buildActivity(ArticlesDetailActivity.class,
				new Intent().putExtra("articleInfo", new ArticleInfo(id))).setup().get();
		// Content arrives asynchronously, so this polls until the entry group has at least one
		// child instead of reading the views straight away.
		TestSupport.waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.article_entry_group)).getChildCount() > 0);
		return detail;
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private int icon(int id) {
		// The shadow records which drawable resource the image was inflated from, so tests can
		// compare it with R.drawable constants.
		return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void clickAndWait(int id, String toast) throws Exception {
		// Clearing old toasts keeps an earlier toast with the same text from ending the wait at
		// once.
		ShadowToast.reset();
		detail.findViewById(id).performClick();
		// The click starts a server request, so success is judged by the toast that arrives later.
		TestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Store.User login() throws Exception {
		// The same mobile and password used throughout; the returned Store user supplies the id
		// that the praise and collect checks look for.
		TestSupport.login("13900000001", "secret1");
		return store.userByMobile("13900000001");
	}

	@Test
	public void showsEntriesMaterialsAndThreeNewestRepliesWithMore() throws Exception {
		// Four replies exceed the three that the screen lists, which is what makes the more link
		// appear.
		for (int i = 1; i <= 4; i++) {
			store.addReply("article", "a4", "u" + i, "评论" + i);
		}
		// An html entry is appended after the seeded ones, so a4 ends up with four entries: text,
		// image, video and html, in that order.
		Map<String, Object> html = new LinkedHashMap<String, Object>();
		html.put("fieldType", "html");
		html.put("content", "<p>议程<b>见附件</b></p>");
		store.article("a4").contents.add(html);
		open("a4");
		assertEquals("公司并购法律实务沙龙（北京站）", text(R.id.article_title));
		assertEquals("律师社区编辑部", text(R.id.article_autor));
		ViewGroup entries = (ViewGroup) detail.findViewById(R.id.article_entry_group);
		assertEquals(4, entries.getChildCount());
		assertTrue(((TextView) entries.getChildAt(0).findViewById(R.id.entry_content)).getText().toString().startsWith("时间：7月4日"));
		ImageView image = (ImageView) entries.getChildAt(1).findViewById(R.id.entry_Images);
		assertEquals(View.VISIBLE, image.getVisibility());
		// The image view taken over by a later load stays shown when the earlier one is cancelled.
		TestSupport.waitUntil(() -> image.getLayoutParams().width > 0);
		// The nanoTime query makes the first URL unique, so it cannot be answered from a cache;
		// the second call on the same view replaces it, and the view must not be hidden by the
		// replaced load.
		ImageLoaderUtil.displayImageHideOnFail("/v1/res/download/photo-court?" + System.nanoTime(), image, 320);
		ImageLoaderUtil.displayImageHideOnFail("/v1/res/download/photo-forum", image, 320);
		// The sleep lets the background loads finish; idling the main looper then runs the
		// callbacks they posted.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, image.getVisibility());
		// The markup is stripped and only the text remains; trim drops any whitespace the html
		// conversion adds.
		assertEquals("议程见附件", ((TextView) entries.getChildAt(3).findViewById(R.id.entry_content)).getText().toString().trim());

		View video = entries.getChildAt(2);
		VideoView videoView = (VideoView) video.findViewById(R.id.entry_video);
		video.findViewById(R.id.entry_playImage).performClick();
		ShadowVideoView shadowVideo = shadowOf(videoView);
		assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
		// The video URI is the API root followed by the relative download path from the article
		// data.
		assertEquals(com.lx.lcsp.AppConfig.apiRoot + "/v1/res/download/video-forum", shadowVideo.getVideoURIString());
		assertEquals(View.GONE, video.findViewById(R.id.entry_screenShotImage).getVisibility());
		// A touch-down on the playing video pauses it and brings back the play icon.
		videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(ShadowVideoView.PAUSE, shadowVideo.getCurrentVideoState());
		assertEquals(View.VISIBLE, video.findViewById(R.id.entry_playImage).getVisibility());

		ViewGroup materials = (ViewGroup) detail.findViewById(R.id.material_group);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.article_material_module).getVisibility());
		assertEquals("沙龙议程与报名须知", ((TextView) materials.getChildAt(0).findViewById(R.id.material_title)).getText().toString());

		ViewGroup replies = (ViewGroup) detail.findViewById(R.id.replay_group);
		// Only three of the four replies are listed, newest first (评论4 on top), while the counter
		// still shows all 4.
		assertEquals(3, replies.getChildCount());
		assertEquals("评论4", ((TextView) replies.getChildAt(0).findViewById(R.id.reply_content)).getText().toString());
		assertEquals("4", text(R.id.nav_reply_count));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.repaly_more).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.enroll_desc).getVisibility());

		// A reply with no user attached must still be inserted at the top of the list.
		ReplyInfo withoutUser = new ReplyInfo();
		withoutUser.content = "评论5";
		detail.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("replyInfo", withoutUser));
		assertEquals("评论5", ((TextView) replies.getChildAt(0).findViewById(R.id.reply_content)).getText().toString());
	}

	@Test
	public void praiseAsksForLoginThenReloadsAndTogglesOnTheServer() throws Exception {
		open("a1");
		// Article a1 has no enrolment, so that module stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.article_enroll_module).getVisibility());
		detail.findViewById(R.id.nav_praise).performClick();
		ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Request code 0 ties the login result to the praise flow, so a RESULT_OK reloads the
		// article.
		assertEquals(0, login.requestCode);

		Store.User user = login();
		// Another user's praise is added before the result arrives, so the count of 1 after the
		// reload shows that the article really was fetched again.
		store.article("a1").praisedBy.add("u2");
		shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> "1".equals(text(R.id.nav_praise_count)));

		clickAndWait(R.id.nav_praise, "点赞成功");
		// Praise moves the count from 1 to 2 and swaps the icon; cancelling below returns it to 1.
		assertEquals("2", text(R.id.nav_praise_count));
		assertEquals(R.drawable.icon_atricles_praised, icon(R.id.nav_praise));
		assertTrue(store.article("a1").praisedBy.contains(user.id));

		clickAndWait(R.id.nav_praise, "已取消点赞");
		assertEquals("1", text(R.id.nav_praise_count));
		assertEquals(R.drawable.icon_atricles_unpraised, icon(R.id.nav_praise));
		assertFalse(store.article("a1").praisedBy.contains(user.id));
	}

	@Test
	public void collectAndCancelAreKeptAndReportedOnLeaving() throws Exception {
		// Logging in before opening lets the article load with this user's collect state.
		Store.User user = login();
		open("a6");
		clickAndWait(R.id.nav_favorit, "收藏成功");
		assertEquals(R.drawable.icon_atricles_favorited, icon(R.id.nav_favorit));
		assertNotNull(store.collect(user.id, "a6"));

		clickAndWait(R.id.nav_favorit, "已取消收藏");
		assertEquals(R.drawable.icon_atricles_unfavorited, icon(R.id.nav_favorit));
		assertNull(store.collect(user.id, "a6"));

		// Leaving after a cancellation reports it to the caller through RESULT_OK and a true
		// deleteCollect extra.
		detail.findViewById(R.id.nav_back).performClick();
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("deleteCollect", false));
	}

	@Test
	public void enrolAfterLoggingInFromTheHint() throws Exception {
		open("a4");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.enroll_desc).getVisibility());
		detail.findViewById(R.id.enroll_login).performClick();
		ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(-1, login.requestCode);
		// Login happens on the stub server while the login screen was only launched, not finished.
		Store.User user = login();
		// Started without a result: the article is not reloaded, so the hint stays.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.enroll_desc).getVisibility());

		// Enrolling also creates a collect record and leaves the enrol image no longer clickable.
		clickAndWait(R.id.enroll_image, "报名成功");
		assertEquals("已报名", text(R.id.enroll_status));
		assertFalse(detail.findViewById(R.id.enroll_image).isClickable());
		assertTrue(store.article("a4").joinedBy.contains(user.id));
		assertNotNull(store.collect(user.id, "a4"));
	}

	@Test
	public void materialTitleDownloadsItsFileAndGreysOut() throws Exception {
		open("a4");
		TextView title = (TextView) ((ViewGroup) detail.findViewById(R.id.material_group)).getChildAt(0).findViewById(R.id.material_title);
		assertEquals("沙龙议程与报名须知", title.getText().toString());
		title.performClick();
		// Once clicked, the title is disabled and greyed so the same file is not requested twice.
		assertFalse(title.isClickable());
		assertEquals(detail.getResources().getColor(R.color.black_alpha_20), title.getCurrentTextColor());

		// Robolectric only records the service start, so the test builds DownloadService from that
		// intent and runs the command itself.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> "下载完成：沙龙议程与报名须知.txt".equals(ShadowToast.getTextOfLatestToast()));
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(dir, "沙龙议程与报名须知.txt");
		// When the file is not in the external downloads directory, the internal files directory
		// is checked instead.
		if (!file.exists()) {
			file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "沙龙议程与报名须知.txt");
		}
		// The expected body is the text stored for doc-salon in the stub server's files data.
		String expected = TestSupport.server().store.data.get("files").get("doc-salon").get("text").asText();
		assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void refusedPraiseOnlyToastsTheError() throws Exception {
		login();
		open("a2");
		// Removing the article from the server makes the praise request fail, so only the error
		// toast appears; the count and icon stay unchanged.
		store.articles.remove(store.article("a2"));
		clickAndWait(R.id.nav_praise, "请求出错，请稍后重试！");
		assertEquals("0", text(R.id.nav_praise_count));
		assertEquals(R.drawable.icon_atricles_unpraised, icon(R.id.nav_praise));
	}
}
