/*
 * Same delete as AwardDeleteClickListener, bound to the delete icon: it marks the screen edited
 * and removes one row.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.R;

class AwardDeleteIconClickListener implements View.OnClickListener {

    final PersonDataList_Awards owner;
    private final int position;

    AwardDeleteIconClickListener(PersonDataList_Awards owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.changed = true;
        owner.customActionBar.showActionBarTitle(owner.getResources().getColor(
                R.color.green_text));
        // The same rowIndex result is dropped from itemViews, container and awards so the three
        // lists keep matching indexes.
        int position = owner.selectedIndex = owner.rowIndex(v);
        owner.itemViews.remove(position);
        owner.container.removeViewAt(position);
        owner.awards.remove(position);
    }
}
