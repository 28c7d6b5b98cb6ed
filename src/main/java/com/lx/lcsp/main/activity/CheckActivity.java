/*
 * Verification-code screen. On creation it requests an SMS code for the mobile number and type
 * passed in the intent, then lets the user resend or submit a six-character code. The activity is
 * its own JsonCallback for both requests, so the submitting flag decides how a reply is read:
 * false means a code request and true means a verification. A successful verification forwards the
 * number, type and code to NewPasswordActivity and closes this screen.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EditTextWithDel;
import com.lx.lcsp.main.account.AccountService;
import com.lx.lcsp.main.account.AccountServiceImpl;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public class CheckActivity extends BaseActivity implements JsonCallback {
    private EditTextWithDel codeInput;
    private String mobileNum;
    private TextView submitView;
    private TextView titleView;
    private AccountService accountService = new AccountServiceImpl();
    /**
     * Taken from the intent extra "type" with a default of 0, and sent unchanged with every code
     * request and verification.
     */
    private int accountType = 0;
    TextView timerView;
    private Thread countdownThread;
    TextView resendView;
    Handler timerHandler = new CountdownHandler(this);
    /**
     * Set by the last button pressed; handleResult reads it to tell a verification reply from a
     * code-request reply.
     */
    private boolean submitting = false;
    private CheckCodeWatcher codeWatcher = new CheckCodeWatcher(this);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_check);
        Intent intent = getIntent();
        mobileNum = intent.getStringExtra("mobileNum");
        accountType = intent.getIntExtra("type", 0);
        accountService.requestSmsCodeOfType(this, mobileNum, accountType, this);
        startCountdown();

        titleView = (TextView) findViewById(R.id.textview_main_check_title);
        titleView.setText("已向手机号" + mobileNum + "发送验证码");
        codeInput = (EditTextWithDel) findViewById(R.id.edittext_main_chack_chackcode);
        resendView = (TextView) findViewById(R.id.textview_main_check_regetcode);
        timerView = (TextView) findViewById(R.id.textview_main_check_time);
        submitView = (TextView) findViewById(R.id.textview_main_check_submit);
        bindListeners();
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void startCountdown(){
        countdownThread = new CountdownThread(this);
        countdownThread.start();
    }

    private void bindListeners(){
        codeInput.addTextChangedListener(codeWatcher);
        resendView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textview_main_check_regetcode:
                // Clearing the flag makes the reply to this new request count as a code request
                // rather than a verification. The timer then replaces the resend link on screen.
                submitting = false;
                startCountdown();
                timerView.setVisibility(View.VISIBLE);
                resendView.setVisibility(View.GONE);
                accountService.requestSmsCodeOfType(this, mobileNum, accountType, this);
                break;

            case R.id.textview_main_check_submit:
                submitting = true;
                // Sends whatever text is in the input. updateSubmitState enables this button only
                // at exactly six characters.
                accountService.verifySmsCode(this, mobileNum, codeInput.getText().toString(),
                        accountType, this);
                break;

        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
        // Shown when any request fails, whether it was a code request or a verification.
        ToastUtil.show(getApplicationContext(), "服务器繁忙，请稍后重试！", Toast.LENGTH_SHORT);
    }

    @Override
    public TypeReference<ResponseData<Object>> getTypeReference() {
        return new CheckTypeRef(this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json, Object response) {
        // The cast matches ResponseData<Object>, the type getTypeReference gives the parser
        // through CheckTypeRef.
        handleResult(statusCode, headers, json, (ResponseData<Object>) response);
    }

    public void handleResult(int statusCode, Header[] headers, String json, ResponseData<Object> response){
        if (submitting){
            // Any non-zero code counts as a wrong code, and the user stays on this screen to
            // retry.
            if (! (response.code == 0)){
                ToastUtil.show(getApplicationContext(), "您输入的验证码有误", Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(this, NewPasswordActivity.class);
            intent.putExtra("mobileNum", mobileNum);
            intent.putExtra("type", accountType);
            intent.putExtra("code", codeInput.getText().toString());
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from
            // NewPasswordActivity skips it.
            finish();
        }
        else{
            // For a code request, only success gets a toast; a non-zero code shows nothing.
            if (response.code == 0){
                ToastUtil.show(getApplicationContext(), "获取验证码成功", Toast.LENGTH_SHORT);
            }
        }
    }

    final void updateSubmitState(){
        int length = codeInput.getText().toString().length();
        // Exactly six characters enables submit and colors it with submit_bacground2. For example,
        // 5 or 7 characters disable it and use submit_bacground1.
        if (length == 6){
            submitView.setEnabled(true);
            submitView.setBackgroundColor(getResources().getColor(R.color.submit_bacground2));
        }
        else {
            submitView.setEnabled(false);
            submitView.setBackgroundColor(getResources().getColor(R.color.submit_bacground1));
        }
    }

    @Override
    public CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("验证码");
    }

}
