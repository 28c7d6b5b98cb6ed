package com.lx.lcsp.main.activity;

import static com.lx.lcsp.TestSupport.nextStarted;
import static com.lx.lcsp.TestSupport.server;
import static com.lx.lcsp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.my.activity.PersonData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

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

	static final String MOBILE = "13912345678";

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static void type(android.app.Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Plays the crop app: the crop result URI holds a small JPEG. */
	static void feedCrop(android.app.Activity activity, Uri output) {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
	}

	@Test
	public void registerCreatesTheAccountAndLeadsThroughNameAndAvatar() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View submit = register.findViewById(R.id.textview_main_register_submit);
		type(register, R.id.edittext_main_register_telephonenumber, MOBILE);
		assertFalse(submit.isEnabled());
		register.findViewById(R.id.textview_main_register_agree).performClick();
		assertTrue(submit.isEnabled());
		submit.performClick();
		Intent toCheck = nextStarted(register);
		assertEquals(CheckActivity.class.getName(), toCheck.getComponent().getClassName());
		assertEquals(1, toCheck.getIntExtra("type", 0));

		CheckActivity check = Robolectric.buildActivity(CheckActivity.class, toCheck).setup().get();
		waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		type(check, R.id.edittext_main_chack_chackcode, server().store.smsCode(MOBILE));
		check.findViewById(R.id.textview_main_check_submit).performClick();
		Intent toPassword = nextStarted(check);
		assertEquals(NewPasswordActivity.class.getName(), toPassword.getComponent().getClassName());

		NewPasswordActivity password = Robolectric.buildActivity(NewPasswordActivity.class, toPassword).setup().get();
		type(password, R.id.edittext_main_newpassword, "secret_1");
		type(password, R.id.edittext_main_newpassword2, "secret_1");
		password.findViewById(R.id.textview_main_submit).performClick();
		Intent toProfile = nextStarted(password);
		assertEquals(PersonalDataActivity.class.getName(), toProfile.getComponent().getClassName());
		assertEquals(1, toProfile.getIntExtra("type", 0));
		Store.User user = server().store.userByMobile(MOBILE);
		assertEquals("secret_1", user.password);
		assertEquals(user.id, AppState.userInfo.id);

		// The name popup opens by itself, then the avatar popup, then the hint popup.
		PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class, toProfile).setup().get();
		waitUntil(() -> profile.namePopup.isShowing());
		profile.nameEdit.setText("新律师");
		profile.namePopup.getContentView().findViewById(R.id.button_personaldata_name).performClick();
		waitUntil(() -> profile.imagePopup.isShowing());
		assertEquals("新律师", user.profile.get("nickName"));
		assertEquals("新律师", profile.nameView.getText().toString());

		profile.imagePopup.getContentView().findViewById(R.id.imageview_personal_image).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(profile).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		feedCrop(profile, (Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(profile).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent());
		waitUntil(() -> profile.hintPopup.isShowing());
		String avatar = (String) user.profile.get("avatarUrl");
		assertTrue(avatar, avatar.startsWith("/v1/res/download/res"));
		assertNotNull(server().store.uploads.get(avatar.substring("/v1/res/download/".length())));

		profile.hintPopup.getContentView().findViewById(R.id.button_personaldata_hint).performClick();
		assertEquals(PersonData.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertFalse(profile.hintPopup.isShowing());
	}
}
