package com.lx.lcsp.common.callback;

import com.lx.lcsp.common.view.dialog.LoadingDialog;

/**
 * Builds a LoadingDialog for the given layout type.
 */
public interface ViewFactory {
	LoadingDialog createView(int layoutType);
}
