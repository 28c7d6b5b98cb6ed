/*
 * Phone-number login screen. The two input fields share a text watcher that drives
 * updateLoginButton, and a click on login sends the credentials through AccountService with this
 * activity as the JsonCallback; the service then calls back onSuccess or onFailure. initData reads
 * the preferences and remember flag that initViews loads, so it depends on running after it. On a
 * zero response code the session state in AppState is set, a login broadcast goes out and the
 * screen finishes. onResume also closes the screen whenever AppState already holds a user.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.vlor.pn.api.ApiService;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.callback.UserInfoCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.http.SharedPrefsHelper;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.common.util.CryptoUtil;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.EditTextWithDel;
import com.lx.lcsp.main.account.AccountService;
import com.lx.lcsp.main.account.AccountServiceImpl;
import com.lx.lcsp.main.entity.LoginInfo;

import javax.crypto.Cipher;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public class LoginActivity extends BaseActivity implements JsonCallback {

	/**
	 * Opened once in initViews; toggleRemember and handleLoginResponse both write through this
	 * single editor.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private ImageView rememberIcon;
	private TextView rememberText,forgetPasswordText,loginButton,registerText;
	private EditTextWithDel usernameInput,passwordInput;
	private AccountService loginService = new AccountServiceImpl();

	private LoginTextWatcher textWatcher = new LoginTextWatcher(this);
	/**
	 * Remember-password flag, loaded from the "isCheck" preference and flipped by toggleRemember,
	 * which saves every change at once.
	 */
	private boolean rememberChecked;
	/**
	 * Static, so it is shared by all instances; handleLoginResponse notifies it only when it is
	 * non-null.
	 */
	private static UserInfoCallback loginListener;

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, Object data) {
		// Raw cast: the parsed object is expected to be the ResponseData described by
		// getTypeReference.
		handleLoginResponse(statusCode, headers, body, (ResponseData) data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A successful login sets AppState.userInfo, so coming back to this screen while logged in
		// closes it straight away.
		if(AppState.userInfo != null){
			finish();
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		preferences = SharedPrefsHelper.getPrefs(getApplicationContext());
		editor = preferences.edit();
		// Defaults to false, so with no saved choice the fields start empty and the unchecked icon
		// shows.
		rememberChecked = preferences.getBoolean("isCheck", false);
		
		rememberIcon = (ImageView) findViewById(R.id.imageview_rememberps);
		rememberText = (TextView) findViewById(R.id.textView_rememberps);
		forgetPasswordText = (TextView) findViewById(R.id.textview_forgetpw);
		loginButton = (TextView) findViewById(R.id.textview_login);
		registerText = (TextView) findViewById(R.id.textview_register);
		usernameInput = (EditTextWithDel) findViewById(R.id.edittext_main_login_username);
		passwordInput = (EditTextWithDel) findViewById(R.id.edittext_main_login_password);

		bindListeners();
	}

	private void bindListeners() {
		usernameInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);
		rememberIcon.setOnClickListener(this);
		rememberText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Prefills both fields from saved values; setSelection puts the cursor after the last
		// character (after 11 characters for an 11-digit number) and is skipped for blank text.
		if (rememberChecked) {
			rememberIcon.setImageResource(R.drawable.main_login_icon2);// checked
			String username = preferences.getString("username", "");
			usernameInput.setText(username);
			if (ValidationUtil.isNotBlank(username)) {
				usernameInput.setSelection(username.length());
			}
			String password = preferences.getString("password", "");
			passwordInput.setText(password);
			if (ValidationUtil.isNotBlank(password)) {
				passwordInput.setSelection(password.length());
			}
		} else {
			rememberIcon.setImageResource(R.drawable.main_login_icon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The icon and its label share one toggle, so a tap on either flips the remember choice.
		case R.id.imageview_rememberps:
			toggleRemember();
			break;
		case R.id.textView_rememberps:
			toggleRemember();
			break;
		case R.id.textview_forgetpw:
			ActivityNavigator.navigateWithTitle(LoginActivity.this, RetrievePasswordActivity.class, "找回密码");
			break;
		case R.id.textview_login:
			// The dialog is closed again in handleLoginResponse or in onFailure, whichever the
			// service calls back.
			showLoadingDialog();
			loginService.loginWithPassword(this, usernameInput.getText().toString(), passwordInput.getText().toString(), this);
			break;
		case R.id.textview_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;
		default:
			break;
		}

	}

	private void toggleRemember() {
		if (rememberChecked) {
			rememberIcon.setImageResource(R.drawable.main_login_icon);
			rememberChecked = !rememberChecked;
		} else {
			rememberIcon.setImageResource(R.drawable.main_login_icon2);
			rememberChecked = !rememberChecked;
		}
		// commit writes synchronously, so the choice is kept even if the login never completes.
		editor.putBoolean("isCheck", rememberChecked).commit();
	}

	/**
	 * Called as the user types; the button is enabled only when both fields are non-blank and the
	 * username passes the phone-number check, and the background color follows that state.
	 */
	final void updateLoginButton() {
		if (ValidationUtil.isBlank(passwordInput.getText().toString())
				|| ValidationUtil.isBlank(usernameInput.getText().toString())
				|| !ValidationUtil.isPhoneNumber(usernameInput.getText().toString())) {
			loginButton.setEnabled(false);
			loginButton.setBackgroundColor(getResources().getColor(R.color.submit_bacground1));
		} else {
			loginButton.setEnabled(true);
			loginButton.setBackgroundColor(getResources().getColor(R.color.submit_bacground2));
		}
	}

	public void handleLoginResponse(int statusCode, Header[] headers, String body, ResponseData<LoginInfo> data) {
		dismissLoadingDialog();
		// Code 20203 gets the wrong-credentials toast and any other non-zero code a generic retry
		// toast; only zero is treated as success.
		if (data.code == 20203) {
			ToastUtil.showToast(getApplicationContext(), "用户名或密码不正确", Toast.LENGTH_SHORT);
		} else if (data.code != 0) {
			ToastUtil.showToast(getApplicationContext(), "服务器繁忙，请稍后重试！", Toast.LENGTH_SHORT);
		} else {
			// With remember off, the saved username and password are blanked so that initData
			// shows empty fields next time.
			if (rememberChecked) {
				editor.putString("username", usernameInput.getText().toString());
				editor.putString("password", passwordInput.getText().toString());
			} else {
				editor.putString("username", "");
				editor.putString("password", "");
			}
			editor.putString("keyl", "1234567890987654");
			editor.putString("usernamel", usernameInput.getText().toString());
			editor.putString("passwordl", new String(Base64.encode(CryptoUtil.encrypt(Cipher.ENCRYPT_MODE, "1234567890987654", passwordInput.getText().toString().getBytes()), Base64.DEFAULT)));
			// A single commit writes every value put above.
			editor.commit();

			// Session state is set before the broadcast and the listener call, so anything
			// reacting to them can already read AppState.
			AppState.loginToken = ValidationUtil.buildBasicAuth(usernameInput.getText().toString(), passwordInput.getText().toString());
			AppState.userInfo = data.data.getUserInfo();
			// Needs data.data and its user info to be non-null; the user id is passed to
			// ApiService.bindUser.
			ApiService.bindUser(app,AppState.userInfo.id);

			sendBroadcast(new Intent("com.lx.lcsp.ACTION_LOGIN_STATUS_CHANGE").putExtra("islogin", true));
			ToastUtil.showToast(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT);

			if (loginListener != null) {
				loginListener.onUserInfo(data.data.getUserInfo());
			}

			// RESULT_OK tells a caller that started this screen for a result that the login
			// succeeded.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public TypeReference<ResponseData<LoginInfo>> getTypeReference() {
		// Tells the JSON callback to parse the body as ResponseData holding LoginInfo.
		return new LoginTypeRef(LoginActivity.this);
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Any transport failure closes the dialog and shows a network toast; the typed credentials
		// are left in place for a retry.
		dismissLoadingDialog();
		ToastUtil.showToast(getApplicationContext(), "您的手机网络似乎不太顺畅哟~", Toast.LENGTH_SHORT);
	}
}
