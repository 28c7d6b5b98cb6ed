/*
 * Implements the account calls by copying each argument into a RequestParams under a fixed key and
 * passing it, with an ApiUrls endpoint and the caller's callback, to HttpRequest. Results reach
 * the caller only through that callback, because no method here returns data. Login is the one
 * POST; every other request in this class is a GET.
 */
package com.lx.lcsp.main.account;

import android.content.Context;

import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;

public class AccountServiceImpl implements AccountService {

	@Override
	public void loginWithPassword(Context context, String username, String password, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		// Login names the password field "password", while register and resetPassword name it
		// "pwd".
		params.put("password", password);
		
		HttpRequest.post(context, ApiUrls.loginUrl, params, callback);
	}

	@Override
	public void requestSmsCode(Context context, String mobileNum, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobileNum", mobileNum);
		
		// Despite its name, this sends only the mobile number to isExistUrl, not getCodeUrl.
		// requestSmsCodeOfType is the call that uses getCodeUrl.
		HttpRequest.get(context, ApiUrls.isExistUrl, params, callback);
	}

	@Override
	public void requestSmsCodeOfType(Context context, String mobileNum, int type, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobileNum", mobileNum);
		params.put("type", type);

		HttpRequest.get(context, ApiUrls.getCodeUrl, params, callback);
	}

	@Override
	public void verifySmsCode(Context context, String mobileNum, String code, int type, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobileNum", mobileNum);
		params.put("code", code);
		params.put("type", type);

		HttpRequest.get(context, ApiUrls.checkCodeUrl, params, callback);
	}

	@Override
	public void resetPassword(Context context, String mobileNum, String code, String password, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobileNum", mobileNum);
		params.put("code", code);
		params.put("pwd", password);

		HttpRequest.get(context, ApiUrls.findPwdUrl, params, callback);
	}

	@Override
	public void register(Context context, String mobileNum, String code, String password, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobileNum", mobileNum);
		params.put("code", code);
		params.put("pwd", password);

		HttpRequest.get(context, ApiUrls.registerUrl, params, callback);
	}

	/**
	 * This method is not part of AccountService, so callers need an AccountServiceImpl reference.
	 * It sends an empty parameter set to userReportUrl.
	 */
	public void fetchUserReport(Context context, RequestCallback callback){
		RequestParams params = new RequestParams();
    	HttpRequest.get(context, ApiUrls.userReportUrl, params, callback);
	}
}
