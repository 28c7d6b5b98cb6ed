/*
 * Robolectric tests of the splash screen's version check, driven by the "appVersion" entry that
 * the test server keeps in its store. Each test builds SplashActivity and then checks three
 * things: whether an update dialog appeared, which service was started, and which activity comes
 * next. The dialog tests need the entry at "1.1", the value the teardown puts back after every
 * test. The helper updateDialog stores the built activity in a field so that the tests can read
 * its next started activity afterwards.
 */
package com.lx.lcsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.lx.lcsp.TestSupport;
import com.lx.lcsp.my.service.UpDataService;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Returns the live node held in the server's store, so a put on it changes what the server
	 * answers on the next version request.
	 */
	private ObjectNode latestVersion() throws Exception {
		return (ObjectNode) TestSupport.server().store.data.get("appVersion");
	}

	@Before
	public void startServer() throws Exception {
		// Calling server() here makes sure it runs before any activity sends its version request.
		TestSupport.server();
	}

	@After
	public void restoreVersion() throws Exception {
		// Puts back the "1.1" that the dialog tests expect, because withoutNewerVersionGuideOpens
		// lowers it to "1.0".
		latestVersion().put("version", "1.1");
	}

	@Test
	public void withoutNewerVersionGuideOpens() throws Exception {
		// With "1.0" stored, no update dialog appears and the splash goes straight on to the guide
		// screen.
		latestVersion().put("version", "1.0");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = TestSupport.nextStarted(splash);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
	}

	private SplashActivity splash;

	private AlertDialog updateDialog() throws Exception {
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The dialog appears only after the version response arrives asynchronously, so the test
		// polls instead of reading it right away.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void updateNowDownloadsTheApkAndGoesOn() throws Exception {
		AlertDialog dialog = updateDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before the started service is read.
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpDataService.class.getName(), service.getComponent().getClassName());
		// The download path carries the stored version, here "1.1".
		assertEquals("/v1/res/download/apk-1.1", service.getStringExtra("apkUrl"));
		assertEquals(GuideActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void laterGoesOnToGuide() throws Exception {
		updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals(GuideActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
	}
}
