/*
 * Last step of both sign-up and password reset. It reads type, mobile number and verification code
 * from the launching Intent and, on submit, sends them with the new password through
 * AccountService. Type 1 registers the account and type 2 resets the password, and the action bar
 * title follows the same choice. The responses go to callback objects that are given this
 * activity.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.EditTextWithDel;
import com.lx.lcsp.main.account.AccountService;
import com.lx.lcsp.main.account.AccountServiceImpl;
import com.lx.lcsp.my.entity.UserData;

public class NewPasswordActivity extends BaseActivity {
	EditTextWithDel passwordInput, confirmPasswordInput;
	TextView submitButton;
	private int type;
	String mobileNum;
	private String verifyCode;

	private AccountService loginService = new AccountServiceImpl();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_newpassword);
		Intent intent = getIntent();
		// The default of 0 matches neither branch in onClick, so a submit then sends nothing.
		type = intent.getIntExtra("type", 0);
		mobileNum = intent.getStringExtra("mobileNum");
		verifyCode = intent.getStringExtra("code");
		passwordInput = (EditTextWithDel) findViewById(R.id.edittext_main_newpassword);
		confirmPasswordInput = (EditTextWithDel) findViewById(R.id.edittext_main_newpassword2);
		submitButton = (TextView) findViewById(R.id.textview_main_submit);
		bindListeners();

		showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
	}

	private void bindListeners() {
		// Each field gets its own watcher instance, both bound to this activity.
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		// Goes ahead only when checkPasswordInvalid returns false for the two entries; the view id
		// is not checked because only the submit button is registered.
		if (!ValidationUtil.checkPasswordInvalid(passwordInput.getText().toString(), confirmPasswordInput.getText().toString(), getApplicationContext())) {
			if (type == 1) {
				setPassword();
			} else if (type == 2) {
				resetPassword();
			}
		}
	}

	private void resetPassword() {
		loginService.resetPassword(this, mobileNum, verifyCode, passwordInput.getText().toString(), new NewPasswordCallback(this));
	}

	private void setPassword() {
		loginService.register(this, mobileNum, verifyCode, passwordInput.getText().toString(), new NewPasswordUserCallback(this, UserData.class));
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		// Type 1 and any type other than 2 end up with this same title.
		String title = "设置密码";
		if (type == 1) {
			title = "设置密码";
		} else if (type == 2) {
			title = "设置新密码";
		}
		return new CustomActionBarInfo(title);
	}
}
