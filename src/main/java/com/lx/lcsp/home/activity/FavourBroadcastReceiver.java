/*
 * Reacts to any broadcast it is registered for by calling showMsgTag(2) on FavourActivity's pager
 * adapter; the intent's action and extras are never read.
 */
package com.lx.lcsp.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FavourBroadcastReceiver extends BroadcastReceiver {
	final FavourActivity outerActivity;


	FavourBroadcastReceiver(FavourActivity outerActivity) {
		this.outerActivity = outerActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.outerActivity.pagerAdapter.showMsgTag(2);
	}
}
