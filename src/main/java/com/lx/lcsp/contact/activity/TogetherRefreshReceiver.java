/*
 * Reacts to any broadcast it is registered for by calling showMsgTag(1) on the list activity's
 * pagerAdapter. The intent's contents are ignored.
 */
package com.lx.lcsp.contact.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TogetherRefreshReceiver extends BroadcastReceiver {
	final TogetherListActivlty activity;

	TogetherRefreshReceiver(TogetherListActivlty activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.pagerAdapter.showMsgTag(1);
	}
}
