/*
 * Wraps a fullScroll of the education page's scrollView in a Runnable, so the scroll can be queued
 * and run later rather than at once.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class EducationScrollRunnable implements Runnable {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;

    EducationScrollRunnable(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education) {
        super();
        activity = personDataList_Education;
    }

    /**
     * Scrolls to the bottom of the list.
     */
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
