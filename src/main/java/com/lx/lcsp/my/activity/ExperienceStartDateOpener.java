/*
 * Opens the shared date picker to set the start date of the tapped experience row.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class ExperienceStartDateOpener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperienceStartDateOpener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    /**
     * Same as ExperienceStartDateListener. editingStartTime set to true sends the picked date to startTime.
     */
    public void onClick(View view) {
        // currentIndex and editingStartTime must both be set before showDatePicker, since the
        // picker callback reads them to pick the row and field.
        activity.currentIndex = activity.rowIndex(view);
        activity.editingStartTime = true;
        activity.showDatePicker();
    }
}
