/*
 * Checks the update download service: started with a server path, it shows progress in a
 * notification, saves the apk under the app's external files and asks to install it. It then
 * removes the notification and stops itself. A missing or empty download, or unmounted storage,
 * ends with a toast and no install.
 */
package com.lx.lcsp.my.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lx.lcsp.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class UpDataServiceTest {

	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Storage is mounted by default; one case unmounts it to reach the storage check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private UpDataService download(String apkUrl) {
		// Runs onCreate, then onStartCommand with flags 0 and start id 1, as the system does after
		// startService.
		return Robolectric.buildService(UpDataService.class, new Intent().putExtra("apkUrl", apkUrl)).create().startCommand(0, 1).get();
	}

	@Test
	public void downloadsTheApkWithProgressAndAsksToInstallIt() throws Exception {
		UpDataService service = download("/v1/res/download/apk-1.1");
		Notification progress = shadowOf(notifications).getNotification(0);
		assertEquals("律携", progress.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("正在下载，下载进度：0%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// A one-slot array lets the lambda keep the intent it found, because a lambda can't assign
		// a local variable.
		Intent[] install = new Intent[1];
		TestSupport.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// A file larger than 8192 bytes shows that the downloaded body was written to it.
		assertTrue(new File(install[0].getData().getPath()).length() > 8192);
		assertEquals(app.getExternalFilesDir("updateApk"), new File(install[0].getData().getPath()).getParentFile());
		assertNull(shadowOf(notifications).getNotification(0));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	private void failsWith(String apkUrl, String message) throws Exception {
		// Clears earlier toasts so that a message from a previous case can't satisfy the wait.
		ShadowToast.reset();
		UpDataService service = download(apkUrl);
		TestSupport.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		// Gives any late work from the service time to run before the checks that nothing was
		// installed.
		Thread.sleep(300);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(notifications).getNotification(0));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void aMissingOrEmptyDownloadStopsWithItsMessageAndInstallsNothing() throws Exception {
		failsWith("/v1/res/download/apk-0.9", "下载地址不存在!");
		Store.Resource empty = new Store.Resource();
		empty.bytes = new byte[0];
		empty.contentType = "application/vnd.android.package-archive";
		// A zero-byte apk stored under its own key must fail like a missing one.
		TestSupport.server().store.uploads.put("apk-empty", empty);
		failsWith("/v1/res/download/apk-empty", "下载地址不存在!");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		failsWith("/v1/res/download/apk-1.1", "SD卡不可用!");
	}
}
