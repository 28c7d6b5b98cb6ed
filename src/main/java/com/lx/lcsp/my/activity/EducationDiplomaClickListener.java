/*
 * On click, stores the tapped education row in currentIndex, then opens PersonDataDir for a result
 * with request code 501, type 301 and the title "取得学历".
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class EducationDiplomaClickListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;
    private final int position;

    EducationDiplomaClickListener(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education, int position) {
        super();
        activity = personDataList_Education;
        this.position = position;
    }

    public void onClick(View view) {
        // currentIndex is set before navigating, so it already names the row while the other
        // screen is open.
        activity.currentIndex = activity.rowIndex(view);
        com.lx.lcsp.common.util.ActivityNavigator.navigateForResultWithType(activity, com.lx.lcsp.my.activity.PersonDataDir.class, 501, 301, "取得学历");
    }
}
