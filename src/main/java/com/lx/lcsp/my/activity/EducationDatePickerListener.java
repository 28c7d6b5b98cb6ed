/*
 * Writes the date picked in the shared picker into one education row of PersonDataList_Education.
 * The row is the one at activity.currentIndex, which EducationRefreshListener sets just before it
 * opens the picker, so the two must run in that order.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.pickerview.DatePickerListener;

import java.util.Calendar;
import java.util.Date;

class EducationDatePickerListener implements DatePickerListener {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;

    EducationDatePickerListener(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education) {
        super();
        activity = personDataList_Education;
    }

    /**
     * Formats the date with the page's dateFormat and stores it as that row's graduationTime. It
     * then shows it in white in the row's holder, sets changed and turns the action bar title
     * green.
     */
    public void onTimeSelect(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String dateText = activity.dateFormat.format(calendar.getTime());
        EducationItemHolder holder = (EducationItemHolder) activity.itemViews.get(activity.currentIndex).getTag();
        activity.educations.get(activity.currentIndex).graduationTime = dateText;
        holder.graduationTimeView.setTextColor(activity.getResources().getColor(R.color.white));
        activity.changed = true;
        activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
        holder.graduationTimeView.setText(dateText);
    }
}
