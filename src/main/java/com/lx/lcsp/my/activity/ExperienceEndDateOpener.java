/*
 * Opens the shared date picker to set the end date of the tapped experience row.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class ExperienceEndDateOpener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperienceEndDateOpener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    /**
     * Same as ExperienceEndDateListener. editingStartTime set to false sends the picked date to endTime.
     */
    public void onClick(View view) {
        // currentIndex and editingStartTime are both set before showDatePicker, because
        // ExperienceDatePickerListener reads them once a date is picked; setting them later would
        // send the date to the previous row or field.
        activity.currentIndex = activity.rowIndex(view);
        activity.editingStartTime = false;
        activity.showDatePicker();
    }
}
