/*
 * Runs password recovery from the login screen through RetrievePasswordActivity, then
 * CheckActivity and NewPasswordActivity with type 2, against a fresh stub server. It then shows
 * that the old password fails and the new one logs in as the same user. A second test checks that
 * an unregistered number is refused before any code is sent.
 */
package com.lx.lcsp.main.activity;

import static com.lx.lcsp.TestSupport.nextStarted;
import static com.lx.lcsp.TestSupport.server;
import static com.lx.lcsp.TestSupport.waitUntil;
import static com.lx.lcsp.main.AccountSupport.MOBILE;
import static com.lx.lcsp.main.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: find the password from Login (Retrieve -> Check type 2 -> NewPassword type 2). */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/**
	 * Opens the retrieve screen with the title extra the login screen passes, types the number and
	 * submits. Callers read the outcome from a toast or from the returned activity's next started
	 * intent.
	 */
	static RetrievePasswordActivity retrieve(String mobile) {
		RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class,
				new Intent().putExtra("title", "找回密码")).setup().get();
		type(retrieve, R.id.edittext_retrievepassword, mobile);
		retrieve.findViewById(R.id.textview_retrievepassword_submit).performClick();
		return retrieve;
	}

	@Test
	public void findingThePasswordReplacesIt() throws Exception {
		server().store.addUser(MOBILE, "secret_1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The forget-password link opens the retrieve screen and passes its title in the "title"
		// extra.
		login.findViewById(R.id.textview_forgetpw).performClick();
		Intent opened = nextStarted(login);
		assertEquals(RetrievePasswordActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("找回密码", opened.getStringExtra("title"));

		Intent toCheck = nextStarted(retrieve(MOBILE));
		// Type 2 marks the flow as recovery, so the final step changes the existing account's
		// password.
		assertEquals(2, toCheck.getIntExtra("type", 0));
		CheckActivity check = Robolectric.buildActivity(CheckActivity.class, toCheck).setup().get();
		waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		type(check, R.id.edittext_main_chack_chackcode, server().store.smsCode(MOBILE));
		check.findViewById(R.id.textview_main_check_submit).performClick();
		Intent toPassword = nextStarted(check);

		NewPasswordActivity password = Robolectric.buildActivity(NewPasswordActivity.class, toPassword).setup().get();
		type(password, R.id.edittext_main_newpassword, "newpass_2");
		type(password, R.id.edittext_main_newpassword2, "newpass_2");
		password.findViewById(R.id.textview_main_submit).performClick();
		waitUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(password.isFinishing());
		assertEquals("newpass_2", server().store.userByMobile(MOBILE).password);
		// The password is replaced in place: exactly one user with the number remains.
		assertEquals(1, server().store.users.stream().filter(u -> u.mobile.equals(MOBILE)).count());

		// The old password is now refused and leaves AppState empty; the new password logs in as
		// the same user id.
		LoginActivityTest.fill(MOBILE, "secret_1").findViewById(R.id.textview_login).performClick();
		waitUntil(() -> "用户名或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppState.userInfo);
		TestSupport.login(MOBILE, "newpass_2");
		assertEquals(server().store.userByMobile(MOBILE).id, AppState.userInfo.id);
	}

	@Test
	public void anUnknownNumberIsRefused() throws Exception {
		RetrievePasswordActivity retrieve = retrieve(MOBILE);
		waitUntil(() -> "亲，您输入的手机号还没有注册".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open and the Store holds no code for the number.
		assertFalse(retrieve.isFinishing());
		assertNull(server().store.smsCode(MOBILE));
	}
}
