/*
 * Hides ReplyListActivity's dimming shade whenever the reply popup closes, whether by a menu
 * button, an outside touch or back.
 */
package com.lx.lcsp.home.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ReplyPopupDismissListener implements PopupWindow.OnDismissListener {
	final ReplyListActivity outerActivity;
	
	ReplyPopupDismissListener(ReplyListActivity outerActivity) {
		this.outerActivity = outerActivity;
	}

	@Override
	public void onDismiss() {
		this.outerActivity.blackShade.setVisibility(View.GONE);
	}
}
