package com.lx.lcsp.my.activity;

import android.view.View;

class ExperienceStartDateListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperienceStartDateListener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    /**
     * Setting editingStartTime to true makes the shared date picker callback write startTime. The end-date
     * listeners set it to false.
     */
    public void onClick(View view) {
        activity.currentIndex = activity.rowIndex(view);
        activity.editingStartTime = true;
        activity.showDatePicker();
    }
}
