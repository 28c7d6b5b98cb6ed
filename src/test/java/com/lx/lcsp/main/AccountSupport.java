package com.lx.lcsp.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Shared steps of the account and profile tests. */
public class AccountSupport {

	public static final String MOBILE = "13912345678";

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The class name of the next activity started, or null. */
	public static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Plays the camera or album (its result), then the crop app, which writes a small JPEG. */
	public static void pickAndCrop(Activity activity, Intent picker, Intent picked) {
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}
}
