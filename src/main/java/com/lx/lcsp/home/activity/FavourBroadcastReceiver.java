package com.lx.lcsp.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FavourBroadcastReceiver extends BroadcastReceiver {
	final FavourActivity outerActivity;


	FavourBroadcastReceiver(FavourActivity paramFavourActivity) {
		this.outerActivity = paramFavourActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Any broadcast received shows the badge tag, and the intent's contents are never read.
		this.outerActivity.pagerAdapter.showMsgTag(2);
	}
}
