package com.lx.lcsp.my.activity;

class ExperienceScrollRunnable implements Runnable {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;

    ExperienceScrollRunnable(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience) {
        super();
        activity = personDataList_Experience;
    }

    /**
     * 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the list.
     */
    public void run() {
        activity.scrollView.fullScroll(130);
    }
}
