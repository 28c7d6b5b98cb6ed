/*
 * Closes ReplyAddActivity after the server accepts a new reply, returning a locally built
 * ReplyInfo as a RESULT_OK result.
 */
package com.lx.lcsp.home.activity;

import android.app.Activity;
import android.content.Intent;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.entity.ReplyInfo;

import java.util.Date;

final class ReplyAddCallback extends ActivityCallback<Object> {
	final ReplyAddActivity outerActivity;

	/**
	 * Text the user submitted; the response body is ignored, so this is the only source of the
	 * reply content.
	 */
	private final String replyContent;

	ReplyAddCallback(ReplyAddActivity outerActivity, Class clazz,
			BaseActivity activity, String replyContent) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
		this.replyContent = replyContent;
	}

	@Override
	public void handleData(Object object) {
		ToastUtil.showToast(this.outerActivity.app, R.string.reply_success);
		Intent intent = new Intent();
		// The author is whatever AppState.userInfo holds now, and the timestamp is the device
		// clock in milliseconds at success.
		intent.putExtra("replyInfo", new ReplyInfo(this.replyContent, AppState.userInfo, new Date().getTime()));

		this.outerActivity.setResult(Activity.RESULT_OK, intent);
		this.outerActivity.finish();
	}
}
