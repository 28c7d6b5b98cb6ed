package com.lx.lcsp.my.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.pickerview.DatePickerListener;

import java.util.Calendar;
import java.util.Date;

class ExperienceDatePickerListener implements DatePickerListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;

    ExperienceDatePickerListener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience) {
        super();
        activity = personDataList_Experience;
    }

    /**
     * editingStartTime chooses the field: true writes startTime and false writes endTime. The opener sets it
     * just before showing the picker, so it must not change while the picker is open. Both
     * branches mark the page changed. No check is made that the end date falls after the start
     * date.
     */
    public void onTimeSelect(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String dateText = activity.dateFormat.format(calendar.getTime());
        ExperienceItemHolder holder = (ExperienceItemHolder) activity.itemViews.get(activity.currentIndex).getTag();
        if (activity.editingStartTime) {
            activity.experiences.get(activity.currentIndex).startTime = dateText;
            holder.startTimeView.setTextColor(activity.getResources().getColor(R.color.white));
            activity.changed = true;
            activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
            holder.startTimeView.setText(dateText);
        } else {
            activity.experiences.get(activity.currentIndex).endTime = dateText;
            holder.endTimeView.setTextColor(activity.getResources().getColor(R.color.white));
            activity.changed = true;
            activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
            holder.endTimeView.setText(dateText);
        }
    }
}
