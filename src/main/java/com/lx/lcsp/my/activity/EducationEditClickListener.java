/*
 * Sets the education screen's currentIndex from the tapped row via rowIndex, then opens its date
 * picker, so the index is in place before a date is chosen.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class EducationEditClickListener implements View.OnClickListener {

    final PersonDataList_Education owner;
    private final int position;

    EducationEditClickListener(PersonDataList_Education owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.currentIndex = this.owner.rowIndex(v);
        owner.showDatePicker();
    }
}
