/*
 * Stores the tapped education row in currentIndex, then opens PersonDataText for a result with
 * request code 500 and the title "毕业院校".
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class EducationSchoolClickListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;
    private final int position;

    EducationSchoolClickListener(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education, int position) {
        super();
        activity = personDataList_Education;
        this.position = position;
    }

    public void onClick(View view) {
        // Set before navigating, so the page already knows the row while the text screen is open.
        activity.currentIndex = activity.rowIndex(view);
        com.lx.lcsp.common.util.ActivityNavigator.navigateForResultWithTitle(activity, com.lx.lcsp.my.activity.PersonDataText.class, 500, "毕业院校");
    }
}
