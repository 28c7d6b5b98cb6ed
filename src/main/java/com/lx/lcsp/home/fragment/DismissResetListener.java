/*
 * Popup dismiss listener that calls the owning fragment's setWindowAlpha with 1f each time the
 * popup window closes.
 */
package com.lx.lcsp.home.fragment;

import android.widget.PopupWindow;

class DismissResetListener implements PopupWindow.OnDismissListener {
    final FavourListFragment fragment;

    DismissResetListener(FavourListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        // 使popwindow消失时恢复不透明
        fragment.setWindowAlpha(1f);
    }
}
