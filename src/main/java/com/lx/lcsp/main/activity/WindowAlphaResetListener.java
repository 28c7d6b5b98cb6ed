/*
 * Restores full window opacity whenever a popup it is attached to closes, undoing the 0.5 dimming
 * set before popups are shown.
 */
package com.lx.lcsp.main.activity;

import android.widget.PopupWindow;

/**
 * 弹窗关闭时恢复窗口透明度
 */
class WindowAlphaResetListener implements PopupWindow.OnDismissListener {

    final PersonalDataActivity activity;

    WindowAlphaResetListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
