/*
 * Behaves the same as EducationDeleteListener: it removes the clicked education row and marks the
 * page changed with a green action bar title.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.R;

class EducationRemoveListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Education activity;
    private final int position;

    EducationRemoveListener(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education, int position) {
        super();
        activity = personDataList_Education;
        this.position = position;
    }

    public void onClick(View view) {
        activity.changed = true;
        activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
        // The index is taken from rowIndex(view) when clicked, not from the stored position.
        int position = activity.currentIndex = activity.rowIndex(view);
        // Removing one index from itemViews, the view group and educations keeps the three lists
        // aligned row for row.
        activity.itemViews.remove(position);
        activity.viewGroup.removeViewAt(position);
        activity.educations.remove(position);
    }
}
