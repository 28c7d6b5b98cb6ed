/*
 * Acts the same as ExperiencePositionEditListener: it saves the tapped row in currentIndex, then
 * opens PersonDataText with request code 501 and title "最高职务".
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class ExperiencePositionListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperiencePositionListener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    public void onClick(View view) {
        activity.currentIndex = activity.rowIndex(view);
        com.lx.lcsp.common.util.ActivityNavigator.navigateForResultWithTitle(activity, com.lx.lcsp.my.activity.PersonDataText.class, 501, "最高职务");
    }
}
