package com.lx.lcsp.common.callback;

import com.lx.lcsp.common.view.dialog.LoadingDialog;

/**
 * Shows a LoadingDialog with the given string resource as its message.
 */
public interface ViewFactory {
	LoadingDialog createView(int resId);
}
