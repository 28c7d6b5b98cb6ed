/*
 * Scrolls the awards screen's scrollView all the way down when run; fullScroll with FOCUS_DOWN
 * targets the bottom.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {

    final PersonDataList_Awards owner;

    ScrollToBottomRunnable(PersonDataList_Awards owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
