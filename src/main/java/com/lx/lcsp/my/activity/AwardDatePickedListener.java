/*
 * Handles the date chosen in the awards screen's picker. It stores the year part of the formatted
 * date as the createTime of the award at owner.selectedIndex and shows it in that row. It also
 * marks the screen as edited by setting changed and recoloring the action bar title.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.pickerview.DatePickerListener;

import java.util.Calendar;
import java.util.Date;

class AwardDatePickedListener implements DatePickerListener {

    final PersonDataList_Awards owner;

    AwardDatePickedListener(PersonDataList_Awards owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSelect(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // keep only the part of the formatted date before the first '-'
        String year = this.owner.dateFormat.format(calendar.getTime()).substring(
                0, owner.dateFormat.format(calendar.getTime()).indexOf("-"));
        // The row view's tag holds its AwardViewHolder. selectedIndex must already point at the
        // edited row, because the edit listeners set it before opening the picker.
        AwardViewHolder viewHolder = (AwardViewHolder) this.owner.itemViews.get(
                this.owner.selectedIndex).getTag();
        this.owner.awards.get(this.owner.selectedIndex).createTime = year;
        viewHolder.createTimeView.setTextColor(this.owner.getResources().getColor(
                R.color.white));
        owner.changed = true;
        this.owner.customActionBar.showActionBarTitle(this.owner.getResources()
                .getColor(R.color.green_text));

        // For example, a formatted value of "2014-05-01" gives "2014". With no '-' in it, indexOf
        // returns -1 and substring throws.
        viewHolder.createTimeView.setText(year);
    }

}
