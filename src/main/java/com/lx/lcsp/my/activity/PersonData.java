/*
 * An Android screen that shows and edits the signed-in user's profile. It requests the user record
 * when it opens. It shows a set of rows that depends on the profession code held in userInfo.
 * Tapping a row opens an editor or picker screen under its own request code. onActivityResult
 * writes each returned value into both the row's text view and userInfo, and sets dataModified.
 * The action bar's submit action validates and uploads userInfo. Back and the left action ask
 * whether to save when dataModified is set, and otherwise close the screen.
 */
package com.lx.lcsp.my.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.common.util.ListUtils;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.main.entity.Awards;
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.main.entity.Education;
import com.lx.lcsp.main.entity.Experience;
import com.lx.lcsp.main.entity.LawOffice;
import com.lx.lcsp.main.entity.UserInfo;
import com.lx.lcsp.my.entity.UserData;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

import java.util.ArrayList;

/**
 * One activity both renders the profile and routes every row tap and every editor result. A
 * numeric request code ties each row to its result case, so a new row needs a matching pair in
 * onClick and onActivityResult.
 */
public class PersonData extends BaseActivity {

	private RelativeLayout nameLayout;
	private RelativeLayout licenseLayout;
	private RelativeLayout educationLayout;
	private RelativeLayout experienceLayout;
	private RelativeLayout awardsLayout;
	private TextView professionText;
	private TextView lawOfficeText;
	private TextView lawOfficeAddressText;
	private TextView cityText;
	private TextView companyEmailText;
	private TextView telText;
	private TextView weixinText;
	private TextView qqText;
	private TextView proFieldText;
	private TextView hightDiplomaText;
	private TextView emailText;
	private TextView nameText;
	private TextView licenseText;
	private TextView companyText;
	private TextView positionText;
	private TextView schoolText;
	private TextView majorText;
	private TextView descriptionText;
	private TextView educationText;
	private TextView experienceText;
	private TextView awardsText;
	private View professionRowView;
	private View realNameRowView;
	private View lawNameRowView;
	private View lawOfficeView;
	private View lawOfficeAddressView;
	private View cityView;
	private View weixinView;
	private View qqView;
	private View proFieldView;
	private View companyEmailView;
	private View telView;
	private View descriptionView;
	private View companyView;
	private View positionView;
	private View schoolView;
	private View majorView;
	private View educationView;
	private View experienceView;
	private View awardsView;

	/**
	 * Every show method, click case and result case dereferences this record without a null check.
	 * It is package-visible and no statement of this class assigns it, so it must be set before
	 * the rows are shown or tapped.
	 */
	UserInfo userInfo;

	private LinearLayout descriptionLayout;
	private RelativeLayout professionLayout;
	private RelativeLayout certLayout ;
	private RelativeLayout lawOfficeLayout;
	private RelativeLayout lawOfficeAddressLayout;
	private RelativeLayout cityLayout;
	private RelativeLayout extraCertLayout;
	private RelativeLayout companyEmailLayout;
	private RelativeLayout telLayout;
	private RelativeLayout weixinLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout proFieldLayout;
	private RelativeLayout hightDiplomaLayout;
	private RelativeLayout companyLayout;
	private RelativeLayout positionLayout;
	private RelativeLayout schoolLayout;
	private RelativeLayout majorLayout;
	private RelativeLayout emailLayout;
	
	/**
	 * One service instance serves both the initial load in initViews and the update in
	 * submitUserInfo.
	 */
	private ApiService personDataService = new ApiServiceImpl();
	/**
	 * The three lists start empty rather than null, so tapping their rows before any result
	 * arrives still puts a valid serializable list into the intent.
	 */
	ArrayList<Education> educations = new ArrayList<Education>();
	ArrayList<Experience> experiences = new ArrayList<Experience>();
	ArrayList<Awards> awards = new ArrayList<Awards>();
	/**
	 * proField data takes two paths: it is passed to the field picker (10002), and results from
	 * either the field picker (10002) or the major picker (10013) replace it. This keeps the last
	 * chosen list, whichever row produced it.
	 */
	ArrayList<Dic> proFieldList = new ArrayList<Dic>();
	/**
	 * Any result flagged -2 sets this to true and nothing in this class resets it. After one
	 * change, Back and the left action always show the save prompt, even after a successful
	 * submit.
	 */
	private boolean dataModified = false;

	
	/**
	 * setContentView must run before every findViewById below, or each lookup returns null and the
	 * later setOnClickListener calls would throw.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_persondata);

		// The load request starts before the views are looked up. It reads AppState.userInfo.id,
		// so a user record must already exist in AppState when this screen opens. Its callback is
		// given this activity and UserData as the expected type.
		personDataService.getById(this, AppState.userInfo.id, new PersonDataUserInfoCallback(this, UserData.class));
		
		professionRowView=findViewById(R.id.view_my_persondata_zy);
		realNameRowView=findViewById(R.id.view_my_persondata_xm);
		lawNameRowView=findViewById(R.id.view_my_persondata_name);
		lawOfficeView=findViewById(R.id.view_my_persondata_lawoffice);
		lawOfficeAddressView=findViewById(R.id.view_my_persondata_lawofficeaddress);
		weixinView=findViewById(R.id.view_my_persondata_weixin);
		descriptionView=findViewById(R.id.view_my_persondata_description);
		companyView=findViewById(R.id.view_my_persondata_company);
		positionView=findViewById(R.id.view_my_persondata_position);
		schoolView=findViewById(R.id.view_my_persondata_school);
		majorView=findViewById(R.id.view_my_persondata_major);
		cityView=findViewById(R.id.view_my_persondata_city);
		companyEmailView=findViewById(R.id.view_my_persondata_companyemail);
		telView=findViewById(R.id.view_my_persondata_tel);
		qqView=findViewById(R.id.view_my_persondata_qq);
		proFieldView=findViewById(R.id.view_my_persondata_profield);
		educationView=findViewById(R.id.view_my_persondata_education);
		experienceView=findViewById(R.id.view_my_persondata_experience);
		awardsView=findViewById(R.id.view_my_persondata_awards);
		
		professionLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_profession);
		certLayout=(RelativeLayout) findViewById(R.id.rlayout_my_persondata_yxwxwbtx);
		nameLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_name);
		lawOfficeLayout=(RelativeLayout) findViewById(R.id.rlayout_my_persondata_lawoffice);
		lawOfficeAddressLayout=(RelativeLayout) findViewById(R.id.rlayout_my_persondata_lawofficeaddress);
		cityLayout=(RelativeLayout) findViewById(R.id.rlayout_my_persondata_city);
		licenseLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_licenseNo);
		extraCertLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_yxwxwxtx);
		companyEmailLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_companyemail);
		telLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_tel);
		weixinLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_weixin);
		qqLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_qq);
		proFieldLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_profield);
		hightDiplomaLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_hightDiploma);
		emailLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_email);
		
		companyLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_company);
		positionLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_position);
		schoolLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_school);
		majorLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_major);

		educationLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_education);
		experienceLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_experience);
		awardsLayout=(RelativeLayout) findViewById(R.id.rLayout_my_persondata_awards);
		descriptionLayout=(LinearLayout) findViewById(R.id.rLayout_my_persondata_description);
		
		
		professionText=(TextView) findViewById(R.id.tv_my_persondata_profession);
		lawOfficeText=(TextView) findViewById(R.id.tv_my_persondata_lawoffice);
		lawOfficeAddressText=(TextView) findViewById(R.id.tv_my_persondata_lawofficeaddress);
		cityText=(TextView) findViewById(R.id.tv_my_persondata_city);
		weixinText=(TextView) findViewById(R.id.tv_my_persondata_weixin);
		qqText=(TextView) findViewById(R.id.tv_my_persondata_qq);
		companyEmailText=(TextView) findViewById(R.id.tv_my_persondata_companyemail);
		telText=(TextView) findViewById(R.id.tv_my_persondata_tel);
		proFieldText=(TextView) findViewById(R.id.tv_my_persondata_profield);
		hightDiplomaText=(TextView) findViewById(R.id.tv_my_persondata_hightDiploma);
		emailText=(TextView) findViewById(R.id.tv_my_persondata_email);
		companyText=(TextView) findViewById(R.id.tv_my_persondata_company);
		positionText=(TextView) findViewById(R.id.tv_my_persondata_position);
		schoolText=(TextView) findViewById(R.id.tv_my_persondata_school);
		majorText=(TextView) findViewById(R.id.tv_my_persondata_major);
		nameText=(TextView) findViewById(R.id.tv_my_persondata_name);
		licenseText=(TextView) findViewById(R.id.tv_my_persondata_licenseNo);
		descriptionText=(TextView) findViewById(R.id.tv_my_persondata_description);
		educationText=(TextView) findViewById(R.id.tv_my_persondata_education);
		experienceText=(TextView) findViewById(R.id.tv_my_persondata_experience);
		awardsText=(TextView) findViewById(R.id.tv_my_persondata_awards);
		
		// Listeners are attached only after every layout field is assigned, because
		// initClickListeners dereferences each of them.
		initClickListeners();
		
		showActionBarTitle(getResources().getColor(R.color.persondata_title));
	}

	/**
	 * Every row routes to this activity's onClick, which tells them apart by view id. A row left
	 * out here can still be shown but does nothing when tapped.
	 */
	private void initClickListeners() {
		professionLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		licenseLayout.setOnClickListener(this);
		proFieldLayout.setOnClickListener(this);
		hightDiplomaLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		majorLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		experienceLayout.setOnClickListener(this);
		awardsLayout.setOnClickListener(this);
		descriptionLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		companyEmailLayout.setOnClickListener(this);
		lawOfficeAddressLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		lawOfficeLayout.setOnClickListener(this);
		telLayout.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}
	
	/**
	 * Like the other show methods, this only turns views visible and sets text. It never hides
	 * anything, so callers run hideAllViews first. Text is written only for non-blank values, so a
	 * blank field leaves whatever the view already showed.
	 */
	final void showScholarFields() {

		ViewShow(professionRowView);
		ViewShow(professionLayout);
		professionText.setText("学者");
		ViewShow(realNameRowView);
		ViewShow(nameLayout);
		if (!ValidationUtil.isBlank(userInfo.realName)) {
			nameText.setText(userInfo.realName);
		}
		ViewShow(schoolView);
		ViewShow(schoolLayout);
		if (!ValidationUtil.isBlank(userInfo.school)) {
			schoolText.setText(userInfo.school);
		}
		ViewShow(majorView);
		ViewShow(majorLayout);
		// The major row shows only the first entry of proField. For a list [A, B], the row reads
		// A's dicName.
		if (!ListUtils.isEmpty(userInfo.proField)) {
			majorText.setText(userInfo.proField.get(0).dicName);
		}
		ViewShow(weixinView);
		ViewShow(emailLayout);
		if (!ValidationUtil.isBlank(userInfo.email)) {
			emailText.setText(userInfo.email);
		}
		ViewShow(descriptionView);
		ViewShow(descriptionLayout);
		if (!ValidationUtil.isBlank(userInfo.description)) {
			descriptionText.setText(userInfo.description);
		}
	}

	/**
	 * This shows the company and position rows in place of school and major. Otherwise it follows
	 * the same visible-then-fill pattern as the scholar layout.
	 */
	final void showInHouseFields() {

		ViewShow(professionRowView);
		ViewShow(professionLayout);
		professionText.setText("法务");
		ViewShow(realNameRowView);
		ViewShow(nameLayout);
		if (!ValidationUtil.isBlank(userInfo.realName)) {
			nameText.setText(userInfo.realName);
		}
		ViewShow(companyView);
		ViewShow(companyLayout);
		if (!ValidationUtil.isBlank(userInfo.company)) {
			companyText.setText(userInfo.company);
		}
		ViewShow(positionView);
		ViewShow(positionLayout);
		if (!ValidationUtil.isBlank(userInfo.position)) {
			positionText.setText(userInfo.position);
		}
		ViewShow(weixinView);
		ViewShow(emailLayout);
		if (!ValidationUtil.isBlank(userInfo.email)) {
			emailText.setText(userInfo.email);
		}
		ViewShow(descriptionView);
		ViewShow(descriptionLayout);
		if (!ValidationUtil.isBlank(userInfo.description)) {
			descriptionText.setText(userInfo.description);
		}
	}

	/**
	 * The lawyer layout is the largest, and it is the only one that shows office, address, city,
	 * licence, phone, QQ, field, diploma and the three list rows.
	 */
	final void showLawyerFields() {

		ViewShow(professionRowView);
		ViewShow(professionLayout);
		professionText.setText("律师");
		// certLayout takes the place of realNameRowView above the name row here. The other layouts
		// show realNameRowView instead.
		ViewShow(certLayout);
		ViewShow(nameLayout);
		if (!ValidationUtil.isBlank(userInfo.realName)) {
			nameText.setText(userInfo.realName);
		}
		ViewShow(lawNameRowView);
		ViewShow(lawOfficeLayout);
		if(userInfo.lawOffice != null){
			lawOfficeText.setText((userInfo.lawOffice).name);
		}
		ViewShow(lawOfficeView);
		ViewShow(lawOfficeAddressLayout);
		// The address row is filled when either part is present. Province "Zhejiang" with city
		// "Hangzhou" gives "Zhejiang Hangzhou". Province "Zhejiang" with a blank city gives
		// "Zhejiang " with a trailing space. A blank province with city "Hangzhou" gives just
		// "Hangzhou".
		if (!ValidationUtil.isBlank(userInfo.lawProvince) || !ValidationUtil.isBlank(userInfo.lawCity)) {
			lawOfficeAddressText.setText((ValidationUtil.isBlank(userInfo.lawProvince) ? "" : userInfo.lawProvince + " ")
					 + (ValidationUtil.isBlank(userInfo.lawCity) ? "" : userInfo.lawCity));
		}
		ViewShow(lawOfficeAddressView);
		ViewShow(cityLayout);
		// The practising city is built the same way as the office address, from province and city,
		// with the province first.
		if (!ValidationUtil.isBlank(userInfo.city) || !ValidationUtil.isBlank(userInfo.province) ) {
			cityText.setText(((ValidationUtil.isBlank(userInfo.province) ? ""
					: userInfo.province + " "))
					+ (ValidationUtil.isBlank(userInfo.city) ? "" : userInfo.city));
		}
		ViewShow(cityView);
		ViewShow(licenseLayout);
		if (!ValidationUtil.isBlank(userInfo.licenseNo)) {
			licenseText.setText(userInfo.licenseNo);
		}
		ViewShow(extraCertLayout);
		// The lawyer layout shows userInfo.email in the company email row, not in emailLayout.
		// Both rows edit the same field.
		ViewShow(companyEmailLayout);
		if (!ValidationUtil.isBlank(userInfo.email)) {
			companyEmailText.setText(userInfo.email);
		}
		ViewShow(companyEmailView);
		ViewShow(telLayout);
		if (!ValidationUtil.isBlank(userInfo.mobileNum)) {
			telText.setText(userInfo.mobileNum);
		}
		ViewShow(telView);
		ViewShow(weixinLayout);
		if (!ValidationUtil.isBlank(userInfo.weixin)) {
			weixinText.setText(userInfo.weixin);
		}
		ViewShow(weixinView);
		ViewShow(qqLayout);
		if (!ValidationUtil.isBlank(userInfo.qq)) {
			qqText.setText(userInfo.qq);
		}
		ViewShow(qqView);
		ViewShow(proFieldLayout);
		if (!ListUtils.isEmpty(userInfo.proField)) {
			proFieldText.setText(userInfo.proField.get(0).dicName);
		}
		ViewShow(proFieldView);
		ViewShow(hightDiplomaLayout);
		if (!ValidationUtil.isBlank(userInfo.hightDiploma)) {
			hightDiplomaText.setText(userInfo.hightDiploma);
		}

		// Each list row is always visible in this layout. Its summary text is turned visible only
		// when the list has entries, and is never hidden here, so it keeps whatever visibility it
		// had before.
		ViewShow(educationLayout);
		if (!ListUtils.isEmpty(userInfo.education)) {
			ViewShow(educationText);
		}
		ViewShow(educationView);
		ViewShow(experienceLayout);
		if (!ListUtils.isEmpty(userInfo.experience)) {
			ViewShow(experienceText);
		}
		ViewShow(experienceView);
		ViewShow(awardsLayout);
		if (!ListUtils.isEmpty(userInfo.awards)) {
			ViewShow(awardsText);
		}
		ViewShow(awardsView);
		ViewShow(descriptionLayout);
		ViewShow(descriptionView);
		if (!ValidationUtil.isBlank(userInfo.description)) {
			descriptionText.setText(userInfo.description);
		}
	}

	/**
	 * The other-profession layout shows lawNameRowView as a divider after the name row and then
	 * the weixin row. The lawyer layout uses that same divider view above the law office row.
	 */
	final void showOtherFields() {

		ViewShow(professionRowView);
		ViewShow(professionLayout);
		professionText.setText("其他");
		ViewShow(realNameRowView);
		ViewShow(nameLayout);
		if (!ValidationUtil.isBlank(userInfo.realName)) {
			nameText.setText(userInfo.realName);
		}

		ViewShow(lawNameRowView);
		ViewShow(weixinLayout);
		if (!ValidationUtil.isBlank(userInfo.weixin)) {
			weixinText.setText(userInfo.weixin);
		}
		ViewShow(weixinView);
		ViewShow(emailLayout);
		if (!ValidationUtil.isBlank(userInfo.email)) {
			emailText.setText(userInfo.email);
		}
		ViewShow(descriptionView);
		ViewShow(descriptionLayout);
		if (!ValidationUtil.isBlank(userInfo.description)) {
			descriptionText.setText(userInfo.description);
		}
	}
	
	
	/**
	 * The parameter shadows the field. Callers in this class pass the field itself. The loading
	 * dialog is shown before the request starts, and the save handler gets this activity and
	 * UserData.
	 */
	void submitUserInfo(UserInfo userInfo) {
		showLoadingDialog();
		personDataService.updateUserInfo(this, userInfo, new PersonInfoSaveHandler(this, UserData.class));
	}
	
	// 2 submits the profile, 0 leaves the screen
	@Override
	public void onSelected(int actionId) {
		// Submission is blocked until validateUserInfo passes. On failure that method has already
		// shown a toast, so nothing more happens here.
		if (actionId == 2) {
			if (validateUserInfo(userInfo)) {
				submitUserInfo(userInfo);
			}
		} else if (actionId == 0) {
			// This is the same leave-or-prompt choice as onKeyDown, so the left action and the
			// hardware Back key behave alike.
			if(dataModified){
				showSaveDialog();
			}else{
				finish();
			}
		}else{			
			super.onSelected(actionId);
		}
	}
	
	/**
	 * Only the first Back event is handled, because getRepeatCount() is 0 only for the initial
	 * press. Holding the key does not open a stack of dialogs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
			if(dataModified){
				showSaveDialog();
			}else{
				finish();
			}
	        // Returning true consumes Back, so the base class's default finish never runs. Closing
	        // happens only through finish() above or through the dialog.
	        return true;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
	}
	/**
	 * The dialog asks "Profile has been modified; save?". Both buttons receive this activity. A
	 * dismissal without either button leaves the screen open.
	 */
	private void showSaveDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this); 
		builder.setTitle("个人资料");
		builder.setMessage("资料已修改，是否保存？");
		// The negative label "否 " carries a trailing space, so it is a different string from "否".
		builder.setPositiveButton("是", new SaveConfirmListener(this));
		builder.setNegativeButton("否 ", new FinishClickListener(this));
		builder.show();
	}


	/**
	 * Each case starts a child screen under a request code that onActivityResult matches. Text
	 * rows pass the current value, userInfo.profession and a title. The list and field rows wrap
	 * their data in a Bundle stored under "list", the same shape read back on return.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rLayout_my_persondata_profession:
			ActivityNavigator.navigateForResult(this,PersonDataProfession.class,10001);
			break;
		case R.id.rLayout_my_persondata_name:
			// Name, licence, email, phone, weixin, QQ, company, position, school and description
			// all use PersonDataText. Only the request code decides which field the returned
			// "result" string updates.
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10005,this.userInfo.realName,this.userInfo.profession,"姓名");
			break;
		case R.id.rlayout_my_persondata_lawoffice:
			ActivityNavigator.navigateForResult(this,PersonDataSearch.class,10020);
			break;
		case R.id.rlayout_my_persondata_lawofficeaddress:
			// The office address and practising city open the same picker with the same type 101.
			// Request code 10016 or 10017 alone decides whether lawProvince/lawCity or
			// province/city are written.
			ActivityNavigator.navigateForResultWithType(this,PersonDataDir.class,10016,101,"律所地址");
			break;
		case R.id.rlayout_my_persondata_city:
			ActivityNavigator.navigateForResultWithType(this,PersonDataDir.class,10017,101,"执业城市");
			break;
		case R.id.rLayout_my_persondata_licenseNo:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10006,this.userInfo.licenseNo,this.userInfo.profession,"执业证号");
			break;
		case R.id.rLayout_my_persondata_companyemail:
			// The company email row and the email row (10008) both edit userInfo.email, so saving
			// either replaces the other's value.
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10015,this.userInfo.email,this.userInfo.profession,"公司邮箱");
			break;
		case R.id.rLayout_my_persondata_tel:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10021,this.userInfo.mobileNum,this.userInfo.profession,"手机号");
			break;
		case R.id.rLayout_my_persondata_weixin:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10007,this.userInfo.weixin,this.userInfo.profession,"微信");
			break;
		case R.id.rLayout_my_persondata_qq:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10014,this.userInfo.qq,this.userInfo.profession,"QQ");
			break;
		case R.id.rLayout_my_persondata_profield:
			// Unlike the major row (10013), this one passes the current proFieldList, under key
			// "dics" inside the "list" bundle.
			Intent intent=new Intent(PersonData.this,PersonDataDir.class);
			intent.putExtra("dicType", 201);
			intent.putExtra("title", "专业领域");
			Bundle b=new Bundle();
			b.putSerializable("dics",proFieldList);
			intent.putExtra("list", b);
			startActivityForResult(intent, 10002);
			break;
		case R.id.rLayout_my_persondata_hightDiploma:
			// The highest-diploma picker returns a plain "result" string, which 10003 stores as-is
			// in hightDiploma.
			ActivityNavigator.navigateForResultWithType(this,PersonDataDir.class,10003,301,"最高学历");
			break;
		case R.id.rLayout_my_persondata_company:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10010,this.userInfo.company,this.userInfo.profession,"所在单位");
			break;
		case R.id.rLayout_my_persondata_position:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10011,this.userInfo.position,this.userInfo.profession,"职务");
			break;
		case R.id.rLayout_my_persondata_school:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10012,this.userInfo.school,this.userInfo.profession,"所在院校");
			break;
		case R.id.rLayout_my_persondata_major:
			// The major row opens the same field picker type 201 but passes no current list. Its
			// result still replaces userInfo.proField and proFieldList, as 10002 does.
			ActivityNavigator.navigateForResultWithType(this,PersonDataDir.class,10013,201,"专业领域");
			break;
		case R.id.rLayout_my_persondata_email:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10008,this.userInfo.email,this.userInfo.profession,"电子邮箱");
			break;
		case R.id.rLayout_my_persondata_education:
			// The education, experience and awards rows each pass the current list under their own
			// key, "educations", "experiences" or "awards", and read it back under that same key.
			Intent iEducation=new Intent(PersonData.this,PersonDataList_Education.class);
			Bundle bEducation=new Bundle();
			bEducation.putSerializable("educations",educations);
			iEducation.putExtra("list", bEducation);
			startActivityForResult(iEducation, 10004);
			break;
		case R.id.rLayout_my_persondata_experience:
			Intent intent2=new Intent(PersonData.this,PersonDataList_Experience.class);
			Bundle b2=new Bundle();
			b2.putSerializable("experiences",experiences);
			intent2.putExtra("list", b2);
			startActivityForResult(intent2, 10018);
			break;
		case R.id.rLayout_my_persondata_awards:
			Intent intent3=new Intent(PersonData.this,PersonDataList_Awards.class);
			Bundle b3=new Bundle();
			b3.putSerializable("awards",awards);
			intent3.putExtra("list", b3);
			startActivityForResult(intent3, 10019);
			break;
		case R.id.rLayout_my_persondata_description:
			ActivityNavigator.navigateForResultWithExtras(this,PersonDataText.class,10009,this.userInfo.description,this.userInfo.profession,"个人简介");
			break;
		}
	}

	/**
	 * The unchecked casts trust the child screens to return ArrayLists of the expected element
	 * type. Any other result code leaves both the views and userInfo unchanged.
	 */
	@SuppressWarnings("unchecked")
	@Override 
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// -2: the opened screen returned a changed value
		if(resultCode==-2){
			dataModified = true;
			// Each case updates the visible text and the matching userInfo field together, so what
			// is submitted matches what is shown.
			switch(requestCode){
			case 10005:
				nameText.setText(data.getStringExtra("result"));
				this.userInfo.realName=data.getStringExtra("result");
				break;
			case 10001:
				professionText.setText(data.getStringExtra("result")); 
				// Views must be hidden before the new layout is shown, because the show methods
				// only make views visible. Without this, switching from lawyer to scholar would
				// leave the lawyer rows on screen. The text set just above stays, since the show
				// methods overwrite it with their own label anyway.
				hideAllViews();
				
				// 0 other, 1 lawyer, 2 in-house counsel, 3 scholar
				switch(ValidationUtil.professionToCode(data.getStringExtra("result"))){
				// A code outside 0 to 3 matches no case. The profession code is then left as it
				// was while every row stays hidden.
				case 0:
					this.userInfo.profession=0;
					showOtherFields();
					break;
				case 1:
					this.userInfo.profession=1;
					showLawyerFields();
					break;
				case 2:
					this.userInfo.profession=2;
					showInHouseFields();
					break;
				case 3:
					this.userInfo.profession=3;
					showScholarFields();
					break;
				}
				break;
			// Unlike the text fields, the licence number feeds validateUserInfo, so a blank result
			// here later blocks submission for lawyers.
			case 10006:
				licenseText.setText(data.getStringExtra("result"));
				this.userInfo.licenseNo=data.getStringExtra("result");
				break;
			case 10007:
				weixinText.setText(data.getStringExtra("result"));
				this.userInfo.weixin=data.getStringExtra("result");
				break;
			case 10014:
				qqText.setText(data.getStringExtra("result"));
				this.userInfo.qq=data.getStringExtra("result");
				break;
			case 10008:
				emailText.setText(data.getStringExtra("result"));
				this.userInfo.email=data.getStringExtra("result");
				break;
			// An empty returned list clears the row text, which differs from the show methods,
			// where empty data leaves the old text in place. bpro and dics are not checked for
			// null, so the child must always return the bundle.
			case 10002:
				Bundle bpro=data.getBundleExtra("list");
				ArrayList<Dic> dics=(ArrayList<Dic>) bpro.getSerializable("dics"); 
				this.userInfo.proField=dics;
				proFieldList=dics;
				// For a list [A, B], the row shows only A's dicName.
				if(dics.size()!=0){
					proFieldText.setText(dics.get(0).dicName);
				}else{
					proFieldText.setText("");	
				}
				break;
			case 10003:
				hightDiplomaText.setText(data.getStringExtra("result"));
				this.userInfo.hightDiploma=data.getStringExtra("result");
				break;
			case 10010:
				companyText.setText(data.getStringExtra("result"));
				this.userInfo.company=data.getStringExtra("result");
				break;
			case 10011:
				positionText.setText(data.getStringExtra("result"));
				this.userInfo.position=data.getStringExtra("result");
				break;
			case 10012:
				schoolText.setText(data.getStringExtra("result"));
				this.userInfo.school=data.getStringExtra("result");
				break;
			// This does the same as 10002, but it writes the major row, and an empty list likewise
			// clears the text.
			case 10013:
				Bundle b=data.getBundleExtra("list");
				ArrayList<Dic> dicss=(ArrayList<Dic>) b.getSerializable("dics"); 
				this.userInfo.proField=dicss;
				proFieldList=dicss;
				majorText.setText(dicss.isEmpty() ? "" : dicss.get(0).dicName);
				break;
			// The returned list replaces both userInfo.education and the local copy, so the next
			// tap opens the editor with the edited list. The summary text is hidden for a null or
			// empty list.
			case 10004:
				Bundle b1=data.getBundleExtra("list");
				ArrayList<Education> educationList=(ArrayList<Education>) b1.getSerializable("educations"); 
				this.userInfo.education=educationList;
				educations=educationList;
				if(ListUtils.isEmpty(educationList)){
					educationText.setVisibility(View.GONE);
				}else{
					educationText.setVisibility(View.VISIBLE);
				}
				break;
			case 10019:
				Bundle b3=data.getBundleExtra("list");
				ArrayList<Awards> awardsList=(ArrayList<Awards>) b3.getSerializable("awards"); 
				this.userInfo.awards=awardsList;
				awards=awardsList;
				if(ListUtils.isEmpty(awardsList)){
					awardsText.setVisibility(View.GONE);
				}else{
					awardsText.setVisibility(View.VISIBLE);
				}
				break;
			case 10018:
				Bundle b2=data.getBundleExtra("list");
				ArrayList<Experience> experienceList=(ArrayList<Experience>) b2.getSerializable("experiences"); 
				this.userInfo.experience=experienceList;
				experiences=experienceList;
				if(ListUtils.isEmpty(experienceList)){
					experienceText.setVisibility(View.GONE);
				}else{
					experienceText.setVisibility(View.VISIBLE);
				}
				break;
			// The returned string goes into userInfo.email, the same field the 10008 case writes.
			case 10015:
				companyEmailText.setText(data.getStringExtra("result"));
				this.userInfo.email=data.getStringExtra("result");
				break;
			// The full string is shown as returned, while getSplitPart at index 0 and 1 supplies
			// province and city separately. validateUserInfo needs both parts non-blank for a
			// lawyer.
			case 10016:
				lawOfficeAddressText.setText(data.getStringExtra("result"));
				this.userInfo.lawProvince=ValidationUtil.getSplitPart(data.getStringExtra("result"),0);
				this.userInfo.lawCity=ValidationUtil.getSplitPart(data.getStringExtra("result"),1);
				break;
			case 10017:
				cityText.setText(data.getStringExtra("result"));
				this.userInfo.province=ValidationUtil.getSplitPart(data.getStringExtra("result"),0);
				this.userInfo.city=ValidationUtil.getSplitPart(data.getStringExtra("result"),1);
				break;
			case 10021:
				telText.setText(data.getStringExtra("result"));
				this.userInfo.mobileNum=data.getStringExtra("result");
				break;
			case 10009:
				descriptionText.setText(data.getStringExtra("result"));
				this.userInfo.description=data.getStringExtra("result");
				break;
			// The picker returns a whole LawOffice object under "lawOffice" rather than a string.
			// Its name is read directly, so a missing extra would throw here.
			case 10020:
				LawOffice lawOffice=(LawOffice)data.getSerializableExtra("lawOffice");
				lawOfficeText.setText(lawOffice.name);
				this.userInfo.lawOffice=lawOffice;
				break;
			}
		}
	}
	/**
	 * The bar has the title "个人资料" and the right-hand text "提交" in the submit colour, with a back
	 * image on the left and black title text.
	 */
	@Override
	public CustomActionBarInfo getActionBarInfo() {
		CustomActionBarInfo info = new CustomActionBarInfo("个人资料", "提交",R.color.submit_1);
		info.leftImageResId = R.drawable.my_persondata_back;
		info.titleTextColorId = R.color.black;
		info.rightTextColorId = R.color.green_text;
		return info;
	}
	
	// Only lawyers (profession 1) have required fields
	public boolean validateUserInfo(UserInfo userInfo){
		// The checks run in a fixed order and stop at the first failure, showing one toast per
		// attempt. For the practising location only city is required, while the office address
		// needs both province and city.
		if(userInfo.profession==1){
			if(ValidationUtil.isBlank(userInfo.realName)){
				ToastUtil.show(this, "姓名未填写!", Toast.LENGTH_SHORT);
				return false;
			}else if(userInfo.lawOffice ==null){
				ToastUtil.show(this, "律所未填写!", Toast.LENGTH_SHORT);
				return false;
			}else if(ValidationUtil.isBlank(userInfo.lawProvince)||ValidationUtil.isBlank(userInfo.lawCity)){
				ToastUtil.show(this, "律所地址未填写!", Toast.LENGTH_SHORT);
				return false;
			}else if(ValidationUtil.isBlank(userInfo.city)){
				ToastUtil.show(this, "执业城市未填写!", Toast.LENGTH_SHORT);
				return false;
			}else if(ValidationUtil.isBlank(userInfo.licenseNo)){
				ToastUtil.show(this, "执业证号未填写!", Toast.LENGTH_SHORT);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * These two wrappers only set visibility, so every show and hide in this class goes through
	 * one place.
	 */
	public void ViewGone(View view){
		view.setVisibility(View.GONE);
	}
	public void ViewShow(View view){
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Every row and divider used by the four layouts is hidden here. The inner summary texts for
	 * education, experience and awards are left as they are.
	 */
	public void hideAllViews(){
		ViewGone(professionRowView);
		ViewGone(professionLayout);
		ViewGone(realNameRowView);
		ViewGone(certLayout);
		ViewGone(nameLayout);
		ViewGone(lawNameRowView);
		ViewGone(lawOfficeLayout);
		ViewGone(lawOfficeView);
		ViewGone(lawOfficeAddressLayout);
		ViewGone(lawOfficeAddressView);
		ViewGone(cityLayout);
		ViewGone(cityView);
		ViewGone(licenseLayout);
		ViewGone(extraCertLayout);
		ViewGone(companyEmailView);
		ViewGone(companyEmailLayout);
		ViewGone(telView);
		ViewGone(telLayout);
		ViewGone(weixinView);
		ViewGone(weixinLayout);
		ViewGone(qqView);
		ViewGone(qqLayout);
		ViewGone(proFieldView);
		ViewGone(proFieldLayout);
		ViewGone(hightDiplomaLayout);
		ViewGone(companyView);
		ViewGone(companyLayout);
		ViewGone(positionView);
		ViewGone(positionLayout);
		ViewGone(schoolView);
		ViewGone(schoolLayout);
		ViewGone(majorView);
		ViewGone(majorLayout);
		ViewGone(emailLayout);
		ViewGone(educationView);
		ViewGone(educationLayout);
		ViewGone(experienceView);
		ViewGone(experienceLayout);
		ViewGone(awardsView);
		ViewGone(awardsLayout);
		ViewGone(descriptionView);
		ViewGone(descriptionLayout);
	}

}
