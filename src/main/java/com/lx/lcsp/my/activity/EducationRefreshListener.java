/*
 * Opens the page's date picker for the tapped education row. currentIndex is set first because
 * EducationDatePickerListener writes the picked date to the row at currentIndex.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class EducationRefreshListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;
    private final int position;

    EducationRefreshListener(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education, int position) {
        super();
        activity = personDataList_Education;
        this.position = position;
    }

    public void onClick(View view) {
        activity.currentIndex = activity.rowIndex(view);
        activity.showDatePicker();
    }
}
