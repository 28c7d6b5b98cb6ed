/*
 * Acts the same as ExperienceOfficeEditListener: it saves the tapped row in currentIndex, then
 * opens PersonDataText with request code 500 and title "工作单位".
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class ExperienceOfficeListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperienceOfficeListener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    public void onClick(View view) {
        activity.currentIndex = activity.rowIndex(view);
        com.lx.lcsp.common.util.ActivityNavigator.navigateForResultWithTitle(activity, com.lx.lcsp.my.activity.PersonDataText.class, 500, "工作单位");
    }
}
