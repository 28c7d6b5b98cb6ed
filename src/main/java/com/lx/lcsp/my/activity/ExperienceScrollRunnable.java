/*
 * Wraps a fullScroll of the experience page's scrollView in a Runnable, so the scroll can be
 * queued and run later rather than at once.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class ExperienceScrollRunnable implements Runnable {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;

    ExperienceScrollRunnable(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience) {
        super();
        activity = personDataList_Experience;
    }

    /**
     * Scrolls to the bottom of the list.
     */
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
