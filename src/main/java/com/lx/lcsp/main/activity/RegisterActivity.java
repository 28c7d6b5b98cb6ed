/*
 * Start of sign-up. The user enters a phone number and ticks the agreement, and the submit button
 * is enabled only when both are in place. Submitting asks AccountService for an SMS code with this
 * activity as callback, and the button stays disabled until a reply or a failure turns it back on.
 * Response code 0 opens CheckActivity with the number and type 1 and closes this screen; code
 * 20104 shows a toast that the number already exists.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.EditTextWithDel;
import com.lx.lcsp.main.account.AccountService;
import com.lx.lcsp.main.account.AccountServiceImpl;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public class RegisterActivity extends BaseActivity implements JsonCallback {
	private EditTextWithDel phoneInput;
	private ImageView agreeIcon;
	private TextView agreeText, clauseText, submitButton;
	private AccountService registerService = new AccountServiceImpl();

	/**
	 * Starts false, so the submit button cannot be enabled until the agreement is ticked.
	 */
	private boolean agreed = false;

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, Object data) {
		handleRegisterResponse(statusCode, headers, body, (ResponseData) data);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_reqister);

		phoneInput = (EditTextWithDel) findViewById(R.id.edittext_main_register_telephonenumber);
		agreeIcon = (ImageView) findViewById(R.id.imageview_main_register_agree);
		agreeText = (TextView) findViewById(R.id.textview_main_register_agree);
		clauseText = (TextView) findViewById(R.id.textview_main_register_clause);
		submitButton = (TextView) findViewById(R.id.textview_main_register_submit);

		bindListeners();

		showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
	}

	private void bindListeners() {
		agreeIcon.setOnClickListener(this);
		agreeText.setOnClickListener(this);
		clauseText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The watcher is given this activity; updateSubmitState is package-private so helpers in
		// this package can call it.
		phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_main_register_agree:
			toggleAgree();
			break;
		case R.id.textview_main_register_agree:
			toggleAgree();
			break;
		case R.id.textview_main_register_clause:
			ActivityNavigator.navigate(RegisterActivity.this, ClauseActivity.class);
			break;
		case R.id.textview_main_register_submit:
			// Disabled right after sending to block repeat requests; both onFailure and
			// handleRegisterResponse turn it back on.
			registerService.requestSmsCode(this, phoneInput.getText().toString(), this);
			submitButton.setEnabled(false);
			break;
		default:
			break;
		}

	}

	private void toggleAgree() {
		// Flips the flag first, then redraws the icon and rechecks the button, so the icon, the
		// flag and the button state stay in step.
		agreed = !agreed;
		if (agreed) {
			agreeIcon.setImageResource(R.drawable.main_login_icon2);
		} else {
			agreeIcon.setImageResource(R.drawable.main_login_icon);
		}
		updateSubmitState();
	}

	final void updateSubmitState() {
		// All three tests must pass: a blank field fails at once, and a non-blank one must also
		// pass isPhoneNumber before the button turns on.
		if (agreed && !ValidationUtil.isBlank(phoneInput.getText().toString()) && ValidationUtil.isPhoneNumber(phoneInput.getText().toString())) {
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.submit_bacground2));
		} else {
			submitButton.setEnabled(false);
			submitButton.setBackgroundColor(getResources().getColor(R.color.submit_bacground1));
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		submitButton.setEnabled(true);
		ToastUtil.showToast(getApplicationContext(), "服务器繁忙，请稍后重试！", Toast.LENGTH_SHORT);
	}

	@Override
	public TypeReference<ResponseData<Object>> getTypeReference() {
		return new RegisterTypeRef(RegisterActivity.this);
	}

	public void handleRegisterResponse(int statusCode, Header[] headers, String body, ResponseData<Object> data) {
		// Re-enabled on every reply, so codes other than 0 and 20104 leave the user on this screen
		// with no message and free to retry.
		submitButton.setEnabled(true);
		if (data.code == 20104) {
			ToastUtil.showToast(getApplicationContext(), "亲，您输入的手机号已存在", Toast.LENGTH_LONG);
		} else if (data.code == 0) {
			Intent intent = new Intent(RegisterActivity.this, CheckActivity.class);
			intent.putExtra("mobileNum", phoneInput.getText().toString());
			// Type 1 is the value NewPasswordActivity treats as registration.
			intent.putExtra("type", 1);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("注册");
	}
}
