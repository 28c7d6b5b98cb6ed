/*
 * Shows a profile screen for one of four launch modes read from the starting Intent: the signed-in
 * user, another user looked up by id, a law office looked up by id, or a mode that only shows a
 * nickname hint. Network responses arrive through handler objects built with this activity. Those
 * objects are expected to call back into showProfileByProfession or showLawOfficeInfo, which
 * reveal only the rows whose data is present. Clicks are routed through the single onClick switch
 * to contact lists, follow toggling, nickname editing and image changes. An image change runs
 * camera or gallery, then crop (request 300), save, upload and a profile update. The shared
 * editingBackground flag decides whether the background or the avatar is the target.
 */
package com.lx.lcsp.main.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.UploadData;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.ListUtils;
import com.lx.lcsp.common.util.NetworkUtils;
import com.lx.lcsp.common.util.SdCardUtils;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.CicraleView;
import com.lx.lcsp.common.view.EditTextWithDel;
import com.lx.lcsp.common.view.FullGridView;
import com.lx.lcsp.contact.activity.ContactListActivity;
import com.lx.lcsp.contact.activity.TogetherPersonActivity;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.main.entity.Awards;
import com.lx.lcsp.main.entity.Education;
import com.lx.lcsp.main.entity.Experience;
import com.lx.lcsp.main.entity.LawOffice;
import com.lx.lcsp.main.entity.UserInfo;
import com.lx.lcsp.my.activity.PersonData;
import com.lx.lcsp.my.activity.PersonDataUsers;
import com.lx.lcsp.my.adapter.UserAdapter;
import com.lx.lcsp.my.entity.LawOfficeData;
import com.lx.lcsp.my.entity.UserData;
import com.lx.lcsp.my.service.UserService;
import com.lx.lcsp.my.service.UserServiceImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity behind the personal data screen, acting as the click listener for every view and popup
 * button it wires up. Its behaviour depends on the int "type" extra: 1 shows a nickname hint, 2
 * loads the signed-in user, 3 loads a law office, 4 loads another user by the "id" extra.
 */
@SuppressLint("InflateParams")
public class PersonalDataActivity extends BaseActivity {
    /**
     * The user service loads users and law offices and sends profile updates, followService adds
     * or removes a follow, and configService uploads image files.
     */
    private UserService userService = new UserServiceImpl();
    private ContactApi followService = new ContactApiImpl();
    private ApiService configService = new ApiServiceImpl();
    Handler handler = new PersonalDataHandler(PersonalDataActivity.this);
	private Intent intent;
	/**
	 * nickNameHint comes from the "nickName" extra in type 1. imagePath is the saved cropped image
	 * that gets uploaded. userId is the "id" extra, reused when reloading after request 600.
	 */
	private String nickNameHint, imagePath, userId;
	String uploadedImageUrl;
	/**
	 * Launch mode from the "type" extra, defaulting to 0; it is read again later, in loadUser,
	 * loadLawOffice and the edit-permission checks in onClick.
	 */
	int type;

	/**
	 * Layout params shared by every inflated education, experience and award row; only topMargin
	 * is set, from R.dimen.detail_top_margin.
	 */
	private LayoutParams itemLayoutParams;
	ScrollView scrollView;
	/**
	 * Three bottom popups built once in initPopupWindows: nickname entry, avatar image choice, and
	 * a hint whose button opens PersonData.
	 */
	PopupWindow namePopup, imagePopup, hintPopup;
	EditTextWithDel nameEdit;
	private CicraleView avatarView;
	ImageView editButton, loveButton;
	private ImageView backButton, imageOptionView, cameraOptionView;
	private LinearLayout iconsLayout, ooLayout, gftLayout;
	TextView nameView, followView;
	private TextView followCountView, fansCountView, togetherCountView,
        realNameView, lawOfficeView, lawProvinceCityView, cityView, licenseView, userEmailView, mobileView,
        weixinView, qqView, proFieldView, diplomaView, positionView, addressView, telView, establishedTimeView,
        lawCountView, proFieldLawView, lawOfficeWeixinView, websiteView, schoolView, majorView, companyView,
        positionUserView, allEmailView, ownerWeixinView, lawOfficeEmailView, educationTitleView,
        experienceTitleView, awardsTitleView, awards2TitleView, lawOfficeUserTitleView, introTitleView,
        descriptionView, moreView, followNameView, fansNameView, togetherNameView;
    private ImageView followIcon, fansIcon, togetherIcon;

	private RelativeLayout realNameRow, lawOfficeRow, lawProvinceRow, cityRow, licenseRow, emailRow, mobileRow,
        weixinRow, qqRow, proFieldRow, diplomaRow, positionRow, addressRow, telRow, lawOfficeEmailRow,
        establishedRow, lawCountRow, proFieldLawRow, lawOfficeWeixinRow, websiteRow, schoolRow, majorRow,
        companyRow, positionUserRow, allEmailRow, ownerWeixinRow;
	private LinearLayout titleLayout, educationList, experienceList, awardsList, awards2List;
	LinearLayout followRow;

	private ImageView backgroundView;
	private FullGridView lawOfficeUserGrid;
	private UserAdapter lawOfficeUserAdapter;

	/**
	 * Profile currently shown; many onClick branches do nothing while it is null, so the follow,
	 * fans and together links only work once a user has been assigned.
	 */
	UserInfo userInfo;
	/**
	 * Law office used by the "more" link to open PersonDataUsers with its id; showLawOfficeInfo
	 * receives its data as a parameter and does not write this field.
	 */
	LawOffice lawOffice;

	/**
	 * One listener instance is attached to all three popups, so any popup dismissal runs the same
	 * code.
	 */
	private WindowAlphaResetListener dismissListener = new WindowAlphaResetListener(this);
    /**
     * Camera output file; takePhoto deletes it and onActivityResult(100) repoints it to the newly
     * named photo so the crop step can delete it afterwards.
     */
    private File tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
	/**
	 * Fixed file the crop activity is told to write to; request 300 always decodes from here
	 * rather than from returned data.
	 */
	private Uri cropUri = Uri.parse("file:///sdcard/crop.jpg");
	/**
	 * True only after a crop produced a decodable bitmap; the avatar popup's confirm button
	 * uploads only when it is set, and opening that popup resets it.
	 */
	private boolean imageChanged = false;
	boolean popupOpened = false;
	private String photoFileName;

	/**
	 * Target of an image change: true means the background image and the background profile field,
	 * false means the avatar.
	 */
	private boolean editingBackground = false;

    /**
     * Sets the layout, sizes the header, and looks up every view into fields. It also reads type
     * and userId from the Intent, which initData depends on, so this must run first.
     */
    @Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_personaldata);
        RelativeLayout.LayoutParams layoutParams;

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // On API 19 and above, the title bar gets a top margin of the status bar's height. Below 19, titleLayout is never looked up and stays
        // null.
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.setMargins(0, DisplayUtil.getStatusBarHeight(PersonalDataActivity.this), 0, 0);
            titleLayout = (LinearLayout) findViewById(R.id.person_title);
            titleLayout.setLayoutParams(layoutParams);
        }

        itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.detail_top_margin);
        int screenWidth;
        // 设置背景图片宽高
        DisplayMetrics dm = new DisplayMetrics(); //获取手机分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // 设置头像位置
        int avatarTopMargin = screenWidth - DisplayUtil.dpToPx(getApplicationContext(), 50.0F);  //来设置头像相对背景的位置

		// The background is made square, one screen width tall; for a 1080px-wide screen it is
		// 1080px high regardless of the image's own aspect.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenWidth);
        RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(getApplicationContext(), 100.0F),
				DisplayUtil.dpToPx(getApplicationContext(), 100.0F));
		avatarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The avatar's top edge sits 50dp above the background's bottom edge. At density 3 on a
		// 1080px screen that is 1080 - 150 = 930px, and the 100dp (300px) avatar spans 930 to
		// 1230px, so half of it overlaps the background.
		avatarLayoutParams.setMargins(0, avatarTopMargin, 0, 0);

		// The Intent is kept in a field because initData reads the "nickName" extra from it later.
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		userId = intent.getStringExtra("id");

		backButton = (ImageView) findViewById(R.id.imageview_personaldata_back);
		editButton = (ImageView) findViewById(R.id.imageview_personaldata_edit);
		followRow = (LinearLayout) findViewById(R.id.linearlayout_personaldata_follow);
		loveButton = (ImageView) findViewById(R.id.imageview_personaldata_love);
		followView = (TextView) findViewById(R.id.textview_personaldata_follow);

		backgroundView = (ImageView) findViewById(R.id.imageview_personal_bg);
		backgroundView.setLayoutParams(layoutParams);

		scrollView = (ScrollView) findViewById(R.id.scrollview_personaldata);

		avatarView = (CicraleView) findViewById(R.id.cicraleview_main_personal);
		avatarView.setLayoutParams(avatarLayoutParams);

		lawOfficeUserGrid = (FullGridView) findViewById(R.id.gridview_lawOfficeUser);

        followIcon = (ImageView) findViewById(R.id.imageView_userfollowcount_icon);
        fansIcon = (ImageView) findViewById(R.id.imageView_userfansCount_icon);
        togetherIcon = (ImageView) findViewById(R.id.imageView_userteasing_icon);

        nameView = (TextView) findViewById(R.id.textview_personal_name);
        followCountView = (TextView) findViewById(R.id.textview_userfollowcount);
        followNameView = (TextView) findViewById(R.id.textview_userfollowcount_name);
        fansCountView = (TextView) findViewById(R.id.textview_userfansCount);
        fansNameView = (TextView) findViewById(R.id.textview_userfansCount_name);
        togetherCountView = (TextView) findViewById(R.id.textview_userteasing);
        togetherNameView = (TextView) findViewById(R.id.textview_userteasing_name);
        realNameView = (TextView) findViewById(R.id.textview_username);
        lawOfficeView = (TextView) findViewById(R.id.textview_userlawoffice);
        lawProvinceCityView = (TextView) findViewById(R.id.textview_userprovinceandcity);
        addressView = (TextView) findViewById(R.id.textview_lawofficeaddress);
        cityView = (TextView) findViewById(R.id.textview_usercity);
        licenseView = (TextView) findViewById(R.id.textview_userlicenseno);
        userEmailView = (TextView) findViewById(R.id.textview_userlawofficeemail);
        mobileView = (TextView) findViewById(R.id.textview_usermobilenum);
        weixinView = (TextView) findViewById(R.id.textview_userweixin);
        qqView = (TextView) findViewById(R.id.textview_userqq);
        proFieldView = (TextView) findViewById(R.id.textview_userdicName);
        diplomaView = (TextView) findViewById(R.id.textview_userhightdiploma);
        educationTitleView = (TextView) findViewById(R.id.textview_usereducation);
        experienceTitleView = (TextView) findViewById(R.id.textview_userexperience);
        awardsTitleView = (TextView) findViewById(R.id.textview_userawards);
        awards2TitleView = (TextView) findViewById(R.id.textview_userawards2);
        introTitleView = (TextView) findViewById(R.id.textview_userjianjie);
        descriptionView = (TextView) findViewById(R.id.textview_userdescription);
        positionView = (TextView) findViewById(R.id.textview_lawofficeposotion);
        telView = (TextView) findViewById(R.id.textview_lawofficetel);
        lawOfficeEmailView = (TextView) findViewById(R.id.textview_lawofficeemail);
        establishedTimeView = (TextView) findViewById(R.id.textview_lawofficeestablishedTime);
        lawCountView = (TextView) findViewById(R.id.textview_lawofficelawCount);
        proFieldLawView = (TextView) findViewById(R.id.textview_lawofficeproField);
        lawOfficeWeixinView = (TextView) findViewById(R.id.textview_lawofficeweixin);
        websiteView = (TextView) findViewById(R.id.textview_lawofficewebsite);
        ownerWeixinView = (TextView) findViewById(R.id.textview_useroweixin);
        schoolView = (TextView) findViewById(R.id.textview_userxzschool);
        majorView = (TextView) findViewById(R.id.textview_userxzmajor);
        companyView = (TextView) findViewById(R.id.textview_userfwcompany);
        positionUserView = (TextView) findViewById(R.id.textview_userfwposition);
        allEmailView = (TextView) findViewById(R.id.textview_userallemail);
        lawOfficeUserTitleView = (TextView) findViewById(R.id.textview_lawOfficeUser);
        moreView = (TextView) findViewById(R.id.textview_more);

		realNameRow = (RelativeLayout) findViewById(R.id.relativelayout_username);
		lawOfficeRow = (RelativeLayout) findViewById(R.id.relativelayout_userlawoffice);
		lawProvinceRow = (RelativeLayout) findViewById(R.id.relativelayout_userprovinceandcity);
		cityRow = (RelativeLayout) findViewById(R.id.relativelayout_usercity);
		licenseRow = (RelativeLayout) findViewById(R.id.relativelayout_userlicenseno);
		emailRow = (RelativeLayout) findViewById(R.id.relativelayout_userlawofficeemail);
		mobileRow = (RelativeLayout) findViewById(R.id.relativelayout_usermobilenum);
		weixinRow = (RelativeLayout) findViewById(R.id.relativelayout_userweixin);
		qqRow = (RelativeLayout) findViewById(R.id.relativelayout_userqq);
		proFieldRow = (RelativeLayout) findViewById(R.id.relativelayout_userdicName);
		diplomaRow = (RelativeLayout) findViewById(R.id.relativelayout_userhightdiploma);
		positionRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficeposotion);
		addressRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficeaddress);
		telRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficetel);
		lawOfficeEmailRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficeemail);
		establishedRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficeestablishedTime);
		lawCountRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficelawCount);
		proFieldLawRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficeproField);
		lawOfficeWeixinRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficeweixin);
		websiteRow = (RelativeLayout) findViewById(R.id.relativelayout_lawofficewebsite);
		ownerWeixinRow = (RelativeLayout) findViewById(R.id.relativelayout_useroweixin);
		schoolRow = (RelativeLayout) findViewById(R.id.relativelayout_userxzschool);
		majorRow = (RelativeLayout) findViewById(R.id.relativelayout_userxzmajor);
		companyRow = (RelativeLayout) findViewById(R.id.relativelayout_userfwcompany);
		positionUserRow = (RelativeLayout) findViewById(R.id.relativelayout_userfwposition);
		allEmailRow = (RelativeLayout) findViewById(R.id.relativelayout_userallemail);

		educationList = (LinearLayout) findViewById(R.id.linearlayout_usereducation);
		experienceList = (LinearLayout) findViewById(R.id.linearlayout_userexperience);
		awardsList = (LinearLayout) findViewById(R.id.linearlayout_userawards);
		awards2List = (LinearLayout) findViewById(R.id.linearlayout_userawards2);

		ooLayout = (LinearLayout) findViewById(R.id.linearLayout_ooo);
		gftLayout = (LinearLayout) findViewById(R.id.linearLayout_gft);
		iconsLayout = (LinearLayout) findViewById(R.id.linearLayout_icons);
	}

	/**
	 * Inflates the three popup layouts and registers their buttons with this activity's onClick.
	 * It keeps nameEdit, imageOptionView and cameraOptionView in fields; bindClickListeners later
	 * adds listeners to the two image options, so this must run before it.
	 */
	private void initPopupWindows() {
		View view;

		view = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.activity_main_personaldata_name, null);
		view.findViewById(R.id.button_personaldata_name).setOnClickListener(this);
		nameEdit = (EditTextWithDel) view.findViewById(R.id.edittext_personal_name);
		// At this point nickNameHint has not been read yet in any mode, so initData sets the hint
		// again for type 1 after the extra is read.
		nameEdit.setHint(nickNameHint);
		// The fourth argument makes the popup focusable, which lets the nickname field take
		// keyboard input and lets outside touches dismiss it.
		namePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		namePopup.setAnimationStyle(R.style.PopupAnimation);
		namePopup.setOutsideTouchable(true);
		// A background drawable is set so outside-touch dismissal works; the ARGB colour is a
		// translucent black.
		namePopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		namePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		namePopup.setOnDismissListener(dismissListener);

		view = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.activity_main_personaldata_image, null);
		view.findViewById(R.id.button_personaldata_image).setOnClickListener(this);
		imageOptionView = (ImageView) view.findViewById(R.id.imageview_personal_image);
		cameraOptionView = (ImageView) view.findViewById(R.id.imageview_personal_camera);
		imagePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		imagePopup.setAnimationStyle(R.style.PopupAnimation);
		imagePopup.setOutsideTouchable(true);
		imagePopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		imagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imagePopup.setOnDismissListener(dismissListener);

		view = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.activity_main_personaldata_hint, null);
		view.findViewById(R.id.button_personaldata_hint).setOnClickListener(this);
		hintPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		hintPopup.setAnimationStyle(R.style.PopupAnimation);
		hintPopup.setOutsideTouchable(true);
		hintPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		hintPopup.setOnDismissListener(dismissListener);
	}

	/**
	 * Builds the popups first, because the type 1 branch writes to nameEdit. It then starts the
	 * mode-specific load and finally wires clicks. Any type other than 1 to 4 loads nothing and
	 * leaves the layout's initial visibility.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		initPopupWindows();

		switch (type) {
		case 1:
			nickNameHint = intent.getStringExtra("nickName");
			nameEdit.setHint(nickNameHint);
			editButton.setVisibility(View.VISIBLE);
			// Starts a background thread with DelayedMessageRunnable, built with this activity;
			// type 1 sends no network request here.
			new Thread(new DelayedMessageRunnable(this)).start();
			break;
		case 2:
			// Type 2 shows the signed-in user, so the id comes from AppState rather than the "id"
			// extra.
			loadUser(AppState.userInfo.id);  // UserId = AppState.userInfo.id
			break;
		case 3:
			// Law office mode hides the edit button and the ooLayout, gftLayout and iconsLayout
			// blocks before the request is made.
			editButton.setVisibility(View.GONE);
			ooLayout.setVisibility(View.GONE);
			gftLayout.setVisibility(View.GONE);
			iconsLayout.setVisibility(View.GONE);
			loadLawOffice(userId);
			break;
        case 4:
            editButton.setVisibility(View.GONE);
            loadUser(userId);
            break;
		default:
			break;
		}

		// Listeners are bound for every mode, including the default one in which nothing was
		// loaded.
		bindClickListeners();
	}

	/**
	 * Requests law office details with paging-style arguments 0 and 20 through
	 * userService.getDetail. When type is 3 and there is no network, it only shows a toast; for
	 * any other type the request is sent without a network check.
	 */
	private void loadLawOffice(String userId) {
		if (type == 3 && !NetworkUtils.isConnected(app)) {
			ToastUtil.show(app, "您的手机网络似乎不太顺畅哟~");
		} else {
			userService.getDetail(PersonalDataActivity.this, userId, 0, 20, new LawOfficeResponseHandler(PersonalDataActivity.this, LawOfficeData.class));
		}
	}

	/**
	 * Offline type 2 first renders the cached AppState.userInfo. The offline guard below covers
	 * only type 4, so type 2 still reaches getById, and so does every online call.
	 */
	private void loadUser(String userId) {
		if (type == 2 &&!NetworkUtils.isConnected(app)){
			userInfo = AppState.userInfo;
			showProfileByProfession(AppState.userInfo);
		}
		// For type 4 without network no request is made and the screen keeps its initial state
		// apart from the toast.
		if (type == 4 && !NetworkUtils.isConnected(app)) {
			ToastUtil.show(app, "您的手机网络似乎不太顺畅哟~");
		} else {
			userService.getById(this, userId, new UserInfoResponseHandler(this, UserData.class));
		}
	}

	/**
	 * Routes every tappable element to onClick. The follow, fans and together counts each have
	 * three targets (count, label and icon) that lead to the same action.
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		followRow.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		backgroundView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		lawOfficeView.setOnClickListener(this);
		imageOptionView.setOnClickListener(this);
		cameraOptionView.setOnClickListener(this);
		followIcon.setOnClickListener(this);
		fansIcon.setOnClickListener(this);
		togetherIcon.setOnClickListener(this);
		followNameView.setOnClickListener(this);
		fansNameView.setOnClickListener(this);
		togetherNameView.setOnClickListener(this);
		followCountView.setOnClickListener(this);
		fansCountView.setOnClickListener(this);
		togetherCountView.setOnClickListener(this);
		moreView.setOnClickListener(this);
	}

	/**
	 * Chooses the renderer by profession: 1 lawyer, 2 company, 3 student, anything else the basic
	 * profile. None of them hides rows, so callers that re-render call hideAllFields first.
	 */
	void showProfileByProfession(UserInfo userInfo) {
		switch (userInfo.profession) {
		case 1:
			showLawyerProfile(userInfo);
			break;
		case 2:
			showCompanyProfile(userInfo);
			break;
		case 3:
			showStudentProfile(userInfo);
			break;
		default: showBasicProfile(userInfo);
		}
	}

	/**
	 * Sets name, background and avatar (each with the same drawable as placeholder and error
	 * image), the three counts, and the optional real name, WeChat, email and description.
	 */
	private void showBasicProfile(UserInfo user) {
		nameView.setText(user.nickName);
		// get data
        ImageLoaderUtil.displayImage(user.backImgUrl, backgroundView,
                R.drawable.main_personal_bacground, R.drawable.main_personal_bacground);
		ImageLoaderUtil.displayImage(user.avatarUrl, avatarView, R.drawable.main_personal_image, R.drawable.main_personal_image);

        // The count is turned into a string before the blank check, and "0" is written only when
        // that string is blank; otherwise the value's string form is shown.
        if (ValidationUtil.isBlank(user.followCount + "")) {
			followCountView.setText("0");
		} else {
			followCountView.setText(user.followCount + "");
		}

        if (ValidationUtil.isBlank(user.fansCount + "")) {
			fansCountView.setText("0");
		} else {
			fansCountView.setText(user.fansCount + "");
		}

        if (ValidationUtil.isBlank(user.togetherCount + "")) {
			togetherCountView.setText("0");
		} else {
			togetherCountView.setText(user.togetherCount + "");
		}


        // Each optional row is made visible only when its text is non-blank; blank values leave
        // the row in whatever state it already had.
        if (!ValidationUtil.isBlank(user.realName)) {
			showView(realNameRow);
			realNameView.setText(user.realName);
		}

		if (!ValidationUtil.isBlank(user.weixin)) {
			showView(ownerWeixinRow);
			ownerWeixinView.setText(user.weixin);
		}

		if (!ValidationUtil.isBlank(user.email)) {
			showView(allEmailRow);
			allEmailView.setText(user.email);
		}

		if (!ValidationUtil.isBlank(user.description)) {
			showView(descriptionView);
			showView(introTitleView);
			descriptionView.setText(user.description);
		}
	}

	/**
	 * Renders the same header and counts as the basic profile, plus school, a major row built from
	 * proField, and email and description.
	 */
	private void showStudentProfile(UserInfo user) {
        nameView.setText(user.nickName);
		// get data
        ImageLoaderUtil.displayImage(user.backImgUrl, backgroundView,
                R.drawable.main_personal_bacground, R.drawable.main_personal_bacground);
		ImageLoaderUtil.displayImage(user.avatarUrl, avatarView, R.drawable.main_personal_image, R.drawable.main_personal_image);

		if (ValidationUtil.isBlank(user.followCount + "")) {
			followCountView.setText("0");
		} else {
			followCountView.setText(user.followCount + "");
		}

		if (ValidationUtil.isBlank(user.fansCount + "")) {
			fansCountView.setText("0");
		} else {
			fansCountView.setText(user.fansCount + "");
		}

		if (ValidationUtil.isBlank(user.togetherCount + "")) {
			togetherCountView.setText("0");
		} else {
			togetherCountView.setText(user.togetherCount + "");
		}


		if (!ValidationUtil.isBlank(user.realName)) {
			showView(realNameRow);
			realNameView.setText(user.realName);
		}

		if (!ValidationUtil.isBlank(user.school)) {
			showView(schoolRow);
			schoolView.setText(user.school);
		}

		// Names are joined with the Chinese enumeration comma and no leading separator: entries A,
		// B, C give "A、B、C".
		if (!ListUtils.isEmpty(user.proField)) {
			showView(majorRow);
			StringBuffer fields = new StringBuffer();
			for (int i = 0; i < user.proField.size(); i++) {
				if (i == 0) {
					fields = fields.append(user.proField.get(i).dicName);
				} else {
					fields = fields.append("、" + user.proField.get(i).dicName);
				}
			}
			majorView.setText(fields);
		}

		if (!ValidationUtil.isBlank(user.email)) {
			showView(allEmailRow);
			allEmailView.setText(user.email);
		}

		if (!ValidationUtil.isBlank(user.description)) {
			showView(descriptionView);
			showView(introTitleView);
			descriptionView.setText(user.description);
		}
    }

	/**
	 * Renders the shared header and counts plus company and position rows, then email and
	 * description.
	 */
	private void showCompanyProfile(UserInfo user) {
        nameView.setText(user.nickName);
		// get data
        ImageLoaderUtil.displayImage(user.backImgUrl, backgroundView,
                R.drawable.main_personal_bacground, R.drawable.main_personal_bacground);
		ImageLoaderUtil.displayImage(user.avatarUrl, avatarView, R.drawable.main_personal_image, R.drawable.main_personal_image);

		if (ValidationUtil.isBlank(user.followCount + "")) {
			followCountView.setText("0");
		} else {
			followCountView.setText(user.followCount + "");
		}

		if (ValidationUtil.isBlank(user.fansCount + "")) {
			fansCountView.setText("0");
		} else {
			fansCountView.setText(user.fansCount + "");
		}

		if (ValidationUtil.isBlank(user.togetherCount + "")) {
			togetherCountView.setText("0");
		} else {
			togetherCountView.setText(user.togetherCount + "");
		}


		if (!ValidationUtil.isBlank(user.realName)) {
			showView(realNameRow);
			realNameView.setText(user.realName);
		}

		if (!ValidationUtil.isBlank(user.company)) {
			showView(companyRow);
			companyView.setText(user.company);
		}

		if (!ValidationUtil.isBlank(user.position)) {
			showView(positionUserRow);
			positionUserView.setText(user.position);
		}

		if (!ValidationUtil.isBlank(user.email)) {
			showView(allEmailRow);
			allEmailView.setText(user.email);
		}

		if (!ValidationUtil.isBlank(user.description)) {
			showView(descriptionView);
			showView(introTitleView);
			descriptionView.setText(user.description);
		}
    }

	/**
	 * Fills the screen from a law office. It uses the logo as the avatar but leaves the background
	 * image unchanged, and shows optional rows, awards, and a member grid.
	 */
	void showLawOfficeInfo(LawOffice lawOffice) {
		nameView.setText(lawOffice.name);
		ImageLoaderUtil.displayImage(lawOffice.logoUrl, avatarView, R.drawable.main_personal_image, R.drawable.main_personal_image);

		// Province and city are each optional. "P" and "C" give "P C", "P" alone gives "P " with a
		// trailing space, and "C" alone gives "C".
		if (!ValidationUtil.isBlank(lawOffice.province) || !ValidationUtil.isBlank(lawOffice.city)) {
			showView(positionRow);
			positionView.setText((ValidationUtil.isBlank(lawOffice.province) ? "" : lawOffice.province + " ")
					+ (ValidationUtil.isBlank(lawOffice.city) ? "" : lawOffice.city));
		}

		if (!ValidationUtil.isBlank(lawOffice.address)) {
			showView(addressRow);
            Log.i("ASDFGHJKL", lawOffice.address);
			addressView.setText(lawOffice.address);
		}

		if (!ValidationUtil.isBlank(lawOffice.phone)) {
			showView(telRow);
			telView.setText(lawOffice.phone);
		}

		if (!ValidationUtil.isBlank(lawOffice.email)) {
			showView(lawOfficeEmailRow);
			lawOfficeEmailView.setText(lawOffice.email);
		}

		// A null check is used here instead of a blank check, and the value is formatted by
		// DateFormatter.formatDate.
		if (lawOffice.establishedTime != null) {
			showView(establishedRow);
			establishedTimeView.setText(DateFormatter.formatDate(lawOffice.establishedTime));
		}

		if (!ValidationUtil.isBlank(lawOffice.lawCount)) {
			showView(lawCountRow);
			lawCountView.setText(lawOffice.lawCount);
		}

		// Only the first practice field is named: one entry shows its dicName, and two or more
		// show the first dicName followed by "等".
		if (!ListUtils.isEmpty(lawOffice.proField)) {
			showView(proFieldLawRow);
			if (lawOffice.proField.size() == 1) {
				proFieldLawView.setText(lawOffice.proField.get(0).dicName);
			} else {
				proFieldLawView.setText(lawOffice.proField.get(0).dicName + "等");
			}
		}

		if (!ValidationUtil.isBlank(lawOffice.weixin)) {
			showView(lawOfficeWeixinRow);
			lawOfficeWeixinView.setText(lawOffice.weixin);
		}

		if (!ValidationUtil.isBlank(lawOffice.website)) {
			showView(websiteRow);
			websiteView.setText(lawOffice.website);
		}

		if (!ValidationUtil.isBlank(lawOffice.description)) {
			showView(descriptionView);
			showView(introTitleView);
			// The same description views as the user profiles are reused, so the title text is
			// replaced here with the law office heading.
			introTitleView.setText("律所简介");
			descriptionView.setText(lawOffice.description);
		}

		// 律所荣誉
		if (!ListUtils.isEmpty(lawOffice.awards)) {
			// Law office awards go into awards2List, separate from awardsList used by the lawyer
			// profile.
			showView(awards2TitleView);
			showView(awards2List);
			// Previous rows are cleared first so repeated calls do not duplicate entries.
			awards2List.removeAllViews();
			for (int i = 0; i < lawOffice.awards.size(); i++) {
				Awards awards = lawOffice.awards.get(i);

				// The award row reuses the education item layout: time into the time field,
				// organization into the school field, name into the diploma field.
				View view = getLayoutInflater().inflate(R.layout.item_main_personaldata, null);

				TextView timeView = (TextView) view.findViewById(R.id.textview_personal_edu_time);
				if (!ValidationUtil.isBlank(awards.createTime)) {
					timeView.setText(awards.createTime);
				}

				TextView schoolView = (TextView) view.findViewById(R.id.textview_personal_edu_school);
				if (!ValidationUtil.isBlank(awards.organization)) {
					schoolView.setText(awards.organization);
				}

				TextView diplomaView = (TextView) view.findViewById(R.id.textview_personal_edu_diploma);
				if (!ValidationUtil.isBlank(awards.name)) {
					diplomaView.setText(awards.name);
				}

				ImageView imageView = (ImageView) view.findViewById(R.id.imageview_personal_edu_icon);
				imageView.setImageResource(R.drawable.my_icon_blue);

				awards2List.addView(view, itemLayoutParams);
			}
		}

		// 律所成员
		if (!ListUtils.isEmpty(lawOffice.lawOfficeUser)) {
			showView(lawOfficeUserTitleView);
			showView(lawOfficeUserGrid);
			// A new adapter is created on every call and given the member list.
			lawOfficeUserAdapter = new UserAdapter(PersonalDataActivity.this);
			lawOfficeUserAdapter.setUsers(lawOffice.lawOfficeUser);
			lawOfficeUserGrid.setAdapter(lawOfficeUserAdapter);

            // Side margin is an eighth of what remains after three 60dp cells, using integer
            // division. If getDisplayDimension returns 1080 at density 3: (1080 - 3 × 180) / 8 =
            // 67px on each side; zero or negative results leave the layout params untouched.
            int inteval = (DisplayUtil.getDisplayDimension(app) - DisplayUtil.dpToPx(app, 60.0F) * 3) / 8;
            if (inteval > 0) {
                LayoutParams spaceLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                spaceLayoutParams.setMargins(inteval, 0, inteval, 0);
                lawOfficeUserGrid.setLayoutParams(spaceLayoutParams);
            }

			// The "more" link appears only when exactly six members came back, not for five or
			// seven.
			if (lawOffice.lawOfficeUser.size() == 6) {
				showView(moreView);
			}
		}
	}

	/**
	 * Fullest renderer. It covers the shared header and counts, law office link, practice
	 * location, home location, licence, contacts, fields and diploma, and three repeated lists:
	 * education, experience and awards. Each list is cleared before rebuilding.
	 */
	protected void showLawyerProfile(UserInfo user) {
		nameView.setText(user.nickName);
        ImageLoaderUtil.displayImage(user.backImgUrl, backgroundView,
                R.drawable.main_personal_bacground, R.drawable.main_personal_bacground);
		ImageLoaderUtil.displayImage(user.avatarUrl, avatarView, R.drawable.main_personal_image, R.drawable.main_personal_image);

		if (ValidationUtil.isBlank(user.followCount + "")) {
			followCountView.setText("0");
		} else {
			followCountView.setText(user.followCount + "");
		}

		if (ValidationUtil.isBlank(user.fansCount + "")) {
			fansCountView.setText("0");
		} else {
			fansCountView.setText(user.fansCount + "");
		}

		if (ValidationUtil.isBlank(user.togetherCount + "")) {
			togetherCountView.setText("0");
		} else {
			togetherCountView.setText(user.togetherCount + "");
		}

		if (!ValidationUtil.isBlank(user.realName)) {
			showView(realNameRow);
			realNameView.setText(user.realName);
		}

        // 所在律所
		if (user.lawOffice != null) {
			// This row holds lawOfficeView, whose click opens the office; it is shown only when
			// user.lawOffice exists, which keeps that click from reaching a null office.
			showView(lawOfficeRow);
			lawOfficeView.setText(user.lawOffice.name);
		}

		if (!ValidationUtil.isBlank(user.lawProvince) || !ValidationUtil.isBlank(user.lawCity)) {
			showView(lawProvinceRow);
			lawProvinceCityView.setText(
					(ValidationUtil.isBlank(user.lawProvince) ? ""
				            : user.lawProvince + " ") + (ValidationUtil.isBlank(user.lawCity) ? "" : user.lawCity)
        );
		}

		// 所在城市
		if (!ValidationUtil.isBlank(user.city) || !ValidationUtil.isBlank(user.province)) {
			showView(cityRow);
			cityView.setText(
                    (ValidationUtil.isBlank(user.province) ? ""
                    : user.province + " ") + (ValidationUtil.isBlank(user.city) ? "" : user.city)
            );
		}

		if (!ValidationUtil.isBlank(user.licenseNo)) {
			showView(licenseRow);
			licenseView.setText(user.licenseNo);
		}

		if (!ValidationUtil.isBlank(user.email)) {
			showView(emailRow);
			userEmailView.setText(user.email);
		}

		// The mobile number needs both a non-blank value and privacy set to true to be shown.
		if (!ValidationUtil.isBlank(user.mobileNum) && user.privacy) {
			showView(mobileRow);
			mobileView.setText(user.mobileNum);
		}

		if (!ValidationUtil.isBlank(user.weixin)) {
			showView(weixinRow);
			weixinView.setText(user.weixin);
		}

		if (!ValidationUtil.isBlank(user.qq)) {
			showView(qqRow);
			qqView.setText(user.qq);
		}

		// Same join as the student major: entries A, B give "A、B".
		if (!ListUtils.isEmpty(user.proField)) {
			showView(proFieldRow);
			StringBuffer fields = new StringBuffer();
			for (int i = 0; i < user.proField.size(); i++) {
				if (i == 0) {
					fields = fields.append(user.proField.get(i).dicName);
				} else {
					fields = fields.append("、" + user.proField.get(i).dicName);
				}
			}
			proFieldView.setText(fields);
		}

		if (!ValidationUtil.isBlank(user.hightDiploma)) {
			showView(diplomaRow);
			diplomaView.setText(user.hightDiploma);
		}

		// 教育经历
		if (!ListUtils.isEmpty(user.education)) {
			showView(educationTitleView);
			showView(educationList);
			// Each education item uses the shared item layout with a yellow icon; experience uses
			// green and awards blue.
			educationList.removeAllViews();
			for (int i = 0; i < user.education.size(); i++) {
				Education education = user.education.get(i);

				View view = getLayoutInflater().inflate(R.layout.item_main_personaldata, null);

				TextView timeView = (TextView) view.findViewById(R.id.textview_personal_edu_time);
				if (!ValidationUtil.isBlank(education.graduationTime)) {
					timeView.setText(education.graduationTime);
				}

				TextView schoolView = (TextView) view.findViewById(R.id.textview_personal_edu_school);
				if (!ValidationUtil.isBlank(education.school)) {
					schoolView.setText(education.school);
				}

				TextView diplomaView = (TextView) view.findViewById(R.id.textview_personal_edu_diploma);
				if (!ValidationUtil.isBlank(education.diploma)) {
					diplomaView.setText(education.diploma);
				}

				ImageView imageView = (ImageView) view.findViewById(R.id.imageview_personal_edu_icon);
				imageView.setImageResource(R.drawable.my_icon_yellow);

				educationList.addView(view, itemLayoutParams);
			}
		}

		// 工作经历
		if (!ListUtils.isEmpty(user.experience)) {
			showView(experienceTitleView);
			showView(experienceList);
			experienceList.removeAllViews();
			for (int i = 0; i < user.experience.size(); i++) {
				Experience experience = user.experience.get(i);

				View view = getLayoutInflater().inflate(R.layout.item_main_personaldata, null);

				TextView timeView = (TextView) view.findViewById(R.id.textview_personal_edu_time);
				// The time range appears only when startTime is non-blank, and endTime is appended
				// as is after "--", for example "2010--2015".
				if (!ValidationUtil.isBlank(experience.startTime)) {
					timeView.setText(experience.startTime + "--" + experience.endTime);
				}

				TextView officeView = (TextView) view.findViewById(R.id.textview_personal_edu_school);
				if (!ValidationUtil.isBlank(experience.office)) {
					officeView.setText(experience.office);
				}

				TextView positionView = (TextView) view.findViewById(R.id.textview_personal_edu_diploma);
				if (!ValidationUtil.isBlank(experience.position)) {
					positionView.setText(experience.position);
				}

				ImageView imageView = (ImageView) view.findViewById(R.id.imageview_personal_edu_icon);
				imageView.setImageResource(R.drawable.my_icon_green);

				experienceList.addView(view, itemLayoutParams);
			}
		}

		// 荣誉奖励
		if (!ListUtils.isEmpty(user.awards)) {
			showView(awardsTitleView);
			showView(awardsList);
			awardsList.removeAllViews();
			for (int i = 0; i < user.awards.size(); i++) {
				Awards awards = user.awards.get(i);

				View view = getLayoutInflater().inflate(R.layout.item_main_personaldata, null);

				TextView timeView = (TextView) view.findViewById(R.id.textview_personal_edu_time);
				if (!ValidationUtil.isBlank(awards.createTime)) {
					timeView.setText(awards.createTime);
				}

				TextView organizationView = (TextView) view.findViewById(R.id.textview_personal_edu_school);
				if (!ValidationUtil.isBlank(awards.organization)) {
					organizationView.setText(awards.organization);
				}

				TextView nameView = (TextView) view.findViewById(R.id.textview_personal_edu_diploma);
				if (!ValidationUtil.isBlank(awards.name)) {
					nameView.setText(awards.name);
				}

				ImageView imageView = (ImageView) view.findViewById(R.id.imageview_personal_edu_icon);
				imageView.setImageResource(R.drawable.my_icon_blue);

				awardsList.addView(view, itemLayoutParams);
			}
		}

		if (!ValidationUtil.isBlank(user.description)) {
			showView(descriptionView);
			showView(introTitleView);
			descriptionView.setText(user.description);
		}
	}

	/**
	 * Single click dispatcher for the activity and its popups. Most branches guard on userInfo,
	 * login state or network, and image or name editing needs an ownership check. For type 1 the
	 * first test short-circuits, so userInfo.id is never read in that mode.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// Follow list uses contact type 2 and fans use type 1, the same for count, label and
			// icon.
			case R.id.textview_userfollowcount:
				if (userInfo != null) {
					openContactList(userInfo.id, "关注", 2);
				}
				break;
			case R.id.textview_userfansCount:
				if (userInfo != null) {
					openContactList(userInfo.id, "粉丝", 1);
				}
				break;
			case R.id.textview_userteasing:
				if (userInfo != null) {
					ActivityNavigator.navigateWithId(
							PersonalDataActivity.this, TogetherPersonActivity.class, userInfo.id, userInfo.nickName);
				}
				break;
			case R.id.textview_userfollowcount_name:
				if (userInfo != null) {
					openContactList(userInfo.id, "关注", 2);
				}
				break;
			case R.id.textview_userfansCount_name:
				if (userInfo != null) {
					openContactList(userInfo.id, "粉丝", 1);
				}
				break;
			case R.id.textview_userteasing_name:
				if (userInfo != null) {
					ActivityNavigator.navigateWithId(
							PersonalDataActivity.this, TogetherPersonActivity.class, userInfo.id, userInfo.nickName);
				}
				break;
			case R.id.imageView_userfollowcount_icon:
				if (userInfo != null) {
					openContactList(userInfo.id, "关注", 2);
				}
				break;
			case R.id.imageView_userfansCount_icon:
				if (userInfo != null) {
					openContactList(userInfo.id, "粉丝", 1);
				}
				break;
			case R.id.imageView_userteasing_icon:
				if (userInfo != null) {
					ActivityNavigator.navigateWithId(
							PersonalDataActivity.this, TogetherPersonActivity.class, userInfo.id, userInfo.nickName);
				}
				break;
			// Reopens this activity in law office mode (type 3) with the office id from the
			// current user's profile.
			case R.id.textview_userlawoffice:
				intent = new Intent(PersonalDataActivity.this, PersonalDataActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("id", userInfo.lawOffice.id);
				startActivity(intent);
				break;
			// Opens the member list for the office held in the lawOffice field.
			case R.id.textview_more:
				ActivityNavigator.navigateWithTitle(PersonalDataActivity.this, PersonDataUsers.class, lawOffice.id);
				break;
			// Opens PersonData and then closes the hint popup.
			case R.id.button_personaldata_hint:
				startActivity(new Intent(PersonalDataActivity.this, PersonData.class));
				hintPopup.dismiss();
				break;
			case R.id.imageview_personal_image:
				pickImageFromGallery();
				break;
			case R.id.imageview_personal_camera:
				takePhoto();
				break;
			// The confirm button uploads only if a crop succeeded since the popup opened. It
			// forces avatar mode, so the upload updates the avatar.
			case R.id.button_personaldata_image:
				if (imageChanged) {
					editingBackground = false;
					uploadImage(imagePath);
				}
				break;
			// Whitespace-only or empty names are refused with a toast before any request.
			case R.id.button_personaldata_name:
				if (!ValidationUtil.isBlank(nameEdit.getText().toString())) {
					updateNickName(nameEdit.getText().toString());
				} else {
					ToastUtil.show(PersonalDataActivity.this, "还未填写昵称！", Toast.LENGTH_SHORT);
				}
				break;
			// Returns the current resultCode and resultIntent to the caller before closing.
			case R.id.imageview_personaldata_back:
				setResult(resultCode, resultIntent);
				finish();
				break;
			// Opens the profile editor with request code 500; its result replaces the shown and
			// global user in onActivityResult.
			case R.id.imageview_personaldata_edit:
				if (NetworkUtils.isConnected(app)) {
					ActivityNavigator.navigateForResult(
							this, PersonData.class, 500);
				} else {
					ToastUtil.show(app, "您的手机网络似乎不太顺畅哟~");
				}
				break;
			// Follow needs network and a signed-in user; toggleFollow then chooses add or remove
			// from userInfo.isFollow.
			case R.id.linearlayout_personaldata_follow:
				if (NetworkUtils.isConnected(app)) {
					if (AppState.userInfo != null) {
						toggleFollow(userInfo);
					} else {
						ToastUtil.show(getApplicationContext(), "登录后才能关注", Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtil.show(app, "无网络！！");
				}
				break;
			// Background editing is allowed in type 1, or when a profile is loaded, the user is
			// signed in and online. Inside that, type 2 or type 1 or matching ids also qualify. It
			// sets editingBackground and asks camera-or-album in a dialog instead of the image
			// popup.
			case R.id.imageview_personal_bg:
				if (type == 1 ||
					(userInfo != null && AppState.userInfo != null && NetworkUtils.isConnected(app))) {
					if (type == 2 || type == 1 ||  userInfo.id.equals(AppState.userInfo.id)) {
					editingBackground = true;
					popupOpened = true;
					showImageChoiceDialog();
					}

				}
				break;
			// Avatar editing uses the same permission check, clears editingBackground and
			// imageChanged, dims the window to half and shows the image popup at the bottom.
			case R.id.cicraleview_main_personal:
				if (type == 1 ||
    				(userInfo != null && AppState.userInfo != null && NetworkUtils.isConnected(app))) {
    				if (type == 2 || type == 1 ||  userInfo.id.equals(AppState.userInfo.id)) {
					editingBackground = false;
					popupOpened = true;
					imageChanged = false;
					setWindowAlpha(0.5f);
					imagePopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
					}
				}
				break;
			// Same permission check as the images; opens the nickname popup with the window
			// dimmed.
			case R.id.textview_personal_name:
				if (type == 1 ||
    				(userInfo != null && AppState.userInfo != null && NetworkUtils.isConnected(app))) {
        			if (type == 2 || type == 1 ||  userInfo.id.equals(AppState.userInfo.id)) {
        				setWindowAlpha(0.5f);
        				popupOpened = true;
        				namePopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        			}

				}
				break;
		default:
			break;
		}
	}

	/**
	 * Handles only RESULT_OK. Camera (100) and gallery (200) both lead into cropImage. Crop (300)
	 * decodes, displays, saves and uploads. Editor (500) replaces the user, and 600 reloads by
	 * userId. Cancelled results change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100: // from camera
					if (SdCardUtils.isAvailable()) {
                        // Points tempPhotoFile at the timestamped name used by takePhoto so the
                        // file can be deleted after a successful crop.
                        tempPhotoFile = new File(Environment.getExternalStorageDirectory(), photoFileName);
						cropImage(Uri.fromFile(tempPhotoFile));
					} else {
						ToastUtil.show(app, "SD卡不可用！");
					}
					break;
				case 200: // from photo album
					if (null != data) {
						// The gallery's content Uri is handed straight to the crop activity.
						cropImage(data.getData());
					}
					break;
				// The crop output is always read from cropUri. The decoded bitmap is displayed on
				// the background or the avatar by editingBackground. It is saved as "userimage" in
				// external storage, and that path is both stored in imagePath and uploaded. Any
				// exception shows the storage toast.
				case 300: // from crop
					try {
						if (cropUri != null) {
							Bitmap bitmap = decodeUri(cropUri);
							if (bitmap != null) {
								imageChanged = true;
								if (editingBackground) {
									backgroundView.setImageBitmap(bitmap);
								} else {
									avatarView.setImageBitmap(bitmap);
								}
								if (SdCardUtils.isAvailable()) {
									String dir = Environment.getExternalStorageDirectory()
											.getAbsolutePath() + File.separator;
									imagePath = SdCardUtils.saveBitmap(bitmap, "userimage", dir);
									uploadImage(imagePath);

									// The camera photo is removed only after the crop was saved
									// and upload started; gallery picks leave tempPhotoFile
									// pointing at its last value.
									if (tempPhotoFile != null && tempPhotoFile.exists()) {
										tempPhotoFile.delete();
									}
								} else {
									ToastUtil.show(app, "SD卡不可用！");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.show(app, "SD卡不可用！");
					}
					break;
				// The editor returns the new profile as the serializable extra "userInfo". It
				// becomes both AppState.userInfo and the shown profile, and the rows are reset
				// before re-rendering.
				case 500:
					UserInfo updatedUser = (UserInfo)data.getExtras().getSerializable("userInfo");
					AppState.userInfo = updatedUser;
					userInfo = updatedUser;
					hideAllFields();
					showProfileByProfession(updatedUser);
					break;
				// Clears all rows and fetches the user again by the launch id.
				case 600:
					hideAllFields();
					loadUser(userId);
					break;
			}
		}
	}

	/**
	 * Opens ContactListActivity for userId with the given title and list type when signed in;
	 * otherwise offers to log in.
	 */
	private void openContactList(String userId, String title, int type) {

        if (AppState.userInfo != null) {
            ActivityNavigator.navigateWithUserInfo(PersonalDataActivity.this, ContactListActivity.class, userId, title, type);
        } else {
            showLoginDialog();
        }
    }

	/**
	 * Removes the follow when isFollow is true and adds it otherwise. A loading dialog is shown
	 * before either request, and each has its own callback built with this activity.
	 */
	private void toggleFollow(UserInfo userInfo) {
		if (userInfo.isFollow) {
			showLoadingDialog();
			followService.deleteFriend(this, userInfo.id, new CancelFollowCallback(this));
		} else {
			showLoadingDialog();
			followService.addFriend(this, userInfo.id, new AddFollowCallback(this));
		}
	}

	/**
	 * The nickname is sent in the first slot of updateProfile with empty strings in the two image
	 * slots.
	 */
	private void updateNickName(String nickname) {
		showLoadingDialog();
		userService.updateProfile(this, nickname, "", "", new NicknameUpdateHandler(this, UserData.class));
	}

	/**
	 * Sends the uploaded url as the avatar (second slot) when editingBackground is false,
	 * otherwise as the background (third slot). Each case has its own response handler.
	 */
	void updateProfileImage(String url) {
		if (!editingBackground) {
			showLoadingDialog();
			userService.updateProfile(this, "", url, "", new AvatarUpdateHandler(this, UserData.class));
		} else {
			showLoadingDialog();
			userService.updateProfile(this, "", "", url, new UserInfoRefreshHandler(this, UserData.class));
		}
	}

	/**
	 * Uploads the file as a jpg only if it exists; a missing file does nothing, with no dialog or
	 * toast. The file is handed to ResourceUploadHandler along with the response type.
	 */
	private void uploadImage(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			showLoadingDialog();
			configService.uploadFile(PersonalDataActivity.this, "application/x-jpg", "jpg",
					file, new ResourceUploadHandler(this, UploadData.class, file));
		}
	}

	/**
	 * Writes window attributes only when the alpha actually changes; 0.5 dims the screen behind
	 * the popups.
	 */
	public void setWindowAlpha(float fAlpha){
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		if (fAlpha != lp.alpha) {
			lp.alpha = fAlpha;
			window.setAttributes(lp);
		}
	}

	/**
	 * Asks a crop activity for a square 1:1 crop scaled to 500 × 500 JPEG. The result is written
	 * to cropUri instead of returned as data, which is why request 300 reads the file.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 300);
	}

	/**
	 * Picks any image type from the gallery; the result returns as request 200 with the image Uri
	 * in data.
	 */
	final void pickImageFromGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, 200);
	}

	/**
	 * Deletes the previous camera file and names a new one from the current millisecond count plus
	 * "temp_photo.jpg". photoFileName must be kept because the camera returns no path, and request
	 * 100 rebuilds the file from it.
	 */
	final void takePhoto() {
		if (tempPhotoFile != null && tempPhotoFile.exists()) {
			tempPhotoFile.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoFileName = System.currentTimeMillis() + "temp_photo.jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), photoFileName)));
		startActivityForResult(intent, 100);
	}

	/**
	 * Makes a view visible; the profile renderers never hide anything.
	 */
	private void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides every optional row, section title, list, the description, the member grid and the
	 * "more" link. This lets a re-render start empty; the inflated list children themselves are
	 * only removed by the renderers.
	 */
	private void hideAllFields() {
		realNameRow.setVisibility(View.GONE);
		lawOfficeRow.setVisibility(View.GONE);
		lawProvinceRow.setVisibility(View.GONE);
		cityRow.setVisibility(View.GONE);
        licenseRow.setVisibility(View.GONE);

        positionRow.setVisibility(View.GONE);
        addressRow.setVisibility(View.GONE);
        telRow.setVisibility(View.GONE);
        lawOfficeEmailRow.setVisibility(View.GONE);

        emailRow.setVisibility(View.GONE);
        mobileRow.setVisibility(View.GONE);
        weixinRow.setVisibility(View.GONE);
        qqRow.setVisibility(View.GONE);
        proFieldRow.setVisibility(View.GONE);
        diplomaRow.setVisibility(View.GONE);
        establishedRow.setVisibility(View.GONE);
        lawCountRow.setVisibility(View.GONE);
        proFieldLawRow.setVisibility(View.GONE);
        lawOfficeWeixinRow.setVisibility(View.GONE);
        websiteRow.setVisibility(View.GONE);
        ownerWeixinRow.setVisibility(View.GONE);
        allEmailRow.setVisibility(View.GONE);
        companyRow.setVisibility(View.GONE);
        positionUserRow.setVisibility(View.GONE);
        majorRow.setVisibility(View.GONE);
        schoolRow.setVisibility(View.GONE);

        educationTitleView.setVisibility(View.GONE);
        educationList.setVisibility(View.GONE);
		experienceTitleView.setVisibility(View.GONE);
		experienceList.setVisibility(View.GONE);
		awardsTitleView.setVisibility(View.GONE);
		awardsList.setVisibility(View.GONE);
        introTitleView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
		awards2TitleView.setVisibility(View.GONE);
		awards2List.setVisibility(View.GONE);
        lawOfficeUserTitleView.setVisibility(View.GONE);
        lawOfficeUserGrid.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);
	}

	/**
	 * The positive button is wired to take a photo and the negative to pick from the gallery, each
	 * handled by a listener built with this activity.
	 */
	private void showImageChoiceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择方式");
		builder.setMessage("拍照还是去相册？");
		builder.setPositiveButton("拍照", new TakePhotoDialogClickListener(this));
		builder.setNegativeButton("相册", new PickImageDialogClickListener(this));
		builder.show();
	}

	/**
	 * Offered when a signed-in user is required for contact lists; the yes button uses
	 * LoginRedirectDialogClickListener.
	 */
	private void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("登录");
		builder.setMessage("您还未登录，是否去登录？");
		builder.setPositiveButton("是", new LoginRedirectDialogClickListener(this));
		builder.setNegativeButton("否 ", new NoOpDialogClickListener(this));
		builder.show();
	}

	/**
	 * Opens the Uri through the ContentResolver and decodes it in full. It returns null when
	 * opening, decoding or closing throws IOException, and the crop branch then skips all updates.
	 */
	private Bitmap decodeUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream in = this.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
