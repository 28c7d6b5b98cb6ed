/*
 * Checks SelectImageActivity's routes and its cancel cases. A chooser dialog starts the camera
 * (positive button) or the album (negative button), and the activity finishes with the image path
 * in the "filepath" extra. With type 1, an album pick goes through the crop action first, and the
 * bitmap the crop returns is saved to a file whose path comes back. Cancelling the dialog, or a
 * camera result that is cancelled, finishes with no result intent.
 */
package com.lx.lcsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: SelectImageActivity returns the photo's, the picked or the cropped image's path; cancel returns nothing. */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

	/**
	 * Clicks a chooser button, idles the looper so its handler runs, and returns the intent that
	 * was started for result.
	 */
	static Intent choose(SelectImageActivity select, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(select).getNextStartedActivityForResult().intent;
	}

	@Test
	public void cameraReturnsThePhotosPath() {
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		Intent camera = choose(select, AlertDialog.BUTTON_POSITIVE);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo target is temp_photo.jpg at the external storage root, passed as a file Uri. A
		// camera result with no data is therefore enough, since the path is already known.
		File photo = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		assertEquals(Uri.fromFile(photo), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(photo.getPath(), shadowOf(select).getResultIntent().getStringExtra("filepath"));
	}

	@Test
	public void albumReturnsThePickedImagesPath() {
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		Intent album = choose(select, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.parse("content://gallery.example/images/12");
		// A one-row cursor with the DATA column is registered for the picked Uri, giving the
		// activity the file path it should return.
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] {{"/sdcard/DCIM/court.jpg"}});
		shadowOf(select.getContentResolver()).setCursor(picked, cursor);
		shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("/sdcard/DCIM/court.jpg", shadowOf(select).getResultIntent().getStringExtra("filepath"));
	}

	@Test
	public void aCroppedPictureIsSavedAndItsPathReturned() {
		// Type 1 asks for a crop after the album pick.
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, new Intent().putExtra("type", 1)).setup().get();
		Intent album = choose(select, AlertDialog.BUTTON_NEGATIVE);
		shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/images/12")));
		Intent crop = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop returns a 250 by 250 bitmap in the "data" extra. Decoding the returned file and
		// reading a width of 250 shows that this bitmap was written to disk.
		shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		String path = shadowOf(select).getResultIntent().getStringExtra("filepath");
		assertEquals(250, BitmapFactory.decodeFile(path).getWidth());
	}

	@Test
	public void cancellingReturnsNothing() {
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		// Cancelling the dialog itself finishes the activity with RESULT_CANCELED and no result
		// intent.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
		assertNull(shadowOf(select).getResultIntent());

		SelectImageActivity again = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		Intent camera = choose(again, AlertDialog.BUTTON_POSITIVE);
		// A cancelled camera result also finishes the activity without a result intent.
		shadowOf(again).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getResultIntent());
	}
}
