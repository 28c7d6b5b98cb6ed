/*
 * When the contacts popup closes, plays the icon_rotate2 animation on ContactsActivity's
 * downImage, whatever closed the popup.
 */
package com.lx.lcsp.home.activity;

import android.widget.PopupWindow;

import com.lx.lcsp.R;
import com.lx.lcsp.common.util.AnimationHelper;

final class ContactsPopupDismissListener implements PopupWindow.OnDismissListener {
	final ContactsActivity outerActivity;
	
	ContactsPopupDismissListener(ContactsActivity outerActivity) {
		this.outerActivity = outerActivity;
	}

	@Override
	public void onDismiss() {
		AnimationHelper.playAnimation(this.outerActivity, this.outerActivity.downImage, R.anim.icon_rotate2);
	}
}
