/*
 * Sets selectedIndex to the tapped row and opens PersonDataText for a result with request code 500
 * and a title.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.common.util.ActivityNavigator;

class AwardOrganizationClickListener implements View.OnClickListener {

    final PersonDataList_Awards owner;
    private final int position;

    AwardOrganizationClickListener(PersonDataList_Awards owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.selectedIndex = this.owner.rowIndex(v);
        // Request code 500 separates this organization edit from the name edit, which uses 501
        // with the same screen.
        ActivityNavigator.navigateForResultWithTitle(
                this.owner, PersonDataText.class, 500, "颁奖机构");
    }
}
