/*
 * Behaves the same as ExperienceDeleteListener: it removes the clicked experience row and marks
 * the page changed with a green title.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.R;

class ExperienceRemoveListener implements android.view.View.OnClickListener {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    private final int position;

    ExperienceRemoveListener(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, int position) {
        super();
        activity = personDataList_Experience;
        this.position = position;
    }

    public void onClick(View view) {
        activity.changed = true;
        activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
        // The index comes from rowIndex(view) at click time, not from the stored position.
        int position = activity.currentIndex = activity.rowIndex(view);
        // itemViews, the view group and experiences lose the same index, keeping them aligned.
        activity.itemViews.remove(position);
        activity.viewGroup.removeViewAt(position);
        activity.experiences.remove(position);
    }
}
