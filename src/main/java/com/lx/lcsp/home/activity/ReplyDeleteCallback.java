/*
 * After a reply is deleted, shows a toast, counts the removal on ReplyListActivity and calls its
 * refreshData.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

class ReplyDeleteCallback extends ActivityCallback<Object> {
	final ReplyListActivity outerActivity;

	ReplyDeleteCallback(ReplyListActivity outerActivity, Class clazz, BaseActivity activity) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
	}

	@Override
	public void handleData(Object object) {
		ToastUtil.showToast(this.outerActivity.app, R.string.reply_delete_ok);
		// finishWithResult reads this count to tell the caller that replies went away.
		this.outerActivity.removeCount++;
		this.outerActivity.refreshData();
	}
}
