/*
 * Stores the tapped row's index from rowIndex in selectedIndex and then opens the date picker;
 * AwardDatePickedListener writes the year to the award at that index.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class AwardEditClickListener implements View.OnClickListener {

    final PersonDataList_Awards owner;
    private final int position;

    AwardEditClickListener(PersonDataList_Awards owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.selectedIndex = this.owner.rowIndex(v);
        owner.showDatePicker();
    }
}
