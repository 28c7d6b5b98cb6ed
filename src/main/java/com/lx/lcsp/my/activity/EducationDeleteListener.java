/*
 * Removes one education row from PersonDataList_Education when its delete control is clicked, and
 * marks the page as changed.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.R;

class EducationDeleteListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;
    private final int position;

    EducationDeleteListener(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education, int position) {
        super();
        activity = personDataList_Education;
        this.position = position;
    }

    public void onClick(View view) {
        activity.changed = true;
        activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
        // The index comes from rowIndex(view) at click time, not from the position given to the
        // constructor.
        int position = activity.currentIndex = activity.rowIndex(view);
        // The same index is removed from itemViews, the view group and educations, so these three
        // must hold rows in the same order.
        activity.itemViews.remove(position);
        activity.viewGroup.removeViewAt(position);
        activity.educations.remove(position);
    }
}
