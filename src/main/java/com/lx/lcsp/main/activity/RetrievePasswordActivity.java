/*
 * Start of password recovery. A phone-number field drives updateSubmitState through a watcher, and
 * submit requests an SMS code from AccountService with this activity as the JsonCallback. The
 * response codes are read the opposite way from RegisterActivity: 20104 opens CheckActivity with
 * the number and type 2 and closes this screen, while 0 shows a toast that the number is not
 * registered. The action bar title comes from the launching Intent's "title" extra.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.EditTextWithDel;
import com.lx.lcsp.main.account.AccountService;
import com.lx.lcsp.main.account.AccountServiceImpl;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public class RetrievePasswordActivity extends BaseActivity implements JsonCallback {
	private EditTextWithDel phoneInput;
	private TextView submitButton;
	private AccountService retrieveService = new AccountServiceImpl();
	/**
	 * Replaced in initViews by the "title" extra, which is null if the caller did not supply one.
	 */
	private String title = "";

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, Object data) {
		handleRetrieveResponse(statusCode, headers, body, (ResponseData) data);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_retrievepassword);
		title = getIntent().getStringExtra("title");
		phoneInput = (EditTextWithDel) findViewById(R.id.edittext_retrievepassword);
		submitButton = (TextView) findViewById(R.id.textview_retrievepassword_submit);
		bindListeners();

		showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new RetrievePhoneWatcher(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		// Every click lands here because only the submit button is registered; the button is
		// disabled at once to stop repeat requests until a reply or a failure.
		retrieveService.requestSmsCode(this, phoneInput.getText().toString(), this);
		submitButton.setEnabled(false);
	}

	final void updateSubmitState() {
		if (ValidationUtil.isBlank(phoneInput.getText().toString()) || !ValidationUtil.isPhoneNumber(phoneInput.getText().toString())) {
			submitButton.setEnabled(false);
			submitButton.setBackgroundColor(getResources().getColor(R.color.submit_bacground1));
		} else {
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.submit_bacground2));
		}
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo(title);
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
		return new RetrievePasswordTypeRef(this);
	}

	public void handleRetrieveResponse(int statusCode, Header[] headers, String body, ResponseData<Object> data) {
		// Re-enabled on any reply; codes other than 0 and 20104 produce no message.
		submitButton.setEnabled(true);
		if (data.code == 20104) {
			Intent intent = new Intent(RetrievePasswordActivity.this, CheckActivity.class);
			intent.putExtra("mobileNum", phoneInput.getText().toString());
			// Type 2 is the value NewPasswordActivity treats as a password reset.
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
		} else if (data.code == 0) {
			ToastUtil.showToast(getApplicationContext(), "亲，您输入的手机号还没有注册", Toast.LENGTH_LONG);
		}
	}
}
