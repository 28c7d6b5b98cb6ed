/*
 * Drives PersonalDataActivity against the stub server's Store in the three modes chosen by the
 * "type" extra: 2 for the signed-in user's own profile, 3 for a law office by id, and 4 for
 * another user by id. Tests seed users and follows through the shared support helpers, open the
 * screen and wait for the asynchronous load to fill the name. They then check which rows show,
 * what clicks start, and what the Store and AppState hold afterwards. External storage is marked
 * mounted before each test because the photo tests create files on it.
 */
package com.lx.lcsp.main.activity;

import static com.lx.lcsp.TestSupport.waitUntil;
import static com.lx.lcsp.contact.SocialSupport.follow;
import static com.lx.lcsp.contact.SocialSupport.loginAs;
import static com.lx.lcsp.main.AccountSupport.MOBILE;
import static com.lx.lcsp.main.AccountSupport.shown;
import static com.lx.lcsp.main.AccountSupport.started;
import static com.lx.lcsp.main.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.main.AccountSupport;
import com.lx.lcsp.contact.activity.ContactListActivity;
import com.lx.lcsp.contact.activity.TogetherPersonActivity;
import com.lx.lcsp.main.entity.UserInfo;
import com.lx.lcsp.my.activity.PersonData;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 4: the profile screen, types 2 (own), 3 (law office) and 4 (another user). */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

	/**
	 * The stub server's in-memory data, fresh for each test. It is used both to seed users and
	 * follows and to check what the screen wrote.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds the activity with the type and id extras (id is null for one's own profile). It
	 * blocks until nameView has text, which is taken as the sign that the profile request has
	 * finished.
	 */
	static PersonalDataActivity open(int type, String id) throws Exception {
		Intent intent = new Intent().putExtra("type", type).putExtra("id", id);
		PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
		waitUntil(() -> profile.nameView.getText().length() > 0);
		return profile;
	}

	@Test
	public void ownProfileShowsTheLawyersRowsAndCountsAndTakesTheEditedProfile() throws Exception {
		// Seeds u1 as following one user and followed by two, which gives the expected follow
		// count of 1 and fans count of 2.
		follow("u1", "u2");
		follow("u3", "u1");
		follow("u4", "u1");
		loginAs("u1");
		PersonalDataActivity profile = open(2, null);
		assertEquals("1", text(profile, R.id.textview_userfollowcount));
		assertEquals("2", text(profile, R.id.textview_userfansCount));
		assertEquals("1", text(profile, R.id.textview_userteasing));
		assertEquals("北京明正律师事务所", text(profile, R.id.textview_userlawoffice));
		assertEquals("11101200310001", text(profile, R.id.textview_userlicenseno));
		assertEquals("公司法务、金融证券", text(profile, R.id.textview_userdicName));
		// A lawyer's own profile hides the company rows and shows the edit button.
		assertFalse(shown(profile, R.id.relativelayout_userfwcompany));
		assertTrue(shown(profile, R.id.imageview_personaldata_edit));

		profile.findViewById(R.id.imageview_personaldata_edit).performClick();
		IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(PersonData.class.getName(), edit.intent.getComponent().getClassName());
		// The edit screen is started for result with request code 500; receiveResult below replies
		// to that same intent.
		assertEquals(500, edit.requestCode);
		// The object handed back is the activity's own userInfo with a changed real name and a
		// cleared licence number. A null licence must hide the licence row.
		UserInfo saved = profile.userInfo;
		saved.realName = "张明远（已改）";
		saved.licenseNo = null;
		shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("userInfo", saved));
		assertEquals("张明远（已改）", text(profile, R.id.textview_username));
		assertFalse(shown(profile, R.id.relativelayout_userlicenseno));
		// The edited profile also replaces the global AppState.userInfo, not only this screen's
		// copy.
		assertEquals("张明远（已改）", AppState.userInfo.realName);
	}

	@Test
	public void eachProfessionShowsItsOwnRows() throws Exception {
		// Opens type 4 for three seeded users. u5 shows company rows and no licence row, u7 shows
		// school rows and no company rows, and u9 shows neither school rows nor the edit button.
		PersonalDataActivity company = open(4, "u5");
		assertEquals("华信科技有限公司", text(company, R.id.textview_userfwcompany));
		assertEquals("法务总监", text(company, R.id.textview_userfwposition));
		assertFalse(shown(company, R.id.relativelayout_userlicenseno));

		PersonalDataActivity scholar = open(4, "u7");
		assertEquals("中国政法大学", text(scholar, R.id.textview_userxzschool));
		assertEquals("民事诉讼", text(scholar, R.id.textview_userxzmajor));
		assertFalse(shown(scholar, R.id.relativelayout_userfwcompany));

		PersonalDataActivity other = open(4, "u9");
		assertEquals("律师社区编辑部", text(other, R.id.textview_username));
		assertFalse(shown(other, R.id.relativelayout_userxzschool));
		assertFalse(shown(other, R.id.imageview_personaldata_edit));
		// Another user's profile shows the follow button in place of the edit button.
		assertTrue(shown(other, R.id.linearlayout_personaldata_follow));
	}

	@Test
	public void followAndUnfollowAnotherUser() throws Exception {
		// Logs in through the real login path with the shared mobile number, so follow calls carry
		// that user's id as "me".
		TestSupport.login(MOBILE, "secret_1");
		String me = AppState.userInfo.id;
		PersonalDataActivity profile = open(4, "u2");
		View follow = profile.findViewById(R.id.linearlayout_personaldata_follow);
		assertEquals("关注", profile.followView.getText().toString());
		follow.performClick();
		// The toast marks completion of the asynchronous follow request; the Store is only checked
		// after it appears.
		waitUntil(() -> "添加关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(store.follows(me, "u2"));
		assertEquals("取消关注", profile.followView.getText().toString());
		// A newly opened screen for u2 loads its label from the server, showing that the follow
		// was stored and not only changed locally.
		assertEquals("取消关注", open(4, "u2").followView.getText().toString());

		// The same button toggles: with the label reading unfollow, a second click removes the
		// follow.
		follow.performClick();
		waitUntil(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(store.follows(me, "u2"));
		assertEquals("关注", profile.followView.getText().toString());
		// Leaving by the back icon sets RESULT_OK with an "addFollow" extra. The default of true
		// means the assertion only passes if the extra is present and false after the unfollow.
		profile.findViewById(R.id.imageview_personaldata_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		assertFalse(shadowOf(profile).getResultIntent().getBooleanExtra("addFollow", true));
	}

	@Test
	public void loggedOutTheCountsAskToLogInFirst() throws Exception {
		// Logged out, the follow button only shows a toast, while tapping the fans count opens a
		// dialog that asks the user to log in.
		PersonalDataActivity profile = open(4, "u1");
		profile.findViewById(R.id.linearlayout_personaldata_follow).performClick();
		assertEquals("登录后才能关注", ShadowToast.getTextOfLatestToast());
		profile.findViewById(R.id.textview_userfansCount).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登录，是否去登录？", shadowOf(dialog).getMessage().toString());
		// Confirming the dialog starts LoginActivity for result; the looper is idled so the click
		// handler runs first.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		IntentForResult login = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

		// Back from logging in, the profile reloads for the user, who already follows u1.
		TestSupport.login(MOBILE, "secret_1");
		// The follow is seeded before the login result arrives. The reload must fetch fresh state
		// to show the unfollow label and a fans count of 1.
		follow(AppState.userInfo.id, "u1");
		// A null data intent is enough here: RESULT_OK from the login request alone triggers the
		// reload.
		shadowOf(profile).receiveResult(login.intent, Activity.RESULT_OK, null);
		waitUntil(() -> "取消关注".contentEquals(profile.followView.getText()));
		assertEquals("1", text(profile, R.id.textview_userfansCount));
	}

	@Test
	public void theCountsAndTheLawOfficeOpenTheirScreens() throws Exception {
		TestSupport.login(MOBILE, "secret_1");
		PersonalDataActivity profile = open(4, "u1");
		// Each pair is a view id and the list type it should open: 2 for follows and 1 for fans.
		// Both lists carry the profiled user's id under "userInfoId".
		int[][] clicks = {{R.id.textview_userfollowcount, 2}, {R.id.imageView_userfansCount_icon, 1}};
		for (int[] click : clicks) {
			profile.findViewById(click[0]).performClick();
			Intent list = shadowOf(profile).getNextStartedActivity();
			assertEquals(ContactListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(click[1], list.getIntExtra("type", 0));
			assertEquals("u1", list.getStringExtra("userInfoId"));
		}
		profile.findViewById(R.id.textview_userteasing_name).performClick();
		assertEquals(TogetherPersonActivity.class.getName(), started(profile));
		// Tapping the law office name opens another profile screen as type 3 with the office id
		// lo1.
		profile.findViewById(R.id.textview_userlawoffice).performClick();
		Intent office = shadowOf(profile).getNextStartedActivity();
		assertEquals(3, office.getIntExtra("type", 0));
		assertEquals("lo1", office.getStringExtra("id"));
	}

	@Test
	public void lawOfficeShowsItsDataAwardsAndMembers() throws Exception {
		// Adds four members to lo1 with mobiles 13900000000 to 13900000003. The test expects six
		// in all, so two members come from the seeded data, and the last one added sits at grid
		// position 5.
		for (int i = 0; i < 4; i++) {
			store.addUser("1390000000" + i, "secret_1").lawOfficeId = "lo1";
		}
		PersonalDataActivity office = open(3, "lo1");
		assertEquals("北京明正律师事务所", office.nameView.getText().toString());
		assertEquals("北京 朝阳区", text(office, R.id.textview_lawofficeposotion));
		assertEquals("6", text(office, R.id.textview_lawofficelawCount));
		assertEquals("公司法务等", text(office, R.id.textview_lawofficeproField));
		assertEquals(1, ((LinearLayout) office.findViewById(R.id.linearlayout_userawards2)).getChildCount());
		GridView members = (GridView) office.findViewById(R.id.gridview_lawOfficeUser);
		assertEquals(6, members.getAdapter().getCount());
		// Position 5, the last of the six, shows its mobile 13900000003 as the name.
		TextView member = (TextView) members.getAdapter().getView(5, null, members).findViewById(R.id.textview_item_lawofficeuser_name);
		assertEquals("13900000003", member.getText().toString());
		// Recycling check: row 0 first loads a real avatar asynchronously and is then reused for
		// position 5. The default drawable must come back instead of the previously loaded image
		// staying in the recycled view.
		View row = members.getAdapter().getView(0, null, members);
		ImageView avatar = (ImageView) row.findViewById(R.id.cicraleview_item_lawofficeuser_image);
		waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.my_user_image);
		members.getAdapter().getView(5, row, members);
		assertEquals(R.drawable.my_user_image, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		// The "more" link opens a list whose "title" extra is the office id.
		office.findViewById(R.id.textview_more).performClick();
		assertEquals("lo1", shadowOf(office).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void ownNicknameAndAvatarFromTheCamera() throws Exception {
		loginAs("u1");
		PersonalDataActivity profile = open(2, null);
		// Tapping the name opens the nickname popup; saving with an empty field only shows a toast
		// and keeps the popup open.
		profile.nameView.performClick();
		View save = profile.namePopup.getContentView().findViewById(R.id.button_personaldata_name);
		save.performClick();
		assertEquals("还未填写昵称！", ShadowToast.getTextOfLatestToast());
		profile.nameEdit.setText("明远");
		save.performClick();
		// The popup closes after the server call returns; the nickname is then checked both in the
		// Store and in AppState.
		waitUntil(() -> !profile.namePopup.isShowing());
		assertEquals("明远", store.user("u1").profile.get("nickName"));
		assertEquals("明远", AppState.userInfo.nickName);
		// Editing one's own nickname here must not chain into the avatar popup the way the
		// registration flow does.
		assertFalse(profile.imagePopup.isShowing());

		profile.findViewById(R.id.cicraleview_main_personal).performClick();
		profile.imagePopup.getContentView().findViewById(R.id.imageview_personal_camera).performClick();
		Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// EXTRA_OUTPUT names the file the camera would write. The test creates that file itself
		// before replying.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(photo.createNewFile());
		// AccountSupport.pickAndCrop is handed the camera intent with no album data. Afterwards
		// the avatar is uploaded, the local photo file is deleted and no hint popup follows.
		AccountSupport.pickAndCrop(profile, camera, null);
		waitUntil(() -> !profile.imagePopup.isShowing());
		String avatar = (String) store.user("u1").profile.get("avatarUrl");
		assertTrue(avatar, avatar.startsWith("/v1/res/download/res"));
		assertFalse(photo.exists());
		assertFalse(profile.hintPopup.isShowing());
	}

	@Test
	public void backgroundChooserTakesAPhotoOrOpensTheAlbum() throws Exception {
		loginAs("u1");
		// Remembers the current avatar so the test can show that a background upload leaves it
		// unchanged.
		Object avatar = store.user("u1").profile.get("avatarUrl");
		PersonalDataActivity profile = open(2, null);
		profile.findViewById(R.id.imageview_personal_bg).performClick();
		// The background chooser is a dialog: the positive button starts the camera and the
		// negative button the album, and each click needs a looper idle to run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());

		profile.findViewById(R.id.imageview_personal_bg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The picked content Uri goes through the crop and upload. The new URL lands in
		// backImgUrl, which is polled because the upload is asynchronous.
		AccountSupport.pickAndCrop(profile, album, new Intent().setData(Uri.parse("content://gallery.example/3")));
		waitUntil(() -> store.user("u1").profile.get("backImgUrl") != null);
		assertTrue(((String) store.user("u1").profile.get("backImgUrl")).startsWith("/v1/res/download/res"));
		assertEquals(avatar, store.user("u1").profile.get("avatarUrl"));
	}
}
