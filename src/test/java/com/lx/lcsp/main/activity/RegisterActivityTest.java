/*
 * Walks the registration chain screen by screen: RegisterActivity, CheckActivity,
 * NewPasswordActivity, then PersonalDataActivity with type 1. Each activity is built from the
 * intent the previous one started. Along the way it checks the input rules and the server's
 * refusals. The stub Store supplies the SMS codes it sent and records the created user, uploads
 * and profile edits, so every step can be checked against server state. External storage is marked
 * mounted for the camera and album paths of the avatar step.
 */
package com.lx.lcsp.main.activity;

import static com.lx.lcsp.TestSupport.nextStarted;
import static com.lx.lcsp.TestSupport.waitUntil;
import static com.lx.lcsp.main.AccountSupport.MOBILE;
import static com.lx.lcsp.main.AccountSupport.started;
import static com.lx.lcsp.main.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.main.AccountSupport;
import com.lx.lcsp.my.activity.PersonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 1: register (Register -> Check -> NewPassword -> PersonalData type 1), and its rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * Fresh for each test; holds users, sent SMS codes and uploads.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void registerCreatesTheAccountAndLeadsThroughNameAndAvatar() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edittext_main_register_telephonenumber, MOBILE);
		// The clause must be agreed before submitting; the rules test shows submit stays disabled
		// without it.
		register.findViewById(R.id.textview_main_register_agree).performClick();
		register.findViewById(R.id.textview_main_register_submit).performClick();
		Intent toCheck = nextStarted(register);
		// Type 1 marks the check screen as part of registration; password recovery uses type 2.
		assertEquals(1, toCheck.getIntExtra("type", 0));

		CheckActivity check = Robolectric.buildActivity(CheckActivity.class, toCheck).setup().get();
		waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The real code is read back from the Store, so the test does not depend on how codes are
		// generated.
		type(check, R.id.edittext_main_chack_chackcode, store.smsCode(MOBILE));
		check.findViewById(R.id.textview_main_check_submit).performClick();

		NewPasswordActivity password = Robolectric.buildActivity(NewPasswordActivity.class, nextStarted(check)).setup().get();
		type(password, R.id.edittext_main_newpassword, "secret_1");
		type(password, R.id.edittext_main_newpassword2, "secret_1");
		password.findViewById(R.id.textview_main_submit).performClick();
		Intent toProfile = nextStarted(password);
		assertEquals(1, toProfile.getIntExtra("type", 0));
		// The account exists only after the password step, with the password stored as typed, and
		// the new user is already logged in through AppState.
		Store.User user = store.userByMobile(MOBILE);
		assertEquals("secret_1", user.password);
		assertEquals(user.id, AppState.userInfo.id);

		// The name popup opens by itself, then the avatar popup, then the hint popup.
		PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class, toProfile).setup().get();
		waitUntil(() -> profile.namePopup.isShowing());
		// The name field's hint defaults to the mobile number.
		assertEquals(MOBILE, profile.nameEdit.getHint().toString());
		profile.nameEdit.setText("新律师");
		profile.namePopup.getContentView().findViewById(R.id.button_personaldata_name).performClick();
		waitUntil(() -> profile.imagePopup.isShowing());
		// Saving the name chains to the avatar popup, and by then the nickname has reached the
		// Store.
		assertEquals("新律师", user.profile.get("nickName"));

		profile.imagePopup.getContentView().findViewById(R.id.imageview_personal_image).performClick();
		Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		AccountSupport.pickAndCrop(profile, album, new Intent().setData(Uri.parse("content://gallery.example/7")));
		waitUntil(() -> profile.hintPopup.isShowing());
		String avatar = (String) user.profile.get("avatarUrl");
		// The avatar URL is "/v1/res/download/" followed by the upload key. Stripping that prefix
		// must give a key the Store actually received.
		assertTrue(store.uploads.containsKey(avatar.substring("/v1/res/download/".length())));

		profile.hintPopup.getContentView().findViewById(R.id.button_personaldata_hint).performClick();
		// Dismissing the hint popup leads on to the full PersonData edit screen.
		assertEquals(PersonData.class.getName(), started(profile));
	}

	@Test
	public void submitNeedsAMobileNumberAndTheClauseAgreed() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View submit = register.findViewById(R.id.textview_main_register_submit);
		// Ticks the clause image here; a second click further down unticks it.
		register.findViewById(R.id.imageview_main_register_agree).performClick();
		// Submit stays disabled for a number not starting with 1 (23912345678) and for one with
		// only ten digits (1391234567).
		for (String wrong : new String[] {"23912345678", "1391234567"}) {
			type(register, R.id.edittext_main_register_telephonenumber, wrong);
			assertFalse(submit.isEnabled());
		}
		type(register, R.id.edittext_main_register_telephonenumber, MOBILE);
		assertTrue(submit.isEnabled());
		// Unticking the clause disables submit again, even with a valid number.
		register.findViewById(R.id.imageview_main_register_agree).performClick();
		assertFalse(submit.isEnabled());
		register.findViewById(R.id.textview_main_register_clause).performClick();
		assertEquals(ClauseActivity.class.getName(), started(register));
	}

	@Test
	public void aRegisteredNumberIsRefused() throws Exception {
		// The number is seeded first, so submit is refused with a toast and no check screen is
		// started.
		store.addUser(MOBILE, "secret_1");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edittext_main_register_telephonenumber, MOBILE);
		register.findViewById(R.id.textview_main_register_agree).performClick();
		register.findViewById(R.id.textview_main_register_submit).performClick();
		waitUntil(() -> "亲，您输入的手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(register));
	}

	@Test
	public void aWrongCodeIsRefusedAndTheCodeCanBeSentAgainAfterTheCountdown() throws Exception {
		Intent intent = new Intent().putExtra("mobileNum", MOBILE).putExtra("type", 1);
		CheckActivity check = Robolectric.buildActivity(CheckActivity.class, intent).setup().get();
		waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		View submit = check.findViewById(R.id.textview_main_check_submit);
		type(check, R.id.edittext_main_chack_chackcode, "12345");
		// Five digits keep submit disabled; a code of the right length still has to match on the
		// server.
		assertFalse(submit.isEnabled());
		// Picks a six-digit code that is sure to differ from the one the Store sent.
		type(check, R.id.edittext_main_chack_chackcode, store.smsCode(MOBILE).equals("000000") ? "111111" : "000000");
		submit.performClick();
		waitUntil(() -> "您输入的验证码有误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(check));

		// The countdown runs from 59 a second at a time; shortened here to its last second.
		TextView timer = check.findViewById(R.id.textview_main_check_time);
		View resend = check.findViewById(R.id.textview_main_check_regetcode);
		// Waits until the timer has started counting, then checks that the resend link stays
		// hidden while it runs.
		waitUntil(() -> Integer.parseInt(timer.getText().toString()) < 59);
		assertEquals(View.GONE, resend.getVisibility());
		// Finds the running CountdownThread among all live threads to reach its secondsLeft field.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof CountdownThread) {
				((CountdownThread) thread).secondsLeft = 1;
			}
		}
		waitUntil(() -> resend.getVisibility() == View.VISIBLE);
		// Resending shows the timer again and sends a second code, counted as a second entry in
		// the Store.
		resend.performClick();
		assertEquals(View.VISIBLE, timer.getVisibility());
		waitUntil(() -> store.smsCodes.size() == 2);
	}

	/**
	 * Opens the password screen directly with the registration extras, skipping the check screen;
	 * the code passed in must already exist in the Store.
	 */
	static NewPasswordActivity passwordScreen(String code) {
		Intent intent = new Intent().putExtra("mobileNum", MOBILE).putExtra("type", 1).putExtra("code", code);
		return Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
	}

	@Test
	public void passwordsMustFollowTheRulesAndMatch() throws Exception {
		NewPasswordActivity password = passwordScreen(store.sendSmsCode(MOBILE, 1));
		// Each row holds a password, its confirmation and the expected toast: five characters, a
		// space inside, then two valid but different passwords.
		String[][] tries = {{"abc12", "abc12", "请输入6-18位由数字、字母或_组成的密码"},
				{"abc 123", "abc 123", "请输入6-18位由数字、字母或_组成的密码"},
				{"abc123", "abc124", "两次密码不一致，请重新输入"}};
		for (String[] attempt : tries) {
			type(password, R.id.edittext_main_newpassword, attempt[0]);
			type(password, R.id.edittext_main_newpassword2, attempt[1]);
			password.findViewById(R.id.textview_main_submit).performClick();
			assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
		}
		// The fields take at most 18 characters.
		type(password, R.id.edittext_main_newpassword, "a123456789012345678");
		// Nineteen characters are typed and eighteen are kept.
		assertEquals(18, ((TextView) password.findViewById(R.id.edittext_main_newpassword)).getText().length());
		type(password, R.id.edittext_main_newpassword, "");
		assertFalse(password.findViewById(R.id.textview_main_submit).isEnabled());
		// The pause gives any request started by the earlier clicks time to reach the server
		// before confirming that no account was made.
		Thread.sleep(300);
		assertNull(store.userByMobile(MOBILE));
	}

	@Test
	public void anExpiredCodeCreatesNoAccount() throws Exception {
		String code = store.sendSmsCode(MOBILE, 1);
		// Moves the code's send time back eleven minutes so the server treats it as expired.
		store.smsCodes.get(0).time -= 11 * 60 * 1000L;
		NewPasswordActivity password = passwordScreen(code);
		type(password, R.id.edittext_main_newpassword, "secret_1");
		type(password, R.id.edittext_main_newpassword2, "secret_1");
		password.findViewById(R.id.textview_main_submit).performClick();
		waitUntil(() -> "验证码过期，请重新获取！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(store.userByMobile(MOBILE));
		assertNull(AppState.userInfo);
	}
}
