/*
 * Acts the same as EducationSchoolClickListener: it saves the tapped row in currentIndex, then
 * opens PersonDataText with request code 500 and title "毕业院校".
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class EducationSchoolEditListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;
    private final int position;

    EducationSchoolEditListener(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education, int position) {
        super();
        activity = personDataList_Education;
        this.position = position;
    }

    public void onClick(View view) {
        activity.currentIndex = activity.rowIndex(view);
        com.lx.lcsp.common.util.ActivityNavigator.navigateForResultWithTitle(activity, com.lx.lcsp.my.activity.PersonDataText.class, 500, "毕业院校");
    }
}
