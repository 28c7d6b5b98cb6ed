/*
 * Checks the settings screen: which rows show and where they lead, logged out and logged in, and
 * the version check against the stub server's newest build. It also checks log-out, which clears
 * the app user and the push binding and broadcasts the change. Each test starts from a fresh
 * server.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.main.activity.LoginActivity;
import com.lx.lcsp.main.activity.RetrievePasswordActivity;
import com.lx.lcsp.my.service.UpDataService;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/**
	 * Returns the class name of the activity the screen started last; each call consumes that
	 * start.
	 */
	private static String next(Setting setting) {
		return shadowOf(setting).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsOpenTheirScreensAndLoggedOutHidesPrivacyAndLogout() throws Exception {
		Setting setting = open(Setting.class, new Intent());
		assertFalse(shown(setting, R.id.linearlayout_privacy));
		assertFalse(shown(setting, R.id.textview_unlogin));
		tap(setting, R.id.linearlayout_resetpw);
		Intent reset = shadowOf(setting).getNextStartedActivity();
		assertEquals(RetrievePasswordActivity.class.getName(), reset.getComponent().getClassName());
		assertEquals("修改密码", reset.getStringExtra("title"));
		// When logged out, the feedback row leads to the login screen instead of Suggest.
		tap(setting, R.id.linearlayout_suggest);
		assertEquals(LoginActivity.class.getName(), next(setting));
		tap(setting, R.id.linearlayout_about);
		assertEquals(About.class.getName(), next(setting));

		TestSupport.login("13911112222", "secret1");
		setting = open(Setting.class, new Intent());
		tap(setting, R.id.linearlayout_privacy);
		assertEquals(Privacy.class.getName(), next(setting));
		tap(setting, R.id.linearlayout_suggest);
		assertEquals(Suggest.class.getName(), next(setting));
	}

	@Test
	public void checkUpdateTellsWhenCurrentAndOffersANewerVersion() throws Exception {
		// Changes the installed version name in place on the package manager's mutable record, so
		// the second tap below reads 1.0 without reopening the screen.
		PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		installed.versionName = "1.1";
		Setting setting = open(Setting.class, new Intent());
		tap(setting, R.id.linearlayout_versioncheck);
		// At 1.1 the app is current, so only a toast appears and no dialog.
		TestSupport.waitUntil(() -> "当前版本已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		installed.versionName = "1.0";
		tap(setting, R.id.linearlayout_versioncheck);
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载新版本吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets posted main-thread work run before the test looks for the started service.
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpDataService.class.getName(), service.getComponent().getClassName());
		// The service gets the server's path for the newer build, not a full URL.
		assertEquals("/v1/res/download/apk-1.1", service.getStringExtra("apkUrl"));
	}

	@Test
	public void logOutClearsTheUserAndTellsPushAndTheApp() throws Exception {
		TestSupport.login("13911112222", "secret1");
		// Reads a private static field of the push API by reflection: it holds the bound user's id
		// after login and null after log-out.
		Field bound = cn.vlor.pn.api.ApiService.class.getDeclaredField("boundUser");
		bound.setAccessible(true);
		assertEquals(AppState.userInfo.id, bound.get(null));
		Setting setting = open(Setting.class, new Intent());
		assertTrue(shown(setting, R.id.linearlayout_privacy));
		tap(setting, R.id.textview_unlogin);
		// There is no wait here: tapping log-out clears the app's user at once.
		assertNull(AppState.userInfo);
		assertNull(bound.get(null));
		assertFalse(shown(setting, R.id.linearlayout_privacy));
		assertFalse(shown(setting, R.id.textview_unlogin));
		assertTrue(setting.isFinishing());
		boolean broadcast = false;
		// Any one broadcast with the login-status action and islogin false is enough; the loop
		// ignores other broadcasts.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			broadcast |= "com.lx.lcsp.ACTION_LOGIN_STATUS_CHANGE".equals(sent.getAction()) && !sent.getBooleanExtra("islogin", false);
		}
		assertTrue(broadcast);
	}
}
