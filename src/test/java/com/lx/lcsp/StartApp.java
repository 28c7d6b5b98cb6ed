/*
 * Walks the app under Robolectric from its launcher activity through at most six screens. For each
 * screen, show runs the main looper for 500 ms, prints the class and saves a PNG. The inner loop
 * then runs up to 100 rounds: it dismisses any showing AlertDialog with its negative button, jumps
 * a multi-page guide pager to its last page and taps enter_app, advances the looper 100 ms and
 * checks for a started activity. That intent builds the next screen, and the walk ends when none
 * starts. shots numbers the PNGs in save order.
 */
package com.lx.lcsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the server replacement, launches the manifest's launcher
 * activity and carries the start path on, printing each screen it reaches and saving a PNG of it
 * under target/screens/. Not a test of its own: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private int shots;

	@Test
	public void start() throws Exception {
		// Started before any activity is built, so requests made during setup have a server to
		// reach.
		TestSupport.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the launch intent's component, so whichever activity the manifest
		// marks as launcher is the one built.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// The six-step bound stops the walk even if two screens keep starting each other.
		for (int step = 0; step < 6 && activity != null; step++) {
			show(activity);
			Intent next = null;
			// Each screen gets up to 100 rounds of 100 ms looper time plus a 20 ms sleep before
			// the walk gives up on it.
			for (int i = 0; i < 100 && next == null; i++) {
				// The latest dialog may already have been dismissed in an earlier round, hence the
				// isShowing check.
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog instanceof AlertDialog && dialog.isShowing()) {
					save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
					System.out.println("[start] dialog on " + activity.getClass().getSimpleName() + ": 下次再说");
					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
				}
				View enter = activity.findViewById(R.id.enter_app);
				ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
				// Only a pager with more than one page is advanced; a single-page guide is left as
				// it is.
				if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
					pager.setCurrentItem(pager.getAdapter().getCount() - 1);
					// Looked up again after the page change, because the button may sit on the
					// page just instantiated.
					enter = activity.findViewById(R.id.enter_app);
					if (enter != null && enter.isShown()) {
						System.out.println("[start] guide: last page, enter_app");
						enter.performClick();
					}
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// The real sleep gives work on other threads time to post its results before the
				// next check.
				Thread.sleep(20);
				next = shadowOf(activity).getNextStartedActivity();
			}
			activity = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	/**
	 * Half a second of looper time lets the screen finish its start-up work before it is drawn.
	 */
	private void show(Activity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("[start] screen: " + activity.getClass().getName());
		save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
	}

	private void save(View view, String name) throws Exception {
		// A fixed 480 by 800 pixel measure and layout gives every PNG the same size.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// The result of mkdirs is not checked, so an existing directory is fine.
		dir.mkdirs();
		// Example: if the third save is named LoginActivity, the file is 03-LoginActivity.png.
		File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] saved " + file);
	}
}
