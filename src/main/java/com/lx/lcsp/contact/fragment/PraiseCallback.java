/*
 * Completes the praise or unpraise request started by TogetherListFragment.onPraised. On success
 * it flips the item's praised flag, shows the message chosen before the request, redraws the list
 * and sets the shared type entry before passing the map on. The message id comes from the old
 * praised value, so it matches the action just taken.
 */
package com.lx.lcsp.contact.fragment;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.contact.entity.TogetherInfo;

class PraiseCallback extends ActivityCallback<Object> {
	final TogetherListFragment fragment;
	private final TogetherInfo info;
	private final int messageResId;

	PraiseCallback(TogetherListFragment fragment, Class<Object> clazz, BaseActivity activity, TogetherInfo info, int messageResId) {
		super(clazz, activity);
		this.fragment = fragment;
		this.info = info;
		this.messageResId = messageResId;
	}

	@Override
	public void handleData(Object data) {
		info.praised = !info.praised;
		ToastUtil.showMessage(fragment.activity, messageResId);
		this.fragment.adapter.notifyDataSetChanged();
		// The type is chosen after the flip, so an item that is now praised records praise and one
		// that is no longer praised records cancel_praise.
		if (info.praised) {
			this.fragment.operationParams.put("type", "praise");
		} else {
			this.fragment.operationParams.put("type", "cancel_praise");
		}
		b.a.a_2.a("together_operation", this.fragment.operationParams, 1);
	}
}
