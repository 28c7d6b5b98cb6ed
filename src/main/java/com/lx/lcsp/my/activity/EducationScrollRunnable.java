package com.lx.lcsp.my.activity;

class EducationScrollRunnable implements Runnable {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;

    EducationScrollRunnable(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education) {
        super();
        activity = personDataList_Education;
    }

    /**
     * 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the list.
     */
    public void run() {
        activity.scrollView.fullScroll(130);
    }
}
