package com.lx.lcsp.main.account;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestCallback;

public interface AccountService {
	
	/**
	 * 登录
	 * @param context
	 * @param username
	 * @param password
	 * @param callback
	 */
	void loginWithPassword(Context context, String username, String password, RequestCallback callback);

	void register(Context context, String mobileNum, String code, String password, RequestCallback callback);
	
	/**
	 * The implementation sends only the mobile number, to the isExist endpoint. Codes are
	 * requested through requestSmsCodeOfType.
	 */
	void requestSmsCode(Context context, String mobileNum, RequestCallback callback);
	
	void requestSmsCodeOfType(Context context, String mobileNum, int type, RequestCallback callback);
	
	/**
	 * type should match the value used when the code was requested. CheckActivity passes the same
	 * accountType to both calls.
	 */
	void verifySmsCode(Context context, String mobileNum, String code, int type, RequestCallback callback);
	
	/**
	 * 密码重设
	 * @param context
	 * @param account
	 * @param code
	 * @param newPassword
	 * @param callback
	 */
	void resetPassword(Context context, String account, String code, String newPassword, RequestCallback callback);
}
