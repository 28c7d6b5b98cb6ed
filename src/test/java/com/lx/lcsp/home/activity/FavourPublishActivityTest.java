/*
 * Exercises the publish form for help requests, with and without a picture, against the stub
 * server as a logged-in user. Every test starts from a fresh store and a new form built in setUp.
 * pick() plays SelectImageActivity by returning a file path as its result, and write() fills both
 * fields and taps submit. The tests then check what the server received: its uploads and its list
 * of help requests.
 */
package com.lx.lcsp.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.activity.SelectImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FavourPublishActivityTest {

	Store store;
	FavourPublishActivity screen;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
		// The form is built after login, so submit requests carry this user's credentials.
		TestSupport.login("13900000077", "secret1");
		screen = Robolectric.buildActivity(FavourPublishActivity.class).setup().get();
	}

	void write(String title, String content) {
		((TextView) screen.findViewById(R.id.favour_title)).setText(title);
		((TextView) screen.findViewById(R.id.favour_content)).setText(content);
		// Submitting is asynchronous, so callers wait for the form to finish or for a toast.
		screen.findViewById(R.id.view_actionbar_right_text).performClick();
	}

	/** The picture the user picks in SelectImageActivity, handed back as its result. */
	void pick(File photo) {
		screen.findViewById(R.id.upload_image).performClick();
		ShadowActivity.IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
		// The upload button must start SelectImageActivity for a result; the returned intent
		// carries only the "filepath" extra.
		assertEquals(SelectImageActivity.class.getName(), select.intent.getComponent().getClassName());
		shadowOf(screen).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("filepath", photo.getPath()));
	}

	/** Job 6: an optional picture is scaled, uploaded and previewed, and the request carries it. */
	@Test
	public void pictureIsUploadedPreviewedAndPosted() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		// The picture is a 1600×1200 PNG written to the cache directory, a file that really exists
		// for the form to read.
		Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pick(photo);
		View preview = screen.findViewById(R.id.image_model);
		TestSupport.waitUntil(() -> preview.getVisibility() == View.VISIBLE);
		// The store now holds exactly one upload, so the first key is its id.
		String upload = store.uploads.keySet().iterator().next();
		// The file on disk is PNG, yet the upload is stored with a JPEG content type, so the
		// picture is re-encoded before it is sent.
		assertEquals("application/x-jpg", store.uploads.get(upload).contentType);
		write("求助：附图请教", "见图。");
		TestSupport.waitUntil(screen::isFinishing);
		// The new request is the last entry in the store's list; its image URL is the download
		// path plus the upload id.
		Store.Timely posted = store.timelyHelps.get(store.timelyHelps.size() - 1);
		assertEquals("求助：附图请教", posted.title);
		assertEquals(1, posted.type);
		assertEquals("/v1/res/download/" + upload, posted.imgUrl);
	}

	/** A picture that is gone is refused; a title without text posts nothing; a server refusal keeps the form. */
	@Test
	public void missingPictureEmptyTextAndRefusal() throws Exception {
		pick(new File("/nonexistent/photo.jpg"));
		// No upload is made for a missing file.
		assertEquals("图片不存在，请重试！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, store.uploads.size());
		// A blank content with a title is refused without any request, so the seeded count of 3
		// stays.
		write("求助：只有标题", " ");
		ShadowLooper.idleMainLooper();
		assertFalse(screen.isFinishing());
		assertEquals(3, store.timelyHelps.size());
		// Changing the stored password makes the logged-in credentials fail, so the server refuses
		// the next submit.
		store.userByMobile("13900000077").password = "changed";
		write("求助：只有标题", "内容");
		TestSupport.waitUntil(() -> screen.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		// After the refusal the form stays open and nothing is added.
		assertEquals(3, store.timelyHelps.size());
	}
}
