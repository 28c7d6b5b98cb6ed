/*
 * Tests LoginActivity against a stub server that holds one user with a known mobile and password.
 * The tests cover when the login button is enabled, the token and user kept in AppState, and the
 * remember-me option. With remember-me on, the number and an encrypted password go to shared
 * preferences and prefill the next screen; with it off, the next screen starts empty. A wrong
 * password changes nothing. Each test clears AppState.userInfo itself before opening a second
 * screen.
 */
package com.lx.lcsp.main.activity;

import static com.lx.lcsp.TestSupport.server;
import static com.lx.lcsp.TestSupport.waitUntil;
import static com.lx.lcsp.main.AccountSupport.MOBILE;
import static com.lx.lcsp.main.AccountSupport.text;
import static com.lx.lcsp.main.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.http.SharedPrefsHelper;
import com.lx.lcsp.common.util.CryptoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: log in, remember-me, the encrypted copy; the wrong password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		server().store.addUser(MOBILE, "secret_1");
	}

	static LoginActivity fill(String mobile, String password) {
		// Types into both fields but does not tap login, so callers can check the button state
		// first.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edittext_main_login_username, mobile);
		type(login, R.id.edittext_main_login_password, password);
		return login;
	}

	@Test
	public void loginRemembersTheNumberAndPassword() throws Exception {
		// A ten-digit number keeps the button disabled; the full eleven-digit number enables it.
		LoginActivity login = fill("1391234567", "secret_1");
		View button = login.findViewById(R.id.textview_login);
		assertFalse(button.isEnabled());
		type(login, R.id.edittext_main_login_username, MOBILE);
		assertTrue(button.isEnabled());
		login.findViewById(R.id.textView_rememberps).performClick();
		button.performClick();
		waitUntil(() -> AppState.userInfo != null);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(server().store.userByMobile(MOBILE).id, AppState.userInfo.id);
		// The token is an HTTP Basic header value: Base64 of mobile, colon and password.
		assertEquals("Basic " + java.util.Base64.getEncoder().encodeToString((MOBILE + ":secret_1").getBytes()), AppState.loginToken);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());

		SharedPreferences prefs = SharedPrefsHelper.getPrefs(RuntimeEnvironment.getApplication());
		byte[] encrypted = Base64.decode(prefs.getString("passwordl", ""), Base64.DEFAULT);
		// The password is stored Base64-encoded and encrypted; reading it back through CryptoUtil
		// with the stored "keyl" key must give the original.
		assertEquals("secret_1", new String(CryptoUtil.encrypt(2, prefs.getString("keyl", ""), encrypted)));
		assertEquals(MOBILE, prefs.getString("usernamel", ""));

		// Clearing the user makes the next screen behave as logged out while the saved preferences
		// stay.
		AppState.userInfo = null;
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MOBILE, text(next, R.id.edittext_main_login_username));
		assertEquals("secret_1", text(next, R.id.edittext_main_login_password));
	}

	@Test
	public void withoutRememberMeTheNextVisitStartsEmpty() throws Exception {
		// Seeds a remembered number under the "isCheck", "username" and "password" keys, which the
		// screen shows on opening.
		SharedPrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("isCheck", true)
				.putString("username", "13800000001").putString("password", "old").commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000001", text(login, R.id.edittext_main_login_username));
		// Turns remember-me off before logging in, so the screen saves nothing for the next visit.
		login.findViewById(R.id.imageview_rememberps).performClick();
		type(login, R.id.edittext_main_login_username, MOBILE);
		type(login, R.id.edittext_main_login_password, "secret_1");
		login.findViewById(R.id.textview_login).performClick();
		waitUntil(() -> AppState.userInfo != null);

		AppState.userInfo = null;
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", text(next, R.id.edittext_main_login_username));
		assertEquals("", text(next, R.id.edittext_main_login_password));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		LoginActivity login = fill(MOBILE, "secret_2");
		login.findViewById(R.id.textview_login).performClick();
		waitUntil(() -> "用户名或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppState.userInfo);
		// A refused login sets neither the user nor the token, and the screen stays open.
		assertNull(AppState.loginToken);
		assertFalse(login.isFinishing());
	}
}
