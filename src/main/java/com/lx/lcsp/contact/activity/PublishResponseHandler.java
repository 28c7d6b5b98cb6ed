/*
 * Handles the reply to a post submission. Every reply and every failure re-enable publishing, and
 * only result code 0 closes the screen with RESULT_OK.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import org.apache.http.Header;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;

class PublishResponseHandler extends AbstractJsonCallback<Object> {

	final TogetherPublishActivity activity;

	PublishResponseHandler(TogetherPublishActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
		Throwable error) {
		// Re-enabled so the user can submit again after a network failure.
		activity.publishEnabled = true;
		ToastUtil.showText(activity.app, "服务器繁忙，请稍后重试！");

	}

	@Override
	public void onResult(int resultCode, String message, Object result) {
		activity.publishEnabled = true;
		if (resultCode == 0) {
			ToastUtil.showText(activity.app, "发布成功！");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// Any non-zero code gets the same toast as a network failure.
			ToastUtil.showText(activity.app, "服务器繁忙，请稍后重试！");
		}
	}

}
