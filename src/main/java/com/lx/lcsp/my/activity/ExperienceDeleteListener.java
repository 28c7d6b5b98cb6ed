/*
 * Removes one experience row from PersonDataList_Experience when its delete control is clicked,
 * and marks the page as changed with a green action bar title.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.R;

class ExperienceDeleteListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperienceDeleteListener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    public void onClick(View view) {
        activity.changed = true;
        activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
        // The index is read from rowIndex(view) at click time, not from the stored position.
        int position = activity.currentIndex = activity.rowIndex(view);
        // The same index is removed from itemViews, the view group and experiences, which must
        // list rows in the same order.
        activity.itemViews.remove(position);
        activity.viewGroup.removeViewAt(position);
        activity.experiences.remove(position);
    }
}
