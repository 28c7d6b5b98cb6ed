/*
 * Icon counterpart of AwardNameClickListener: it records the tapped row in selectedIndex, then
 * opens PersonDataText for a result.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

import com.lx.lcsp.common.util.ActivityNavigator;

class AwardNameIconClickListener implements View.OnClickListener {

    final PersonDataList_Awards owner;
    private final int position;

    AwardNameIconClickListener(PersonDataList_Awards owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectedIndex = owner.rowIndex(v);
        // 501 is the name request code; the organization icon uses 500 with the same target
        // screen.
        ActivityNavigator.navigateForResultWithTitle(
                owner, PersonDataText.class, 501, "奖项名称");
    }
}
