/*
 * Deletes the tapped award row and marks the awards screen as edited by setting changed and
 * recoloring the title.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.R;

class AwardDeleteClickListener implements View.OnClickListener {

    final PersonDataList_Awards owner;
    private final int position;

    AwardDeleteClickListener(PersonDataList_Awards owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.changed = true;
        this.owner.customActionBar.showActionBarTitle(this.owner.getResources()
                .getColor(R.color.green_text));
        // One index, from rowIndex(v), is removed from itemViews, the container's children and
        // awards, which must stay in step for later index lookups.
        int position = this.owner.selectedIndex = this.owner.rowIndex(v);
        this.owner.itemViews.remove(position);
        this.owner.container
                .removeViewAt(position);
        this.owner.awards.remove(position);
    }
}
