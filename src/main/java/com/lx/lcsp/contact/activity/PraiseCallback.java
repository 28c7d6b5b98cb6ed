/*
 * Handles a successful praise toggle in TogetherDetailActivity. It flips the local praised flag,
 * then updates the button icon and toast to match. It sets the activity's resultCode to RESULT_OK
 * and writes the operation type into replyParams before passing that map on.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.contact.entity.TogetherInfo;

import b.a.a_2;

class PraiseCallback extends ActivityCallback<Object> {

	final TogetherDetailActivity activity;
	private final TogetherInfo togetherInfo;

	PraiseCallback(TogetherDetailActivity activity, Class clazz,
			BaseActivity baseActivity, TogetherInfo togetherInfo) {
		super(clazz, baseActivity);
		this.activity = activity;
		this.togetherInfo = togetherInfo;
	}

	@Override
	public void handleData(Object data) {
		// The flag is flipped first, so the branch below follows the new state. A post that was
		// not praised becomes praised and gets type praise; otherwise it gets cancel_praise.
		this.togetherInfo.praised = (!this.togetherInfo.praised);
		if (this.togetherInfo.praised) {
			this.activity.replyParams.put("type", "praise");
			this.activity.praisedButton.setImageResource(R.drawable.icon_praised_together);
			ToastUtil.showMessage(this.activity.app,
					R.string.together_praised_ok);
		} else {
			this.activity.replyParams.put("type", "cancel_praise");
			this.activity.praisedButton.setImageResource(R.drawable.icon_praised_white);
			ToastUtil.showMessage(this.activity.app,
					R.string.together_cancel_praised_ok);
		}
		this.activity.resultCode = Activity.RESULT_OK;
		// The same replyParams map, now carrying the type, goes to a_2.a together with
		// together_operation and 1.
		a_2.a("together_operation",
				this.activity.replyParams, 1);
	}

}
