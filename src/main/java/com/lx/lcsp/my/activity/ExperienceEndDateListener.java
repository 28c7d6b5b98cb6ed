package com.lx.lcsp.my.activity;

import android.view.View;

class ExperienceEndDateListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperienceEndDateListener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    /**
     * Setting editingStartTime to false makes the shared date picker callback write endTime for the row at
     * currentIndex.
     */
    public void onClick(View view) {
        activity.currentIndex = activity.rowIndex(view);
        activity.editingStartTime = false;
        activity.showDatePicker();
    }
}
