/*
 * Set as the report popup's dismiss listener, it returns the fragment's window alpha to 1, undoing
 * the 0.5 dim applied in onLongPress.
 */
package com.lx.lcsp.contact.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final TogetherListFragment fragment;

	PopupDismissListener(TogetherListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.setWindowAlpha(1f);
	}
}
